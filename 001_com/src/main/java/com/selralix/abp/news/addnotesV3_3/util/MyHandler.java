/*
 * Turns upload-status messages carrying a serialized StoriesData into sticky SendStoriesEvent
 * posts on EventBus, mapping each incoming status code to an event status and a progress value for
 * the note named by its key. keyPressMap keeps the last accepted progress per key, and isMap gates
 * most branches so that progress events only move forward. A failure parks a key at 101, and a
 * later start clears it. Two branches re-send their own StoriesData through
 * MyApplication.myHandler after delayMilis, adding one to press each time, which makes a ticking
 * progress that stops at 98. Success deletes the note's stored record and cache entry, and clears
 * the key one second later.
 */
package com.selralix.abp.news.addnotesV3_3.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selralix.db.anglerDB.helper.DBCollectionHelper;
import com.selralix.eventbus.event.SendStoriesEvent;
import com.selralix.main.MyApplication;
import com.selralix.preferences.AppCache;
import com.selralix.util.Loger;
import com.fenvirio.util.FilesKt;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import videoedit.PictureUtils;

public class MyHandler extends Handler {

    /**
     * Last accepted progress per note key, with the key as a string. A value of 101 marks a failed
     * upload: any later progress up to 100 fails the increase check in isMap, until a start
     * message clears the entry.
     */
    private Map<String, Float> keyPressMap = new HashMap<>();

    private Context context;




    public MyHandler(Context context) {
         this.context = context;

    }

    @Override
    public void handleMessage(Message message) {


        Bundle bundle = message.getData();
        if (bundle == null) return;
        final NewHttpUtilsV3_3.StoriesData stories = (NewHttpUtilsV3_3.StoriesData) bundle.getSerializable("storiesData");
        if (stories != null) {
            // Incoming codes map to event statuses as follows: 1 gives 0 (start), 9 gives 1
            // (compressing), 7, 4, 5 and 6 give 2 (progress), 2 gives 3 (success) and 3 gives 4
            // (failure).
            switch (stories.status) {
                case 9:
                    // Compression progress uses mode 3, which only needs the key to be known and
                    // does not store the value, so it never raises the recorded progress. The note
                    // must also still be in the notes map, which the success branch removes.
                    if (stories.press < 100 && isMap(stories.key + "", stories.press, 3) && AppCache.getInstance().getNotesMap().get(stories.key + "") != null) {
                        Loger.e("NewHttpUtilsV3_3", "ON_COMPRESS_VIDEO:[" + stories.press + "]NoteMap[" + AppCache.getInstance().getNotesMap().size() + "]");
                        SendStoriesEvent event = new SendStoriesEvent();
                        event.setStatus(1);
                        event.setProgress((int) stories.press);
                        event.setCreatetime(stories.key);
                        // postSticky keeps the latest event of this class, so subscribers that
                        // register later still receive the current state.
                        EventBus.getDefault().postSticky(event);
                    }
                    break;
                case 1: {
                    // A key parked at 101 by a failure is dropped first, so the mode-0 call treats
                    // a retry as a new registration. Example: a failure stores 101, then a restart
                    // with press 0 removes the entry, and isMap registers 0 and returns true.
                    removeFailMap(stories.key + "");
                    SendStoriesEvent event = new SendStoriesEvent();
                    if (isMap(stories.key + "", stories.press, 0)) {
                        // The progress and compression branches require this notes-map entry to be
                        // non-null before they post anything.
                        AppCache.getInstance().setNoteMap(stories.key + "", 0);

                        Loger.e("NewHttpUtilsV3_3", "ON_START:[" + stories.press + "]NoteMap[" + AppCache.getInstance().getNotesMap().size() + "]key[" + stories.key + "]");
                        event.setStatus(0);
                        event.setProgress((int) stories.press);
                        event.setCreatetime(stories.key);
                        EventBus.getDefault().postSticky(event);
                    }
                    break;
                }
                case 7:
                    // Ticker: each pass checks the value before incrementing it. Example: the
                    // recorded value is 10 and press is 11, so 11 is stored, press becomes 12 and
                    // 12 is posted and re-queued. When press is 97 it becomes 98 and is posted,
                    // and the next pass stops at the 98 check. The ticker also stops once a
                    // failure or a higher external report raises the stored value.
                    if (stories.press < 98 && isMap(stories.key + "", stories.press, 1) && AppCache.getInstance().getNotesMap().get(stories.key + "") != null) {
                        stories.press += 1;
                        Loger.e("NewHttpUtilsV3_3", "ON_VEDIO_SUSS:[" + stories.press + "]NoteMap[" + AppCache.getInstance().getNotesMap().size() + "]");
                        SendStoriesEvent event = new SendStoriesEvent();
                        event.setStatus(2);
                        event.setProgress((int) stories.press);
                        event.setCreatetime(stories.key);
                        EventBus.getDefault().postSticky(event);
                        // Re-sends the same StoriesData, now incremented, with the same status
                        // through MyApplication.myHandler, so the next tick is handled by whatever
                        // handler that field holds.
                        Message stories11 = MyApplication.myHandler.obtainMessage();
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("storiesData", stories);
                        stories11.setData(bundle1);
                        MyApplication.myHandler.sendMessageDelayed(stories11, stories.delayMilis);
                    }
                    break;
                case 4:
                    // Same ticker as the branch above, for status 4.
                    if (stories.press < 98 && isMap(stories.key + "", stories.press, 1) && AppCache.getInstance().getNotesMap().get(stories.key + "") != null) {
                        stories.press += 1;
                        SendStoriesEvent event = new SendStoriesEvent();
                        event.setStatus(2);
                        event.setProgress((int) stories.press);
                        event.setCreatetime(stories.key);
                        EventBus.getDefault().postSticky(event);

                        Loger.e("NewHttpUtilsV3_3", "ON_PIC_SUS:[" + stories.press + "]NoteMap[" + AppCache.getInstance().getNotesMap().size() + "]");
                        Message stories11 = MyApplication.myHandler.obtainMessage();
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("storiesData", stories);
                        stories11.setData(bundle1);
                        MyApplication.myHandler.sendMessageDelayed(stories11, stories.delayMilis);
                    }
                    break;
                case 5:
                    // An external report is forwarded only if it is above the recorded value. For
                    // example, a report of 40 while 44 is recorded is dropped.
                    if (isMap(stories.key + "", stories.press, 1) && AppCache.getInstance().getNotesMap().get(stories.key + "") != null) {
                        Loger.e("NewHttpUtilsV3_3", "ON_PICS_ING_MSG:[" + stories.press + "]NoteMap[" + AppCache.getInstance().getNotesMap().size() + "]");
                        SendStoriesEvent event = new SendStoriesEvent();
                        event.setStatus(2);
                        event.setProgress((int) stories.press);
                        event.setCreatetime(stories.key);
                        EventBus.getDefault().postSticky(event);
                    }
                    break;
                case 6:
                    if (isMap(stories.key + "", stories.press, 1) && AppCache.getInstance().getNotesMap().get(stories.key + "") != null) {
                        Loger.e("NewHttpUtilsV3_3", "ON_UPDATE_VEDIO:[" + stories.press + "]NoteMap[" + AppCache.getInstance().getNotesMap().size() + "]");
                        SendStoriesEvent event = new SendStoriesEvent();
                        event.setStatus(2);
                        event.setProgress((int) stories.press);
                        event.setCreatetime(stories.key);
                        EventBus.getDefault().postSticky(event);
                    }
                    break;
                case 3: {
                    // Parks a known key at 101 if its recorded value is lower, which halts queued
                    // ticks and later progress reports for it. An unknown key stays unregistered.
                    // The failure event below is posted either way.
                    isMap(stories.key + "", 101, 2);
                    Loger.e("NewHttpUtilsV3_3", "ON_FAIL:[" + stories.press + "]NoteMap[" + AppCache.getInstance().getNotesMap().size() + "]");
                    AppCache.getInstance().setNoteMap(stories.key + "", 4);

                    SendStoriesEvent event = new SendStoriesEvent();
                    event.setStatus(4);
                    event.setProgress((int) stories.press);
                    event.setCreatetime(stories.key);
                    EventBus.getDefault().postSticky(event);
                    break;
                }
                case 2: {
                    // This value reaches only the log line; the event sets 100 directly.
                    stories.press = 100;
                    // Deletes the persisted record keyed "notes_" plus the key, then the cache
                    // entry. Removing the cache entry also makes any queued tick for this key fail
                    // its notes-map check.
                    DBCollectionHelper.getInstance().del(DBCollectionHelper.CollectionType.notes, "notes_" + stories.key);
                    AppCache.getInstance().removeNoteMap(stories.key + "");
                    remove(stories.key + "");
                    Loger.e("NewHttpUtilsV3_3", "ON_SUS:[" + stories.press + "]NoteMap[" + AppCache.getInstance().getNotesMap().size() + "]");
                    SendStoriesEvent event = new SendStoriesEvent();
                    event.setStatus(3);
                    event.setProgress(100);
                    event.setType(stories.type);
                    event.setCreatetime(stories.key);
                    EventBus.getDefault().postSticky(event);
                    break;
                }
            }
        }
    }

