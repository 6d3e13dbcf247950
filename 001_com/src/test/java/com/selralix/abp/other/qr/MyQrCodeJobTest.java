package com.selralix.abp.other.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.fenvirio.MePage;
import com.fenvirio.fragment.MeFragment;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.selralix.R;
import com.selralix.SharedDataJobsTest;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.other.qr.act.MyQrCodeAct;
import com.selralix.abp.other.qr.util.QrUtil;
import com.selralix.network.BackendUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import stubs.backend.BackendServer;

/** My QR code, from the me page: the code drawn reads back as my own number under the friend (af) type. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyQrCodeJobTest {
    private BackendServer backend;
    private ActivityController<MyQrCodeAct> code;

    @Before
    public void startBackend() throws Exception {
        SharedDataJobsTest.restartPreferences();
        backend = BackendServer.start(0, null);
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
        System.setProperty(BackendUrl.CHAT_SETTING, backend.gateUrl());
    }

    @After
    public void stopBackend() throws Exception {
        if (code != null) code.destroy();
        MePage.close();
        System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:9/");
        backend.close();
        SharedDataJobsTest.restartPreferences();
    }

    @Test
    public void myQrCodeCarriesMyNumber() throws Exception {
        MeFragment me = MePage.open();
        HomeBackend.tap(me.requireView().findViewById(R.id.ivQr));
        Intent opened = shadowOf(me.requireActivity()).getNextStartedActivity();
        assertEquals(MyQrCodeAct.class.getName(), opened.getComponent().getClassName());

        code = Robolectric.buildActivity(MyQrCodeAct.class, opened).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        code.windowFocusChanged(true);
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) code.get().findViewById(R.id.ivMyCode)).getDrawable();
        assertNotNull("no QR code drawn", drawable);
        Map<String, Object> payload = new HashMap<>();
        payload.put("userno", 10001L);
        assertEquals(QrUtil.encodeQrStr(QrUtil.qrType.af.name(), payload), read(drawable.getBitmap()));
    }

    private static String read(Bitmap bitmap) throws Exception {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        // the code has a margin of one module only: read it as a bare code
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }
}
