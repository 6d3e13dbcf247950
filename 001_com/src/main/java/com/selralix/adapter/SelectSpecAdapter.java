/*
 * Shows one of two string lists as tag chips, chosen once by which. The user's own tags get a
 * visible delete icon and one background; all tags get the icon hidden and another background. Any
 * other value of which yields no rows, and getItem and getItemId return only placeholders, so
 * callers must read the lists they passed in.
 */
package com.selralix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.R;

import java.util.List;

/**
 * 选择我的渔获或全部渔获
 */
public class SelectSpecAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<String> myTags;
    private List<String> allTags;
    private int which;//0，我的渔获；1.全部渔获

    public SelectSpecAdapter(Context ctx, List<String> myTags, List<String> allTags, int which) {
        this.layoutInflater = LayoutInflater.from(ctx);
        this.myTags = myTags;
        this.allTags = allTags;
        this.which = which;
    }

    @Override
    public int getCount() {
        // which is fixed at construction, so the count and getView always read the same list; for
        // example, which 1 with 12 tags in allTags gives 12 rows.
        if(which==0)//我的渔获
            return myTags.size();
        else if(which==1)//全部渔获
            return allTags.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int postion, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.select_spec, null);
            holder.tagContent = (TextView) convertView.findViewById(R.id.tag_content);
            holder.tagDel = (ImageView) convertView.findViewById(R.id.tag_del);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Visibility, background and text are all set in each branch because rows are recycled and
        // would otherwise keep the previous item's settings.
        if(which==0){//我的渔获
            holder.tagDel.setVisibility(View.VISIBLE);
            holder.tagContent.setBackgroundResource(R.drawable.bg_tag_huang2);
            holder.tagContent.setText(myTags.get(postion));
        }else if(which==1){//所有渔获
            holder.tagDel.setVisibility(View.GONE);
            holder.tagContent.setBackgroundResource(R.drawable.bg_tag_lan2);
            holder.tagContent.setText(allTags.get(postion));
        }
        return convertView;
    }

    class ViewHolder {
        private TextView tagContent;
        private ImageView tagDel;
    }
}
