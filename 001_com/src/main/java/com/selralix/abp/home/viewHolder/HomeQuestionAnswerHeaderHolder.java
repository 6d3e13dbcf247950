package com.selralix.abp.home.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.selralix.R;
import com.selralix.abp.home.act.QuestionSearchAct;
import com.selralix.abp.home.fragment.FragmentHomeQuestionAnswer;
import com.selralix.abp.news.interlocution.act.InputQuestionAct;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Global;
import com.fenvirio.act.LoginHomeActivity;

/**
 * Sticky header of the Q&A tab: a search bar that opens QuestionSearchAct and an "ask" button
 * that opens InputQuestionAct (logged-in users only, like the other home headers).
 */
public class HomeQuestionAnswerHeaderHolder {
    private final Activity activity;
    private View rootView;

    public HomeQuestionAnswerHeaderHolder(FragmentHomeQuestionAnswer fragment) {
        this.activity = fragment.getActivity();
        initView(View.inflate(Global.CONTEXT, R.layout.home_question_answer_header, null));
    }

    private void initView(View rootView) {
        this.rootView = rootView;
        rootView.findViewById(R.id.llSearch).setOnClickListener(v ->
                activity.startActivity(new Intent(activity, QuestionSearchAct.class)));
        rootView.findViewById(R.id.tvAsk).setOnClickListener(v -> {
            if (!TextUtils.isEmpty(MyPreferences.getAccessToken())) {
                activity.startActivity(new Intent(activity, InputQuestionAct.class));
            } else {
                LoginHomeActivity.start(v.getContext());
            }
        });
    }

    public View getRootView() {
        return rootView;
    }
}
