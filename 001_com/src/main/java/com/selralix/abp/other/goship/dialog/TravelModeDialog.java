/*
 * Shows three fixed labels in a single-column vertical list inside a centered dialog and passes
 * the tapped label to an optional CallBack before dismissing. It reuses dialog_travel_model but,
 * unlike RegionDialog, leaves the title text and paddings as the layout defines them. Setup runs
 * in the constructor in a fixed order: content view, view lookup, data, then the adapter over the
 * shared list.
 */
package com.selralix.abp.other.goship.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.other.goship.adapter.TravelModeAdapter;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;

//航行方式筛选
public class TravelModeDialog extends Dialog {


    Context mContext;
    private RecyclerView recyclerview;
    TravelModeAdapter mTravelModeAdapter;
    ArrayList<String> data = new ArrayList<>();
    CallBack mCallBack;
    public TravelModeDialog(@NonNull Context context) {
        super(context, R.style.DialogFullStyle);
        this.mContext = context;
        init();
    }
    /**
     * Can be set at any point before a tap, because the handler reads the field when the click
     * arrives.
     */
    public void setmCallBack(CallBack callBack){this.mCallBack = callBack;}
    private void init() {
        setContentView(R.layout.dialog_travel_model);
        initView();
        setCanceledOnTouchOutside(true);
        initData();
        initAdapter();
    }

    private void initView() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
    }

    private void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(manager);
        mTravelModeAdapter = new TravelModeAdapter(data);
        recyclerview.setAdapter(mTravelModeAdapter);
        // Only child clicks that TravelModeAdapter registers reach this handler; plain row clicks
        // are not listened for.
        mTravelModeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // data.get uses the adapter position directly, so data and the adapter's list must
                // stay the same object in the same order.
                if(mCallBack!=null)mCallBack.onCallBack(data.get(position));
                dismiss();
            }
        });
    }


    public void showDialog() {
        try {

            Window window = getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.y = 5;
            lp.width = (int) (DensityUtils.getScreenW(mContext) * 0.8);
            // -2 is WindowManager.LayoutParams.WRAP_CONTENT, so the height follows the list's
            // rows. With width at 0.8 of the screen, a 1080 pixel wide screen gives 864.
            lp.height  = -2;
            window.setAttributes(lp);
            show();

        } catch (Exception e) {
            // Failures are only printed, and the caller is not told.
            e.printStackTrace();
        }
    }

    private void initData() {
        data.add("包船");
        data.add("散客");
        data.add("全部");
    }

    public interface CallBack{
        void onCallBack(String value);
    }


}
