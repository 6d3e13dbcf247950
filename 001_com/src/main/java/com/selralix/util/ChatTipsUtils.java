/*
 * Plays a chat alert sound and a vibration pattern. One SoundPool, its sample ids, the last stream
 * id and the last Vibrator live in static fields shared by every caller. The first playChatVoice
 * call only builds the pool and starts loading; the load listener plays the first sample when it
 * is ready, and later calls play it at once. releaseSoundPool clears the pool, so the next call
 * reloads it.
 */
package com.selralix.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import com.luck.picture.lib.R;
import com.selralix.db.imDB.model.ChatRecord;

public class ChatTipsUtils {
    private static String tag = ChatTipsUtils.class.getSimpleName();

    public static void chatTips(Context con) {
        chatTips(con, null);
    }

    public static void chatTips(Context con, ChatRecord chatRecord) {
    }

    private static SoundPool soundPool;
    private static Vibrator vibrator;
    private static int soundID;
    private static int soundID2;
    private static int streamID;

    public static void playChatVoice(final Context con) {

        if (soundPool == null) {
            soundPool = new SoundPool(1, AudioManager.STREAM_ALARM, 0);
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                    if (status == 0 && pool == soundPool && sampleId == soundID) {
                        // Volumes are 0.2 left and 0.5 right, and loop 1 plays the sample twice.
                        streamID = pool.play(soundID, 0.2f, 0.5f, 0, 1, 1);
                    }
                }
            });
            soundID = soundPool.load(con, R.raw.music, 1);
            soundID2 = soundPool.load(con, com.selralix.R.raw.chat2, 1);
            // Returning here keeps play from running before the sample has loaded; the listener
            // plays it instead.
            return;
        }

        streamID = soundPool.play(soundID, 0.2f, 0.5f, 0, 1, 1);

    }

    public static void Vibrator(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Off 100 ms, on 300, off 100, on 300; repeat index -1 runs the pattern once.
        long[] pattern = {100, 300, 100, 300};
        vibrator.vibrate(pattern, -1);
    }

    public static void releaseVibrator() {
        // Nothing to cancel if Vibrator has not run yet.
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    public static void releaseSoundPool() {
        if (soundPool != null) {
            soundPool.stop(streamID);
            soundPool.release();
        }
        soundPool = null;
    }
}
