/*
 * Lists gold transactions under sticky date headers. Rows share a header while getHeaderId returns
 * the same date-derived id for them, and the sticky-headers library builds each header view
 * through onCreateHeaderViewHolder and fills it in onBindHeaderViewHolder. The positions the
 * library passes include the adapter's own header layouts, so both header methods subtract
 * getHeaderLayoutCount before indexing mData. Each row shows a localized action text, a signed
 * amount and a relative day with clock time.
 */
package com.selralix.abp.my.personal.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.my.personal.model.MyGoldBean;
import com.selralix.db.publicDB.model.Name;
import com.selralix.util.DateUtils;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.selralix.util.dateTime.RelativeDateFormat;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

public class MyGoldAdapter extends BaseQuickAdapter<MyGoldBean.DataBean, BaseViewHolder> implements StickyRecyclerHeadersAdapter<MyGoldAdapter.MyGoldHeaderHolder> {
    private static final String TAG = "MyGoldAdapter";

    public MyGoldAdapter(List<MyGoldBean.DataBean> data) {
        super(R.layout.item_my_gold, data);
    }

    @Override
    public long getHeaderId(int position) {
        int headerLayoutCount = getHeaderLayoutCount();
        if (position < headerLayoutCount) {
            // Positions inside the adapter's header layouts get a negative id, which marks them as
            // having no sticky header.
            return -1;
        }
        // Positions past the data, such as footers, are clamped to the last item. For example,
        // with 2 header layouts and 10 items, position 13 gives min(11, 9), which is 9.
        position = Math.min(position - headerLayoutCount, mData.size() - 1);
        // Items traded on the same day produce the same id and stay under one header. The string
        // from dateLongToStr10 must be all digits, or parseLong throws.
        return Long.parseLong(DateUtils.dateLongToStr10(mData.get(position).getTradetime()));
    }

    @Override
    public MyGoldAdapter.MyGoldHeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View inflate = View.inflate(Global.CONTEXT, R.layout.item_my_gold_header, null);
        return new MyGoldAdapter.MyGoldHeaderHolder(inflate);
    }

    @Override
    public void onBindHeaderViewHolder(MyGoldAdapter.MyGoldHeaderHolder viewholder, int position) {
        // Only the upper bound is checked, so a position past the data leaves the title unchanged.
        int i = position - getHeaderLayoutCount();
        if (i < mData.size()){
            String date = DateUtils.dateLongToStr3(mData.get(i).getTradetime());
            viewholder.tvTitle.setText(date);
        }
    }

    static class MyGoldHeaderHolder extends RecyclerView.ViewHolder {

        public TextView tvTitle;

        MyGoldHeaderHolder(View view) {
            super(view);

            // The title view is looked up once per header holder and reused on every bind.
            tvTitle = view.findViewById(R.id.tvTitle);
        }
    }
    @Override
    protected void convert(BaseViewHolder helper, MyGoldBean.DataBean item) {
        // The action code is mapped through getFishRes. If the mapped text contains "orderno", the
        // "{orderno}" placeholder is replaced with relevantno. If the mapping is empty, the raw
        // code is used. In every case the result goes through Name.getLangKey, and nothing is set
        // when the action itself is missing.
        if(!StringUtils.isStringNull(item.getTradeaction())){
            String stringRes = StringUtils.getFishRes(item.getTradeaction());
            if(!StringUtils.isStringNull(stringRes)){
                if (stringRes.contains("orderno")){
                    String stringRes1= stringRes.replace("{orderno}",item.getRelevantno());
                    helper.setText(R.id.tvText, Name.getLangKey(stringRes1));
                }else {
                    helper.setText(R.id.tvText, Name.getLangKey(stringRes));
                }
            }else {
                helper.setText(R.id.tvText, Name.getLangKey(item.getTradeaction()));
            }
        }

        // The sign is written explicitly before the absolute value: "- " for negative amounts,
        // nothing for zero and "+ " for positive ones.
        if (item.getAmount()<0){
            helper.setText(R.id.tvNumber,
                    "- " + Math.abs(item.getAmount()));
        }else if (item.getAmount()==0){
            helper.setText(R.id.tvNumber,
                    "" + Math.abs(item.getAmount()));
        }else {
            helper.setText(R.id.tvNumber,
                    "+ " + Math.abs(item.getAmount()));
        }


        // The relative day depends on the adapter's context, and the HH:MM time is appended after
        // a space.
        String day = RelativeDateFormat.format(mContext,item.getTradetime());
        String time = DateUtils.dateTimeLongToHHMM(item.getTradetime());
        helper.setText(R.id.tvTime,day+" "+time);
    }

}
