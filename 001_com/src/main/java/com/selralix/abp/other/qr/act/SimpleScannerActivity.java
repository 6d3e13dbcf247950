/*
 * Runs a QR scan screen with two input paths: a camera frame decoded by the scanner view arrives
 * in handleResult, and a gallery image is decoded on a worker thread and posted to myhandler. Both
 * paths end in scanQrSuccess, which splits the text into a type prefix and a value. By type it
 * opens another screen, returns an id to the caller, opens a group, asks the server about a
 * referral code or sends the whole text to the server, and it shows anything it cannot read as
 * plain text. Camera start and stop follow the camera permission across init, onResume, onPause
 * and the permission callback. The mRequestPending flag, set before a server call, stops
 * handleResult from resuming the preview while a reply is awaited.
 */
package com.selralix.abp.other.qr.act;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.google.zxing.Result;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.PictureConfig;
import com.selralix.R;
import com.selralix.abp.message.chat.act.ChatAct;
import com.selralix.abp.message.group.ui.GroupOfDataAct;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.other.qr.model.MidBean;
import com.selralix.abp.other.qr.model.ShopnoByReferralBean;
import com.selralix.abp.other.qr.util.QRCode;
import com.selralix.abp.other.qr.util.QrUtil;
import com.selralix.abp.other.qr.view.ZXingScannerView;
import com.selralix.db.imDB.helper.DBGroupInfoHelper;
import com.selralix.db.imDB.model.GroupInfo;
import com.selralix.library.Media.MediaChooseLocal;
import com.selralix.library.flyco.dialog.widget.NormalDialog;
import com.selralix.main.act.BasicActivity;
import com.selralix.network.HttpUtil;
import com.selralix.network.model.PublicRetCode;
import com.selralix.preferences.AppCache;
import com.selralix.util.ErrorUtil;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;
import com.selralix.util.SendMessageUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.fenvirio.dialog.LoadingDialog;
import com.lorvedex.base.PermissionDesDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Implements the scanner view's ResultHandler, so every decoded camera frame comes in through
 * handleResult once resumeStartCamera has registered this activity.
 */
public class SimpleScannerActivity extends BasicActivity implements ZXingScannerView.ResultHandler {
    String tag = SimpleScannerActivity.class.getSimpleName();
    final int QRCODE_OK = 1;//二维码图片识别成功
    final int QRCODE_FALL = 2;//二维码图片识别失败
    final int ADD_GROUP = 3;//扫码加群返回
    /**
     * Read from the IS_FOR_USER_OR_SHOP_ID extra in init; when true, mid and af codes end the
     * screen with RESULT_OK and the id under USER_OR_SHOP_NO instead of opening a profile.
     */
    private boolean mIsForUserOrShopId = false;//标志是否为获取userId或shopId
    private PermissionDesDialog mPermissionDesDialog;//权限提示dialog
    /**
     * Set by httpUrl and getReferralCodeToShopNo; it is cleared again only in
     * getReferralCodeToShopNo, when the reply carries no shop data.
     */
    private boolean mRequestPending = false;//a scan result is being sent to the server

