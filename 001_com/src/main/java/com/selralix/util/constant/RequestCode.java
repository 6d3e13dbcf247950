/*
 * Activity request codes, each a distinct integer passed with a request.
 */
package com.selralix.util.constant;

public interface RequestCode {
    int REQUEST_CODE_SELECT_AVATAR = 2000; //选择头像
    int REQUEST_CODE_OPEN_GPS =  2001;  //打开GPS
}
