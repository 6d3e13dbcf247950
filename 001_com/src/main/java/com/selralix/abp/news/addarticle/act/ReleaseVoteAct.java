/*
 * Activity screen for building a vote from a title typed into a header EditText, a list of option
 * strings shown in a RecyclerView, and a vote type and end date picked from the footer. Each input
 * handler writes into the shared mReleaseVoteBean and then calls isSubmit, which enables the post
 * button only once theme, vote type and end time are all set. When the activity is started with
 * extras, the bean under "ReleaseVote" replaces the fresh one and its fields are copied into the
 * views. Posting checks that no option is blank, sends the bean on the default EventBus and closes
 * the screen.
 */
package com.selralix.abp.news.addarticle.act;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.selralix.R;
import com.selralix.abp.news.magazine.adapter.ReleaseVoteAdapter;
import com.selralix.abp.news.magazine.model.ReleaseVoteBean;
import com.selralix.library.flyco.dialog.widget.ActionSheetDialog;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.DateUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReleaseVoteAct extends BasicActivity implements BaseQuickAdapter.OnItemChildClickListener, OnDateSetListener {
    private RecyclerView recyclerView;
    /**
     * Option texts shared with mVoteAdapter; the add and delete handlers keep the list between 2
     * and 15 entries.
     */
    private final List<String> data = new ArrayList<>();
    private ReleaseVoteAdapter mVoteAdapter;
    private ReleaseVoteBean mReleaseVoteBean;
    private EditText mEtTitle;
    private TextView mTvType,mTvTime;
    private String radioStr,selectStr;
    /**
     * Bounds in weighted units, where an English char counts 1 and any other char counts 2; the
     * upper bound truncates the title, while the lower bound only shows a toast.
     */
    private static final int NICKNAME_MIL_LENGTH = 4;//投票标题
    private static final int NICKNAME_MAX_LENGTH =160;
    @Override
    protected int getContentView() {
        // Set before the layout is returned so the window pans rather than resizes when the
        // keyboard opens over the input fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_release_vote;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        setTitle(StringUtils.getString(R.string.Home_Article_RESOURCESH));
        setRight(StringUtils.getString(R.string.public_General_Post),v->{
            // The options are read from data at click time, so the additions and removals made on
            // this screen are included.
            mReleaseVoteBean.setVoteOptions(data);
            isSubmit();
            // Any blank option stops the post with a toast, so the bean is sent only when every
            // entry has text.
            for (int i=0;i<mReleaseVoteBean.getVoteOptions().size();i++){
                if (StringUtils.isStringNull(mReleaseVoteBean.getVoteOptions().get(i))){
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Article_RESOURCES));
                    return;
                }
            }
            EventBus.getDefault().post(mReleaseVoteBean);
            finish();
            // The keyboard is hidden after finish so that it does not stay open over the screen
            // that comes back.
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            View focusView = getCurrentFocus();
            if (focusView != null) {
                imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        radioStr =  StringUtils.getString(R.string.Home_Article_RESOURCESJ);
        selectStr=  StringUtils.getString(R.string.Home_Article_RESOURCESI);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        View head = View.inflate(this,R.layout.headview_release_vote,null);
        View foot = View.inflate(this,R.layout.footerview_release_vote,null);
        // The list starts with two empty options, the same minimum that the delete handler keeps.
        data.add("");
        data.add("");
        mVoteAdapter = new ReleaseVoteAdapter(data);
        // Existing headers and footers are cleared before the new ones are added, so the adapter
        // holds exactly one of each.
        recyclerView.removeAllViews();
        mVoteAdapter.removeAllFooterView();
        mVoteAdapter.removeAllHeaderView();
        mVoteAdapter.addHeaderView(head);
        mVoteAdapter.addFooterView(foot);
        recyclerView.setAdapter(mVoteAdapter);
        mVoteAdapter.setOnItemChildClickListener(this);
        mEtTitle = (EditText) head.findViewById(R.id.etTitle);
        // Must run before initData below, which writes into mTvType and mTvTime, the views found
        // there.
        initFootView(foot);
        mEtTitle.addTextChangedListener(new NewTextWatcher());
        // Default bean with type "vt"; when the intent has extras, it is replaced by the passed-in
        // bean.
        mReleaseVoteBean = new ReleaseVoteBean();
        mReleaseVoteBean.setType("vt");
        if (getIntent().getExtras()!=null){
            // The bean is assigned before initData, so the title set there fires NewTextWatcher,
            // which then writes into this bean.
            mReleaseVoteBean = (ReleaseVoteBean)getIntent().getExtras().getSerializable("ReleaseVote");
            initData(mReleaseVoteBean);
        }
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    private void initData(ReleaseVoteBean voteBean){
        if (!StringUtils.isStringNull(voteBean.getTheme()))mEtTitle.setText(voteBean.getTheme());
        // A vote type of 0 means unset and leaves the label alone; 1 shows the radio text and any
        // other value shows the select text.
        if (voteBean.getVoteType()!=0){
            if (voteBean.getVoteType()==1) {
                mTvType.setText(radioStr);
            }else {
                mTvType.setText(selectStr);
            }
        }
        if (voteBean.getEndTime()!=0){
            String time=DateUtils.formatDateToYyyyMmDd(voteBean.getEndTime());
            mTvTime.setText(time);
        }
        // Stored options replace the two defaults only when there are at least two, which keeps
        // the minimum.
        if (voteBean.getVoteOptions()!=null && voteBean.getVoteOptions().size()>=2)
        {
            data.clear();
            data.addAll(voteBean.getVoteOptions());
            mVoteAdapter.setData(data);
        }
        isSubmit();
    }
    private void initFootView(View view){
        view.findViewById(R.id.llAdd).setOnClickListener(v->{
            // Adding stops at 15 options; the 16th tap shows a toast instead.
            if (data.size()<15) {
                data.add("");
                mVoteAdapter.setData(data);
            }else {
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Article_RESOURCESF));
            }
        });
        mTvType = (TextView) view.findViewById(R.id.tvType);
        mTvType.setOnClickListener(v->{
            showChooseDialog();
        });
        view.findViewById(R.id.ivBack).setOnClickListener(v->{
            showChooseDialog();
        });
        mTvTime= (TextView) view.findViewById(R.id.tvTime);
        mTvTime.setOnClickListener(v->{
            showTimeDialog();
        });
        view.findViewById(R.id.ivTime).setOnClickListener(v->{
            showTimeDialog();
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Deleting is refused while only two options remain: with three options one can be
        // removed, after which a further delete is refused.
        if (data.size()<3) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Article_RESOURCESA));
        }else{
            data.remove(position);
            mVoteAdapter.setData(data);

        }
    }
    /**
     * Disables the post button first and turns it back on only when theme, vote type and end time
     * all pass; it returns whether the button ended up enabled.
     */
    public boolean isSubmit() {
        ivRight.setTextColor(ContextCompat.getColor(this,R.color.public_text_gray));
        ivRight.setEnabled(false);
        ivRight.setAlpha(0.5f);
        if (StringUtils.isStringNull(mReleaseVoteBean.getTheme()))
        {
            return false;
        }
        if (mReleaseVoteBean.getVoteType()==0){
            return false;

        }
        if (mReleaseVoteBean.getEndTime()<=0){
            return false;
        }
        ivRight.setTextColor(ContextCompat.getColor(this,R.color.color_007AFF));
        ivRight.setEnabled(true);
        ivRight.setAlpha(1f);
        return true;
    }

    private void showTimeDialog() {
        TimePickerDialog mDialogYearMonthDay = new TimePickerDialog.Builder(this)
                .setType(Type.YEAR_MONTH_DAY)
                .setThemeColor(0xFF000000)
                .setTitleStringId("")
                .setCallBack(this)
                .build();
        mDialogYearMonthDay.show(getSupportFragmentManager(), "year_month_day");
    }
    private void showChooseDialog() {
        // The array order sets the dialog positions: position 0 is the radio text and gives type
        // 1, position 1 is the select text and gives type 2.
        final String[] strings = {radioStr,selectStr};
        ActionSheetDialog dialog = new ActionSheetDialog(ReleaseVoteAct.this, strings,null);
        dialog.layoutAnimation(null);
        dialog.cancelText(StringUtils.getString(R.string.public_General_Cancel));
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            String value=strings[position];
            if (radioStr.equals(value)){
                mReleaseVoteBean.setVoteType(1);
                mTvType.setText(radioStr);
            }
            else if (selectStr.equals(value)){
                mTvType.setText(selectStr);
                mReleaseVoteBean.setVoteType(2);
            }

            isSubmit();
            dialog.dismiss();
        });

    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // The cutoff is exactly 24 hours (86400000 ms) before now, so today's date passes even
        // when the picker returns a time earlier than now.
        long time = new Date().getTime();
        if (time-24*60*60*1000<millseconds){
            String currentData=DateUtils.formatDateToYyyyMmDd(millseconds);
            mTvTime.setText(currentData);
            // The label shows only the picked day, while the stored end time is the picked value
            // plus a fixed 84960000 ms.
            mReleaseVoteBean.setEndTime(millseconds+84960000L);
        }else {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Article_RESOURCESC));
        }
        // Also runs after a rejected date, which leaves the end time and the button state from the
        // last accepted date.
        isSubmit();
    }

    private class NewTextWatcher implements TextWatcher
    {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example: 80 non-English chars weigh exactly 160 and are kept; an 81st reaches 162 at
            // index 80, so the loop breaks with selectionStart 80.
            String temp = s.toString();
            int selectionStart = 0;
            int strLength = 0;
            for (int i = 0; i < temp.length(); i++) {
                char charAt = temp.charAt(i);
                if (StringUtils.isEnglishChar(charAt)) {
                    strLength += 1;
                } else {
                    strLength += 2;
                }
                if (strLength > NICKNAME_MAX_LENGTH) {
                    selectionStart = i;
                    break;
                }
                // Reset to -1 after each char that stays within the limit; the value is used only
                // when the loop breaks on an overflow.
                selectionStart = -1;
            }
            if (strLength>NICKNAME_MAX_LENGTH){
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Article_RESOURCESB));
                // Cuts the text from the first char that pushed the weight over 160. This edit
                // fires the watcher again with the shortened text.
                s.delete(selectionStart, s.length());
            }
            // A title under 4 units, including an empty one, only shows a toast; the text is still
            // stored, and an empty theme keeps the post button disabled.
            if (strLength <NICKNAME_MIL_LENGTH){
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Article_RESOURCESB));
            }
            mReleaseVoteBean.setTheme(s.toString());
            isSubmit();
        }
    }
}