    @Override
    protected int getContentView() {
        return R.layout.activity_simple_scanner;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        dissTopView();
        // Created here because getReferralCodeToShopNo shows and dismisses it around its request.
        loadingDialog = new LoadingDialog(this);
        frameRoot.findViewById(R.id.lineTopView).setVisibility(View.GONE);
        frameRoot.setBackgroundColor(getColor(android.R.color.transparent));
        frameRoot.findViewById(R.id.main_title).setBackgroundColor(getColor(android.R.color.transparent));
        frameRoot.findViewById(R.id.tvTitle).setBackgroundColor(getColor(android.R.color.transparent));
        ((TextView)frameRoot.findViewById(R.id.tvTitle)).setText(StringUtils.getString(R.string.public_General_Scan));
        ((TextView)frameRoot.findViewById(R.id.tvTitle)).setTextColor(getColor(android.R.color.transparent));
        ((TextView)frameRoot.findViewById(R.id.tvTitle)).setTextSize(20);

        ((ImageView)frameRoot.findViewById(R.id.ivLeftImgae)).setImageResource(R.drawable.white_back);
        frameRoot.findViewById(R.id.ivLeftImgae).setOnClickListener(v -> finish());
        mIsForUserOrShopId=getIntent().getBooleanExtra("IS_FOR_USER_OR_SHOP_ID",false);

        ViewGroup contentFrame = (ViewGroup) findViewById(R.id.content_frame);
        // The scanner view is built in code and added to content_frame before any camera start can
        // be posted, so mStartCameraRunnable always finds it.
        mScannerView = new ZXingScannerView(this);
        contentFrame.addView(mScannerView);
        // Without the permission, the explanation dialog is shown next to the system request and
        // the camera starts from the launcher callback; with it, onResume starts the camera.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            getPermissionDesDialog().show();
            mLauncher.launch(Manifest.permission.CAMERA);
        }
    }

    private View frameRoot;

    protected boolean setSlipRightFinish() {
        return false;
    }

    //注册结果回调
    private final androidx.activity.result.ActivityResultLauncher<String> mLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            new ActivityResultCallback<Boolean>() {
                // The launcher is registered in a field initialiser, so it exists before the
                // activity is started, as the Activity Result API requires. The callback hides the
                // dialog shown in init, then either starts the camera or shows a toast and closes
                // the screen.
                @Override
                public void onActivityResult(Boolean aBoolean) {
                    // 隐藏对话框
                    getPermissionDesDialog().dismiss();
                    // 是否已授予权限
                    if (aBoolean) {
                        resumeStartCamera();
                    } else {
                        Toast.makeText(SimpleScannerActivity.this, getString(R.string.public_General_CameraAuth), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            });

    private ImageView ivlamp;

    private void initView() {
        frameRoot = findViewById(R.id.frameRoot);
        ivlamp = (ImageView) findViewById(R.id.ivlamp);
        ivlamp.setOnClickListener(view -> light());

        // Opens the user's own code screen without finishing, so back returns here and onResume
        // restarts the camera.
        findViewById(R.id.ivSao).setOnClickListener(view -> startActivity(new Intent(SimpleScannerActivity.this, MyQrCodeAct.class)));
        findViewById(R.id.ivalbum).setOnClickListener(view -> getPhoto());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starting the camera is tied to the permission, so on a first launch the start comes from
        // the permission callback instead.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            resumeStartCamera();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the camera only when it could have been started; stopCamera also cancels a start
        // that is still waiting on the handler.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            stopCamera();
        }
    }

    /**
     * True while the flash is off, so the first tap on ivlamp turns it on and the second turns it
     * off.
     */
    boolean flag = true;

    protected void light() {
        if (flag) {
            flag = false;
            openLight();
            ivlamp.setImageResource(R.drawable.camera_scan_lamp_pressed);
        } else {
            flag = true;
            ivlamp.setImageResource(R.drawable.camera_scan_lamp_normal);
            //设置不亮
            offLight();
        }
    }

    /**
     * 开灯
     */
    public void openLight() {
        mScannerView.setFlash(true);
    }

    /**
     * 关灯
     */
    public void offLight() {
        mScannerView.setFlash(false);
    }

    private ZXingScannerView mScannerView;
    /**
     * Kept in a field so that stopCamera can remove this same instance from myhandler.
     */
    private final Runnable mStartCameraRunnable = () -> mScannerView.startCamera();
    /**
     * Path of the picked gallery image, read by the worker thread that decodes it.
     */
    String photo_path;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only CHOOSE_REQUEST with RESULT_OK is read as a list of picked media, and only the
        // first item is used.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {

            List<LocalMedia> obtainMultipleResult = PictureSelector.obtainMultipleResult(data);
            if(null==obtainMultipleResult||obtainMultipleResult.isEmpty()) return;
            LocalMedia media = obtainMultipleResult.get(0);
            Loger.i(tag,"---media---"+media.toString());
            photo_path = media.getPath();
            // Decoding a full image can take a while, so it runs off the main thread and reports
            // back through myhandler with QRCODE_OK or QRCODE_FALL.
            new Thread(() -> {
                Result result = QRCode.scanningImage(photo_path);
                if (result == null) {
                    //未匹配到相关图片
                    SendMessageUtil.sendMessage("", myhandler, QRCODE_FALL);
                } else {
                    // The decoded text goes through recode first, so UTF-8 content that was read
                    // as ISO-8859-1 reaches scanQrSuccess as readable text.
                    SendMessageUtil.sendMessage(recode(result.toString()), myhandler, QRCODE_OK);
                }
            }).start();
        }

    }


    /**
     * Built while the activity is constructed on the main thread, so the handler is bound to the
     * main looper and worker threads can post UI work to it. Returning false lets Handler's own
     * handleMessage run as well.
     */
    Handler myhandler = new Handler(msg -> {
        switch (msg.what) {
            case QRCODE_OK:
                // The text is read from the message data under the jsonStr key.
                String jsonStr = msg.getData().getString("jsonStr");
                Log.i(tag, "识别图片中的二维码成功：" + jsonStr);
                scanQrSuccess(jsonStr);
                break;
            case QRCODE_FALL:
                // A failed image decode only shows a dialog that dismisses itself; the scanner
                // screen stays open for another try.
                NormalDialogOneBtn();
                break;
            case ADD_GROUP:
                String json = msg.getData().getString("jsonStr");
                Loger.i(tag,"json"+json);
                // For ADD_GROUP the reply counts as success only when its code is 200, and then
                // the screen closes; any other code goes to ErrorUtil.
                PublicRetCode retCode = JsonParserHelper.getInstance().gsonObj(json, PublicRetCode.class);
                if (retCode.getCode()==200){
                    finish();
                }else {
                    ErrorUtil.error(json);
                }
                break;
        }
        return false;
    });

    /**
     * Unlike the String overload, this dialog's button only dismisses it and does not finish the
     * activity.
     */
    private void NormalDialogOneBtn() {
        final NormalDialog dialogOneBtn = new NormalDialog(this);
        ((NormalDialog) dialogOneBtn
                .content(StringUtils.getString(R.string.Scan_Result_QRCodeRecogFailNote))
                .isTitleShow(false)
                .btnNum(1)
                .contentGravity(Gravity.CENTER)
                .btnText(StringUtils.getString(R.string.public_General_OK))
        ).show();
        dialogOneBtn.setOnBtnClickL(
                dialogOneBtn::dismiss
        );
    }

    /**
     * Text that fits in ISO-8859-1 is turned back into bytes and read as UTF-8. For example, "Ã©"
     * becomes the bytes C3 A9, which read as "é". Plain ASCII comes back unchanged, and text with
     * characters outside ISO-8859-1 is returned as it is.
     */
    private String recode(String str) {
        String formart = "";
        boolean ISO = StandardCharsets.ISO_8859_1.newEncoder().canEncode(str);
        if (ISO) {
            formart = new String(str.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            Log.i(tag, formart);
        } else {
            formart = str;
            Log.i(tag, str);
        }
        return formart;
    }

    private void getPhoto() {
        // Asks for one image; the pick comes back in onActivityResult, which handles only
        // CHOOSE_REQUEST.
        MediaChooseLocal.pictureSelector(this, MediaChooseLocal.MediaType.TYPE_IMAGE, 1, null);

    }

    private void scanQrSuccess(String result) {
        Loger.i(tag, "扫描成功：" + result);
        // QrUtil.decodeQrStr is expected to give the type name at index 0 and its payload at index
        // 1.
        String[] arry = QrUtil.decodeQrStr(result);
        Loger.i(tag, "扫描成功arry：" + Arrays.toString(arry));
        // A null result or one without exactly two parts is not a known code, so the raw text is
        // shown as it is.
        if (arry == null || arry.length != 2) {
            toText(result);
            return;
        }
        try {
            // valueOf throws IllegalArgumentException for a prefix that is not a constant, and the
            // catch below then shows the text.
            QrUtil.qrType sType = QrUtil.qrType.valueOf(arry[0]);
            //匹配，以及跳转扫描成功页面
            switch (sType) {
                case ml:
                case mbu:
                case mbs: {
                    // The full scanned text and the prefix are passed on, so the merchant screen
                    // gets the payload as well as its type.
                    Intent intent = new Intent(SimpleScannerActivity.this, MerchantsLoginAct.class);
                    intent.putExtra("string", result);
                    intent.putExtra("type", arry[0]);
                    startActivity(intent);
                    break;
                }
                case mid: {
                    // The mid payload is JSON. A null parse result falls through with nothing
                    // done, and handleResult later resumes the preview.
                    MidBean midBean = JsonParserHelper.getInstance().gsonObj(arry[1], MidBean.class);
                    if (midBean != null) {
                        Loger.i(tag, "-------midBean.getReferralCode() : " + midBean.getReferralCode());
                        Loger.i(tag, "-------midBean.getShopno() : " + midBean.getShopno());
                        // In this mode the referral code is returned, not the shop number.
                        if (mIsForUserOrShopId) {
                            Intent intent = new Intent();
                            intent.putExtra("USER_OR_SHOP_NO", midBean.getReferralCode());
                            setResult(RESULT_OK,intent);
                            finish();
                        } else {
                            // A referral code starts a server lookup. Without one, the shop number
                            // is parsed directly, and a non-numeric value such as "12a" throws
                            // NumberFormatException, which the outer catch turns into the
                            // plain-text screen.
                            if (!StringUtils.isStringNull(midBean.getReferralCode())) {
                                getReferralCodeToShopNo(midBean.getReferralCode());
                            } else {
                                Intent intent = new Intent(SimpleScannerActivity.this, CenterAct.class);
                                intent.putExtra("ShopNo", Long.parseLong(midBean.getShopno()));
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                    break;
                }
                case af: {
                    String userId = (String) QrUtil.getValue(arry);
                    if (mIsForUserOrShopId) {
                        Intent intent = new Intent();
                        intent.putExtra("USER_OR_SHOP_NO", userId);
                        setResult(RESULT_OK,intent);
                        finish();
                    } else {
                        // An empty user id does nothing here, so the screen stays open and the
                        // preview resumes after 2 s.
                        if (!StringUtils.isStringNull(userId)) {
                            Intent data = new Intent(SimpleScannerActivity.this, CenterAct.class);
                            Bundle mBundleData = new Bundle();
                            mBundleData.putString("id", userId);
                            data.putExtras(mBundleData);
                            startActivity(data);
                            finish();
                        }
                    }
                    break;
                }
                case ag: {
                    //group
                    String groupId = (String) QrUtil.getValue(arry);
                    // An empty group id is ignored in the same way.
                    if (!StringUtils.isStringNull(groupId)) {
                        joinGroup(groupId);
                    }
                    break;
                }
                case sl:
                case sbu:
                case spqc:
                case oemqc:
                case smqc:
                case gp:
                case msa:
                case msc:
                case msas:
                case mstas:
                case cked:
                case asi:
                case mst: {
                    // These types send the whole scanned text, not only the payload, to the
                    // server.
                    httpUrl(result, sType);
                    break;
                }

                default: {
                    toText(result);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            toText(result);
        }

    }

    private void toText(String result) {
        // Ends the scan by showing the text on its own screen and closing the scanner.
        Intent intent = new Intent(SimpleScannerActivity.this, ScanQrSuccessAct.class);
        Bundle bundle = new Bundle();
        bundle.putString("str", result);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    private void httpUrl(String url, QrUtil.qrType type) {
        // Set before the thread starts, so handleResult, which checks the flag right after
        // scanQrSuccess returns, does not resume the preview.
        mRequestPending = true;
        Loger.i(tag, "--------url:" + url);
        new Thread(() -> {

            // apiQr2 returns an OkHttp Response synchronously, which is why this runs on a worker
            // thread and not on the main thread.
            Response response1 = HttpUtil.getInstance().apiQr2(url);
            Loger.i(tag, "-------response1.code():" + response1.code());
            if (response1.code() == 200) {
                if (response1.body() != null) {
                    String json  = "";
                    try {
                        // The body can be read only once, so it is kept in json for both the parse
                        // and the error message.
                        json = response1.body().string();
                        Loger.i(tag, "--------json:" + json);
                        if(!StringUtils.isStringNull(json)){
                            PublicRetCode retCode = JsonParserHelper.getInstance().gsonObj(json, PublicRetCode.class);
                            // For this request a body code of 0 means success. updata(type) runs
                            // inside runOnUiThread, so its AppCache refresh runs on the main
                            // thread before the success dialog is posted.
                            if (retCode.getCode() == 0) {
                                runOnUiThread(() -> NormalDialogOneBtn(updata(type)));
                            } else {
                                NormalDialogOneBtn(ErrorUtil.getErrorStringContent(json));
                            }
                        }else {
                            NormalDialogOneBtn(ErrorUtil.getErrorStringContent(json));
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        NormalDialogOneBtn(ErrorUtil.getErrorStringContent(json));
                    }

                } else {
                    // HTTP 200 with no body is reported as a network error, like a failed read of
                    // an error body.
                    NormalDialogOneBtn(StringUtils.getString(R.string.public_SysTip_NetError));
                }
            } else {
                if (response1.body() != null) {
                    try {
                        String errorBody = response1.body().string();
                        Loger.i(tag, "-----fail--response1.code():" + errorBody);
                        NormalDialogOneBtn(ErrorUtil.getErrorStringContent(errorBody));
                    } catch (IOException e) {
                        e.printStackTrace();
                        NormalDialogOneBtn(StringUtils.getString(R.string.public_SysTip_NetError));
                    }
                } else {
                    NormalDialogOneBtn(StringUtils.getString(R.string.public_SysTip_NetError));
                }
            }


        }).start();
    }

    /**
     * Picks the success text for the dialog and refreshes AppCache for some types. cked, asi and
     * sbu use the activation message, while sl and every type not listed keep the default one. The
     * four types cked, asi, sbu and sl refresh AppCache at once and again 1.5 s later through
     * updata().
     */
    private String updata(QrUtil.qrType type) {
        String message = StringUtils.getString(R.string.Android_New_Success);
        switch (type) {
            case cked: {
                message = StringUtils.getString(R.string.Pocket_BoatTicketDetails_ActiveSucc);
                AppCache.getInstance().updata();
                updata();
                break;
            }
            case asi: {
                message = StringUtils.getString(R.string.Pocket_BoatTicketDetails_ActiveSucc);
                AppCache.getInstance().updata();
                updata();
                break;

            }
            case sbu: {
                message = StringUtils.getString(R.string.Pocket_BoatTicketDetails_ActiveSucc);
                AppCache.getInstance().updata();
                updata();
                break;

            }
            case sl: {
                AppCache.getInstance().updata();
                updata();
                break;

            }
            case spqc:
            case oemqc:
            case smqc:
                break;
        }
        return message;
    }

    /**
     * Runs a second AppCache refresh after a 1500 ms wait on its own thread; if the wait is
     * interrupted, the refresh still runs at once.
     */
    private void updata() {
        new Thread(() -> {
            try {
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            AppCache.getInstance().updata();
        }).start();
    }

    /**
     * Posts itself to the UI thread, so the worker thread in httpUrl can call it directly.
     * Pressing OK dismisses the dialog and closes the scanner, which ends the scan after a server
     * reply or error.
     */
    private void NormalDialogOneBtn(String msg) {
        runOnUiThread(() -> {
            final NormalDialog dialogOneBtn = new NormalDialog(SimpleScannerActivity.this);
            dialogOneBtn.isTitleShow(false);
            dialogOneBtn.content(msg)
                    .contentGravity(Gravity.CENTER)
                    .btnNum(1)
                    .btnText(StringUtils.getString(R.string.public_General_OK))
                    .show();

            dialogOneBtn.setOnBtnClickL(() -> {
                dialogOneBtn.dismiss();
                finish();
            });
        });
    }

    //加群
    private void joinGroup(String groupId) {

        // A group already stored in the local database opens its chat directly; otherwise the
        // group data screen is opened with only the id.
        GroupInfo groupInfos = DBGroupInfoHelper.getInstance().getGroupInfos(StringUtils.toLong(groupId));
        if (groupInfos != null) {
            Intent intent = new Intent(SimpleScannerActivity.this, ChatAct.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("object", groupInfos);
            // The chat screen reads chatType from the extras, and the group chat is opened with
            // the value 1.
            bundle.putInt("chatType", 1);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, GroupOfDataAct.class);
            Bundle bundle = new Bundle();
            bundle.putLong("GroupId", StringUtils.toLong(groupId));
            intent.putExtras(bundle);
            startActivity(intent);
        }
        // The scanner closes on both paths.
        finish();
    }


    LoadingDialog loadingDialog;

    /**
     * 扫描码,获取商铺信息
     *
     * @param referralCode 推荐码
     */

    private void getReferralCodeToShopNo(String referralCode) {
        // Set before the request, so handleResult does not resume the preview while the lookup is
        // running.
        mRequestPending = true;
        loadingDialog.show();
        Map<String, Object> doMap = new HashMap<>();
        doMap.put("referralCode", referralCode);
        HttpUtil.getInstance().apiNews().shopnoByReferralCode(doMap).enqueue(new Callback<ShopnoByReferralBean>() {
            @Override
            public void onResponse(Call<ShopnoByReferralBean> call, retrofit2.Response<ShopnoByReferralBean> response) {
                loadingDialog.dismiss();
                Log.i(tag, "response.code():" + response.code());
                ShopnoByReferralBean bean = response.body();
                // Success needs both HTTP 200 and a body code of 0; the shop number from the reply
                // then opens the shop profile.
                if (response.code() == 200 && bean.getCode() == 0) {
                    if (bean.getData() != null) {
                        Intent intent = new Intent(SimpleScannerActivity.this, CenterAct.class);
                        intent.putExtra("ShopNo", bean.getData().getShopno());
                        startActivity(intent);
                        finish();
                    } else {
                        // 商家编号不存在
                        ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_MerNoFound));
                        mRequestPending = false;
                        // handleResult skipped the resume because the request was pending, so the
                        // preview is resumed here, 2 s after the toast, for another scan.
                        myhandler.postDelayed(() -> mScannerView.resumeCameraPreview(SimpleScannerActivity.this), 2000);
                    }
                } else {
                    // Errors show the finishing dialog, so the scan ends there.
                    NormalDialogOneBtn(ErrorUtil.getErrorStr(response));
                }

            }

            @Override
            public void onFailure(Call<ShopnoByReferralBean> call, Throwable t) {
                loadingDialog.dismiss();
                NormalDialogOneBtn(ErrorUtil.getErrorStr(t));
            }
        });
    }

    @Override
    public void handleResult(Result rawResult) {
        // The scanner stops delivering results after one hit, so the preview is resumed after 2 s
        // to allow a new scan while this screen is still open, unless a server request is in flight.
        scanQrSuccess(rawResult.getText());
        // scanQrSuccess must run first, because it sets mRequestPending when it starts a server
        // call; the flag is checked afterwards.
        if (!mRequestPending) {
            myhandler.postDelayed(() -> mScannerView.resumeCameraPreview(SimpleScannerActivity.this), 2000);
        }
    }

    /**
     * 获取相机权限dialog
     */
    private PermissionDesDialog getPermissionDesDialog() {
        // Created once and reused, so the dialog shown in init is the same one the permission
        // callback dismisses.
        if (mPermissionDesDialog == null) {
            mPermissionDesDialog = new PermissionDesDialog(this);
        }
        return mPermissionDesDialog;
    }

    /**
     * The result handler is set before the camera starts, so no decoded frame arrives without a
     * receiver; the start is put off by 500 ms on the main thread's looper, and stopCamera cancels
     * a start that is still pending.
     */
    private void resumeStartCamera() {
        mScannerView.setResultHandler(this);
        myhandler.postDelayed(mStartCameraRunnable, 500);
    }

    private void stopCamera() {
        // The pending start is removed before stopping, so a start posted by resumeStartCamera
        // cannot reopen the camera after onPause.
        myhandler.removeCallbacks(mStartCameraRunnable);
        mScannerView.stopCamera();
    }
}
