/*
 * Drives a footer row where the user types a custom budget; the code checks it against a minimum
 * and maximum and shows an estimated range of people. Bounds come from the budget list in
 * GeneralizeModule: the first entry's money is the minimum and getMaxMoney is the maximum. When
 * the list is missing or empty, the bounds fall back to 0 and Float.MAX_VALUE. A text watcher
 * recomputes the people range on each edit, and the count getters expose the result. validate
 * rechecks the latest text before it is used, and focus and keyboard state follow setSelected.
 */
package com.selralix.abp.my.generalize.viewHolder;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.my.generalize.act.BudgetListAct;
import com.selralix.abp.my.generalize.bean.BudgetListBean;
import com.selralix.abp.my.generalize.module.GeneralizeModule;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.system.ToastHelper;

public class BudgetListFooterHolder {

    private View rootView;
    private ImageView ivSelect;
    private TextView tvUnit;
    private EditText etMoneyCost;
    private TextView tvPersonNumber;

    private final BudgetListAct mActivity;
    private BudgetListBean mBudgetListBean;
    private float mMinMoney;
    private float mMaxMoney;
    private int mMimPersonCount;
    private int mMaxPersonCount;
    private String mMoneyCost;

    public BudgetListFooterHolder(BudgetListAct activity) {
        // Runs first so the view fields exist before setCurrency and the listeners below use them.
        initView(View.inflate(activity, R.layout.footer_budget_list, null));

        mActivity = activity;
        mBudgetListBean = GeneralizeModule.getInstance().getBudgetListBean();
        if (mBudgetListBean == null || mBudgetListBean.getData() == null || mBudgetListBean.getData().isEmpty()) {
            mMinMoney = 0;
            mMaxMoney = Float.MAX_VALUE;
        } else {
            // Treats entry 0 as the smallest amount; this, and the range loop below, rely on
            // entries sorted by ascending money.
            mMinMoney = mBudgetListBean.getData().get(0).getMoney();
            mMaxMoney = mBudgetListBean.getMaxMoney();
        }

        // Also refetches the budget list and sets the currency symbol; mMaxMoney is rewritten with
        // the same value.
        setCurrency(activity.getCurrentCurrency(), mMaxMoney);

        etMoneyCost.clearFocus();
        // Gaining focus calls selectPosition with -1 and false; losing focus does nothing here.
        etMoneyCost.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) activity.selectPosition(-1, false);
        });
        etMoneyCost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stored before the early return, so validate sees the latest text even when no
                // list is loaded.
                mMoneyCost = s.toString().trim();
                // With no list there is no live range check and no estimate, and the counts keep
                // their previous values.
                if (mBudgetListBean == null || mBudgetListBean.getData() == null || mBudgetListBean.getData().isEmpty())
                    return;
                if (!TextUtils.isEmpty(mMoneyCost)) {
                    try {
                        float money = Float.parseFloat(mMoneyCost);
                        if (money < mMinMoney) {
                            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Promote_Homepage_BudgetNoLessThanMin));
                            clearData();
                        } else if (money > mMaxMoney) {
                            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Promote_Homepage_BudgetNoMoreThanMax));
                            // setText fires this watcher again with the maximum, which is then in
                            // range; the caret moves to the end of the new text.
                            etMoneyCost.setText(String.valueOf(mMaxMoney));
                            etMoneyCost.setSelection(String.valueOf(mMaxMoney).length());
                        } else {
                            // An amount equal to the last entry's money copies that entry's people
                            // bounds unchanged.
                            int budgetListSize = mBudgetListBean.getData().size();
                            BudgetListBean.DataBean dataBean = mBudgetListBean.getData().get(budgetListSize - 1);
                            if (money == dataBean.getMoney()) {
                                mMimPersonCount = (int) dataBean.getMinPeople();
                                mMaxPersonCount = (int) dataBean.getMaxPeople();
                                String personCount = String.format(StringUtils.getString(R.string.Promote_Homepage_MinToMaxPerson), dataBean.getMinPeople(), dataBean.getMaxPeople());
                                tvPersonNumber.setText(personCount);
                                return;
                            }
                            // Finds the entry i whose money satisfies m_i <= money < m_(i+1) and
                            // scales its people bounds by money / m_i. Example: m_i = 100 with
                            // 1000 to 2000 people and 200 typed gives rate 0.5, so 2000 to 4000.
                            // Amounts above the last entry match no range and leave the text and
                            // counts as they were.
                            for (int i = 0; i < mBudgetListBean.getData().size() - 1; i++) {
                                if (money >= mBudgetListBean.getData().get(i).getMoney() && money < mBudgetListBean.getData().get(i + 1).getMoney()) {
                                    BudgetListBean.DataBean bean = mBudgetListBean.getData().get(i);
                                    float cost = bean.getMoney();
                                    float rate = cost / money;
                                    // The int cast truncates, so fractional results round down.
                                    mMimPersonCount = (int) (bean.getMinPeople() / rate);
                                    mMaxPersonCount = (int) (bean.getMaxPeople() / rate);
                                    String personCount = String.format(StringUtils.getString(R.string.Promote_Homepage_MinToMaxPerson), mMimPersonCount, mMaxPersonCount);
                                    tvPersonNumber.setText(personCount);
                                    return;
                                }
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        // Text that is not a number, such as ".", clears the estimate and the
                        // counts.
                        clearData();
                    }
                } else {
                    // Emptied input clears the estimate and the counts.
                    clearData();
                }
            }
        });
    }

    private void initView(View view) {
        rootView = view.findViewById(R.id.rootView);
        ivSelect = view.findViewById(R.id.ivSelect);
        tvUnit = view.findViewById(R.id.tvUnit);
        etMoneyCost = view.findViewById(R.id.etMoneyCost);
        tvPersonNumber = view.findViewById(R.id.tvPersonNumber);
    }

    /**
     * Resets only the shown range and the counts; mMoneyCost keeps the text.
     */
    private void clearData() {
        tvPersonNumber.setText("");
        mMimPersonCount = 0;
        mMaxPersonCount = 0;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Selecting shows the check mark and requests focus, which in turn fires the focus listener
     * and its selectPosition(-1, false) call.
     */
    public void setSelected(boolean isSelected) {
        if (isSelected) {
            ivSelect.setVisibility(View.VISIBLE);
            etMoneyCost.requestFocus();
            SystemTool.showKeyboard(mActivity, etMoneyCost);
        } else {
            ivSelect.setVisibility(View.INVISIBLE);
            etMoneyCost.clearFocus();
            SystemTool.hideKeyboard(mActivity, etMoneyCost);
        }
    }

    /**
     * Writing the text fires the watcher, so the people range is recomputed for the new amount,
     * for example "200.0".
     */
    public void setMoneyCost(float moneyCost) {
        etMoneyCost.setText(String.valueOf(moneyCost));
    }

    /**
     * Returns 0 for empty or unparseable text, which callers cannot tell apart from a typed 0.
     */
    public float getMoneyCost() {
        try {
            String temp = etMoneyCost.getText().toString().trim();
            if (TextUtils.isEmpty(temp))
                return 0;
            else
                return Float.parseFloat(temp);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getMimPersonCount() {
        return mMimPersonCount;
    }

    public int getMaxPersonCount() {
        return mMaxPersonCount;
    }

    // 验证输入的预算是否在允许范围内
    public boolean validate() {
        // mMoneyCost is still null before the first edit and counts as empty. Unlike the watcher,
        // the checks here run even with no list, against the fallback bounds.
        if (TextUtils.isEmpty(mMoneyCost)) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Promote_Homepage_EnterBudget));
            return false;
        }
        try {
            float moneyCost = Float.parseFloat(mMoneyCost);
            if (moneyCost < mMinMoney) {
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Promote_Homepage_BudgetNoLessThanMin));
                clearData();
                return false;
            }
            // Both bounds are inclusive, so exactly the minimum or the maximum passes.
            if (moneyCost > mMaxMoney){
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Promote_Homepage_BudgetNoMoreThanMax));
                clearData();
                return false;
            }
            return true;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Reached only when parsing fails.
        clearData();
        return false;
    }

    /**
     * Refetches the list so later watcher runs use the module's current one, but mMinMoney is not
     * recomputed. Only exactly "cny" gets ¥, any other value gets $, and a null currency throws
     * NullPointerException.
     */
    public void setCurrency(String currency, float maxMoney) {
        mBudgetListBean = GeneralizeModule.getInstance().getBudgetListBean();
        mMaxMoney = maxMoney;
        if (currency.equals("cny")){
            tvUnit.setText("¥");
        }else  {
            tvUnit.setText("$");
        }
    }

    public void clearBudgetText() {
        // Emptying the text fires the watcher, which clears the estimate and the counts.
        etMoneyCost.setText("");
    }
}
