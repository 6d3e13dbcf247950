/*
 * Fills a grid-style list of group members: one cell per member showing avatar, VIP badge and
 * name, followed by an add-member cell and, when isMyGroup is true, a remove-member cell. Action
 * cells forward clicks to the GroupDetailMemberEvent passed in, while a member cell opens the
 * personal center screen for that member's user number. setData swaps the member list and redraws,
 * and getView recycles cells through a ViewHolder stored in each view's tag.
 */
package com.selralix.abp.message.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.selralix.R;
import com.selralix.abp.message.others.util.ChatNameUtil;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.db.imDB.model.GroupMemberInfo;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class GroupDetailMemberAdapter extends BaseAdapter {
     private String tag = "ChatDetailAdapter";
    private Context context;
    /**
     * Avatar size in pixels, 50dp converted at construction; used as both the width and the height
     * of the resize request.
     */
    int w;
    List<GroupMemberInfo> groupMemberInfos;
    boolean isMyGroup;

    /**
     * Callbacks for the trailing action cells: addFriends for the add cell and removeFriends for
     * the remove cell.
     */
    public static interface GroupDetailMemberEvent{
        public void addFriends();
        public void removeFriends();
    }

     GroupDetailMemberEvent event;

    public GroupDetailMemberAdapter(Context context, List<GroupMemberInfo> groupMemberInfos, boolean isMyGroup, GroupDetailMemberEvent event) {
        this.context = context;
        this.groupMemberInfos = groupMemberInfos;
        this.isMyGroup = isMyGroup;
        this.event = event;
        w = DensityUtils.dip2px(context,50);
    }

    @Override
    public int getCount() {
        // Positions past the member list are action cells. With 3 members and isMyGroup true the
        // count is 5, position 3 is the add cell and position 4 the remove cell; with isMyGroup
        // false only the add cell at position 3 is added.
        return isMyGroup?groupMemberInfos.size()+2:groupMemberInfos.size()+1;
    }



    /**
     * Replaces the list reference, not its contents, and rebinds all cells; getCount then reflects
     * the new size.
     */
    public void setData(List<GroupMemberInfo> groupMemberInfos) {
        this.groupMemberInfos = groupMemberInfos;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return groupMemberInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder mViewHolder ;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            // Inflated with a null parent, so the item root's layout parameters are not taken from
            // the parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_detail_item, null);
            mViewHolder.image = (ImageView) convertView.findViewById(R.id.image);
            mViewHolder.imageDel = (ImageView) convertView.findViewById(R.id.image_del);
            mViewHolder.tvName =  (TextView) convertView.findViewById(R.id.tvName);
            mViewHolder.vipIcon = (ImageView) convertView.findViewById(R.id.vipIcon);
            mViewHolder.imageLay = (RelativeLayout)convertView.findViewById(R.id.image_lay);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // Action cells hide the name and badge and return early, skipping the member binding
        // below.
        if(position >= groupMemberInfos.size()){
            mViewHolder.tvName.setVisibility(View.INVISIBLE);
            mViewHolder.vipIcon.setVisibility(View.GONE);
            if(position == groupMemberInfos.size()){


                Glide.with(mViewHolder.image)
                        .load(R.drawable.chat_add_member)
                        .timeout(30000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no).into(mViewHolder.image);

                mViewHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        event.addFriends();
                    }
                });
            }else{

                Glide.with(mViewHolder.image)
                        .load(R.drawable.chat_del_member)
                        .timeout(30000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no).into(mViewHolder.image);


                   mViewHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                       event.removeFriends();
                    }
                });
            }
            return convertView;
        }else{
            mViewHolder.tvName.setVisibility(View.VISIBLE);
            // A recycled view may have been an action cell, so its image click handler is cleared
            // before a member is bound to it.
            mViewHolder.image.setOnClickListener(null);
            mViewHolder.image.setClickable(false);
            String link = "";

            String photo = groupMemberInfos.get(position).getPhoto();
            Loger.i(tag,position+"----photo:-"+photo);
            if (!StringUtils.isStringNull(photo)) {

                if (Utility.isVip(photo)){
                    mViewHolder.vipIcon.setVisibility(View.VISIBLE);
                }else{
                    mViewHolder.vipIcon.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(photo)) {
                    // Paths without "http" get the fixed CDN host as a prefix, then a WebP resize
                    // query joined with "&" or "?". With w at 100 pixels, the resize part is
                    // resize,m_fill,w_100,h_100.
                    link = (photo.trim().contains("http") ? "" : "http://p.cdn.example/")
                            + photo.trim()
                            + (photo.contains("?") ? "&" : "?")
                            + "x-oss-process=image"+
                            (w > 0 && w > 0 ? "/resize,m_fill,w_" + w+",h_"+w
                                    : (w > 0 ? "/resize,w_" + w : w > 0 ? "/resize,h_" + w : ""))
                            + "/format,webp";
                }



                Glide.with(mViewHolder.image)
                        .load(link)
                        .timeout(30000)
                        .placeholder(R.drawable.default_account)
                        .error(R.drawable.default_account).into(mViewHolder.image);

            }else
            {
                // Without a photo, the default account drawable is shown and the badge is hidden.
                Glide.with(mViewHolder.image)
                        .load(R.drawable.default_account)
                        .timeout(30000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no).into(mViewHolder.image);

                mViewHolder.vipIcon.setVisibility(View.GONE);
            }


            mViewHolder.tvName.setText(ChatNameUtil.getGroupMerberName(groupMemberInfos.get(position)));

            // The listener reads groupMemberInfos at click time, so after setData it looks up the
            // position in the new list.
            mViewHolder.imageLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, CenterAct.class);
                    Bundle bundle = new Bundle();
                    // The member's user number is passed as a string under the "id" key.
                    bundle.putString("id",""+groupMemberInfos.get(position).getUserno());
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
            });

        }

        return convertView;
    }

    /**
     * Holds the views found once at inflation, so rebinding avoids repeated findViewById calls.
     */
    class ViewHolder {
        RelativeLayout imageLay;
        ImageView image, imageDel, vipIcon;
        TextView tvName;
    }



}
