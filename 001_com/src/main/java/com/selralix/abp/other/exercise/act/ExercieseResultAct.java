/*
 * Shows the prizes of one activity, whose number comes from the "key" extra, and reloads them when
 * a local broadcast reports a gift claim for that same activity. Each load shows a loading dialog
 * and asks for the activity's awards. It then picks a layout by the grade of the first prize.
 * Grade 0 shows only that one prize through ExercieseResultAdapter2; any other grade shows the
 * full list through ExercieseResultAdapter, together with the activity number, prize id, grade and
 * user status. Both layouts fill the same modelList, and a null or empty result shows the
 * empty-state text.
 */
package com.selralix.abp.other.exercise.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.news.addnotesV3_3.util.MyToast;
import com.selralix.abp.other.exercise.adapter.ExercieseResultAdapter;
import com.selralix.abp.other.exercise.adapter.ExercieseResultAdapter2;
import com.selralix.abp.other.exercise.model.ActivityAwardModel;
import com.selralix.abp.other.exercise.util.ExercieseHttpUtil;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenvirio.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExercieseResultAct extends BasicActivity {

    private RecyclerView recyclerView;
    ExercieseResultAdapter exercieseAdapter;
    private SmartRefreshLayout refreshLayout;
    private TextView noDataTv;
    /**
     * Shown at the start of each request and dismissed in both callbacks.
     */
    LoadingDialog loadingDialog;
    @Override
    protected int getContentView() {
        return R.layout.act_exerciese;
    }

    /**
     * Taken from the "key" extra. It is sent as the request parameter and compared with the
     * ACTIVITY_NO of each broadcast.
     */
    String activityno;
    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        loadingDialog = new LoadingDialog(this);
        setTitle(StringUtils.getString(R.string.ActivityHome_DailyTasks_ACTIVITYW));
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            activityno=bundle.getString("key");
        }
        // The receiver is registered before the first load, so a claim made while the first
        // request is running still triggers a reload.
        registerBoradcastReceiver();
        dissRight();
        addDataTest();
    }



    private void initView() {
        recyclerView=findViewById(R.id.recyclerView);
        refreshLayout=findViewById(R.id.refreshLayout);
        noDataTv=findViewById(R.id.noDataTv);
    }




    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only this action triggers a reload, and only when the broadcast's ACTIVITY_NO is
            // non-empty and equal to this screen's activity number.
            if ("updata_activity_getGift".equals(action)) {
                Bundle bundle = intent.getExtras();
                String actNo = bundle.getString("ACTIVITY_NO");
                if (!StringUtils.isStringNull(actNo)) {
                    if (activityno.equals(actNo)){
                        addDataTest();
                    }
                }

            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init, so no broadcast reaches the receiver after the
        // activity is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Creates a new layout manager and adapter on every call, so each reload replaces the adapter
     * rather than reusing it.
     */
    private void initAdapter1() {
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        exercieseAdapter=new ExercieseResultAdapter(modelList,this);
        recyclerView.setAdapter(exercieseAdapter);
        // Pull-to-refresh is turned off; the list is reloaded only by the broadcast.
        refreshLayout.setEnableRefresh(false);
    }

    private void addDataTest(){

        loadingDialog.show();
        Map<String, Object> map = new HashMap<>();
        map.put("activityno", activityno);
        ExercieseHttpUtil.getInstance().activityAward(map, new ExercieseHttpUtil.ExercieseHttpUtilCallback() {
            @Override
            public void onSuccess(Object result) {
                // Responses that arrive after the activity has started finishing are dropped,
                // including the dialog dismissal.
                if (isFinishing()) return;

                if(loadingDialog!=null&&loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                if (result==null){
                    refreshLayout.setVisibility(View.GONE);
                    noDataTv.setVisibility(View.VISIBLE);
                }else {
                    ActivityAwardModel.DataBean data= (ActivityAwardModel.DataBean) result;
                    if (data.getPrizeList()!=null&&!data.getPrizeList().isEmpty()){
                        // The first prize's grade chooses the layout. With grade 0 only that prize
                        // is shown through setResult2; with, for example, grade 2 the full prize
                        // list goes to setResult1.
                        if (data.getPrizeList().get(0).getGrade()==0){
                            setResult2(data);
                        }else {
                            setResult1(data);
                        }

                    }else {
                        refreshLayout.setVisibility(View.GONE);
                        noDataTv.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onFail(String msg) {

                if(loadingDialog!=null&&loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                // The failure toast is posted to the UI thread. The list is left as it was, so a
                // failed reload keeps the earlier prizes on screen.
                runOnUiThread(() -> {
                    String errorMsg = StringUtils.getString(R.string.public_SysTip_NoteRequestFail) + "(" + msg + ")";
                    MyToast.custom(ExercieseResultAct.this, errorMsg, Toast.LENGTH_SHORT, Gravity.CENTER);
                });
            }
        });
    }

    private void setResult1(ActivityAwardModel.DataBean data) {
        // Cleared before the adapter is rebuilt, so a reload replaces the old prizes instead of
        // adding to them.
        modelList.clear();
        initAdapter1();
        exercieseAdapter.setActivityNo(data.getActivityno());
        // getBaseId is passed to the adapter as its prize id.
        exercieseAdapter.setPrizeId(data.getBaseId());
        exercieseAdapter.setPrizeGrade(data.getPrizeGrade());
        exercieseAdapter.setUserStatus(data.getUserStatus());
        exercieseAdapter.loadMoreComplete();
        if (data.getPrizeList()!=null&&!data.getPrizeList().isEmpty()) {
            modelList.addAll(data.getPrizeList());
            // The whole prize list comes in one response, so both branches end loading with no
            // further pages.
            exercieseAdapter.loadMoreEnd(true);
        }else {
            exercieseAdapter.loadMoreEnd(true);
        }
        refreshLayout.setVisibility(View.VISIBLE);
        // The list and the empty text are switched based on the final contents of modelList.
        if (modelList.isEmpty()) {
            refreshLayout.setVisibility(View.GONE);
            noDataTv.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            noDataTv.setVisibility(View.GONE);
        }

        exercieseAdapter.notifyDataSetChanged();

    }

    private void setResult2(ActivityAwardModel.DataBean data) {
        modelList.clear();
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Built on the same modelList as the full-list layout, so switching grades between reloads
        // reuses one backing list.
        ExercieseResultAdapter2 resultAdapter2=new ExercieseResultAdapter2(modelList);
        recyclerView.setAdapter(resultAdapter2);
        refreshLayout.setEnableRefresh(false);
        resultAdapter2.loadMoreComplete();

        if (data.getPrizeList() != null&&!data.getPrizeList().isEmpty()) {
            // Only the first prize is added, even when the response holds more.
            modelList.add(data.getPrizeList().get(0));
            resultAdapter2.loadMoreEnd(true);
        }else {
            resultAdapter2.loadMoreEnd(true);
        }
        refreshLayout.setVisibility(View.VISIBLE);
        if (modelList.isEmpty()) {
            refreshLayout.setVisibility(View.GONE);
            noDataTv.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            noDataTv.setVisibility(View.GONE);
        }

        resultAdapter2.notifyDataSetChanged();
    }


    /**
     * Backing list for whichever adapter the last response chose; each setResult method clears it
     * first.
     */
    List<ActivityAwardModel.DataBean.PrizeListBean>modelList=new ArrayList<>();

    public void registerBoradcastReceiver() {
        // The filter has only the gift-claim action, matching the one action that onReceive
        // handles.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("updata_activity_getGift");
        // 注册广播
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, myIntentFilter);
    }
}
