/*
 * Edits a shop's weekly business hours. The user picks weekdays in a one-row grid, sets start and
 * end times with two lazily built time pickers (in minutes since midnight, default 0 to 1440), and
 * presses add. One shared BusinessHoursUtil stores the per-day ranges and supplies the merged rows
 * that CreateStoreHoursAdapter lists. Hours saved earlier can arrive as the extra "object" and
 * seed util. Done posts a BusinessHoursEvent on the default EventBus and finishes. Back asks for
 * confirmation only after isChange has been set.
 */
package com.selralix.abp.my.applyMer.act;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.liangmutian.mypicker.TimePickerDialog;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.selralix.R;
import com.selralix.abp.my.applyMer.adapter.BusinessHoursWeekAdapter;
import com.selralix.abp.my.applyMer.adapter.CreateStoreHoursAdapter;
import com.selralix.abp.my.applyMer.model.BusinessSelBean;
import com.selralix.abp.my.applyMer.utils.BusinessHoursEvent;
import com.selralix.abp.my.applyMer.utils.BusinessHoursUtil;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BusinessHoursAct extends BasicActivity {
    private static final String TAG="BusinessHours";

    /**
     * Shared selection state. The list adapter receives this same instance, and add and delete
     * both modify it.
     */
    BusinessHoursUtil util = new BusinessHoursUtil();
    @Bind(R.id.rcl_time)
    RecyclerView mRclTime;
    @Bind(R.id.tv_start_time)
    TextView mTvStartTime;
    @Bind(R.id.tv_end_time)
    TextView mTvEndTime;
    @Bind(R.id.tv_clear)
    TextView editOrClearTx;

    @Bind(R.id.weekRV)
    RecyclerView weekRV;
    /**
     * Its size becomes the grid's span count, so every weekday name sits in one row.
     */
    List<String> weekNameList;


    /**
     * Picker dialogs are built on first use and reused on later opens.
     */
    private Dialog timeDialog;
    private Dialog timeDialog2;

    BusinessHoursWeekAdapter businessHoursWeekAdapter;
    CreateStoreHoursAdapter adapter;


    /**
     * Toggled by tv_clear and passed to the list adapter.
     */
    boolean isEdit;
    /**
     * Minutes since midnight: 0 is 00:00, and 1440 (24 × 60) is 24:00. initSelUi restores these
     * values.
     */
    int startTime = 0;
    int endTime = 1440;
    /**
     * Earlier selection from the extra "object", if any.
     */
    ArrayList<ArrayList<String>> oldSel;
    /**
     * Set by a successful add or an edit toggle. It decides whether leaving shows the confirmation
     * dialog.
     */
    boolean isChange = false;

    @Override
    protected int getContentView() {
        return R.layout.apply_stores_time;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        isChange = false;

        if (getIntent().getExtras() != null) {
            // Unchecked cast. The extra must be an ArrayList of ArrayList<String>.
            oldSel = (ArrayList<ArrayList<String>>) getIntent().getExtras().getSerializable("object");
        }

        setTitle(StringUtils.getString(R.string.Settings_NewShop_BusinessHour));
        setRight(StringUtils.getString(R.string.picture_done), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Converts the rows currently in the adapter into hour lists and display strings,
                // then posts them before closing the screen.
                ArrayList<ArrayList<String>> lists =  util.getShopHours(adapter.getData());

                ArrayList<String> showListStr = (ArrayList<String>) util.getRetUiListStr(adapter.getData());


                EventBus.getDefault().post(new BusinessHoursEvent(lists,showListStr));
                finish();
            }
        });
        setLeft(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back arrow goes through the same confirmation as the hardware back
                // key.
                showCancelSubscribeDialog();
            }
        });
        editOrClearTx.setText( StringUtils.getString(R.string.public_General_Edittor));
        editOrClearTx.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        editOrClearTx.getPaint().setAntiAlias(true);

        weekNameList = util.getWeekListStr();
        // Span count equals the number of day names, which gives one column per day.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, weekNameList.size());

        weekRV.setLayoutManager(mLayoutManager);

        businessHoursWeekAdapter = new BusinessHoursWeekAdapter(weekNameList);
        weekRV.setAdapter(businessHoursWeekAdapter);

        // Must run after businessHoursWeekAdapter exists, because it clears that adapter's
        // selected dates.
        initSelUi();

        mRclTime.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Built first from util's current merged data. When an earlier selection exists, it is
        // reloaded below after util is seeded.
        adapter = new CreateStoreHoursAdapter(util.getMergeData(),util);

        mRclTime.setAdapter(adapter);
        // The delete removes the range from util before the row leaves the adapter, keeping both
        // in step.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.del:
                        BusinessSelBean businessSelBean = (BusinessSelBean) adapter.getData().get(position);
                        util.delAddTime(businessSelBean);
                        adapter.remove(position);
                        break;
                }
            }
        });
        // An empty or missing earlier selection leaves util and the list as they are.
        if (oldSel != null && oldSel.size() > 0) {
            util.initOldSelMap(oldSel);

            adapter.setNewData(util.getMergeData());
        }
    }

    /**
     * Converts the picked time fields to minutes through util and shows the formatted value.
     * Example: 09:30 becomes 570.
     */
    private void showTimePick() {
        if (timeDialog == null) {
            TimePickerDialog.Builder builder = new TimePickerDialog.Builder(this);
            timeDialog = builder.setOnTimeSelectedListener(new TimePickerDialog.OnTimeSelectedListener() {
                @Override
                public void onTimeSelected(int[] times) {
                    startTime = util.toMinutes(times);
                    mTvStartTime.setText(util.minutesToUiStr(startTime));
                }
            }).create();
        }
        timeDialog.show();
    }

    private void showTimePickEnd() {

        if (timeDialog2 == null) {
            TimePickerDialog.Builder builder2 = new TimePickerDialog.Builder(this);
            timeDialog2 = builder2.setOnTimeSelectedListener(new TimePickerDialog.OnTimeSelectedListener() {
                @Override
                public void onTimeSelected(int[] times) {
                    endTime = util.toMinutes(times);
                    mTvEndTime.setText(util.minutesToUiStr(endTime));
                }
            }).create();
        }
        timeDialog2.show();

    }

    /**
     * Resets the pickers to the full day (00:00 to 24:00) and clears the weekday selection.
     */
    private void initSelUi() {
        startTime = 0;
        endTime = 1440;

        businessHoursWeekAdapter.clearDates();
        mTvStartTime.setText("00:00");
        mTvEndTime.setText("24:00");
    }


    @OnClick({R.id.timeStartTime, R.id.timeEndRel, R.id.tv_addtime, R.id.tv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_addtime:

                // At least one weekday must be selected before a range can be added.
                if(businessHoursWeekAdapter.getSelDates().size()<=0){
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_SelectDate));
                    return;
                }

                // The end must be strictly later than the start. For example, start 540 (09:00)
                // and end 540 is rejected with a toast.
                if(endTime>startTime) {

                    // A negative result means the range was accepted. A non-negative result is the
                    // index of the conflicting day in the week list, so flag 2 names the third day
                    // in the error.
                    int flag = util.updataSelMap(businessHoursWeekAdapter.getSelDates(), startTime, endTime);
                    if (flag < 0) {
                        isChange = true;
                        // After a successful add, the inputs reset and the list redraws from
                        // util's merged data.
                        initSelUi();
                        adapter.setNewData(util.getMergeData());

                    } else {

                        String error = String.format(StringUtils.getString(R.string.Settings_NewShop_NumTimeError), util.getWeekListStr().get(flag));
                        ToastHelper.getInstance().showToast(error);
                    }
                }else{
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_EndLaterThanStart));
                }
                break;
            case R.id.timeStartTime:
                showTimePick();
                break;
            case R.id.timeEndRel:
                showTimePickEnd();
                break;
            case R.id.tv_clear:
                // Each tap flips edit mode, switches the label between done and edit, and redraws
                // the list with the new flag.
                isEdit = !isEdit;
                if (isEdit) {
                    editOrClearTx.setText( StringUtils.getString(R.string.picture_done));
                } else {
                    editOrClearTx.setText( StringUtils.getString(R.string.public_General_Edittor));
                }
                isChange = true;

                adapter.setEdit(isEdit);
                adapter.setNewData(util.getMergeData());

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so it always goes through the change check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showCancelSubscribeDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showCancelSubscribeDialog() {
        // With no change, the screen closes right away. Otherwise the dialog's first button only
        // dismisses it, and the second dismisses it and finishes.
        if (isChange) {
            final NormalDialog dialog = new NormalDialog(this);
            dialog.content(StringUtils.getString(R.string.Settings_NewShop_QuitBusinessHour))
                    .style(1)
                    .btnText(StringUtils.getString(R.string.public_General_Cancel),  StringUtils.getString( R.string.public_General_OK))
                    .isTitleShow(false)
                    .show();
            dialog.setOnBtnClickL(
                    new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                        }
                    },
                    new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.superDismiss();
                            finish();
                        }
                    });
        } else {
            finish();
        }
    }

}
