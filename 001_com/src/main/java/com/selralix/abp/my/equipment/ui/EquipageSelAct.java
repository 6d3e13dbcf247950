/*
 * Shows a paged list of a user's fishing-equipment items and, for the signed-in user's own list,
 * lets them pick items and return the choice. The first resume builds the adapter, registers on
 * EventBus and loads the first page through EquipageUtil. Each later page appends to the shared
 * myEqList, which the adapter and the section decoration both read. Tapping the bottom bar turns
 * the adapter's selection map into an EquipmentBeanCallback, posts it on EventBus and closes the
 * screen. An EquipmentBeanV3 event reloads from the first page, and destruction unregisters the
 * subscriber and starts a combo sync.
 */
package com.selralix.abp.my.equipment.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.my.equipment.adapter.EquipageMainAdapter;
import com.selralix.abp.my.equipment.model.EquipmentBeanCallback;
import com.selralix.abp.my.equipment.model.EquipmentBeanV3;
import com.selralix.abp.my.equipment.util.EquipageUtil;
import com.selralix.abp.my.equipment.util.TitleItemDecoration;
import com.selralix.db.anglerDB.helper.DBEquipmentsComboHelper;
import com.selralix.db.anglerDB.model.EquipmentsCombo;
import com.selralix.db.anglerDB.model.SyncEquipments;
import com.selralix.main.act.BasicActivity;
import com.selralix.main.sync.SyncUtil;
import com.selralix.preferences.AppCache;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.SpannableStringUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.fenvirio.dialog.LoadingDialog;
import com.yanzhenjie.recyclerview.swipe0.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe0.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe0.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 钓组选择
 */
public class EquipageSelAct extends BasicActivity {

    private LinearLayout bottomLay;
    private SwipeMenuRecyclerView rvFishPointList;
    private FrameLayout flHome;
    private TextView tvDataLoading,savePackage;
    long nowTime;
    /**
     * Backing list shared by reference with the adapter and the title decoration; it holds the
     * optional COMBO header item followed by every page loaded so far.
     */
    List<SyncEquipments> myEqList = new ArrayList<>();
    /**
     * Starts as the signed-in user's number and is replaced by the "id" extra whenever the intent
     * has extras; it is compared with that number to set isMyself.
     */
    private String mUserno = String.valueOf(MyPreferences.getUserNo());
    /**
     * Stays false when the intent has no extras; with extras but no "id" key, the fallback to the
     * own number makes it true.
     */
    boolean isMyself;
    EquipageMainAdapter equipageMainAdapter;
    EquipageUtil equipageUtil;
    LoadingDialog loadingDialog;

    /**
     * Value 1 is selection mode, which shows the bottom confirm bar on the own list.
     */
    int mType;//1选择跳转


