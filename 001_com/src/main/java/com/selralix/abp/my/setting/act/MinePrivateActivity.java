/*
 * Shows the privacy switches: four are stored on the server, one is a local home-recommend
 * preference, and one row opens the blacklist screen. init() restores the server switches from the
 * cached account info and the local switch from MyPreferences. Each server switch listener sets
 * its 0/1 field, and initData() then sends all four values. onEventMainThread saves the sent
 * values into the cached info on success and shows the error on failure. The home-recommend switch
 * never contacts the server: it writes the preference, clears ChannelUtil and sends a local
 * broadcast.
 */
package com.selralix.abp.my.setting.act;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ToggleButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.news.main.util.ChannelUtil;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.MinePrivateStore;
import com.selralix.main.act.BasicActivity;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ErrorUtil;
import com.selralix.util.StringUtils;
import com.selralix.widget.SlidingLayout;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class MinePrivateActivity extends BasicActivity {
    private static final String TAG="MinePrivateActivity";
    /**
     * Each of these four holds 1 when its switch is on and 0 when it is off, which is the form
     * sent to the server.
     */
    private int friendCheck = 0;
    private int usernoSearch = 0;
    private int mobileSearch = 0;
    private int commendContacts = 0;
    private MinePrivateStore store;
    private PublicActionsCreator actionsCreator;
    private Dispatcher dispatcher;
    private ToggleButton tbNeedToIdenty, tbByCatches, tbByMobile, tbProvideFriend, tbHomeRecommend;
    private String tag = this.getClass().getName();
    private MyInformation.DataBean info;

    @Override
    protected int getContentView() {
        return R.layout.mine_private;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        if (setSlipRightFinish())
            new SlidingLayout(this).bindActivity(this);
        // initDependencies() comes before init() because restoring a switch to checked fires its
        // listener, and that listener's initData() call needs actionsCreator.
        initDependencies();
        setTitle(StringUtils.getString(R.string.Settings_General_Privacy));
        init();
    }

    private void initView() {
        tbNeedToIdenty = (ToggleButton) findViewById(R.id.tbNeedToIdenty);
        tbByCatches = (ToggleButton) findViewById(R.id.tbByCatches);
        tbByMobile = (ToggleButton) findViewById(R.id.tbByMobile);
        tbProvideFriend = (ToggleButton) findViewById(R.id.tbProvideFriend);
        tbHomeRecommend = (ToggleButton) findViewById(R.id.tbHomeRecommend);

        tbNeedToIdenty.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked)
                friendCheck = 1;
            else
                friendCheck = 0;
            initData();
        });

        tbByCatches.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked)
                usernoSearch = 1;
            else
                usernoSearch = 0;
            initData();
        });

        tbByMobile.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked)
                mobileSearch = 1;
            else
                mobileSearch = 0;
            initData();
        });

        tbProvideFriend.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked)
                commendContacts = 1;
            else
                commendContacts = 0;
            initData();
        });

        // This switch is local only: it compares the stored preference with the switch and acts
        // only when the two differ. For example, when init() sets it to a stored true, the
        // listener sees true on both sides and returns without clearing channels or broadcasting.
        tbHomeRecommend.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The switch stays disabled while the change is handled and is enabled again on both
            // exit paths.
            tbHomeRecommend.setEnabled(false);
            boolean homeRecommendOpen = MyPreferences.getHomeRecommend();
            boolean viewSelected = tbHomeRecommend.isChecked();
            if(viewSelected == homeRecommendOpen){
                tbHomeRecommend.setEnabled(true);
                Log.e(TAG,"viewSelected == homeRecommendOpen");
                return;
            }
            MyPreferences.setHomeRecommend(isChecked);
            // By the time the local broadcast goes out, the preference is already saved and
            // ChannelUtil is already cleared.
            ChannelUtil.getInstance().clear();
            Intent refreshSelectIntent = new Intent("hide_recommend_key");
            LocalBroadcastManager.getInstance(this).sendBroadcast(refreshSelectIntent);
            tbHomeRecommend.setEnabled(true);
        });
        // Opens the blacklist screen without asking for a result, so nothing here changes when it
        // closes.
        findViewById(R.id.layBlacklist).setOnClickListener(view -> {
            Intent intent = new Intent(MinePrivateActivity.this, BlacklistAct.class);
            startActivity(intent);
        });
    }

    private void init() {
        info = MyPreferences.getMyInformationData();
        // Restoring the four server toggles needs the whole info, settings and privacy chain.
        // Without it, they stay unchecked.
        if (info != null && info.getMySettings() != null && info.getMySettings().getPrivacy() != null) {
            // Values are copied exactly as stored, but only a 1 checks a switch; any other number
            // leaves the switch off, yet that number is still sent back on the next change.
            friendCheck = info.getMySettings().getPrivacy().getFriendCheck();
            usernoSearch = info.getMySettings().getPrivacy().getUsernoSearch();
            mobileSearch = info.getMySettings().getPrivacy().getMobileSearch();
            commendContacts = info.getMySettings().getPrivacy().getCommendContacts();

            if (friendCheck == 1)
                tbNeedToIdenty.setChecked(true);
            if (usernoSearch == 1)
                tbByCatches.setChecked(true);
            if (mobileSearch == 1)
                tbByMobile.setChecked(true);
            if (commendContacts == 1)
                tbProvideFriend.setChecked(true);

        }

        // The home-recommend switch is set here even when the cached info is missing.
        boolean homeRecommendOpen = MyPreferences.getHomeRecommend();
        tbHomeRecommend.setChecked(homeRecommendOpen);
    }

    private void initData() {
        String Type = MinePrivateStore.Event.MinePrivate.name();
        Map<String, Object> map = new HashMap<String, Object>();
        // A negative value can only come from the cached privacy object, and it leaves that key
        // out of the request.
        if (friendCheck >= 0)
            map.put("friendCheck", friendCheck + "");
        if (usernoSearch >= 0)
            map.put("usernoSearch", usernoSearch + "");
        if (mobileSearch >= 0)
            map.put("mobileSearch", mobileSearch + "");
        if (commendContacts >= 0)
            map.put("commendContacts", commendContacts + "");
        // Every change sends all four values, not just the one that was switched.
        actionsCreator.sendMessageObjMap(Type, map, null);
    }

    @Subscribe
    public void onEventMainThread(Object data) {
        if (data instanceof MinePrivateStore.MainStoreEvent) {
            MinePrivateStore.MainStoreEvent event = (MinePrivateStore.MainStoreEvent) data;
            // valueOf throws for an operation type that has no matching Event constant; any other
            // constant is ignored.
            switch (MinePrivateStore.Event.valueOf(event.getOperationType())) {
                case MinePrivate:
                    // The success path writes the values just sent into the cached privacy object
                    // from init(), and stores it again so they outlive this screen.
                    if (info == null || info.getMySettings() == null || info.getMySettings().getPrivacy() == null)
                        break;
                    info.getMySettings().getPrivacy().setFriendCheck(friendCheck);
                    info.getMySettings().getPrivacy().setUsernoSearch(usernoSearch);
                    info.getMySettings().getPrivacy().setMobileSearch(mobileSearch);
                    info.getMySettings().getPrivacy().setCommendContacts(commendContacts);
                    MyInformation myInformation = new MyInformation();
                    myInformation.setData(info);
                    MyPreferences.setMyInformation(new Gson().toJson(myInformation));
                    break;
                case  MinePrivate_Fail:
                    String Error = (String) event.getObject();
                    ErrorUtil.error(Error);
                    break;
            }
        }
    }

    /**
     * Registers this activity and its own store with the shared Dispatcher; onDestroy()
     * unregisters the same pair.
     */
    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        store = new MinePrivateStore();
        dispatcher.register(this, store);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(this, store);
    }

    /**
     * This returns true, so init() binds a SlidingLayout to this screen.
     */
    protected boolean setSlipRightFinish() {
        return true;
    }


}
