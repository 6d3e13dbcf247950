/*
 * Shows a searchable list of country codes and hands back the one the user picks. On create it
 * registers itself and a UserAreaStore with the Dispatcher, then sends "action_query_db". The
 * store answers through onEventMainThread, which fills the ListView from store.getCountryList().
 * Typing sends "action_input_query" with the trimmed text and shows the store's filtered list,
 * while clearing the box restores the full list and the letter side bar. A tap either returns the
 * CountryCode with result code 1022 under "city", when a non-empty "string" extra was passed, or
 * sends "action_sel_countrycode", whose store event closes the screen.
 */
package com.selralix.abp.my.account.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.my.account.action.AreaActionsCreator;
import com.selralix.abp.my.account.adapter.CountryAdapter;
import com.selralix.abp.my.account.view.EditTextAutoClear;
import com.selralix.abp.my.account.view.KeyboardChangeListener;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.UserAreaStore;
import com.selralix.db.publicDB.model.CountryCode;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.widget.SideBar;
import com.selralix.widget.SlidingLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 选择国家/地区
 */
public class AreaActivity extends Activity {

    private TextView title;
    private EditTextAutoClear search;
    private ListView selectCountryCode;
    /**
     * The list currently on screen; OnItemClick indexes into it, so it must stay the same list the
     * current adapter was built from.
     */
    private List<CountryCode> selList;
    /**
     * The full result of the database query, kept so that an emptied search box can restore it
     * without querying again.
     */
    private List<CountryCode> countryList = new ArrayList<>();
    private SideBar sideBar;
    private CountryAdapter adapter;
    /**
     * A non-empty value makes item clicks return the choice through setResult instead of
     * dispatching a selection action.
     */
    private String address;

    private Dispatcher dispatcher;
    private AreaActionsCreator actionsCreator;
    private UserAreaStore store;
    private final String tag = "AreaActivity";
    private ImageView ivSearchMid,ivSearchLeft;
    private TextView tvSearchHintMid,tvSearchHintLeft;

