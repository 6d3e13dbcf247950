/*
 * Renders a fixed array of tag keys as chips whose icon and label come from resources found by the
 * key's name. A key found in selectedTags gets its selected icon and the others get the plain one.
 * The selection list is only read here, so the caller must notify or rebuild the adapter when it
 * changes.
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
import com.selralix.util.tool.Utility;

import java.util.List;

/**
 * 选择标签adapter
 */

public class SelectTagsAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private String[] tags;
    /**
     * Keys currently chosen; may be null or empty, in which case every tag shows its plain icon.
     */
    private List<String> selectedTags;
    private Context context;

    public SelectTagsAdapter(Context ctx, String[] tags, List<String> selectedTags) {
        this.layoutInflater = LayoutInflater.from(ctx);
        this.context = ctx;
        this.tags = tags;
        this.selectedTags = selectedTags;
    }

    @Override
    public int getCount() {
        return tags.length;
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
            convertView = layoutInflater.inflate(R.layout.select_tag, null);
            holder.tagContent = (TextView) convertView.findViewById(R.id.tag_content);
            holder.tagDel = (ImageView) convertView.findViewById(R.id.tag_del);
            holder.tagIcon = (ImageView)convertView.findViewById(R.id.tag_icon);
            holder.tagKey = (TextView) convertView.findViewById(R.id.tag_key);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The drawable named by the key plus _2 is the plain icon, so key abc looks up abc_2; a
        // result of 0 is treated as no such resource and the icon is left as it was.
        int icon = Utility.getIdFromString(context,tags[postion]+"_2","drawable");
        if (icon != 0) {
            holder.tagIcon.setImageDrawable(context.getResources().getDrawable(icon));
        }
        if(selectedTags!=null&&selectedTags.size()>0){
            for(int i=0;i<selectedTags.size();i++){
                // A match switches to the key plus _1 drawable, so abc becomes abc_1; the loop has
                // no break, so a repeated key just sets the same icon again.
                if(tags[postion].equals(selectedTags.get(i))){
                    int icon2 = Utility.getIdFromString(context,tags[postion]+"_1","drawable");
                    if (icon2 != 0) {
                        holder.tagIcon.setImageDrawable(context.getResources().getDrawable(icon2));
                    }
                }
            }
        }
        // The visible label is the string resource named exactly by the key; if none exists the
        // text is not touched.
        int resId = Utility.getIdFromString(context, tags[postion], "string");
        if (resId != 0) {
            holder.tagContent.setText(context.getResources().getString(resId));
        }
        // The raw key is written to its own text view next to the resolved label, and the delete
        // icon is hidden on every bind.
        holder.tagKey.setText(tags[postion]);
        holder.tagDel.setVisibility(View.GONE);
        return convertView;
    }

    class ViewHolder {
        private TextView tagContent;
        private ImageView tagDel;
        private ImageView tagIcon;
        private TextView tagKey;
    }
}
