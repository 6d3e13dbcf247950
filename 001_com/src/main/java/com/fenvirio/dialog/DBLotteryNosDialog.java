/*
 * Centered popup that lists lottery numbers with their times, followed by one trailing entry of
 * type 1. Its width is the screen width minus 58dp on each side. This width is kept in mWidth and
 * passed to the adapter. setData turns two parallel lists into adapter models, sorts them by the
 * models' own ordering, and then appends the trailing entry.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvirio.adapter.DBLotteryNosAdapter;
import com.lorvedex.base.DensityUtils;
import com.lorvedex.base.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 首页 抽奖弹窗
 */
public class DBLotteryNosDialog extends Dialog {

    private static final String TAG = DBLotteryNosDialog.class.getSimpleName();
    private RecyclerView recyclerview;
    private DBLotteryNosAdapter mAdapter;
    private ImageView ivClose;
    /**
     * Set in initParams, so initAdapter must run after it. For example, a 1080px screen at 3x
     * density gives 1080 - 174*2 = 732px.
     */
    private int mWidth;

    public DBLotteryNosDialog(@NonNull Context context) {
        super(context, R.style.BaseDialog);
        setContentView(com.selralix.R.layout.db_dialog_lottery_nos);
        initParams();
        initView();
        initListener();
        initAdapter();
    }

    private void initParams() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        mWidth = DensityUtils.getScreenW(getContext())
                - DensityUtils.dip2px(getContext(), 58f) * 2;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = mWidth;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

    }

    private void initView() {
        ivClose = findViewById(com.selralix.R.id.ivClose);
        recyclerview = findViewById(com.selralix.R.id.recyclerview);
    }

    private void initListener() {
        ivClose.setOnClickListener(v -> dismiss());
    }

    private void initAdapter() {
        mAdapter = new DBLotteryNosAdapter(mWidth);
        recyclerview.setAdapter(mAdapter);
    }

    public void setData(List<String> codes, List<Long> times) {
        // Null lists, or lists of different lengths, are ignored and the current rows stay. Two
        // empty lists give only the trailing entry.
        if (codes == null || times == null)
            return;
        if (codes.size() != times.size())
            return;
        List<DBLotteryNosAdapter.DBLotteryNosAdapterModel> list = new ArrayList<>();
        // Pairs codes and times by index. Collections.sort is stable, so the reverse walk only
        // changes the order of models the sort ranks as equal.
        for (int i = codes.size() - 1; i >= 0; i--) {
            DBLotteryNosAdapter.DBLotteryNosAdapterModel model = new DBLotteryNosAdapter.DBLotteryNosAdapterModel();
            model.setNo(codes.get(i));
            model.setTime(times.get(i));
            list.add(model);
        }
        Collections.sort(list);
        //末尾追加类型为1的条目
        DBLotteryNosAdapter.DBLotteryNosAdapterModel lastModel = new DBLotteryNosAdapter.DBLotteryNosAdapterModel();
        // Added after sorting, so it always stays the last row.
        lastModel.setType(1);
        list.add(lastModel);
        // 显示
        mAdapter.setData(list);
    }

}
