/*
 * Collects a nickname, avatar, region and optional invite code after login, submits them as a
 * profile completion, then moves to the next screen. Requests go out through a dispatcher and
 * action creator. Results come back as store events to onEventMainThread, which drives the chain:
 * avatar upload first when an avatar is pending, then profile completion, then toNext. The city,
 * province and model fields are shared state. They are set by init, getLocHasc, activity results
 * and the avatar flow, and read when request parameters are built.
 */
package com.selralix.abp.my.login.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.my.account.act.AreaActivity;
import com.selralix.abp.my.account.act.ProvinceListAct;
import com.selralix.abp.my.account.action.AccountAction;
import com.selralix.abp.my.account.action.AccountActionsCreator;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.account.model.ThirdPartyUserInfo;
import com.selralix.abp.other.qr.act.SimpleScannerActivity;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.UserAccountStore;
import com.selralix.androidFlux.stores.UserAreaStore;
import com.selralix.db.publicDB.helper.DBRegionHelper;
import com.selralix.db.publicDB.model.CountryCode;
import com.selralix.db.publicDB.model.Region;
import com.selralix.library.Media.MediaChooseLocal;
import com.selralix.library.flyco.dialog.widget.ActionSheetDialog;
import com.selralix.network.api.ParamApi;
import com.selralix.network.model.PublicRetCode;
import com.selralix.network.socket.CounectServiceSocket;
import com.selralix.preferences.AppCache;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ErrorUtil;
import com.selralix.util.HascUtil;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.SlidingLayout;
import com.fenvirio.dialog.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import org.greenrobot.eventbus.Subscribe;

