/*
 * Lets the user pick users from a searchable list and hands the picks back over EventBus as an
 * AitaModel. Each fetch goes through NewHttpUtils.storiesRelationUser with type "1" and an
 * optional query. A successful fetch drops users whose numbers came in the "data" extra, then
 * hands the list to the adapter. A tap toggles a user in selectList, and notifyDataSetChanged
 * recolours the confirm text and pushes the selection to the adapter. The back arrow and the back
 * key post an AitaModel with a null list.
 */
package com.selralix.abp.news.addnotes.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.selralix.R;
import com.selralix.abp.news.addnotes.adapter.AitaAdapter;
import com.selralix.abp.news.addnotes.model.RelationUserModel;
import com.selralix.abp.news.addnotes.util.NewHttpUtils;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.CustomSearchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AitaAct extends BasicActivity {

    private ListView listView;
    private CustomSearchView customSearchView;
    private NewHttpUtils  mNewHttpUtils;
    AitaAdapter aitaAdapter;
    List<RelationUserModel> mDataBeans= new ArrayList<>();
    /**
     * Filled from elements of mDataBeans; contains and remove compare through
     * RelationUserModel.equals.
     */
    List<RelationUserModel> selectList= new ArrayList<>();
    /**
     * User numbers to leave out of the results; null when the intent has no extras, in which case
     * nothing is filtered.
     */
    ArrayList<Long> relationUserNos;
    @Override
    protected int getContentView() {
        return R.layout.act_aita;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();

        dissTopView();
        customSearchView.setEtSearchHint(StringUtils.getString(R.string.MessagesHome_AddFriend_SearchText));
        customSearchView.settvCancelText(StringUtils.getString(R.string.public_General_OK));
        customSearchView.setShowColor(false);
        customSearchView.backRel.setVisibility(View.VISIBLE);
        customSearchView.setmSearchCallBack(new CustomSearchView.SearchCallBack() {
            @Override
            public void onCancelBack(String text) {
                // With nothing selected the confirm button just closes. Otherwise it posts the
                // selection and then closes.
                if(selectList==null||selectList.size()==0) {
                    finish();
                }else{
                    EventBus.getDefault().post(new AitaModel(selectList));
                    finish();
                }
            }

            @Override
            public void onSearchBack(String e, int actionId) {
                // A new search refetches with the current text; selectList is not cleared, so
                // earlier picks remain.
                sendHttp();
            }

            @Override
            public void onIvBack() {
                // Posts a null list, whereas the confirm path never posts a model at all when
                // nothing is selected.
                EventBus.getDefault().post(new AitaModel(null));
                finish();
            }
        });


        if(getIntent().getExtras()!=null){
               // The cast is unchecked; a missing "data" key leaves this null.
               relationUserNos= (ArrayList<Long>) getIntent().getExtras().getSerializable("data");
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mNewHttpUtils= new NewHttpUtils(mHttpCallBack);

        aitaAdapter= new AitaAdapter(AitaAct.this);
        aitaAdapter.setmCallBack(new AitaAdapter.CallBack() {
            @Override
            public void callBack(int pos) {
                // pos indexes mDataBeans, which matches the adapter rows because onSuss gives the
                // adapter this same list object.
                if(selectList.contains(mDataBeans.get(pos))){
                    selectList.remove(mDataBeans.get(pos));
                }else{
                    selectList.add(mDataBeans.get(pos));
                }
                notifyDataSetChanged();

            }
        });
        listView.setAdapter(aitaAdapter);
        listView.setDividerHeight(0);

        // The first call runs with an empty selection, so the confirm text starts grey.
        notifyDataSetChanged();
        // The first fetch runs after the adapter is attached, so its results have a place to go.
        sendHttp();

    }

    private void initView() {
        listView= (ListView) findViewById(R.id.listView);
        customSearchView=findViewById(R.id.customSearchView);
    }


    NewHttpUtils.HttpCallBack mHttpCallBack= new NewHttpUtils.HttpCallBack() {
        @Override
        public void onSuss(ArrayList<?> mData) {
            // Replaces the whole list with the server's result through an unchecked cast.
            mDataBeans= (List<RelationUserModel>) mData;
            // Filtering happens before the adapter receives the list, so excluded users never
            // show.
            findAita();

            aitaAdapter.setmDataBeans(mDataBeans);
            aitaAdapter.notifyDataSetChanged();
        }

        @Override
        public void onStoriesSuss(String mData) {

        }

        @Override
        public void onFail(String msg,Object obj) {
            // An empty message falls back to the generic load-failure string.
            if(TextUtils.isEmpty(msg))
                msg=StringUtils.getString(R.string.public_SysTip_LoadFailB);
            final String finalMsg = msg;
            // The toast is posted to the UI thread in case the callback arrives on another thread.
            runOnUiThread(() -> ToastHelper.getInstance().showToast(finalMsg));
        }

        @Override
        public void onPress(int val, float allval) {

        }
    };


    void notifyDataSetChanged(){
        // The confirm text turns blue while at least one user is picked and grey otherwise.
        if(selectList!=null&&!selectList.isEmpty()){
            customSearchView.setTvCancelTextColor(ContextCompat.getColor(this, R.color.color_007AFF)) ;
        }else{
            customSearchView.setTvCancelTextColor(ContextCompat.getColor(this, R.color.public_text_gray)) ;

        }
        aitaAdapter.setSelectList(selectList);
        aitaAdapter.notifyDataSetChanged();
    }


    void  sendHttp(){
        String key=getSearchStr();
        Map<String,Object> map= new HashMap<>();
        map.put("type","1");
        // An empty search sends no "query" key at all, rather than an empty one.
        if(!TextUtils.isEmpty(key))
            map.put("query",key);
        mNewHttpUtils.storiesRelationUser(map);
    }

    public String getSearchStr(){
        return customSearchView.getSearchStr();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key posts the same null-list result as the back arrow before closing.
            EventBus.getDefault().post(new AitaModel(null));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    public static class AitaModel{
        public AitaModel(List<RelationUserModel> mDataBeans) {
            this.mDataBeans = mDataBeans;
        }

        public List<RelationUserModel> mDataBeans;
    }

    /**
     * Removes every user whose number is in relationUserNos. Example: users with numbers 1, 2 and
     * 3 and relationUserNos [2] leave 1 and 3. The loop walks a copy, because removing from
     * mDataBeans while iterating it in a for-each would throw ConcurrentModificationException.
     */
    private void findAita() {
        if (mDataBeans == null||mDataBeans.isEmpty()||relationUserNos==null||relationUserNos.isEmpty())
            return;
        List<RelationUserModel> tempList= new ArrayList<>(mDataBeans);
        for (RelationUserModel model:tempList){
                for(long userno:relationUserNos){
                    if(model.getUserno()==userno){
                        mDataBeans.remove(model);
                    }
                }
        }
    }

}
