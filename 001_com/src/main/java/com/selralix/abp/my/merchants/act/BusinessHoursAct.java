/*
 * Lets a merchant build a list of business hours: the user picks weekdays and a start and end
 * time, adds them as a range, and can delete ranges in edit mode. BusinessHoursUtil holds the
 * selected ranges; the week adapter supplies the chosen days and CreateStoreHoursAdapter shows
 * util.getMergeData(). Earlier choices arrive in the "object" extra and are loaded into util. The
 * done button posts a BusinessHoursEvent with the ranges and their display strings and closes;
 * back asks for confirmation only after a change.
 */
package com.selralix.abp.my.merchants.act;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.liangmutian.mypicker.TimePickerDialog;
import com.selralix.R;
import com.selralix.abp.my.merchants.adapter.BusinessHoursWeekAdapter;
import com.selralix.abp.my.merchants.adapter.CreateStoreHoursAdapter;
import com.selralix.abp.my.merchants.model.BusinessSelBean;
import com.selralix.abp.my.merchants.utils.BusinessHoursEvent;
import com.selralix.abp.my.merchants.utils.BusinessHoursUtil;
import com.selralix.library.flyco.dialog.widget.NormalDialog;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BusinessHoursAct extends BasicActivity {

    private RecyclerView mRclTime,weekRV;
    private TextView mTvStartTime, mTvEndTime, editOrClearTx;
    CreateStoreHoursAdapter adapter;
    private Dialog timeDialog;
    private Dialog timeDialog2;
    BusinessHoursUtil util = new BusinessHoursUtil();
    BusinessHoursWeekAdapter businessHoursWeekAdapter;
    List<String> weekNameList;
    /**
     * Times are minutes from midnight: 0 is 00:00 and 1440 is 24:00, so the default range is the
     * whole day.
     */
    int startTime = 0;
    int endTime = 1440;
    /**
     * Ranges passed in by the caller, loaded into util once the adapter exists.
     */
    ArrayList<ArrayList<String>> oldSel;
    boolean isEdit;
    /**
     * Set by the edit toggle and by each successful add; it decides whether leaving needs
     * confirmation.
     */
    boolean isChange = false;


    protected int getContentView() {
        return R.layout.apply_stores_time;
    }

    protected void init(Bundle savedInstanceState) {

        findInitView();

        initView();


    }

    private void findInitView() {
        mRclTime = findViewById(R.id.rcl_time);
        weekRV = findViewById(R.id.weekRV);
        mTvStartTime = findViewById(R.id.tv_start_time);
        mTvEndTime = findViewById(R.id.tv_end_time);
        editOrClearTx = findViewById(R.id.tv_clear);
        editOrClearTx.setOnClickListener(v -> {
            // Toggles the adapter's edit mode and reloads the merged list so delete controls
            // appear or disappear.
            isEdit = !isEdit;
            if (isEdit) {
                editOrClearTx.setText(StringUtils.getString(com.luck.picture.lib.R.string.picture_done));
            } else {
                editOrClearTx.setText(StringUtils.getString(R.string.public_General_Edittor));
            }
            isChange = true;
            adapter.setEdit(isEdit);
            adapter.setNewData(util.getMergeData());
        });
        findViewById(R.id.timeStartTime).setOnClickListener(v -> {
            showTimePick();
        });
        findViewById(R.id.timeEndRel).setOnClickListener(v -> {
            showTimePickEnd();
        });

        findViewById(R.id.tv_addtime).setOnClickListener(v -> {
            // The end must be strictly later than the start, e.g. 540 (09:00) to 1080 (18:00);
            // equal times are rejected.
            if(endTime>startTime){
                // A negative result means the range was stored; otherwise it is an index into the
                // week names naming the day that could not take the range.
                int errorType =  util.updataSelMap(businessHoursWeekAdapter.getSelDates(), startTime, endTime);
                if(errorType<0){
                    isChange = true;
                    // After a successful add the day selection and times go back to the whole-day
                    // default.
                    initSelUi();
                    adapter.setNewData(util.getMergeData());
                }else {
                    String error = util.getWeekListStr().get(errorType);
                    String strError = String.format(StringUtils.getString(R.string.Settings_NewShop_NumTimeError),error);
                    ToastHelper.getInstance().showToast(strError);
                }
            }else {
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_EndLaterThanStart));
            }

        });
    }

    private void initView() {
        isChange = false;
        if (getIntent().getExtras() != null) {
            // The extra is expected to be a list of string lists; any other serializable type
            // fails on the cast.
            oldSel = (ArrayList<ArrayList<String>>) getIntent().getExtras().getSerializable("object");
        }
        setTitle(StringUtils.getString(R.string.Settings_NewShop_BusinessHour));
        // Sends the adapter's current rows as both raw hours and display strings, whether or not
        // anything changed.
        setRight(StringUtils.getString(com.luck.picture.lib.R.string.picture_done), v -> {
            ArrayList<ArrayList<String>> list = util.getShopHours(adapter.getData());
            ArrayList<String> strList = (ArrayList<String>) util.getRetUiListStr(adapter.getData());
            EventBus.getDefault().post(new BusinessHoursEvent(list,strList));
            finish();
        });
        // ivRight is the right title view from the base class, set up by setRight just above.
        ivRight.setTextColor(ContextCompat.getColor(this, R.color.black));
        setLeft(R.drawable.back, v -> showCancelSubscribeDialog());
        editOrClearTx.setText(StringUtils.getString(R.string.public_General_Edittor));
        editOrClearTx.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        editOrClearTx.getPaint().setAntiAlias(true);
        weekNameList = util.getWeekListStr();
        // One column per week name puts every day in a single row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,weekNameList.size());
        weekRV.setLayoutManager(gridLayoutManager);
        businessHoursWeekAdapter = new BusinessHoursWeekAdapter(weekNameList);
        weekRV.setAdapter(businessHoursWeekAdapter);
        initSelUi();

        mRclTime.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter shares util, so it reads and changes the same range data as this activity.
        adapter = new CreateStoreHoursAdapter(util.getMergeData(),util);
        mRclTime.setAdapter(adapter);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (view.getId() == R.id.del) {
                BusinessSelBean selBean = (BusinessSelBean) adapter1.getData().get(position);
                // Deletion updates util first and then the adapter, keeping the two in step.
                util.delAddTime(selBean);
                adapter1.remove(position);
            }
        });
        // Old ranges are loaded without setting isChange, so leaving right away needs no
        // confirmation.
        if (oldSel != null && !oldSel.isEmpty()) {
            util.initOldSelMap(oldSel);
            adapter.setNewData(util.getMergeData());
        }

    }

    private void showTimePick() {
        // Each picker is built once and reused; its listener updates the stored minutes and the
        // shown time.
        if (timeDialog == null)
            timeDialog = new TimePickerDialog.Builder(this)
                    .setOnTimeSelectedListener(time -> {
                        startTime = util.toMinutes(time);
                        mTvStartTime.setText(util.minutesToUiStr(startTime));
                    })
                    .create();

        timeDialog.show();
    }

    private void showTimePickEnd() {
        if (timeDialog2 == null) {
            timeDialog2 = new TimePickerDialog.Builder(this)
                    .setOnTimeSelectedListener(time -> {
                        endTime = util.toMinutes(time);
                        mTvEndTime.setText(util.minutesToUiStr(endTime));
                    })
                    .create();
        }
        timeDialog2.show();
    }

    /**
     * Resets times to 00:00 through 24:00 and clears the chosen days, matching the field defaults.
     */
    private void initSelUi(){
        startTime = 0;
        endTime = 1440;
        businessHoursWeekAdapter.clearDates();
        mTvStartTime.setText("00:00");
        mTvEndTime.setText("24:00");
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The dialog decides whether to finish, so the key is consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showCancelSubscribeDialog();
            // consume back so the confirmation dialog decides whether to finish
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showCancelSubscribeDialog() {
        // Without changes the screen closes at once; with changes OK closes the dialog and the
        // screen, and Cancel only closes the dialog.
        if (isChange) {
            NormalDialog dialog = new NormalDialog(this);
            dialog.content(StringUtils.getString(R.string.Settings_NewShop_QuitBusinessHour))
                    .style(1)
                    .btnText(StringUtils.getString(R.string.public_General_Cancel), StringUtils.getString(R.string.public_General_OK))
                    .isTitleShow(false)
                    .show();
            dialog.setOnBtnClickL(dialog::dismiss, () ->{
                dialog.superDismiss();
                finish();
            });

        } else finish();
    }


}