public class AccountInfoAct extends AppCompatActivity {
    private static final String TAG = "AccountInfoAct";
    private TextView tvFinish,tvCity;
    private ImageView ivAvatar;
    private LoadingDialog loading;
    /**
     * Result of the last picture pick; it is replaced in onActivityResult and passed to the crop
     * picker each time the picker opens.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Avatar waiting to be uploaded, either picked by the user or cached from the third-party
     * profile. When it is non-null, finishClick uploads it before completing the profile.
     */
    private LocalMedia model = null;
    private Dispatcher dispatcher;
    private AccountActionsCreator accountActionsCreator;
    private UserAccountStore userAccountStore;
    private MyInformation.DataBean myInformation;
    private Region city,province;
    /**
     * Set in init only when third-party info carries an avatar URL; finishClick then downloads
     * that avatar before submitting.
     */
    boolean isThirdPartyLogin;
    ThirdPartyUserInfo thirdPartyUserInfo;
    private EditText etNickname, etInviteCode;
    /**
     * Request code for the scanner that fills the invite code field.
     */
    private static final int GET_USER_OR_SHOP_ID = 101;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_account_info_v2);
        initView();
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        if (setSlipRightFinish()) {
            final SlidingLayout slidingPaneLayout = new SlidingLayout(this);
            slidingPaneLayout.bindActivity(this);
        }

        // Third-party login info arrives serialized under the key object; without it, init reads
        // the region from other intent extras.
        if(getIntent().getExtras()!=null){
            thirdPartyUserInfo= (ThirdPartyUserInfo) getIntent().getExtras().getSerializable("object");
        }
        loading=new LoadingDialog(this);
        initDependencies();
        init();
        tvFinish.setEnabled(true);
        tvFinish.setAlpha(1.0f);
    }

    /**
     * Returning true attaches a SlidingLayout in onCreate; a subclass can override this to return
     * false.
     */
    protected boolean setSlipRightFinish() {
        return true;
    }

    private void initView() {
        ivAvatar = findViewById(R.id.ivAvatar);
        tvCity = findViewById(R.id.tvCity);
        etNickname = findViewById(R.id.etNickname);
        etInviteCode = findViewById(R.id.etInviteCode);
        tvFinish = findViewById(R.id.tvFinish);
        ivAvatar.setOnClickListener(v -> showFunctionBtn());
        tvFinish.setOnClickListener(v -> finishClick());
        // Skip still saves the region when one is known: it sends a profile completion with the
        // nickname and hasc, but with empty avatar and invite code. With no hasc it goes straight
        // to the next screen. A nickname over the text limit blocks both paths with a toast.
        findViewById(R.id.skip).setOnClickListener(v -> {
            final String nickname = etNickname.getText().toString().trim();
            if(MyPreferences.hasTextLimit(nickname)){
                ToastHelper.getInstance().ToastMessage(getString(R.string.edit_personal_text1), Gravity.CENTER);
            }else {
                if (!StringUtils.isStringNull(getHascStr())) {
                    loading.show();
                    String action01name = AccountAction.AccountActionEvent.COMPLETE_USERINFO.name();
                    Map<String, String> params01 = ParamApi.getInstance().completeInfo(nickname, "", getHascStr(), "");
                    accountActionsCreator.sendMessageMap(action01name, params01, null);
                } else {
                    toNext();
                }
            }
        });
        findViewById(R.id.tvAddAvatar).setOnClickListener(v -> showFunctionBtn());
        findViewById(R.id.llState).setOnClickListener(v -> selectRegion());
        findViewById(R.id.rlQrcode).setOnClickListener(v -> {
            Intent intent01 = new Intent(v.getContext(), SimpleScannerActivity.class);
            intent01.putExtra("IS_FOR_USER_OR_SHOP_ID", true);
            startActivityForResult(intent01, GET_USER_OR_SHOP_ID);
        });
    }

    /**
     * Fills the form from the stored profile, then resolves the region in priority order:
     * third-party login, a city passed in the intent, the profile's hasc, and last the nearby hasc
     * through getLocHasc.
     */
    private void init() {
        myInformation = MyPreferences.getMyInformationData();
        if (myInformation != null) {
            final String avatar = myInformation.getAvatar();
            if(StringUtils.isStringNull(avatar)){
                Glide.with(ivAvatar)
                        .load(R.drawable.ic_add_avatar)
                        .timeout(30 * 1000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no)
                        .into(ivAvatar);
            }else {
                // Relative avatar paths get a fixed media host prefix, and a webp format parameter
                // is appended with ? or with & when the path already has a query. For example,
                // path a/b.jpg becomes host + a/b.jpg?x-oss-process=image/format,webp.
                String url = TextUtils.isEmpty(avatar) ? "" :
                        (avatar.trim().contains("http") ? "" : "http://p.media.example/")
                                + avatar.trim()
                                + (avatar.contains("?") ? "&" : "?") + "x-oss-process=image/format,webp";
                Glide.with(ivAvatar)
                        .load(url)
                        .timeout(30 * 1000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no)
                        .into(ivAvatar);
            }

            if (!StringUtils.isStringNull(myInformation.getNickname())) {
                etNickname.setText(myInformation.getNickname());
                // Puts the cursor at the end of the prefilled nickname.
                etNickname.setSelection(myInformation.getNickname().length());
            }
        } else {
            Glide.with(ivAvatar)
                    .load(R.drawable.ic_add_avatar)
                    .timeout(30 * 1000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(ivAvatar);
        }
        // The third-party nickname overrides the stored one; the third-party avatar URL is not
        // shown here and is fetched only on submit.
        if (thirdPartyUserInfo != null) {
            etNickname.setText(thirdPartyUserInfo.getUserName());
            etNickname.setSelection(thirdPartyUserInfo.getUserName().length());
                if (!StringUtils.isStringNull(thirdPartyUserInfo.getAvatar()))
                    isThirdPartyLogin = true;
            getLocHasc();
        } else {
            try {
                // Cast failures are caught, so a bad extra leaves city or province unset instead
                // of crashing the screen.
                city = (Region) getIntent().getSerializableExtra("city");
                province= (Region) getIntent().getSerializableExtra("province");
            }catch (Exception e){
                e.printStackTrace();
            }
            // A missing city, or one with an empty local name, counts as no city.
            if(StringUtils.isStringNull(city!=null?city.getLocalName():"")) {
                if (myInformation != null) {
                    String hasc = myInformation.getHasc();
                    if(!StringUtils.isStringNull(hasc)){
                        String cityStr = HascUtil.hascToCity(hasc);
                        tvCity.setText(cityStr);
                    }else{
                        getLocHasc();
                    }
                }else{
                    getLocHasc();
                }
            }else{
                // Shows the passed-in city first; getLocHasc may then replace city and province
                // with the nearby region when one is stored.
                setCityText();
                getLocHasc();
            }
        }

        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Passes a maximum of 16 to Utility.setEditLimitMax after every edit of the
                // nickname.
                Utility.setEditLimitMax(etNickname, 16, etNickname);
            }
        });
    }
    /**
     * Uses the stored nearby hasc for the city and its first two dot-separated parts for the
     * province; for a hasc AA.BB.CC the province lookup uses AA.BB, while a single-part hasc sets
     * no province. A lookup that returns null keeps the previous value, and nothing changes when
     * no nearby hasc is stored.
     */
    private void getLocHasc() {
        String nearHasc = MyPreferences.getNearHasc();
        if (!StringUtils.isStringNull(nearHasc)) {
            Region region = DBRegionHelper.getInstance().queryRerionByHasc(nearHasc);
            if(region!=null)
                city=region;
            String s= nearHasc;
            String[] prainfoarr = s.split("\\.");
            if(prainfoarr.length>1){
                Region region1 = DBRegionHelper.getInstance().queryRerionByHasc(prainfoarr[0] + "." + prainfoarr[1]);
                if(region1!=null)
                    province=region1;
            }
            setCityText();
        }
    }
    private void showFunctionBtn() {
        String[] stringItems = {StringUtils.getString(R.string.Moments_MomentsHome_SelectFromAlbum2)};
        ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
        dialog.layoutAnimation(null);
        dialog.cancelText(StringUtils.getString(R.string.public_General_Cancel));
        dialog.isTitleShow(false).show();
        // The only item, album, is at position 0; the dialog closes after any item click.
        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            switch (position) {
                case 0:
                    MediaChooseLocal.pictureCrop(this, false, selectList);
                    break;
            }
            dialog.dismiss();
        });
    }
    /**
     * With no selected city and no stored country, the user picks an area first. Otherwise the
     * province list opens with the current city, and its result returns under request code 1011.
     */
    private void selectRegion() {
        if (getSelCity() == null && getCountryCode() == null) {
            Intent intent = new Intent();
            intent.setClass(AccountInfoAct.this, AreaActivity.class);
            startActivity(intent);
        } else {
            Intent toproList = new Intent(AccountInfoAct.this, ProvinceListAct.class);
            toproList.putExtra("city", getSelCity());
            toproList.putExtra("isback",true);
            startActivityForResult(toproList,1011);
        }
    }

    @Nullable
    private CountryCode getCountryCode() {
        return MyPreferences.getCountry();
    }

    /**
     * The chosen city wins over the profile's stored hasc; that hasc is looked up in the region
     * database on every call.
     */
    @Nullable
    private Region getSelCity() {
        if (city != null) {
            return city;
        }
        if (myInformation != null && !StringUtils.isStringNull(myInformation.getHasc())) {
            return DBRegionHelper.getInstance().queryRerionByHasc(myInformation.getHasc());
        }
        return null;
    }


    /**
     * Submission takes one of three paths. A third-party avatar not yet cached is downloaded
     * first, and this method then runs again. A picked or cached avatar is uploaded, and the
     * profile completion is sent once the upload event arrives. Otherwise the profile completion
     * is sent directly, with the stored avatar URL or null.
     */
    private void finishClick(){
        final String nickname = etNickname.getText().toString().trim();
        // Nickname checks run before any avatar work, so an invalid name never starts a download
        // or upload.
        if(!Utility.isUserNameUsableNull(nickname)){
            ToastHelper.getInstance().showToast(R.string.public_SysTip_SpecialCharacterTip);
            return;
        }
        if(MyPreferences.hasTextLimit(nickname)){
            ToastHelper.getInstance().ToastMessage(getString(R.string.edit_personal_text1), Gravity.CENTER);
        }else {
            if (isThirdPartyLogin && model == null) {//第三方登录的获取头像

                // Runs on the main thread. A path sets model before recursing, so the second
                // finishClick takes the upload branch and does not download again. A null or empty
                // path only shows the failure toast and leaves model null.
                final Consumer<String> imageResult = (cachedImage) -> {
                    if (StringUtils.isStringNull(cachedImage)) {
                        ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MeProfile_ProfilePhoto_AvatarFailed));
                    } else {
                        model = new LocalMedia();
                        model.setLocal(true);
                        model.setPath(cachedImage);
                        model.setCutPath(cachedImage);
                        finishClick();
                    }
                };

                final RequestManager imageRequests = Glide.with(AccountInfoAct.this);
                final Context imageContext = this;

                imageRequests.asBitmap()
                        .load(thirdPartyUserInfo.getAvatar())
                        .timeout(30 * 1000)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // The bitmap is copied before the request is cleared, because
                                // Glide may reuse or recycle the loaded resource after clear.
                                final Bitmap image = resource.copy(Bitmap.Config.ARGB_8888, true);
                                new Handler(Looper.getMainLooper())
                                        .post(() -> imageRequests.clear(this));

                                // PNG export runs off the main thread into a temp file in the
                                // cache directory. On any IOException the partial file is deleted
                                // and the result becomes null. The copy is recycled in every case,
                                // and the path is posted back to the main thread.
                                CompletableFuture.runAsync(() -> {
                                    File f = null;
                                    try {
                                        f = File.createTempFile("avatar-", ".png", imageContext.getCacheDir());

                                        try (final FileOutputStream fos = new FileOutputStream(f)) {
                                            if (!image.compress(Bitmap.CompressFormat.PNG, 100, fos))
                                                throw new IOException("Cannot export avatar");
                                        }
                                    } catch (IOException e) {
                                        if (f != null)
                                            f.delete();
                                        f = null;
                                    } finally {
                                        image.recycle();
                                    }

                                    final String cachedImage = (f != null) ? f.getAbsolutePath() : null;
                                    new Handler(Looper.getMainLooper())
                                            .post(() -> imageResult.accept(cachedImage));
                                });
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                // A failed download reports null, which leads to the failure
                                // toast.
                                imageResult.accept(null);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });
            } else {
                if (model != null) {
                    Log.i(TAG, "--------photo!=null-------");
                    loading.show();
                    model.setLocal(true);
                    // The upload reads path, so it is pointed at the cropped file; for the cached
                    // third-party image both point to the same file.
                    model.setPath(model.getCutPath());
                    accountActionsCreator.sendMessage(AccountAction.AccountActionEvent.REGISTER_UPLOAD_AVATARS.name(), model);
                } else {
                    if (validate()) {
                        Log.i(TAG, "--------photo==null-------");
                        loading.show();
                        // The stored avatar URL is sent again as is, or null when none is stored.
                        final String avatarUrl;
                        if (myInformation != null && !StringUtils.isStringNull(myInformation.getAvatar())) {
                            avatarUrl = myInformation.getAvatar();
                        } else {
                            avatarUrl = null;
                        }
                        final String inviteCode = etInviteCode.getText().toString().trim();
                        String action01name = AccountAction.AccountActionEvent.COMPLETE_USERINFO.name();
                        Map<String, String> params01 = ParamApi.getInstance().completeInfo(nickname, avatarUrl, getHascStr(), inviteCode);
                        accountActionsCreator.sendMessageMap(action01name, params01, null);
                    }
                }
            }
        }
    }
    /**
     * Same priority as getSelCity, but returns the hasc string, and an empty string when no region
     * is known.
     */
    private String getHascStr() {
        if (city != null) {
            return city.getHasc();
        }
        if (myInformation != null && !StringUtils.isStringNull(myInformation.getHasc())) {
            return myInformation.getHasc();
        }
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent skips every case.
        if(data!=null){
            switch (requestCode){
                case PictureConfig.CHOOSE_REQUEST:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if(selectList != null && !selectList.isEmpty()){
                        // Only the first picked item is used, and it is previewed from its cropped
                        // path.
                        model = selectList.get(0);
                        if(model != null) {
                            Glide.with(ivAvatar)
                                    .load(model.getCutPath())
                                    .timeout(30 * 1000)
                                    .placeholder(R.drawable.picture_no)
                                    .error(R.drawable.picture_no)
                                    .into(ivAvatar);
                        }
                    }
                    break;
                case 1011:
                    // The returned city replaces the current one even when null; the label updates
                    // only when city or province is present.
                    city= (Region) data.getSerializableExtra("city");
                    try {
                        province= (Region) data.getSerializableExtra("province");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    if(city!=null||province!=null){
                        setCityText();
                    }
                    break;
                case GET_USER_OR_SHOP_ID:
                    // Only a successful scan with a non-empty code fills the invite field.
                    if (resultCode == Activity.RESULT_OK) {
                        final String scanText = data.getStringExtra("USER_OR_SHOP_NO");
                        if (!TextUtils.isEmpty(scanText)) {
                            etInviteCode.setText(scanText);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * The city name takes precedence over the province; with neither, the label keeps its current
     * text.
     */
    private void setCityText() {
        if(city!=null){
            tvCity.setText(city.getLocalName());
        }else if(province!=null){
            tvCity.setText(province.getLocalName());
        }
    }

    /**
     * Registers this activity and a new store with the shared dispatcher; onDestroy unregisters
     * the same pair.
     */
    private void initDependencies() {
        dispatcher= Dispatcher.get();
        accountActionsCreator = new AccountActionsCreator(dispatcher);
        userAccountStore=new UserAccountStore();
        dispatcher.register(this,userAccountStore);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back key event is consumed, so back does not leave this screen; repeat events
        // from a held key go to the default handling.
        if ((keyCode==KeyEvent.KEYCODE_BACK)  && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(this,userAccountStore);
    }

    /**
     * Reconnects the service socket by closing and reopening it, refreshes the app cache, then
     * replaces this screen with the nearby list.
     */
    public void toNext() {
        CounectServiceSocket.getInstance().closeSocket();
        CounectServiceSocket.getInstance().CounectServiceIM();
        AppCache.getInstance().updata();
        startActivity(new Intent(AccountInfoAct.this, NearbyFisherListActV2.class));
        finish();
    }

    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof UserAreaStore.MainStoreEvent) {
            String type = ((UserAreaStore.MainStoreEvent) event).getOperationType();
            // A chosen country is stored both as the IP dial code and as the country, then the
            // province list opens just as selectRegion opens it.
            if ("action_sel_countrycode".equals(type)) {
                CountryCode code = UserAreaStore.getCountryCode();
                MyPreferences.setIPCountryCode(code.getIdd());
                MyPreferences.setCountry(code);
                Intent toproList = new Intent(AccountInfoAct.this, ProvinceListAct.class);
                toproList.putExtra("city", getSelCity());
                toproList.putExtra("isback",true);
                startActivityForResult(toproList,1011);
            }

        } else if (event instanceof UserAccountStore.MainStoreEvent) {
            UserAccountStore.MainStoreEvent storeEvent = (UserAccountStore.MainStoreEvent) event;
            String type = storeEvent.getOperationType();
            switch (AccountAction.AccountActionEvent.valueOf(type)) {
                // Upload finished: the profile completion is sent with the avatar the store now
                // holds and the current form values. A false validate only shows a toast and does
                // not stop the request.
                case REGISTER_UPLOAD_AVATARS://上传图片成功后
                    if (!validate()) {
                        ToastHelper.getInstance().showToast(R.string.RegisterLogin_Login_EnterNickname);
                    }
                    String action01name = AccountAction.AccountActionEvent.COMPLETE_USERINFO.name();
                    Map<String, String> params01 = ParamApi.getInstance().completeInfo(etNickname.getText().toString().trim(), userAccountStore.getAvatar(), getHascStr(), etInviteCode.getText().toString().trim());
                    accountActionsCreator.sendMessageMap(action01name, params01, null);
                    break;
                case REGISTER_UPLOAD_AVATARS_FAIL:
                    // A failed upload still completes the profile, with an empty avatar.
                    runOnUiThread(() -> {
                        loading.dismiss();
                        ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MeProfile_ProfilePhoto_AvatarFailed));
                        String failActionName = AccountAction.AccountActionEvent.COMPLETE_USERINFO.name();
                        Map<String, String> failParams = ParamApi.getInstance().completeInfo(etNickname.getText().toString().trim(), "", getHascStr(), etInviteCode.getText().toString().trim());
                        accountActionsCreator.sendMessageMap(failActionName, failParams, null);
                    });
                    break;
                // Profile completion done: the cached profile gets the form nickname, but it is
                // saved only when the store holds an uploaded avatar. The next screen opens
                // whether or not a result object came back.
                case COMPLETE_USERINFO://完成用户资料
                    loading.dismiss();
                    AppCache.getInstance().updata();
                    PublicRetCode mPublicRetCode = (PublicRetCode) storeEvent.getObject();
                    if (mPublicRetCode != null) {
                        MyInformation.DataBean infor = MyPreferences.getMyInformationData();
                        if (infor != null) {
                            infor.setNickname(etNickname.getText().toString());
                            if (!StringUtils.isStringNull(userAccountStore.getAvatar())) {
                                infor.setAvatar(userAccountStore.getAvatar());
                                MyInformation info = new MyInformation();
                                info.setData(infor);
                                MyPreferences.upDataMyInformation(info);
                            }
                        }
                        toNext();
                    } else {
                        toNext();
                    }
                    break;
                case COMPLETE_USERINFO_FAIL:
                    loading.dismiss();
                    // Failure still moves on; the error toast shows after toNext has started the
                    // next screen.
                    toNext();
                    String errResult = (String) storeEvent.getObject();
                    ToastHelper.getInstance().showToast(ErrorUtil.getErrorStringContent(errResult));
                    break;
            }
        }
    }

    /**
     * Returns true unconditionally, so every validate check passes.
     */
    private boolean validate() {
        return true;
    }
}
