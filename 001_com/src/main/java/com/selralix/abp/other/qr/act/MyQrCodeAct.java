/*
 * Shows a QR card for one subject (the signed-in user, another user, a merchant or a group) and
 * lets the user save it as an image or share it. init reads the intent to pick the mode:
 * IS_FROM_PERSONAL_PAGE first, then a nonzero "id" for a group, else "type" 1 for merchant, 2 for
 * another user, anything else for the own profile. The matching init method fills the header
 * views. The QR bitmap is built later in onWindowFocusChanged, because its size is viewline's
 * width, which is zero before layout. save snapshots contentLay to a file, and the title-bar
 * action sheets call it.
 */
package com.selralix.abp.other.qr.act;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selralix.R;
import com.selralix.abp.message.others.util.ChatNameUtil;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.other.camera.util.BitmapUtil;
import com.selralix.abp.other.qr.model.MerQrInfo;
import com.selralix.abp.other.qr.model.QrUserInfo;
import com.selralix.abp.other.qr.util.QRCode;
import com.selralix.abp.other.qr.util.QrUtil;
import com.selralix.db.imDB.helper.DBGroupInfoHelper;
import com.selralix.db.imDB.model.GroupInfo;
import com.selralix.library.flyco.dialog.widget.ActionSheetDialog;
import com.selralix.main.act.BasicActivity;
import com.selralix.preferences.MyPreferences;
import com.selralix.share.SelectSharePopupWindow;
import com.selralix.share.Share;
import com.selralix.share.ShareMoreUtil;
import com.selralix.share.ShareType;
import com.selralix.util.HascUtil;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.Utility;
import com.selralix.util.VideoDownloadUtil;
import com.selralix.util.bitmap.UtilityImage;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.GroupImage;
import com.fenvirio.dialog.LoadingDialog;
import com.lorvedex.base.DensityUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * The mode fields groupID, type and isFromPersonalPage are set once in init and read again by
 * onWindowFocusChanged and save, so they must stay consistent.
 */
public class MyQrCodeAct extends BasicActivity {
    String tag = MyQrCodeAct.class.getSimpleName();
    private TextView userID;
    private TextView userName;
    private TextView userAddress;
    private ImageView userPortrait;
    private ImageView ivMyCode;
    private View viewline;
    private GroupImage groupImages;
    private ImageView vipIcon;

    private RelativeLayout captureContainter;

    private RelativeLayout userImageLay;
    private FrameLayout groupFlay;
    private TextView textHint;
    private LinearLayout contentLay;


    /*data*/
    long groupID;
    LoadingDialog loadingDialog;
    MerQrInfo merQrInfo;
    QrUserInfo otherQrUser;
    /**
     * Takes precedence over "id" and "type"; in this mode both stay 0.
     */
    private boolean isFromPersonalPage = false;
    MyInformation.DataBean information;

    /**
     * 1 means merchant and 2 means another user; it stays 0 in group, personal-page and
     * own-profile modes.
     */
    int type;
    /**
     * Resized logo URL used as the QR centre image by renderQrWithLogo; it is set only when the
     * merchant has a logo, so it can be null.
     */
    String strURL;


