/*
 * Screen for filing a report on an item whose type, id and image arrive as intent extras. The user
 * picks a reason from a list; the code for an ordinary reason enables the submit text, which sends
 * an AddReport action through the Flux dispatcher, and the store's answer comes back in
 * onEventMainThread. The reason code "100" instead opens AddReportNextAct, and this screen closes
 * when that one returns.
 */
package com.selralix.abp.other.report.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.other.report.adapter.AddReportAdapter;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.AddReportStore;
import com.selralix.util.ArrayUtil;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.SlidingLayout;
import com.fenvirio.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class AddReportAct extends Activity implements AddReportAdapter.Event{

    private TextView title,rightText;
    private RecyclerView mRecyclerView;
    private AddReportAdapter adapter;
    /**
     * Index of the selected row; -1 until a non-negative position is clicked.
     */
    private int anchor=-1;
    private Dispatcher dispatcher;
    private AddReportStore store;
    private PublicActionsCreator actionsCreator;
    private LoadingDialog loading;
    /**
     * rtype, rid and mImage come from the extras, while reportType is set from the clicked row.
     */
    private String rtype,rid,reportType,mImage;


    public static final String REPORT_TYPE1="1",REPORT_TYPE2="2",REPORT_TYPE3="3",REPORT_TYPE4="4",REPORT_TYPE5="5",
            REPORT_TYPE6="6",REPORT_TYPE7="7",REPORT_TYPE8="8",REPORT_TYPE100="100";
    /**
     * Row position indexes this array directly, so it must have at least as many entries as the
     * list from ArrayUtil.getComplain; position 8, for example, gives "100" and leads to the next
     * screen.
     */
    private final String[] reportTypeArray={REPORT_TYPE1,REPORT_TYPE2,REPORT_TYPE3,REPORT_TYPE4,REPORT_TYPE5,REPORT_TYPE6,REPORT_TYPE7,REPORT_TYPE8,REPORT_TYPE100};

    /**
     * Returning true makes onCreate attach a SlidingLayout to this activity.
     */
    protected boolean setSlipRightFinish() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_report);
        // initView must come before init, which writes to title and rightText; the submit listener
        // relies on loading and actionsCreator, which init and initDependencies create before the
        // user can tap it.
        initView();
        StatusBarUtils.setStatusBarColor(AddReportAct.this,R.color.white);
        if (setSlipRightFinish()) {
            SlidingLayout rly = new SlidingLayout(this);
            rly.bindActivity(this);
        }
        initDependencies();
        init();
        initListView();
    }
    private void initView(){
        title=(TextView)findViewById(R.id.tvTitle);
        rightText=(TextView)findViewById(R.id.rightText);
        mRecyclerView=(RecyclerView)findViewById(R.id.mRecyclerView);
        rightText.setOnClickListener(view ->{
            // Submitting shows the loading dialog, which only the AddReport or AddReport_Fail
            // store event dismisses; images is sent as a one-element array, holding null when no
            // "image" extra was given.
            if (validate()) {
                loading.show();
                String[] strings = {mImage};
                String operationType = AddReportStore.Event.AddReport.name();
                Map<String, Object> params = new HashMap<>();
                params.put("type", rtype);
                params.put("reportType", reportType);
                params.put("relateId", rid);
                params.put("images", strings);
                actionsCreator.sendMessageObjMap(operationType, params, null);
            }
        });
        ((ImageView) findViewById(R.id.ivBack)).setOnClickListener(view ->{
            finish();
        });
    }
    private void init(){
        title.setText(StringUtils.getString(R.string.public_General_Report));

        rightText.setVisibility(View.VISIBLE);
        rightText.setText(StringUtils.getString(R.string.Merchant_Details_Report));
        // Submit stays dimmed and disabled until an ordinary reason is picked.
        rightText.setAlpha(0.5f);
        rightText.setEnabled(false);

        loading=new LoadingDialog(this);
        // Without extras, rtype and rid stay null, so validate blocks every submit.
        Bundle bundle=getIntent().getExtras();
        if(null!=bundle){
            rtype=bundle.getString("type");
            rid=bundle.getString("id");
            mImage=bundle.getString("image");
        }
    }
    private void initListView(){
        String[] complain= ArrayUtil.getComplain(this);
        adapter=new AddReportAdapter(complain);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }

    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        store=new AddReportStore();
        // Paired with the unregister in onDestroy, so the store stops receiving events once the
        // screen is gone.
        dispatcher.register(this,store);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(this,store);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Highlights the clicked row; a negative position changes nothing and returns before
        // reportType is touched.
        if (position >= 0) {
            anchor=position;
            adapter.setAnchor(anchor);
            adapter.notifyDataSetChanged();
        }
        if (position < 0) {
            return;
        }
        reportType=reportTypeArray[position];
        if(reportType.equals(REPORT_TYPE100)){
            goToAddReportNextAct();
        }else {
            // The branch is reached only after the anchor was set above, so picking an ordinary
            // reason enables submit.
            if(this.anchor!=-1){
                rightText.setAlpha(1f);
                rightText.setEnabled(true);
            }else {
                rightText.setAlpha(0.5f);
                rightText.setEnabled(false);
            }
        }
    }

    private void goToAddReportNextAct(){
        Intent intent=new Intent(this,AddReportNextAct.class);
        Bundle bundle=new Bundle();
        bundle.putString("type",rtype);
        bundle.putString("id",rid);
        bundle.putString("mark",reportType);
        intent.putExtras(bundle);
        // Request code 1003 is the one onActivityResult checks for.
        startActivityForResult(intent,1003);
    }

    /**
     * Submits only when type, id and reason are all present.
     */
    private boolean validate(){
        if(StringUtils.isStringNull(rtype)){
            return false;
        }
        if(StringUtils.isStringNull(reportType)){
            return false;
        }
        return !StringUtils.isStringNull(rid);
    }

    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof AddReportStore.MainStoreEvent) {
            AddReportStore.MainStoreEvent mainStoreEvent = (AddReportStore.MainStoreEvent) event;
            String operationType = mainStoreEvent.getOperationType();
            // Success shows a toast and closes the screen; on failure the event object is the
            // error message, and the screen stays open so the user can retry.
            switch (AddReportStore.Event.valueOf(operationType)) {
                case AddReport:
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Mall_Comment_SubmitSucc));
                    loading.dismiss();
                    finish();
                    break;
                case AddReport_Fail:
                    loading.dismiss();
                    String error = (String) mainStoreEvent.getObject();
                    ToastHelper.getInstance().showToast(error);
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result, a cancel included, closes this screen.
        if(requestCode==1003){
            finish();
        }
    }
}
