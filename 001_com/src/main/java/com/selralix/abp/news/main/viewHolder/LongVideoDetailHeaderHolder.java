/*
 * Builds the header shown above a long-video detail screen: title, play count, publish date, a
 * collapsible description, a list of related stories and one ad block. The constructor inflates
 * the layout and wires the click handlers, init fills the story fields, and setRecommendData and
 * setAdData fill their sections separately. Recommendation rows are added five at first, with a
 * more link that appends the rest. Tapping a related story asks the owning activity to load that
 * story, and tapping the play count opens a list screen chosen by story type.
 */
package com.selralix.abp.news.main.viewHolder;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.news.main.act.LongVideoDetailAct;
import com.selralix.abp.news.main.act.PlayZanListAct;
import com.selralix.abp.news.main.act.ZanListAct;
import com.selralix.abp.news.main.adapter.StoriesAdapterList;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.bean.StoriesDetailMoreBean;
import com.selralix.abp.news.main.util.StoriesUtils;
import com.selralix.abp.news.main.view.AdTextView;
import com.selralix.library.ad.util.GotoAdDetails;
import com.selralix.util.Global;
import com.selralix.util.ImageSizeUtil;
import com.selralix.util.StringUtils;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LongVideoDetailHeaderHolder {

    /**
     * Number of related stories shown before the more link is needed; showMoreRecommend starts
     * appending from this index.
     */
    private static final int RECOMMEND_DEFAULT_MAX_SIZE = 5;
    private final LongVideoDetailAct activity;
    private View rootView;
    private TextView tvTitle;
    private RelativeLayout rlFolder;
    private TextView tvViewCount;
    private TextView tvTime;
    private TextView tvDescription;
    private LinearLayout llDescription;
    private LinearLayout llRecommendContainer;
    private LinearLayout llRecommend;
    private TextView tvMore;
    private StoriesBean item;
    /**
     * Kept from the last non-empty setRecommendData call so showMoreRecommend can add the entries
     * beyond the first five.
     */
    private List<StoriesDetailMoreBean.RelatedBean> mRecommendList;
    private LinearLayout llAd;
    private ImageView ivAdImage;
    private AdTextView tvAdTitle;

    public LongVideoDetailHeaderHolder(LongVideoDetailAct activity) {
        this.activity = activity;
        // Inflated with the activity rather than the global context; getRootView returns the view
        // with id rootView found inside this inflated tree.
        View root = View.inflate(activity, R.layout.header_long_video_detail, null);
        initView(root);
    }

    private void initView(View root) {
        rootView = root.findViewById(R.id.rootView);
        tvTitle = (TextView) root.findViewById(R.id.tvTitle);
        rlFolder = (RelativeLayout) root.findViewById(R.id.rlFolder);
        tvViewCount = (TextView) root.findViewById(R.id.tvViewCount);
        tvTime = (TextView) root.findViewById(R.id.tvTime);
        tvDescription = (TextView) root.findViewById(R.id.tvDescription);
        llDescription = (LinearLayout) root.findViewById(R.id.llDescription);
        llRecommendContainer = (LinearLayout) root.findViewById(R.id.llRecommendContainer);
        llRecommend = (LinearLayout) root.findViewById(R.id.llRecommend);
        tvMore = (TextView) root.findViewById(R.id.tvMore);
        llAd = (LinearLayout) root.findViewById(R.id.llAd);
        ivAdImage = (ImageView) root.findViewById(R.id.ivAdImage);
        tvAdTitle = (AdTextView) root.findViewById(R.id.tvAdTitle);

        tvMore.setOnClickListener(v -> showMoreRecommend());
        // The folder arrow toggles the description block and rotates by 180 degrees on each tap,
        // so its angle follows whether the block is open.
        rlFolder.setOnClickListener(v -> {
            if (llDescription.getVisibility() == View.VISIBLE) {
                llDescription.setVisibility(View.GONE);
                ObjectAnimator.ofFloat(rlFolder, "rotation", 180, 0).start();
            } else {
                llDescription.setVisibility(View.VISIBLE);
                ObjectAnimator.ofFloat(rlFolder, "rotation", 0, 180).start();
            }
        });
        tvViewCount.setOnClickListener(v -> tvCountClick());
    }

    /**
     * Must run before the play count is tapped, because tvCountClick reads item. Title and
     * description are hidden when blank, and the play count keeps its previous text when the story
     * has no video data.
     */
    public void init(StoriesBean item) {
        this.item = item;
        String title = item.getTitle();
        if (!StringUtils.isStringNull(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        StoriesBean.VideosBean videos = item.getVideos();
        if (videos != null) {
            int count = videos.getViewCount();
            // The string resource is a format pattern whose single argument is the count already
            // shortened by StringUtils.getFormatCount.
            String mPlayTxt = String.format(activity.getString(R.string.TopicsHome_PostDetail_VideoPlayNum), StringUtils.getFormatCount(count));
            tvViewCount.setText(mPlayTxt);
        }
        // getCreatetime is read as epoch milliseconds by new Date, printed in medium date style
        // for the CHINA locale, then placed into the publish-time pattern.
        String createTime = String.format(activity.getString(R.string.public_General_PUBLICSEND),
                DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.CHINA).format(new Date(item.getCreatetime()))
        );
        tvTime.setText(createTime);
        String description = StoriesUtils.getDescription(item);
        if (!TextUtils.isEmpty(description)) {
            tvDescription.setVisibility(View.VISIBLE);
            tvDescription.setText(description);
        } else {
            tvDescription.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty list hides the whole section and leaves mRecommendList unchanged. Rows are
     * appended to llRecommend without clearing it, so each call adds to any rows already there.
     */
    public void setRecommendData(List<StoriesDetailMoreBean.RelatedBean> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            llRecommendContainer.setVisibility(View.GONE);
            return;
        }
        mRecommendList = dataList;
        llRecommendContainer.setVisibility(View.VISIBLE);
        int size = dataList.size();
        int diff;
        boolean overflow;
        // Example: 8 related stories give diff 5 and overflow true, so five rows show and the more
        // link appears; 3 stories give diff 3 and no link.
        if (size > RECOMMEND_DEFAULT_MAX_SIZE) {
            diff = RECOMMEND_DEFAULT_MAX_SIZE;
            overflow = true;
        } else {
            diff = dataList.size();
            overflow = false;
        }
        for (int position = 0; position < diff; position++) {
            StoriesDetailMoreBean.RelatedBean bean = dataList.get(position);
            StoriesRecommendHolder holder = new StoriesRecommendHolder(activity);
            holder.init(bean);
            // Each row captures its own bean, so a tap reloads the detail screen through the
            // activity with that row's story id.
            holder.setOnClickListener(v -> activity.requestData(bean.getStoriesid()));
            llRecommend.addView(holder.getRootView());
        }
        if (overflow) {
            tvMore.setVisibility(View.VISIBLE);
        } else {
            tvMore.setVisibility(View.GONE);
        }
    }

    /**
     * Null hides the ad block. For type "i" the image is sized and loaded; any other type only
     * sets the title and the click target.
     */
    public void setAdData(final StoriesDetailMoreBean.AdBean adBean) {
        if (adBean != null) {
            llAd.setVisibility(View.VISIBLE);
            String type = adBean.getType();
            if (type.equals("i")) {
                String image = adBean.getUrl();
                if (!StringUtils.isStringNull(image)) {
                    // The height keeps the image's width-to-height ratio at full screen width,
                    // capped by the list's maximum. Example: a 1200x600 image on a 1080-wide
                    // screen gives ratio 2.0 and height 540, unless the cap is smaller.
                    int[] dimen = ImageSizeUtil.getOriginalDimensions(image);
                    float ratio = 1.0f * dimen[0] / dimen[1];
                    int scaledHeight = (int) (Global.screenWidth / ratio);
                    ViewGroup.LayoutParams params = ivAdImage.getLayoutParams();
                    params.height = Math.min(scaledHeight, StoriesAdapterList.IMAGE_OR_VIDEO_MAX_HEIGHT);
                    ivAdImage.setLayoutParams(params);

                    String imageReal = "";
                    if (!TextUtils.isEmpty(image)) {
                        // Relative paths get a host prefix; the query then asks for the image
                        // resized to the screen width (left out when the width is unknown) and
                        // converted to webp, joined with & when the path already has a query.
                        imageReal = (image.trim().contains("http") ? "" : "http://img.example/") + image.trim()
                                + (image.contains("?") ? "&" : "?")
                                + "x-oss-process=image"
                                + (Global.screenWidth > 0 ? "/resize,w_" + Global.screenWidth : "")
                                + "/format,webp";
                    }
                    Glide.with(ivAdImage)
                            .load(imageReal)
                            .timeout(30 * 1000)
                            .placeholder(R.drawable.picture_no)
                            .error(R.drawable.picture_no)
                            .into(ivAdImage);
                } else {
                    // Without an image URL the placeholder drawable itself is loaded.
                    Glide.with(ivAdImage)
                            .load(R.drawable.picture_no)
                            .timeout(30 * 1000)
                            .placeholder(R.drawable.picture_no)
                            .error(R.drawable.picture_no)
                            .into(ivAdImage);
                }
            }
            // A blank name clears the title, so no text from a previous ad remains.
            String name = adBean.getName();
            if (!StringUtils.isStringNull(name)) {
                tvAdTitle.setText(name);
            } else {
                tvAdTitle.setText("");
            }
            // The click passes the ad's link type, target and story id and type to GotoAdDetails,
            // with the activity used for navigation.
            llAd.setOnClickListener(v -> {
                GotoAdDetails.gotoAct(adBean.getHrefType(), adBean.getHref(),
                        adBean.getStoriesId(), adBean.getStoriesType(), activity);
            });
        } else {
            llAd.setVisibility(View.GONE);
        }

    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Types 0, 2, 3, 5 and 10 open ZanListAct with the story id; types 1 and 4 open PlayZanListAct
     * and also pass the play count, 0 when the story has no video data. Other types do nothing.
     */
    private void tvCountClick() {
        switch (item.getType()) {
            case 0:
            case 2:
            case 3:
            case 5:
            case 10: {
                Intent intent = new Intent(activity, ZanListAct.class);
                intent.putExtra("storiesid", item.getStoriesid());
                activity.startActivity(intent);
            }
            break;
            case 1:
            case 4: {
                Intent intent = new Intent(activity, PlayZanListAct.class);
                intent.putExtra("storiesid", item.getStoriesid());
                StoriesBean.VideosBean videos = item.getVideos();
                intent.putExtra("PLAY_COUNT", videos != null ? videos.getViewCount() : 0);
                activity.startActivity(intent);
            }
            break;
        }
    }

    /**
     * Appends the rows from index five onward, then hides the link so they are not added twice. It
     * needs setRecommendData to have stored a list first; the link is only made visible there.
     */
    private void showMoreRecommend() {
        for (int position = RECOMMEND_DEFAULT_MAX_SIZE; position < mRecommendList.size(); position++) {
            StoriesDetailMoreBean.RelatedBean bean = mRecommendList.get(position);
            StoriesRecommendHolder holder = new StoriesRecommendHolder(activity);
            holder.init(bean);
            holder.setOnClickListener(v -> activity.requestData(bean.getStoriesid()));
            llRecommend.addView(holder.getRootView());
        }
        tvMore.setVisibility(View.GONE);
    }
}
