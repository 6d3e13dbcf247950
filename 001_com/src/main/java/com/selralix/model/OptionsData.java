/*
 * Keeps public static fields shared by all code in the process: strings, image lists, flags, a
 * category and time nodes. Each assignment replaces the value for every reader, and nothing here
 * resets them.
 */
package com.selralix.model;

import java.util.ArrayList;
import java.util.List;

public class OptionsData {

    public static String title, content, type, price;
    public static String videocontent;
    public static String addTopicContent;
    public static String model, length, num, use, conver, remark, videoUrl, id, broad;
    public static ArrayList<ImageModel> imageModel;//活动
    public static ArrayList<ImageModel> equipImg;//装备
    public static boolean isLocal,isLocalVideo;
    public static int category;
    public static boolean lightOff = false, isSendTopic;
    public static List<CourseModel.TimeNodes> timeNodes;


}
