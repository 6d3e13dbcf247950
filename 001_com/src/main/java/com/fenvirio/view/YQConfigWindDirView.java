/*
 * Builds a panel of nine 0–100 seek bars, one for an overall weight and one score for each compass
 * direction key (E, S, W, N, SE, SW, NE, NW), and keeps them in step with a wind-direction config
 * model. On construction it inflates the layout, looks up every row's views, attaches the
 * listeners and then fills the bars from the model. After that, each change to a bar goes to its
 * label and into the model. The model is loaded lazily from the stored preferences config unless
 * setData supplied one. Only weight changes reach the registered callback, and only after the
 * first fill has finished; the direction rows sit in a collapsible section that starts hidden.
 */
package com.fenvirio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.preferences.MyPreferences;
import com.fenvirio.model.YQWDirConfigModel;
import com.fenvirio.myinterface.YQSeekInterface;

import java.util.LinkedHashMap;

public class YQConfigWindDirView extends FrameLayout {
    /**
     * Each row is a left button that lowers the value by one, a right button that raises it by
     * one, a seek bar and a label showing the value; the weight row comes first, then one row per
     * direction key of the options map.
     */
    private ImageView ivWeightLeft,ivWeightRight;
    private TextView tvWindDirWeight;
    private SeekBar seekWeight;
    private ImageView ivELeft,ivERight;
    private TextView tvEScore;
    private SeekBar seekE;
    private ImageView ivSLeft,ivSRight;
    private TextView tvSScore;
    private SeekBar seekS;
    private ImageView ivWLeft,ivWRight;
    private TextView tvWScore;
    private SeekBar seekW;
    private ImageView ivNLeft,ivNRight;
    private TextView tvNScore;
    private SeekBar seekN;
    private ImageView ivSELeft,ivSERight;
    private TextView tvSEScore;
    private SeekBar seekSE;
    private ImageView ivSWLeft,ivSWRight;
    private TextView tvSWScore;
    private SeekBar seekSW;
    private ImageView ivNELeft,ivNERight;
    private TextView tvNEScore;
    private SeekBar seekNE;
    private ImageView ivNWLeft,ivNWRight;
    private TextView tvNWScore;
    private SeekBar seekNW;

    /**
     * The header toggles the collapsible section that holds the direction rows; its icon and label
     * show which action the next click will take.
     */
    private View llExpand,llExpandContent;
    private ImageView ivExpand;
    private TextView tvExpand;

    /**
     * The model the bars read from and write into; it stays null until getYQWDirConfigModel or
     * setData fills it.
     */
    private YQWDirConfigModel mYQWDirConfigModel;
    /**
     * Receiver for weight changes; while it is null, callBackProgress does nothing.
     */
    private YQSeekInterface mYQSeekInterface;

    public YQConfigWindDirView(Context context) {
        super(context);
        init();
    }

    public YQConfigWindDirView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Loads the model from the stored config on first use, so listeners and initData can call this
     * without a null check of their own. Once the field is set, later calls return that same
     * object, so every listener writes into one model.
     */
    public YQWDirConfigModel getYQWDirConfigModel(){
        if(mYQWDirConfigModel==null){
            mYQWDirConfigModel = MyPreferences.getSFConfig().configWDirModel ;
        }
        return mYQWDirConfigModel;
    }

    /**
     * Replaces the model that later bar changes write into, and skips the preferences lookup in
     * getYQWDirConfigModel. The bars and labels are filled from a model only in initData during
     * construction, so this call does not refresh them; the next bar change writes just its own
     * key into the new model.
     */
    public void setData(YQWDirConfigModel model){
        mYQWDirConfigModel = model;
    }

    private void init(){
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // attachToRoot is true, so the inflated layout becomes a child of this FrameLayout and the
        // returned view is this layout, which initView then searches.
        View view = layoutInflater.inflate(R.layout.view_yq_config_wind_dir,this,true);
        // The order matters. Views must be found before listeners attach. Listeners attach before
        // initData so that each bar whose progress changes while loading updates its label and the
        // model the same way a user change would.
        initView(view);
        initListener();
        initData();
    }

