/*
 * Shows a user's equipment list, loaded from EquipageUtil.getUserEquipments in pages of `limit`
 * items. The first onResume builds the UI, creating the list adapter in initUi, and then fetches
 * the first page; later pages come from the adapter's load-more callback. For the current user the
 * screen also offers swipe-to-delete, selecting items and saving the selection as a named combo.
 * Combos are stored through DBEquipmentsComboHelper and then synced. In type 1 mode a bottom bar
 * posts the selection over EventBus and closes the screen. myEqList is shared by the adapter and
 * the title decoration, so it is changed in place, and comboList is re-read from the database
 * whenever the combo row refreshes.
 */
package com.selralix.abp.my.equipment.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.equipment.adapter.EquipageComboAdapter;
import com.selralix.abp.my.equipment.adapter.EquipageMainAdapter;
import com.selralix.abp.my.equipment.model.EquipmentBeanCallback;
import com.selralix.abp.my.equipment.model.EquipmentBeanV3;
import com.selralix.abp.my.equipment.util.EditingSuiteNameDialog;
import com.selralix.abp.my.equipment.util.EquipageUtil;
import com.selralix.abp.my.equipment.util.TitleItemDecoration;
import com.selralix.db.anglerDB.helper.DBEquipmentsComboHelper;
import com.selralix.db.anglerDB.helper.DBSyncEquipmentsHelper;
import com.selralix.db.anglerDB.model.EquipmentsCombo;
import com.selralix.db.anglerDB.model.SyncEquipments;
import com.selralix.db.publicDB.model.Name;
import com.selralix.library.flyco.dialog.widget.NormalDialog;
import com.selralix.main.act.BasicActivity;
import com.selralix.main.sync.SyncUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Global;
import com.selralix.util.SpannableStringUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.fenvirio.dialog.LoadingDialog;
import com.lorvedex.base.DensityUtils;
import com.yanzhenjie.recyclerview.swipe0.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe0.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe0.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe0.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @类描述：我的装备Act
 *
 */
public class MyEquipageAct extends BasicActivity {

    /**
     * Swipe-capable equipment list; its swipe menu is attached only when viewing the current
     * user's own equipment.
     */
    private SwipeMenuRecyclerView rvFishPointList;

    EquipageMainAdapter equipageMainAdapter;
    /**
     * The same list instance is handed to EquipageMainAdapter and TitleItemDecoration, so it must
     * be cleared and appended in place, never replaced.
     */
    List<SyncEquipments> myEqList = new ArrayList<>();

    /**
     * Starts as the current user; init overwrites it with the "id" extra, which falls back to the
     * same user number when absent.
     */
    private String mUserno = String.valueOf(MyPreferences.getUserNo());

    LoadingDialog loadingDialog;

    /**
     * Stays false when the intent has no extras, even though mUserno then still holds the current
     * user's number.
     */
    boolean isMyself;

    private String mNickname;

    EquipageUtil equipageUtil;
    private FrameLayout flHome;
    private RecyclerView packageRv;
    private TextView savePackage;
    private LinearLayout titleLay;

    final int MENU_DELETE = 0;

    /**
     * The "type" extra; 0 when absent. Value 1 shows the bottom bar that hands the selection back
     * to the caller.
     */
    int mType;
    private LinearLayout bottomLay;

    /**
     * Reloaded from the database on every updataComboAdapter call; positions from the combo
     * adapter's callbacks index into this list.
     */
    List<EquipmentsCombo> comboList = new ArrayList<>();
    private TextView tvDataLoading;
    private RelativeLayout addPackageRel;
    EquipageComboAdapter equipageComboAdapter;
    /**
     * Page size; also the adapter's preload count, and any page shorter than this ends paging.
     */
    final int limit = 20;
    /*****为true时 点击添加前先发送关闭装备主页的广播******/
    boolean showMyEquipage;

    @Override
    protected int getContentView() {
        return R.layout.act_mybait;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        loadingDialog = new LoadingDialog(this);

        if (getIntent().getExtras() != null) {
            mType = getIntent().getExtras().getInt("type");
            mUserno = getIntent().getExtras().getString("id", String.valueOf(MyPreferences.getUserNo()));
            mNickname = getIntent().getExtras().getString("name", "");
            showMyEquipage=getIntent().getExtras().getBoolean("flag",false);
            // isMyself is set only when the id is non-empty, so an empty "id" extra makes the
            // screen act as another user's box.
            if (!TextUtils.isEmpty(mUserno))
                isMyself = mUserno.equals(String.valueOf(MyPreferences.getUserNo()));
        }

        if (isMyself)
            setTitle(StringUtils.getString(R.string.Mine_Main_MYBOX));
        else {
            if (!TextUtils.isEmpty(mNickname))
                setTitle(String.format(StringUtils.getString(R.string.Mine_Main_box), mNickname));
            else
                setTitle(StringUtils.getString(R.string.Mine_Equip_EquipCase));
        }

        // Dismissed by either callback of the first getData request.
        loadingDialog.show();

    }

