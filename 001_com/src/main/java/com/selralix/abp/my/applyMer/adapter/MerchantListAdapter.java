/*
 * Lists shops so the user can pick the active one. Each row shows the shop's logo or a default
 * avatar, its name, and a check mark on selPos. The constructor sets selPos by matching the stored
 * selected shop number against the list. A tap broadcasts CHANGE_ACCOUNT, updates selPos and the
 * stored shop number, returns that number to the caller as SHOP_NO with RESULT_OK, and finishes
 * the activity.
 */
package com.selralix.abp.my.applyMer.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.find.merchant.model.OtherShop;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.preferences.AnglerPreferences;
import com.selralix.preferences.AppCache;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.util.List;

public class MerchantListAdapter extends BaseAdapter {

    List<OtherShop> data;
    Activity activity;
    String tag = "MerchantListAdapter";


    public MerchantListAdapter(List<OtherShop> data, Activity activity) {
        this.data = data;
        this.activity = activity;
        // data is assigned on the line above, because getSelPos scans it.
        selPos = getSelPos();
    }

    /**
     * Returns the index of the first shop whose number equals the stored one. With stored 1005 and
     * shops [1001, 1005] it returns 1. A stored value of 0 or less, or no match, gives 0, so the
     * first row is checked. userno is read only for logging.
     */
    private int getSelPos() {
        long selectedShopNo = AnglerPreferences.getSelectedShopNo();
        long userno = AppCache.getInstance().getUserno();
        Loger.i(tag, userno + "---selectedShopNo:" + selectedShopNo);
        if (selectedShopNo > 0) {
            for (int i = 0; i < data.size(); i++) {
                Loger.i(tag, i + "---data.get(i).getShopno():" + data.get(i).getShopno());
                if (data.get(i).getShopno() == selectedShopNo) {
                    return i;
                }
            }
        }
        return 0;
    }


    /**
     * Field initializers run before the constructor body whatever their position in the source, so
     * the value from getSelPos replaces this 0.
     */
    private int selPos = 0;

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {

        ViewHolder holder;
        // Inflates and caches view lookups only for a new row; recycled rows reuse the holder
        // stored in the view tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_account_selected, null);

            holder.ivHeader = (SimpleDraweeView) convertView.findViewById(R.id.ivHeader);
            holder.ivCheckMark = (ImageView) convertView.findViewById(R.id.ivCheckMark);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (selPos == i) {
            holder.ivCheckMark.setVisibility(View.VISIBLE);
        } else {
            holder.ivCheckMark.setVisibility(View.GONE);
        }
        OtherShop otherShop = data.get(i);

        // A non-empty logo is loaded through a URL sized to 50 by 50 by getImageWH. An empty logo
        // falls back to the bundled default avatar.
        if (!StringUtils.isStringNull(otherShop.getLogo())) {
            String url = DisPlayImageOption.getInstance().getImageWH(otherShop.getLogo(), 50, 50);
            DisplayImage.getInstance().
                    displayAvatarImage(holder.ivHeader, url);
        } else {
            DisplayImage.getInstance().displayResImage(holder.ivHeader, R.drawable.default_avatar);
        }
        holder.tvName.setText(otherShop.getName());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The broadcast goes out before the selection is saved and before the activity
                // closes.
                sendChangeAccountBroadcast();
                selPos = i;

                // Saves the choice, so the next adapter built reads it back in getSelPos.
                AnglerPreferences.setSelectedShopNo(data.get(i).getShopno());

                notifyDataSetChanged();
                Intent intent = new Intent();
                // The extra carries the shop number as a long, taken from the tapped row's
                // position i.
                intent.putExtra("SHOP_NO", data.get(i).getShopno());

                activity.setResult(Activity.RESULT_OK, intent);

                activity.finish();
            }
        });

        return convertView;
    }

    private void sendChangeAccountBroadcast() {
        Intent intent = new Intent("CHANGE_ACCOUNT");
        activity.sendBroadcast(intent);
    }

    class ViewHolder {
        SimpleDraweeView ivHeader;
        ImageView ivCheckMark;
        TextView tvName;
    }
}
