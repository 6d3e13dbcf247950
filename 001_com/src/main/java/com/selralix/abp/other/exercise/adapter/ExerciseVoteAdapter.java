/*
 * Binds each story of a voting activity into a grid card and lets the current user cast a vote
 * from it. convert picks a thumbnail by story type and sizes the image view from the picture's own
 * dimensions. It loads the thumbnail and the avatar through Glide with a resize query appended,
 * and shows the vote button only while voting is open. The isVoted flag is shared by every row:
 * setVoted or a successful vote sets it and rebinds the whole list, which hides every vote button.
 * Avatar and name taps are reported through the base adapter's item-child click listener.
 */
package com.selralix.abp.other.exercise.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.other.exercise.util.ExercieseHttpUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ClickUtil;
import com.selralix.util.Global;
import com.selralix.util.ImageSizeUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.Utility;
import com.selralix.util.system.ToastHelper;
import com.lorvedex.base.DensityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExerciseVoteAdapter extends BaseQuickAdapter<StoriesBean, BaseViewHolder> {
    /**
     * Shared by all rows; when true, convert hides the vote button of each card.
     */
    private boolean isVoted;
    /**
     * Sent as activityno with every vote request.
     */
    private long mActivityNo;
    /**
     * Compared against 4 in convert; at that value the vote button stays hidden whatever isVoted
     * holds.
     */
    private int mActivityStatus;

    public boolean isVoted() {
        return isVoted;
    }

    /**
     * Rebinds every row so the vote buttons follow the new flag at once.
     */
    public void setVoted(boolean voted) {
        isVoted = voted;
        notifyDataSetChanged();
    }

    /**
     * Width of one card image in pixels: half the screen after an 8dp gap, e.g. (1080 - 24) / 2 =
     * 528 on a 1080px screen at density 3.
     */
    private final int imageWidth;

    private int imageMaxHeight;

    public ExerciseVoteAdapter( boolean isVoted, long activityNo,List<StoriesBean> data, int activityStatus) {
        super(R.layout.item_exercise_vote, data);
        this.isVoted = isVoted;
        this.mActivityNo = activityNo;
        this.mActivityStatus = activityStatus;
        imageWidth = (SystemTool.getScreenWidth(Global.CONTEXT) - DensityUtils.dip2px(Global.CONTEXT, 8)) / 2;
        // Caps card height at a 9:16 portrait shape; with width 528 this is (int) 938.67 = 938.
        imageMaxHeight = (int) (imageWidth * 16f / 9f);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoriesBean item) {
        ((TextView) helper.getView(R.id.tvIndex)).setText(String.format(StringUtils.getString(R.string.ActivityHome_ActivityDetails_NOA), item.getActivityStoriesPos()));
        TextView tvVoteCount = helper.getView(R.id.tvVoteCount);
        setVoteCount(tvVoteCount, item.getVoteCount());
        String url = null;
        ImageView ivImage = helper.getView(R.id.ivImage);
        // thumbnail source depends on the story type
        switch (item.getType()) {
            case 0:
                helper.setVisible(R.id.ivVideoIcon, false);
                url = item.getCover();
                break;
            case 2:
            case 3:
                helper.setVisible(R.id.ivVideoIcon, false);
                // Only the first image is used; a null or empty list, like any type not listed,
                // leaves url null, so no thumbnail is loaded below.
                if (item.getImages() != null && item.getImages().size() > 0) {
                    url = item.getImages().get(0);
                }
                break;
            // Types 1 and 4 take the thumbnail from the video and show the play icon; the other
            // types hide it.
            case 1:
                helper.setVisible(R.id.ivVideoIcon, true);
                url = item.getVideos().getThumb();
                break;
            case 4:
                helper.setVisible(R.id.ivVideoIcon, true);
                url = item.getVideos().getThumb();
                break;
            case 5:
                helper.setVisible(R.id.ivVideoIcon, false);
                url = item.getCover();
                break;
        }

        ViewGroup.LayoutParams layoutParams = ivImage.getLayoutParams();
        // The height follows the picture's aspect ratio at the fixed width: a 1000x500 image gives
        // ratio 2.0 and height 264, while a 500x2000 image gives 2112, which is clamped to
        // imageMaxHeight.
        int[] imgsize = ImageSizeUtil.getOriginalDimensions(url);
        float ratio = imgsize[0] * 1f / imgsize[1];
        int height = (int) (imageWidth / ratio);
        if (height >= imageMaxHeight) {
            layoutParams.height = imageMaxHeight;
        } else {
            layoutParams.height = height;
        }
        ivImage.setLayoutParams(layoutParams);

        if (!StringUtils.isStringNull(url)) {
            // Relative paths get the fixed base host prepended. The processing query is joined
            // with & when the url already has a query, else with ?, so 'a/b.jpg' becomes base +
            // 'a/b.jpg?x-oss-process=image/resize,w_528/format,webp'.
            String finalUrl = TextUtils.isEmpty(url) ? "" : ((url.trim().contains("http") ? "" : "http://images.example/") + url.trim() + (url.contains("?") ? "&" : "?") + "x-oss-process=image" + (imageWidth > 0 ? ("/resize,w_" + imageWidth) : "") + "/format,webp");

            Glide.with(ivImage).load(finalUrl).timeout(30 * 1000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(ivImage);
        }


        ImageView ivAvatar = helper.getView(R.id.ivAvatar);

        if (!StringUtils.isStringNull(item.getAvatar())) {
            // Avatar is requested as a 30dp square; width and height are equal and positive, so
            // the fill-resize branch is taken, e.g. m_fill,w_90,h_90 at density 3.
            int size = 30;
            int width = DensityUtils.dip2px(mContext, size);
            int height2 = width;
            String finalUrl = TextUtils.isEmpty(item.getAvatar()) ? "" : ((item.getAvatar().trim().contains("http") ? "" : "http://images.example/") + item.getAvatar().trim() + (item.getAvatar().contains("?") ? "&" : "?") + "x-oss-process=image" + (width > 0 && height2 > 0 ? ("/resize,m_fill,w_" + width + ",h_" + height2) : (width > 0 ? ("/resize,w_" + width) : (height2 > 0 ? ("/resize,h_" + height2) : ""))) + "/format,webp");
            Glide.with(ivAvatar).load(finalUrl).timeout(30 * 1000).placeholder(R.drawable.default_account).error(R.drawable.default_account).into(ivAvatar);
        } else {
            Glide.with(ivAvatar).load(R.drawable.default_account).timeout(30 * 1000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(ivAvatar);
        }
        Utility.showVip((ImageView) helper.getView(R.id.ivVip), item.getAvatar());
        helper.setText(R.id.tvName, item.getNickname());
        TextView tvVote = helper.getView(R.id.tvVote);
        // Both branches set visibility because view holders are reused across items.
        if (mActivityStatus == 4 || isVoted) {
            tvVote.setVisibility(View.GONE);
        } else {
            tvVote.setVisibility(View.VISIBLE);
        }

        tvVote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // vote runs only when ClickUtil.isFastClick returns true for this view id.
                if (ClickUtil.isFastClick(v.getId())) {
                    vote(item.getUserno(), tvVoteCount, item);
                }
            }
        });

        // Taps on the avatar area and the name go to the adapter's item-child click listener
        // instead of being handled here.
        helper.addOnClickListener(R.id.rlAvatar).addOnClickListener(R.id.tvName);
    }


    /**
     * Used at bind time only; after a vote the adapter updates the bean and rebinds instead of
     * calling this.
     */
    private void setVoteCount(TextView view, int voteCount) {
        view.setText(String.format(StringUtils.getString(R.string.ActivityHome_ActivityDetails_TICKETA), voteCount));
    }

    /**
     * 投票
     *
     * @param userNo
     */
    private void vote(long userNo, TextView view, StoriesBean storiesBean) {
        // The request carries the activity number, the story author's user number as target, and
        // the local user number read from preferences as voteCode.
        long myUserNo = MyPreferences.getUserNo();
        Map<String, Object> params = new HashMap<>();
        params.put("activityno", mActivityNo);
        params.put("targetUserno", userNo);
        params.put("voteCode", myUserNo);
        ExercieseHttpUtil.getInstance().ActivitiesVote(params, new ExercieseHttpUtil.ExercieseHttpUtilCallback() {
            @Override
            public void onSuccess(Object object) {
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Encyclopedia_Homepage_VoteSuccess));
                // The count of the item tapped is raised locally by one instead of reloading (the
                // holder may show another item by now). All rows are then refreshed so every vote
                // button hides.
                storiesBean.setVoteCount(storiesBean.getVoteCount() + 1);
                ExerciseVoteAdapter.this.isVoted = true;
                ExerciseVoteAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onFail(String msg) {
                // On failure the server message is shown and no state changes, so the vote button
                // stays visible.
                ToastHelper.getInstance().showToast(msg);
            }
        });
    }

}