    private void initView() {
        rvFishPointList = findViewById(R.id.rvFishPointList);
        flHome = findViewById(R.id.flHome);
        packageRv = findViewById(R.id.packageRv);
        savePackage = findViewById(R.id.savePackage);
        titleLay = findViewById(R.id.titleLay);
        bottomLay = findViewById(R.id.bottomLay);
        tvDataLoading = findViewById(R.id.tvDataLoading);
        addPackageRel = findViewById(R.id.addPackageRel);

        // Converts the adapter's selection map with getReturn, posts it for whoever opened this
        // screen in type 1 mode, then closes; equipageUtil exists by then because it is set in the
        // first onResume.
        bottomLay.setOnClickListener(v -> {
            EquipmentBeanCallback callback = new EquipmentBeanCallback();
            callback.setData(equipageUtil.getReturn(equipageMainAdapter.getSelMap()));
            EventBus.getDefault().post(callback);
            finish();
        });
        savePackage.setOnClickListener(v -> {
            savePackage();
        });

    }



    /**
     * Guards one-time setup so later resumes do not reload; later refreshes arrive through the
     * EquipmentBeanV3 EventBus event.
     */
    boolean isOne = true;

    @Override
    protected void onResume() {
        super.onResume();
        // Order matters: equipageUtil and the adapter (built in initUi) must exist before getData,
        // which calls the adapter right away.
        if (isOne) {
            equipageUtil = EquipageUtil.getInstance();
            EventBus.getDefault().register(this);
            isOne = false;
            initUi();
            getData(true);
        }
    }

    /**
     * Number of items loaded so far; used as the offset of the next page.
     */
    int size;

    private void getData(boolean isInit) {
        if (isInit) {
            size = 0;
            // A refresh resets the offset and ends load-more until the first page answers; a full
            // page turns it back on through loadMoreComplete.
            equipageMainAdapter.loadMoreEnd(true);
        }
        Map<String, Object> map = new HashMap<>();
        if (!isMyself)
            map.put("targetUserNo", mUserno);
        map.put("limit", limit);
        // The first page sends no offset; later pages send the running count, so after two full
        // pages the third request asks for offset 40.
        if (!isInit) {
            map.put("offset", size);
        }
        equipageUtil.getUserEquipments(map, new EquipageUtil.UserEquipmentsEvent() {
            @Override
            public void succe(List<SyncEquipments> syncEquipments) {
                if (syncEquipments == null) {
                    syncEquipments = new ArrayList<>();
                }
                // An empty later page is dropped, but the first page is always applied, even when
                // empty, so the old list is cleared and the empty view appears.
                if (isInit || !syncEquipments.isEmpty()) {
                    size += syncEquipments.size();
                    sortingData(syncEquipments, isInit);
                }
                // A page of 20 keeps load-more active; a page of 7 means the end was reached.
                if (syncEquipments.size() < limit) {
                    equipageMainAdapter.loadMoreEnd(true);
                } else {
                    equipageMainAdapter.loadMoreComplete();
                }

                loadingDialog.dismiss();
            }

            @Override
            public void onFail(String errCode) {
                loadingDialog.dismiss();
                ToastHelper.getInstance().showToast(errCode);
                // On failure paging is ended, so the user must re-enter or trigger a refresh to
                // retry.
                equipageMainAdapter.loadMoreEnd(true);
                equipageMainAdapter.loadMoreComplete();
            }
        });


    }


    private void sortingData(List<SyncEquipments> syncEquipments, boolean isInit) {
        if (isMyself) {
            if (isInit) {
                titleLay.setVisibility(View.VISIBLE);
            }
        }

        // Clears rather than reassigns, because the adapter and decoration hold this same list.
        if (isInit)
            myEqList.clear();
        myEqList.addAll(syncEquipments);
        upDataAdapter();
    }

    /**
     * Empty-state views and the save-button state are recomputed before the adapter is given the
     * list.
     */
    public void upDataAdapter() {
        isNodata();
        savePackageUsable();

        equipageMainAdapter.setNewData(myEqList);
        equipageMainAdapter.notifyDataSetChanged();
    }