    /**
     * Puts only "type" in the extras, so the fallback in init makes the screen show the signed-in
     * user's own list.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, EquipageSelAct.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        nowTime = System.currentTimeMillis();
        return R.layout.act_mybait_sel;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        // The confirm click set up here reads equipageUtil and the adapter, which are only
        // assigned in the first onResume.
        initView();
        loadingDialog = new LoadingDialog(this);
        if (getIntent().getExtras() != null) {
            mType= getIntent().getExtras().getInt("type");
            mUserno = getIntent().getExtras().getString("id", String.valueOf(MyPreferences.getUserNo()));
            if(!TextUtils.isEmpty(mUserno)) {
                isMyself = mUserno.equals(String.valueOf(MyPreferences.getUserNo()));
            }
        }
        setTitle(StringUtils.getString(R.string.Mine_Equip_EquipCase));
        // Both getData callbacks dismiss this dialog.
        loadingDialog.show();
    }


    private void initView() {
        rvFishPointList = (SwipeMenuRecyclerView) findViewById(R.id.rvFishPointList);
        flHome = (FrameLayout) findViewById(R.id.flHome);
        savePackage = (TextView) findViewById(R.id.savePackage);
        bottomLay = (LinearLayout) findViewById(R.id.bottomLay);
        tvDataLoading = (TextView) findViewById(R.id.tvDataLoading);
        bottomLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EquipmentBeanCallback selEquipmentBeanCode= new EquipmentBeanCallback();
                // Converts the adapter's selection map into the returned model before posting it
                // to any subscriber.
                selEquipmentBeanCode.setData(equipageUtil.getReturn(equipageMainAdapter.getSelMap()));//处理选择数据

                EventBus.getDefault().post(selEquipmentBeanCode);
                finish();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // isOne limits this block to the first resume, so returning from the add screen does not
        // register twice, rebuild the adapter or reload.
        if (isOne) {
            equipageUtil=EquipageUtil.getInstance();
            EventBus.getDefault().register(this);
            isOne = false;
            // initUi has to run before getData, because getData calls loadMoreEnd on the adapter
            // that initUi creates.
            initUi();
            getData(true);
        }
    }

    /**
     * Page size sent to the server, and also the threshold that marks the last page.
     */
    final int limit = 20;
    /**
     * Number of server items received so far, sent as the next offset. The COMBO header is not
     * counted, so the offset matches the server's list.
     */
    int size;
    private void getData(boolean isInit) {
        if(isInit){
            size=0;
            // Load-more is marked ended while the first page reloads; a full page coming back
            // reopens it below.
            equipageMainAdapter.loadMoreEnd(true);
        }
        Map<String, Object> map = new HashMap<>();
        // The own list is requested without targetUserNo; another user's list names that user.
        if (!isMyself) {
            map.put("targetUserNo", mUserno);
        }
        map.put("limit", limit);
        // The first page sends no offset; later pages send the running size.
        if (!isInit) {
            map.put("offset", size);
        }
        map.put("combinedAble",1);
        equipageUtil.getUserEquipments(map, new EquipageUtil.UserEquipmentsEvent() {
            @Override
            public void succe(List<SyncEquipments> list) {
                loadingDialog.dismiss();
                if (list == null) {
                    list = new ArrayList<>();
                }
                // An empty later page leaves the data alone. An empty first page still goes
                // through sortingData, so old data is cleared and the empty state appears.
                // Example: a full first page of 20 gives size 20 and the next offset 20; a second
                // page of 7 gives size 27 and, being under 20, ends load-more.
                if (isInit || !list.isEmpty()) {
                    size+=list.size();
                    sortingData(list,isInit);
                }
                if (list.size() < limit) {
                    equipageMainAdapter.loadMoreEnd(true);
                } else {
                    equipageMainAdapter.loadMoreComplete();
                }

            }

            @Override
            public void onFail(String message) {
                loadingDialog.dismiss();
                ToastHelper.getInstance().showToast(message);
                // After a failure the footer stops loading and load-more is ended; only a new
                // first-page load reopens it.
                equipageMainAdapter.loadMoreEnd(true);
                equipageMainAdapter.loadMoreComplete();
            }
        });
    }

    /**
     * On the first page, adds a synthetic item (class id COMBO, item type 2) when the local combo
     * table has rows, then replaces myEqList. Later pages only append to it. Either way the views
     * are refreshed.
     */
    private void sortingData(List<SyncEquipments> list,boolean isInit) {
        List<SyncEquipments> mData = new ArrayList<>();
        if (isInit) {//组合数据 网络没保存,未同步
            List< EquipmentsCombo> equipmentsCombos= DBEquipmentsComboHelper.getInstance().query();
            if(equipmentsCombos!=null&&!equipmentsCombos.isEmpty()){
                SyncEquipments syncEquipments=new SyncEquipments();
                syncEquipments.setLgClassId("COMBO");
                syncEquipments.setItemType(2);
                mData.add(syncEquipments);
            }
        }


        mData.addAll(list);
        if(isInit){
            myEqList.clear();
        }
        myEqList.addAll(mData);
        upDataAdapter();
    }

    /**
     * 刷新 RecyclerView
     */
    public void upDataAdapter() {
        // Empty-state views and the confirm-button state are updated before the adapter receives
        // the same myEqList instance it was built with.
        isNodata();
        savePackageUsable();
        equipageMainAdapter.setNewData(myEqList);
        equipageMainAdapter.notifyDataSetChanged();
    }

    private boolean isOne = true;
    EquipmentBeanCallback selEquipmentBeanCode;

