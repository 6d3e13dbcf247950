/*
 * Runs a live search for fishing places. Each edit of the search bar's text, and the keyboard's
 * search key, sends a FieldSearchLists action carrying the trimmed text as "name" through a
 * PublicActionsCreator into the shared Dispatcher, where a FieldSearchStore registered with this
 * screen handles it. The reply arrives in onEventMainThread, which refills mList for the adapter
 * or shows the error text. The searchCleared flag, shared by the text watcher and the event
 * handler, keeps a late reply from refilling a list the user has just emptied.
 */
package com.selralix.abp.find.fishfield.act;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.find.fishfield.adapter.FishFieldSearchAdapter;
import com.selralix.abp.find.fishfield.model.FishListModel;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.FieldSearchStore;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.ErrorUtil;
import com.selralix.util.StringUtils;
import com.selralix.widget.SearchBarLayout;
import com.fenvirio.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class FishFieldSearchAct extends BasicActivity {
    private SearchBarLayout searchBarlayout;
    private EditText mEditText;
    private LoadingDialog loading;

    /**
     * Backing list handed to the adapter by reference; it is only cleared and refilled in place,
     * each time followed by notifyDataSetChanged.
     */
    private final List<FishListModel.DataBean> mList = new ArrayList<FishListModel.DataBean>();
    /**
     * Set when the text becomes empty and reset before every new request; while it is set,
     * incoming results are dropped so the emptied list stays empty.
     */
    private boolean searchCleared;
    private RecyclerView mRecyclerView;
    private FishFieldSearchAdapter mAdapter;
    private Dispatcher dispatcher;
    private FieldSearchStore store;
    private PublicActionsCreator actionsCreator;

    @Override
    protected int getContentView() {
        return R.layout.activity_fish_field_search;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        dissTopView();
        init();
    }

    private void initView(){
        searchBarlayout= findViewById(R.id.searchBarlayout);
        mRecyclerView = findViewById(R.id.search_recycler);
    }

    private void init(){
        // Dependencies come first because the search listeners use actionsCreator. The loading
        // dialog is only used inside those listeners, so creating it after initSearch is still in
        // time.
        initDependencies();
        initSearch();
        initRecycler();
        loading=new LoadingDialog(this);

    }

    private void initRecycler(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new FishFieldSearchAdapter(this,mList);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        store = new FieldSearchStore();
        // Paired with the unregister call in onDestroy, which uses the same two objects.
        dispatcher.register(this, store);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(this, store);
    }


    private void initSearch(){
            mEditText =searchBarlayout.getEditor();
            mEditText.addTextChangedListener(mTextWatcher);
            // The keyboard's search key sends the same request as typing but shows the loading
            // dialog first; returning false leaves the default IME action handling in place.
            mEditText.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    loading.show();
                    searchCleared = false;
                    String search=mEditText.getText().toString().trim();
                    String type= FieldSearchStore.FieldSearchEvent.FieldSearchLists.name();
                    Map<String, String> map = new HashMap<>();
                    map.put("name", search);
                    actionsCreator.sendMessageMap(type,map,null);

                }
                return false;
            });

        searchBarlayout.cancelTextView.setOnClickListener(view -> {
            finish();
        });
        // After 500 ms the field is emptied and focused; an empty text takes the watcher's cleared
        // branch rather than sending a request.
        new Handler().postDelayed(()->{
            mEditText.setText("");
            mEditText.requestFocus();
            searchBarlayout.focused();
        },500);

    }
    TextWatcher mTextWatcher =new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimmed text that StringUtils.isStringNull rejects clears the list locally instead
            // of querying; otherwise, e.g. "  lake ", sends name "lake".
            String temp =mEditText.getText().toString().trim();
            if(!StringUtils.isStringNull(temp)) {
                String type= FieldSearchStore.FieldSearchEvent.FieldSearchLists.name();
                Map<String, String> map = new HashMap<>();
                map.put("name", temp);
                searchCleared = false;
                actionsCreator.sendMessageMap(type,map,null);
            }else {
                searchCleared = true;
                mList.clear();
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof FieldSearchStore.MainStoreEvent) {
            FieldSearchStore.MainStoreEvent mainStoreEvent = (FieldSearchStore.MainStoreEvent) event;
            String eventType = mainStoreEvent.getOperationType();
            // valueOf throws IllegalArgumentException if the operation type is not a
            // FieldSearchEvent constant; constants other than the two handled here fall through
            // and do nothing.
            switch (FieldSearchStore.FieldSearchEvent.valueOf(eventType)) {
                case FieldSearchLists:
                    FishListModel _model = (FishListModel) mainStoreEvent.getObject();
                    // A reply to a request made before the field was emptied is dropped, but the
                    // loading dialog is still dismissed below.
                    if (!searchCleared) {
                        mList.clear();
                        mList.addAll(_model.getData());
                        mAdapter.notifyDataSetChanged();
                    }
                    loading.dismiss();

                    break;
                case FieldSearchLists_Fail:
                    // The failure payload is cast to String and passed on as the error message.
                    ErrorUtil.error((String) mainStoreEvent.getObject());
                    loading.dismiss();
                    break;
            }
        }
    }
}
