/*
 * Binds a list of title and amount pairs to rows of one shared layout. The type given to the
 * constructor picks which section each row shows: types 0 to 2 show a title row with its amount,
 * type 3 shows a notice row, and type 4 shows a single total line. getView reuses recycled views
 * and, for types 0 to 4, sets the visibility of every section, so a reused row never keeps a
 * section from its earlier binding.
 */
package com.selralix.abp.other.goship.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.other.goship.model.ListItemModel;

import java.util.List;

public class DetailListViewAdapter extends BaseAdapter {


    private Context context;

    List<ListItemModel> resArray;
    /**
     * Selects the row layout in getView. Only 0 to 4 are handled, and the value does not change
     * after the constructor.
     */
    private int mType = 0;

    public DetailListViewAdapter(Context context, List<ListItemModel> resStrArray,int type) {
        this.context = context;
        // The caller's list is kept by reference, so later changes to it show up once the adapter
        // is refreshed.
        this.resArray = resStrArray;
        mType=type;
    }

    public int getCount() {
        return resArray.size();
    }

    public Object getItem(int position) {
        return resArray.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the item root's layout_* attributes are not applied
            // against the list.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_list_textview, null);
        }
        // Every view is looked up again on each call, since no holder is cached, so each of these
        // ids must exist in item_list_textview.
        TextView textView = (TextView) convertView.findViewById(R.id.textView);
        TextView moneyTv = (TextView) convertView.findViewById(R.id.moneyTv);
        LinearLayout rootView = (LinearLayout) convertView.findViewById(R.id.rootView);
        View lineView = (View) convertView.findViewById(R.id.lineView);
        LinearLayout purchaseNoticeView = (LinearLayout) convertView.findViewById(R.id.purchaseNoticeView);
        TextView purchaseNoticeTextView = (TextView) convertView.findViewById(R.id.purchaseNoticetextView);
        TextView purchaseNoticeMoneyTv = (TextView) convertView.findViewById(R.id.purchaseNoticeMoneyTv);
        TextView totalMoneyTv = (TextView) convertView.findViewById(R.id.totalMoneyTv);
        // Other types leave the row untouched
        switch (mType) {
            case 0:
            case 1:
            case 2:
                purchaseNoticeView.setVisibility(View.GONE);
                rootView.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.GONE);
                totalMoneyTv.setVisibility(View.GONE);

                textView.setText(resArray.get(position).getTitle());
                moneyTv.setText(resArray.get(position).getMoney());
                break;
            case 3:
                purchaseNoticeView.setVisibility(View.VISIBLE);
                rootView.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
                totalMoneyTv.setVisibility(View.GONE);


                purchaseNoticeTextView.setText(resArray.get(position).getTitle());
                purchaseNoticeMoneyTv.setText(resArray.get(position).getMoney());
                break;
            case 4:
                purchaseNoticeView.setVisibility(View.GONE);
                rootView.setVisibility(View.GONE);
                lineView.setVisibility(View.VISIBLE);
                totalMoneyTv.setVisibility(View.VISIBLE);

                // Title and money are joined with two spaces: a title "Total" with money "12.00"
                // reads "Total  12.00".
                totalMoneyTv.setText(resArray.get(position).getTitle() + "  " + resArray.get(position).getMoney());
                break;
        }
        return convertView;
    }
}
