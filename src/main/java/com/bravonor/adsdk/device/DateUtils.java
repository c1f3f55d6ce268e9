/*
 * Decides whether at least a given number of whole minutes lies between two millisecond
 * timestamps. Both are formatted to the second and parsed back before subtracting, and the result
 * is logged under the tag "ADstate".
 */
package com.bravonor.adsdk.device;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * @param start
     * @param end
     * @param minute
     * @return 是否超过x分钟
     */
    public static boolean isOverDuration(long start,long end,int minute){
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1 =null;
        Date d2 =null;

        long currentTime=end;
        if ("".equals(start)){
            return true;
        }else {
            long recordTime=start;
            // The format-and-parse round trip drops milliseconds, so 10:00:00.900 and 10:01:00.100
            // end up exactly 60 seconds apart.
            String dateRecord=simpleDateFormat.format(new Date(recordTime));
            String dateCurrent=simpleDateFormat.format(new Date(currentTime));

            try {
                d1 =simpleDateFormat.parse(dateRecord);
                d2 =simpleDateFormat.parse(dateCurrent);
                long diff=d2.getTime()-d1.getTime();
                // Rebuilding days*1440 + hours*60 + mi gives diff / 60000: a diff of 5400000 ms
                // gives days 0, hours 1 and mi 90-60=30, so 90 minutes. If end comes before start
                // the total is negative, e.g. -1 for -60000 ms.
                long days=diff / (1000 * 60 * 60 * 24);
                long hours = (diff / (1000 * 60 * 60) - days * 24);
                long mi = (diff / (60 * 1000) - days * 24 * 60 - hours * 60);
                // The test is inclusive, so exactly minute minutes counts as over.
                if (days * 24 * 60 + hours * 60 + mi >= minute){
                    Log.i("ADstate","大于");
                    return true;
                }else {
                    Log.i("ADstate","小于");
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A parse failure counts as not over.
            Log.i("ADstate","小于");
            return false;
        }

    }

}
