/*
 * Completes the user's profile with a nickname, an optional new avatar image and a region, then
 * submits it. Submission goes through the flux dispatcher. With a newly picked image it first
 * sends REGISTER_UPLOAD_AVATARS, and the store's reply in onEventMainThread then sends
 * COMPLETE_USERINFO with the uploaded avatar. Without a new image it sends COMPLETE_USERINFO at
 * once with the cached avatar. The region comes from intent extras, from the cached profile, or
 * from ProvinceListAct through request 1011. After each nickname edit or region change, the commit
 * button's state is recomputed from validate().
 */
package com.selralix.abp.my.account.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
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
import com.selralix.abp.news.main.act.RecommendSubscribeAct;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.UserAccountStore;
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
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.SlidingLayout;
import com.fenvirio.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class CompleteAct extends Activity implements TextWatcher {
    private final String tag=getClass().getName();
    private Dispatcher dispatcher;
    private AccountActionsCreator accountActionsCreator;
    private UserAccountStore userAccountStore;

    private ImageView userHeadSdv;
    private EditText nickNameEdt;
    private TextView cityHascTv;
    private TextView userMobileTv;
    private TextView back;
    private LoadingDialog loading;

    /**
     * Cropped image chosen in onActivityResult. When it is non-null, submitting uploads it before
     * the profile is sent.
     */
    private LocalMedia model = null;
    /**
     * Result list from the picture selector. It is also handed to MediaChooseLocal.pictureCrop
     * when the picker is opened again.
     */
    private List<LocalMedia> selectList=new ArrayList<>();

    /**
     * Read from the "isRegister" extra. When true, a successful save also broadcasts
     * "register.or.login", may connect the chat socket, and opens RecommendSubscribeAct.
     */
    boolean isRegister;
    private TextView completeBtn;
    /**
     * The city takes precedence over the province for the label, and only the city supplies the
     * hasc code sent to the server.
     */
    private Region city;
    private Region province;

    /**
     * Cached profile loaded in init. It is the fallback source for the avatar URL and the region
     * code.
     */
    MyInformation.DataBean myInformation;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_nickname_info);
        // initView must run before init, because init writes into the views. initDependencies sets
        // accountActionsCreator before the user can tap the commit button that uses it.
        this.initView();
        StatusBarUtils.setStatusBarColor(this,R.color.white);
        if (setSlipRightFinish()) {
            SlidingLayout rootView = new SlidingLayout(this);
            rootView.bindActivity(this);
        }
        loading=new LoadingDialog(this);
        initDependencies();
        init();
        // Sets the initial button state from the values loaded by init.
        btnCommitEnabled();
        // From here on, each nickname edit re-runs the length limit and validation through
        // afterTextChanged.
        nickNameEdt.addTextChangedListener(this);

    }

    /**
     * Returns true, so onCreate binds a SlidingLayout to this screen. A subclass may return false
     * to skip it.
     */
    protected boolean setSlipRightFinish() {
        return true;
    }

    private void initView(){
        back=findViewById(R.id.ivBack);
        userHeadSdv= (ImageView) findViewById(R.id.ivAvator);
        userMobileTv=findViewById(R.id.userMobileTv);
        cityHascTv=findViewById(R.id.cityHascTv);
        nickNameEdt=findViewById(R.id.nickNameEdt);
        completeBtn=findViewById(R.id.completeBtn);
        back.setOnClickListener((View v)->{
            finish();
        });
        completeBtn.setOnClickListener((View v)->{

            // The button is disabled at once so a second tap cannot send a second request.
            // btnCommitEnabled turns it back on when a result or failure event arrives.
            if(validate()){
                completeBtn.setEnabled(false);
                completeBtn.setAlpha(0.5f);
                // With a picked image the avatar is uploaded first. COMPLETE_USERINFO is sent only
                // when REGISTER_UPLOAD_AVATARS comes back in onEventMainThread.
                if(model!=null){
                    Log.i(tag,"--------photo!=null-------");
                    model.setLocal(true);
                    // Points the upload at the cropped file instead of the original pick.
                    model.setPath(model.getCutPath());
                    loading.show();
                    accountActionsCreator.sendMessage(AccountAction.AccountActionEvent.REGISTER_UPLOAD_AVATARS.name(),model);
                }else {
                    if(validate()){
                        Log.i(tag,"--------photo==null-------");
                        loading.show();
                        // Without a new image, the cached avatar URL is resent, or null if none is
                        // cached.
                        String headerUrl= null;
                        if(myInformation!=null &&!StringUtils.isStringNull(myInformation.getAvatar())){
                            headerUrl=myInformation.getAvatar();
                        }
                        String userName=nickNameEdt.getText().toString().trim();
                        String action = AccountAction.AccountActionEvent.COMPLETE_USERINFO.name();
                        Map<String, String> nameValueParams = ParamApi.getInstance().completeInfo(userName,headerUrl,getHascStr());
                        accountActionsCreator.sendMessageMap(action, nameValueParams, null);
                        completeBtn.setEnabled(false);
                        completeBtn.setAlpha(0.5f);
                    }
                }
            }

        });
        userHeadSdv.setOnClickListener((View v)->{

            showFunctionBtn();
        });
        // Opens the region picker with the current region and isback=true. ProvinceListAct
        // therefore returns its choice here through request code 1011 instead of starting a new
        // CompleteAct.
        findViewById(R.id.cityGrp).setOnClickListener((View v)->{
            Intent intent = new Intent();
            intent.setClass(CompleteAct.this, ProvinceListAct.class);
            intent.putExtra("city", getSelCity());
            intent.putExtra("isback",true);
            startActivityForResult(intent, 1011);
        });
    }
    private void init(){

        // The back button is hidden, and onKeyDown also swallows the back key.
        back.setVisibility(View.GONE);


        myInformation= MyPreferences.getMyInformationData();

        if(myInformation!=null){
            CountryCode myCountry= MyPreferences.getCountry();
            String mobile="";
            if(!StringUtils.isStringNull(myInformation.getMobile())){
                // Strips the first occurrence of the dial code so the remainder can be parsed as
                // the national number. For example, idd "44" and mobile "44123456" give "123456".
                mobile=myInformation.getMobile().replaceFirst(myCountry.getIdd(),"");
            }
            // libphonenumber formats the number in national style. The label shows "+", the dial
            // code, a space, then that text.
            Phonenumber.PhoneNumber phoneNumber=new Phonenumber.PhoneNumber()
                    .setCountryCode(StringUtils.toInt(myCountry.getIdd()))
                    .setNationalNumber(StringUtils.toLong(mobile));
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            String mobileStr=phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
            userMobileTv.setText("+"+myCountry.getIdd()+" "+mobileStr);


            String urlImage=null;
            // An empty avatar shows the bundled default image. Otherwise a URL is built from the
            // stored path.
            if(StringUtils.isStringNull(myInformation.getAvatar())){
                Glide.with(userHeadSdv).load(R.drawable.register_default_avatar).timeout(30*1000)
                        .placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(userHeadSdv);
            }else {
                if(TextUtils.isEmpty(myInformation.getAvatar())){
                    urlImage="";
                }else {
                    String flag1 = "";
                    // A path without "http" gets the image host prefixed. The separator is "&" if
                    // the path already has "?", otherwise "?". A fixed image-format parameter
                    // follows. For example, "a/b.png" becomes host + "a/b.png?" + parameter.
                    if (!myInformation.getAvatar().trim().contains("http"))
                        flag1 = "http://img.example/";

                    String flag2 = "?";
                    if (myInformation.getAvatar().contains("?"))
                        flag2 = "&";
                    String imageUrlZip = "x-oss-process=image/format,webp";
                    urlImage = flag1 + myInformation.getAvatar().trim() + flag2 + imageUrlZip;
                }
                Glide.with(userHeadSdv).load(urlImage).timeout(30*1000)
                        .placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(userHeadSdv);
            }
        }else{
            Glide.with(userHeadSdv).load(R.drawable.register_default_avatar).timeout(30*1000)
                    .placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(userHeadSdv);
        }
        // The region may arrive from ProvinceListAct when it started this screen. If there is no
        // city name, the label falls back to the cached profile's hasc value.
        city=(Region)getIntent().getSerializableExtra("city");
        province=(Region)getIntent().getSerializableExtra("province");
        isRegister=getIntent().getBooleanExtra("isRegister",false);
        String hasc="";
        if(city!=null){
            hasc=city.getLocalName();
        }

        if(StringUtils.isStringNull(hasc)){
            if(myInformation!=null){
                if(!StringUtils.isStringNull(myInformation.getHasc())){
                    hasc=myInformation.getHasc();
                }
            }
        }
        cityHascTv.setText(hasc);
    }
    /**
     * Runs after a region pick returns. It shows the city name, otherwise the province name, and
     * leaves the label unchanged when both are null.
     */
    private void setCityText() {
        if(city!=null){
            cityHascTv.setText(city.getLocalName());
        }else if (province!=null){
            cityHascTv.setText(province.getLocalName());
        }
    }


    // The back key is consumed on this screen
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press (repeat count 0) is consumed. Repeats from a held key fall through
        // to the default handler.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            return true;
        } else

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Registers this activity and a new store with the shared dispatcher. onDestroy unregisters
     * the same pair.
     */
    private void initDependencies() {
        this.dispatcher = Dispatcher.get();
        this.accountActionsCreator = new AccountActionsCreator(dispatcher);
        this.userAccountStore = new UserAccountStore();
        dispatcher.register(this, userAccountStore);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(this, userAccountStore);
    }

    @Subscribe
    public void onEventMainThread(Object sender){
        if(sender instanceof UserAccountStore.MainStoreEvent){
            UserAccountStore.MainStoreEvent event= (UserAccountStore.MainStoreEvent) sender;
            String operationType=event.getOperationType();
            AccountAction.AccountActionEvent accountActionEvent= AccountAction.AccountActionEvent.valueOf(operationType);
            switch (accountActionEvent){
                case COMPLETE_USERINFO://修改个人资料信息

                    btnCommitEnabled();
                    loading.dismiss();
                    AppCache.getInstance().updata();
                    PublicRetCode userRegisterModel= (PublicRetCode) event.getObject();
                    // A null result leaves the screen open with the button state recomputed.
                    if(userRegisterModel!=null){
                        MyInformation.DataBean dataBean=MyPreferences.getMyInformationData();
                        if(dataBean!=null){
                            // Writes the nickname currently in the field into the cached profile
                            // and stores it back through MyPreferences.
                            dataBean.setNickname(nickNameEdt.getText().toString());
                            // The avatar is replaced only when the store holds one.
                            if(!StringUtils.isStringNull(userAccountStore.getAvatar())){
                                dataBean.setAvatar(userAccountStore.getAvatar());
                            }
                            MyInformation myInformation=new MyInformation();
                            myInformation.setData(dataBean);
                            MyPreferences.upDataMyInformation(myInformation);
                        }


                        // HomeAct is started before the register-only steps, so
                        // RecommendSubscribeAct, when started, opens after it.
                        HomeAct.start(CompleteAct.this);
                        if(isRegister){
                            //通知保存
                            Intent mIntent = new Intent("register.or.login");
                            LocalBroadcastManager.getInstance(this).sendBroadcast(mIntent);
                            // The chat socket is connected only when the user is logged in and the
                            // socket is not already connected.
                            if(MyPreferences.isLogin()&&!CounectServiceSocket.getInstance().isConnect()){
                                Log.i(tag,">>>>>>>>>>>>>>>>>>>链接聊天");
                                CounectServiceSocket.getInstance().CounectServiceIM();
                            }
                            Intent intent=new Intent(CompleteAct.this, RecommendSubscribeAct.class);
                            Bundle bundle=new Bundle();
                            bundle.putBoolean("isRegister",true);
                            intent.putExtras(bundle);
                            startActivity(intent);

                        }
                        AppCache.getInstance().updata();
                        finish();
                    }
                    break;
                case COMPLETE_USERINFO_FAIL:
                    btnCommitEnabled();
                    loading.dismiss();
                    String msg = (String) event.getObject();
                    Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    break;
                // The avatar upload succeeded, so the store now holds its URL, which is sent with
                // the profile. The loading dialog stays up until COMPLETE_USERINFO or its failure
                // arrives.
                case REGISTER_UPLOAD_AVATARS:


                    String action = AccountAction.AccountActionEvent.COMPLETE_USERINFO.name();
                    Map<String, String> nameValueParams = ParamApi.getInstance().completeInfo(nickNameEdt.getText().toString().trim(),
                            userAccountStore.getAvatar(),getHascStr());
                    accountActionsCreator.sendMessageMap(action, nameValueParams, null);


                    break;
                // Upload failed. The profile is not submitted, and the button state is recomputed
                // so the user can try again.
                case REGISTER_UPLOAD_AVATARS_FAIL:
                    btnCommitEnabled();
                    loading.dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Preselection passed to the region picker: the chosen city, otherwise a region-database
     * lookup of the cached hasc, otherwise null.
     */
    private Region getSelCity(){
        Region region=null;
        if(city!=null){
            region= city;
        }else {
            if(myInformation!=null &&!StringUtils.isStringNull(myInformation.getHasc())){
                region= DBRegionHelper.getInstance().queryRerionByHasc(myInformation.getHasc());
            }
        }
        return region;
    }
    private void showFunctionBtn() {
        // There is a single option, so position 0 is the only item that opens the cropping picker.
        final String[] stringItems = {StringUtils.getString(R.string.Moments_MomentsHome_SelectFromAlbum2)};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
        dialog.layoutAnimation(null);
        dialog.cancelText(StringUtils.getString(R.string.public_General_Cancel));
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            if(position==0){
                MediaChooseLocal.pictureCrop(CompleteAct.this,false,selectList);
            }
            dialog.dismiss();
        });
    }
    /**
     * Maps validate() to the button's enabled flag and its alpha of 1 or 0.5. Because validate can
     * show toasts, calling this on each edit can show a toast while the name is empty or invalid.
     */
    private void btnCommitEnabled(){
        if(validate()){
            completeBtn.setEnabled(true);
            completeBtn.setAlpha(1f);
        }else {
            completeBtn.setEnabled(false);
            completeBtn.setAlpha(0.5f);
        }
    }

    /**
     * Checks in order and stops at the first failure: an empty trimmed nickname, then a nickname
     * containing #, @ or a double quote (each shows a toast), then a missing region code (no
     * toast). For example, "ab@c" fails with the special-character toast.
     */
    private boolean validate(){
        boolean validate=true;
        String nickName=nickNameEdt.getText().toString().trim();
        String hascStr=getHascStr();
        if(StringUtils.isStringNull(nickName)){
            ToastHelper.getInstance().showToast(R.string.RegisterLogin_Login_EnterNickname);
            validate=false;
        }else if(nickName.contains("#")||nickName.contains("@")||nickName.contains("\"")){
            ToastHelper.getInstance().showToast(R.string.public_SysTip_SpecialCharacterTip);
            validate=false;
        }else if(StringUtils.isStringNull(hascStr)){
            validate=false;
        }
        return validate;
    }

    /**
     * Region code sent to the server: the picked city's hasc, otherwise the cached profile's,
     * otherwise empty, which makes validate fail.
     */
    private String getHascStr(){
        String hasc="";
        if(city!=null){
            hasc=city.getHasc();
        }else {
            if(myInformation!=null &&!StringUtils.isStringNull(myInformation.getHasc())){
                hasc= myInformation.getHasc();
            }
        }
        return hasc;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // The result code is not checked here; only the returned data is read.
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST: // picture selector result
                selectList = PictureSelector.obtainMultipleResult(intent);
                // Only the first selected item becomes the avatar, and its cropped path is
                // previewed.
                if (selectList != null && !selectList.isEmpty()) {
                    model=selectList.get(0);
                    if(model!=null)
                        Glide.with(userHeadSdv).load(model.getCutPath()).timeout(30*1000)
                                .placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(userHeadSdv);
                }
                break;
            case 1011:
                if(intent!=null){
                    Region newCity=(Region)intent.getSerializableExtra("city");
                    Region newProvince=(Region)intent.getSerializableExtra("province");
                    // When the chosen province has no cities, ProvinceListAct returns it under
                    // "city" with no "province". It is then treated as the city, and its hasc is
                    // the one sent.
                    if(newCity!=null||newProvince!=null){
                        city=newCity;
                        province=newProvince;
                        setCityText();
                        btnCommitEnabled();
                    }
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Applies Utility.setEditLimitMax with a limit of 16 to the field, then recomputes the
        // button state.
        Utility.setEditLimitMax(nickNameEdt, 16, nickNameEdt);
        btnCommitEnabled();
    }
}
