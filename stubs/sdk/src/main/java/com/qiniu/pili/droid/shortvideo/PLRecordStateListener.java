// Stand-in for Qiniu PLDroidShortVideo (com.qiniu.pili.droid.shortvideo), a native recorder/editor: plain, no camera opens and nothing records, captures or saves.
package com.qiniu.pili.droid.shortvideo;

public interface PLRecordStateListener {
    void onReady();

    void onError(int code);

    void onDurationTooShort();

    void onRecordStarted();

    void onRecordStopped();

    void onSectionIncreased(long incDuration, long totalDuration, int sectionCount);

    void onSectionDecreased(long decDuration, long totalDuration, int sectionCount);

    void onRecordCompleted();
}
