/*
 * Sets or clears a story's pinned-to-top state. top() either sends an unpin request straight away
 * or opens a dialog whose holder fills two radio groups, one from the story's hasc region path and
 * one from fixed time spans. Confirming converts the checked buttons into a hasc prefix and a day
 * count. Both paths end in operateStories, which posts the parameters through StoriesModule and,
 * on success, passes the isFlag value back through ManageTopEvent.
 */
package com.selralix.abp.news.magazine.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import androidx.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selralix.R;
import com.selralix.abp.news.magazine.model.StoriesDetailModel;
import com.selralix.abp.news.main.bean.RadioButtonInfo;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.util.DensityUtil;
import com.selralix.util.HascUtil;
import com.selralix.util.StringUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ManageChannelTopUtil {



    /**
     * Callback told the new flag after a successful request: 1 after pinning, 0 after unpinning.
     */
    public interface ManageTopEvent {
        void Top(int TopFlag);
    }
    Activity activity;
    StoriesDetailModel modelStories;
    ManageTopEvent event;
    /**
     * Set when the dialog is shown and read by the holder's click handler to dismiss it.
     */
    private AlertDialog mTopDialog;
    private static final int[] timeIds = new int[]{R.id.time_one_day, R.id.time_three_day, R.id.time_one_week, R.id.time_one_month};
    /**
     * Parallel to timeIds and to timeArray by index: position 2 is the one-week label and sends 7
     * days.
     */
    private static final int[] daysArr = new int[]{1, 3, 7, 30};
    /**
     * Index 0 is the global choice and indexes 1 to 3 serve the hasc levels, so a region path may
     * have at most three parts.
     */
    private static final int[] regionIds = new int[]{R.id.region_global, R.id.region_state, R.id.region_province, R.id.region_city};
    private String[] timeArray;
    public ManageChannelTopUtil(ManageTopEvent event, Activity activity, StoriesDetailModel modelStories) {
        this.activity = activity;
        this.modelStories = modelStories;
        this.event = event;
        timeArray = new String[]{StringUtils.getString(R.string.public_General_OneDay),StringUtils.getString(R.string.public_General_ThreeDays),
                StringUtils.getString(R.string.public_General_OneWeek),StringUtils.getString(R.string.public_General_OneMonth)};
    }
    /**
     * A positive flag means the story is pinned already, so it is unpinned with no region and no
     * days; otherwise the user picks a region and time span first.
     */
    public void top(int flag){
        if(flag>0){
            operateStories("top",0,null,null);
            return;
        }
        showTopDialog();
    }
    private void showTopDialog() {

        View view = View.inflate(activity, R.layout.dialog_top, null);
        // The holder's init must run before show so the radio groups are filled when the dialog
        // appears.
        new TopDialogHolder(view).init();
        mTopDialog = new AlertDialog.Builder(activity)
                .setView(view)
                .show();
    }
    class TopDialogHolder {
        @Bind(R.id.rgRegion)
        RadioGroup rgRegion;
        @Bind(R.id.rgTime)
        RadioGroup rgTime;
        private String[] hascArr;

        TopDialogHolder(View view) {
            ButterKnife.bind(this, view);
        }
        private void init() {
            // The raw dot-separated segments are kept so confirm can rebuild a prefix; the display
            // names come from HascUtil split on "-".
            hascArr = modelStories.getData().getHasc().split("\\.");
            String stateProvinceCity = HascUtil.hascToStateProvinceCity(modelStories.getData().getHasc(),"-");
            String[] hascStrs = stateProvinceCity.split("-");
            rgRegion.addView(getRadioButton(new RadioButtonInfo(regionIds[0],StringUtils.getString(R.string.public_TopCharts_Global),0)));
            for (int i = 0; i < hascStrs.length; i++) {
                // Button position 1+i stands for the first 1+i hasc segments, so a deeper level
                // covers a smaller region.
                rgRegion.addView(getRadioButton(new RadioButtonInfo(regionIds[1 + i],hascStrs[i],1+i)));
            }
            // Global and one day are checked by default, so confirm always finds a checked button
            // in each group.
            rgRegion.check(regionIds[0]);
            for (int i = 0; i < timeArray.length; i++) {
                rgTime.addView(getRadioButton(new RadioButtonInfo(timeIds[i],timeArray[i],i)));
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
                    mTopDialog.dismiss();
                    String hasc = "";
                    int regionId = rgRegion.getCheckedRadioButtonId();
                    RadioButton rbRegion = (RadioButton) rgRegion.findViewById(regionId);
                    RadioButtonInfo rgTag = (RadioButtonInfo) rbRegion.getTag();
                    // Position 0 is global and leaves hasc as the empty string.
                    if(0 != rgTag.getPosition()){
                        StringBuilder sbHasc = new StringBuilder();
                        // Joins the first position segments with dots: for hasc "A.B.C" and
                        // position 2 this gives "A.B".
                        for (int i = 0; i < rgTag.getPosition(); i++) {
                            if(0 != i){
                                sbHasc.append(".");
                            }
                            sbHasc.append(hascArr[i]);
                        }
                        hasc =sbHasc.toString();
                    }
                    int timeId = rgTime.getCheckedRadioButtonId();
                    RadioButton rbTime = (RadioButton) rgTime.findViewById(timeId);
                    RadioButtonInfo rgTimeTag = (RadioButtonInfo) rbTime.getTag();
                    // The tag's position indexes daysArr, e.g. position 3 sends 30 days.
                    int days = daysArr[rgTimeTag.getPosition()];
                    operateStories("top",1,hasc,days);
                    break;
            }
        }
    }
    @NonNull
    private RadioButton getRadioButton(RadioButtonInfo info) {
        RadioButton radioButton = new RadioButton(activity);
        radioButton.setId(info.getId());
        radioButton.setText(info.getText());
        // The tag holds the whole info object, which is how confirm recovers the position from the
        // checked button.
        radioButton.setTag(info);
        radioButton.setTextColor(activity.getResources().getColorStateList(R.color.radio_button_text_selector));
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        radioButton.setButtonDrawable(null);
        // 旧版本上 setButtonDrawable(null) 不生效，通过反射清空按钮图标
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            try {
                // The field is looked up on the superclass, CompoundButton, because RadioButton
                // itself does not declare it.
                Field field = radioButton.getClass().getSuperclass().getDeclaredField("mButtonDrawable");
                field.setAccessible(true);
                field.set(radioButton, null);
            } catch (Exception e) {
                // If reflection fails the button keeps its default drawable and the dialog still
                // works.
                e.printStackTrace();
            }
        }
        radioButton.setBackgroundResource(R.drawable.radio_button_bg);
        radioButton.setGravity(Gravity.CENTER);
        int margin = DensityUtil.dip2px(activity, 10);
        // Zero width with weight 1 makes the buttons share a group's row equally, with 10dp on
        // each side.
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        layoutParams.setMargins(margin, 0, margin, 0);
        radioButton.setLayoutParams(layoutParams);
        return radioButton;
    }
    /**
     * @param isFlag ：1置顶，0不置顶
     * @param hasc :置顶范围
     */
    private void operateStories(final String operateType, final int isFlag, String hasc,Integer days) {
        // The key names here form the request sent through StoriesModule.
        Map<String, Object> params = new HashMap();
        params.put("roleType", "edit");
        params.put("storiesid", modelStories.getData().getStoriesid());
        params.put("operateType", operateType);
        params.put("isFlag", isFlag);
        // hasc is always put, even as null when unpinning, while days is only added when given.
        params.put("hasc", hasc);
        if(null != days)params.put("days", days);
        StoriesModule.getInstance().operateStories(params, new StoriesModule.OperateStoriesCallback() {
            @Override
            public void onSuccess() {
                // Only the "top" operation reports back; onFail does nothing, so on failure the
                // caller gets no callback.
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
}
