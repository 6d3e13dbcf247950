/*
 * Screen where a new account completes its profile with a nickname, a region and an optional
 * avatar before reaching HomeAct. Requests go out through a Flux Dispatcher and
 * AccountActionsCreator, and results come back as UserAccountStore events in onEventMainThread.
 * When a cropped photo exists, the avatar is uploaded first and its success event then sends the
 * profile; otherwise the profile is sent at once with any cached avatar. The region comes back
 * from ProvinceListAct under request 1011, and the avatar goes from picture selector to crop
 * (request 3) to a decoded bitmap. The complete button is enabled only while validate() holds.
 */
package com.selralix.abp.my.account.act;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.home.act.HomeAct;
import com.selralix.abp.my.account.action.AccountAction;
import com.selralix.abp.my.account.action.AccountActionsCreator;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.UserAccountStore;
import com.selralix.db.publicDB.helper.DBRegionHelper;
import com.selralix.db.publicDB.model.CountryCode;
import com.selralix.db.publicDB.model.Region;
import com.selralix.library.Media.MediaChooseLocal;
import com.selralix.library.flyco.dialog.listener.OnOperItemClickL;
import com.selralix.library.flyco.dialog.widget.ActionSheetDialog;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.network.api.ParamApi;
import com.selralix.network.model.PublicRetCode;
import com.selralix.preferences.AppCache;
import com.selralix.preferences.CatchesPreferences;
import com.selralix.util.DensityUtils;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.bitmap.CameraBitmapUtils;
import com.selralix.util.bitmap.FitImgSize;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.SlidingLayout;
import com.selralix.widget.window.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class AcountCreateAct extends Activity implements TextWatcher {
    /**
     * Set in init and used as the context when the dialog listener opens the picture selector.
     */
    private Activity activity;
    private String tag = getClass().getName();
    @Bind(R.id.ivBack)
    TextView back;
    @Bind(R.id.ivAvator)
    SimpleDraweeView userHeadSdv;
    @Bind(R.id.userMobileTv)
    TextView userMobileTv;
    @Bind(R.id.cityHascTv)
    TextView cityHascTv;
    @Bind(R.id.nickNameEdt)
    EditText nickNameEdt;
    @Bind(R.id.completeBtn)
    TextView completeBtn;


    /**
     * Upload payload: its path is set to the cropped file once the crop result decodes.
     */
    private LocalMedia model = new LocalMedia();
    /**
     * Crop destination. cropImage sets it and the request-3 result reads it.
     */
    private Uri imageUri;
    /**
     * Non-null only after a crop result decodes; completeBtn uses it to decide whether to upload
     * an avatar first.
     */
    private Bitmap photo;
    private UserAccountStore userAccountStore;
    private AccountActionsCreator accountActionsCreator;
    private Dispatcher dispatcher;
    private List<LocalMedia> selectList = new ArrayList<>();
    private int maxSelectNum = 1;
    private Region city;
    private Region province;
    private LoadingDialog loading;

    /**
     * Cached profile from AppCache, which may be null; it supplies the mobile number, the fallback
     * avatar and the fallback hasc.
     */
    MyInformation myInformation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_nickname_info);
        // Binding must come before init and btnCommitEnabled, which read the bound views.
        ButterKnife.bind(this);
        // setSlipRightFinish returns true in this class, so the sliding layout is always attached
        // here unless a subclass overrides it.
        if (setSlipRightFinish()) {
            SlidingLayout rootView = new SlidingLayout(this);
            rootView.bindActivity(this);
        }
        CatchesPreferences.load(this);
        loading = new LoadingDialog(this);
        initDependencies();
        init();
        // Sets the initial button state before the watcher is added; from then on each nickname
        // edit recomputes it.
        btnCommitEnabled();
        nickNameEdt.addTextChangedListener(this);
    }

    private void init() {
        activity = this;
        // Together with onKeyDown consuming the back key, this screen offers no back navigation.
        back.setVisibility(View.GONE);
        myInformation = AppCache.getInstance().getMyInformation();
        if (myInformation != null && myInformation.getData() != null) {

            CountryCode country = CatchesPreferences.getCountry();
            if (!StringUtils.isStringNull(myInformation.getData().getMobile())) {
                // Removes the first match of the country IDD from the stored mobile. Example: IDD
                // "44" and mobile "447700900123" leave "7700900123", shown as "+44 " followed by
                // that number in national format.
                String tureMbile = myInformation.getData().getMobile().replaceFirst(country.getIdd(), "");
                Phonenumber.PhoneNumber number = new Phonenumber.PhoneNumber().setCountryCode(StringUtils.toInt(country.getIdd())).setNationalNumber(StringUtils.toLong(tureMbile));
                String ture = PhoneNumberUtil.getInstance().format(number, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
                userMobileTv.setText("+" + country.getIdd() + " " + ture);
            }

            Loger.i("test", "myInformation.getData().getAvatar():" + myInformation.getData().getAvatar());
            if (!StringUtils.isStringNull(myInformation.getData().getAvatar())) {
                String url = DisPlayImageOption.getInstance().getImageWH(myInformation.getData().getAvatar(), 0, 0, false);
                DisplayImage.getInstance().displayNetworkImage(userHeadSdv, url);
            } else {
                DisplayImage.getInstance().displayResImage(userHeadSdv, R.drawable.register_default_avatar);
            }
        } else {
            DisplayImage.getInstance().displayResImage(userHeadSdv, R.drawable.register_default_avatar);
        }
        // The region extras may be absent; any exception is ignored and leaves city and province
        // null.
        try {
            city = (Region) getIntent().getSerializableExtra("city");
            province = (Region) getIntent().getSerializableExtra("province");
        } catch (Exception e) {
        }
        String cityName = "";
        if (city != null)
            cityName = city.getLocalName();
        // The label shows the chosen city's name, or else the cached hasc code, or else stays
        // empty.
        String hasc = cityName;
        if (StringUtils.isStringNull(cityName) && (myInformation != null && myInformation.getData() != null) && (!StringUtils.isStringNull(myInformation.getData().getHasc()))) {
            hasc = myInformation.getData().getHasc();
        }
        cityHascTv.setText(hasc);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * City takes precedence over province. When both are null the label is left unchanged.
     */
    private void setCityText() {
        if (city != null)
            cityHascTv.setText(city.getLocalName());
        else if (province != null)
            cityHascTv.setText(province.getLocalName());

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (repeat count 0) is consumed, so it does nothing; other keys
        // go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void initDependencies() {
        dispatcher = Dispatcher.get();
        accountActionsCreator = new AccountActionsCreator(dispatcher);
        userAccountStore = new UserAccountStore();
        // Registers this screen and the store as a pair; onDestroy unregisters the same pair.
        dispatcher.register(this, userAccountStore);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(this, userAccountStore);
    }

    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof UserAccountStore.MainStoreEvent) {
            UserAccountStore.MainStoreEvent ev = (UserAccountStore.MainStoreEvent) event;
            String operationType = ev.getOperationType();
            Loger.i(tag, "operationType：" + operationType);
            // valueOf throws IllegalArgumentException for a name that is not a constant of the
            // enum.
            switch (AccountAction.AccountActionEvent.valueOf(operationType)) {
                case COMPLETE_USERINFO://补全成功
                    // Success path: refresh the button, hide loading and refresh the cache. When
                    // the returned model is non-null, patch the nickname and, only if the store
                    // holds an uploaded avatar, save the updated info. Then open HomeAct and
                    // finish. A null model leaves the user on this screen.
                    btnCommitEnabled();
                    Loger.i(tag, "设置用户信息成功");
                    loading.dismiss();
                    AppCache.getInstance().updata();
                    PublicRetCode model = (PublicRetCode) ev.getObject();
                    if (model != null) {
                        MyInformation userInfo =  ParamApi.getInstance().getUserInfo();
                        userInfo.getData().setNickname(nickNameEdt.getText().toString());
                        if(!StringUtils.isStringNull(userAccountStore.getAvatar())) {
                            Loger.i(tag, "userAccountStore.getAvatar():" +userAccountStore.getAvatar());
                            userInfo.getData().setAvatar(userAccountStore.getAvatar());
                            AppCache.getInstance().upDataMyInformation(userInfo);
                        }
                        Intent intent = new Intent();
                        intent.setClass(this, HomeAct.class);
                        startActivity(intent);
                        AppCache.getInstance().updata();
                        finish();
                    }
                    break;
                case COMPLETE_USERINFO_FAIL://补全失败
                    // Failure: the button is re-enabled by validation and the store's message is
                    // shown as a toast.
                    btnCommitEnabled();
                    Loger.i(tag, "设置用户信息失败");
                    loading.dismiss();
                    String msg = (String) ev.getObject();
                    ToastHelper.getInstance().showToast(msg);
                    break;
                case REGISTER_UPLOAD_AVATARS://上传图片成功
                    Loger.i(tag, "上传图片成功");
                    // Chains the upload into the profile request using the avatar the store
                    // received. Validation is checked only now, because the upload branch of
                    // onClick does not check it.
                    if (validate()) {
                        Loger.i(tag, "上传成功设置用户信息");
                        String type = AccountAction.AccountActionEvent.COMPLETE_USERINFO.name();
                        Map<String, String> param = ParamApi.getInstance().completeInfo(nickNameEdt.getText().toString().trim(), userAccountStore.getAvatar(),getHascStr());
                        accountActionsCreator.sendMessageMap(type, param, null);
                        // The button stays disabled until a COMPLETE_USERINFO result event re-runs
                        // btnCommitEnabled.
                        completeBtn.setEnabled(false);
                        completeBtn.setAlpha(0.5f);
                    } else {
                        loading.dismiss();
                        ToastHelper.getInstance().showToast(R.string.RegisterLogin_Login_EnterNickname);
                    }
                    break;
                case REGISTER_UPLOAD_AVATARS_FAIL://上传图片失败
                    Loger.i(tag, "上传图片失败");
                    // Only the loading dialog is dismissed; photo is kept, so the next tap retries
                    // the upload.
                    loading.dismiss();
                    break;
            }
        }
    }

    /**
     * Returns the chosen city, or else the region looked up by the cached hasc, or else null; used
     * to preselect the region list.
     */
    private Region getSelCity() {
        Region select = null;
        if (city != null) {
            return city;
        } else if (myInformation != null && myInformation.getData() != null && !StringUtils.isStringNull(myInformation.getData().getHasc()))
            select = DBRegionHelper.getInstance().queryRerionByHasc(myInformation.getData().getHasc());
        return select;
    }

    @OnClick({R.id.ivAvator,R.id.completeBtn,R.id.cityGrp,R.id.ivBack})
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivAvator:
                showFunctionBtn();
                break;
            case R.id.cityGrp:
                intent.setClass(this, ProvinceListAct.class);
                Bundle b = new Bundle();
                if(getSelCity()!=null)
                    b.putSerializable("city",getSelCity());
                // The request code 1011 here must match the region branch of onActivityResult.
                b.putBoolean("isback",true);
                intent.putExtras(b);
                startActivityForResult(intent, 1011);
                break;
            case R.id.completeBtn:
                // With a cropped photo, the avatar is uploaded first and the profile is sent from
                // the REGISTER_UPLOAD_AVATARS event.
                if(photo!=null){
                    Log.i(tag,"--------photo!=null-------");
                    model.setLocal(true);
                    loading.show();
                    accountActionsCreator.sendMessage(AccountAction.AccountActionEvent.REGISTER_UPLOAD_AVATARS.name(),model);

                }else if(validate()) {
                    Log.i(tag,"--------photo==null-------");
                    loading.show();
                    // Without a new photo, the existing cached avatar URL is reused, or null is
                    // sent when there is none.
                    String url=null;
                    if(myInformation!=null&& myInformation.getData()!=null&& !StringUtils.isStringNull(myInformation.getData().getAvatar())){
                        url=myInformation.getData().getAvatar();
                    }
                    String type = AccountAction.AccountActionEvent.COMPLETE_USERINFO.name();
                    Map<String, String> param = ParamApi.getInstance().completeInfo(nickNameEdt.getText().toString().trim(), url, getHascStr());
                    accountActionsCreator.sendMessageMap(type, param, null);
                    // Disabled to block repeated submissions while the request is in flight.
                    completeBtn.setEnabled(false);
                    completeBtn.setAlpha(0.5f);
                }
                break;

        }
    }

    private void showFunctionBtn() {
        // The sheet has one item, so only position 0 acts. Its result returns under
        // PictureConfig.CHOOSE_REQUEST, and selectList is passed as the current selection.
        final String[] stringItems = {StringUtils.getString(R.string.Moments_MomentsHome_SelectFromAlbum2)};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
        dialog.layoutAnimation(null);
        dialog.cancelText(StringUtils.getString(R.string.public_General_Cancel));
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        MediaChooseLocal.pictureSelector(activity, MediaChooseLocal.MediaType.TYPE_IMAGE, maxSelectNum, selectList);
                        break;
                }
                dialog.dismiss();
            }
        });
    }

    private void btnCommitEnabled() {
        if (validate()) {
            completeBtn.setEnabled(true);
            completeBtn.setAlpha(1f);
        } else {
            completeBtn.setEnabled(false);
            completeBtn.setAlpha(0.5f);
        }
    }

    /**
     * True only if the trimmed nickname and getHascStr() are both non-empty. Example: a nickname
     * of "  " trims to "" and yields false.
     */
    private boolean validate() {
        Loger.i(tag, "nickNameEdt:" + nickNameEdt.getText().toString().trim());
        Loger.i(tag, "getHascStr():" + getHascStr());
        boolean validate = !(StringUtils.isStringNull(nickNameEdt.getText().toString().trim())
                || StringUtils.isStringNull(getHascStr()));
        return validate;
    }

    /**
     * A chosen city always wins, even when its hasc is empty. A province alone adds nothing, so
     * with only a province chosen and no cached hasc this returns "" and validation fails.
     */
    private String getHascStr() {
        String hasc = "";
        if (city != null)
            hasc = city.getHasc();
        else if (myInformation != null&& myInformation.getData() != null && !StringUtils.isStringNull(myInformation.getData().getHasc())) {

            hasc = myInformation.getData().getHasc();
        }
        return hasc;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Loger.i(tag, "onActivityResult");
        // Only the picker result requires RESULT_OK; the switch below runs for every result code,
        // including a cancelled crop.
        if (resultCode == RESULT_OK) {
            Loger.i(tag, "resultCode == RESULT_OK");
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST://图片选择返回
                    selectList = PictureSelector.obtainMultipleResult(intent);
                    if (selectList != null && selectList.size() > 0) {
                        LocalMedia lm = selectList.get(0);
                        Loger.i(tag, "---media---" + lm.toString());
                        if (lm != null)
                            cropImage(lm);
                    }
                    break;
            }
        }

        switch (requestCode) {
            case 3://裁剪返回
                nickNameEdt.addTextChangedListener(this);
                // The cropped image is decoded from imageUri. Only when both the URI and the
                // bitmap exist is the path recorded for upload and shown.
                if (intent != null) {
                    if (imageUri != null) {
                        photo = decodeUriAsBitmap(imageUri);
                    } else {
                        Loger.i(tag, "imageUri == null");
                    }
                    if (imageUri != null && photo != null) {
                        model.setPath(imageUri.getPath());
                        userHeadSdv.setImageBitmap(photo);
                    } else {
                        Loger.i(tag, "photo == null");
                    }
                }
                break;
            case 1011://返回地区选择列表
                if (intent != null) {
                    // City is overwritten, with null when the extra is missing. The label and
                    // button are refreshed only when at least one region came back.
                    city = (Region) intent.getSerializableExtra("city");
                    try {
                        province = (Region) intent.getSerializableExtra("province");
                    } catch (Exception e) {
                    }
                    if (city != null || province != null) {
                        setCityText();
                        btnCommitEnabled();
                    }
                }
                break;
        }
    }

    /**
     * Prepares the fixed temp file head_cut.jpg as the crop output. If no crop activity exists,
     * loadImg shows a preview instead, but photo stays unset, so submitting takes the no-upload
     * path.
     */
    private void cropImage(LocalMedia lm) {
        File file = new File(lm.getPath());
        Log.i(tag, "oldfile:" + file.getAbsolutePath());
        String path = Global.CUT_PATH_TEMP + "/head_cut.jpg";
        File f1 = new File(path);
        try {
            File f = new File(Global.CUT_PATH_TEMP);
            f.mkdirs();
            f1.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        imageUri = Uri.fromFile(f1);
        if (!startPhotoZoom(Uri.fromFile(file), imageUri)) {
            loadImg(lm);
        }
    }

    /**
     * Requests a square 1:1 crop written as JPEG to destUri. return-data is false, so the result
     * is read back from that file. Returns false only when no activity handles the crop intent.
     */
    public boolean startPhotoZoom(Uri srcUri, Uri destUri) {
        Loger.i(tag, srcUri.toString());
        Loger.i(tag, destUri.toString());
        DensityUtils.getScreenH(this);

        try {
            Loger.i(tag, "startPhotoZoom path--" + destUri.getPath());
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(srcUri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, destUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true); // no face detection
            startActivityForResult(intent, 3);
        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Passes 16 as the limit to Utility.setEditLimitMax on every edit, then recomputes the
        // button state.
        Utility.setEditLimitMax(nickNameEdt, 16, nickNameEdt);
        btnCommitEnabled();
    }

    /**
     * @description: 从uri获取bitmap
     */
    private Bitmap decodeUriAsBitmap(Uri uri) {

        // Returns null when the file cannot be opened; BitmapFactory also returns null for data it
        // cannot decode.
        Loger.i(tag, "decodeUriAsBitmap--" + uri.getPath());
        Bitmap bitmap = null;
        try {
            InputStream inputStream = this.getContentResolver().openInputStream(uri);
            Loger.i(tag, "InputStream " + inputStream);
            bitmap = BitmapFactory.decodeStream(inputStream);
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            Loger.i(tag, "FileNotFoundException");
            e.printStackTrace();
            return null;
        }

        return bitmap;
    }

    /**
     * Preview only: the rotated bitmap is shown, while photo and model are left untouched.
     */
    private void loadImg(LocalMedia lm) {
        String path = lm.getPath();
        FitImgSize fitSizeImg = new FitImgSize();
        Bitmap bitmap = fitSizeImg.fitSizeImg(path, 100);
        //根据图片的方向旋转bitmap
        int digree = CameraBitmapUtils.readPictureDegree(path);
        bitmap = CameraBitmapUtils.rotaingImageView(digree, bitmap);
        userHeadSdv.setImageBitmap(bitmap);
    }

    /**
     * Protected hook read in onCreate to decide whether swipe-to-finish is attached.
     */
    protected boolean setSlipRightFinish() {
        return true;
    }
}
