/*
 * Lists catch records for one species. The title comes from the "fishName" extra and the record
 * list is requested through HttpUtil by "fishLatin". On HTTP 200 with body code 0 and non-null
 * data, a WordRecordListAdapter is built over the returned records. The loading dialog is shown
 * before the request and dismissed on both the response and the failure path.
 */
package com.selralix.abp.other.fishwiki.act;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.other.fishwiki.adapter.WordRecordListAdapter;
import com.selralix.abp.other.fishwiki.model.CatchRecord;
import com.selralix.abp.other.fishwiki.model.RecordListModel;
import com.selralix.main.act.BasicActivity;
import com.selralix.network.HttpUtil;
import com.selralix.util.StringUtils;
import com.fenvirio.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WordRecordListActivity extends BasicActivity {
    private RecyclerView lvSearchHistory;
    LoadingDialog loading;
    String fishLatin;
    @Override
    protected int getContentView() {
        return R.layout.fish_wordrecord_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        // This generic title is replaced by fishName whenever extras are present.
        setTitle(StringUtils.getString(R.string.NewCatchRecord_InfoFilling_Encyc));
        // Looked up again after initView, so both assignments point to the same view.
        lvSearchHistory = findViewById(R.id.lvSearchHistory);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);// 设置 recyclerview 布局方式为纵向布局
        lvSearchHistory.setLayoutManager(linearLayoutManager);
        loading=new LoadingDialog(this);
        loading.show();
        Bundle mBundle = getIntent().getExtras(); //判断Bundle中有没有值
        // Without extras, no request is made and the list stays empty.
        if(mBundle!=null){
            setTitle(mBundle.getString("fishName"));
             fishLatin=mBundle.getString("fishLatin");
            Map<String,String> params=new HashMap<>();
            params.put("fishLatin",fishLatin);
            getRecordList(params);
        }
    }
    private void initView() {
        lvSearchHistory = (RecyclerView) findViewById(R.id.lvSearchHistory);
    }
    private void getRecordList(Map<String,String> params){
        Call<RecordListModel> call=HttpUtil.getInstance().apiNews().getFishRecordList(params);
       Callback<RecordListModel> callback=new Callback<RecordListModel>(){
           @Override
           public void onResponse(Call<RecordListModel> call, Response<RecordListModel> response) {
              RecordListModel plsd= response.body();
               // Both the HTTP status 200 and the body code 0 are required. In any other case the
               // list is left without an adapter.
               if (plsd != null && response.code() == 200) {
                   if (plsd.getCode() == 0) {
                       if (null != plsd.getData()) {
                            blindWordRecord(plsd.getData());
                       }
                   }
               }
               // Dismissed whether or not data was shown, so a rejected response ends the same way
               // as a successful one.
               loading.dismiss();
           }
           @Override
           public void onFailure(Call<RecordListModel> call, Throwable t) {
               loading.dismiss();
           }
       };
       // The call runs asynchronously, and Retrofit on Android delivers these callbacks on the
       // main thread, so the views can be touched there.
       call.enqueue(callback);
    }
    /**
     * Each call sets a new adapter, replacing any earlier one.
     */
    void blindWordRecord(List<CatchRecord> data){
        WordRecordListAdapter adapter=new WordRecordListAdapter(this,data);
        lvSearchHistory.setAdapter(adapter);
    }
}
