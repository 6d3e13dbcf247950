/*
 * Holds five public static, non-final image address strings whose names match ShareType members
 * such as levelCer and fishplace, so any caller can reassign them.
 */
package com.selralix.share;

public class ShareImageUrl {
    public static String recordAnalysis="https://img.example/static_pic/footPrint.png";
    public static String levelCer="https://img.example/static_pic/recordCer.jpg";
    public static String levelSkill="https://img.example/static_pic/skillLevelUp.png";
    public static String levelUse="https://img.example/static_pic/personLevelUp.png";
    public static String fishplace="http://img.example/test/17/03/7fuPRaNs7HAuF67KcH0ARU-1IoIv.jpg";

}
