/*
 * Binds hot FAQ entries into a vertical list row, showing the question title, the first usable
 * text fragment of the answer and a formatted answer count.
 */
package com.selralix.abp.find.mainv3.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.find.mainv3.bean.FianMainBean;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.util.List;

public class FindQaVerticalAdapter extends BaseQuickAdapter<FianMainBean.DataBean.HotFAQBean, BaseViewHolder> {

    public FindQaVerticalAdapter(@Nullable List<FianMainBean.DataBean.HotFAQBean> data) {
        super(R.layout.item_find_qa_vertical, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FianMainBean.DataBean.HotFAQBean item) {
        // The title is set only when it is non-empty; otherwise the view is cleared.
        if (!StringUtils.isStringNull(item.getQuestionStories().getTitle())) {
            helper.setText(R.id.tvTitle,  item.getQuestionStories().getTitle());
            Loger.i(TAG, "-------00000------:" +  item.getQuestionStories().getTitle());
        } else {
            helper.setText(R.id.tvTitle, "");
        }
        // The answer view is blanked before the scan so that a recycled row does not keep an
        // earlier item's text when no fragment qualifies.
        helper.setText(R.id.tvText, "");
        List<FianMainBean.DataBean.HotFAQBean.AnswerStoriesBean.ContentBean> contentArray = item.getAnswerStories().getContent();
        // Fragments are checked in list order, and the first one with type "t" and non-empty text
        // wins; image or empty fragments are skipped.
        for (int m = 0; m < contentArray.size(); m++) {
            if (contentArray.get(m).getType().equals("t") && !StringUtils.isStringNull(contentArray.get(m).getText())) {
                helper.setText(R.id.tvText, contentArray.get(m).getText());
                break;
            }
        }
        // The question's answer count is inserted into a localized format string.
        helper.setText(R.id.tvNum, String.format(StringUtils.getString(R.string.Questions_Homepage_TREASUREA), item.getQuestionStories().getAnswerCounts()));
    }
}
