/*
 * Builds resized image URLs for an image host and supplies Universal Image Loader display options.
 * The format suffix depends on the device: getInstance checks the Android release once and stores
 * the result in the static isWebp flag, which getImageWH then reads to choose .webp or .jpg. Every
 * option builder caches in memory and on disk and rounds corners with RoundedBitmapDisplayer; they
 * differ in placeholder images, bitmap config and scale type.
 */
package com.selralix.util;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.selralix.R;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.UtilityConversion;

/**
 * 图片地址与加载显示配置
 */
public class DisPlayImageOption {

    static String tag = "DisPlayImageOption";
    static DisPlayImageOption instance;

    /**
     * The first call also sets isWebp from iswbmp; getImageWH relies on this having run.
     */
    public static DisPlayImageOption getInstance() {
        if (instance == null) {
            instance = new DisPlayImageOption();
            isWebp = iswbmp();
        }
        return instance;
    }

    public String getImageWH(String imageUrl, int W, int H, boolean isMax) {
        return getImageWH(imageUrl, W, H, isMax, false);
    }

    /**
     * isWebp and ext are static and shared by all callers, and ext is rewritten on every
     * getImageWH call.
     */
    static boolean isWebp = false;
    static String ext = ".webp";

    /**
     * Returns an empty string for a null or empty url. Otherwise it strips the size suffix and
     * folder prefixes and appends a size spec: with W and H both positive it adds W, H and 1c,
     * ending in 0e when isMax is true and 1e otherwise; with one positive side it adds only that
     * side; with neither it adds only the extension.
     */
    public String getImageWH(String imageUrl, int W, int H, boolean isMax, boolean ispng) {

        String RT_URL = "";
        if (StringUtil.isStringNull(imageUrl)) {
            return RT_URL;
        }
        Log.i(tag, "源imageUrl:" + imageUrl);
        if (isWebp)
            ext = ".webp";
        else
            ext = ".jpg";

        // .png is kept only when the caller asks for it, iswbmpPng is false and ".png" occurs
        // after the url's first character.
        if (ispng && !iswbmpPng()) {
            if (imageUrl.indexOf(".png") > 0) {
                ext = ".png";
            }
        }
        if (imageUrl.contains("-") && imageUrl.contains("img/")) {
            String str[] = imageUrl.split("-");
            imageUrl = str[0];
        } else if (imageUrl.contains("-") && imageUrl.contains("group1/")) {
            String str[] = imageUrl.split("-");
            imageUrl = str[0] + "." + imageUrl.split("\\.")[1];
        }
        // The prefixes are removed wherever they occur in the string, not only at its start.
        imageUrl = imageUrl.replace("mngimg/", "").replace("img/", "").replace("M00/", "");

        if (W > 0 && H > 0) {
            if (isMax)
                RT_URL = "http://pic.images.example/" + imageUrl + "@" + W + "w_" + H + "h_1c_0e" + ext;
            else
                RT_URL = "http://pic.images.example/" + imageUrl + "@" + W + "w_" + H + "h_1c_1e" + ext;
        } else if (H > 0 && W <= 0) {
            RT_URL = "http://pic.images.example/" + imageUrl + "@" + H + "h" + ext;
        } else if (W > 0 && H <= 0) {
            RT_URL = "http://pic.images.example/" + imageUrl + "@" + W + "w" + ext;
        } else {
            RT_URL = "http://pic.images.example/" + imageUrl + "@" + ext;
        }

        Log.i(tag, "返回URL:" + RT_URL);
        return RT_URL;
    }

