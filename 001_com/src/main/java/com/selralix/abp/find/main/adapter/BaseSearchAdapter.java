/*
 * Renders mixed search results, choosing a layout by each item's type: 1 is a tag with its story
 * count, 2 a user, 3 a fish, and 4 a site. convert has no branch for any other type. User and fish
 * rows clear or replace their image and name when data is missing, so recycled rows do not show
 * stale content.
 */
package com.selralix.abp.find.main.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.news.addnotes.model.LabelModel;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.List;

public class BaseSearchAdapter extends BaseMultiItemQuickAdapter<LabelModel.DataBean, BaseViewHolder> {


    public BaseSearchAdapter(List<LabelModel.DataBean> data) {
        super(data);
        addItemType(1, R.layout.query_tags_stories_item);
        addItemType(2, R.layout.item_search_user);
        addItemType(3, R.layout.item_map_fish);
        addItemType(4, R.layout.item_search_sites);
    }

    /**
     * Not per-row state: it is reassigned before every use, so it refers only to the image view of
     * the most recent user or fish bind.
     */
    private SimpleDraweeView ivAvatar;

    @Override
    protected void convert(BaseViewHolder helper, LabelModel.DataBean item) {
        switch (helper.getItemViewType()) {
            // The story count fills the Home_Tag_PostNumber template as text, as in the area home
            // header.
            case 1:
                helper.setText(R.id.name, item.getTag());
                helper.setText(R.id.number,String.format(StringUtils.getString(R.string.Home_Tag_PostNumber), "" + item.getStoriesCount()));
                break;
            case 2:
                ivAvatar = helper.getView(R.id.ivAvatar);
                if (!StringUtils.isStringNull(item.getAvatar())) {
                    // getDimension returns the dp_50 dimension in pixels, truncated to int, and
                    // the avatar is requested as a square of that size.
                    int width = (int) mContext.getResources().getDimension(R.dimen.dp_50);
                    String url = DisPlayImageOption.getInstance().getImageWH(item.getAvatar(), width, width);
                    DisplayImage.getInstance().displayAvatarImage(ivAvatar, url);
                } else {
                    // A missing avatar falls back to the bundled default, so a recycled row does
                    // not keep another user's photo.
                    DisplayImage.getInstance().displayResImage(this.ivAvatar, R.drawable.default_avatar);
                }

                ImageView ivVip = helper.getView(R.id.ivVip);
                Utility.showVip(ivVip, item.getAvatar());
                String nickname = item.getNickname();
                // Setting "" when the nickname is missing stops a recycled row from showing the
                // previous user's name.
                if (!StringUtils.isStringNull(nickname)) {
                    helper.setText(R.id.tvName, nickname);
                } else {
                    helper.setText(R.id.tvName, "");
                }

                break;
            case 3:
                // Fish rows depend on a local database match. An unmatched Latin name (the lookup
                // then gives a Fish with no latin) clears the image and name left from a recycled
                // row. The icon loads only when the fish has an img value, but its address is
                // built from the Latin name escaped with StringUtils.toHtml.
                Fish fish = FishDBHelper.getInstance().queryFishByLatin(item.getFishLatin());
                if (fish != null && !StringUtils.isStringNull(fish.getLatin())) {
                    ivAvatar = helper.getView(R.id.ivAvatar);
                    String img = fish.getImg();
                    if (!StringUtils.isStringNull(img)) {
                        DisplayImage.getInstance().displayNetworkImage(ivAvatar, String.format("https://cdn.example/fish/icon/%1$s.png", StringUtils.toHtml(fish.getLatin())));
                    }
                    String fishName = fish.getFishName();
                    if (!StringUtils.isStringNull(fishName)) {
                        helper.setText(R.id.tvName, fishName);
                    }
                } else {
                    ivAvatar = helper.getView(R.id.ivAvatar);
                    ivAvatar.setController(null);
                    helper.setText(R.id.tvName, "");
                }
                break;
            case 4:
                // Site rows always use the gray location icon; only the address text changes.
                helper.setImageResource(R.id.ivAvatar, R.drawable.loc_gray);
                helper.setText(R.id.tvName, item.getAddress());
                break;
        }
    }
}
