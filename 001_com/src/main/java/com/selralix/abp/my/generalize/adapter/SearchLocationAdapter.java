/*
 * Lists AdministrationModel entries by their show name and colours the first match of the current
 * search text in public_blue. setSearchData stores the query before it replaces the data, so the
 * rebind it triggers already uses the new text.
 */
package com.selralix.abp.my.generalize.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.db.publicDB.model.AdministrationModel;

import java.util.List;

public class SearchLocationAdapter extends BaseQuickAdapter<AdministrationModel, BaseViewHolder> {

    private String searchText;
    public SearchLocationAdapter(List<AdministrationModel> data) {
        super(R.layout.item_search_location, data);
    }

    public void setSearchData(List<AdministrationModel> data, String searchText){
        this.searchText = searchText;
        setNewData(data);
    }
    @Override
    protected void convert(BaseViewHolder helper, AdministrationModel item) {
        String administrationName = item.getShowName();
        TextView tvLocation = helper.getView(R.id.tvLocation);
        if(!TextUtils.isEmpty(searchText)) {
            // The match is case-sensitive, and only the first hit is coloured. For the name "North
            // Park" and the query "Park", index is 6 and the span covers 6 to 10.
            int index = administrationName.indexOf(searchText);
            if(index != -1){
                SpannableString spannableString = new SpannableString (administrationName);
                int color = mContext.getResources().getColor(R.color.public_blue);
                spannableString.setSpan(new ForegroundColorSpan(color), index, index + searchText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvLocation.setText(spannableString);
            }else{
                // A name that does not contain the query is shown plain.
                tvLocation.setText(administrationName);
            }
        }else{
            // A null or empty query skips matching and shows the name unchanged.
            tvLocation.setText(administrationName);
        }
    }
}
