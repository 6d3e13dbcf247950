/*
 * Binds blocked entries to group_member_item rows with a picture, a name and a remove button. Type
 * 1 entries use the target's avatar and nickname, type 3 entries use its logo and name, and any
 * other type leaves both null. Pictures are fetched through Glide with the same host prefix and
 * size-based resize query as AccountSelectedAdapter. Remove taps are reported through the
 * BaseQuickAdapter child-click listener registered on the cancel view.
 */
package com.selralix.abp.my.setting.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.my.setting.model.UserBlockBean;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.List;

public class BlockListAdapter extends BaseQuickAdapter<UserBlockBean.DataEntity, BaseViewHolder> {


    public BlockListAdapter(List<UserBlockBean.DataEntity> data) {

        super(R.layout.group_member_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBlockBean.DataEntity item) {

        String userName = null;
        String userImage = null;
        if (item.getType() == 1) {

            userImage = item.getTargetData().getAvatar();
            userName = item.getTargetData().getNickname();

        }else if (item.getType() == 3) {

            userImage = item.getTargetData().getLogo();
            userName = item.getTargetData().getName();

        }
        ImageView userIv = (ImageView) helper.getView(R.id.userImage);
        if (!StringUtils.isStringNull(userImage)) {
            String small = "";
            if (!TextUtils.isEmpty(userImage)) {
                String temp = (userImage.trim().contains("http"))? "" : "http://p.images.example/";
                small = temp + userImage.trim()
                        + (userImage.contains("?")?"&":"?")
                        + "x-oss-process=image";
                // The resize parameters come from the ImageView's measured size, so a view not yet
                // laid out gets only the webp conversion.
                String mode = "";
                if(userIv.getWidth()>0 && userIv.getHeight()>0)
                    mode = "/resize,m_fill,w_" + userIv.getWidth() + ",h_" + userIv.getHeight();
                else if(userIv.getWidth()>0)
                    mode = "/resize,w_" + userIv.getWidth();
                else if(userIv.getHeight()>0)
                    mode = "/resize,h_" + userIv.getHeight();

                small += mode + "/format,webp";
            }
            Glide.with(userIv)
                    .load(small)
                    .timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(userIv);
            // Type 3 entries never show the VIP icon; other types decide it from the avatar, as
            // BackListAdapter does.
            ImageView vipIcon = (ImageView) helper.getView(R.id.ivVip);
            if (item.getType() == 3) {
                vipIcon.setVisibility(View.GONE);
            }else {
                Utility.showVip(vipIcon, item.getTargetData().getAvatar());
            }

        }else{
            // Hidden here as well, since holders are reused and an earlier row may have left the
            // icon visible.
            helper.getView(R.id.ivVip).setVisibility(View.GONE);
            Glide.with(userIv)
                    .load(R.drawable.default_account)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(userIv);
        }

        helper.setText(R.id.userName, userName);
        helper.setVisible(R.id.cancel, true);
        // Registers the cancel view for child clicks, so the screen's item-child-click listener
        // receives remove taps along with the row position.
        helper.addOnClickListener(R.id.cancel);
        helper.setText(R.id.cancel, StringUtils.getString(R.string.Focus_Main_Remove));

    }
}