    private void initUi() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvFishPointList.setLayoutManager(layoutManager);
        // The add button, swipe menu and, in selection mode, the confirm bar are set up only for
        // the own list.
        if(isMyself){
            setRight(R.drawable.merchant_add, new View.OnClickListener() {
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type",1);
                    EquipageMaxClassAct.startEquipageAc(EquipageSelAct.this, EquipageMainV3Act.class,bundle);
                }
            });
            ivRight.setTextColor(getResources().getColor(R.color.public_button_bg));
            // mSwipeMenuCreator adds no items to either menu.
            rvFishPointList.setSwipeMenuCreator(mSwipeMenuCreator);
            if(mType==1)
                bottomLay.setVisibility(View.VISIBLE);
        }

        // The adapter and the decoration both receive myEqList itself, so later changes to that
        // list reach both of them.
        equipageMainAdapter = new EquipageMainAdapter(myEqList, isMyself, equipageMainAdapterEvent);
        equipageMainAdapter.setPreLoadNumber(limit);
        rvFishPointList.setAdapter(equipageMainAdapter);
        TitleItemDecoration titleItemDecoration=new  TitleItemDecoration(this,myEqList);
        rvFishPointList.addItemDecoration(titleItemDecoration);
        View view = View.inflate(getApplication(), R.layout.act_mybait_footer, null);
        rvFishPointList.addFooterView(view);
        equipageMainAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData(false);
            }
        }, rvFishPointList);
        // Restores the selection cached in AppCache, converted back into the adapter's selection
        // map, so earlier picks appear selected.
        selEquipmentBeanCode = AppCache.getInstance().getEquipmentBeanCode();
        if (selEquipmentBeanCode != null && selEquipmentBeanCode.getData() != null && !selEquipmentBeanCode.getData().isEmpty()) {
            equipageMainAdapter.setSelMap(equipageUtil.modelToSelMap(selEquipmentBeanCode.getData()));//数据转化
        }
    }


    EquipageMainAdapter.EquipageMainAdapterEvent equipageMainAdapterEvent = new EquipageMainAdapter.EquipageMainAdapterEvent() {
        @Override
        public void ChangeSel() {
            // Re-evaluates the confirm button each time the adapter reports a selection change.
            savePackageUsable();
        }
    };


    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
        }
    };

    /**
     * Enables the button with a blue background only when at least one item is selected. A null
     * adapter or an empty selection leaves it disabled and grey.
     */
    public void savePackageUsable(){
        if(equipageMainAdapter!=null&&!equipageMainAdapter.getSelMap().isEmpty()){
            savePackage.setEnabled(true);
            savePackage.setBackgroundResource(R.drawable.public_button_bg_blue);
        }else{
            savePackage.setEnabled(false);
            savePackage.setBackgroundResource(R.drawable.public_button_bg_gray);
        }
    }

    /**
     * Prompt for an empty own list: two lines, the first scaled 1.4 times, with an add icon above.
     * Tapping it opens EquipageMainV3Act with type 1.
     */
    public void showGuideView() {
        tvDataLoading.setVisibility(View.VISIBLE);
        addTopBg();
        SpannableStringBuilder mSpannableBuilder = SpannableStringUtils
                .getBuilder(StringUtils.getString(R.string.Mine_Equip_BaitA))
                .setForegroundColor(ContextCompat.getColor(this, R.color.black))
                .setProportion(1.4f)
                .append("\n" + StringUtils.getString(R.string.Mine_Equip_BaitB))
                .setForegroundColor(ContextCompat.getColor(this, R.color.black))
                .create();
        tvDataLoading.setText(mSpannableBuilder);
        tvDataLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type",1);
                EquipageMainV3Act.startEquipageAc(EquipageSelAct.this, EquipageMainV3Act.class,bundle);
            }
        });
    }


    private void addTopBg() {
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_mybait_add);
        // setCompoundDrawables draws with the drawable's bounds, so they are set to its minimum
        // size first; with empty bounds the icon would have no size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvDataLoading.setCompoundDrawables(null, drawable, null, null);
    }

    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof EquipmentBeanV3) {
            getData(true);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made on the first resume, then asks SyncUtil to sync equipment
        // combos.
        EventBus.getDefault().unregister(this);
        SyncUtil.getInstance().equipageComboSync();
    }

    /**
     * An empty list hides the list container and bottom bar. Another user's empty list gets a
     * plain message; the own one gets the guide and keeps the bar in selection mode. A non-empty
     * list is shown, with the bar only for the own list in selection mode.
     */
    private void isNodata() {
        if (myEqList == null || myEqList.isEmpty()) {
            tvDataLoading.setVisibility(View.VISIBLE);
            flHome.setVisibility(View.GONE);
            bottomLay.setVisibility(View.GONE);
            if (!isMyself) {
                tvDataLoading.setText(StringUtils.getString(R.string.Mine_Equip_UserHasNoBait));
            } else {
                showGuideView();
                if(mType==1)
                    bottomLay.setVisibility(View.VISIBLE);
            }
        } else {
            tvDataLoading.setVisibility(View.GONE);
            flHome.setVisibility(View.VISIBLE);
            if (!isMyself) {
                bottomLay.setVisibility(View.GONE);
            } else {
                if(mType==1)
                    bottomLay.setVisibility(View.VISIBLE);
            }
        }

    }
}
