/*
 * Screen for writing the catch comment. A header EditText sits above a list of preset phrases from
 * the "catches_expression" resources, and tapping a phrase copies it into the editor. A
 * TextWatcher keeps trim equal to the editor's trimmed text. The title-bar finish button returns
 * trim under "DESCRIBEA" with RESULT_OK, or finishes with no result when trim is empty. The caller
 * passes its current comment as "FISH_DESCRIBEA_KEY", and the placeholder comment opens an empty
 * editor. Both ways into the editor are capped at 70 by StringUtils.getStringLength.
 */
package com.selralix.abp.other.camera.measureFish;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.other.camera.adapter.SetFishingDescribeaAdapter;
import com.selralix.db.publicDB.model.Name;
import com.selralix.db.publicDB.model.NewResourcesBean;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.system.ToastHelper;

import java.util.List;

public class SetFishingDescribeaAct extends BasicActivity{
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    private SetFishingDescribeaAdapter adapter;

    private EditText tvDescribe;
    /**
     * Comment received from the caller. It must not be null, because initData calls equals on it.
     */
    private String stringExtra;
    /**
     * Latest trimmed editor text, kept current by mTextWatcher; this is what the finish button
     * returns.
     */
    private String trim;
    @Override
    protected int getContentView() {
        return R.layout.act_setfishingdescribea;
    }

    /*
        0、初始化控件
      */
    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // ADJUST_PAN moves the window to keep the focused editor visible when the keyboard opens,
        // instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setTitle(StringUtils.getString(R.string.NewCamera_Photo_FamousQuotations));
        ivRight.setTextColor(ContextCompat.getColor(this,R.color.black));
        setRight(StringUtils.getString(R.string.Home_Story_Finish), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text sets no result, so the caller receives null data and keeps its old
                // comment.
                if (!StringUtils.isStringNull(trim)) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("DESCRIBEA", trim);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK,intent);
                }
                finish();
            }
        });
        stringExtra = getIntent().getStringExtra("FISH_DESCRIBEA_KEY");
        initData();
    }
    private void initData() {
        List<NewResourcesBean> list  = StringUtils.getFishResArray("catches_expression");
        LinearLayoutManager layoutManager = new LinearLayoutManager(Global.CONTEXT);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SetFishingDescribeaAdapter(list);
        View headerView = View.inflate(this, R.layout.head_setfishingdescribea, null);
        adapter.addHeaderView(headerView);
        recyclerView.setAdapter(adapter);
        // The editor lives in the adapter header, so it is found through headerView rather than
        // bound as a field.
        tvDescribe = (EditText)headerView.findViewById(R.id.tvDescribe);
        // The watcher is attached before the initial setText, so trim already holds any prefilled
        // text; finishing without edits returns that text unchanged.
        tvDescribe.addTextChangedListener(mTextWatcher);
        if(stringExtra.equals(StringUtils.getString(R.string.NewCamera_Photo_PostComments))){
            tvDescribe.setText("");
        }else {
            tvDescribe.setText(stringExtra);
            setTextColor(tvDescribe,R.color.black,stringExtra);
        }

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewResourcesBean item = (NewResourcesBean) adapter.getItem(position);
                String str = Name.getLangKey(item.getResource());
                // A phrase longer than 70 is refused with the word-limit toast, and the editor
                // keeps its current text.
                if(StringUtils.getStringLength(str)>70){
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Mine_Settings_FeedbackWordLimit));
                }else {
                    tvDescribe.setText(str);
                    setTextColor(tvDescribe,R.color.black,str);
                }
            }
        });
    }

    /**
     * Also moves the cursor to the end of string, which must be the text just set, so that the
     * index is in range.
     */
    public void setTextColor(EditText view,int color,String string){
        view.setTextColor(Utility.getColor(getApplication(),color));
        tvDescribe.setSelection(string.length());
    }
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Once the trimmed text reaches 70, Utility.setEditLimitMax is applied with 70. The
            // limit toast then repeats on every further change at that length.
            if(StringUtils.getStringLength(tvDescribe.getText().toString().trim())>=70){
                Utility.setEditLimitMax(tvDescribe,70,tvDescribe);
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Mine_Settings_FeedbackWordLimit));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // trim is refreshed after every change, including the programmatic setText calls in
            // initData and the item click handler.
            trim = tvDescribe.getText().toString().trim();

        }
    };
}
