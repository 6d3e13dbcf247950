/*
 * Lets the user pick a promotion budget, either one preset tier from a list or a custom amount
 * typed into a footer row, and returns the budget, currency and minimum and maximum person counts
 * to the caller. The starting list comes from the list bean cached in GeneralizeModule, and the
 * starting budget comes from the intent. Tapping the budget header requests the list in the other
 * currency. A successful reply is stored as a temporary bean, and it replaces the cached bean only
 * when Done is pressed. Exactly one option is selected at a time: either an adapter index, or -1
 * for the footer.
 */
package com.selralix.abp.my.generalize.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.my.generalize.adapter.BudgetListAdapter;
import com.selralix.abp.my.generalize.bean.BudgetListBean;
import com.selralix.abp.my.generalize.module.GeneralizeModule;
import com.selralix.abp.my.generalize.viewHolder.BudgetListFooterHolder;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;

import java.util.HashMap;
import java.util.Map;

public class BudgetListAct extends BasicActivity {

    private ImageView ivBudget;
    private RecyclerView rvBudgetList;

    private BudgetListAdapter mAdapter;
    private BudgetListFooterHolder mFooterHolder;

    /**
     * -1 means no receiver was passed; requestData then leaves audienceId out of the request.
     */
    private long mReceiverId = -1;
    private float mCurrentBudget;
    private String mCurrentCurrency;

    private BudgetListBean mBudgetListBean;

    /**
     * Set when a currency switch starts and cleared in both callbacks, so repeated header taps
     * cannot start overlapping requests.
     */
    private boolean mIsRequesting = false;

    @Override
    protected int getContentView() {
        return R.layout.act_budget_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initView must run first because initData sets ivBudget's image. initRecyclerView must
        // come after initData because it reads mBudgetListBean and mCurrentBudget.
        initView();
        initData();
        initTitleBar();
        initRecyclerView();
    }

