/*
 * Binds each NearUser to a friends_list_item row. The bind builds a resized webp avatar URL, clips
 * the avatar to rounded corners, and shows the nickname plus a "distance · last visit" line.
 * Tapping the add button opens SendFriendRequestAct with the user's number. The catalog header in
 * the layout is hidden on every bind.
 */
package com.selralix.abp.message.chat.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Outline;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.message.chat.model.NearUser;
import com.selralix.abp.message.others.act.SendFriendRequestAct;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.dateTime.RelativeDateFormat;
import com.selralix.util.mapAndLoc.LocationUtils;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class NearFriendsAdapter extends BaseQuickAdapter<NearUser,BaseViewHolder>{
    /**
     * Avatar edge in pixels, recomputed from 45dp on every convert call and used as both width and
     * height of the resize request.
     */
    int imageW ;

    public NearFriendsAdapter(List<NearUser> list) {
        super(R.layout.friends_list_item, list);
    }


    @Override
    protected void convert(BaseViewHolder helper, final NearUser item) {
        // 45dp becomes pixels for the screen density; at density 3 this is 135.
        imageW= DensityUtils.dip2px(mContext,45);
        TextView textCatalog= (TextView) helper.getView(R.id.textCatalog);
        ImageView userImage= (ImageView) helper.getView(R.id.userImage);
        ImageView vipIcon= (ImageView) helper.getView(R.id.vipIcon);
        TextView userName= (TextView) helper.getView(R.id.userName);
        TextView add= (TextView) helper.getView(R.id.add);
        TextView reason= (TextView) helper.getView(R.id.reason);


        textCatalog.setVisibility(View.GONE);

        if(!StringUtils.isStringNull(item.getAvatar())) {
            String mAvatar="";
            if(!TextUtils.isEmpty(item.getAvatar())) {
                // A relative path gets the CDN host prefixed, while a value containing "http" is
                // kept as is. The processing query is appended with "&" if a query already exists
                // and "?" otherwise. For "a/b.jpg" at 135px the URL ends in
                // "a/b.jpg?x-oss-process=image/resize,m_fill,w_135,h_135/format,webp".
                mAvatar = ((item.getAvatar().trim().contains("http"))?"":"http://img.cdn.example/") + item.getAvatar().trim() + ((item.getAvatar().contains("?"))?"&":"?") + "x-oss-process=image";
                String resize = "";
                // With a positive imageW this branch builds a square fill crop; with imageW of 0
                // no resize segment is added.
                if (imageW > 0 && imageW > 0) {
                    resize = "/resize,m_fill,w_" + imageW + ",h_" + imageW;
                } else if (imageW > 0) {
                    resize = "/resize,w_" + imageW;
                } else if (imageW > 0) {
                    resize = "/resize,h_" + imageW;
                }
                mAvatar += resize + "/format,webp";
            }
            // Rounds the avatar corners with a 10px radius; setClipToOutline makes the image draw
            // only inside that outline.
            userImage.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 10);
                }
            });
            userImage.setClipToOutline(true);
            // The 30s timeout applies to the network load, and default_account is shown both while
            // loading and when the load fails.
            Glide.with(userImage).load(mAvatar).timeout(30000).placeholder(R.drawable.default_account).error(R.drawable.default_account).into(userImage);
            // showVip receives the raw avatar value, not the built URL.
            Utility.showVip(vipIcon,item.getAvatar());
        } else {
            // Clearing cancels any Glide request left from a recycled row, so a late load cannot
            // replace the default image set next.
            Glide.with(userImage).clear(userImage);
            userImage.setImageResource(R.drawable.default_account);
            vipIcon.setVisibility(View.GONE);
        }
        userName.setText(item.getNickname());

        // The listener is recreated on each bind so that it captures this row's current item.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, SendFriendRequestAct.class);
                Bundle pgbag = new Bundle();
                pgbag.putString("userno", "" + item.getUserno());
                intent.putExtras(pgbag);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_bottom_in, 0);
            }
        } );
        reason.setVisibility(View.VISIBLE);
        String lastVisitTime = RelativeDateFormat.format2(reason.getContext(), item.getLastVisitTime());
        reason.setText(LocationUtils.getDistanceNear(item.getPoslocation())+" · "+lastVisitTime);

    }
}