    private void addMap(String key, float press) {
        if (keyPressMap.get(key) == null) {
            keyPressMap.put(key, press);
        } else {
            if (keyPressMap.get(key) < press) {
                keyPressMap.remove(key);
                keyPressMap.put(key, press);
            }
        }
    }

    // Mode 0 registers an unknown key, mode 3 accepts any known key,
    // other modes accept a known key only when its progress increases.
    private boolean isMap(String key, float press, int i) {
        // Mode 0 with a known key, and modes 1 and 2, fall through to the increase check below.
        // Equal progress returns false and leaves the stored value unchanged.
        if (keyPressMap.get(key) == null) {
            if (i == 0) {
                keyPressMap.put(key, press);
                return true;
            } else {
                return false;
            }
        } else {

            if (i == 3) {
                return true;
            }

            if (keyPressMap.get(key) < press) {
                keyPressMap.remove(key);
                keyPressMap.put(key, press);
                return true;
            }
        }
        return false;
    }

    private void removeFailMap(String key) {
        if (keyPressMap.get(key) != null) {
            // The stored Float is unboxed and compared with 101, the failure marker. An entry
            // holding in-progress values is kept.
            if (keyPressMap.get(key) == 101) {
                keyPressMap.remove(key);
            }
        }
    }


    private void remove(final String key) {
        // Runs one second later on MyApplication.myHandler's looper and also deletes the
        // video-thumbnail temp file. Until then the key keeps its last recorded progress, which
        // success never updates.
        MyApplication.myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                keyPressMap.remove(key);
                PictureUtils.deleteFile(new File(FilesKt.getVIDEO_THUMBNAIL_TEMP()));
            }
        }, 1000);
    }
}
