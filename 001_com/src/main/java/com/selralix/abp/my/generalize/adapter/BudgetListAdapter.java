/*
 * Lists promotion budget options with single selection. Each row shows its cost in the RMB or
 * dollar format and a range of people, and only the row at selectedIndex shows its check mark.
 */
package com.selralix.abp.my.generalize.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.my.generalize.bean.BudgetListBean;
import com.selralix.util.StringUtils;

import java.util.List;

public class BudgetListAdapter extends BaseQuickAdapter<BudgetListBean.DataBean, BaseViewHolder> {

    /**
     * Holds an adapter position, and -1 means no row is selected.
     */
    private int selectedIndex = -1;

    public BudgetListAdapter(List<BudgetListBean.DataBean> data) {
        super(R.layout.item_budget, data);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Every row is rebound, so the old mark hides and the new one shows.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, BudgetListBean.DataBean item) {
        int adapterPosition = helper.getAdapterPosition();
        ImageView ivSelect = (ImageView) helper.getView(R.id.ivSelect);
        // INVISIBLE rather than GONE keeps the row layout the same whether or not the row is
        // selected.
        ivSelect.setVisibility(selectedIndex == adapterPosition ? View.VISIBLE : View.INVISIBLE);
        String currency = item.getCurrency();
        float money = item.getMoney();

        // With no currency, amount and person count are cleared so a recycled row shows no stale
        // text.
        if (!StringUtils.isStringNull(currency)) {
            String string;
            // Any currency other than "cny" uses the dollar format.
            if (currency.equals("cny")) {
                string = StringUtils.getString(R.string.Promote_Homepage_RMB);
            } else {
                string = StringUtils.getString(R.string.Promote_Homepage_Dollar);
            }
            string = String.format(string, String.valueOf(money));
            helper.setText(R.id.tvMoneyCost, string);

            String personCount = StringUtils.getString(R.string.Promote_Homepage_MinToMaxPerson);
            // The minimum and maximum people fill the format's two placeholders, in that order.
            personCount = String.format(personCount, item.getMinPeople(), item.getMaxPeople());
            helper.setText(R.id.tvPersonCount, personCount);
        } else {
            helper.setText(R.id.tvMoneyCost, "");
            helper.setText(R.id.tvPersonCount, "");
        }
    }

}
