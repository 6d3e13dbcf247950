/*
 * Lists merchants by name, business scope, address and phone, hiding the name, scope and address
 * views when their value is empty. Tapping a row constructs a GpsDialog for that row's merchant.
 * setValue swaps in a new list and refreshes. Two helpers build a two-colour HTML snippet and map
 * business-type codes to localized labels.
 */
package com.selralix.adapter;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.model.Merchants;
import com.selralix.util.tool.StringUtil;
import com.selralix.view.GpsDialog;

import java.util.ArrayList;

public class TradeAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context ctx;
    private ArrayList<Merchants> list;


    public TradeAdapter(Context ctx, ArrayList<Merchants> list) {
        this.ctx = ctx;
        inflater = LayoutInflater.from(ctx);
        this.list = list;
    }

    @Override
    public Object getItem(int position) {
        // Unlike the placeholder getItem in the other adapters, this returns the Merchants object
        // itself.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    public void setValue(ArrayList<Merchants> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.trade_item, null);
            holder = new ViewHolder();
            holder.tradenameTv = (TextView) convertView.findViewById(R.id.tradename_tv);
            holder.tradeAddressTv = (TextView) convertView.findViewById(R.id.tradeaddress_tv);
            holder.tradePhoneTv = (TextView) convertView.findViewById(R.id.tradephone_tv);
            holder.brand = (TextView) convertView.findViewById(R.id.brand);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the row's click listener captures the merchant bound at this position.
        final Merchants merchants = list.get(position);

        if (!StringUtil.isStringNull(merchants.getName())) {
            holder.tradenameTv.setVisibility(View.VISIBLE);
            holder.tradenameTv.setText(merchants.getName());
        } else {
            holder.tradenameTv.setVisibility(View.GONE);
        }


        if (!StringUtil.isStringNull(merchants.getBusinessScope())) {
            // The localized label and a colon are prefixed before StringUtil.replaceBlank runs, so
            // that processing covers the whole line, label included.
            String temp = ctx.getString(R.string.fishing_brand) + ":" + merchants.getBusinessScope();
            temp = StringUtil.replaceBlank(temp);
            holder.brand.setVisibility(View.VISIBLE);
            holder.brand.setText(temp);
        } else
            holder.brand.setVisibility(View.GONE);


        if (!StringUtil.isStringNull(merchants.getAddress())) {
            holder.tradeAddressTv.setVisibility(View.VISIBLE);
            String temp = ctx.getString(R.string.general_content_address) + ":" + merchants.getAddress();
            temp = StringUtil.replaceBlank(temp);
            holder.tradeAddressTv.setText(temp);
        } else
            holder.tradeAddressTv.setVisibility(View.GONE);

        if (!StringUtil.isStringNull(merchants.getPhone())) {
            String phone=merchants.getPhone();
            // prefix the dialling code when the number has no area separator
            String[] arry = phone.split("-");
            if(arry.length<=1&&!StringUtil.isStringNull(merchants.getIdd()))
               phone = merchants.getIdd() + phone;

            Log.i("temp","phone:"+phone);
            String temp = ctx.getString(R.string.tel) + phone;
            holder.tradePhoneTv.setText(temp);

        } else
            holder.tradePhoneTv.setText("");


        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog instance is not stored, so the click does nothing beyond constructing
                // it with the context and merchant.
                GpsDialog gpsDialog = new GpsDialog(ctx, merchants);
            }
        });

        return convertView;
    }

    /**
     * Wraps the text in dark grey and a parenthesised sub-text in blue for HTML rendering. For
     * example, ("Shop", "A") gives "<font color='#242424'>Shop</font><font color='#00a2ff'
     * >(A)</font>".
     */
    private String setStringType(String text, String subText) {
        String retStr;
        retStr = "<font color='#242424'>" + text + "</font>" + "<font color='#00a2ff' >" + "(" + subText + ")" + "</font>";
        return retStr;
    }

    /**
     * Maps the four known codes to string resources. Null, empty or unknown values return "".
     */
    public String businessType(String businessType) {
        String ret = "";
        if (!StringUtil.isStringNull(businessType)) {
            if (businessType.equals("seawater")) {
                ret = ctx.getString(R.string.businessType_seawater);
            } else if (businessType.equals("freshwater")) {
                ret = ctx.getString(R.string.businessType_freshwater);
            } else if (businessType.equals("all")) {
                ret = ctx.getString(R.string.businessType_all);
            } else if (businessType.equals("other")) {
                ret = ctx.getString(R.string.businessType_other);
            }
        }
        return ret;
    }

    /**
     * writeToParcel writes nothing, so parcelling a holder carries none of its views.
     */
    public class ViewHolder implements Parcelable {

        public TextView tradenameTv;
        public TextView tradeAddressTv;
        public TextView tradePhoneTv;
        public TextView brand;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }
}