    /**
     * Takes the part of Build.VERSION.RELEASE before the first dot as the major version: "4.4.2"
     * gives 4 and true, "2.3.7" gives 2 and false. A match on the listed manufacturer name then
     * forces false whatever the version.
     */
    public static boolean iswbmp() {
        boolean ret = false;
        String vString = Build.VERSION.RELEASE;
        String vArray[] = vString.split("\\.");
        Log.i(tag, "vString:" + vString);
        Log.i(tag, "vArray[0]:" + vArray[0]);
        if (UtilityConversion.stringToInt(vArray[0]) >= 4)
            ret = true;

        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.contains("Nokia") || manufacturer.contains("NOKIA"))
            ret = false;
        Log.i(tag, "ret:" + ret);
        return ret;
    }

    /**
     * Requires 4.3 or later: "4.2.2" gives major 4, minor 2 and false; "4.3" gives true; "10" has
     * no minor part, so minor is 0 and major 10 > 4 gives true.
     */
    public static boolean iswbmpPng() {
        boolean ret = false;
        String vString = Build.VERSION.RELEASE;
        String vArray[] = vString.split("\\.");
        int major = UtilityConversion.stringToInt(vArray[0]);
        int minor = vArray.length > 1 ? UtilityConversion.stringToInt(vArray[1]) : 0;

        if (major > 4 || (major == 4 && minor >= 3))
            ret = true;
        return ret;
    }

    /**
     * A radius of 0 gives square corners; no placeholder images are set and the bitmap config
     * stays at the library default.
     */
    public DisplayImageOptions initImageLoaderDisplay() {

        DisplayImageOptions options1 = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(0))
                .build();

        return options1;

    }

    public DisplayImageOptions initImageLoaderDisplay1(int round) {

        DisplayImageOptions options1 = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(round))
                .build();

        return options1;

    }

    /**
     * Uses fixed app drawables for loading, empty url and failure. RGB_565 stores 2 bytes per
     * pixel instead of ARGB_8888's 4 and drops transparency; considerExifParams lets the loader
     * honour EXIF orientation.
     */
    public DisplayImageOptions initImageLoaderDisplay(int round) {

        DisplayImageOptions options1 = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.camera_friends_sends_pictures_no)
                .showImageForEmptyUri(R.drawable.camera_friends_sends_pictures_no)
                .showImageOnFail(R.drawable.community_release_icon_fail)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .cacheInMemory(true).cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(round))
                .build();

        return options1;

    }

    /**
     * No loading image is set; the one drawable serves for both an empty url and a failed load.
     */
    public DisplayImageOptions initImageLoaderDisplay(int ImagefailPic, int round) {

        DisplayImageOptions options1 = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(ImagefailPic)
                .showImageOnFail(ImagefailPic)
                .cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(round))
                .build();

        return options1;

    }

    /**
     * Has its own loading drawable, while an empty url and a failed load share the second
     * drawable.
     */
    public DisplayImageOptions initImageLoaderDisplay(int ImageLaodingPic, int ImagefailPic, int round) {

        DisplayImageOptions options1 = new DisplayImageOptions.Builder()
                .showImageOnLoading(ImageLaodingPic)
                .showImageForEmptyUri(ImagefailPic)
                .showImageOnFail(ImagefailPic)
                .cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(round))
                .build();

        return options1;

    }

    public DisplayImageOptions initImageLoaderDisplay(int ImageLaodingPic, int ImageEmptyPic, int ImagefailPic, int round) {

        DisplayImageOptions options1 = new DisplayImageOptions.Builder()
                .showImageOnLoading(ImageLaodingPic)
                .showImageForEmptyUri(ImageEmptyPic)
                .showImageOnFail(ImagefailPic)
                .cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(round))
                .build();

        return options1;

    }

    /**
     * IN_SAMPLE_INT decodes at an integer subsampling factor instead of scaling to the exact
     * target size like the other builders.
     */
    public DisplayImageOptions initlocalimageDisplay(int round, int imageW, int imageH) {

        DisplayImageOptions options1 = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.camera_friends_sends_pictures_no)
                .showImageForEmptyUri(R.drawable.camera_friends_sends_pictures_no)
                .showImageOnFail(R.drawable.community_release_icon_fail)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .cacheInMemory(true).cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(round))
                .build();

        return options1;

    }

}
