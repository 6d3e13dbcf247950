/*
 * Shows the user's block list and lets them unblock entries or open their pages. On open, init
 * shows a loading dialog and starts one request for the list. Only a successful response builds
 * the adapter, so mAdapter stays null, and no row can be tapped, until that request succeeds.
 * Tapping a row's cancel view sends an unblock request and removes that row on success. Tapping
 * the row itself opens CenterAct with the entry's target number.
 */
package com.selralix.abp.my.setting.act;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.my.setting.adapter.BlockListAdapter;
import com.selralix.abp.my.setting.model.UserBlockBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.main.act.BasicActivity;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.SlidingLayout;
import com.fenvirio.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//黑名单
public class BlockListAct extends BasicActivity {
    /**
     * Used only as the log tag for the response code in initdata.
     */
    String tag = BlockListAct.class.getSimpleName();
    private RecyclerView recyclerView;
    private BlockListAdapter mAdapter;
    /**
     * Replaced wholesale by the server's list in onResponse, and the adapter is then built over
     * that list.
     */
    private List<UserBlockBean.DataEntity> blocklist= new ArrayList<>();
    /**
     * Shown on open and on each unblock, and dismissed in every success and failure callback.
     */
    private LoadingDialog loadingDialog;

    /**
     * Returning true makes init bind a SlidingLayout to this activity.
     */
    protected boolean setSlipRightFinish() {
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.group_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        if(setSlipRightFinish()){
            new SlidingLayout(this).bindActivity(this);
        }
        // Shown before the request starts, so the dismiss calls in its callbacks always have a
        // showing dialog to close.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        // Sets the layout manager before any adapter is attached in addAdapter.
        init();
        initdata();
    }


    private void initView(){//初始
        recyclerView=findViewById(R.id.recyclerView);
    }

    private void init() {
        setTitle(StringUtils.getString(R.string.Home_Homepage_NoDynamic));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
    }


    /**
     * Called only after a successful fetch, so both click listeners exist only once the list data
     * has arrived.
     */
    private void addAdapter() {
        mAdapter = new BlockListAdapter(blocklist);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.cancel) {
                unBlock(position);
            }
        });
        // Type 1 passes the target number as the string extra "id". Type 3 parses it as a long
        // under "ShopNo", which throws NumberFormatException if it is not numeric. Any other type
        // starts CenterAct with an empty bundle.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            UserBlockBean.DataEntity data = (UserBlockBean.DataEntity) mAdapter.getData().get(position);
            Intent intent=new Intent(this,CenterAct.class);
            Bundle bundle=new Bundle();
            switch (data.getType()){
                case 1:
                    bundle.putString("id", blocklist.get(position).getTargetNo());
                    break;
                case 3:
                    bundle.putLong("ShopNo",Long.parseLong(blocklist.get(position).getTargetNo()));
                    break;
            }
            intent.putExtras(bundle);
            startActivity(intent);
        });
    }
    //获取列表数据
    private void initdata() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 101);
        HttpUtil.getInstance().apiNews().getUserBlockList(map).enqueue(new Callback<UserBlockBean>() {
            @Override
            public void onResponse(Call<UserBlockBean> call, Response<UserBlockBean> response) {
                loadingDialog.dismiss();
                Loger.i(tag, "UnitSet.code():" + response.code());
                UserBlockBean userBlockBean = response.body();
                // Success needs all three: HTTP 200, a non-null body and a body code of 0. Any
                // other case shows an error toast built from the response and leaves the list
                // unset.
                if(response.code()==200&&response.body()!=null&&userBlockBean.getCode()==0){
                    List<UserBlockBean.DataEntity> data = userBlockBean.getData();
                    // A null data field becomes an empty list, so the adapter always gets a
                    // non-null list.
                    if(data==null){
                        data=new ArrayList<>();
                    }
                    blocklist=data;
                    addAdapter();
                }else{
                    ToastHelper.getInstance().showToast(ErrorUtil.getErrorStr(response));
                }
            }
            @Override
            public void onFailure(Call<UserBlockBean> call, Throwable t) {
                // On network failure the dialog is closed and an error derived from the exception
                // is shown.
                loadingDialog.dismiss();
                ToastHelper.getInstance().showToast(ErrorUtil.getErrorStr(t));
            }
        });
    }

    //取消屏蔽
    private void unBlock(int pos){
        loadingDialog.show();
        UserBlockBean.DataEntity data = (UserBlockBean.DataEntity) mAdapter.getData().get(pos);
        Map<String, Object> map = new HashMap<>();
        // The row's own type and targetNo identify which block entry the server should remove.
        map.put("type", data.getType());//1:用户 3:商店
        map.put("targetNo",data.getTargetNo());
        StoriesModule.getInstance().editBlockList(map, new StoriesModule.EditBlockListCallBack() {
            @Override
            public void onSuccess() {
                loadingDialog.dismiss();
                // Removes the row at the position captured when cancel was tapped, and only after
                // the server confirms.
                mAdapter.remove(pos);
            }

            @Override
            public void onFail() {
                // On failure the row stays and only a generic request-failed message is shown.
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_SysTip_NoteRequestFail));
                loadingDialog.dismiss();
            }
        });
    }
}
