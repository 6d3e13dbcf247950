/*
 * Shows the user's phone contacts who already use the app, and lets the user follow them, send
 * friend requests one by one or to all, or move on to the nearby list. On start it shows a loading
 * dialog and asks for the contacts permission; on success it asks the PhoneContactStore for data,
 * which comes back through myEmitStoreChange, and on refusal it goes straight to the nearby
 * screen. The friends list is shared by the item click handler, the broadcast receiver and the
 * add-all action, and is only filled once INIT_DATA arrives. A local SEND_FRIENDS broadcast marks
 * a contact as requested.
 */
package com.selralix.abp.my.login.act;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.message.others.act.SendFriendRequestAct;
import com.selralix.model.PhoneInfo;
import com.selralix.abp.my.account.util.CharacterParser;
import com.selralix.abp.my.login.adapter.ContactInUseAdapter;
import com.selralix.abp.my.main.MyModule;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.androidFlux.stores.PhoneContactStore;
import com.selralix.network.model.PublicRetCode;
import com.selralix.network.socket.RequestChatService;
import com.selralix.preferences.AppCache;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.LanguageUtil;
import com.selralix.util.Loger;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.permission.PermissionUtil;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.SlidingLayout;
import com.selralix.widget.window.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.protocol.PomeloMessage;
import com.melderex.pomelo.websocket.OnDataHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 联系人列表界面
 */


