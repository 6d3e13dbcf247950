package com.selralix.abp.other.fishwiki.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selralix.R;
import com.selralix.abp.other.fishwiki.model.Property;

import java.util.List;

/**
 * A filter menu of the fish search: the filter's title as the group and its values as rows; the
 * checked row is shown bold in the theme colour.
 */
public class ListDropDownTextAdapter extends DropDownAdapter {

    protected final Context context;
    private final List<Property> properties;

    public ListDropDownTextAdapter(Context context, List<Property> properties) {
        this.context = context;
        this.properties = properties;
    }

    @Override
    public int getGroupCount() {
        return properties.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<String> children = properties.get(groupPosition).getChildren();
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return properties.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return properties.get(groupPosition).getChildren().get(childPosition);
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
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(properties.get(groupPosition).getText());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_drop_down, parent, false);
            holder = new ViewHolder();
            holder.mText = convertView.findViewById(R.id.dropDownText);
            holder.mImageView = convertView.findViewById(R.id.dropDownIcon);
            holder.twoImageView = convertView.findViewById(R.id.dropDownIcon2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mText.setVisibility(View.VISIBLE);
        holder.mImageView.setVisibility(View.GONE);
        holder.twoImageView.setVisibility(View.GONE);
        holder.mText.setText((String) getChild(groupPosition, childPosition));
        boolean checked = getCheckItemPosition() == childPosition;
        holder.mText.setTypeface(checked ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        holder.mText.setTextColor(ContextCompat.getColor(context, checked ? R.color.blue : R.color.public_text_gray));
        fillValue(groupPosition, childPosition, holder);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /** Text rows need nothing more. */
    @Override
    public void fillValue(int index, int position, ViewHolder itemView) {
    }
}
