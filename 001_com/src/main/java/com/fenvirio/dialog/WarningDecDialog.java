/*
 * Centred list dialog showing AlarmResponse items in a RecyclerView through WarningDecAdapter,
 * closable by the close icon, back or an outside tap. The list is handed over in two steps:
 * setData only stores it, and show passes the stored list to the adapter. setData must therefore
 * come before show for the data to appear.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.fenvirio.adapter.WarningDecAdapter;
import com.fenvirio.model.AlarmResponse;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class WarningDecDialog extends Dialog {
    private RecyclerView recyclerView;
    private WarningDecAdapter mWarningDecAdapter;
    private List<AlarmResponse> mDataList;
    private ImageView ivClose;

    public WarningDecDialog(@NonNull Context context) {
        super(context, R.style.DialogFullStyle);
        setContentView(R.layout.dialog_warning_dec);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        initLayoutParams();
        initView();
        initListener();
        initAdapter();
    }

    private void initLayoutParams() {
        if (getWindow() == null) return;
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // Width keeps dip2px(28) of margin on each side; if that call returns 84, a 1080-pixel
        // screen gives 912.
        wl.width = DensityUtils.getScreenW(getContext()) - DensityUtils.dip2px(getContext(), 28.0F) * 2;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.CENTER;
        getWindow().setAttributes(wl);
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        ivClose = findViewById(R.id.ivClose);
    }

    private void initListener() {
        ivClose.setOnClickListener(v -> dismiss());
    }

    private void initAdapter() {
        mWarningDecAdapter = new WarningDecAdapter();
        recyclerView.setAdapter(mWarningDecAdapter);
    }

    public void setData(List<AlarmResponse> dataList) {
        mDataList = dataList;
    }

    @Override
    public void show() {
        super.show();
        // The adapter receives the list only here, after super.show, so a setData call made while
        // the dialog is already showing takes effect on the next show.
        mWarningDecAdapter.setData(mDataList);
    }
}
