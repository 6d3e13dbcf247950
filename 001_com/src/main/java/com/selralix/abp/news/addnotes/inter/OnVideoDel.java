/*
 * Two argument-free notifications, one named for deleting a video, one for switching.
 */
package com.selralix.abp.news.addnotes.inter;

public interface OnVideoDel {
    void onVideoDel();
    void onVideoSwitch();
}
