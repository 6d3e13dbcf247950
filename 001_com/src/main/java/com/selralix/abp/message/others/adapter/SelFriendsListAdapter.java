/*
 * Backs a ListView of friends with alphabetical section headers and a selection checkbox on each
 * row. The current picks live in the public selMap, keyed by user number. Row taps are forwarded
 * to the SelFriendsListEvent by position; updataSel toggles a friend, setSelList adds several, and
 * getFriends returns the picks. When a positive group number is given, that group's members are
 * loaded into groupMemberMap once, and their unselected rows show the checkbox image with no click
 * handler. Child views are cached on each row through the ViewHolder tag helper.
 */
package com.selralix.abp.message.others.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.news.addnotesV3_3.util.MyToast;
import com.selralix.db.imDB.helper.DBGroupMemberInfo;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.db.imDB.model.GroupMemberInfo;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SelFriendsListAdapter extends BaseAdapter implements SectionIndexer {
        /**
         * A header appears wherever a row's sort letters differ from the previous row's, so the
         * list should arrive grouped by those letters.
         */
        private List<FriendInfo> UserInfos = null;
        private Context mContext;
        /**
         * Holds the current selection by user number; since it is a HashMap, getFriends returns
         * the picks in no set order.
         */
        public Map<Long, FriendInfo> selMap = new HashMap<>();
        /**
         * Holds the members of group groupNo; it is filled only in the constructor and stays empty
         * when groupNo is 0 or less.
         */
        public Map<Long, GroupMemberInfo> groupMemberMap = new HashMap<>();
        /**
         * Caps the selection in updataSel; 0 or less means no cap.
         */
        int max;
        long groupNo;
        SelFriendsListEvent event;

        public SelFriendsListAdapter(SelFriendsListEvent event, Context mContext, List<FriendInfo> list, int max, long groupNo) {
            this.mContext = mContext;
            this.UserInfos = list;
            this.max = max;
            this.groupNo = groupNo;
            this.event=event;

            // Members are read from the database once, synchronously, so members added later do
            // not appear in groupMemberMap.
            if (groupNo > 0) {
                List<GroupMemberInfo> groupMembers = DBGroupMemberInfo.getInstance().getGroupMembers(groupNo);
                for (int i = 0; i < groupMembers.size(); i++) {
                    groupMemberMap.put(groupMembers.get(i).getUserno(), groupMembers.get(i));
                }
            }
            // w is 50dp in pixels, used to request a server-side resize that matches the avatar
            // view.
            w=DensityUtils.dip2px(mContext,50);
        }

        /**
         * Copies the selected values into a new list, so changing the result does not change the
         * selection.
         */
        public List<FriendInfo> getFriends() {
            List<FriendInfo> list=new ArrayList<>();
            Iterator<Long> iterator = selMap.keySet().iterator();
            while (iterator.hasNext()) {
                Long userno = iterator.next();
                list.add(selMap.get(userno));
            }
            return list;
        }

        public int getCount() {
            return this.UserInfos.size();
        }

        public Object getItem(int position) {
            return UserInfos.get(position);
        }

        /**
         * Ids are plain positions, so they are not stable when the list changes.
         */
        public long getItemId(int position) {
            return position;
        }
    int w;
        /**
         * Rows are recycled, so visibility, images, text and click handlers are reassigned on each
         * call.
         */
        public View getView(final int position, View view, ViewGroup arg2) {
            final FriendInfo info = UserInfos.get(position);

            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.friends_list_item, null);
            }
            ImageView userImageView = ViewHolder.get(view, R.id.userImage);
            TextView tvTitle = ViewHolder.get(view, R.id.textCatalog);
            TextView add = ViewHolder.get(view, R.id.add);
            ImageView selImage = ViewHolder.get(view, R.id.selImage);
            ImageView vipIcon=ViewHolder.get(view, R.id.vipIcon);
            LinearLayout lay = ViewHolder.get(view, R.id.lay);
            selImage.setVisibility(View.GONE);
            add.setVisibility(View.GONE);
            TextView userNameView = ViewHolder.get(view, R.id.userName);
            String catalog = UserInfos.get(position).getSortLetters();
            // The catalog header shows on the first row and wherever the sort letters change.
            // Example: sort letters A, A, B show headers on rows 0 and 2 only. A null sortLetters
            // throws at equals.
            if (position == 0) {
                tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(catalog);
            } else {
                String lastCatalog = UserInfos.get(position - 1).getSortLetters();
                if (catalog.equals(lastCatalog)) {
                    tvTitle.setVisibility(View.GONE);
                } else {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(catalog);
                }
            }
        if (!StringUtils.isStringNull(info.getPhoto())) {
            if(Utility.isVip(info.getPhoto())){
                vipIcon.setVisibility(View.VISIBLE);
            }else{
                vipIcon.setVisibility(View.GONE);
            }
            String url = "";
            if (!TextUtils.isEmpty(info.getPhoto())) {
                // Prefixes the host and extends the query the same way as the other avatar lists,
                // but sizes the request by w. A positive w gives a square fill resize, and a w of
                // 0 or less gives no resize part. Example: w 150 yields
                // '/resize,m_fill,w_150,h_150/format,webp'.
                url = (info.getPhoto().trim().contains("http") ? "" : "http://p.images.example/")
                        + info.getPhoto().trim() + (info.getPhoto().contains("?") ? "&" : "?") + "x-oss-process=image" +
                        (w > 0 && w > 0 ? "/resize,m_fill,w_" + w + ",h_" + w : (w > 0 ? "/resize,w_" + w : (w > 0 ? "/resize,h_" + w : "")))
                        + "/format,webp";
            }
            Glide.with(userImageView)
                    .load(url)
                    .timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(userImageView);
        } else {
            Glide.with(userImageView)
                    .load(R.drawable.default_account)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(userImageView);
            vipIcon.setVisibility(View.GONE);
        }
        userNameView.setText(info.getNickname());
        // Selected rows show the checkmark and stay tappable so they can be unselected. Unselected
        // group members show the checkbox image with the click removed. Everyone else shows the
        // checkbox_mall image and is tappable.
        if (selMap.containsKey(info.getUserno())) {
            selImage.setVisibility(View.VISIBLE);
            selImage.setImageResource(R.drawable.checkmark);
            selClick(lay, position);
        }else {
            selImage.setVisibility(View.VISIBLE);
            selImage.setImageResource(R.drawable.checkbox_mall);
            if (groupMemberMap.size() > 0){
                if (groupMemberMap.containsKey(info.getUserno())) {
                    selImage.setImageResource(R.drawable.checkbox);
                    lay.setOnClickListener(null);
                }else {
                    selClick(lay,position);
                }
            }else {
                selClick(lay,position);
            }


        }
            return view;
    }

    /**
     * Does nothing when event is null; otherwise the tap reports the captured position.
     */
    private void selClick(LinearLayout lay, final int position) {
        if (event!=null){
            lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    event.selMapOnClick(position);
                }
            });
        }

    }

    /**
     * Toggles one friend by user number, and removing always succeeds. Adding is refused with an
     * error toast when max is positive and already reached. Example: with max 3 and three picked,
     * the toast shows and selMap keeps three entries.
     */
    public void updataSel(FriendInfo info) {
        if (selMap.containsKey(info.getUserno())) {
            selMap.remove(info.getUserno());
        } else {
            if (max > 0 && max <= selMap.size()) {
                MyToast.error(String.format(StringUtils.getString(R.string.public_SysTip_MAXADD), max), 1, Gravity.CENTER);
            } else {
                selMap.put(info.getUserno(), info);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Merges friends into the selection without the max check; an entry whose user number is
     * already present keeps its existing object.
     */
    public void setSelList(List<FriendInfo> list) {

        for (FriendInfo info:list){
            if (!selMap.containsKey(info.getUserno())) {
                selMap.put(info.getUserno(),info);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Caches each row's child views by id in a SparseArray stored as the row's tag, so
     * findViewById runs once per id per row. The row's tag must not hold anything else, or the
     * cast fails.
     */
    public static class ViewHolder {
        public static <T extends View> T get(View view, int id){
            SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
            if(viewHolder == null){
                viewHolder = new SparseArray<View>();
                view.setTag(viewHolder);
            }
            View childView = viewHolder.get(id);
            if(childView == null){
                childView = view.findViewById(id);
                viewHolder.put(id, childView);
            }
            return (T) childView;
        }
    }

        @Override
        public int getPositionForSection(int sectionIndex) {
            for (int i = 0; i < getCount(); i++) {
                String sortStr = UserInfos.get(i).getSortLetters();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == sectionIndex) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public int getSectionForPosition(int position) {
            // The section is the char code of the first sort letter; for example, 'A' gives 65.
            return UserInfos.get(position).getSortLetters().charAt(0);
        }

        @Override
        public Object[] getSections() {
            return null;
        }

    /**
     * Receives only the list position; getItem maps it back to the FriendInfo.
     */
    public interface SelFriendsListEvent{
        void selMapOnClick(int position);
    }

}
