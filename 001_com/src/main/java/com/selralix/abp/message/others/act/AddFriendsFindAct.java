/*
 * Searches for people in two ways: as text is entered, locally stored friends that match it are
 * listed, and on submit or a tap on the search row the text goes to the server through the flux
 * dispatcher. The store's reply arrives as an event in onEventMainThread, which opens a single
 * user's page or a results list, or shows a message. The loading dialog shown by search is
 * dismissed by either the success or the failure event. The store is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.selralix.abp.message.others.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.message.discugroup.adapter.AddFriendsFindAdapter;
import com.selralix.abp.message.others.model.SearchModel;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.AddFriendsFindStore;
import com.selralix.db.imDB.helper.DBFriendInfoHelper;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ErrorUtil;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.CustomSearchView;
import com.selralix.widget.SlidingLayout;
import com.fenvirio.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class AddFriendsFindAct extends Activity {

    private CustomSearchView customSearchView;
    private TextView tvSearch;
    private TextView mobilePhone;
    private RelativeLayout searchlay;

    private AddFriendsFindStore store;
    private Dispatcher dispatcher;
    private PublicActionsCreator actionsCreator;
    private RecyclerView mRecyclerView;
    /**
     * Local matches for the current text, replaced on every updataSearch.
     */
    List<FriendInfo> infoList;
    private LoadingDialog loading;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_friends_find_act);
        initView();
        StatusBarUtils.setStatusBarColor(this,R.color.white);
        if(setSlipRightFinish()){
            SlidingLayout rootView= new SlidingLayout(this);
            rootView.bindActivity(this);
        }
        // Created before any search can run, since search and both store events use it.
        loading = new LoadingDialog(this);
        initDependencies();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        customSearchView.setEtSearchHint(StringUtils.getString(R.string.MessagesHome_AddFriend_SearchText));
        customSearchView.settvCancelText(StringUtils.getString(R.string.public_General_Cancel));
        customSearchView.setmSearchCallBack(new CustomSearchView.SearchCallBack() {
            @Override
            public void onCancelBack(String cancelTxt) {
                finish();
            }

            @Override
            public void onSearchBack(String searchStr, int inputType) {
                // inputType 0 refreshes the local list; any other value sends the remote search.
                if(inputType==0){
                    updataSearch();
                }else{
                    search();
                }
            }

            @Override
            public void onIvBack() {
                finish();
            }
        });
        tvSearch.setText(StringUtils.getString(R.string.public_General_Search)+":");
    }

    private void initView() {
        customSearchView=(CustomSearchView)findViewById(R.id.customSearchView);
        tvSearch=(TextView)findViewById(R.id.tvSearch);
        mobilePhone=(TextView)findViewById(R.id.mobilePhone);
        searchlay=(RelativeLayout)findViewById(R.id.searchlay);
        mRecyclerView=(RecyclerView)findViewById(R.id.mRecyclerView);

        // Tapping the "Search: text" row sends the same remote search as submitting.
        searchlay.setOnClickListener(v -> search());
    }


    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        store = new AddFriendsFindStore();
        // Registers this activity and the store with the dispatcher; onDestroy undoes it.
        dispatcher.register(this, store);
    }

    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof AddFriendsFindStore.MainStoreEvent) {
            AddFriendsFindStore.MainStoreEvent event1 = (AddFriendsFindStore.MainStoreEvent) event;
            String eventType = event1.getOperationType();
            // valueOf throws IllegalArgumentException if the operation type isn't the name of an
            // enum constant.
            AddFriendsFindStore.addFriendsFindStoreEvent type = AddFriendsFindStore.addFriendsFindStoreEvent.valueOf(eventType);
            switch (type) {
                case SEARCH_USER:
                    loading.dismiss();
                    SearchModel searchModel=(SearchModel)event1.getObject();
                    // A null model, null data and an empty list all end in the not-found toast.
                    if(searchModel==null || searchModel.getData()==null || searchModel.getData().isEmpty()){
                        ToastHelper.getInstance().showToast(R.string.MessagesHome_AddFriend_NoInfoFound);
                        return;
                    }
                    // Exactly one match opens that user's page with the number as a string; more
                    // than one passes the whole result to the list screen.
                    if(searchModel.getData().size()==1){
                        SearchModel.DataEntity model=searchModel.getData().get(0);
                        Intent intent = new Intent(this, CenterAct.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id",model.getUserno()+"");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else if(searchModel.getData().size()>1){
                        Intent intent = new Intent(this, AddFriendsNetworkContentAct.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("object", searchModel);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    break;
                case SEARCH_USER_FAIL:
                    loading.dismiss();
                    // The failure event carries an error string, which is handed to
                    // ErrorUtil.error.
                    String error=(String)event1.getObject();
                    ErrorUtil.error(error);
                    break;
            }

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(this, store);
    }

    private void updataSearch(){
        String str=customSearchView.getSearchStr();
        tvSearch.setText(StringUtils.getString(R.string.public_General_Search)+": "+str);
        // Blank text hides the search row and the phone hint and shows an empty list; any other
        // text shows both and lists the local friends that match it.
        if(!StringUtils.isStringNull(str))
            searchlay.setVisibility(View.VISIBLE);
        else searchlay.setVisibility(View.GONE);
        if(!StringUtils.isStringNull(str)){
            infoList= DBFriendInfoHelper.getInstance().getUserFriendInfosKey(str);
            mobilePhone.setVisibility(View.VISIBLE);
        }else{
            infoList=new ArrayList<>();
            mobilePhone.setVisibility(View.GONE);
        }
        // A new adapter is set each time instead of updating the old one, and the search text goes
        // with it.
        AddFriendsFindAdapter adapter=new AddFriendsFindAdapter(infoList,str,this);
        mRecyclerView.setAdapter(adapter);
    }
    private void search() {

        String str=customSearchView.getSearchStr();
        // Blank text or a logged-out user returns with no request and no dialog.
        if (StringUtils.isStringNull(str))
            return;
        if(!MyPreferences.isLogin())
            return;
            String eventType = AddFriendsFindStore.addFriendsFindStoreEvent.SEARCH_USER.name();
            // The text goes under the key "input" with the SEARCH_USER event name, and the dialog
            // shown next stays up until a SEARCH_USER or SEARCH_USER_FAIL event dismisses it.
            Map<String, String> map = new ArrayMap<>();
            map.put("input", str);
            actionsCreator.sendMessageMap(eventType, map, "");
            loading.show();

    }

    /**
     * 是否支持右滑关闭
     * @return true  代表支持
     */
    protected boolean setSlipRightFinish(){
        // Subclasses can return false to leave out swipe-to-close.
        return true;
    }
}
