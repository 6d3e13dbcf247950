/*
 * Shows the user's delivery addresses and can also act as an address picker when the "flag" extra
 * is true. The list is refetched through the dispatcher on every onResume, so returning from
 * LocAddAct refreshes it. LocListAdapter reports set-default, delete and item taps through the
 * Event interface, and each request's result comes back in onEventMainThread. In picker mode,
 * finishRequest hands the selected address back with result code 1021.
 */
package com.selralix.abp.my.personal.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.personal.adapter.LocListAdapter;
import com.selralix.abp.my.personal.model.MyAddress;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.UserLocListStore;
import com.selralix.library.flyco.dialog.widget.NormalDialog;
import com.selralix.network.api.ParamApi;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.fenvirio.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class LocListAct extends BaseActivity implements LocListAdapter.Event {

    private RecyclerView mRecyclerView;
    private TextView tvTitle;
    private ImageView ivBack;
    private LocListAdapter adapter;
    private List<MyAddress.DataEntity> sourceList = new ArrayList<>();
    /**
     * Picker mode. When true, the adapter is told so and leaving returns selAddress to the caller.
     */
    private boolean flag;
    private Dispatcher dispatcher;
    private PublicActionsCreator actionsCreator;
    private UserLocListStore store;
    /**
     * Address returned to the caller. It may be preset from the "object" extra, picked
     * automatically after loading, replaced by a tap, or cleared when deleted.
     */
    private MyAddress.DataEntity selAddress;
    /**
     * Remembered so that a successful DelAddress reply can remove the same entry from sourceList.
     */
    private MyAddress.DataEntity delModel;

    /**
     * Address id preferred when picking a selection automatically after the list loads.
     */
    private String mAddressKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_personal_loc_list);

        initView();
        initDependencies();
        init();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        findViewById(R.id.ivBack).setOnClickListener(view -> {
            finishRequest();
        });
        findViewById(R.id.tvAdd).setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // A null "data" entry puts LocAddAct into add mode.
            bundle.putSerializable("data", null);
            Intent intent = new Intent(LocListAct.this, LocAddAct.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });

    }

    private void init() {
        Bundle bundle = getIntent().getExtras();
        // Extras are optional; without them flag stays false and the screen is a plain list.
        if (bundle != null) {

            flag = bundle.getBoolean("flag");
            selAddress = (MyAddress.DataEntity) bundle.getSerializable("object");
            mAddressKey = bundle.getString("address_key");
        }
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText(StringUtils.getString(R.string.MeProfile_ProfileHome_AddressTitle));

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    private void initData() {

        String event = UserLocListStore.Event.GetAddressList.name();
        actionsCreator.sendMessage(event, null);
    }

    @Override
    public void setDefaultAddress(int pos, String addressId) {
        Map<String, String> map = ParamApi.getInstance().setDefaultAddress(addressId);

        String event = UserLocListStore.Event.SetDefaultAddress.name();
        // A successful reply triggers a full reload in onEventMainThread, because the default mark
        // moves between entries.
        actionsCreator.sendMessageMap(event, map, null);
    }

    @Override
    public void itemOnClick(MyAddress.DataEntity data) {
        selAddress = data;
        finishRequest();
    }

    /**
     * Back, the back key and item taps all leave through here. In picker mode the result carries
     * "data", which is null if the selected address was deleted.
     */
    private void finishRequest() {
        if (flag) {
            Intent intent = getIntent();
            Bundle bundle = new Bundle();
            // The launching intent is reused, so its original extras travel back together with
            // "data".
            bundle.putSerializable("data", selAddress);
            intent.putExtras(bundle);
            setResult(1021, intent);
        }
        finish();
    }

    @Override
    public void delAddress(MyAddress.DataEntity data) {

        delModel = data;

        final NormalDialog dialog = new NormalDialog(this);
        dialog.content(StringUtils.getString(R.string.MeProfile_AddNewAddress_AddressDeleteTip))//
                .style(1)
                .titleTextSize(23)
                .isTitleShow(false)
                .btnText(StringUtils.getString(R.string.public_General_Cancel), StringUtils.getString(R.string.public_General_OK))//
                .show();

        dialog.setOnBtnClickL(
                dialog::dismiss,
                () -> {

                    // Deleting the currently selected address clears the selection so it is not
                    // handed back.
                    if (flag && selAddress != null) {

                        if (selAddress.getAddressid().equals(data.getAddressid())) {
                            selAddress = null;
                        }
                    }


                    Map<String, String> map = ParamApi.getInstance().setDefaultAddress(data.getAddressid());
                    String event = UserLocListStore.Event.DelAddress.name();
                    actionsCreator.sendMessageMap(event, map, null);

                    dialog.dismiss();

                });
    }

    @Override
    public void onBackPressed() {

        // The result must be set before super finishes the activity, or the caller would not
        // receive it.
        finishRequest();
        super.onBackPressed();
    }

    @Subscribe
    public void onEventMainThread(Object object) {
        if (object instanceof UserLocListStore.MainStoreEvent) {
            UserLocListStore.MainStoreEvent event = (UserLocListStore.MainStoreEvent) object;
            String eventType = event.getOperationType();
            switch (UserLocListStore.Event.valueOf(eventType)) {
                case GetAddressList:

                    MyAddress respData = (MyAddress) event.getObject();
                    // The server list replaces the local one and the adapter is rebuilt around it.
                    sourceList = respData.getData();

                    setAdapter();
                    // Automatic selection happens only in picker mode with nothing preselected. It
                    // starts from the first entry, then prefers the entry whose id equals
                    // mAddressKey if a key was given, otherwise the first entry with isDefault 1.
                    // For example, with no key, list [A(isDefault 0), B(1)] selects B; with a key
                    // matching nothing, A stays selected.
                    if (flag && selAddress == null) {

                        if (sourceList != null && !sourceList.isEmpty()) {

                            selAddress = sourceList.get(0);
                            for (int i = 0; i < sourceList.size(); i++) {

                                MyAddress.DataEntity d = sourceList.get(i);
                                if (flag && !StringUtils.isStringNull(mAddressKey)) {
                                    if (mAddressKey.equals(sourceList.get(i).getAddressid())) {
                                        selAddress = sourceList.get(i);
                                        break;
                                    }
                                } else {
                                    if (d.getIsDefault() == 1) {
                                        selAddress = d;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    break;
                case GetAddressList_Fail:
                    String message2 = (String) event.getObject();
                    ToastHelper.getInstance().showToast(message2);
                    break;
                case SetDefaultAddress:
                    // The adapter is dropped before refetching; setAdapter builds a new one when
                    // the list arrives.
                    adapter = null;
                    initData();
                    break;
                case SetDefaultAddress_Fail:
                    String message = (String) event.getObject();
                    ToastHelper.getInstance().showToast(message);
                    break;
                case DelAddress:
                    // The entry is removed locally rather than refetched. List.remove(Object)
                    // matches by equals, so delModel must equal the list element.
                    sourceList.remove(delModel);
                    setAdapter();
                    break;
                case DelAddress_Fail:
                    String message1 = (String) event.getObject();
                    ToastHelper.getInstance().showToast(message1);
                    break;
            }
        }
    }

    /**
     * A new adapter is created on every list change, and this screen is reattached as its event
     * listener.
     */
    private void setAdapter() {
        adapter = new LocListAdapter(this, sourceList, flag);
        mRecyclerView.setAdapter(adapter);

        adapter.setEvent(this);

    }


    //初始化数据中心
    private void initDependencies() {
        //数据中心
        dispatcher = Dispatcher.get();
        //事件触发
        actionsCreator = new PublicActionsCreator(dispatcher);
        //仓库
        store = new UserLocListStore();
        //订阅者绑定仓库
        dispatcher.register(this, store);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //订阅者注销仓库
        dispatcher.unregister(this, store);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the list on every resume, including the first one right after onCreate.
        initData();
    }
}
