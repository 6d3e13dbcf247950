/*
 * Shows a list of nearby users fetched from the server, lets the user follow them one at a time
 * (through the adapter) or all at once, and then moves on to the home screen. onCreate binds the
 * views, then init creates the adapter, registers a local broadcast receiver and starts the fetch.
 * The response fills the adapter and reveals the header. The adapter's data list is the shared
 * state: the receiver, the batch subscribe and the adapter's own buttons all change the subscribed
 * flag on its NearUser objects and then refresh the whole list. The isRequesting flag allows only
 * one batch subscribe in flight at a time.
 */
package com.selralix.abp.my.login.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.home.act.HomeAct;
import com.selralix.abp.message.chat.model.NearUser;
import com.selralix.abp.my.login.adapter.NearbyFisherAdapter;
import com.selralix.abp.my.main.MyModule;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.SlidingLayout;
import com.fenvirio.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NearbyFisherListActV2 extends AppCompatActivity {
    private LinearLayout llHeader;
    private TextView tvUserNumber;
    private RecyclerView rvFisher;

    /**
     * Created in init with no data and filled by getNearUser; the receiver, the item click
     * listener and subscribeAll all read its data list.
     */
    NearbyFisherAdapter mAdapter;
    /**
     * Shown at the start of init and dismissed in both callbacks of getNearUser.
     */
    LoadingDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_nearby_fisher_list_v2);
        // initView must run before init, because init uses llHeader and rvFisher, which are found
        // here.
        initView();
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        // setSlipRightFinish returns true here, so a SlidingLayout is always bound; a subclass can
        // override the hook to turn it off.
        if(setSlipRightFinish()) {
            SlidingLayout rootView = new SlidingLayout(this);
            rootView.bindActivity(this);
        }
        init();
    }

    private void initView(){
        llHeader = findViewById(R.id.llHeader);
        tvUserNumber = findViewById(R.id.tvUserNumber);
        rvFisher = findViewById(R.id.rvFisher);

        findViewById(R.id.tvNext).setOnClickListener(view -> goToHomeActivity());
        findViewById(R.id.tvSubscribeAll).setOnClickListener(view -> {
            // isRequesting is set before the call and cleared on every exit of subscribeAll and
            // its callbacks, so taps while a batch is pending are ignored.
            if(!isRequesting){
                isRequesting = true;
                subscribeAll();
            }
        });
    }

    private void init(){
        loading = new LoadingDialog(this);
        loading.show();
        // The header stays hidden until a successful response sets the count.
        llHeader.setVisibility(View.GONE);
        mAdapter = new NearbyFisherAdapter(null);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Child clicks come from the avatar area and the name, which are the views the adapter
        // registers; the subscribe button has its own listener. The user number is passed as a
        // string under id, so 12345 becomes "12345".
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            NearUser item = (NearUser)mAdapter.getData().get(position);
            long userNo = item.getUserno();
            Intent intent = new Intent(this,CenterAct.class);
            Bundle bundle = new Bundle();
            bundle.putString("id",String.valueOf(userNo));
            intent.putExtras(bundle);
            startActivity(intent);
        });

        rvFisher.setLayoutManager(new LinearLayoutManager(this));
        rvFisher.setAdapter(mAdapter);

        registerBoradcastReceiver();

        getNearUser();
    }

    /**
     * Listens for SUBSCRIBE_OR_CANCEL so that subscription changes made elsewhere show up in the
     * list; it is paired with the unregister in onDestroy.
     */
    public void registerBoradcastReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("SUBSCRIBE_OR_CANCEL");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in init; without it the manager would keep holding this
        // receiver and, through it, the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("SUBSCRIBE_OR_CANCEL".equals(action)) {
                Bundle bundle = intent.getExtras();
                String actionType = bundle.getString("ACTION", null);
                long userNo = bundle.getLong("USER_NO", -1);
                // A missing action or the default -1 user number means the broadcast has no usable
                // target, so it is dropped.
                if (userNo == -1 || actionType == null) {
                    return;
                }
                // Only the first row with that user number is updated; "ADD" sets subscribed to 1
                // and any other action sets it to 0. The list is refreshed even when no row
                // matched.
                List<NearUser> list = mAdapter.getData();
                for (NearUser user : list) {
                    if (user.getUserno() == userNo) {
                        user.setSubscribed("ADD".equals(actionType) ? 1 : 0);
                        break;
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    private void getNearUser() {
        Map<String, Object> params = new HashMap<>();
        // Offset 0 asks for the first page only; no further pages are requested here.
        params.put("offset",0);
        HttpUtil.getInstance().apiNews().NearUser(params)
                .enqueue(new Callback<NearUser.NearUserBean>() {
                    @Override
                    public void onResponse(Call<NearUser.NearUserBean> call, Response<NearUser.NearUserBean> response) {
                        // The dialog is dismissed before any checks, so it closes on every
                        // response, including error responses.
                        loading.dismiss();
                        // Both an HTTP 200 and a body code of 0 are required; any other response
                        // leaves the header hidden and the list empty, with no message.
                        if (response.code() == 200 && response.body() != null) {
                            if (response.body().getCode() == 0) {
                                List<NearUser> lists = response.body().getData();

                                llHeader.setVisibility(View.VISIBLE);
                                // A null data list counts as 0 users; a list of 8 users fills the
                                // format string with 8.
                                String numText = String.format(StringUtils.getString(R.string.MessagesHome_Contacts_NumAnglerInUse),lists == null ? 0 : lists.size());
                                tvUserNumber.setText(numText);
                                mAdapter.setNewData(lists);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<NearUser.NearUserBean> call, Throwable t) {
                        loading.dismiss();
                        ToastHelper.getInstance().showToast(ErrorUtil.getErrorStr(t));
                    }
                });
    }

    /**
     * Guards the batch subscribe. The tvSubscribeAll click sets it, and every branch below clears
     * it.
     */
    private boolean isRequesting = false;
    private void subscribeAll(){
        List<NearUser> list = mAdapter.getData();
        List<NearUser> notSubscribeList = new ArrayList<>();
        for(int i = 0; i < list.size(); i++){
            NearUser item = list.get(i);
            // Only rows whose subscribed value is 0 are sent: 5 rows with 2 already followed give
            // a batch of 3.
            if(item.getSubscribed() == 0){
                notSubscribeList.add(item);
            }
        }
        // With nothing to send, the flag must still be cleared here, or later taps would be
        // ignored.
        if(notSubscribeList.isEmpty()){
            isRequesting = false;
            return;
        }
        Map<String, Object> params = new HashMap<>();
        long[] targetUserNos = new long[notSubscribeList.size()];
        for(int j = 0; j < notSubscribeList.size(); j++){
            targetUserNos[j] = notSubscribeList.get(j).getUserno();
        }
        // The user numbers go under targetUserNos as a primitive long array, in list order.
        params.put("targetUserNos",targetUserNos);
        MyModule.getInstance().batchSubscribeUser(params, new MyModule.BatchSubscribeUserCallback() {
            @Override
            public void onSubscribeSuccess() {
                // These are the same objects the adapter holds, so setting the flag and refreshing
                // updates the rows in place.
                for(int i = 0; i < notSubscribeList.size(); i++){
                    NearUser item = notSubscribeList.get(i);
                    item.setSubscribed(1);
                }
                mAdapter.notifyDataSetChanged();
                isRequesting = false;
            }

            @Override
            public void onCancelSuccess() {
                // Cancel and failure only release the guard; the rows keep their previous state.
                isRequesting = false;
            }

            @Override
            public void onFail() {
                isRequesting = false;
            }
        });
    }

    private void goToHomeActivity() {
        // Calling finish after starting the home screen removes this screen from the back stack.
        HomeAct.start(this);
        finish();
    }

    /**
     * Hook read once in onCreate; a subclass can return false to skip the swipe-to-close layout.
     */
    protected boolean setSlipRightFinish() {
        return true;
    }
}
