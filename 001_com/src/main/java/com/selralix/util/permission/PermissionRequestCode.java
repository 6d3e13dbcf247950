/*
 * Request codes for the permission groups, numbered in sequence from ALL at 1000.
 */
package com.selralix.util.permission;

public interface PermissionRequestCode {

    int ALL=1000;
    int CAMERA=1001;
    int CONTACTS=1002;
    int LOCATION=1003;
    int MICROPHONE=1004;
    int PHONE=1005;
    int STORAGE=1006;

}
