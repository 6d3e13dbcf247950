package com.selnoto.ease.widget;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.util.StringUtils;

import java.io.File;

/**
 * Records a voice message while the speak button is held: pressing starts the recorder, lifting
 * the finger stops it and hands the file and its length in seconds to the callback; sliding up out
 * of the button and lifting discards the recording. The view shows the recording hint meanwhile.
 */
public class EaseVoiceRecorderView extends TextView {

    public interface EaseVoiceRecorderCallback {
        void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);
    }

    private MediaRecorder recorder;
    private String filePath;
    private long startTime;

    public EaseVoiceRecorderView(Context context) {
        super(context);
        setVisibility(View.GONE);
    }

    public EaseVoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    public boolean onPressToSpeakBtnTouch(View v, MotionEvent event, EaseVoiceRecorderCallback recorderCallback) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                startRecording();
                return true;
            case MotionEvent.ACTION_MOVE:
                return true;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                if (event.getY() < 0) {
                    discardRecording();
                } else {
                    int length = stopRecording();
                    if (length > 0) {
                        if (recorderCallback != null) {
                            recorderCallback.onVoiceRecordComplete(filePath, length);
                        }
                    } else if (length == 0) {
                        com.selralix.util.system.ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MessagesHome_ChatPage_VoiceTooShort));
                    }
                }
                return true;
            default:
                discardRecording();
                return false;
        }
    }

    private void startRecording() {
        discardRecording();
        File dir = new File(getContext().getFilesDir(), "voice");
        dir.mkdirs();
        filePath = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            startTime = SystemClock.elapsedRealtime();
            setVisibility(View.VISIBLE);
        } catch (Exception e) {
            if (recorder != null) {
                recorder.release();
            }
            recorder = null;
        }
    }

    /**
     * Returns the length in whole seconds, 0 when shorter than a second, -1 when nothing was
     * recorded.
     */
    private int stopRecording() {
        setVisibility(View.GONE);
        if (recorder == null) {
            return -1;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            recorder.release();
            recorder = null;
            new File(filePath).delete();
            return -1;
        }
        recorder.release();
        recorder = null;
        int seconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        if (seconds == 0) {
            new File(filePath).delete();
        }
        return seconds;
    }

    private void discardRecording() {
        if (recorder != null) {
            stopRecording();
            new File(filePath).delete();
        }
        setVisibility(View.GONE);
    }
}
