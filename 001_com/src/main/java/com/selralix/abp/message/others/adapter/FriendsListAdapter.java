/*
 * Binds a list of FriendInfo to rows showing a letter header, a round avatar, a VIP mark and a
 * display name, and maps between rows and index letters for a SectionIndexer. getView reuses rows
 * and caches their child views through ViewHolder.get. Header visibility depends on the previous
 * item, so the list must already be sorted by sort letters. The isSelect flag only decides whether
 * avatars are clipped to a circle.
 */
package com.selralix.abp.message.others.adapter;

import android.content.Context;
import android.graphics.Outline;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.message.others.util.ChatNameUtil;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class FriendsListAdapter extends BaseAdapter implements SectionIndexer {
    private List<FriendInfo> UserInfos;// 用户数据
    private Context mContext;
    boolean isSelect;
    int w;
    public FriendsListAdapter(Context mContext, List<FriendInfo> friendInfos, boolean isSelect) {
        this.mContext = mContext;
        this.UserInfos=friendInfos;
        this.isSelect=isSelect;
        // Avatar size of 50 dp in pixels, used as the requested image width and height; at density
        // 3 this is 150.
        w= DensityUtils.dip2px(mContext,50);
    }

    @Override
    public int getCount() {
        return UserInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return UserInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final FriendInfo mContent = UserInfos.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.friends_list_item, null);
        }
        ImageView ivImage = ViewHolder.get(convertView, R.id.userImage);
        TextView tvLetter = ViewHolder.get(convertView, R.id.textCatalog);
        TextView tvAdd = ViewHolder.get(convertView, R.id.add);
        ImageView vipIcon = ViewHolder.get(convertView, R.id.vipIcon);

        tvAdd.setVisibility(View.GONE);
        TextView userName = ViewHolder.get(convertView, R.id.userName);

        // 根据position获取分类的首字母
        String SortStr = UserInfos.get(position).getSortLetters();
        // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == 0) {
            tvLetter.setVisibility(View.VISIBLE);
            tvLetter.setText(SortStr);
        } else if (SortStr.equals(UserInfos.get(position - 1).getSortLetters())) {
            tvLetter.setVisibility(View.GONE);
        } else {
            tvLetter.setVisibility(View.VISIBLE);
            tvLetter.setText(SortStr);
        }
        if(!isSelect) {
            ivImage.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // Centres a circle whose diameter is the smaller side; a 150×100 view gets the
                    // oval (25, 0, 125, 100).
                    int diameter = Math.min(view.getWidth(), view.getHeight());
                            outline.setOval((view.getWidth() - diameter) / 2, (view.getHeight() - diameter) / 2,
                                    (view.getWidth() + diameter) / 2, (view.getHeight() + diameter) / 2);
                        }
                    });
            ivImage.setClipToOutline(true);

        }
        if(!StringUtils.isStringNull(mContent.getPhoto())) {
            if(Utility.isVip(mContent.getPhoto())){
                vipIcon.setVisibility(View.VISIBLE);
            }else{
                vipIcon.setVisibility(View.GONE);
            }
            // A photo without "http" gets the image host prefix, then "&" or "?" depending on
            // whether a query already exists. Last comes a processing parameter asking for a w×w
            // fill crop in webp, such as resize,m_fill,w_150,h_150 when w is 150.
            Glide.with(ivImage).load(TextUtils.isEmpty(mContent.getPhoto()) ? "" : (mContent.getPhoto().trim().contains("http") ? "" : "http://img.example/") + mContent.getPhoto().trim() + (mContent.getPhoto().contains("?") ? "&" : "?") + "x-oss-process=image" + (w > 0 && w > 0 ? "/resize,m_fill,w_" + w + ",h_" + w : w > 0 ? "/resize,w_" + w : w > 0 ? "/resize,h_" + w : "") + "/format,webp").timeout(30000).placeholder(R.drawable.default_account).error(R.drawable.default_account).into(ivImage);
        }else{
            vipIcon.setVisibility(View.GONE);
            // Without a photo the default account picture is shown and the VIP mark is hidden.
            Glide.with(ivImage).load(R.drawable.default_account).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(ivImage);
        }
        userName.setText(ChatNameUtil.getFriendName(mContent));
        return convertView;
    }


    public static class ViewHolder {
        /**
         * Caches child views in a SparseArray kept as the row's tag, so findViewById runs once per
         * id per row. The row's tag must not be used for anything else.
         */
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

    /**
     * 获取首字母在listview中位置
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans linearly for the first row whose upper-cased first sort letter has the char code
        // sectionIndex, so 66 finds the first B row. Returns -1 when none matches, and every sort
        // letters string must be non-empty.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = UserInfos.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取首字母索引值
     */
    @Override
    public int getSectionForPosition(int position) {
        // Returns the raw first character as an int without upper-casing, so "a" gives 97.
        return UserInfos.get(position).getSortLetters().charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
