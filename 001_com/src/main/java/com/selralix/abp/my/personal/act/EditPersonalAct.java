/*
 * Activity screen where the signed-in user views and edits their profile. onCreate binds the
 * views, registers a local broadcast receiver and a flux store with the shared dispatcher, then
 * fills the fields from the cached profile (mSpInfo). Edits are copied into a separate bean
 * (mUserData), checked in update() and sent as a store request. The result comes back as an event
 * in onEventMainThread, where success refreshes the app cache and failure shows the error. A
 * gender picked in a sub-screen is saved at once through the same request path, and onDestroy
 * removes both registrations made in onCreate.
 */
package com.selralix.abp.my.personal.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.main.act.AvatarAct;
import com.selralix.abp.other.qr.act.MyQrCodeAct;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.EditPersonalStore;
import com.selralix.db.publicDB.helper.DBRegionHelper;
import com.selralix.db.publicDB.model.Region;
import com.selralix.library.nearlist.AddressEvent;
import com.selralix.library.nearlist.ChooseAddressAct;
import com.selralix.network.api.ParamApi;
import com.selralix.preferences.AppCache;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.HascUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.Utility;
import com.selralix.util.system.ToastHelper;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.dialog.LoadingDialog;
import com.lorvedex.base.DensityUtils;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;

/**
 * Registering this activity with the dispatcher next to its store is what routes the store's
 * result events and address events to onEventMainThread.
 */
public class EditPersonalAct extends BaseActivity {
    private static final String REGEX_EMAIL = "^[a-zA-Z0-9_.+-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";
    /**
     * A budget in weight units, not characters: English characters weigh 1 and others weigh 2, so
     * it allows 16 English or 8 other characters.
     */
    private static final int NICKNAME_MAX_LENGTH = 16;
    private final String tag = this.getClass().getName();

    private ImageView ivAvator;
    private ImageView ivVip;
    private EditText etNickname;
    private TextView tvUserno;
    private TextView tvCity;
    private EditText etSign;
    private TextView tvGender;
    private TextView tvMobile;
    private EditText etEmail;
    private ImageView ivGoGender;

    private Dispatcher dispatcher;
    private PublicActionsCreator actionsCreator;
    private EditPersonalStore store;
    private LoadingDialog loading;

    private MyInformation.DataBean mUserData;// 编辑时使用的person对象
    /**
     * Profile as read from preferences; it drives what is shown and whether the gender, mobile and
     * city screens may open.
     */
    private MyInformation.DataBean mSpInfo;

    /**
     * Indexed by gender code: 0 unknown, 1 male, 2 female, the same codes initData switches on.
     */
    private String[] genders;

    /**
     * Raw avatar value, either a full URL or a relative path that setAvatar prefixes with an image
     * host.
     */
    private String avator;
    private LinearLayout layGender;
    /**
     * Set only while a gender-only update is in flight, so the success handler locks the gender
     * row and skips setResult.
     */
    private boolean isUpdateGender = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initData writes into them and initListener attaches the
        // nickname watcher; the receiver registered here can itself call initData and setAvatar.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_info);
        initView();
        registerBroadcastReceiver();
        initDependencies();
        init();
        initData();
        initListener();

