/*
 * Bottom sheet that lists daily tasks, with a consecutive sign-in header above the task rows. The
 * constructor sizes the window, wires the close icon and attaches an adapter that already holds
 * the header. Each show() then fetches task data. On a valid reply, the task list goes to the
 * adapter and the sign-in list goes to the header. The header and a loading dialog are created
 * lazily and reused, so every caller gets the same instance.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.abp.my.personal.model.DailyTaskBean;
import com.selralix.network.HttpUtil;
import com.fenvirio.adapter.DBDailyTasksAdapter;
import com.fenvirio.view.DBDailyTasksHeaderView;
import com.lorvedex.base.DensityUtils;
import com.lorvedex.base.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DBDailyTasksDialog extends Dialog {
    private static final String TAG = DBDailyTasksDialog.class.getSimpleName();
    private RecyclerView recyclerview;
    private DBDailyTasksAdapter mDBDailyTasksAdapter;
    private ImageView ivClose;
    private LoadingDialog mLoading;
    private DBDailyTasksHeaderView mHeader;


    /**
     * Created on the first call and kept, so later calls return the same LoadingDialog.
     */
    public LoadingDialog getLoading() {
        if(mLoading==null) {
            mLoading = new LoadingDialog(getContext());
        }
        return mLoading;
    }

    private DBDailyTasksHeaderView getHeader(){
        if(mHeader==null){
            mHeader = new DBDailyTasksHeaderView(getContext(),null);
        }
        return mHeader;
    }

    public DBDailyTasksDialog(@NonNull Context context) {
        super(context, R.style.BaseDialog);
        setContentView(com.selralix.R.layout.db_dialog_daily_tasks);
        initParams();
        initView();
        initListener();
        initData();
    }

    private void initParams() {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // Full screen width and 85% of screen height, docked at the bottom. For example, a 2000px
        // tall screen gives a 1700px sheet.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = DensityUtils.getScreenW(getContext());
        lp.height = (int) (DensityUtils.getScreenH(getContext()) * 0.85);
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
    }

    private void initView() {
        ivClose = findViewById(com.selralix.R.id.ivClose);
        recyclerview = findViewById(com.selralix.R.id.recyclerview);
    }

    private void initListener() {
        ivClose.setOnClickListener(v -> dismiss());
    }

    private void initData() {
        mDBDailyTasksAdapter = new DBDailyTasksAdapter();
        // The header is added before the adapter is attached, so it is in place for the first
        // layout.
        mDBDailyTasksAdapter.addHeaderView(getHeader());
        recyclerview.setAdapter(mDBDailyTasksAdapter);
    }

    public void requestDailyTask(){
        HttpUtil.getInstance().apiNews().dailyTask().enqueue(new Callback<DailyTaskBean>() {
            @Override
            public void onResponse(Call<DailyTaskBean> call, Response<DailyTaskBean> response) {
                Log.e(TAG, "onResponse");
                DailyTaskBean bean = response.body();
                // A null body, an HTTP status other than 200, or a nonzero code in the body ends
                // the callback silently. The rows already shown stay unchanged.
                if (bean == null
                        || response.code() != 200
                        || bean.getCode() != 0) {
                    return;
                }
                DailyTaskBean.DataBean data = bean.getData();
                if (data == null) return;
                //每日任务
                mDBDailyTasksAdapter.setData(data.getFilterTaskList());
                //连续签到
                getHeader().setData(data.getFilterSignList());
            }

            @Override
            public void onFailure(Call<DailyTaskBean> call, Throwable t) {
                Log.e(TAG, "onFailure");
            }
        });
    }

    public void setCallBack(DBDailyTasksAdapter.CallBack callBack, DBDailyTasksHeaderView.CallBack headerCallBack){
        // getHeader returns the same view the adapter holds, so the header callback lands on the
        // header being shown.
        mDBDailyTasksAdapter.setCallBack(callBack);
        getHeader().setCallBack(headerCallBack);
    }

    @Override
    public void show() {
        super.show();
        // The request is sent after super.show(), so it is sent again on every show. The sheet
        // appears before any data arrives.
        requestDailyTask();
    }
}
