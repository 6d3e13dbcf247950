/*
 * Shows a group's QR code with its name and avatar, and lets the user save or share it as an
 * image. init reads the name, photo and group id from the intent extras and loads the avatar
 * through Glide. The QR bitmap, which encodes the group number under the ag type with the app
 * logo, is built in onWindowFocusChanged and sized to the image view's width. Saving renders the
 * whole content layout to a file; sharing saves first and then offers that file in a share popup.
 */
package com.selralix.abp.other.qr.act;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.other.camera.util.BitmapUtil;
import com.selralix.abp.other.qr.util.QRCode;
import com.selralix.abp.other.qr.util.QrUtil;
import com.selralix.main.act.BasicActivity;
import com.selralix.share.SelectSharePopupWindow;
import com.selralix.share.Share;
import com.selralix.share.ShareMoreUtil;
import com.selralix.share.ShareType;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.VideoDownloadUtil;
import com.selralix.util.bitmap.UtilityImage;
import com.selralix.util.system.ToastHelper;

import java.util.HashMap;
import java.util.Map;

public class GroupQrCodeAct extends BasicActivity {
    private static final String tag = "GroupQrCodeAct";
    private ImageView groupQrCode;
    private ImageView groupPortrait;
    private TextView groupName;
    String groupNameStr;
    String groupImage;
    long groupID;
    /**
     * Rebuilt on every window focus change; holds the last QR image that was set on the view.
     */
    Bitmap bitmap;
    private LinearLayout contentLay;
    private TextView groupHint;

    @Override
    protected int getContentView() {
        return R.layout.act_qr_groupcode;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        // The extras must be present; initView runs before this so that initUi can fill views that
        // already exist.
        Bundle bundle = getIntent().getExtras();
        groupNameStr = bundle.getString("name");
        groupImage = bundle.getString("photo");
        groupID = bundle.getLong("GroupId");
        initUi();
    }
    private void initView() {
        groupQrCode = (ImageView) findViewById(R.id.groupQrCode);
        groupPortrait=(ImageView)findViewById(R.id.groupPortrait);
        groupName=(TextView)findViewById(R.id.groupName);
        contentLay=(LinearLayout)findViewById(R.id.contentLay);
        groupHint=(TextView)findViewById(R.id.groupHint);

        findViewById(R.id.save).setOnClickListener(v -> {
            save();
            // The toast appears right after save returns, without checking the returned path.
            ToastHelper.getInstance().showToast(R.string.Camera_Photo_SaveSucc);
        });
        findViewById(R.id.share).setOnClickListener(v -> {
            // Each share click writes a fresh image file and shares its path.
            String imgPath = save();
            Share share = new Share(ShareType.ImgShare, imgPath);
            SelectSharePopupWindow mSelectSharePopup = new SelectSharePopupWindow(this, share, mShareCall);
            // Clipping is turned off only on devices where no navigation bar is detected.
            if (!StatusBarUtils.checkDeviceHasNavigationBar(this))
                mSelectSharePopup.setClippingEnabled(false);
            mSelectSharePopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        });


    }

    private void initUi() {
        setTitle(StringUtils.getString(R.string.MessagesHome_GroupChat_GroupQR));
        groupName.setText(groupNameStr);
        if (!StringUtils.isStringNull(groupImage)) {
            // A value containing "http" is used as is; otherwise it is prefixed with the fixed
            // image host. The resize parameters are then appended with "&" if the value already
            // has a "?", or with "?" if not, so "g/a.jpg" becomes host +
            // "g/a.jpg?x-oss-process=...".
            String url = TextUtils.isEmpty(groupImage) ? "" : ((groupImage.trim().contains("http") ? ""
                    : "http://p.img.example/") + groupImage.trim()
                    + (groupImage.contains("?") ? "&" : "?")+ "x-oss-process=image/resize,m_fill,w_100,h_100/format,webp");

            Glide.with(groupPortrait)
                    .load(url)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(groupPortrait);
        }else {
            Glide.with(groupPortrait)
                    .load(R.drawable.default_account)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(groupPortrait);
        }
        groupHint.setText(StringUtils.getString(R.string.MessagesHome_GroupChat_ScanToAddGroup));
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The view's width is used as the side length of the square QR code. This callback fires
        // on both gaining and losing focus, so the code is regenerated each time.
        int height = groupQrCode.getWidth();

        Map<String, Object> map = new HashMap<>();
        map.put("groupno", groupID + "");

        bitmap = QRCode.createQRCodeWithLogo(QrUtil.encodeQrStr(QrUtil.qrType.ag.name(), map),
                height,
                BitmapFactory.decodeResource(getResources(), R.drawable.logo));
        Log.i("GroupQrCodeAct", "------bitmap:" + bitmap.getWidth());
        // The generated bitmap is passed through BitmapUtil.zoomImg with the same side length
        // before it is displayed.
        bitmap = BitmapUtil.zoomImg(bitmap, height);
        groupQrCode.setImageBitmap(bitmap);

    }


    private String save() {
        // Measured with UNSPECIFIED specs and captured from the drawing cache; the cache is copied
        // before it is disabled, so the saved bitmap outlives the cache.
        contentLay.setDrawingCacheEnabled(true);
        contentLay.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        Bitmap bitmap = Bitmap.createBitmap(contentLay.getDrawingCache());
        contentLay.setDrawingCacheEnabled(false);
        String filePath = UtilityImage.saveMyBitmap(bitmap);
        SystemTool.scanPhotos(filePath, this);
        return filePath;
    }



    //分享回调
    private final ShareMoreUtil.CallBack mShareCall = new ShareMoreUtil.CallBack() {

        @Override
        public void saveVideo(long fileid) {
            new VideoDownloadUtil().down(fileid, GroupQrCodeAct.this);
        }

        @Override
        public void savePhoto(String fid, String photoUrl) {
            new VideoDownloadUtil().downImageBitmap(fid, GroupQrCodeAct.this, photoUrl);

        }

    };
}