        // The mobile, gender and user number fields are display-only, so long-press text selection
        // is turned off.
        tvMobile.setLongClickable(false);
        tvGender.setLongClickable(false);
        tvUserno.setLongClickable(false);
    }

    private void initView() {
        ivAvator = (ImageView) findViewById(R.id.ivAvator);
        ivVip = (ImageView) findViewById(R.id.ivVip);
        etNickname = (EditText) findViewById(R.id.etNickname);
        tvUserno = (TextView) findViewById(R.id.tvUserno);
        tvCity = (TextView) findViewById(R.id.tvCity);
        etSign = (EditText) findViewById(R.id.etSign);
        tvGender = (TextView) findViewById(R.id.tvGender);
        tvMobile = (TextView) findViewById(R.id.tvMobile);
        etEmail = (EditText) findViewById(R.id.etEmail);
        ivGoGender = (ImageView) findViewById(R.id.ivGoGender);
        layGender = (LinearLayout) findViewById(R.id.layGender);

        tvGender.setOnClickListener((view) -> {
            // The picker opens only while gender is 0 (unknown); once it is 1 or 2 the tap does
            // nothing, so gender can be set a single time. Request code 10018 is handled in
            // onActivityResult.
            if (mSpInfo == null || mSpInfo.getGender() != 0)
                return;
            Bundle bundle = new Bundle();
            bundle.putInt("string", mSpInfo.getGender());
            Intent intent = new Intent(EditPersonalAct.this, MineGenderAct.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 10018);
        });

        tvMobile.setOnClickListener((view) -> {
            if (mSpInfo == null)
                return;
            Bundle bundle = new Bundle();
            // With no mobile on file, MobileModifyAct opens with int 1 and no result is expected;
            // otherwise MineMobileActivity opens with code 10016, which has no case in
            // onActivityResult.
            if (StringUtils.isStringNull(mSpInfo.getMobile())) {
                bundle.putInt("int", 1);
                Intent intent = new Intent(EditPersonalAct.this, MobileModifyAct.class);
                intent.putExtras(bundle);
                startActivity(intent);
                return;
            }
            bundle.putString("string", mSpInfo.getMobile());
            Intent intent = new Intent(EditPersonalAct.this, MineMobileActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 10016);
        });

        findViewById(R.id.rlBack).setOnClickListener((view) -> {
            // Hides the soft keyboard before leaving so it does not stay up over the previous
            // screen.
            SystemTool.hideKeyboard(getCurrentFocus());
            finish();
        });

        findViewById(R.id.rlAvator).setOnClickListener((view) -> {
            goToAvatarAct(false);
        });

        findViewById(R.id.tvChangeAvator).setOnClickListener((view) -> {
            goToAvatarAct(true);
        });

        findViewById(R.id.tvFinish).setOnClickListener((view) -> {
            update();
        });

        findViewById(R.id.llCity).setOnClickListener((view) -> {
            chooseCity();
        });

        findViewById(R.id.llId).setOnClickListener((view) -> {
            goToQrCode();
        });

        findViewById(R.id.llAddress).setOnClickListener((view) -> {
            startActivity(new Intent(this, LocListAct.class));
        });
    }

    private void initDependencies() {
        // The dispatcher is shared, but each activity instance creates its own store and
        // unregisters it in onDestroy.
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        store = new EditPersonalStore();
        dispatcher.register(this,store);
    }

    private void init() {
        loading = new LoadingDialog(this);
        genders = new String[]{StringUtils.getString(R.string.Place_Statistics_Unknown), StringUtils.getString(R.string.MeProfile_Gender_Male), StringUtils.getString(R.string.MeProfile_Gender_Female)};
    }
    
    private void initData() {
        // With nothing cached, the method returns early and mUserData stays null, so update()
        // returns quietly and chooseCity does nothing.
        mSpInfo = MyPreferences.getMyInformationData();
        if (mSpInfo == null)
            return;
        mUserData = new MyInformation.DataBean();// 编辑时使用的person对象
        // Only the user number is copied up front; the other fields are set as edits are
        // submitted.
        mUserData.setUserno(mSpInfo.getUserno());

        avator = mSpInfo.getAvatar();
        setAvatar();

        Utility.showVip(ivVip, avator);

        if(!StringUtils.isStringNull(mSpInfo.getNickname())) {
            etNickname.setText(mSpInfo.getNickname());
            Editable ea = etNickname.getText();
            // Puts the cursor after the loaded nickname.
            etNickname.setSelection(ea.length());
        }
        tvUserno.setText(String.valueOf(mSpInfo.getUserno()));
        String hasc = mSpInfo.getHasc();
        // An empty city name from the code conversion leaves tvCity as it is.
        if (!StringUtils.isStringNull(hasc)) {
            String cityName = HascUtil.hascToCity(hasc);
            if(!StringUtils.isStringNull(cityName)) tvCity.setText(cityName);
        }
        if(!StringUtils.isStringNull(mSpInfo.getSign())) etSign.setText(mSpInfo.getSign());

        // A known gender also disables the row and hides its arrow; a value above 2 matches no
        // case and leaves the text unchanged.
        if(mSpInfo.getGender()>=0){
            switch (mSpInfo.getGender()){
                case 0:
                    tvGender.setText(StringUtils.getString(R.string.Place_Statistics_Unknown));
                    break;
                case 1:
                    tvGender.setText(StringUtils.getString(R.string.MeProfile_Gender_Male));
                    layGender.setClickable(false);
                    ivGoGender.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    tvGender.setText(StringUtils.getString(R.string.MeProfile_Gender_Female));
                    layGender.setClickable(false);
                    ivGoGender.setVisibility(View.INVISIBLE);
                    break;
            }
        }
        if(!StringUtils.isStringNull(mSpInfo.getMobile())){
            String mobile = "+"+mSpInfo.getMobile();
            // Masks the middle: "8613812345678" gives "+86138" + "******" + substring(11) =
            // "+86138******78". For lengths 6 to 11 the tail is empty ("1234567" gives
            // "+12345******"), and 5 characters or fewer are shown in full after the plus.
            if (mSpInfo.getMobile().length()>5){
                mobile = "+"+mSpInfo.getMobile().substring(0,5)+"******"+mSpInfo.getMobile().substring((mSpInfo.getMobile().length()>11)?11:mSpInfo.getMobile().length());
            }
            tvMobile.setText(mobile);
        }
        if(!StringUtils.isStringNull(mSpInfo.getEmail())) etEmail.setText(mSpInfo.getEmail());
    }

    private void setAvatar() {
        if (!StringUtils.isStringNull(avator)) {
            // A relative value gets the fixed image host in front, then a query ('?' or '&' if one
            // exists) asking for a square fill resize to 90dp in pixels plus webp output. If
            // dip2px returns 270, the result ends
            // "?x-oss-process=image/resize,m_fill,w_270,h_270/format,webp".
            int imgWidth = DensityUtils.dip2px(getApplication(), 90);
            int imgHeight = imgWidth;
            String imgUri = "";
            if (!TextUtils.isEmpty(avator)) {
                String img = ((avator.trim().contains("http")) ? "" : "http://images.example/") + avator.trim();
                imgUri = img + ((img.contains("?")) ? "&" : "?") + "x-oss-process=image" + (((imgWidth > 0) && (imgWidth > 0)) ? ("/resize,m_fill,w_" + imgWidth + ",h_" + imgHeight) : ((imgWidth > 0)) ? ("/resize,w_" + imgWidth) : ((imgHeight > 0)) ? ("/resize,h_" + imgHeight) : "") + "/format,webp";
            }
            Glide.with(ivAvator)
                    .load(imgUri)
                    .timeout( 30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(ivAvator);
        } else {
            // With no avatar, the add-avatar drawable serves as a prompt instead of an account
            // picture.
            Glide.with(ivAvator)
                    .load(R.drawable.ic_add_avatar)
                    .timeout( 30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(ivAvator);
        }
    }

    private void initListener() {
        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Walks the text summing weights and stops at the first character that pushes the
                // total past 16, keeping its index in s. Eight non-English characters total 16; a
                // ninth at index 8 brings 18, so everything from index 8 on is deleted. Deleting
                // re-enters afterTextChanged with the shortened text, which is then within the
                // limit.
                int charSize = 0;
                String content = editable.toString();
                int max = NICKNAME_MAX_LENGTH;
                int w = 2;
                int s = -1;
                // English characters count as 1, others as 2
                for(int i=0;i<content.length();i++) {
                    if(StringUtils.isEnglishChar(content.charAt(i))) w = 1;
                    else w = 2;
                    charSize +=w;
                    if(charSize > max) {
                        s = i;
                        break;
                    }
                }

                if (charSize > max) {
                    String tip = StringUtils.getString(R.string.Mine_AccountEdit_NicknameTip);
                    ToastHelper.getInstance().showToast(tip);

                    editable.delete(s, editable.length());
                }
            }
        });
    }
    
    private void update() {
        // The nickname checks run in order: empty, text limit, then usable characters. Each
        // failure shows a toast and returns before the loading dialog appears.
        String nickname = etNickname.getText().toString().trim();
        if (StringUtils.isStringNull(nickname)) {
            ToastHelper.getInstance().showToast(R.string.RegisterLogin_Login_EnterNickname);
            return;
        } else if (MyPreferences.hasTextLimit(nickname)) {
            ToastHelper.getInstance().ToastMessage(getString(R.string.edit_personal_text1),Gravity.CENTER);
            return;
        } else if (!Utility.isUserNameUsable(nickname)) {
            ToastHelper.getInstance().showToast(R.string.public_SysTip_SpecialCharacterTip);
            return;
        }

        String email = etEmail.getText().toString().trim();

        // Email is optional: an empty field passes, and a non-empty one must match REGEX_EMAIL.
        if (!TextUtils.isEmpty(email) && !Pattern.matches(REGEX_EMAIL, email)) {
            ToastHelper.getInstance().showToast(R.string.Mine_AccountEdit_WrongMai);
            return;
        }
        if (mUserData == null)
            return;
        // The loading dialog is shown only when a request is really sent; onEventMainThread
        // dismisses it for any store event.
        loading.show();
        mUserData.setNickname(nickname);
        String description = etSign.getText().toString().trim();
        mUserData.setSign(description);

        mUserData.setEmail(email);

        updateUser();
    }

    private void updateUser() {
        // The enum name is the request event; the reply's operation type is mapped back with
        // EditPersonalEvent.valueOf.
        String requestEvent = EditPersonalStore.EditPersonalEvent.EDIT_PERSONAL_INFO.name();
        Map<String, String> param = ParamApi.getInstance().updateUser(mUserData);
        actionsCreator.sendMessageMap(requestEvent, param, null);
    }

    private void goToAvatarAct(boolean isShowMenu) {
        Intent i = new Intent(EditPersonalAct.this, AvatarAct.class);
        // Passes the cached avatar; the receiver below reacts to CHANGE_AVATAR broadcasts.
        i.putExtra("Avatar", mSpInfo == null ? null : mSpInfo.getAvatar());
        i.putExtra("IS_MYSELF",true);
        i.putExtra("IS_SHOW_MENU",isShowMenu);
        startActivity(i);
    }

    private void goToQrCode() {
        startActivity(new Intent(this, MyQrCodeAct.class));
    }

    private void chooseCity() {
        if (mSpInfo == null)
            return;
        String hasc = mSpInfo.getHasc();
        // A region found for the cached code is passed on, with county-level choice enabled unless
        // the code contains "CN". The chosen region is taken up when an AddressEvent reaches
        // onEventMainThread.
        Region region = DBRegionHelper.getInstance().queryRerionByHasc(hasc);
        Intent intent = new Intent(this, ChooseAddressAct.class);
        Bundle b = new Bundle();
        if(region != null){
            b.putSerializable("object", region);
            b.putBoolean("isChooseCounty", !hasc.contains("CN"));
        }
        b.putBoolean("isChooseLast", true);
        intent.putExtras(b);
        startActivity(intent);
    }


    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // "add_pushmsg" reloads every field from the cache and rebuilds mUserData, which
            // overwrites typed text for cached fields and drops a city picked since.
            // "CHANGE_AVATAR" only swaps the avatar value and reloads the image.
            if ("add_pushmsg".equals(action)) {
                initData();
            } else if ("CHANGE_AVATAR".equals(action)) {
                avator = intent.getStringExtra("Avatar");
                setAvatar();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Undoes both registrations made in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);

        dispatcher.unregister(this, store);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored even when the result code is RESULT_OK.
        if (data == null)
            return;
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // Shows the cropped image locally from its cut path; this method does not send it
                // anywhere.
                List<LocalMedia> selectUri = PictureSelector.obtainMultipleResult(data);
                if (selectUri != null && !selectUri.isEmpty()){
                    LocalMedia localMedia = selectUri.get(0);
                    localMedia.setPath(selectUri.get(0).getCutPath());

                    Glide.with(ivAvator)
                            .load(localMedia.getCutPath())
                            .timeout( 30000)
                            .placeholder(R.drawable.picture_no)
                            .error(R.drawable.picture_no)
                            .into(ivAvator);
                }
                break;
            case 10018:
                if(resultCode == RESULT_OK){
                    // The picked index (default 0) selects the label from genders and goes into
                    // mUserData, and the update is sent at once, together with any nickname, sign
                    // and email already set on mUserData by an earlier update().
                    int index = data.getIntExtra("GENDER",0);
                    tvGender.setText(genders[index]);
                    tvGender.setTextColor(getResources().getColor(R.color.main_text_sel));

                    mUserData.setGender(index);
                    isUpdateGender = true;
                    updateUser();
                }
                break;
        }
    }


    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof EditPersonalStore.MainStoreEvent) {
            EditPersonalStore.MainStoreEvent mainStoreEvent = (EditPersonalStore.MainStoreEvent) event;
            String type = mainStoreEvent.getOperationType();
            // valueOf throws IllegalArgumentException for a type that is not an EditPersonalEvent
            // name.
            loading.dismiss();

            switch (EditPersonalStore.EditPersonalEvent.valueOf(type)) {
                case EDIT_PERSONAL_INFO:

                    // On success the app cache is refreshed and a toast is shown. A gender-only
                    // update then copies the gender into mSpInfo, locks the row and returns
                    // without setting a result.
                    AppCache.getInstance().updata();
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_SysTip_NoteModifySucc));
                    if(isUpdateGender){
                       isUpdateGender = false;
                        mSpInfo.setGender(mUserData.getGender());
                        layGender.setClickable(false);
                        ivGoGender.setVisibility(View.INVISIBLE);
                        return;
                    }


                // Otherwise the result intent carries only the non-empty trimmed fields; nothing
                // in this class sets the website, so it is added only if the bean already held
                // one.
                String nickname = mUserData.getNickname();
                String website = mUserData.getWebsite();
                String description = mUserData.getSign();
                String email = mUserData.getEmail();
                Intent intent = new Intent();
                if (!StringUtils.isStringNull(nickname))
                    intent.putExtra("Nickname", nickname.trim());
                if (!StringUtils.isStringNull(website))
                    intent.putExtra("Website", website.trim());
                if (!StringUtils.isStringNull(description))
                    intent.putExtra("Description", description.trim());
                if (!StringUtils.isStringNull(email))
                    intent.putExtra("EMAIL", email.trim());
                setResult(RESULT_OK, intent);
                break;
                case EDIT_PERSONAL_INFO_FAIL:
                    // On failure the event's object is the error message, shown to the user and
                    // logged.
                    String error = (String) mainStoreEvent.getObject();
                    ToastHelper.getInstance().showToast(error);
                    Loger.e(tag, error);
                    break;
            }
        }else if(event instanceof AddressEvent){
            // The city label changes at once, but the code goes only into mUserData and is sent
            // with the next update; mSpInfo keeps the old code, so chooseCity still starts from
            // the cached region.
            String hasc = ((AddressEvent) event).getmRegion().getHasc();

            tvCity.setText(HascUtil.hascToCity(hasc));

            mUserData.setHasc(hasc);
        }
    }

    /**
     * Called from onCreate; the matching unregister is in onDestroy.
     */
    public void registerBroadcastReceiver() {
        IntentFilter f = new IntentFilter();
        f.addAction("add_pushmsg");
        f.addAction("CHANGE_AVATAR");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, f);
    }

}
