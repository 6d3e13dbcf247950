/*
 * Pins or unpins a story for an editor. top sends an unpin request directly when the story is
 * already pinned; otherwise it inflates a dialog whose holder fills one radio group with regions
 * (global, then the story's place names) and another with durations. On confirm, the holder turns
 * the chosen region into a dot-joined prefix of the story's hasc code and the chosen duration into
 * days, and operateStories posts both through StoriesModule. Only a successful operation is
 * reported back, through ManageTopEvent.Top with the flag that was sent. mTopDialog is shared:
 * showTopDialog assigns it and the holder dismisses it.
 */
package com.selralix.abp.other.magazine.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.os.Build;
import androidx.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selralix.R;
import com.selralix.abp.news.main.bean.RadioButtonInfo;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.news.magazine.model.StoriesDetailModel;
import com.selralix.util.DensityUtil;
import com.selralix.util.HascUtil;
import com.selralix.util.StringUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ManageChannelTopUtil {


    /**
     * timeIds, daysArr and timeArray run in parallel, so a duration button's position indexes
     * daysArr; for example, position 2 (one week) sends 7 days.
     */
    private static final int[] timeIds = {R.id.time_one_day, R.id.time_three_day, R.id.time_one_week, R.id.time_one_month};
    private static final int[] daysArr = {1, 3, 7, 30};
    /**
     * The index is the region depth: 0 is global, and 1 to 3 cover that many leading hasc
     * segments. With four ids, at most three place names can get buttons.
     */
    private static final int[] regionIds = {R.id.region_global, R.id.region_state, R.id.region_province, R.id.region_city};
    /**
     * Assigned in showTopDialog after the holder is initialized; both of the holder's click cases
     * dismiss it.
     */
    private AlertDialog mTopDialog;
    Activity activity;
    StoriesDetailModel modelStories;
    ManageTopEvent event;

    public ManageChannelTopUtil(ManageTopEvent event, Activity activity, StoriesDetailModel modelStories) {
        this.activity = activity;
        this.modelStories = modelStories;
        this.event = event;
        // The labels are built here because the holder's init reads them, and their order must
        // match timeIds and daysArr.
        timeArray = new String[]{
                StringUtils.getString(R.string.public_General_OneDay),
                StringUtils.getString(R.string.public_General_ThreeDays),
                StringUtils.getString(R.string.public_General_OneWeek),
                StringUtils.getString(R.string.public_General_OneMonth),
        };
    }

    /**
     * isTop > 0 means the story is already pinned, so it is unpinned at once with flag 0 and no
     * region or days; otherwise the user picks both in the dialog.
     */
    public void top(int isTop) {
        if (isTop > 0) {
            operateStories("top", 0, null, null);
        } else {
            showTopDialog();
        }
    }

    private String[] timeArray;

    /**
     * A non-static inner class, so it can read activity, modelStories, timeArray and mTopDialog
     * from the enclosing instance.
     */
    class TopDialogHolder {
        @Bind(R.id.rgRegion)
        RadioGroup rgRegion;
        @Bind(R.id.rgTime)
        RadioGroup rgTime;

        TopDialogHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * The story's hasc split into its segments, read when the chosen region is turned back
         * into a code prefix.
         */
        private String[] hascArr;

        private void init() {
            // The dot is escaped because split takes a regex; for example, "A.B.C" gives [A, B,
            // C].
            hascArr = modelStories.getData().getHasc().split("\\.");
            // Place names are joined with "-" and split again. Name i becomes button i+1 with
            // position i+1, so a button's position equals the number of hasc segments it stands
            // for.
            String stateProvinceCity = HascUtil.hascToStateProvinceCity(modelStories.getData().getHasc(), "-");
            String[] stateProvinceCityArr = stateProvinceCity.split("-");
            rgRegion.addView(getRadioButton(new RadioButtonInfo(regionIds[0], StringUtils.getString(R.string.public_TopCharts_Global), 0)));
            for (int i = 0; i < stateProvinceCityArr.length; i++) {
                rgRegion.addView(getRadioButton(new RadioButtonInfo(regionIds[i + 1], stateProvinceCityArr[i], i + 1)));
            }
            // Global and the first duration are preselected, so confirm always finds a checked
            // button in each group.
            rgRegion.check(regionIds[0]);
            for (int i = 0; i < timeArray.length; i++) {
                rgTime.addView(getRadioButton(new RadioButtonInfo(timeIds[i], timeArray[i], i)));
            }
            rgTime.check(timeIds[0]);
        }

        @OnClick({R.id.tvCancel, R.id.tvConfirm})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.tvCancel:
                    mTopDialog.dismiss();
                    break;
                case R.id.tvConfirm:
                    // The dialog is closed before the request is built and sent.
                    mTopDialog.dismiss();
                    StringBuilder hascTemp = new StringBuilder();
                    int checkedRadioButtonIdRegion = rgRegion.getCheckedRadioButtonId();
                    RadioButton rbRegion = (RadioButton) rgRegion.findViewById(checkedRadioButtonIdRegion);
                    RadioButtonInfo infoRegion = (RadioButtonInfo) rbRegion.getTag();
                    // For example, position 2 with hascArr [A, B, C] yields "A.B". Global
                    // (position 0) leaves hasc as an empty string, not null. The position must not
                    // exceed the number of segments.
                    if (infoRegion.getPosition() != 0) {
                        for (int i = 0; i < infoRegion.getPosition(); i++) {
                            if (i != 0) {
                                hascTemp.append(".");
                            }
                            hascTemp.append(hascArr[i]);
                        }
                    }
                    String hasc = hascTemp.toString();

                    int checkedRadioButtonIdTime = rgTime.getCheckedRadioButtonId();
                    RadioButton rbTime = (RadioButton) rgTime.findViewById(checkedRadioButtonIdTime);
                    RadioButtonInfo infoTime = (RadioButtonInfo) rbTime.getTag();
                    // The duration button's position, read from its tag, indexes daysArr, and the
                    // flag 1 asks for a pin.
                    operateStories("top", 1, hasc, daysArr[infoTime.getPosition()]);
                    break;
            }
        }
    }

    private void showTopDialog() {
        View view = View.inflate(activity, R.layout.dialog_top, null);
        TopDialogHolder holder = new TopDialogHolder(view);
        holder.init();
        mTopDialog = new AlertDialog.Builder(activity).setView(view).show();
    }

    @NonNull
    private RadioButton getRadioButton(RadioButtonInfo radioButtonInfo) {
        RadioButton radioButton = new RadioButton(activity);
        radioButton.setId(radioButtonInfo.getId());
        radioButton.setText(radioButtonInfo.getText());
        radioButton.setTag(radioButtonInfo);
        ColorStateList colorStateList = activity.getResources().getColorStateList(R.color.radio_button_text_selector);
        radioButton.setTextColor(colorStateList);
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        radioButton.setButtonDrawable(null);//去掉原有的RadioButton样式
        // On API 19 and below, the superclass's private mButtonDrawable field is also cleared
        // through reflection; any failure is only printed.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {//4.4或以下
            try {
                Field field = radioButton.getClass().getSuperclass().getDeclaredField("mButtonDrawable");
                field.setAccessible(true);
                field.set(radioButton, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        radioButton.setBackgroundResource(R.drawable.radio_button_bg);
        radioButton.setGravity(Gravity.CENTER);
        int dp10 = DensityUtil.dip2px(activity, 10);
        // A width of 0 with weight 1 shares the group's width equally among its buttons when the
        // group lays out horizontally.
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        // 10 dp is converted to pixels for the screen density before being used as side margins.
        layoutParams.setMargins(dp10, 0, dp10, 0);
        radioButton.setLayoutParams(layoutParams);
        return radioButton;
    }

    /**
     * hasc is always put, even as null for an unpin, which HashMap allows; days is added only when
     * given.
     */
    private void operateStories(final String operateType, final int isFlag, String hasc, Integer days) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("roleType", "edit");
        paramMap.put("storiesid", modelStories.getData().getStoriesid());
        paramMap.put("operateType", operateType);
        paramMap.put("isFlag", isFlag);
        paramMap.put("hasc", hasc);
        if (days != null) {
            paramMap.put("days", days);
        }
        StoriesModule.getInstance().operateStories(paramMap, new StoriesModule.OperateStoriesCallback() {
            @Override
            public void onSuccess() {
                // Only "top" is dispatched, passing 1 after a pin and 0 after an unpin.
                switch (operateType) {
                    case "top":
                        event.Top(isFlag);
                        break;
                }

            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Receives the flag that was sent: 1 when the story was pinned and 0 when it was unpinned.
     */
    public interface ManageTopEvent {
        void Top(int isTop);
    }
}