    private void initView() {
        ivBudget = findViewById(R.id.ivBudget);
        rvBudgetList = findViewById(R.id.rvBudgetList);
        findViewById(R.id.rlBudget).setOnClickListener(v -> {
            if (!mIsRequesting && !TextUtils.isEmpty(mCurrentCurrency)) {
                // A custom amount typed in the old currency no longer applies, so the footer text
                // is cleared before switching.
                mFooterHolder.clearBudgetText();
                requestData();
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        mCurrentBudget = intent.getFloatExtra("GENERALIZE_BUDGET", 0);
        mReceiverId = intent.getLongExtra("GENERALIZE_RECEIVER_ID", -1);

        mBudgetListBean = GeneralizeModule.getInstance().getBudgetListBean();
        if (mBudgetListBean != null && mBudgetListBean.getData() != null && mBudgetListBean.getData().size() > 0) {
            // The currency of the first list entry becomes the current currency.
            mCurrentCurrency = mBudgetListBean.getData().get(0).getCurrency();
            if (mCurrentCurrency.equals("cny")) {
                ivBudget.setImageResource(R.drawable.budget_doller);
            } else {
                ivBudget.setImageResource(R.drawable.budget_rmb);
            }
        }

        // Covers a null or empty list and a first entry with an empty currency, so a currency is
        // always set.
        if (TextUtils.isEmpty(mCurrentCurrency)) {
            mCurrentCurrency = "cny";
            ivBudget.setImageResource(R.drawable.budget_doller);
        }
    }

    private void initTitleBar() {
        setTitle(StringUtils.getString(R.string.Promote_Homepage_Budget));
        setRightColor(R.color.black);
        setRight(StringUtils.getString(R.string.Home_General_Done), v -> {
            int selectedPosition = mAdapter.getSelectedIndex(); // 选中的索引或 -1
            int minPerson;
            int maxPerson;
            // For a preset tier, mCurrentBudget was already set by selectPosition, so only the
            // person range is read from the item.
            if (selectedPosition != -1) {
                minPerson = mAdapter.getData().get(selectedPosition).getMinPeople();
                maxPerson = mAdapter.getData().get(selectedPosition).getMaxPeople();
            } else {
                // If the custom input fails validation, the screen stays open and nothing is
                // returned.
                if (!mFooterHolder.validate()) { // 校验输入
                    return;
                }
                mCurrentBudget = mFooterHolder.getMoneyCost();
                minPerson = mFooterHolder.getMimPersonCount();
                maxPerson = mFooterHolder.getMaxPersonCount();
            }

            // 缓存修改后的实体类
            BudgetListBean tempBudgetListBean = GeneralizeModule.getInstance().getTempBudgetListBean();
            // The temporary bean exists only after a successful currency switch. Committing it
            // here makes the switched list the cached one next time; leaving without Done keeps
            // the old list.
            if (tempBudgetListBean != null) {
                GeneralizeModule.getInstance().setBudgetListBean(tempBudgetListBean);
            }

            Intent intent = new Intent();
            intent.putExtra("GENERALIZE_BUDGET", mCurrentBudget);
            intent.putExtra("GENERALIZE_BUDGET_CURRENCY", mCurrentCurrency);
            intent.putExtra("GENERALIZE_MIN_PERSON_COUNT", minPerson);
            intent.putExtra("GENERALIZE_MAX_PERSON_COUNT", maxPerson);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    private void initRecyclerView() {
        // The adapter may receive null data when nothing is cached.
        mAdapter = new BudgetListAdapter(mBudgetListBean == null ? null : mBudgetListBean.getData());
        View footerView = getFooterView();
        mAdapter.setFooterView(footerView);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 stands for the footer's custom budget.
                selectPosition(-1, false);
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectPosition(position, false);
            }
        });
        rvBudgetList.setLayoutManager(new LinearLayoutManager(this));
        rvBudgetList.setAdapter(mAdapter);

        // 根据值初始化选中位置
        if (mBudgetListBean != null && mBudgetListBean.getData() != null && mBudgetListBean.getData().size() > 0) {
            int selectedPosition = -1;
            for (int i = 0; i < mBudgetListBean.getData().size(); i++) {
                // Exact float match. For example, a passed budget of 50.0 selects the tier whose
                // money is 50.0, while 49.5 matches no tier.
                if (mCurrentBudget == (mBudgetListBean.getData().get(i).getMoney())) {
                    selectedPosition = i;
                    mAdapter.setSelectedIndex(i);
                    mFooterHolder.setSelected(false);
                    break;
                }
            }
            // With no matching tier, the passed budget is shown in the footer as a custom amount,
            // and the footer is selected.
            if (selectedPosition == -1) { // 未找到
                mFooterHolder.setMoneyCost(mCurrentBudget);
                mFooterHolder.setSelected(true);
            }
        }
    }

    /**
     * 选中时会更新对应预算的值，EditText自定义预算时不会更新
     * 必须强制更新时，needForce为true
     */
    public void selectPosition(int position, boolean needForce) {
        // Without needForce, reselecting the current index does nothing. After a reload, index 0
        // may already be selected while its data has changed, so the caller forces the update to
        // refresh mCurrentBudget.
        if (needForce || mAdapter.getSelectedIndex() != position) { // 如果选中的不同才操作
            if (position == -1) {
                mAdapter.setSelectedIndex(-1);
                mFooterHolder.setSelected(true);
                // Takes whatever the footer currently holds, which is empty-derived after a
                // currency switch because the text was cleared.
                mCurrentBudget = mFooterHolder.getMoneyCost();
            } else {
                mAdapter.setSelectedIndex(position);
                mFooterHolder.setSelected(false);
                mCurrentBudget = mAdapter.getData().get(position).getMoney();
            }
        }
    }

    private View getFooterView() {
        // Creates the holder once; other methods use mFooterHolder only after initRecyclerView has
        // called this.
        if (mFooterHolder == null) {
            mFooterHolder = new BudgetListFooterHolder(this);
        }
        return mFooterHolder.getRootView();
    }

    public String getCurrentCurrency() {
        return mCurrentCurrency;
    }

    /**
     * ========================  切换币种  ====================================
     */

    private void requestData() {
        mIsRequesting = true;
        Map<String, Object> params = new HashMap<>();
        params.put("operate", "list");
        // mCurrentCurrency 反着传
        params.put("currency", mCurrentCurrency.equals("cny") ? "usd" : "cny");
        if (mReceiverId != -1) {
            params.put("audienceId", mReceiverId);
        }

        GeneralizeModule.getInstance().budgetList(params, new GeneralizeModule.BudgetListCallback() {
            @Override
            public void onSuccess(BudgetListBean bean) {

                // 获取请求前将切换的币种
                if (mCurrentCurrency.equals("cny")) {
                    // The new currency is now the opposite of the old one, matching the currency
                    // that was sent in the request.
                    mCurrentCurrency = "usd";
                    ivBudget.setImageResource(R.drawable.budget_rmb);
                } else {
                    mCurrentCurrency = "cny";
                    ivBudget.setImageResource(R.drawable.budget_doller);
                }

                GeneralizeModule.getInstance().setTempBudgetListBean(bean);

                // The footer takes the new currency and the reply's maximum amount.
                mFooterHolder.setCurrency(mCurrentCurrency, bean.getMaxMoney());
                mAdapter.setNewData(bean.getData());
                // 默认选择第一个
                selectPosition(mAdapter.getData().isEmpty() ? -1 : 0, true);

                mIsRequesting = false;
            }

            @Override
            public void onFail(String msg) {
                ToastHelper.getInstance().showToast(msg);
                mIsRequesting = false;
            }
        });
    }

}
