/*
 * Builds the form for creating a promotion, with rows for button text, link, receiver and budget,
 * plus a create button. Each row opens another screen with its current value, using
 * startActivityForResult with its own request code: 101 for button text, 102 for receiver, 103 for
 * link and 104 for budget. The setters let the activity write chosen values back into the rows.
 * When a StoriesBean owned by another user number is set, the button-text and link rows are
 * hidden.
 */
package com.selralix.abp.my.generalize.viewHolder;

import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;

import com.selralix.R;
import com.selralix.abp.my.generalize.act.BudgetListAct;
import com.selralix.abp.my.generalize.act.GeneralizeCreateAct;
import com.selralix.abp.my.generalize.act.GeneralizeLinkAct;
import com.selralix.abp.my.generalize.act.GeneralizeReceiverListAct;
import com.selralix.abp.my.generalize.act.GeneralizeTextAct;
import com.selralix.abp.my.generalize.util.GeneralizeTextData;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.preferences.MyPreferences;
import com.selralix.widget.group.ItemView;

public class GeneralizeDetailHolder {

    private final GeneralizeCreateAct mActivity;
    private ScrollView rootView;
    private ItemView ivGeneralizeButton;
    private ItemView tvSubscribeMore;
    private ItemView ivReceiver;
    private ItemView ivBudget;
    StoriesBean mStoriesBean;


    public GeneralizeDetailHolder(GeneralizeCreateAct activity) {
        mActivity = activity;
        initView(View.inflate(activity, R.layout.view_generalize_detail, null));
        // The link and budget rows start blank.
        tvSubscribeMore.setRightText("");
        ivBudget.setRightText("");
    }

    private void initView(View view) {
        rootView = view.findViewById(R.id.rootView);
        ivGeneralizeButton = view.findViewById(R.id.ivGeneralizeButton);
        tvSubscribeMore = view.findViewById(R.id.tvSubscribeMore);
        ivReceiver = view.findViewById(R.id.ivReceiver);
        ivBudget = view.findViewById(R.id.ivBudget);

        ivGeneralizeButton.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, GeneralizeTextAct.class);
            // Sends the displayed label, not its key.
            intent.putExtra("GENERALIZE_BUTTON_TEXT", ivGeneralizeButton.getRightText());
            mActivity.startActivityForResult(intent, 101);
        });
        tvSubscribeMore.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, GeneralizeLinkAct.class);
            intent.putExtra("Website", mActivity.getGeneralizeLink());
            mActivity.startActivityForResult(intent, 103);
        });
        ivReceiver.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, GeneralizeReceiverListAct.class);
            intent.putExtra("GENERALIZE_RECEIVER_NAME", ivReceiver.getRightText());
            intent.putExtra("GENERALIZE_RECEIVER_ID", mActivity.getReceiverId());
            mActivity.startActivityForResult(intent, 102);
        });
        ivBudget.setOnClickListener(v -> {

            Intent intent = new Intent(mActivity, BudgetListAct.class);
            // The budget screen gets both the current budget and the receiver id.
            intent.putExtra("GENERALIZE_BUDGET",mActivity.getCurrentBudget());
            intent.putExtra("GENERALIZE_RECEIVER_ID",mActivity.getReceiverId());
            mActivity.startActivityForResult(intent, 104);
        });
        View tvCreate = view.findViewById(R.id.tvCreate);
        // Creation is left entirely to the activity.
        tvCreate.setOnClickListener(v -> {
            mActivity.createGeneralize();
        });
    }

    public void updataUi() {
        // Rows are only hidden here, never shown again, and a null bean leaves them as they are.
        if (mStoriesBean != null && mStoriesBean.getUserno() != MyPreferences.getUserNo()) {
            ivGeneralizeButton.setVisibility(View.GONE);
            tvSubscribeMore.setVisibility(View.GONE);
        }
    }

    public View getRootView() {
        return rootView;
    }

    public void setGeneralizeButtonText(String text) {
        ivGeneralizeButton.setRightText(text);
    }

    public String getGeneralizeButtonTextKey() {
        // Maps the displayed label back to its key; this gives null if the label is not one of the
        // known texts, for example while still blank.
        String value = ivGeneralizeButton.getRightText();
        return GeneralizeTextData.getInstance().getKeyByText(value);
    }

    public void setBudgetText(String text) {
        ivBudget.setRightText(text);
    }

    public void setReceiverName(String name) {
        ivReceiver.setRightText(name);
    }
    public void setStoriesBean(StoriesBean storiesBean) {
        // Visibility is applied as soon as the bean is set.
        mStoriesBean=storiesBean;
        updataUi();
    }

    public String getReceiverName() {
        return ivReceiver.getRightText();
    }

    public void setGeneralizeLink(String link) {
        tvSubscribeMore.setRightText(link);
    }

    public String getGeneralizeLink() {
        return tvSubscribeMore.getRightText();
    }
}