    private RelativeLayout titleLay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_area_list);
        initView();
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        if (setSlipRightFinish()) {
            SlidingLayout slidingLayout = new SlidingLayout(this);
            slidingLayout.bindActivity(this);
        }



        title.setText(StringUtils.getString(R.string.RegisterLogin_Login_SelectCountyRegionTitle));
        selectCountryCode.setOnItemClickListener(OnItemClick);
        // Read only when extras exist; otherwise address stays null.
        if(getIntent().getExtras()!=null)
            address = getIntent().getExtras().getString("string");

        // Must run before the first sendMessage, since actionsCreator is null until then; the
        // store's reply arrives later in onEventMainThread.
        initDependencies();
        actionsCreator.sendMessage("action_query_db","");

        search.addTextChangedListener(watcher);
        // Gaining focus hides the centered hint and the title bar and shows the left icon; losing
        // focus hands the restore to closeKeyBoard.
        search.setOnFocusChangeListener((view, hasFocus) -> {
            runOnUiThread(() -> {
                if (hasFocus) {
                    Log.i(tag, "得到焦点");
                    ivSearchMid.setVisibility(View.GONE);
                    tvSearchHintMid.setVisibility(View.GONE);
                    ivSearchLeft.setVisibility(View.VISIBLE);
                    tvSearchHintLeft.setVisibility(View.GONE);
                    titleLay.setVisibility(View.GONE);

                } else {
                    Log.i(tag, "失去焦点");
                    closeKeyBoard();
                    SystemTool.keyboardClose(this);
                }
            });

        });
        search.setEvent(() -> {
            runOnUiThread(() -> SystemTool.keyboardClose(this));
        });

        // Hiding the keyboard also runs closeKeyBoard, so dismissing it without leaving the field
        // still brings back the title bar and centered hint.
        new KeyboardChangeListener(this).setKeyBoardListener((isShow, keyboardHeight) -> {
            runOnUiThread(() -> {
                if(isShow){
                    Log.i(tag,"键盘的弹出");
                }else {
                    Log.i(tag,"键盘的收起");
                    closeKeyBoard();
                }
            });

        });

    }

    private void initView() {
        titleLay = (RelativeLayout) findViewById(R.id.title_lay);
        ivSearchMid = (ImageView) findViewById(R.id.ivSearchMid);
        tvSearchHintMid = (TextView) findViewById(R.id.tvSearchHintMid);
        ivSearchLeft = (ImageView) findViewById(R.id.ivSearchLeft);
        tvSearchHintLeft = (TextView) findViewById(R.id.tvSearchHintLeft);
        title = (TextView) findViewById(R.id.tvTitle);
        search = (EditTextAutoClear) findViewById(R.id.search);
        selectCountryCode = (ListView) findViewById(R.id.selectCountryCode);
        sideBar = (SideBar) findViewById(R.id.sideBar);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
    }

    /**
     * Undoes the focus-gained layout: it drops focus, hides the left icon and brings back the
     * centered icon, hint and title bar.
     */
    private void closeKeyBoard(){
        search.clearFocus();
        ivSearchLeft.setVisibility(View.GONE);
        tvSearchHintLeft.setVisibility(View.GONE);
        ivSearchMid.setVisibility(View.VISIBLE);
        tvSearchHintMid.setVisibility(View.VISIBLE);
        titleLay.setVisibility(View.VISIBLE);

    }

    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new AreaActionsCreator(dispatcher);
        store = new UserAreaStore();
        dispatcher.register(this, store);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initDependencies so the dispatcher stops delivering to
        // this finished activity.
        dispatcher.unregister(this, store);
    }

    /**
     * Only MainStoreEvent objects are acted on, by operation type. A database query replaces
     * countryList, an input query shows the filtered list but leaves countryList alone, and a
     * selection closes the screen.
     */
    @Subscribe
    public void onEventMainThread(Object o) {
        Log.i(tag, "------onEventMainThread");
        if (o instanceof UserAreaStore.MainStoreEvent) {
            String operationType = ((UserAreaStore.MainStoreEvent) o).getOperationType();
            Log.i(tag, "------onEventMainThread:" + operationType);
            if ("action_query_db".equals(operationType)) {
                countryList = store.getCountryList();
                addAdapter(countryList);
            }else if("action_input_query".equals(operationType)){
                List<CountryCode> list = store.getInputerQueryList();
                Log.i(tag,"--------输入查询:"+list.size());
                addAdapter(list);
            }else if("action_sel_countrycode".equals(operationType)){
                finish();
            }
        }
    }

    /**
     * A null list is ignored, so the previous list stays on screen. Each call builds a fresh
     * adapter; the letter listener reads the adapter field when touched, so it follows the newest
     * one.
     */
    private void addAdapter(List<CountryCode> list) {
        if (list != null) {
            selList = list;
            adapter = new CountryAdapter(selList, this);
            selectCountryCode.setAdapter(adapter);
            sideBar.setOnTouchingLetterChangedListener(LetterChangedListener);
        }
    }



    /**
     * The position indexes selList, the list last passed to addAdapter; with three filtered
     * results shown, position 2 is the third filtered entry, not the third country overall.
     */
    private final AdapterView.OnItemClickListener OnItemClick = (parent, view, position, id) -> {
        CountryCode countryCode = selList.get(position);
        if (!StringUtils.isStringNull(address)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("city", countryCode);
            intent.putExtras(bundle);
            setResult(1022, intent);
            finish();
        } else
            actionsCreator.sendMessage("action_sel_countrycode",countryCode);

    };

    /**
     * Only the first character of the touched letter is used; a result of -1 leaves the list where
     * it is.
     */
    private final SideBar.OnTouchingLetterChangedListener LetterChangedListener = s -> {
        int position = adapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            selectCountryCode.setSelection(position);
        }
    };

    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The layout check uses the untrimmed text, but the query below trims it. Input of two
            // spaces therefore keeps the left-icon layout while the full list and side bar come
            // back.
            if (!editable.toString().isEmpty()) {
                ivSearchMid.setVisibility(View.GONE);
                tvSearchHintMid.setVisibility(View.GONE);
                ivSearchLeft.setVisibility(View.VISIBLE);
                tvSearchHintLeft.setVisibility(View.GONE);
            }else{
                Log.i(tag, "全删了");
                ivSearchLeft.setVisibility(View.GONE);
                tvSearchHintLeft.setVisibility(View.GONE);
                ivSearchMid.setVisibility(View.VISIBLE);
                tvSearchHintMid.setVisibility(View.VISIBLE);
                search.clearFocus();
                SystemTool.keyboardClose(AreaActivity.this);
            }


            String content = search.getText().toString().trim();
            if(!StringUtils.isStringNull(content)){
                sideBar.setVisibility(View.GONE);
                // The side bar is hidden while a filtered result is shown and returns with the
                // full list.
                actionsCreator.sendMessage("action_input_query",content);
            }else {
                sideBar.setVisibility(View.VISIBLE);
                addAdapter(countryList);
            }

        }
    };

    /**
     * Returning true makes onCreate attach a SlidingLayout; subclasses can override to skip it.
     */
    protected boolean setSlipRightFinish() {
        return true;
    }
}