    private void initUi() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(MyEquipageAct.this);
        rvFishPointList.setLayoutManager(mLayoutManager);

        // Only the owner gets the add button, the swipe delete menu and the combo row; the bottom
        // bar is only shown when the screen was opened in type 1 mode.
        if (isMyself) {
            setRight(R.drawable.merchant_add, (v) -> {
                // When flagged, a local broadcast closes the equipment main screen before a new
                // one is opened.
                if(showMyEquipage){//若是显示我的装备 则加这个广播即可
                    Intent intent = new Intent("CLOSE_EquipageMain");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                }
                Bundle b = new Bundle();
                b.putInt("type", 1);
                startEquipageAc(MyEquipageAct.this, EquipageMainV3Act.class, b);
            });

            ivRight.setTextColor(getResources().getColor(R.color.public_button_bg));

            rvFishPointList.setSwipeMenuCreator(mSwipeMenuCreator);
            rvFishPointList.setSwipeMenuItemClickListener(mMenuItemClickListener);
            packageRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            // Builds the combo adapter with no preselected combo; its click handlers only use
            // equipageMainAdapter later, after it is created below.
            updataComboAdapter(null);
            addPackageRel.setVisibility(View.VISIBLE);
            if (mType == 1)
                bottomLay.setVisibility(View.VISIBLE);

        }
        // The callback re-runs savePackageUsable whenever the adapter's selection changes.
        equipageMainAdapter = new EquipageMainAdapter(myEqList, isMyself, equipageMainAdapterEvent
        );
        equipageMainAdapter.setPreLoadNumber(limit);
        rvFishPointList.setAdapter(equipageMainAdapter);
        rvFishPointList.addItemDecoration(new TitleItemDecoration(MyEquipageAct.this, myEqList));
        /** 添加底部空白的view */
        View inflateFoot = View.inflate(getApplication(), R.layout.act_mybait_footer, null);
        rvFishPointList.addFooterView(inflateFoot);

        // Each load-more appends the next page, offset by the current size.
        equipageMainAdapter.setOnLoadMoreListener(() -> {
            getData(false);
        }, rvFishPointList);

