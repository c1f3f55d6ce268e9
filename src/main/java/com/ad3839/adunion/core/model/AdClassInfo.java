package com.ad3839.adunion.core.model;

/**
 * One platform entry of an ad position, as the config lists it.
 */
public class AdClassInfo {

    public String platformId;
    public String posId;
    public String auPosId;
    public String unitId;

    public AdClassInfo(String platformId, String posId, String auPosId, String unitId) {
        this.platformId = platformId;
        this.posId = posId;
        this.auPosId = auPosId;
        this.unitId = unitId;
    }

    /**
     * The factories cache one ad instance per key, e.g. platform "3" and posId "abc" give "3_abc".
     */
    public String getKey() {
        return platformId + "_" + posId;
    }
}
