/*
 * Loads a flag PNG, chosen by a country key, from the app's assets into an ImageView and makes it
 * visible; failures are caught and logged.
 */
package com.selralix.abp.find.fishfield.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.selralix.util.StringUtils;

import java.io.InputStream;

public class ImageOption {
    public static void showCountryFlag(ImageView img, String countryKey){
        try {
            // A key that StringUtils.isStringNull reports as null leaves the view untouched.
            if (!StringUtils.isStringNull(countryKey)){
                // longer keys such as "CN.GD" use only their country part
                if (countryKey.length() > 2){
                     countryKey = countryKey.split("\\.")[0];
                }
                // Upper-casing after the split turns "cn.gd" into "CN", opening
                // countryFlag/CN.png.
                countryKey = countryKey.toUpperCase();

                InputStream is= img.getContext().getAssets().open("countryFlag/"+countryKey+".png");
                try {
                    Bitmap bitmap= BitmapFactory.decodeStream(is);
                    img.setImageBitmap(bitmap);
                    img.setVisibility(View.VISIBLE);
                } finally {
                    is.close();
                }
            }
        }catch (Exception e){
            // A missing asset lands here, so the view keeps its earlier image and visibility.
            e.printStackTrace();
        }
    }
}
