/*
 * Shows a searchable list of country codes and returns the tapped one to the caller. On init it
 * registers itself with the Dispatcher together with its own UserAreaStore and sends a query
 * action. The store answers with an event, and onEventMainThread turns that into a new
 * CountryAdapter. Typing sends an input-query action whose result replaces the list, and clearing
 * the text restores the full list kept in countryList. onDestroy undoes the dispatcher
 * registration made in init.
 */
package com.selralix.abp.find.fishfield.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selralix.R;
import com.selralix.abp.my.account.adapter.CountryAdapter;
import com.selralix.abp.my.account.action.AreaActionsCreator;
import com.selralix.abp.my.account.view.EditTextAutoClear;
import com.selralix.abp.my.account.view.SideBar;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.UserAreaStore;
import com.selralix.db.publicDB.model.CountryCode;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FishFieldAreaActivity extends BasicActivity {
    private String tag="FishFieldArea";

    @Bind(R.id.search) EditTextAutoClear search;
    @Bind(R.id.ivSearchLeft)ImageView ivSearchLeft;
    @Bind(R.id.tvSearchHintLeft) TextView tvSearchHintLeft;
    @Bind(R.id.ivSearchMid) ImageView ivSearchMid;
    @Bind(R.id.tvSearchHintMid) TextView tvSearchHintMid;

    @Bind(R.id.laySearchTipMid) LinearLayout laySearchTipMid;
    @Bind(R.id.laySearchTipLeft) LinearLayout laySearchTipLeft;

    @Bind(R.id.selectCountryCode) ListView selectCountryCode;
    @Bind(R.id.sideBar)SideBar sideBar;
    /**
     * Holds the list the current adapter was built from. Item clicks read from it by position, so
     * it must change together with the adapter, as addAdapter does.
     */
    List<CountryCode> selList;

    private UserAreaStore store;
    private Dispatcher dispatcher;
    private AreaActionsCreator actionsCreator;
    private CountryAdapter adapter;

    /**
     * Sent as the result code in setResult, so the caller receives it as resultCode.
     */
    public static final int REQUEST_AREA_CODE = 1002;//请求区域码

    /**
     * Full list from the database query. It is kept so that an emptied search box can show it
     * again without a new query; until the first answer arrives it is an empty list, not null.
     */
    private List<CountryCode> countryList= new ArrayList<CountryCode>();
    private List<CountryCode> inputQueryList= new ArrayList<CountryCode>();//输入查询的List

    @Override
    protected int getContentView() {
        return R.layout.account_area_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Binding has to come first because the listener and watcher setup below uses the bound
        // views.
        ButterKnife.bind(this);

        setTitle(StringUtils.getString(R.string.RegisterLogin_Login_SelectCountyRegionTitle));
        selectCountryCode.setOnItemClickListener(OnItemClick);

        // Creates actionsCreator and registers this activity with the store, so it must run before
        // sendMessage below.
        initDependencies();

        // Requests the full list; the answer comes back as a MainStoreEvent of type
        // action_query_db.
        actionsCreator.sendMessage("action_query_db","");

        search.addTextChangedListener(watcher);
        // With focus, the middle icon and hint hide and only the left icon shows; without focus,
        // the middle icon and hint come back. tvSearchHintLeft is hidden in both branches.
        search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                            @Override
                                            public void onFocusChange(View v, boolean hasFocus) {
                                                if(hasFocus){
                                                    Log.i(tag,"得到焦点");
                                                    ivSearchMid.setVisibility(View.GONE);
                                                    tvSearchHintMid.setVisibility(View.GONE);
                                                    ivSearchLeft.setVisibility(View.VISIBLE);
                                                    tvSearchHintLeft.setVisibility(View.GONE);
                                                }else{
                                                    ivSearchLeft.setVisibility(View.GONE);
                                                    tvSearchHintLeft.setVisibility(View.GONE);
                                                    ivSearchMid.setVisibility(View.VISIBLE);
                                                    tvSearchHintMid.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
        );

    }

    /**
     * Each activity gets its own UserAreaStore. Registering this pair lets the store's events
     * reach onEventMainThread, and onDestroy unregisters the same pair.
     */
    private void initDependencies() {
        dispatcher= Dispatcher.get();
        actionsCreator= new AreaActionsCreator(dispatcher);
        store=new UserAreaStore();
        dispatcher.register(this,store);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(this, store);
    }

    /**
     * Only MainStoreEvent is handled; other events are logged and ignored. Each handled type
     * rebuilds the adapter through addAdapter, so the rows shown are whatever the latest answer
     * carried.
     */
    @Subscribe
    public void onEventMainThread(Object event) {
        Log.i(tag, "------onEventMainThread");
        if(event instanceof  UserAreaStore.MainStoreEvent){
            String type=((UserAreaStore.MainStoreEvent) event).getOperationType();
            Log.i(tag, "------onEventMainThread:"+type);
            if("action_query_db".equals(type)){
                // Saved so that clearing a search can restore it.
                countryList=store.getCountryList();
                addAdapter(countryList);

            }else if("action_input_query".equals(type)){
                inputQueryList=store.getInputerQueryList();
                Log.i(tag, "--------输入查询:"+inputQueryList.size());
                addAdapter(inputQueryList);
            }
        }
    }

    /**
     * A null list is ignored and leaves the previous adapter and selList in place. Otherwise a
     * fresh CountryAdapter is built each time. The side bar listener is attached only here, so
     * letter touches do nothing until the first list has arrived, and adapter is never null when
     * the listener uses it.
     */
    private void addAdapter(List<CountryCode> list){
        if(list!=null){
            selList=list;
            adapter = new CountryAdapter(list,this);
            selectCountryCode.setAdapter(adapter);

            sideBar.setOnTouchingLetterChangedListener(LetterChangedListener);
        }
    }
    //返回选中的国家/地区
    AdapterView.OnItemClickListener OnItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // position indexes selList, the same list the current adapter was built from, so the
            // returned CountryCode matches the tapped row.
            CountryCode m=selList.get(position);

            Bundle bundle = new Bundle();
            // The chosen CountryCode goes back serialized under the key mCountryCode.
            bundle.putSerializable("mCountryCode", m);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(REQUEST_AREA_CODE, intent);
            finish();

        }
    };
    //触摸字母时，List跳到该字母开始的position
    SideBar.OnTouchingLetterChangedListener LetterChangedListener = new SideBar.OnTouchingLetterChangedListener() {
        @Override
        public void onTouchingLetterChanged(String s) {
            // Only the first character of the touched letter is used. A result of -1 is treated as
            // no match, and the list stays where it is.
            int position = adapter.getPositionForSection(s.charAt(0));
            if(position != -1){
                selectCountryCode.setSelection(position);
            }
        }
    };

    TextWatcher watcher=new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Non-empty text shows only the left icon. Empty text restores the middle icon and
            // hint and drops focus from the box.
            if (s.length() > 0) {
                ivSearchMid.setVisibility(View.GONE);
                tvSearchHintMid.setVisibility(View.GONE);
                ivSearchLeft.setVisibility(View.VISIBLE);
                tvSearchHintLeft.setVisibility(View.GONE);
            } else {
                Log.i(tag, "全删了");
                ivSearchLeft.setVisibility(View.GONE);
                tvSearchHintLeft.setVisibility(View.GONE);
                ivSearchMid.setVisibility(View.VISIBLE);
                tvSearchHintMid.setVisibility(View.VISIBLE);
                // Dropping focus fires the focus listener's unfocused branch, which sets the same
                // visibility again.
                search.clearFocus();

            }

            // The trimmed text is what gets sent, so typing " ab" queries "ab". When
            // StringUtils.isStringNull accepts the text, the side bar returns and the full
            // countryList is shown without a query.
            String  changingStr= search.getText().toString().trim();
            if(!StringUtils.isStringNull(changingStr)){
                sideBar.setVisibility(View.GONE);
                actionsCreator.sendMessage("action_input_query",changingStr );
            }else {
                sideBar.setVisibility(View.VISIBLE);
                addAdapter(countryList);
            }

        }
    };

    /**
     * The switch has no cases, so side bar clicks, which the binder routes here, have no effect.
     */
    @OnClick({R.id.sideBar})
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }
}