public class FindContactListActV2 extends AppCompatActivity implements PhoneContactStore.PhoneContactEvent {
    String tag = "FindContactListActV2";
    private Context mContext;
    private Activity mActivity;
    @Bind(R.id.tvNext)
    TextView tvNext;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.llHeader)
    LinearLayout llHeader;
    @Bind(R.id.rvContact)
    RecyclerView rvContact;
    @Bind(R.id.tvUserNumber)
    TextView tvUserNumber;
    @Bind(R.id.tvAddFriendAll)
    TextView tvAddFriendAll;
    private PhoneContactStore store;
    LoadingDialog loading;
    ContactInUseAdapter mAdapter;
    /**
     * Adapter click positions are used directly as indices into this list, which lines up because
     * the adapter starts empty and later receives this list's items in the same order.
     */
    List<PhoneInfo> friends = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_find_contact_list_v2);
        // Binding must follow setContentView so the ids resolve, and precede init, which uses
        // rvContact and llHeader.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        // setSlipRightFinish returns true here, so the sliding layout is always attached; a
        // subclass can override it to leave the swipe-to-close off.
        if (setSlipRightFinish()){
            SlidingLayout rootView= new SlidingLayout(this);

            rootView.bindActivity(this);
        }

        init();
    }
    @Override
    protected void onResume() {
        super.onResume();
        /** ==== 友盟 统计 ==*/
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        /** ==== 友盟 统计==*/
        MobclickAgent.onPause(this);
    }

    private void init() {

        mContext = this;
        mActivity = this;
        // The store reports back to this activity through myEmitStoreChange, so it must exist
        // before the permission callback calls getInitData.
        store = new PhoneContactStore(this, this);

        loading = new LoadingDialog(this);
        // The dialog stays up until a store event or a permission refusal dismisses it.
        loading.show();

        // Paired with the unregister in onDestroy.
        registerBoradcastReceiver();

        mAdapter = new ContactInUseAdapter(friends);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                switch (id) {
                    case R.id.tvNickname:
                    case R.id.ivHeader:
                        goToPersonalPage(position);
                        break;
                    case R.id.btAddFriend:
                        // The contact is taken from friends by adapter position, so friends and
                        // the adapter must hold the same order.
                        final PhoneInfo phoneInfo=friends.get(position);
                        // Only a contact with subscribed 0 is followed first, and the success
                        // callback sets the flag to 1 on this same object; the friend request
                        // screen opens either way, without waiting for the follow result.
                        if (phoneInfo.getSubscribed()==0){

                            MyModule.getInstance().subscribeUser(Long.valueOf(phoneInfo.getUserno()), new MyModule.SubscribeUserCallBack() {
                                @Override
                                public void onSubscribeSuccess() {
                                    phoneInfo.setSubscribed(1);
                                }

                                @Override
                                public void onFail() {
                                    Loger.e(tag,"subscribeUser fail.");
                                }

                                @Override
                                public void onCancelSuccess() {

                                }
                            });
                        }
                        Intent it = new Intent(mActivity, SendFriendRequestAct.class);
                        Bundle b = new Bundle();
                        b.putString("userno", phoneInfo.getUserno() + "");
                        it.putExtras(b);
                        startActivity(it);
                        overridePendingTransition(R.anim.push_bottom_in, 0);

                        break;
                }
            }
        });
        rvContact.setLayoutManager(new LinearLayoutManager(mContext));
        rvContact.setAdapter(mAdapter);
        // The header with the count and the add-all button stays hidden until INIT_DATA brings at
        // least one contact.
        llHeader.setVisibility(View.GONE);
        PermissionUtil.getInsatance().requestPermission(FindContactListActV2.this, PermissionUtil.PermissionEnum.READ_CONTACTS, new PermissionUtil.Callback() {
            @Override
            public void onSuccess() {
                // The result comes back through myEmitStoreChange, which dismisses the loading
                // dialog.
                store.getInitData(1);
            }

            @Override
            public void onFail() {
                loading.dismiss();
                // Without contacts access there is nothing to show, so the screen moves on to the
                // nearby list and finishes itself.
                goToNearByFisherAct();

            }
        });


    }

    @Override
    public void myEmitStoreChange(String msg, Object obj) {
        // The message string is turned back into an enum value, so it must match an Event name
        // exactly; an unknown name makes valueOf throw IllegalArgumentException.
        PhoneContactStore.Event event = PhoneContactStore.Event.valueOf(msg);
        switch (event) {
            case INIT_DATA:
                loading.dismiss();
                // A null or empty result only dismisses the loading dialog, leaving the header
                // hidden and the list empty.
                friends = (List<PhoneInfo>) obj;
                if (friends != null && friends.size() > 0) {
                    Loger.i(tag, "---size---" + friends.size());
                    llHeader.setVisibility(View.VISIBLE);
                    // The string resource holds a placeholder for the count; with 3 contacts the
                    // template is formatted with 3.
                    String text = String.format(StringUtils.getString(R.string.MessagesHome_Contacts_NumContactInUse), friends.size());
                    tvUserNumber.setText(text);
                    addAdapterData(friends);

                }
                break;
            case MATCHING_NODATA://无匹配数据
                loading.dismiss();

                break;
            case MATCHING_FAILURE://加载失败

                loading.dismiss();
                // On failure the payload must be a String, which is shown as a toast.
                String error = (String) obj;
                ToastHelper.getInstance().showToast(error);
                break;
            default:
                break;
        }
    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("SEND_FRIENDS");
        LocalBroadcastManager.getInstance(FindContactListActV2.this).registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * When a SEND_FRIENDS broadcast carries a userno extra, the first contact with that number
     * gets status 100 and only its row is redrawn; a number not in the list changes nothing.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("SEND_FRIENDS")) {
                Bundle bundle = intent.getExtras();
                String userno = bundle.getString("userno");

                if (friends != null && friends.size() > 0) {
                    for (int i = 0; i < friends.size(); i++) {
                        if (friends.get(i).getUserno().equals(userno)) {
                            friends.get(i).setStatus(100);
                            mAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }

        }

    };

    /**
     * 添加至mAdapter
     *
     * @param obj
     */
    private void addAdapterData(List<PhoneInfo> obj) {
        // fillData sets sort keys on the given items and returns the same list, so friends keeps
        // pointing at the store's list while its items are appended to the adapter's data.
        friends = fillData(obj);
        mAdapter.addData(friends);

    }

    private void goToPersonalPage(int position) {
        Intent inten = new Intent(mActivity, CenterAct.class);
        Bundle bun = new Bundle();
        bun.putString("id", friends.get(position).getUserno() + "");
        inten.putExtras(bun);
        startActivity(inten);
    }

    /**
     * Gives each contact a one-character sort key from its phone name and returns the list it was
     * given. In Chinese mode the key is the first letter of the name's spelling, in English mode
     * the name's first character; in both, anything outside A to Z and any empty name become #, so
     * "anna" gives A and "9 Lives" gives #. Any other language setting keeps the upper-cased first
     * character even when it is not a letter.
     */
    private List<PhoneInfo> fillData(List<PhoneInfo> date) {
        String letters;

        List<String> lettersList = new ArrayList<>();

        for (PhoneInfo sortModel : date) {
            //通过名称取首字母
            if (LanguageUtil.getInstance().isChina()) {
                String names = sortModel.getPhoneName();
                if (!StringUtils.isStringNull(names)) {

                    String pinyin = CharacterParser.cn2FirstSpell(names);
                    if (!StringUtils.isStringNull(pinyin) && pinyin.length() > 0) {
                        String sortString = pinyin.substring(0, 1).toUpperCase();

                        if (sortString.matches("[A-Z]")) {
                            letters = sortString.toUpperCase();
                        } else {
                            letters = "#";
                        }
                    } else {
                        letters = "#";
                    }
                } else {
                    letters = "#";
                }
            } else if (LanguageUtil.getInstance().isEnSetting()) {
                String sortString = StringUtils.isStringNull(sortModel.getPhoneName()) ? "#" : sortModel.getPhoneName().substring(0, 1).toUpperCase();

                if (sortString.matches("[A-Z]")) {
                    letters = sortString.toUpperCase();
                } else {
                    letters = "#";
                }


            } else {
                // The key is used whatever character it is; the continue skips the shared
                // setSortLetters below because the key is already set.
                String sortString = StringUtils.isStringNull(sortModel.getPhoneName()) ? "#" : sortModel.getPhoneName().substring(0, 1).toUpperCase().trim();
                sortModel.setSortLetters(sortString);
                lettersList.add(sortString);
                continue;
            }
            sortModel.setSortLetters(letters);
        }

        return date;
    }

    @OnClick({R.id.tvNext, R.id.tvAddFriendAll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvNext:
                goToNearByFisherAct();
                break;
            case R.id.tvAddFriendAll:
                // One tap follows every unfollowed contact and then sends a friend request to
                // every contact.
                subscribeAll();
                addFriendAll();
                break;
        }
    }

    /**
     * 批量关注
     */
    private void subscribeAll() {
        // Works on the adapter's data rather than friends, collecting contacts with subscribed 0
        // into a single batch; nothing is sent when every contact is already followed.
        List<PhoneInfo> phoneInfoList =mAdapter.getData();
        final List<PhoneInfo> notSubscribeList = new ArrayList<>();
        for (int j=0;j<phoneInfoList.size();j++){
            PhoneInfo phoneInfo = phoneInfoList.get(j);
            if (phoneInfo.getSubscribed() == 0) {
                notSubscribeList.add(phoneInfo);
            }
        }
        if (notSubscribeList.size()>0){
            Map<String, Object> params = new HashMap<>();
            long[] targetUserNos = new long[notSubscribeList.size()];
            for (int i=0;i<notSubscribeList.size();i++){
                // Long.valueOf throws NumberFormatException for a user number that is not numeric.
                targetUserNos[i]= Long.valueOf(notSubscribeList.get(i).getUserno());
            }

            params.put("targetUserNos",targetUserNos);
            MyModule.getInstance().batchSubscribeUser(params, new MyModule.BatchSubscribeUserCallback() {
                @Override
                public void onSubscribeSuccess() {
                    // Flags become 1 only after the batch call succeeds; a failure leaves them at
                    // 0, so a later tap includes them again.
                    for (int i=0;i<notSubscribeList.size();i++){
                        notSubscribeList.get(i).setSubscribed(1);
                    }
                }

                @Override
                public void onCancelSuccess() {

                }

                @Override
                public void onFail() {

                }
            });
        }


    }

    /**
     * 一键添加好友
     */
    private void addFriendAll() {
        // The same greeting, formatted with the current user's nickname, goes with every request.
        String iam = String.format(StringUtils.getString(R.string.MessagesHome_AddFriend_IAm), AppCache.getInstance().getMyInformationData().getNickname());
        if (friends != null && friends.size() > 0) {
            for (int i = 0; i < friends.size(); i++) {
                PhoneInfo itemData=friends.get(i);
                try {
                    // The loop index is copied into a final local so each reply callback logs the
                    // position of its own contact.
                    final int finalI = i;
                    RequestChatService.getInstance().addFriend(StringUtils.toLong(itemData.getUserno()), iam, new OnDataHandler() {

                        @Override
                        public void onData(PomeloMessage.Message message) {
                            String json = message.getBodyJson().toString();
                            Loger.i(tag, "发送好友验证：" + json);
                            getMsd(json, finalI);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (PomeloException e) {
                    e.printStackTrace();
                }
            }
            // The toast and the move to the nearby screen happen right after the requests are
            // sent, without waiting for any reply.
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_SysTip_NoteSendSucc));
            goToNearByFisherAct();
        }

    }

    /**
     * Parses a friend-request reply into PublicRetCode and logs it with the contact's position
     * only when the code is 200; other codes are not acted on.
     */
    private void getMsd(String json, int pos) {
        PublicRetCode ret = (PublicRetCode) JsonParserHelper.getInstance().gsonObj(json, PublicRetCode.class);
        if (ret.getCode() == 200) {
            Loger.i(tag, json + "-------------pos:" + pos);

        }
    }

    private void goToNearByFisherAct() {
        // Finishing after starting the next screen keeps this one out of the back stack.
        Intent inten = new Intent(this, NearbyFisherListActV2.class);
        startActivity(inten);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver added in init; ButterKnife.unbind then nulls the bound view fields.
        LocalBroadcastManager.getInstance(FindContactListActV2.this).unregisterReceiver(mBroadcastReceiver);
        ButterKnife.unbind(this);
    }

    protected boolean setSlipRightFinish(){
          return true;
    }
}
