/*
 * Receives reports tagged with an ad source such as "tt" or "tx"; reportError also carries
 * spareType, codeId, an error number and the retry count.
 */
package com.bravonor.adsdk.listener;

public interface AdReportListener {
    void reportError(String source, String error, String spareType, String codeId, String errNum, int retry);

    void reportLoad(boolean isSuccess, Object obj, String source);

    void reportClick(String source, String codeId, String adUnit);

    void reportExpose(String source, String codeId, String adUnit);
}
