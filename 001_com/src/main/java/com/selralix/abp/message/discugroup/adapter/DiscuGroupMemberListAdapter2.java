/*
 * Shows group members as list rows with letter headers, an avatar, a VIP badge and, in selection
 * mode, a checkbox. getView fills each recycled row through the ViewHolder cache. It shows a
 * header only where a member's sort letters differ from the row above, and a tap on the checkbox
 * adds or removes the member in selMap. Callers read the picks from selMap itself, which getSelMap
 * returns and setSelMap replaces. The SectionIndexer methods map a character code to the first
 * member whose sort letters start with it.
 */
package com.selralix.abp.message.discugroup.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.selralix.R;
import com.selralix.abp.message.others.util.ChatNameUtil;
import com.selralix.db.imDB.model.GroupMemberInfo;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * function:群成员
 */

public class DiscuGroupMemberListAdapter2 extends BaseAdapter implements SectionIndexer {

    /**
     * Members in display order; headers and section lookups assume members with equal sort letters
     * sit next to each other.
     */
    List<GroupMemberInfo> memberInfos;
    boolean issel;
    private Context mContext;
    /**
     * Current user's number, read once at construction, so that user can never be picked.
     */
    long myNum;

    public DiscuGroupMemberListAdapter2(List<GroupMemberInfo> memberInfos, boolean issel, Context mContext) {
        this.memberInfos = memberInfos;
        this.issel = issel;
        this.mContext = mContext;
        myNum = MyPreferences.getUserNo();
    }

    /**
     * Picked members keyed by user number; getSelMap returns this same map, so taps in getView
     * show up in the caller's reference.
     */
    Map<Long, GroupMemberInfo> selMap = new HashMap<>();

    public Map<Long, GroupMemberInfo> getSelMap() {
        return selMap;
    }

    public void setSelMap(Map<Long, GroupMemberInfo> selMap) {
        this.selMap = selMap;
    }

    @Override
    public int getCount() {
        return memberInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.friends_list_item, null);
        }
        // Going through ViewHolder means findViewById runs once per id for each row view, not on
        // every bind.
        final ImageView selImage = ViewHolder.get(convertView, R.id.selImage);
        ImageView vipIcon = ViewHolder.get(convertView, R.id.vipIcon);
        ImageView userImage = ViewHolder.get(convertView, R.id.userImage);
        TextView userName = ViewHolder.get(convertView, R.id.userName);
        TextView reason = ViewHolder.get(convertView, R.id.reason);
        TextView textCatalog = ViewHolder.get(convertView, R.id.textCatalog);
        View line = ViewHolder.get(convertView, R.id.line);

        final GroupMemberInfo groupMemberInfo = memberInfos.get(position);
        //获取拼音的首字母
        String currentCatalog = groupMemberInfo.getSortLetters();
        // A header shows on the first row or where sort letters change, e.g. letters A, A, B give
        // headers on rows 0 and 2 only; each member's sort letters must be non-null.
        if (position == 0) {
            textCatalog.setVisibility(View.VISIBLE);
            textCatalog.setText(currentCatalog);
        } else {
            String previousCatalog = memberInfos.get(position - 1).getSortLetters();
            if (currentCatalog.equals(previousCatalog)) {
                textCatalog.setVisibility(View.GONE);
            } else {
                textCatalog.setVisibility(View.VISIBLE);
                textCatalog.setText(currentCatalog);
            }
        }
        // When the photo passes the isStringNull check, the VIP badge and URL come from it;
        // otherwise any pending Glide load on a recycled view is cleared before the default image
        // is set.
        if (!StringUtils.isStringNull(groupMemberInfo.getPhoto())) {
            if (Utility.isVip(groupMemberInfo.getPhoto())) {
                vipIcon.setVisibility(View.VISIBLE);
            } else {
                vipIcon.setVisibility(View.GONE);
            }
            String photo = "";
            if (!TextUtils.isEmpty(groupMemberInfo.getPhoto())) {
                // A path without http gets a fixed host prefix, and the resize parameter joins
                // with & if the path already has ?, else with ?, so a.jpg becomes prefix, a.jpg, ?
                // and the parameter.
                photo = (groupMemberInfo.getPhoto().trim().contains("http") ? "" : "http://images.example/");
                photo += groupMemberInfo.getPhoto().trim();
                photo += groupMemberInfo.getPhoto().contains("?") ? "&" : "?";
                photo += "x-oss-process=image/resize,m_fill,w_100,h_100/format,webp";
            }
            Glide.with(userImage).load(photo).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(userImage);
        } else {
            vipIcon.setVisibility(View.GONE);
            Glide.with(userImage).clear(userImage);
            userImage.setImageResource(R.drawable.default_account);
        }

        userName.setText(ChatNameUtil.getGroupMerberName(groupMemberInfo));
        // The current user's checkbox is INVISIBLE rather than GONE, keeping the row aligned with
        // the others.
        if (issel && groupMemberInfo.getUserno() != myNum) {
            selImage.setVisibility(View.VISIBLE);
            if (selMap.containsKey(groupMemberInfo.getUserno())) {
                selImage.setImageResource(R.drawable.checkbox_sel);
            } else {
                selImage.setImageResource(R.drawable.checkbox_mall);
            }
            // Set again on every bind so a recycled view toggles the member now at this position;
            // the map and image change directly, without notifying the adapter.
            selImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selMap.containsKey(groupMemberInfo.getUserno())) {
                        selMap.remove(groupMemberInfo.getUserno());
                        selImage.setImageResource(R.drawable.checkbox_mall);
                    } else {
                        selMap.put(groupMemberInfo.getUserno(), groupMemberInfo);
                        selImage.setImageResource(R.drawable.checkbox_sel);
                    }
                }
            });
        } else if (issel && groupMemberInfo.getUserno() == myNum) {
            selImage.setVisibility(View.INVISIBLE);
        } else {
            selImage.setVisibility(View.GONE);
        }

        // no divider under the last row
        if (position == memberInfos.size() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Caches child views by id in a SparseArray kept as the row view's tag, so that tag must hold
     * nothing else or the cast fails.
     */
    public static class ViewHolder {
        @SuppressWarnings("unchecked")
        public static <T extends View> T get(View view, int id) {
            SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<View>();
                view.setTag(viewHolder);
            }
            View childView = viewHolder.get(id);
            if (childView == null) {
                childView = view.findViewById(id);
                viewHolder.put(id, childView);
            }
            return (T) childView;
        }
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // sectionIndex is read as a character code and matched against the upper-cased first sort
        // letter, so 65 ('A') finds the first member starting with a or A; -1 if none match. Sort
        // letters must be non-empty.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = (memberInfos.get(i)).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the code of the first sort character as is, e.g. "B" gives 66.
        return memberInfos.get(position).getSortLetters().charAt(0);
    }
}
