/*
 * Builds query parameters for a static map image centred on a geohash. The full method decodes the
 * geohash into two numbers for the centre. It sizes a square image to the screen width in pixels
 * and adds zoom, format, map type and device flags. The short overload only picks the map type and
 * fixes the zoom at 17.
 */
package com.selralix.util.mapAndLoc;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.selralix.library.algorithm.Geohash;
import com.selralix.util.DensityUtils;
import com.selralix.util.Global;

/**
 *
 * 谷歌地图组装参数
 *
 */
public class MapImageParams {

    public enum MapTypeEnum {
        roadmap, satellite, terrain, hybrid
    }


    public static RequestParams mapImageGoogleParamet(String geohash,MapTypeEnum mapType,int imageID,int zoused){
        Context context = Global.CONTEXT;
        DensityUtils.px2dip(context, imageID);
        int widthPixels = DensityUtils.getScreenW(context);
        double[] decode = Geohash.decode(geohash);
        RequestParams params=new RequestParams();
        // The two decoded values are joined with a comma, in the order Geohash.decode returns
        // them.
        params.put("center",decode[0]+","+decode[1]);
        params.put("zoom",zoused+"");//缩放地图的比例
        // The height is set equal to the width: on a screen 1080 pixels wide this gives
        // "1080x1080".
        params.put("size",widthPixels+"x"+widthPixels);//指定地图输出图片的尺寸（宽 x 高）
        params.put("format","png");//指定地图输出图片的格式
        // The enum constants are lowercase, so name() gives the exact values, such as "satellite".
        params.put("maptype",mapType.name());//指定地图对象的类型：roadmap | satellite | hybrid | terrain
        params.put("mobile","true");//声明该请求来自移动设备
        params.put("sensor","false");//已过期的必填字段
        return params;
    }


    public static RequestParams mapImageGoogleParamet(String geohash,boolean isTrue,int imageID){
        // true selects roadmap and false selects hybrid; imageID is passed through unchanged.
        return mapImageGoogleParamet(geohash,isTrue == true ? MapTypeEnum.roadmap : MapTypeEnum.hybrid,imageID,17);
    }

}