    private void initView(View view){
        ivWeightLeft = view.findViewById(R.id.ivWeightLeft);
        ivWeightRight = view.findViewById(R.id.ivWeightRight);
        seekWeight = view.findViewById(R.id.seekWeight);
        tvWindDirWeight = view.findViewById(R.id.tvWindDirWeight);

        ivELeft = view.findViewById(R.id.ivELeft);
        ivERight = view.findViewById(R.id.ivERight);
        seekE = view.findViewById(R.id.seekE);
        tvEScore = view.findViewById(R.id.tvEScore);

        ivSLeft = view.findViewById(R.id.ivSLeft);
        ivSRight = view.findViewById(R.id.ivSRight);
        seekS = view.findViewById(R.id.seekS);
        tvSScore = view.findViewById(R.id.tvSScore);

        ivWLeft = view.findViewById(R.id.ivWLeft);
        ivWRight = view.findViewById(R.id.ivWRight);
        seekW = view.findViewById(R.id.seekW);
        tvWScore = view.findViewById(R.id.tvWScore);

        ivNLeft = view.findViewById(R.id.ivNLeft);
        ivNRight = view.findViewById(R.id.ivNRight);
        seekN = view.findViewById(R.id.seekN);
        tvNScore = view.findViewById(R.id.tvNScore);


        ivSELeft = view.findViewById(R.id.ivSELeft);
        ivSERight = view.findViewById(R.id.ivSERight);
        seekSE = view.findViewById(R.id.seekSE);
        tvSEScore = view.findViewById(R.id.tvSEScore);

        ivSWLeft = view.findViewById(R.id.ivSWLeft);
        ivSWRight = view.findViewById(R.id.ivSWRight);
        seekSW = view.findViewById(R.id.seekSW);
        tvSWScore = view.findViewById(R.id.tvSWScore);

        ivNELeft = view.findViewById(R.id.ivNELeft);
        ivNERight = view.findViewById(R.id.ivNERight);
        seekNE = view.findViewById(R.id.seekNE);
        tvNEScore = view.findViewById(R.id.tvNEScore);

        ivNWLeft = view.findViewById(R.id.ivNWLeft);
        ivNWRight = view.findViewById(R.id.ivNWRight);
        seekNW = view.findViewById(R.id.seekNW);
        tvNWScore = view.findViewById(R.id.tvNWScore);

        llExpand= view.findViewById(R.id.llExpand);
        ivExpand = view.findViewById(R.id.ivExpand);
        tvExpand = view.findViewById(R.id.tvExpand);
        llExpandContent = view.findViewById(R.id.llExpandContent);
        // The direction rows start collapsed until the header is clicked.
        llExpandContent.setVisibility(GONE);
    }

    private void initListener(){
        initWeightListener();
        initEListener();
        initSListener();
        initWListener();
        initNListener();
        initSEListener();
        initSWListener();
        initNEListener();
        initNWListener();
        // While the section is hidden, the click shows it and switches to the fold-up icon and
        // text. While it is shown, the click hides it and switches back to the expand-down icon
        // and text.
        llExpand.setOnClickListener(view -> {
          if(llExpandContent.getVisibility()==VISIBLE){
              llExpandContent.setVisibility(GONE);
              ivExpand.setImageResource(R.drawable.ic_yq_expand_down);
              tvExpand.setText(view.getContext().getString(R.string.text_expand));
          }else{
              llExpandContent.setVisibility(VISIBLE);
              ivExpand.setImageResource(R.drawable.ic_yq_fold_up);
              tvExpand.setText(view.getContext().getString(R.string.text_fold_up));
          }
        });
    }

