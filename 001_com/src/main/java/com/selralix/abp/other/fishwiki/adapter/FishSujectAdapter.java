package com.selralix.abp.other.fishwiki.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Families of the encyclopedia grouped by order: each group is an order (its name in orderName)
 * and its children are the families of that order (FishSearchUtil.initFish), each with its icon.
 */
public class FishSujectAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<Fish> groups = new ArrayList<>();
    private String type;

    public FishSujectAdapter(Context context, List<Fish> groups) {
        this.context = context;
        if (groups != null) {
            this.groups.addAll(groups);
        }
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(List<Fish> groups) {
        this.groups.clear();
        if (groups != null) {
            this.groups.addAll(groups);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<Fish> children = groups.get(groupPosition).getChildren();
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(groups.get(groupPosition).getOrderName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fishsubject_item, parent, false);
        }
        Fish fish = (Fish) getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.fishsubjectname_tv)).setText(fish.getFamilyName());
        ImageView icon = convertView.findViewById(R.id.fishsubjecticon_iv);
        String url = String.format("https://bj.p.cdn.example/fish/icon/%1$s.png", StringUtils.toHtml(fish.getLatin()));
        Glide.with(icon).load(url).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(icon);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
