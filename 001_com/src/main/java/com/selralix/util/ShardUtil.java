/*
 * Prepares sharing data for a post. It builds the share page address from the post id and logs it.
 * When the first image name is non-empty, it also builds an image address from that name.
 */
package com.selralix.util;

import android.content.Context;
import android.util.Log;

import com.selralix.model.PublishStr;

public class ShardUtil {
    public void showShare(String platform, PublishStr info, Context context) {
        if (info == null) return;
        String url="http://www.fishingapp.example/share/"+info.getId();
        Log.i("ShardUtil",url);
        String imageUrl = null;
        if(info!=null&&info.getImages().length>0) {
            if (!Utility.isStringNull(info.getImages()[0]))
                imageUrl = "http://api.tideapp.example/" + info.getImages()[0];
        }
    }
}
