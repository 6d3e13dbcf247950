/*
 * Shows the push-notification switches and sends each change to the server as soon as it happens.
 * init() restores receive, display and warning from the cached account info in MyPreferences and
 * sets the four toggles to match. Each toggle listener updates its field and calls initData(),
 * which sends all three values as strings through the action creator. The outcome arrives in
 * onEventMainThread as a MainStoreEvent: success rewrites the cached info, and failure shows the
 * error text. The dispatcher registration made in initDependencies() is undone in onDestroy().
 */
package com.selralix.abp.my.setting.act;

import android.os.Bundle;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.MessageRemindStore;
import com.selralix.main.act.BasicActivity;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ErrorUtil;
import com.selralix.util.StringUtils;
import com.selralix.widget.SlidingLayout;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class MessageRemindAct extends BasicActivity {
    private final String tag = getClass().getName();
    private MessageRemindStore store;
    private PublicActionsCreator actionsCreator;
    private Dispatcher dispatcher;
    /**
     * Sound and vibration are two switches on screen but a single warning number in the settings;
     * see updatawarning().
     */
    private ToggleButton tbNeedToIdenty, tbShowNoticeDetail,voice,shake;
    private MyInformation.DataBean info;

    /**
     * These hold the current switch state that initData() sends: receive and display are 0 or 1,
     * and warning runs from 0 to 3.
     */
    private int receive = 0, display = 0,warning = 0;

    @Override
    protected int getContentView() {
        return R.layout.message_reminder;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        if (setSlipRightFinish())
            new SlidingLayout(this).bindActivity(this);
        // initDependencies() must run before init(), because restoring a toggle to checked fires
        // its listener, and that listener's initData() call needs actionsCreator.
        initDependencies();
        setTitle(StringUtils.getString(R.string.Mine_Account_PushNot));
        init();

    }

    private void initView() {
        tbNeedToIdenty = (ToggleButton) findViewById(R.id.tbNeedToIdenty);
        tbShowNoticeDetail = (ToggleButton) findViewById(R.id.tbShowNoticeDetail);
        voice = (ToggleButton) findViewById(R.id.voice);
        shake = (ToggleButton) findViewById(R.id.shake);

       tbNeedToIdenty.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                receive = 1;
            } else {
                receive = 0;
            }
            initData();
        });

        // The sound and vibration listeners ignore isChecked and rebuild warning from both
        // switches, because the combined code needs the state of each.
        voice.setOnCheckedChangeListener((buttonView, isChecked) -> {

            updatawarning();
            initData();
        });

        shake.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updatawarning();
            initData();
        });
        tbShowNoticeDetail = ((ToggleButton) this.findViewById(R.id.tbShowNoticeDetail));
        tbShowNoticeDetail.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                display = 1;
            } else {
                display = 0;
            }
            initData();
        });
    }

    private void init() {

        info = MyPreferences.getMyInformationData();
        if (info != null && info.getMessageSettings() != null) {
            display = info.getMessageSettings().getDisplay();
            receive = info.getMessageSettings().getReceive();
            warning = info.getMessageSettings().getWarning();
            if (receive == 1)
                tbNeedToIdenty.setChecked(true);
            if (display == 1)
                tbShowNoticeDetail.setChecked(true);
            // Only a stored warning from 0 to 3 changes the two switches; any other value leaves
            // both as they are.
            updataWarningUi();
        }
    }

    /**
     * Turns the stored warning code back into the two switch states, the reverse of
     * updatawarning().
     */
    private void updataWarningUi(){
        if(warning==0){
            voice.setChecked(false);
            shake.setChecked(false);
            return;
        }

        if(warning==1){
            voice.setChecked(true);
            shake.setChecked(false);
            return;
        }

        if(warning==2){
            voice.setChecked(false);
            shake.setChecked(true);
            return;
        }

        if(warning==3){
            voice.setChecked(true);
            shake.setChecked(true);
            return;
        }
    }
    /**
     * Encodes the two switches as one code, where sound adds 1 and vibration adds 2; for example,
     * sound off and vibration on gives 2, and both on gives 3.
     */
    private void updatawarning() {

        if(!voice.isChecked() && !shake.isChecked()){
            warning = 0;
            return;
        }

        if(voice.isChecked() && !shake.isChecked()){
            warning = 1;
            return;
        }

        if(!voice.isChecked() && shake.isChecked()){
            warning = 2;
            return;
        }

        if(voice.isChecked() && shake.isChecked()){
            warning = 3;
            return;
        }
    }

    private void  initData(){
        String operationType=MessageRemindStore.Event.MessageSettings.name();
        Map<String,Object> map=new HashMap<>();
         // A negative receive or display can only come from the stored settings, and it leaves
         // that key out of the request; warning is sent every time.
         if(receive >= 0)
            map.put("receive", receive + "");
        if(display >= 0)
            map.put("display", display + "");
         map.put("warning", warning + "");
        // Every change sends the whole set, so the request carries the current value of each
        // switch and not just the one that changed.
        actionsCreator.sendMessageObjMap(operationType,map, null);
    }

    @Subscribe
    public void onEventMainThread(Object data) {
        if (data instanceof MessageRemindStore.MainStoreEvent) {
            MessageRemindStore.MainStoreEvent event = (MessageRemindStore.MainStoreEvent) data;
            // valueOf throws for an operation type that has no matching Event constant; constants
            // other than the two cases below pass through untouched.
            switch (MessageRemindStore.Event.valueOf(event.getOperationType())) {
                case MessageSettings:
                    // On success, the values just sent are copied into the settings object loaded
                    // in init(), and it is stored again so they outlive this screen.
                    if (info == null || info.getMessageSettings() == null)
                        break;
                    info.getMessageSettings().setDisplay(display);
                    info.getMessageSettings().setReceive(receive);
                    info.getMessageSettings().setWarning(warning);
                    MyInformation myInformation = new MyInformation();
                    myInformation.setData(info);
                    MyPreferences.setMyInformation(new Gson().toJson(myInformation));
                    break;
                case  MessageSettings_Fail:
                    // A failure event carries the error message as its object.
                    String Error = (String) event.getObject();
                    ErrorUtil.error(Error);
                    break;
            }
        }
    }



    /**
     * Registers this activity and a new store with the shared Dispatcher; onDestroy() unregisters
     * the same pair.
     */
    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        store = new MessageRemindStore();
        dispatcher.register(this, store);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(this, store);
    }

    protected boolean setSlipRightFinish() {
        return true;
    }
}
