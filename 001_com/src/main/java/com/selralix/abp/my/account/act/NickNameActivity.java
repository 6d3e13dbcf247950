/*
 * Lets the user edit a nickname and submit it. The current name comes in through the intent extra
 * "string". The save text is enabled only while the typed text is non-blank, differs from that
 * name and differs from the cached user number. Saving builds request parameters and sends them
 * through the Flux action creator, and the result comes back as a store event in
 * onEventMainThread. Back behaviour depends on the cached profile: if it has no real nickname yet,
 * leaving needs a second press within one second and broadcasts "exit_app", otherwise the screen
 * simply finishes.
 */
package com.selralix.abp.my.account.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.EditPersonalStore;
import com.selralix.network.api.ParamApi;
import com.selralix.preferences.AppCache;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.editText.EditTextAutoClear;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class NickNameActivity extends Activity {
    /**
     * Log tag for the Loger calls in onEventMainThread.
     */
    private String tag=getClass().getName();

    @Bind(R.id.ivBack)
    ImageView back;
    @Bind(R.id.tvTitle)
    TextView title;
    @Bind(R.id.rightText)
    TextView rightText;
    @Bind(R.id.etName)
    EditTextAutoClear etName;

    /**
     * Created in initDependencies. The action creator shares this dispatcher, so saves and their
     * results travel the same route.
     */
    private Dispatcher dispatcher;
    private PublicActionsCreator actionsCreator;
    private EditPersonalStore store;
    /**
     * Assigned in init only when the cache reports a logged-in user, and stays null otherwise.
     */
    private MyInformation userInfo;

    /**
     * Time of the last back press that showed the quit note. It starts at 0, so the first press
     * always shows the note, because now minus 0 is far above 1000 ms.
     */
    private long currentTimeMillis;

    /**
     * Cached profile. isSaveEnable and isFinish dereference it, so it must be non-null once
     * onCreate has run.
     */
    MyInformation.DataBean dataBean;

    /**
     * Name the screen was opened with. Typing it back unchanged keeps save disabled.
     */
    String selected = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_personal_nickname);
        ButterKnife.bind(this);
        initDependencies();

        // Read before init because isSaveEnable, which init calls, compares against it.
        dataBean = AppCache.getInstance().getMyInformationData();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
                selected = bundle.getString("string");
        }
        // Prefill the current name with the cursor at its end
        etName.setText(selected);
        Editable etext = etName.getText();
        Selection.setSelection(etext, etext.length());

        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        store = new EditPersonalStore();
        // Registers this activity together with the store, so store results can reach
        // onEventMainThread.
        dispatcher.register(this, store);
    }

    private void init(){
        back.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("");
        rightText.setText(StringUtils.getString(R.string.public_General_Save));
        // Sets the save state for the prefilled text once. The watcher is added afterwards, so
        // from then on it covers only the user's own edits.
        isSaveEnable(selected);
        etName.addTextChangedListener(watcher);

        if(AppCache.getInstance().islogin()){
            userInfo = ParamApi.getInstance().getUserInfo();
        }
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit recomputes whether save is allowed.
            isSaveEnable(s.toString());
        }
    };

    /**
     * Disables the save text and dims it to half alpha when the name is blank, matches the user
     * number, or equals the original name. Otherwise it enables it at full alpha. Example: opened
     * with "abc", typing "abc" disables it, and typing "abcd" enables it.
     */
    private void isSaveEnable( String newNickName){
        if (StringUtils.isStringNull(newNickName)||newNickName.equals(dataBean.getUserno())) {
            rightText.setEnabled(false);
            rightText.setAlpha(0.5f);
        } else if (newNickName.length() == 0||newNickName.equals(selected)){
            rightText.setEnabled(false);
            rightText.setAlpha(0.5f);
        } else{
            rightText.setEnabled(true);
            rightText.setAlpha(1f);
        }

    }

    /**
     * Without a real nickname, a press more than 1000 ms after the last recorded one only shows
     * the quit note and stores the time. Example: a press at t=5000 shows the note, and a press at
     * t=5600 (600 ≤ 1000) broadcasts "exit_app" and finishes.
     */
    @Override
    public void onBackPressed() {
        if(!isFinish()){
            if (System.currentTimeMillis() - currentTimeMillis > 1000) {
                currentTimeMillis = System.currentTimeMillis();
                Toast.makeText(this, R.string.Android_New_QuitNote, Toast.LENGTH_SHORT).show();
            } else {
                Intent mIntent = new Intent("exit_app");
                sendBroadcast(mIntent);
                finish();
                super.onBackPressed();
            }
        }else{
            finish();
        }
    }

    /**
     * True when the cached nickname is non-blank and differs from the user number as text. For
     * example, nickname "12345" with user number 12345 gives false, which means the user has not
     * chosen a name yet.
     */
    private  boolean isFinish(){
        return !StringUtils.isStringNull(dataBean.getNickname()) && !dataBean.getNickname().equals(""+dataBean.getUserno());
    }


    /**
     * The R.id.back branch repeats the double-press logic of onBackPressed but does not call
     * super.
     */
    @OnClick({R.id.back, R.id.rightText})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                if(!isFinish()){
                    if (System.currentTimeMillis() - currentTimeMillis > 1000) {
                        currentTimeMillis = System.currentTimeMillis();
                        Toast.makeText(NickNameActivity.this, R.string.Android_New_QuitNote, Toast.LENGTH_SHORT).show();
                    } else {
                        Intent mIntent = new Intent("exit_app");
                        sendBroadcast(mIntent);
                        finish();
                    }
                }else{
                    finish();
                }

                break;
            case R.id.rightText:
                // Only non-blank names are submitted. The enable rules in isSaveEnable already
                // block unchanged names.
                String nikeName = etName.getText().toString();
                if (!StringUtils.isStringNull(nikeName)) {
                    // The enum constant's name serves as the message key. onEventMainThread maps
                    // the returned operation type back with valueOf.
                    String key = EditPersonalStore.EditPersonalEvent.EDIT_PERSONAL_INFO
                            .name();
                    Map<String, String> map = ParamApi.getInstance().updateName(nikeName);
                    actionsCreator.sendMessageMap(key, map, null);

                }
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(Object object) {
        if (object instanceof EditPersonalStore.EditPersonalEvent) {

            String type = ((EditPersonalStore.MainStoreEvent) object).getOperationType();

            Loger.i(tag,"type:"+type);
            // valueOf throws IllegalArgumentException for any type string that is not an
            // EditPersonalEvent constant name.
            switch (EditPersonalStore.EditPersonalEvent.valueOf(type)) {
                case EDIT_PERSONAL_INFO:
                    // On success the cache is refreshed before the screen closes, so whoever reads
                    // it next sees the new name.
                    AppCache.getInstance().updata();
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_SysTip_NoteModifySucc));
                    finish();
                    break;
                case EDIT_PERSONAL_INFO_FAIL:

                    // On failure the event's payload is the error text, which is shown and logged.
                    // The screen stays open so the user can retry.
                    String throwable = (String) ((EditPersonalStore.MainStoreEvent) object).getObject();
                    ToastHelper.getInstance().showToast(throwable);
                    Loger.e(tag,throwable);
                    break;

            }
        }
    }
}
