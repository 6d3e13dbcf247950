/*
 * Builds video request URLs. convertToRealUrl joins a host, a path and query pieces, and getVidP
 * picks the best available quality path from a VideoUrlModel.
 */
package com.selralix.abp.news.main.util;

import com.selralix.library.Media.model.VideoUrlModel;
import com.selralix.util.StringUtils;

public class VideoUtility {
    private static String tag="VideoUtility";

    /**
     *  "p": "<path>.mp4?<params>,e=<expire>&token=<ACCESS_KEY>:<SIGNATURE>"
     */

    public static String convertToRealUrl(String Host,String expire, String p) {
        // p is split at commas, and only the first two pieces are used. For example, Host "h/",
        // expire "9" and p "a.mp4,token=x" give "h/a.mp4?e=9&token=x".
        String localFile=p.split(",")[0];
        String paramString=p.split(",")[1];
        return Host+localFile+"?e="+expire+"&"+paramString;
    }


    /**
     * Tries 720, then 480, then 360. If none is set, the P360 value is returned as it is.
     */
    public static String getVidP(VideoUrlModel model) {
        if (!StringUtils.isStringNull(model.getP720())) {
            return model.getP720();
        }
        if (!StringUtils.isStringNull(model.getP480())) {
            return model.getP480();
        }

        if (!StringUtils.isStringNull(model.getP360())) {
            return model.getP360();
        }

        return model.getP360();
    }
}
