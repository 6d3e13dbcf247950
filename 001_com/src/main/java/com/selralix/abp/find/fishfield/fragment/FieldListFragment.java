/*
 * Shows a paged list of fishing places for one region, with a sort choice and a filter choice. The
 * region comes from the "HASC" argument or the saved preference and is looked up in
 * DBRegionHelper; a new one arrives as an AddressEvent after ChooseAddressAct. requestData sends a
 * NEWFISHINGPLACES action whose map comes from getParameter, and the store's reply reaches
 * onEventMainThread, which fills or extends the adapter. Any change of region, sort or filter
 * empties the adapter first, so the next request starts again at the first page, while load-more
 * passes the current item count as offset. The dispatcher registration in initDependencies must
 * precede init's first send and is undone in onDestroyView.
 */
package com.selralix.abp.find.fishfield.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.find.fishfield.adapter.FishFieldAdapter;
import com.selralix.abp.find.fishfield.dialog.ShipTypeDialog;
import com.selralix.abp.find.fishfield.model.FishListModel;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.FieldListStore;
import com.selralix.db.publicDB.helper.DBRegionHelper;
import com.selralix.db.publicDB.model.Region;
import com.selralix.library.nearlist.AddressEvent;
import com.selralix.library.nearlist.ChooseAddressAct;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ArrayUtil;
import com.selralix.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class FieldListFragment extends Fragment implements ShipTypeDialog.ShipTypeDialogEvent {
    private CheckBox checkBoxType;
    private CheckBox checkBoxSort;
    private CheckBox checkBoxFilter;

    private RecyclerView mRecyclerView;
    private Dispatcher dispatcher;
    private PublicActionsCreator actionsCreator;
    private FieldListStore store;
    /**
     * A reply with fewer than this many rows, or with none, turns load-more off for good.
     */
    private static final int PAGE_SIZE = 20;
    private FishFieldAdapter mAdapter;
    private String mHasc;
    /**
     * Index into ArrayUtil.getFieldSort; 0 sends no "order" key, and 1 to 4 pick a sort field in
     * getParameter.
     */
    private int fieldShortSel;//排序
    /**
     * Index into ArrayUtil.getFieldFilter; 0 sends no "waters" key, 1 sends waters=1 and any
     * higher index sends waters=0.
     */
    private int fieldFilterSel;//过滤
    private Region mRegion;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_field_list_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initDependencies();
        init();
    }

    private void initView(View v) {
        checkBoxType = v.findViewById(R.id.shipType);
        checkBoxSort = v.findViewById(R.id.shipSort);
        checkBoxFilter = v.findViewById(R.id.shipFilter);
        mRecyclerView=v.findViewById(R.id.rcList);

        // The chosen region comes back as an AddressEvent to onEventMainThread, not as an activity
        // result, so startActivity is enough here.
        checkBoxType.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), ChooseAddressAct.class);
            Bundle bd = new Bundle();
            bd.putSerializable("object", mRegion);
            intent.putExtras(bd);
            startActivity(intent);
        });
        checkBoxSort.setOnClickListener(v12 -> {
            selDialog(ShipTypeDialog.ShowType.fieldSort);
        });
        checkBoxFilter.setOnClickListener(v13 -> {
            selDialog(ShipTypeDialog.ShowType.fieldFilter);
        });
        // The wrapping layouts forward taps to their checkboxes so the whole cell opens the same
        // picker or dialog.
        v.findViewById(R.id.shipTypeLay).setOnClickListener(v14 -> checkBoxType.performClick());
        v.findViewById(R.id.shipSortLay).setOnClickListener(v15 -> checkBoxSort.performClick());
        v.findViewById(R.id.shipFilterLay).setOnClickListener(v16 -> checkBoxFilter.performClick());
    }


    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        store = new FieldListStore();
        // Undone in onDestroyView; without it, store replies would not reach onEventMainThread.
        dispatcher.register(this, store);
    }

    private void init() {
        FieldListStore.FieldListEvent event = FieldListStore.FieldListEvent.FielRZLists;
        actionsCreator.sendMessageObjMap(event.name(), null, null);
        Bundle bd = getArguments();
        if (bd != null) {
            mHasc = bd.getString("HASC");
        }
        // A missing or empty argument falls back to the last region saved when an AddressEvent was
        // handled.
        if (StringUtils.isStringNull(mHasc)) {
            mHasc = MyPreferences.getFieldHasc();
        }
        if (!StringUtils.isStringNull(mHasc)) {
            // If no row matches, mRegion stays null and requests go out without a "hasc" key.
            mRegion = DBRegionHelper.getInstance().queryRerionByHasc(mHasc);
            if (null != mRegion) {
                checkBoxType.setText(mRegion.getLocalName());
            }
        }
        initText();
        // Has to run before requestData, because getParameter reads mAdapter's data to decide the
        // offset.
        initRecyclerView();
        requestData();
    }

    private void initText() {
        checkBoxType.setChecked(false);
        String[] fieldSort = ArrayUtil.getFieldSort(requireActivity());
        // Both indexes start at 0 and are only set from the dialog, so they must stay inside these
        // arrays.
        checkBoxSort.setText(fieldSort[fieldShortSel]);
        checkBoxSort.setChecked(false);
        String[] fieldFilter = ArrayUtil.getFieldFilter(requireActivity());
        checkBoxFilter.setText(fieldFilter[fieldFilterSel]);
        checkBoxFilter.setChecked(false);
    }

    private void initRecyclerView() {
        mAdapter = new FishFieldAdapter(null);
        // Each load-more call re-sends the current parameters; the offset grows with the items
        // already shown.
        mAdapter.setOnLoadMoreListener(() -> requestData(), mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void requestData() {
        FieldListStore.FieldListEvent event = FieldListStore.FieldListEvent.NEWFISHINGPLACES;
        actionsCreator.sendMessageObjMap(event.name(), getParameter(), null);
    }

    /**
     * Example: region set, fieldShortSel 2, fieldFilterSel 1 and 40 rows loaded give {hasc,
     * order="area", waters=1, offset=40}; index 1 and any index above 4 both give
     * "enterUsersCount".
     */
    public Map<String, Object> getParameter() {
        Map<String, Object> map = new HashMap();
        if (mRegion != null) {
            map.put("hasc", mRegion.getHasc());
        }
        if (fieldShortSel > 0) {
            String order = "enterUsersCount";
            switch (fieldShortSel) {
                case 1:
                    order = "enterUsersCount";
                    break;
                case 2:
                    order = "area";
                    break;
                case 3:
                    order = "fishSpeciesCount";
                    break;
                case 4:
                    order = "catchRecordCount";
                    break;
            }
            map.put("order", order);
        }
        if (fieldFilterSel > 0) {
            if (fieldFilterSel == 1) {
                map.put("waters", 1);
            } else {
                map.put("waters", 0);//1-》水域  0-》陆地
            }
        }

        // The first page sends no offset at all rather than offset 0.
        if (!mAdapter.getData().isEmpty()) {
            map.put("offset", mAdapter.getData().size());
        }
        return map;
    }


    /**
     * 订阅监听改变板块
     *
     * @param event
     */
    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof FieldListStore.MainStoreEvent) {
            FieldListStore.MainStoreEvent storeEvent = (FieldListStore.MainStoreEvent) event;
            String operationType = storeEvent.getOperationType();
            // valueOf throws IllegalArgumentException if the operation type names no
            // FieldListEvent constant.
            FieldListStore.FieldListEvent listEvent = FieldListStore.FieldListEvent.valueOf(operationType);
            switch (listEvent) {
                case NEWFISHINGPLACES: {
                    FishListModel fishModel = (FishListModel) storeEvent.getObject();
                    List<FishListModel.DataBean> dataBeans = fishModel.getData();
                    // An empty adapter means a first page or a reset, so the list is replaced;
                    // otherwise the page is appended.
                    if (mAdapter.getData().size() == 0) {
                        mAdapter.setNewData(dataBeans);
                    } else {
                        mAdapter.addData(dataBeans);
                    }
                    if (dataBeans != null && dataBeans.size() >= PAGE_SIZE) {
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreComplete();
                        mAdapter.loadMoreEnd(true);
                    }
                }
                break;
                case NEWFISHINGPLACES_FAIL: {
                    // mAdapter is set to null in onDestroyView, so a late failure reply must not
                    // touch it.
                    if (mAdapter != null) {
                        mAdapter.loadMoreEnd(true);
                        mAdapter.loadMoreComplete();
                    }
                }
                break;
                default:
                    break;
            }
        } else if (event instanceof AddressEvent) {
            AddressEvent addressEvent = (AddressEvent) event;
            // A null region only unchecks the box; the list, label and saved preference stay as
            // they were.
            mRegion = addressEvent.getmRegion();
            checkBoxType.setChecked(false);
            if (null != mRegion) {
                checkBoxType.setText(mRegion.getLocalName());
                // Emptying the list before requestData drops the offset, so results restart at the
                // first page.
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                requestData();
                // Saved so that a later init without a "HASC" argument opens on this region.
                if (!StringUtils.isStringNull(mRegion.getHasc())) {
                    MyPreferences.setFieldHasc(mRegion.getHasc());
                }
            }
        }
    }

    private void selDialog(ShipTypeDialog.ShowType showType) {
        // The dialog opens with the current choice marked; both dialog kinds are anchored under
        // the region checkbox.
        int selPosition = 0;
        switch (showType) {
            case fieldSort:
                selPosition = fieldShortSel;
                break;
            case fieldFilter:
                selPosition = fieldFilterSel;
                break;
        }
        new ShipTypeDialog(getActivity(), FieldListFragment.this, selPosition, showType).anchorView(checkBoxType).gravity(Gravity.BOTTOM)
                .offset(0, 0).dimEnabled(false)
                .show();

    }

    /**
     * Runs when the dialog closes; it stores the index for its kind, clears the list and reloads
     * from the first page even if the index did not change, then initText refreshes both labels
     * and unchecks all three boxes.
     */
    @Override
    public void ShipTypeDialogDismiss(int index, ShipTypeDialog.ShowType showType) {

        switch (showType) {
            case fieldSort:
                fieldShortSel = index;
                break;
            case fieldFilter:
                fieldFilterSel = index;
                break;
        }
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        requestData();
        initText();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the checked look left on the region box after returning from ChooseAddressAct.
        checkBoxType.setChecked(false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dispatcher.unregister(this, store);
        // Dropping the adapter here is why the failure branch of onEventMainThread checks it for
        // null.
        mAdapter=null;
    }
}