        // Copies the row's ids into an EquipmentBeanV3, with lgClassId used as the big category
        // id, and passes it as "object" to the detail screen.
        equipageMainAdapter.setOnItemClickListener((adapter, view, position) -> {
            SyncEquipments bean = (SyncEquipments) adapter.getData().get(position);
            EquipmentBeanV3 mBait = new EquipmentBeanV3();
            mBait.setEquipmentId(bean.getEquipmentId());
            mBait.setBrandId(bean.getBrandId());
            mBait.setBigCategoryId(bean.getLgClassId());
            mBait.setName(Name.getLangKey(bean.getName()));
            Bundle b = new Bundle();
            b.putSerializable("object", mBait);
            startEquipageAc(MyEquipageAct.this, EquipageDetailedV3Act.class, b);

        });

    }

    /**
     * Saving needs more than one selected entry: with 1 selected the button stays grey, with 2 it
     * turns blue. The null check covers calls made before initUi creates the adapter.
     */
    public void savePackageUsable() {
        if (equipageMainAdapter != null && equipageMainAdapter.getSelMap().size() > 1) {
            savePackage.setEnabled(true);
            savePackage.setBackgroundResource(R.drawable.public_button_bg_blue2);
            if (mType == 1) {
                bottomLay.setEnabled(true);
                bottomLay.setBackgroundColor(getResources().getColor(R.color.public_button_bg));

            }
        } else {
            savePackage.setEnabled(false);
            savePackage.setBackgroundResource(R.drawable.public_button_bg_gray);
            if (mType == 1) {
                bottomLay.setEnabled(false);
                bottomLay.setBackgroundColor(getResources().getColor(R.color.public_press_pressed));
            }

        }

    }

    /****
     * 保存装备
     */
    private void savePackage() {
        // With no combo selected, the user only names a new combo; with one selected, they choose
        // between a new combo and overwriting the selected one.
        if (equipageComboAdapter == null || equipageComboAdapter.getSel() == null) {
            new EditingSuiteNameDialog(MyEquipageAct.this, str -> {
                EquipmentsCombo equipmentsCombo = equipageUtil.savePackage(equipageMainAdapter.getSelMap(), str, null);
                // After creating a combo, both the combo highlight and the item selection are
                // cleared, and then updataComboAdapter highlights the new combo.
                equipageComboAdapter.setSel(null);
                equipageMainAdapter.clearSelMap();
                updataComboAdapter(equipmentsCombo);
            }).show();
        } else {
            /*****覆盖编辑*****/
            equipageUtil.showCreateCombo(new EquipageUtil.CreateComboEvent() {
                @Override
                public void create() {
                    new EditingSuiteNameDialog(MyEquipageAct.this, str -> {
                        EquipmentsCombo equipmentsCombo = equipageUtil.savePackage(equipageMainAdapter.getSelMap(), str, null);
                        updataComboAdapter(equipmentsCombo);
                        SyncUtil.getInstance().equipageComboSync();
                    }).show();
                }

                @Override
                public void cover() {
                    // Overwrite passes no name and the selected combo, so savePackage updates that
                    // combo from the current selection.
                    EquipmentsCombo equipmentsCombo = equipageUtil.savePackage(equipageMainAdapter.getSelMap(), null, equipageComboAdapter.getSel());
                    updataComboAdapter(equipmentsCombo);
                    SyncUtil.getInstance().equipageComboSync();
                }
            }, this);
        }
    }

    EquipageMainAdapter.EquipageMainAdapterEvent equipageMainAdapterEvent = () -> MyEquipageAct.this.savePackageUsable();


    /**
     * Re-reads all combos from the database, so comboList positions match the rows shown. The
     * first call builds the adapter and its listeners; later calls only swap in the data and
     * highlight the given combo when one is passed.
     */
    private void updataComboAdapter(EquipmentsCombo equipmentsCombos) {
        comboList = DBEquipmentsComboHelper.getInstance().query();

        if (equipageComboAdapter == null) {
            equipageComboAdapter = new EquipageComboAdapter(comboList);
            packageRv.setAdapter(equipageComboAdapter);

            equipageComboAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                if (view.getId() == R.id.del) {
                    showDelComboDialog(position);

                }
            });

            equipageComboAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Tapping the highlighted combo clears both selections; tapping another combo
                // highlights it and loads its items into the list's selection via modelToSelMap.
                if (equipageComboAdapter.isSel(comboList.get(position))) {//表示选取了
                    equipageComboAdapter.setSel(null);
                    equipageMainAdapter.setSelMap(new HashMap<>());
                } else {
                    equipageComboAdapter.setSel(comboList.get(position));
                    equipageMainAdapter.setSelMap(equipageUtil.modelToSelMap(comboList.get(position)));
                }
            });
        } else {
            if (equipmentsCombos != null) {
                equipageComboAdapter.setSel(equipmentsCombos);
            }
            equipageComboAdapter.setNewData(comboList);


        }

    }

    public void showDelComboDialog(int position) {
        final NormalDialog dialog = new NormalDialog(MyEquipageAct.this);
        dialog.content(StringUtils.getString(R.string.Lottery_Homepage_DeletePackage))//
                .style(1)//
                .title(StringUtils.getString(R.string.public_General_Notice))
                .btnText(StringUtils.getString(R.string.public_General_Cancel), StringUtils.getString(R.string.public_General_OK))
                .btnTextColor(Color.parseColor("#007AFF"), Color.parseColor("#007AFF")).titleTextSize(23)
                .titleTextColor(Color.parseColor("#" + "000000")).show();

        // The first button only closes the dialog; confirm deletes the combo at that position,
        // reloads the row and syncs combos.
        dialog.setOnBtnClickL(dialog::dismiss, () -> {
            dialog.dismiss();
            DBEquipmentsComboHelper.getInstance().del(comboList.get(position));
            updataComboAdapter(null);
            SyncUtil.getInstance().equipageComboSync();
        });
        dialog.setCanceledOnTouchOutside(false);
    }


    /**
     * 创建菜单：
     */
    SwipeMenuCreator mSwipeMenuCreator = (swipeLeftMenu, swipeRightMenu, viewType) -> {
        // Only view type 0 rows get the red delete button, 70 dp wide, on the right side.
        if (viewType == 0) {
            int width = DensityUtils.dip2px(Global.CONTEXT, 70);
            // 各种文字和图标属性设置。
            SwipeMenuItem deleteItem = new SwipeMenuItem(Global.CONTEXT)
                    .setType(MENU_DELETE)
                    .setBackgroundColor(ContextCompat.getColor(Global.CONTEXT, R.color.swipe_menu_red))
                    .setText(R.string.Home_LocationList_Delete)
                    .setTextColor(Color.WHITE)
                    .setTextSize(14)
                    .setWidth(width)
                    .setHeight(-1);
            swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧侧菜单。

        }
    };

    /**
     * 引导逻辑
     */
    public void showGuideView() {
        // Shown when the owner's list is empty: a two-line prompt whose first line is 1.4 times
        // larger, and tapping it opens the add screen just like the add button.
        tvDataLoading.setVisibility(View.VISIBLE);
        addTopBg();
        SpannableStringBuilder s_a = SpannableStringUtils.getBuilder(StringUtils.getString(R.string.Mine_Equip_BaitA))
                .setForegroundColor(ContextCompat.getColor(this, R.color.black))
                .setProportion(1.4f)
                .append("\n" + StringUtils.getString(R.string.Mine_Equip_BaitB))
                .setForegroundColor(ContextCompat.getColor(this, R.color.black))
                .create();
        tvDataLoading.setText(s_a);
        tvDataLoading.setOnClickListener((v) -> {
            Bundle b = new Bundle();
            b.putInt("type", 1);
            startEquipageAc(MyEquipageAct.this, EquipageMainV3Act.class, b);
        });

    }

    private void addTopBg() {
        // setCompoundDrawables uses the drawable's own bounds, so they must be set here or the
        // icon would not appear.
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_mybait_add);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        tvDataLoading.setCompoundDrawables(null,
                drawable, null, null);
    }


    /**
     * 菜单点击： 删除按钮点击
     */
    SwipeMenuItemClickListener mMenuItemClickListener = bridge -> {
        // The menu is closed straight away, while deletion waits for confirmation in the dialog.
        if (bridge.getType() == MENU_DELETE) {// 根据菜单角标做不同的处理。
            int position = bridge.getAdapterPosition();
            showDelDialog(position);
            bridge.closeMenu();
        }
    };

    private void showDelDialog(int pos) {
        final NormalDialog dialog = new NormalDialog(MyEquipageAct.this);
        dialog.content(StringUtils.getString(R.string.Mine_Equip_DeleteBaitConfirm))//
                .style(1)//
                .title(StringUtils.getString(R.string.public_General_Notice))
                .btnText(StringUtils.getString(R.string.NewCatchRecord_Release_No), StringUtils.getString(R.string.NewCatchRecord_Release_Yes))
                .btnTextColor(Color.parseColor("#007AFF"), Color.parseColor("#007AFF")).titleTextSize(23)
                .titleTextColor(Color.parseColor("#" + "000000")).show();

        // The equipment is removed from every combo and the combos are saved, then the row is
        // deleted from the database, dropped from the selection keyed by lgClassId, and removed
        // from the adapter. Every myEqList.get(pos) read comes before adapter.remove(pos), because
        // that call shifts the shared list.
        dialog.setOnBtnClickL(dialog::dismiss, () -> {
            dialog.dismiss();
            equipageUtil.removeComboEquipments(comboList, myEqList.get(pos));
            DBEquipmentsComboHelper.getInstance().saveEquipmentsList(comboList, false);
            updataComboAdapter(null);
            DBSyncEquipmentsHelper.getInstance().del(myEqList.get(pos));
            if (equipageMainAdapter.isSel(myEqList.get(pos)))
                equipageMainAdapter.getSelMap().remove(myEqList.get(pos).getLgClassId());
            equipageMainAdapter.remove(pos);
            isNodata();
            savePackageUsable();
            SyncUtil.getInstance().equipageComboSync();
        });
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Any posted EquipmentBeanV3 reloads from the first page; every other event type is ignored.
     */
    @Subscribe
    public void onEventMainThread(Object o) {
        if (o instanceof EquipmentBeanV3) {
            getData(true);

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in the first onResume.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Switches between the list and the empty view: the owner sees the guide, and the bottom bar
     * stays visible in type 1 mode, while another user's box shows a plain no-equipment message.
     */
    private void isNodata() {
        if (myEqList == null || myEqList.isEmpty()) {
            tvDataLoading.setVisibility(View.VISIBLE);
            flHome.setVisibility(View.GONE);
            bottomLay.setVisibility(View.GONE);
            titleLay.setVisibility(View.GONE);
            if (isMyself) {
                showGuideView();
                if (mType == 1) {
                    bottomLay.setVisibility(View.VISIBLE);
                }
            } else
                tvDataLoading.setText(StringUtils.getString(R.string.Mine_Equip_UserHasNoBait));
        } else {
            tvDataLoading.setVisibility(View.GONE);
            flHome.setVisibility(View.VISIBLE);

            if (isMyself) {
                if (mType == 1) {
                    bottomLay.setVisibility(View.VISIBLE);
                }
                titleLay.setVisibility(View.VISIBLE);
            } else {
                bottomLay.setVisibility(View.GONE);
                titleLay.setVisibility(View.GONE);
            }

        }
    }
}
