/*
 * Builds a full-style dialog holding a two-column vertical grid of strings, set up entirely in the
 * constructor. init must set the content view before initView looks up the RecyclerView, and
 * initView must run before initAdapter attaches the layout manager and a RegionAdapter. The
 * adapter wraps this dialog's own data list, so that list is what the grid shows. showDialog sizes
 * the window against the screen before showing it.
 */
package com.selralix.abp.other.goship.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.other.goship.adapter.RegionAdapter;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;

//租船筛选
public class FilterDialog extends Dialog {


    Context mContext;
    private RecyclerView recyclerview;
    RegionAdapter mRegionAdapter;
    ArrayList<String> data = new ArrayList<>();
    public FilterDialog(@NonNull Context context) {
        super(context, R.style.DialogFullStyle);
        this.mContext = context;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_filter);
        initView();
         setCanceledOnTouchOutside(true);
      initAdapter();
    }

    private void initView() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);

    }

    private void initAdapter() {
        GridLayoutManager manager = new GridLayoutManager(mContext,2);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(manager);
        mRegionAdapter = new RegionAdapter(data);
        recyclerview.setAdapter(mRegionAdapter);
    }


    public void showDialog() {
        try {

            Window window = getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.y = 5;
            // Width and height are fractions of the screen: a 1080 by 2340 pixel screen gives an
            // 864 by 1755 window.
            lp.width = (int) (DensityUtils.getScreenW(mContext) * 0.8);
            lp.height = (int) (DensityUtils.getScreenH(mContext) * 0.75);
            window.setAttributes(lp);
            show();

        } catch (Exception e) {
            // Any exception while sizing or showing is only printed and never reaches the caller.
            e.printStackTrace();
        }
    }


}
