/*
 * Lets the user search the brands, series or models of one equipment class, or type a custom name,
 * and returns the choice to the caller. The "type" extra (2 brand, 3 series, 4 model) and the
 * EquipmentBean under "object" decide the query. Each edit reloads the first page, and scrolling
 * appends pages of 20 by offset. Tapping a row returns that bean, while for types 3 and 4 the Add
 * button returns the typed name; myFinish puts either one in a bundle with the same type.
 */
package com.selralix.abp.my.equipment.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.equipment.adapter.EquipageBrandAdapter;
import com.selralix.abp.my.equipment.util.EquipageUtil;
import com.selralix.db.publicDB.model.EquipmentBean;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.SearchBarLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//搜索或自定义装备品牌、系列、型号
public class AddCustomSearchAct extends BasicActivity {
    private RecyclerView rvEquipment;
    EquipageBrandAdapter adapter;
    /**
     * Carries the caller's lgClassId, brandId and seriesId, which serve only as query filters
     * here.
     */
    EquipmentBean mBait;

    private SearchBarLayout searchBarlayout;
    EditText searchEdit;

    /**
     * Backing list shared with the adapter. It is cleared and refilled in place, so the adapter
     * keeps the same reference.
     */
    List<EquipmentBean> mClassBait = new ArrayList<>();
    final int limit=20;

    private int mType;

    @Override
    protected int getContentView() {
        return R.layout.add_custom_search;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        dissTopView();
        init();
    }

    private void initView() {
        searchBarlayout = (SearchBarLayout) findViewById(R.id.searchBarlayout);
        rvEquipment = (RecyclerView) findViewById(R.id.rvEquipment);
        findViewById(R.id.back).setOnClickListener(view ->
                finish());

    }

    private void init() {
        mType=getIntent().getExtras().getInt("type");
        mBait =(EquipmentBean) getIntent().getExtras().getSerializable("object");
        searchBarlayout.setCancelTVClick(false);
        searchBarlayout.cancelTextView.setTextColor(getResources().getColor(R.color.public_hint_gray));
        searchEdit = searchBarlayout.getEditor();
        // Brands can only be picked, so for type 2 the bar's button just closes the screen; series
        // and model also accept a typed name.
        if(mType==2){
            searchBarlayout.cancelTextView.setText(StringUtils.getString(com.luck.picture.lib.R.string.picture_cancel));
            searchBarlayout.cancelTextView.setOnClickListener(view -> finish());
        }else {
            searchBarlayout.cancelTextView.setText(StringUtils.getString(R.string.MessagesHome_AddFriend_Add));
            searchBarlayout.cancelTextView.setOnClickListener(view -> {
                String name=searchEdit.getText().toString().trim();
                // Blank input is ignored, so a custom result never carries an empty name.
                if(!StringUtils.isStringNull(name)){
                    myFinish(null,name);
                }
            });
        }
        searchEdit.addTextChangedListener(textWatcher);
        initData();
        // The first page loads right away, before any typing.
        getEquipages( true);
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit restarts from the first page; succe drops responses for older search
            // texts.
            getEquipages(true);
        }
    };

    private void setAdapter() {
        adapter.notifyDataSetChanged();
    }


    private void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvEquipment.setLayoutManager(manager);
        adapter = new EquipageBrandAdapter(mClassBait,2);
        rvEquipment.setAdapter(adapter);
        // All three item types return the tapped bean; the item type only mirrors the search type
        // set in succe.
        adapter.setOnItemClickListener((adapter, view, position)-> {
             EquipmentBean bean = mClassBait.get(position);
            switch (bean.getItemType()) {

                case 1:
                    myFinish(bean,null);
                    break;
                case 2:
                    myFinish(bean,null);

                    break;
                case 3:
                    myFinish(bean,null);
                    break;

            }
        });

        adapter.setOnLoadMoreListener(() -> {
            getEquipages(false);
        }, rvEquipment);
    }

    private void myFinish(EquipmentBean mBean,String name){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("type", mType);
        // Exactly one of object or name is put. The caller reads a missing name as "", which is
        // how it tells a pick from a typed entry.
        if(StringUtils.isStringNull(name))
        bundle.putSerializable("object",mBean);
        else
        bundle.putString("name",name);
        intent.putExtras(bundle);
        // The caller switches on its request code, not on this result code, which also happens to
        // be 100.
        setResult(myRequestCode, intent);
        finish();
    }

    final int myRequestCode=100;
    public void getEquipages(boolean isinit) {
        Map<String, Object> params = new HashMap<>();

        switch (mType){
            case 3://分类

                // With no brand id, as after a typed brand, no request is made; the list stays
                // empty and only Add remains usable.
                if(StringUtils.isStringNull(mBait.getBrandId())){
                    return;
                }
                params.put("brandId", mBait.getBrandId());
                break;
            case 4://型号
                // Models need a series id, and the brand id is sent with it.
                if(StringUtils.isStringNull(mBait.getSeriesId())){
                    return;
                }
                params.put("brandId", mBait.getBrandId());
                params.put("seriesId", mBait.getSeriesId());
                break;
        }
        params.put("type", mType);//type  2、品牌；3、系列；4、型号
        params.put("limit", limit);
        params.put("lgClassId", mBait.getLgClassId());

        // Paging uses the current list size as the offset, e.g. 40 after two full pages of 20.
        if (!isinit) {
            params.put("offset", mClassBait.size());
        }
        String searchtxt = searchEdit.getText().toString().trim();
        if (!StringUtils.isStringNull(searchtxt)) {
            params.put("name", searchtxt);
        }

        EquipageUtil.getInstance().getEquipments(params, new EquipageUtil.EquipmentsEvent() {
            @Override
            public void succe(List<EquipmentBean> mData) {
                // searchtxt was captured when the request was sent. If the box has changed since
                // then, this response is stale and is dropped.
                if (!searchtxt.equals(searchEdit.getText().toString().trim())) {
                    return;
                }
                if (isinit) {
                    mClassBait.clear();
                    adapter.setNewData(mClassBait);
                }
                // Item types map from the search type: 2→2, 3→3 and 4→1.
                for (int i = 0; i < mData.size(); i++) {
                    switch (mType){
                        case 2:
                            mData.get(i).setItemType(2);
                            break;
                        case 3:
                            mData.get(i).setItemType(3);
                            break;
                        case 4:
                            mData.get(i).setItemType(1);
                            break;
                    }

                }
                mClassBait.addAll(mData);
                setAdapter();

                // A page shorter than 20, say 13 items, ends paging; a full page leaves load-more
                // on.
                if (mData.size() < limit) {
                    adapter.loadMoreEnd(true);
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onFail(String msg) {
                // On failure, further loading is stopped and the message is shown.
                adapter.loadMoreEnd(true);
                adapter.loadMoreComplete();
                ToastHelper.getInstance().showToast(msg);
            }
        });
    }
}