    private void initWeightListener(){
        // Steps the bar down by one and clamps to 0..100 before setProgress, so at 0 the click
        // leaves the bar at 0; the new value then flows through the seek listener below.
        ivWeightLeft.setOnClickListener(view -> {
            int progress = seekWeight.getProgress();
            progress -= 1;
            if(progress<0){
                progress = 0;
            }else if(progress>100){
                progress = 100;
            }
            seekWeight.setProgress(progress);
        });
        // Steps up by one with the same clamp. Example: from 99 one click gives 100; a second
        // click computes 101, clamps it to 100 and changes nothing.
        ivWeightRight.setOnClickListener(view -> {
            int progress = seekWeight.getProgress();
            progress += 1;
            if(progress<0){
                progress = 0;
            }else if(progress>100){
                progress = 100;
            }
            seekWeight.setProgress(progress);
        });
        seekWeight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for user drags and also for setProgress calls from the buttons and from
                // initData, because fromUser is not checked; the label and the model's weight
                // therefore always follow the bar.
                tvWindDirWeight.setText(String.valueOf(progress));
                getYQWDirConfigModel().setWeight(progress);
                // Weight is the only row that notifies the callback, and callBackProgress drops
                // the call until initData has finished.
                callBackProgress();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Same button-and-clamp pattern as the weight row, for the E score.
     */
    private void initEListener(){
        ivELeft.setOnClickListener(view -> {
            int progress = seekE.getProgress();
            progress -= 1;
            if(progress<0){
                progress = 0;
            }else if(progress>100){
                progress = 100;
            }
            seekE.setProgress(progress);
        });
        ivERight.setOnClickListener(view -> {
            int progress = seekE.getProgress();
            progress += 1;
            if(progress<0){
                progress = 0;
            }else if(progress>100){
                progress = 100;
            }
            seekE.setProgress(progress);
        });
        seekE.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvEScore.setText(String.valueOf(progress));
                // Stores the score in the options map under "E", adding the key if it is absent;
                // unlike weight, this does not notify the callback.
                getYQWDirConfigModel().getOptions().put("E", progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * S row, identical to the E row except for its views and the "S" key; that key must match the
     * one initData reads back.
     */
    private void initSListener(){
        ivSLeft.setOnClickListener(view -> {
            int progress = seekS.getProgress();
            progress -= 1;
            if(progress<0){
                progress = 0;
            }else if(progress>100){
                progress = 100;
            }
            seekS.setProgress(progress);
        });
        ivSRight.setOnClickListener(view -> {
            int progress = seekS.getProgress();
            progress += 1;
            if(progress<0){
                progress = 0;
            }else if(progress>100){
                progress = 100;
            }
            seekS.setProgress(progress);
        });
        seekS.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvSScore.setText(String.valueOf(progress));
                getYQWDirConfigModel().getOptions().put("S", progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * W row, writing key "W", which initData reads back under the same key.
     */
    private void initWListener(){
        ivWLeft.setOnClickListener(view -> {
            int progress = seekW.getProgress();
            progress -= 1;
            if(progress<0){
                progress = 0;
            }else if(progress>100){
                progress = 100;
            }
            seekW.setProgress(progress);
        });
        ivWRight.setOnClickListener(view -> {
            int progress = seekW.getProgress();
            progress += 1;
            if(progress<0){
                progress = 0;
            }else if(progress>100){
                progress = 100;
            }
            seekW.setProgress(progress);
        });
        seekW.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvWScore.setText(String.valueOf(progress));
                getYQWDirConfigModel().getOptions().put("W", progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * N row, writing key "N".
     */
    private void initNListener(){
        ivNLeft.setOnClickListener(view -> {
            int progress = seekN.getProgress();
            progress -= 1;
            if(progress<0){
                progress = 0;
            }else if(progress>100){
                progress = 100;
            }
            seekN.setProgress(progress);
        });
        ivNRight.setOnClickListener(view -> {
            int progress = seekN.getProgress();
            progress += 1;
            if(progress<0){
                progress = 0;
            }else if(progress>100){
                progress = 100;
            }
            seekN.setProgress(progress);
        });
        seekN.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvNScore.setText(String.valueOf(progress));
                getYQWDirConfigModel().getOptions().put("N", progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * SE row, writing key "SE"; its key string must stay equal to the one used in initData.
     */
    private void initSEListener(){
        ivSELeft.setOnClickListener(view -> {
            int progress = seekSE.getProgress();
            progress -= 1;
            if(progress<0){
                progress = 0;
            }else if(progress>100){
                progress = 100;
            }
            seekSE.setProgress(progress);
        });
        ivSERight.setOnClickListener(view -> {
            int progress = seekSE.getProgress();
            progress += 1;
            if(progress<0){
                progress = 0;
            }else if(progress>100){
                progress = 100;
            }
            seekSE.setProgress(progress);
        });
        seekSE.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvSEScore.setText(String.valueOf(progress));
                getYQWDirConfigModel().getOptions().put("SE", progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * SW row, writing key "SW".
     */
    private void initSWListener(){
        ivSWLeft.setOnClickListener(view -> {
            int progress = seekSW.getProgress();
            progress -= 1;
            if(progress<0){
                progress = 0;
            }else if(progress>100){
                progress = 100;
            }
            seekSW.setProgress(progress);
        });
        ivSWRight.setOnClickListener(view -> {
            int progress = seekSW.getProgress();
            progress += 1;
            if(progress<0){
                progress = 0;
            }else if(progress>100){
                progress = 100;
            }
            seekSW.setProgress(progress);
        });
        seekSW.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvSWScore.setText(String.valueOf(progress));
                getYQWDirConfigModel().getOptions().put("SW", progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * NE row, writing key "NE".
     */
    private void initNEListener(){
        ivNELeft.setOnClickListener(view -> {
            int progress = seekNE.getProgress();
            progress -= 1;
            if(progress<0){
                progress = 0;
            }else if(progress>100){
                progress = 100;
            }
            seekNE.setProgress(progress);
        });
        ivNERight.setOnClickListener(view -> {
            int progress = seekNE.getProgress();
            progress += 1;
            if(progress<0){
                progress = 0;
            }else if(progress>100){
                progress = 100;
            }
            seekNE.setProgress(progress);
        });
        seekNE.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvNEScore.setText(String.valueOf(progress));
                getYQWDirConfigModel().getOptions().put("NE", progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * NW row, writing key "NW", the last of the eight direction keys initData restores.
     */
    private void initNWListener(){
        ivNWLeft.setOnClickListener(view -> {
            int progress = seekNW.getProgress();
            progress -= 1;
            if(progress<0){
                progress = 0;
            }else if(progress>100){
                progress = 100;
            }
            seekNW.setProgress(progress);
        });
        ivNWRight.setOnClickListener(view -> {
            int progress = seekNW.getProgress();
            progress += 1;
            if(progress<0){
                progress = 0;
            }else if(progress>100){
                progress = 100;
            }
            seekNW.setProgress(progress);
        });
        seekNW.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvNWScore.setText(String.valueOf(progress));
                getYQWDirConfigModel().getOptions().put("NW", progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Stays false during the first fill in initData, so progress changes made while loading stored
     * values never reach the callback; it is set to true only at the end of initData.
     */
    private boolean mInitDataFinish;
    private void initData(){
        int weight = getYQWDirConfigModel().getWeight();
        // The label is set directly because setProgress does not call the listener when the value
        // equals the bar's current progress, for example a stored weight equal to the layout's
        // starting progress.
        tvWindDirWeight.setText(String.valueOf(weight));
        seekWeight.setProgress(weight);

        LinkedHashMap<String, Integer> options = getYQWDirConfigModel().getOptions();
        // A null or empty map leaves all eight direction bars at their layout defaults. Inside,
        // each key is applied only if it is present, so a missing key such as "NW" leaves just
        // that row unchanged.
        if(options!=null && !options.isEmpty()){

             Integer scoreE = options.get("E");
             if(scoreE!=null){
                 tvEScore.setText(String.valueOf(scoreE));
                 seekE.setProgress(scoreE);
             }

            Integer scoreS = options.get("S");
            if(scoreS!=null){
                tvSScore.setText(String.valueOf(scoreS));
                seekS.setProgress(scoreS);
            }

            Integer scoreW = options.get("W");
            if(scoreW!=null){
                tvWScore.setText(String.valueOf(scoreW));
                seekW.setProgress(scoreW);
            }

            Integer scoreN = options.get("N");
            if(scoreN!=null){
                tvNScore.setText(String.valueOf(scoreN));
                seekN.setProgress(scoreN);
            }

            Integer scoreSE = options.get("SE");
            if(scoreSE!=null){
                tvSEScore.setText(String.valueOf(scoreSE));
                seekSE.setProgress(scoreSE);
            }

            Integer scoreSW = options.get("SW");
            if(scoreSW!=null){
                tvSWScore.setText(String.valueOf(scoreSW));
                seekSW.setProgress(scoreSW);
            }

            Integer scoreNE = options.get("NE");
            if(scoreNE!=null){
                tvNEScore.setText(String.valueOf(scoreNE));
                seekNE.setProgress(scoreNE);
            }

            Integer scoreNW = options.get("NW");
            if(scoreNW!=null){
                tvNWScore.setText(String.valueOf(scoreNW));
                seekNW.setProgress(scoreNW);
            }
        }
        // From here on, weight changes reach the callback.
        mInitDataFinish = true;
    }

    /**
     * Forwards a weight change only after initData has completed and only when a receiver is set.
     */
    private void callBackProgress(){
        if(mInitDataFinish){
            if(mYQSeekInterface==null) return;
            mYQSeekInterface.callBack();
        }
    }


    /**
     * initData runs inside the constructor, so a receiver set here is only called for changes made
     * after construction.
     */
    public void setCallBack(YQSeekInterface callBack){
        mYQSeekInterface = callBack;
    }

}
