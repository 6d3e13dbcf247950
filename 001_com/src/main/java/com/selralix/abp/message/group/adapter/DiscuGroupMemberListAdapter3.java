/*
 * Binds discussion-group member beans into list rows, each with a letter header, avatar, VIP
 * badge, display name, and a divider that is hidden under the last row. Child views are looked up
 * through DiscuGroupMemberListAdapter2.ViewHolder.get, while the nested ViewHolder here offers the
 * same SparseArray tag cache. The SectionIndexer methods translate between sort letters and row
 * positions and assume the list is sorted by those letters. A map of beans keyed by Long is
 * exposed through a getter and setter, and the constructor reads the user number from
 * MyPreferences.
 */
package com.selralix.abp.message.group.adapter;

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
import com.selralix.R;
import com.selralix.abp.message.discugroup.adapter.DiscuGroupMemberListAdapter2;
import com.selralix.abp.message.group.bean.NewDiscuGroupMemberBean;
import com.selralix.abp.message.others.util.ChatNameUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscuGroupMemberListAdapter3 extends BaseAdapter implements SectionIndexer {

    List<NewDiscuGroupMemberBean.DataBean> memberInfos;
    private Context mContext;
    boolean  issel;
    /**
     * Starts empty; setSelMap swaps in the caller's map instance by reference rather than copying
     * its entries.
     */
    Map<Long,NewDiscuGroupMemberBean.DataBean> selMap=new HashMap<>();
    long myNum;
    public Map<Long, NewDiscuGroupMemberBean.DataBean> getSelMap() {
        return selMap;
    }

    public void setSelMap(Map<Long, NewDiscuGroupMemberBean.DataBean> selMap) {
        this.selMap = selMap;
    }

    public DiscuGroupMemberListAdapter3(List<NewDiscuGroupMemberBean.DataBean> memberInfos,  Context mContext){
        this.memberInfos = memberInfos;
        this.mContext = mContext;
        // Read once at construction, so a later change to the stored user number is not seen by
        // this adapter.
        myNum= MyPreferences.getUserNo();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old visibility states, which is why each branch below sets them
        // explicitly.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.friends_list_item, null);
        }
        ImageView vipIcon = DiscuGroupMemberListAdapter2.ViewHolder.get(convertView,R.id.vipIcon);
        ImageView ivImage = DiscuGroupMemberListAdapter2.ViewHolder.get(convertView,R.id.userImage);
        TextView tvUserName = DiscuGroupMemberListAdapter2.ViewHolder.get(convertView,R.id.userName);
        TextView tvReason = DiscuGroupMemberListAdapter2.ViewHolder.get(convertView,R.id.reason);
        TextView  catalog =DiscuGroupMemberListAdapter2.ViewHolder.get(convertView, R.id.textCatalog);
        View line=DiscuGroupMemberListAdapter2.ViewHolder.get(convertView,R.id.line);
        NewDiscuGroupMemberBean.DataBean user =  memberInfos.get(position);
        // 根据position获取分类的首字母
        String sortLetters = user.getSortLetters();
        // The header is visible at position 0 and whenever the letter changes from the row above;
        // e.g. C, C, D shows headers at 0 and 2.
        if (position == 0) {
            catalog.setVisibility(View.VISIBLE);
            catalog.setText(sortLetters);
        } else {
            if (sortLetters.equals(memberInfos.get(position - 1).getSortLetters())) {
                catalog.setVisibility(View.GONE);
            }else{
                catalog.setVisibility(View.VISIBLE);
                catalog.setText(sortLetters);
            }
        }
        // Without an avatar, any pending Glide request on this recycled ImageView is cleared
        // before the default drawable is set directly, so a late load from an earlier binding
        // cannot overwrite it.
        if (StringUtils.isStringNull(user.getAvatar())) {
            vipIcon.setVisibility(View.GONE);
            Glide.with(ivImage).clear(ivImage);
            ivImage.setImageResource(R.drawable.default_account);
        } else {
            if (Utility.isVip(user.getAvatar())) {
                vipIcon.setVisibility(View.VISIBLE);
            } else {
                vipIcon.setVisibility(View.GONE);
            }
            String photo="";
            if(!TextUtils.isEmpty(user.getAvatar())){
                // Relative avatars get the image host prefix, and the size is fixed at 100 by 100;
                // e.g. "u/2.png" becomes the prefix plus
                // "u/2.png?x-oss-process=image/resize,m_fill,w_100,h_100/format,webp".
                photo += (user.getAvatar().trim().contains("http")?"":"http://p.lorvedex.com/");
                photo += user.getAvatar().trim();
                photo += (user.getAvatar().contains("?")?"&":"?");
                photo += "x-oss-process=image";
                photo += "/resize,m_fill,w_100,h_100";
                photo += "/format,webp";
            }
            Glide.with(ivImage).load(photo).timeout(30*1000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(ivImage);
        }
        tvUserName.setText(ChatNameUtil.getNewGroupMerberName(user));
        // Only the final row hides its divider; e.g. with 5 members, that is position 4.
        if (position==memberInfos.size()-1){
            line.setVisibility(View.GONE);
        }else {
            line.setVisibility(View.VISIBLE);
        }
        return convertView;

    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int section) {
        // Returns the first row whose upper-cased first sort letter equals section, or -1 if none
        // matches; an empty sort-letters string would throw at charAt(0).
        for (int i = 0; i < getCount(); i++) {
            String sortStr = memberInfos.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The raw first char is returned as an int, without the upper-casing used by
        // getPositionForSection.
        return memberInfos.get(position).getSortLetters().charAt(0);
    }

    public static class ViewHolder {
        /**
         * 通过控件的Id通过convertView获取控件
         *
         * @param convertView
         * @param id
         * @param <T>
         * @return
         */
        public static <T extends View> T get(View convertView, int id) {
            // Caches child views by id in a SparseArray kept as the row's tag, so findViewById
            // runs only once per id for each row view.
            SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<View>();
                convertView.setTag(viewHolder);
            }
            View childView = viewHolder.get(id);
            if (childView == null) {
                childView = convertView.findViewById(id);
                viewHolder.put(id, childView);
            }
            return (T) childView;
        }
    }
}
