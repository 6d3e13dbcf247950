/*
 * Shows one page of equipment search results inside EquipageSearchAct and turns a tapped row into
 * the next screen or into an added item. The host calls update with the search text. That clears
 * the list and fetches the first page through EquipageUtil. The adapter's load-more callback then
 * fetches further pages with the same stored text and the list size as offset. The fragment's
 * position picks both the type sent to the server and the item type stamped on every result, and
 * that item type decides what a click does. The parent bean from the arguments supplies the class
 * ids and names copied onto each row that is opened or added.
 */
package com.selralix.abp.my.equipment.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.equipment.adapter.EquipageBrandAdapter;
import com.selralix.abp.my.equipment.util.EquipageUtil;
import com.selralix.db.anglerDB.helper.DBSyncEquipmentsHelper;
import com.selralix.db.publicDB.model.EquipmentBean;
import com.selralix.main.act.BasicActivity;
import com.selralix.main.sync.SyncUtil;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EquipageSearchFragment extends Fragment {
    /**
     * Index of this page, 0 to 3; it indexes types when a query is built, so any other value
     * throws there.
     */
    private int mPosition;

    private RecyclerView recyclerView;


    EquipageSearchAct act;
    /**
     * Parent entry taken from the arguments; its lgClassId is sent with every query, and its ids
     * and names are copied onto a row before that row is opened or added.
     */
    EquipmentBean mBait;

    /**
     * Backing list handed to the adapter; results are appended here, and its size is the offset of
     * the next page.
     */
    List<EquipmentBean> mClassBait = new ArrayList<>();
    EquipageBrandAdapter adapter;

    /**
     * act is kept as a field set here and is not stored in the arguments; a recreated fragment
     * takes it from its host activity.
     */
    public static EquipageSearchFragment newInstance(int position, EquipmentBean bait, EquipageSearchAct act) {
        EquipageSearchFragment fragment = new EquipageSearchFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putSerializable("object", bait);
        fragment.setArguments(args);
        fragment.setAct(act);
        return fragment;
    }

    public void setAct(EquipageSearchAct act) {
        this.act = act;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_hot_labels, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are only set by newInstance; a fragment built any other way has none, and this
        // line throws.
        mPosition = getArguments().getInt("position");
        mBait = (EquipmentBean) getArguments().getSerializable("object");
        if (act == null && getActivity() instanceof EquipageSearchAct) {
            act = (EquipageSearchAct) getActivity();
        }

        // initView must come first because initData installs the layout manager and adapter on the
        // view it finds. update and getEquipages use that adapter and mBait, so they work only
        // after this point.
        initView(view);
        initData();
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    private void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(Global.CONTEXT);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new EquipageBrandAdapter(mClassBait, 1);
        recyclerView.setAdapter(adapter);

        // The item type comes from this page's position. Type 2 rows (position 2) open
        // EquipageSeriesV3Act. Type 3 rows (position 1) and type 4 rows (position 3) open
        // EquipmentListV3Act, either by series or filtered by one small-class id.
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            EquipmentBean equipmentBean = mClassBait.get(i);
            Bundle bundle = new Bundle();
            switch (equipmentBean.getItemType()) {
                // The row's own id becomes its brandId, while the parent's id and name fill the
                // large-class fields.
                case 2:
                    equipmentBean.setLgClassId(mBait.getId());//大分类Id
                    equipmentBean.setClassName(mBait.getName());
                    equipmentBean.setBrandId(equipmentBean.getId());
                    bundle.putSerializable("object", equipmentBean);
                    BasicActivity.startEquipageAc(act, EquipageSeriesV3Act.class, bundle);
                    break;

                case 3:
                    equipmentBean.setLgClassId(mBait.getLgClassId());//大分类Id
                    equipmentBean.setClassName(mBait.getClassName());
                    equipmentBean.setSeriesId(equipmentBean.getId());
                    bundle.putSerializable("object", equipmentBean);
                    bundle.putInt("type", 1);//1  系列
                    BasicActivity.startEquipageAc(act, EquipmentListV3Act.class, bundle);
                    break;

                case 4:
                    equipmentBean.setClassName(mBait.getClassName());
                    equipmentBean.setLgClassId(mBait.getLgClassId());//大分类Id
                    // The small-class filter is a list, here holding only this row's id.
                    List<String> id = new ArrayList<>();
                    id.add(equipmentBean.getId());
                    equipmentBean.setSmClassId(id);      //小分类Id
                    equipmentBean.setBrandName(equipmentBean.getName());
                    bundle.putSerializable("object", equipmentBean);
                    BasicActivity.startEquipageAc(act, EquipmentListV3Act.class, bundle);
                    break;
            }

        });

        // Only type 5 rows, which come from position 0, react to child clicks, and only on the add
        // button.
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            EquipmentBean equipmentBean = mClassBait.get(i);
            switch (equipmentBean.getItemType()) {
                case 5:
                    switch (view.getId()) {
                        case R.id.ivAdd:
                            equipmentBean.setLgClassId(mBait.getLgClassId());
                            equipmentBean.setClassName(mBait.getName());
                            // The equipment is first recorded through the local helper, then a
                            // sync is started. Only the sync's success posts the row on EventBus
                            // and closes the host with result 1; failure just shows a toast.
                            DBSyncEquipmentsHelper
                                    .getInstance()
                                    .addEquipments(equipmentBean.getId(), equipmentBean.getLgClassId());

                            SyncUtil.getInstance().equipageSync(new SyncUtil.EquipageSyncEvent() {
                                @Override
                                public void succ() {
                                    EventBus.getDefault().post(equipmentBean);
                                    act.finishLeaveActivty(1);
                                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Mine_Main_AddSucc));
                                }

                                @Override
                                public void Fail() {
                                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MessagesHome_AddFriend_AddFailTip));
                                }
                            });
                            break;
                    }
                    break;
            }
        });

        // Further pages reuse the text stored by update, not text passed in here.
        adapter.setOnLoadMoreListener(() -> {
            getEquipages(str,false);
        },recyclerView);
    }
    final int limit=20;
    /**
     * Server type per position: position 0 sends 4, 1 sends 3, 2 sends 2, 3 sends 1.
     */
    private final int[] types = {4, 3, 2, 1};

    private String str;

    /**
     * Starts a new search. It stores the text that later pages and the stale-reply check compare
     * against, empties the list, rebinds the adapter to it and asks for the first page without an
     * offset.
     */
    public void update(String str) {
        this.str=str;
        mClassBait.clear();
        adapter.getData().clear();
        adapter.setNewData(mClassBait);
        getEquipages(str,true);

    }

    /**
     * Each query sends the parent's lgClassId, this page's type, the text and a limit of 20. The
     * first page omits offset; later pages send the current row count, so after one full page of
     * 20 the next request has offset 20.
     */
    public void getEquipages(String str,boolean isInit) {
        Map<String, Object> param = new HashMap<>();
        param.put("lgClassId", mBait.getLgClassId());
        param.put("type", types[mPosition]);
        param.put("name", str);
        param.put("limit", limit);
        if(!isInit){
            param.put("offset", mClassBait.size());
        }
        EquipageUtil
                .getInstance()
                .getEquipments(param, new EquipageUtil.EquipmentsEvent() {

                    @Override
                    public void succe(List<EquipmentBean> list) {
                        // A reply for text that update has since replaced is dropped, so a slow
                        // answer cannot mix into the newer list.
                        if (!str.equals(EquipageSearchFragment.this.str)) {
                            return;
                        }
                        for (int i = 0; i < list.size(); i++) {
                            // Item type per position: 0 gives 5, 1 gives 3, 2 gives 2, 3 gives 4;
                            // the click handlers above switch on these values.
                            switch (mPosition) {
                                case 0:
                                    list.get(i).setItemType(5);
                                    break;
                                case 1:
                                    list.get(i).setItemType(3);
                                    break;
                                case 2:
                                    list.get(i).setItemType(2);
                                    break;
                                case 3:
                                    list.get(i).setItemType(4);
                                    break;
                            }
                        }
                        mClassBait.addAll(list);
                        setAdapter();
                        // A short page means no more data. For example, 7 rows with limit 20 end
                        // load-more, while exactly 20 rows allow another request, which may come
                        // back empty.
                        if(list.size()<limit){
                            adapter.loadMoreEnd(true);
                        }else{
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onFail(String code) {
                        // On failure load-more is ended so no further page is requested
                        // automatically; the returned code is shown as the toast text.
                        adapter.loadMoreEnd(true);
                        adapter.loadMoreComplete();
                        ToastHelper.getInstance().showToast(code);
                    }
                });
    }



    private void setAdapter() {
        adapter.notifyDataSetChanged();
    }
}
