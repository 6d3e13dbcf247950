/*
 * Builds the header of the nearby home screen. It has a distance slider with cancel and confirm, a
 * summary line showing the current radius, and three tappable counts that open detail screens for
 * that radius. The stored radius lives in MyPreferences and maps to slider progress with an offset
 * of 3, so progress 0 means 3 km. The view switches between a summary mode (rlShow) and an editing
 * mode (llInput). Only confirm writes the preference and asks the owning fragment to refresh, and
 * setCountsData fills in the counts.
 */
package com.selralix.abp.home.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.find.areaquery.act.AreaFisherManListAct;
import com.selralix.abp.find.areaquery.act.AreaGroupListAct;
import com.selralix.abp.home.fragment.FragmentHomeNearby;
import com.selralix.abp.my.personal.act.FishAnalysisAct;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;

public class HomeNearbyHeaderHolder {
    private final Activity activity;
    private final FragmentHomeNearby mFragmentHomeNearby;
    private View rootView;
    private LinearLayout llInput;
    private TextView tvDistance;
    private SeekBar sbDistance;
    private RelativeLayout rlShow;
    private TextView tvShowDistance;

    private TextView tvFishCount;
    private TextView tvFisherCount;
    private TextView tvGroupCount;

    public HomeNearbyHeaderHolder(FragmentHomeNearby fragmentHomeNearby) {
        this.mFragmentHomeNearby = fragmentHomeNearby;
        this.activity = fragmentHomeNearby.getActivity();
        // The layout is inflated with Global.CONTEXT and no parent. init must run after initView
        // because it reads the slider and labels found there.
        initView(View.inflate(Global.CONTEXT,R.layout.home_nearby_header,null));

        init();
    }

    private void initView(View rootView) {
        // The field holds the child with id rootView, not the inflated top view, and getRootView
        // returns that child.
        this.rootView = rootView.findViewById(R.id.rootView);
        llInput = rootView.findViewById(R.id.llInput);
        sbDistance = rootView.findViewById(R.id.sbDistance);
        tvDistance = rootView.findViewById(R.id.tvDistance);
        tvFishCount = rootView.findViewById(R.id.tvFishCount);
        tvFisherCount = rootView.findViewById(R.id.tvFisherCount);
        tvGroupCount = rootView.findViewById(R.id.tvGroupCount);

        rlShow = rootView.findViewById(R.id.rlShow);
        tvShowDistance = rootView.findViewById(R.id.tvShowDistance);

        //取消
        rootView.findViewById(R.id.tvCancel).setOnClickListener(v->{
            int distance = MyPreferences.getNearbyDistance();
            // Cancel throws away slider movement by restoring the stored value; a stored 10 km
            // sets progress 7.
            sbDistance.setProgress(distance-3);

            setProgressText(distance);

            rlShow.setVisibility(View.VISIBLE);
            llInput.setVisibility(View.GONE);
        });
        //确定
        rootView.findViewById(R.id.tvConfirm).setOnClickListener(v->{
            int processValue = sbDistance.getProgress();
            // Confirm turns progress back into kilometres, so progress 7 saves 10, and then
            // refreshes the fragment with true.
            MyPreferences.setNearbyDistance(processValue+3);

            rlShow.setVisibility(View.VISIBLE);
            llInput.setVisibility(View.GONE);

            mFragmentHomeNearby.refresh(true);

        });
        //渔获
        rootView.findViewById(R.id.llFishType).setOnClickListener(v->{
            // These three handlers take the radius from the slider's current progress plus 3, not
            // from the preference.
            int distance = sbDistance.getProgress()+3;
            Intent intent = new Intent(activity, FishAnalysisAct.class);
            Bundle bundle = new Bundle();
            bundle.putInt("distance",distance);
            bundle.putString("title", StringUtils.getString(R.string.TopicsHome_Nearby_Subtitle));
            intent.putExtras(bundle);
            activity.startActivity(intent);
        });
        //渔友
        rootView.findViewById(R.id.llFishers).setOnClickListener(v->{
            int distance = this.sbDistance.getProgress()+3;
            Intent intent = new Intent(activity, AreaFisherManListAct.class);
            Bundle bundle = new Bundle();
            bundle.putInt("distance",distance);
            bundle.putString("type","nearby");
            intent.putExtras(bundle);
            activity.startActivity(intent);
        });
        //钓场
        rootView.findViewById(R.id.llGroup).setOnClickListener(v->{
            int distance = sbDistance.getProgress()+3;
            Intent intent = new Intent(activity, AreaGroupListAct.class);
            Bundle bundle = new Bundle();
            bundle.putInt("distance",distance);
            bundle.putString("type","nearby");
            intent.putExtras(bundle);
            activity.startActivity(intent);
        });

        //修改距离
        rootView.findViewById(R.id.tvChangeDistance).setOnClickListener(v->{
            // Switches to editing mode; the slider keeps whatever progress it last had.
            rlShow.setVisibility(View.GONE);
            llInput.setVisibility(View.VISIBLE);
        });

    }

    private void init() {
        int distance = MyPreferences.getNearbyDistance();
        // The labels are set directly because the listener is attached only afterwards, so this
        // setProgress call does not reach it.
        sbDistance.setProgress(distance-3);
        setProgressText(distance);

        sbDistance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so slider changes made in code also update both labels.
                setProgressText(progress+3);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    public View getRootView() {
        return rootView;
    }

    public void setCountsData(int fishCount,int fisherCount,int groupCount){
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#f6702c"));
        String fishStr = String.format(StringUtils.getString(R.string.Home_General_Species),fishCount);
        SpannableString fishSpannableString = new SpannableString(fishStr);
        // Colours as many leading characters as the count has decimal digits; 125 colours
        // characters 0 to 2. This matches the number only when the formatted string begins with
        // it.
        fishSpannableString.setSpan(foregroundColorSpan,0,String.valueOf(fishCount).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvFishCount.setText(fishSpannableString);

        String fisherStr = String.format(StringUtils.getString(R.string.Promote_Homepage_NumPeople),fisherCount);
        SpannableString fisherSpannableString = new SpannableString(fisherStr);
        fisherSpannableString.setSpan(foregroundColorSpan,0,String.valueOf(fisherCount).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvFisherCount.setText(fisherSpannableString);

        String groupStr = String.format(StringUtils.getString(R.string.Home_General_Some),groupCount);
        SpannableString groupSpannableString = new SpannableString(groupStr);
        groupSpannableString.setSpan(foregroundColorSpan,0,String.valueOf(groupCount).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvGroupCount.setText(groupSpannableString);
    }

    private void setProgressText(int processValue) {
        tvDistance.setText(processValue + " km");
        // tvDistance shows the bare value with a km suffix, while tvShowDistance uses the
        // public_General_Nearby template.
        tvShowDistance.setText(String.format(StringUtils.getString(R.string.public_General_Nearby),processValue));
    }
}
