/*
 * Shows one hot FAQ card in the find page's pager: the question title, the first text block of the
 * answer and the answer count; a tap opens the question details. newInstance stores the entry as
 * the Serializable argument "obj", and onViewCreated reads it back before setting the click
 * listener and filling in the texts.
 */
package com.selralix.abp.find.mainv3.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selralix.R;
import com.selralix.abp.find.mainv3.bean.FianMainBean;
import com.selralix.abp.news.interlocution.act.QuestionDetailsAct;
import com.selralix.util.StringUtils;

import java.util.List;

public class FindQuestionsFragment extends Fragment {

    private FianMainBean.DataBean.HotFAQBean mHotFAQBean;
    private TextView tvTitle;
    private TextView tvText;
    private TextView tvNum;
    private LinearLayout llItem;

    /**
     * The entry travels in the arguments bundle rather than a field, so it is restored when the
     * fragment is re-created.
     */
    public static FindQuestionsFragment newInstance(FianMainBean.DataBean.HotFAQBean HotFAQ) {
        FindQuestionsFragment f = new FindQuestionsFragment();
        Bundle args = new Bundle();
        args.putSerializable("obj", HotFAQ);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_find_questions, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        Bundle bundle = getArguments();
        // Both the click handler and initdata read mHotFAQBean, so the fragment expects to be
        // created through newInstance.
        if (bundle != null) {
            mHotFAQBean = (FianMainBean.DataBean.HotFAQBean) bundle.getSerializable("obj");

        }

        initview();
        initdata();
    }

    private void initView(View view) {
        tvTitle = view.findViewById(R.id.tvTitle);
        tvText = view.findViewById(R.id.tvText);
        tvNum = view.findViewById(R.id.tvNum);
        llItem = view.findViewById(R.id.llItem);
    }

    private void initview() {
        llItem.setOnClickListener(view -> {
            Intent itent = new Intent(getActivity(), QuestionDetailsAct.class);
            Bundle bun = new Bundle();
            // The question's stories id is passed to the details screen as the string extra "id".
            bun.putString("id", mHotFAQBean.getQuestionStoriesid());
            itent.putExtras(bun);
            getActivity().startActivity(itent);
        });
    }

    private void initdata() {
        // The title is set only when it is non-empty; otherwise the layout's own text stays.
        if (!StringUtils.isStringNull(mHotFAQBean.getQuestionStories().getTitle())) {
            tvTitle.setText(mHotFAQBean.getQuestionStories().getTitle());
        }
        List<FianMainBean.DataBean.HotFAQBean.AnswerStoriesBean.ContentBean> content = mHotFAQBean.getAnswerStories().getContent();
        // The first content item of type "t" with non-empty text wins; content [image, text "A",
        // text "B"] shows "A". If none matches, tvText is left unchanged.
        for (int i = 0; i < content.size(); i++) {
            if (content.get(i).getType().equals("t") && !StringUtils.isStringNull(content.get(i).getText())) {
                tvText.setText(content.get(i).getText());
                break;
            }
        }
        // The answer count is formatted into a string resource template.
        String format = String.format(StringUtils.getString(R.string.Questions_Homepage_TREASUREA), mHotFAQBean.getQuestionStories().getAnswerCounts());

        tvNum.setText(format);


    }
}
