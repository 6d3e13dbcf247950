/*
 * Offers fixed region labels in a centered two-column dialog and hands the tapped label to a
 * CallBack before closing. The constructor runs init, which sets the layout, looks up the views,
 * sets the title and paddings, fills data, and then builds the adapter over that same list. The
 * tap handler reads data by the clicked position, so the list and the adapter must stay in the
 * same order. showDialog picks the window height from the number of entries.
 */
package com.selralix.abp.other.goship.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.news.addarticle.view.ShapeLinView;
import com.selralix.abp.other.goship.adapter.RegionAdapter;
import com.selralix.util.StringUtils;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;

//租船地区
public class RegionDialog extends Dialog {


    Context mContext;
    private RecyclerView recyclerview;
    private ShapeLinView fishsearchRel;
    private TextView titleTv;
    RegionAdapter mRegionAdapter;
    ArrayList<String> data = new ArrayList<>();
    CallBack mCallBack;
    public RegionDialog(@NonNull Context context) {
        super(context, R.style.DialogFullStyle);
        this.mContext = context;
        init();
    }
    /**
     * Optional. When no callback is set, a tap still dismisses the dialog.
     */
    public void setmCallBack(CallBack callBack){this.mCallBack = callBack;}
    private void init() {
        setContentView(R.layout.dialog_travel_model);
        initView();
        setCanceledOnTouchOutside(true);
        titleTv.setText(StringUtils.getString(R.string.MeProfile_ProfileHome_RegionTitle));
        int paddingR = mContext.getResources().getDimensionPixelSize(R.dimen.dp_15);
        int paddingT = mContext.getResources().getDimensionPixelSize(R.dimen.dp_10);
       // Top padding is twice the dp_10 dimension and the other sides use dp_15. The title gets
       // the same doubled dp_10 value below it.
       fishsearchRel.setPadding(paddingR,paddingT * 2,paddingR,paddingR);
       titleTv.setPadding(0,0,0,paddingT  * 2);
        // Data is filled before the adapter is built. The adapter shares this list, and showDialog
        // reads its size.
        initData();
        initAdapter();
    }

    private void initView() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        fishsearchRel = (ShapeLinView) findViewById(R.id.fishsearchRel);
        titleTv = (TextView) findViewById(R.id.titleTv);
    }

    private void initAdapter() {
        GridLayoutManager manager = new GridLayoutManager(mContext,2);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(manager);
        mRegionAdapter = new RegionAdapter(data);
        recyclerview.setAdapter(mRegionAdapter);
        mRegionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // No header is added here, so the adapter position indexes data directly: position
                // 0 returns the first label.
                if (mCallBack != null) mCallBack.onCallBack(data.get(position));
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
            // More than eight entries caps the height at three quarters of the screen. The seven
            // entries from initData fill four rows of two, so the window wraps its content.
            if(data.size() >8 ) {
                lp.height = (int) (DensityUtils.getScreenH(mContext) * 0.75);
            }
            else{
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            window.setAttributes(lp);
            show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        // The first entry is passed to the callback like every other label; no code here handles
        // it specially.
        data.add("全部地区");
        data.add("舟山");
        data.add("福清");
        data.add("无锡");
        data.add("厦门");
        data.add("岳阳");
        data.add("苏州");
    }

    /**
     * Receives the exact string from data at the tapped position.
     */
    public interface CallBack {
        void onCallBack(String value);
    }


}
