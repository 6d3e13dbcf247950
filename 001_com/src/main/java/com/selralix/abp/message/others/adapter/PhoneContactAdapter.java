package com.selralix.abp.message.others.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.model.PhoneInfo;
import com.selralix.util.StringUtils;

import java.util.List;

/**
 * The phone contacts that use the app, sorted by their first letter; the side bar jumps to the
 * first row of a letter.
 */
public class PhoneContactAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<PhoneInfo> list;

    public PhoneContactAdapter(Context context, List<PhoneInfo> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public PhoneInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The first row whose sort letter starts with section, or -1.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortLetters = list.get(i).getSortLetters();
            if (!StringUtils.isStringNull(sortLetters) && Character.toUpperCase(sortLetters.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.phonecontact_item, parent, false);
        }
        PhoneInfo info = getItem(position);
        ((TextView) convertView.findViewById(R.id.phone_name)).setText(info.getPhoneName());
        ((TextView) convertView.findViewById(R.id.phone_number)).setText(info.getNickname());
        convertView.findViewById(R.id.phone_atten).setVisibility(View.GONE);
        ImageView icon = convertView.findViewById(R.id.comment_icon);
        Glide.with(icon)
                .load(StringUtils.isStringNull(info.getAvatar()) ? (Object) R.drawable.default_account : info.getAvatar())
                .placeholder(R.drawable.default_account)
                .error(R.drawable.default_account)
                .into(icon);
        return convertView;
    }
}
