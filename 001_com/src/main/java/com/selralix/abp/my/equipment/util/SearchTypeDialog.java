/*
 * A full-width popup that lists equipment rows and hands the tapped row back through
 * SearchTypeEvent. Type 2 gives brand rows and type 5 gives big-category rows. The constructor
 * inflates the view, builds the adapter and fetches the first page, in that order. getEquipages
 * appends each page to mClassBait, the list handed to the adapter, and the first page also gets a
 * leading "all" row. Every dismissal, whether from a row tap, a tap on the content root or the
 * window closing, calls the listener's dismiss before the popup closes.
 */
package com.selralix.abp.my.equipment.util;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.equipment.adapter.EquipageV3Adapter;
import com.selralix.abp.my.equipment.model.EquipmentBeanV3;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchTypeDialog extends PopupWindow {

    View inflate;

    Context context;

    EquipageV3Adapter adapter;

    private RecyclerView mRecyclerView;

    /**
     * Rows on screen: the first page's "all" row, followed by each fetched page in arrival order.
     */
    List<EquipmentBeanV3> mClassBait = new ArrayList<>();

    int type;
    String query;
    EquipmentBeanV3 selBean;
    /**
     * Page size sent as "limit". A reply shorter than this ends load-more.
     */
    int limit = 100;
    /**
     * The order matters: onCreatePopupView sets mRecyclerView before setUiBeforShow builds the
     * adapter on it, and getEquipages needs that adapter in its callbacks. A type other than 2 or
     * 5 sends no listType and sets no item type.
     */
    public SearchTypeDialog(SearchTypeEvent searchTypeEvent, Context context,String query, int type, EquipmentBeanV3 selBean) {
        super(context);
        this.context = context;
        this.type = type;
        this.query = query;
        this.selBean = selBean;
        this.searchTypeEvent= searchTypeEvent;
        onCreatePopupView();
        setUiBeforShow();
        getEquipages(query, true);
    }

    public void onCreatePopupView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflate = inflater.inflate(R.layout.equipage_v3_search_type, null);
        setContentView(inflate);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(com.selnoto.ease.R.style.AnimFade);
        setBackgroundDrawable(new ColorDrawable(0x55000000));
        setFocusable(true);
        initView(inflate);

        // A click on the content root closes the popup, which also reaches searchTypeEvent.dismiss
        // through the override below.
        inflate.setOnClickListener(v -> dismiss());

    }

    private void initView(View inflate) {
        mRecyclerView = inflate.findViewById(R.id.mRecyclerView);
    }


    public void setUiBeforShow() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(Global.CONTEXT);
        mRecyclerView.setLayoutManager(mLayoutManager);
        adapter = new EquipageV3Adapter(mClassBait, 3);
        adapter.setSelBean(selBean);
        mRecyclerView.setAdapter(adapter);
        // Each load-more request reuses the query given at construction.
        adapter.setOnLoadMoreListener(() -> getEquipages(query, false), mRecyclerView);
        // A tap passes the row at that position of mClassBait, together with the dialog's type,
        // then closes. With no listener the tap does nothing.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if ( searchTypeEvent != null) {
                searchTypeEvent.setOnItemClickListener(type, mClassBait.get(position));
                dismiss();
            }
        });
    }

    @Override
    public void showAsDropDown(@NonNull View anchor) {
        // On API 24 only, the height is set to the space between the anchor's visible bottom and
        // the screen bottom. For example, a 1920 px screen and an anchor bottom of 400 give a
        // height of 1520.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Same height rule as the one-argument form; xoff and yoff are not part of the height.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * isinit is true only for the first request: it sends no offset and prepends the "all" row.
     */
    public void getEquipages(String search, boolean isinit) {
        Map map = new HashMap();
        if (type == 2) {
            map.put("listType", "brandSelect");
        } else if (type == 5) {
            map.put("listType", "bigCategorySelect");
        }
        map.put("query", search);
        // With a limit of 100, the first reply leaves 101 rows including the "all" row, so the
        // next request sends offset 100.
        map.put("limit", limit);
        // offset is the number of server rows already held in mClassBait, the "all" row excluded.
        if (!isinit) map.put("offset", mClassBait.size() - 1);
        EquipageUtil.getInstance().queryEquipments(map, new EquipageUtil.EquipmentsEventV3(){
            @Override
            public void succe(List<EquipmentBeanV3> list) {
                List<EquipmentBeanV3> temps = new ArrayList<>();
                // The "all" row uses id -1000, as a brand id for type 2 or a big-category id for
                // type 5, and comes before every fetched row. For other types it is an empty bean.
                if (isinit) {
                    EquipmentBeanV3 bean = new EquipmentBeanV3();
                    if (type == 2) {
                        bean.setName(StringUtils.getString(R.string.Mine_Equip_AllBrand));
                        bean.setBrandId("-1000");
                    } else if (type == 5) {
                        bean.setName(StringUtils.getString(R.string.public_General_All));
                        bean.setBigCategoryId("-1000");
                    }
                    temps.add(bean);
                }
                temps.addAll(list);

                // Item type 2 (brand) or 7 (big category) is applied to every new row, the "all"
                // row included.
                for (int i = 0; i < temps.size(); i++) {
                    if (type == 2) {
                        temps.get(i).setItemType(2);
                    } else if (type == 5) {
                        temps.get(i).setItemType(7);
                    }
                }
                mClassBait.addAll(temps);
                setAdapter();
                // A reply of 37 rows against a limit of 100 ends loading. A reply of exactly 100
                // allows another request.
                if (list.size() < limit) adapter.loadMoreEnd(true);
                else adapter.loadMoreComplete();
            }

            @Override
            public void onFail(String msg) {
                // After a failure, scrolling triggers no further requests, and the server message
                // is shown as a toast.
                adapter.loadMoreEnd(true);
                adapter.loadMoreComplete();
                ToastHelper.getInstance().showToast(msg);
            }
        });
    }

    private void setAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * May be null: a row tap then does nothing, and dismiss only closes the popup.
     */
    SearchTypeEvent searchTypeEvent;
    public interface SearchTypeEvent {
        void setOnItemClickListener(int type, EquipmentBeanV3 equipmentBeanV3);

        void dismiss();
    }

    /**
     * Runs for every dismissal path, and notifies the listener before the window closes.
     */
    @Override
    public void dismiss() {
        if ( searchTypeEvent != null) {
            searchTypeEvent.dismiss();
        }
        super.dismiss();
    }
}
