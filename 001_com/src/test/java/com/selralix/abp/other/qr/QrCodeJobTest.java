package com.selralix.abp.other.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.selralix.SharedDataJobsTest;
import com.selralix.R;
import com.selralix.abp.other.qr.act.GroupQrCodeAct;
import com.selralix.abp.other.qr.act.MyQrCodeAct;
import com.selralix.abp.other.qr.model.QrUserInfo;
import com.selralix.abp.other.qr.util.QrUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The QR code pages: another user's code reads back as that user's number under the friend (af) type, a group's
 * as the group's number under the group (ag) type.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QrCodeJobTest {

    /** A user past the startup screen: fresh preferences, the privacy terms accepted (the app then sets itself up). */
    @Before
    public void setUpApp() throws Exception {
        SharedDataJobsTest.restartPreferences();
        SharedDataJobsTest.acceptPrivacy();
    }

    @Test
    public void anotherUsersQrCodeCarriesTheirNumber() throws Exception {
        QrUserInfo user = new QrUserInfo();
        user.setUserno(10002L);
        user.setNickname("Bob");
        Bundle extras = new Bundle();
        extras.putInt("type", 2);
        extras.putSerializable("object2", user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyQrCodeAct.class).putExtras(extras);

        ActivityController<MyQrCodeAct> controller = Robolectric.buildActivity(MyQrCodeAct.class, intent).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        controller.windowFocusChanged(true);
        MyQrCodeAct activity = controller.get();

        assertEquals("Bob", ((TextView) activity.findViewById(R.id.userName)).getText().toString());
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.ivMyCode)).getDrawable();
        assertNotNull("no QR code drawn", drawable);
        Map<String, Object> payload = new HashMap<>();
        payload.put("userno", 10002L);
        assertEquals(QrUtil.encodeQrStr(QrUtil.qrType.af.name(), payload), read(drawable.getBitmap()));
    }

    @Test
    public void aGroupsQrCodeCarriesItsNumber() throws Exception {
        // as the group's details page opens it
        Bundle extras = new Bundle();
        extras.putString("name", "Pier Anglers");
        extras.putString("photo", "");
        extras.putLong("GroupId", 880012L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupQrCodeAct.class).putExtras(extras);

        ActivityController<GroupQrCodeAct> controller = Robolectric.buildActivity(GroupQrCodeAct.class, intent).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        controller.windowFocusChanged(true);
        GroupQrCodeAct activity = controller.get();

        assertEquals("Pier Anglers", ((TextView) activity.findViewById(R.id.groupName)).getText().toString());
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.groupQrCode)).getDrawable();
        assertNotNull("no QR code drawn", drawable);
        Map<String, Object> payload = new HashMap<>();
        payload.put("groupno", "880012");
        assertEquals(QrUtil.encodeQrStr(QrUtil.qrType.ag.name(), payload), read(drawable.getBitmap()));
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
