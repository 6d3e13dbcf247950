/*
 * Shows tag keys as icons, finding a drawable and a string resource for each key by name. A row
 * gets a label and a click handler only when both resources exist. When which is "other", tapping
 * the icon swaps it for the label with a scale animation, then restores the icon two seconds
 * later. getItem and getItemId return placeholders, so callers work from the list they passed in.
 */
package com.selralix.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.Utility;

import java.util.List;

/**
 * 标签adapter
 */
public class TagsAdapter extends BaseAdapter {

    private String tag = "TagsAdapter";
    private LayoutInflater layoutInflater;
    private List<String> tags;
    /**
     * Mode string; only the value "other" enables tap-to-reveal, and any other value leaves the
     * icon inert on tap.
     */
    private String which;
    private Context context;

    public TagsAdapter(Context ctx,List<String> tags,String which) {
        this.layoutInflater = LayoutInflater.from(ctx);
        this.context = ctx;
        this.tags = tags;
        this.which = which;
    }

    @Override
    public int getCount() {
        return tags.size();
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
            convertView = layoutInflater.inflate(R.layout.tags_icon, null);
            holder.tagIcon = (ImageView) convertView.findViewById(R.id.tags_icon);
            holder.tagName = (TextView) convertView.findViewById(R.id.tags_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Icon, label and listener are cleared first because rows are recycled; without this, a
        // key with no drawable would show the previous item's icon and click action.
        holder.tagIcon.setImageDrawable(null);
        holder.tagName.setText("");
        holder.tagIcon.setOnClickListener(null);
        // A result of 0 is treated as no such drawable and leaves the row blank with no handler; a
        // drawable without a matching string shows the icon with no label and no handler.
        int resId = Utility.getIdFromString(context,tags.get(postion), "drawable");
        if (resId != 0) {
            holder.tagIcon.setImageDrawable(context.getResources().getDrawable(resId));
            int resId2 = Utility.getIdFromString(context,tags.get(postion), "string");
            if (resId2 != 0) {
                holder.tagName.setText(context.getResources().getString(resId2));
                final ViewHolder viewHolder = holder;
                holder.tagIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if(!StringUtil.isStringNull(which)){
                            if(which.equals("other")){
                                // 点击图标时短暂显示标签名称
                                viewHolder.tagIcon.setVisibility(View.GONE);
                                viewHolder.tagName.setVisibility(View.VISIBLE);
                                Animation animation2 = AnimationUtils.loadAnimation(context, R.anim.my_scale_action);
                                viewHolder.tagName.startAnimation(animation2);
                                // A Handler created inside onClick binds to the main thread's
                                // looper, so the restore runs on the UI thread 2000 ms later; the
                                // name is then made INVISIBLE, which keeps its layout space.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        viewHolder.tagIcon.setVisibility(View.VISIBLE);
                                        viewHolder.tagName.setVisibility(View.INVISIBLE);

                                    }
                                },2000);
                            }
                        }
                    }
                });
            }
        }
        return convertView;
    }

    class ViewHolder {
        private ImageView tagIcon;
        private TextView tagName;
    }
}