    @Override
    protected int getContentView() {
        return R.layout.act_qr_mycode;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        setTitle(StringUtils.getString(R.string.public_Scan_MyQR));
        setRight(R.drawable.public_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // groupID is also 0 in personal-page mode, so only group cards get the share
                // option.
                if (groupID == 0) {
                    ActionSheetDialogNoTitle();
                } else {
                    groupDialog();
                }
            }
        });

        isFromPersonalPage = getIntent().getBooleanExtra("IS_FROM_PERSONAL_PAGE", false);
        if (isFromPersonalPage) {
            setTitle(StringUtils.getString(R.string.Merchant_Details_StoreQR));
            // getExtras() must be non-null here, because the Serializable is read without a check.
            merQrInfo = (MerQrInfo) getIntent().getExtras().getSerializable("object");
            initFromPersonalPage();
        } else {


            groupID = getIntent().getLongExtra("id", 0);/*group*/
            loadingDialog = new LoadingDialog(this);
            if (groupID == 0) {
                type = getIntent().getIntExtra("type", 0);/*mer*/
                if (type == 1) {
                    setTitle(StringUtils.getString(R.string.Merchant_Details_StoreQR));
                    initMer();
                } else if (type == 2) {/*other qr*/
                    Bundle bundle = getIntent().getExtras();
                    // When "object2" is missing nothing is filled, and onWindowFocusChanged
                    // returns early for type 2.
                    if ((otherQrUser = (QrUserInfo) bundle.getSerializable("object2")) != null) {
                        setTitle(StringUtils.getString(R.string.MessagesHome_Contacts_Two_Dimension_Code));
                        initOther();
                    }
                } else
                    init();
            } else {
                initGroup();
            }
        }
    }

    private void initView() {
        userPortrait = (ImageView) findViewById(R.id.userPortrait);
        userName = (TextView) findViewById(R.id.userName);
        userAddress = (TextView) findViewById(R.id.userAddress);
        userID = (TextView) findViewById(R.id.userID);
        ivMyCode = (ImageView) findViewById(R.id.ivMyCode);
        viewline = (View) findViewById(R.id.viewline);
        captureContainter = (RelativeLayout) findViewById(R.id.capture_containter);
        userImageLay = (RelativeLayout) findViewById(R.id.userImageLay);
        groupImages = (GroupImage) findViewById(R.id.groupImages);
        textHint = (TextView) findViewById(R.id.textHint);
        vipIcon = (ImageView) findViewById(R.id.vipIcon);
        contentLay = (LinearLayout) findViewById(R.id.contentLay);
        groupFlay = (FrameLayout) findViewById(R.id.groupFlay);
    }

    private void initMer() {
        Bundle bundle = getIntent().getExtras();
        merQrInfo = (MerQrInfo) bundle.getSerializable("object");
        if (!StringUtils.isStringNull(merQrInfo.getLogo())) {
            int width = DensityUtils.dip2px(this, 60);
            int height = width;
            // Relative paths get the media host prefixed, and "&" or "?" is chosen by whether the
            // logo already has a query. width equals height and is positive, so only the m_fill
            // branch runs: at density 3, width is 180 and the suffix is
            // "x-oss-process=image/resize,m_fill,w_180,h_180/format,webp".
            String logharm = TextUtils.isEmpty(merQrInfo.getLogo()) ? "" : (merQrInfo.getLogo().trim().contains("http") ? "" : "http://media.example/") + merQrInfo.getLogo().trim() + (merQrInfo.getLogo().contains("?") ? "&" : "?") + "x-oss-process=image" + (width > 0 && height > 0 ? "/resize,m_fill,w_" + width + ",h_" + height : width > 0 ? "/resize,w_" + width : height > 0 ? "/resize,h_" + height : "") + "/format,webp";
            // Kept so merQr can reuse the same URL as the QR logo.
            strURL = logharm;
            Glide.with(userPortrait)
                    .load(logharm)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .timeout(30 * 1000).into(userPortrait);
            // Clips to a circle of the shorter side, centred: a 200x160 view gets the oval
            // (20,0,180,160).
            userPortrait.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    int min = Math.min(view.getWidth(), view.getHeight());
                    outline.setOval((view.getWidth() - min) / 2
                            , (view.getHeight() - min) / 2
                            , (view.getWidth() + min) / 2
                            , (view.getHeight() + min) / 2);
                }
            });
            userPortrait.setClipToOutline(true);
        }

        userName.setText(merQrInfo.getName());//给mer name显示
        // Maps merchant types 1 to 7 to labels; other values fall back to the shop label.
        userAddress.setText(getMerTypeName(merQrInfo.getType()));//类型
        textHint.setVisibility(View.GONE);//二维码界面默认MERCHANT无提示语
        // The same type value drives the title: 0 gives the store QR title and 1 the activation QR
        // title; other values keep the title set in init.
        if (merQrInfo.getType() == 0) {//店铺码
            setTitle(StringUtils.getString(R.string.Merchant_Details_StoreQR));
        } else if (merQrInfo.getType() == 1) {
            setTitle(StringUtils.getString(R.string.Merchant_ActivationCode_ActiveQR));
        }
        userID.setText("ID:" + merQrInfo.getUserno());

    }

    private void initOther() {
        int width = DensityUtils.dip2px(this, 60);
        int height = width;
        // Unlike initMer, the URL is built even when the avatar is empty, giving an empty string
        // that Glide loads.
        String logharm = TextUtils.isEmpty(otherQrUser.getAvatar()) ? "" : (otherQrUser.getAvatar().trim().contains("http") ? "" : "http://media.example/") + otherQrUser.getAvatar().trim() + (otherQrUser.getAvatar().contains("?") ? "&" : "?") + "x-oss-process=image" + (width > 0 && height > 0 ? "/resize,m_fill,w_" + width + ",h_" + height : width > 0 ? "/resize,w_" + width : height > 0 ? "/resize,h_" + height : "") + "/format,webp";

        Glide.with(userPortrait)
                .load(logharm)
                .placeholder(R.drawable.default_account)
                .error(R.drawable.default_account)
                .timeout(30 * 1000).into(userPortrait);
        Utility.showVip(vipIcon, otherQrUser.getAvatar());
        userName.setText(otherQrUser.getNickname());
        // The province/city text appears only when the code contains a "."; a code without a dot
        // clears the field, and a null or empty code leaves the layout text.
        if (!StringUtils.isStringNull(otherQrUser.getHasc())) {
            if (otherQrUser.getHasc().contains(".")) {
                userAddress.setText("·" + HascUtil.hascToStrProvinceCity(otherQrUser.getHasc()));
            } else {
                userAddress.setText("");
            }
        }
        userID.setText("ID:" + otherQrUser.getUserno());
        textHint.setVisibility(View.GONE);
    }

    private void init() {
        // Own-profile data comes from preferences; without it the activity closes.
        information = MyPreferences.getMyInformationData();
        if (information == null) {
            finish();
            return;
        }
        if (!StringUtils.isStringNull(information.getAvatar())) {
            int width = DensityUtils.dip2px(this, 60);
            int height = width;
            String logharm = TextUtils.isEmpty(information.getAvatar()) ? "" : (information.getAvatar().trim().contains("http") ? "" : "http://media.example/") + information.getAvatar().trim() + (information.getAvatar().contains("?") ? "&" : "?") + "x-oss-process=image" + (width > 0 && height > 0 ? "/resize,m_fill,w_" + width + ",h_" + height : width > 0 ? "/resize,w_" + width : height > 0 ? "/resize,h_" + height : "") + "/format,webp";

            Glide.with(userPortrait)
                    .load(logharm)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .timeout(30 * 1000).into(userPortrait);
            Utility.showVip(vipIcon, information.getAvatar());
        }
        userName.setText(information.getNickname());
        if (!StringUtils.isStringNull(information.getHasc())) {
            if (information.getHasc().contains(".")) {
                userAddress.setText("·" + HascUtil.hascToStrProvinceCity(information.getHasc()));
            } else {
                userAddress.setText("");
            }
        }
        userID.setText("ID:" + information.getUserno());
    }


    /**
     * Reads the group from the local database, swaps the portrait layout for the group composite
     * image and blanks the hint.
     */
    private void initGroup() {
        GroupInfo groupInfo = DBGroupInfoHelper.getInstance().getGroupInfos(groupID);
        groupImages.setImage(groupInfo.getGroupNo());
        groupFlay.setVisibility(View.VISIBLE);
        userImageLay.setVisibility(View.GONE);
        textHint.setText("");
        setTitle(StringUtils.getString(R.string.MessagesHome_GroupChat_GroupQR));
        userName.setText(ChatNameUtil.getGroupName(groupInfo));

    }

    /**
     * Matches initMer, except the title is not changed by merchant type and the ID line prefers
     * the referral code over the shop number.
     */
    private void initFromPersonalPage() {
        if (!StringUtils.isStringNull(merQrInfo.getLogo())) {
            int width = DensityUtils.dip2px(this, 60);
            int height = width;
            String logharm = TextUtils.isEmpty(merQrInfo.getLogo()) ? "" : (merQrInfo.getLogo().trim().contains("http") ? "" : "http://media.example/") + merQrInfo.getLogo().trim() + (merQrInfo.getLogo().contains("?") ? "&" : "?") + "x-oss-process=image" + (width > 0 && height > 0 ? "/resize,m_fill,w_" + width + ",h_" + height : width > 0 ? "/resize,w_" + width : height > 0 ? "/resize,h_" + height : "") + "/format,webp";
            strURL = logharm;
            Glide.with(userPortrait)
                    .load(logharm)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .timeout(30 * 1000).into(userPortrait);
            userPortrait.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    int min = Math.min(view.getWidth(), view.getHeight());
                    outline.setOval((view.getWidth() - min) / 2
                            , (view.getHeight() - min) / 2
                            , (view.getWidth() + min) / 2
                            , (view.getHeight() + min) / 2);
                }
            });
            userPortrait.setClipToOutline(true);

        }
        userName.setText(merQrInfo.getName());
        userAddress.setText(getMerTypeName(merQrInfo.getType()));
        textHint.setVisibility(View.GONE);
        if (!StringUtils.isStringNull(merQrInfo.getReferralCode())) {
            userID.setText("ID:" + merQrInfo.getReferralCode());
        } else {
            userID.setText("ID:" + merQrInfo.getShopno());
        }
    }


    /**
     * Runs on every focus change, such as after a dialog closes, so the QR is rebuilt each time.
     * It uses viewline's laid-out width as the pixel size.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        int width = viewline.getWidth();
        Map<String, Object> obj = new HashMap<>();
        if (isFromPersonalPage) {
            personalPageQrCode();
        } else {
            if (type == 1) {
                merQr();
            } else if (type == 2) {
                if (otherQrUser == null)
                    return;
                obj.put("userno", otherQrUser.getUserno());
                // Encodes the map with the "af" type and embeds the app logo, then scales the
                // result to the line width.
                bitmap = QRCode.createQRCodeWithLogo("" + QrUtil.encodeQrStr(QrUtil.qrType.af.name(), obj), width, BitmapFactory.decodeResource(getResources(), R.drawable.logo));
                Log.i(tag, "------bitmap:" + bitmap.getWidth());
                bitmap = BitmapUtil.zoomImg(bitmap, width);
                ivMyCode.setImageBitmap(bitmap);
            } else {
                // groupID <= 0 here means own profile; it puts the user's number under "userno"
                // and uses type "af", while a group puts "groupno" and uses "ag".
                if (groupID <= 0)
                    obj.put("userno", information.getUserno());
                else
                    obj.put("groupno", groupID + "");
                if (groupID <= 0)
                    bitmap = QRCode.createQRCodeWithLogo("" + QrUtil.encodeQrStr(QrUtil.qrType.af.name(), obj), width, BitmapFactory.decodeResource(getResources(), R.drawable.logo));
                else
                    bitmap = QRCode.createQRCodeWithLogo(QrUtil.encodeQrStr(QrUtil.qrType.ag.name(), obj), width, BitmapFactory.decodeResource(getResources(), R.drawable.logo));
                Log.i(tag, "------bitmap:" + bitmap.getWidth());
                bitmap = BitmapUtil.zoomImg(bitmap, width);
                ivMyCode.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Last QR bitmap produced; it is written by both onWindowFocusChanged and the renderQrWithLogo
     * callback.
     */
    Bitmap bitmap;


    /**
     * Unlike merQr, both shopno and referralCode go into the payload when present, and an empty
     * map is encoded when neither is.
     */
    private void personalPageQrCode() {
        int width = viewline.getWidth();
        Map<String, Object> obj = new HashMap<>();
        if (!StringUtils.isStringNull(merQrInfo.getShopno())) {
            obj.put("shopno", merQrInfo.getShopno());
        }
        if (!StringUtils.isStringNull(merQrInfo.getReferralCode())) {
            obj.put("referralCode", merQrInfo.getReferralCode());
        }
        renderQrWithLogo(QrUtil.encodeQrStr(QrUtil.qrType.mid.name(), obj), width);
    }

    /**
     * Only qrType 0 draws a code, carrying one key: referralCode when set, otherwise shopno. Other
     * qrType values leave ivMyCode untouched.
     */
    private void merQr() {
        int width = viewline.getWidth();
        Map<String, Object> obj = new HashMap<>();
        if (merQrInfo.getQrType() == 0) {
            if (StringUtils.isStringNull(merQrInfo.getReferralCode()))
                obj.put("shopno", merQrInfo.getShopno());
            else
                obj.put("referralCode", merQrInfo.getReferralCode());
            renderQrWithLogo(QrUtil.encodeQrStr(QrUtil.qrType.mid.name(), obj), width);
        }
    }


    /**
     * Loads strURL as a bitmap and draws the QR with it as the centre logo once the load ends. The
     * QR therefore appears asynchronously after the Glide result.
     */
    private void renderQrWithLogo(String qrContent, int size) {

        // Falls back to the app logo when the portrait can't be loaded
        Consumer<Bitmap> imageResult = logoBitmap -> {
            // A null logo means the load failed, so the app logo is used instead.
            Bitmap finalBitmap = bitmap = QRCode.createQRCodeWithLogo(qrContent, size, logoBitmap == null ? BitmapFactory.decodeResource(getResources(), R.drawable.logo) : logoBitmap);
            finalBitmap = bitmap = BitmapUtil.zoomImg(finalBitmap, size);
            ivMyCode.setImageBitmap(finalBitmap);
        };

        RequestManager imageRequests = Glide.with(MyQrCodeAct.this);

        CustomTarget<Bitmap> imageTarget = new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // Copies to a mutable ARGB_8888 bitmap so the QR code keeps its own pixels. The
                // clear is posted because Glide forbids clearing a request from inside its own
                // target callback; clearing returns the original bitmap to Glide.
                imageResult.accept(resource.copy(Bitmap.Config.ARGB_8888, true));
                new Handler(Looper.getMainLooper()).post(() -> imageRequests.clear(this));
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // Failure still produces a QR code, using the fallback logo.
                imageResult.accept(null);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {

            }
        };
        imageRequests.asBitmap().load(strURL).timeout(30 * 1000).into(imageTarget);

    }


    /**
     * Position 0 saves the card and then shares the saved file path; position 1 only saves, with
     * no toast.
     */
    private void groupDialog() {
        String[] item = new String[]{StringUtils.getString(R.string.MessagesHome_GroupChat_GroupQRShare), StringUtils.getString(R.string.public_General_SaveToMobile)};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, item, null);
        dialog.layoutAnimation(null);
        dialog.cancelText(StringUtils.getString(R.string.public_General_Cancel));
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    final SelectSharePopupWindow menuWindow;
                    String imgPath = save();
                    Share shareData = new Share(ShareType.ImgShare, imgPath);
                    menuWindow = new SelectSharePopupWindow(MyQrCodeAct.this,
                            shareData, mShareCall);
                    // Without a navigation bar, clipping is turned off so the popup may extend
                    // past the window bounds to the screen bottom.
                    if (!StatusBarUtils.checkDeviceHasNavigationBar(MyQrCodeAct.this)){
                        menuWindow.setClippingEnabled(false);
                    }
                    menuWindow.showAtLocation(captureContainter,
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else if (position == 1) {
                    save();
                }
                dialog.dismiss();
            }

        });

    }

    /**
     * Single-item sheet for non-group cards: save and show a success toast.
     */
    private void ActionSheetDialogNoTitle() {
        String[] item = new String[]{StringUtils.getString(R.string.public_General_SaveToMobile)};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, item, null);
        dialog.layoutAnimation(null);
        dialog.cancelText(StringUtils.getString(R.string.public_General_Cancel));
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    save();
                    ToastHelper.getInstance().showToast(R.string.Camera_Photo_SaveSucc);
                }
                dialog.dismiss();
            }

        });

    }

    /**
     * Measures contentLay with UNSPECIFIED specs so it takes its natural size, and lays it out at
     * the origin before reading the drawing cache. It then writes the file, asks the media scanner
     * to index it and returns the path.
     */
    private String save() {
        contentLay.setDrawingCacheEnabled(true);
        contentLay.measure(
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        contentLay.layout(0, 0, contentLay.getMeasuredWidth(),
                contentLay.getMeasuredHeight());

        // The cache is copied because disabling the drawing cache on the next line discards it.
        Bitmap b = Bitmap.createBitmap(contentLay.getDrawingCache());
        contentLay.setDrawingCacheEnabled(false);
        String imgPath = UtilityImage.saveMyBitmap(b);
        SystemTool.scanPhotos(imgPath, MyQrCodeAct.this);

        // After the capture the own-profile or group views are filled again from their data.
        if (groupID != 0)
            initGroup();
        else if (!isFromPersonalPage && type != 1 && type != 2)
            init();

        return imgPath;

    }


    /**
     * Callbacks from the share popup: save a conversation's video, or download a photo from a URL
     * to the given path.
     */
    private final ShareMoreUtil.CallBack mShareCall = new ShareMoreUtil.CallBack() {
        @Override
        public void saveVideo(long conversationID) {
            new VideoDownloadUtil().down(conversationID, MyQrCodeAct.this);

        }

        @Override
        public void savePhoto(String url, String imgPath) {
            new VideoDownloadUtil().downImageBitmap(url, MyQrCodeAct.this,imgPath);
        }
    };


    /**
     * Returns a label for merchant types 1 to 7; 0, negative values and values above 7 keep the
     * default shop label. For example, 3 gives the boatman label and 9 gives the shop label.
     */
    public static String getMerTypeName(int type) {
        String result = StringUtils.getString(R.string.SpotHome_Search_FishingShop);
        if (type > 0) {
            switch (type) {
                case 1:
                    result = StringUtils.getString(R.string.SpotHome_Search_FishingShop);
                    break;
                case 2:
                    result = StringUtils.getString(R.string.public_General_FishingPark);
                    break;
                case 3:
                    result = StringUtils.getString(R.string.public_General_Boatman);
                    break;
                case 4:
                    result = StringUtils.getString(R.string.SpotHome_Search_Association);
                    break;
                case 5:
                    result = StringUtils.getString(R.string.SpotHome_Search_Enterprise);
                    break;
                case 6:
                    result = StringUtils.getString(R.string.SpotHome_Search_Club);
                    break;
                case 7:
                    result = StringUtils.getString(R.string.SpotHome_Search_BrandMerc);
                    break;

            }
        }
        return result;
    }

}
