package com.software.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selralix.view.SelectSavePicWindow;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Saving a picture of a page (as the picture sheet of the special web page does). */
@RunWith(RobolectricTestRunner.class)
public class DownloadUtilsTest {

    @Test
    public void aPictureThatCouldNotBeFetchedIsNotReportedSaved() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        List<Integer> codes = new ArrayList<>();
        Handler sheet = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                codes.add(msg.what);
            }
        };
        DownloadUtils download = new DownloadUtils(RuntimeEnvironment.getApplication(), sheet, "http://127.0.0.1:9/pike.jpg", "pike.jpg");
        download.start();
        download.join(10_000);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(DownloadUtils.MSG_FAILURE, (int) codes.get(codes.size() - 1));
        assertFalse("the sheet read a finished save", codes.contains(SelectSavePicWindow.MSG_FINISH));
    }
}
