/*
 * Binds question items into list rows showing the title and a formatted answer count, and passes a
 * tap on the row to the CallBack that has been set.
 */
package com.selralix.abp.news.interlocution.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.news.interlocution.model.QuestionModel;
import com.selralix.util.StringUtils;

import java.util.List;

public class InputQuestAdapter extends BaseQuickAdapter<QuestionModel.QuestionBean, BaseViewHolder> {

    /**
     * Optional; while it is null, row taps do nothing.
     */
    CallBack mCallBack;

    public void setmCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public InputQuestAdapter(List<QuestionModel.QuestionBean> data) {
        super(R.layout.item_input_qustion, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,final QuestionModel.QuestionBean item) {
        //问题标题
        helper.setText(R.id.tvTitle, item.getTitle());
        //多少个答案
        helper.setText(R.id.tvCount, String.format(StringUtils.getString(R.string.Questions_Homepage_QCOUNT),item.getAnswerCounts()+""));
        // The listener keeps this bind's item, so a recycled row reports the question it currently
        // shows.
        helper.getView(R.id.rootLin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCallBack != null){
                    mCallBack.onCallBack(item);
                }
            }
        });
    }


    public  interface CallBack{
        void onCallBack(QuestionModel.QuestionBean item);
    }
}
