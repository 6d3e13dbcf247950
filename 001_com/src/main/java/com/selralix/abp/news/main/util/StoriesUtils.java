/*
 * zanStories flips a like icon straight away, sends a ZAN_OR_CANCEL local broadcast and tells the
 * server through StoriesModule. A list that receives that broadcast passes it to handleZanEvent,
 * which updates the matching bean and, if its row is laid out, the icon, the avatar pile and the
 * count text. The subscribe, review, delete, hide and audit handlers each search adapter.getData()
 * by story id, user number or shop number and change the beans in place. They then post a view
 * change, a removal, a redraw or a callback to the caller's Handler. The adapter's data list is
 * the state they all share. getDescription and getPileAvatarView are standalone helpers.
 */
package com.selralix.abp.news.main.util;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.selralix.R;
import com.selralix.abp.home.view.PileLayout;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.news.interlocution.adapter.AnswerDatailsAdapter;
import com.selralix.abp.news.interlocution.adapter.QuestionDetailsAdapter;
import com.selralix.abp.news.main.adapter.StoriesAdapterList;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.eventbus.event.PublishReviewEvent;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.thread.ThreadManager;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helpers that keep story list rows in step with like, subscribe, review, delete and audit
 * changes. Most work on adapter data runs on ThreadManager's pool, and view changes are posted back
 * through Global.runOnUiThread or the given Handler.
 */
public class StoriesUtils {

    /**
     * Log tag passed to Loger.e by the zan and subscribe handlers.
     */
    private static final String TAG = "StoriesUtils";



    /**
     * Uses style 1, so unliking shows public_unlike rather than the white icon.
     */
    public static void zanStories(String storiesid, int iszan, final ImageView ivLike) {
        zanStories(storiesid, iszan, ivLike, 1);
    }

    /**
     * iszan is the state before the tap: 0 means not yet liked, so the icon turns liked and ADD is
     * broadcast; any other value turns it unliked and broadcasts DELETE. The icon and broadcast
     * happen before the server request, and no callback is passed to storiesZan, so nothing here
     * reacts to the request's outcome.
     */
    public static void zanStories(String storiesid, int iszan, final ImageView ivLike, int style) {
        if (iszan == 0) {
            ivLike.setImageResource(R.drawable.public_like);
            // Both branches play the same 1000 ms BounceIn animation with an overshoot
            // interpolator, so the only differences between them are the icon and the ACTION
            // value.
            YoYo.with(Techniques.BounceIn)
                    .duration(1000)
                    .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                    .interpolate(new OvershootInterpolator())
                    .playOn(ivLike);

            // The action name and the ACTION and storiesid extra keys must match what
            // handleZanEvent reads, or receivers will ignore the event.
            Intent intent = new Intent("ZAN_OR_CANCEL");
            Bundle bundle = new Bundle();
            bundle.putString("ACTION", "ADD");
            bundle.putString("storiesid", storiesid);
            intent.putExtras(bundle);
            LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(intent);
        } else {
            // style 1 gives the normal unliked icon; any other style gives review_zan_white.
            ivLike.setImageResource(style == 1 ? R.drawable.public_unlike : R.drawable.review_zan_white);
            YoYo.with(Techniques.BounceIn)
                    .duration(1000)
                    .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                    .interpolate(new OvershootInterpolator())
                    .playOn(ivLike);

            Intent intent = new Intent("ZAN_OR_CANCEL");
            Bundle bundle = new Bundle();
            bundle.putString("ACTION", "DELETE");
            bundle.putString("storiesid", storiesid);
            intent.putExtras(bundle);
            LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(intent);
        }

        // The request carries only storiesid for both like and unlike; the like state itself is
        // not sent.
        Map<String, String> params = new HashMap<>();
        params.put("storiesid", storiesid);
        StoriesModule.getInstance().storiesZan(params, null);
    }

    /**
     * Handles a ZAN_OR_CANCEL broadcast. Beans and views are changed on the main thread
     * through Global.runOnUiThread. It returns without doing anything if the list has no adapter
     * yet (a page whose first load has not arrived), or if extras, ACTION or storiesid are
     * missing or empty.
     */
    public static void handleZanEvent(final Intent intent, final StoriesAdapterList adapter, final RecyclerView recyclerView) {
        // Checked on the caller's thread before anything is posted, so a null adapter never
        // reaches the Runnable.
        if (adapter == null) return;
        // The list reference is captured now and read later on the main thread, so the loop sees
        // whatever the adapter holds when the Runnable runs.
        final List<StoriesBean> storiesList = adapter.getData();
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = intent.getExtras();
                if (bundle == null) return;
                final String action = bundle.getString("ACTION", null);
                String id = bundle.getString("storiesid", null);
                if (TextUtils.isEmpty(action) || TextUtils.isEmpty(id)) return;
                // Read once for the whole loop. The ADD branch copies from it and the DELETE
                // branch matches against it, and both cope with it being null.
                final MyInformation.DataBean myInfor = MyPreferences.getMyInformationData();
                for (int i = 0; i < storiesList.size(); i++) {
                    StoriesBean storiesBean = storiesList.get(i);
                    final int viewType = storiesBean.getViewType();
                    // Only view types 0 and 6 are checked, so a story with the same id under any
                    // other view type is not updated.
                    if (viewType == 0 || viewType == 6) {
                        if (id.equals(storiesBean.getStoriesid())) {
                            int headCount = adapter.getHeaderLayoutCount();
                            // Layout positions include header rows. For example, bean index 2 with
                            // one header is at position 3.
                            int position = i + headCount;

                            Loger.e(TAG, "position : " + position);

                            final BaseViewHolder holder = (BaseViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
                            // If the row is not laid out (for example, scrolled away), the bean is
                            // still updated and only the view changes are skipped.
                            final ImageView ivLike = holder == null ? null : holder.getView(R.id.ivLike);
                            final PileLayout plZanImages = holder == null ? null : holder.getView(R.id.plZanImages);
                            final TextView tvZanCount = holder == null ? null : holder.getView(R.id.tvZanCount);
                            final LinearLayout llZan = holder == null ? null : holder.getView(R.id.llZan);
                            final List<StoriesBean.LastZanUserBean> lastZanUserArr = storiesBean.getLastZanUserArr();
                            // Any ACTION other than ADD is handled as a delete.
                            if ("ADD".equals(action)) {
                                storiesBean.setZanCount(storiesBean.getZanCount() + 1);
                                storiesBean.setIsZaned(1);
                                Global.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (ivLike != null)
                                            ivLike.setImageResource(R.drawable.public_like);
                                    }
                                });
                                List<StoriesBean.LastZanUserBean> usersList;
                                // A story with no liker list gets a new one, which
                                // setLastZanUserArr stores below.
                                if (lastZanUserArr == null) {
                                    usersList = new ArrayList<>();
                                } else {
                                    usersList = lastZanUserArr;
                                }
                                StoriesBean.LastZanUserBean lastZanUserBean = new StoriesBean.LastZanUserBean();
                                // With no stored profile an empty entry is still inserted. It has
                                // no avatar, so no pile view is added for it.
                                if (myInfor != null) {
                                    lastZanUserBean.setUserno(myInfor.getUserno());
                                    lastZanUserBean.setNickname(myInfor.getNickname());
                                    lastZanUserBean.setAvatar(myInfor.getAvatar());
                                }
                                // The new liker goes first so the list order matches the pile,
                                // where its avatar, if any, is also added at index 0. The DELETE
                                // branch finds the pile child by counting the entries with an
                                // avatar and depends on this matching order.
                                usersList.add(0, lastZanUserBean);

                                storiesBean.setLastZanUserArr(usersList);
                                // Captured so the posted Runnable shows the count as of this
                                // update.
                                final int zanCount = storiesBean.getZanCount();
                                Global.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // llZan is null only when the holder was null. In that
                                        // case plZanImages and tvZanCount are also null, so
                                        // returning here covers all three.
                                        if (llZan == null) return;
                                        llZan.setVisibility(View.VISIBLE);
                                        String url = lastZanUserBean.getAvatar();
                                        if (!StringUtils.isStringNull(url)) {
                                            ImageView imageView = getPileAvatarView(url);
                                            plZanImages.addView(imageView, 0);
                                        }
                                        String tip;
                                        // Counts up to 5 use public_General_Like and higher counts
                                        // use Home_Settings_PeopleLike. For example, 5 uses the
                                        // first and 6 the second.
                                        if (zanCount <= 5) {
                                            tip = String.format(StringUtils.getString(R.string.public_General_Like), zanCount);
                                        } else {
                                            tip = String.format(StringUtils.getString(R.string.Home_Settings_PeopleLike), zanCount);
                                        }
                                        tvZanCount.setText(tip);
                                    }
                                });
                            } else {

                                // The count goes down by one whatever its current value.
                                storiesBean.setZanCount(storiesBean.getZanCount() - 1);
                                storiesBean.setIsZaned(0);
                                Global.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (ivLike != null)
                                            ivLike.setImageResource(R.drawable.public_unlike);
                                    }
                                });
                                int index = -1;
                                if (lastZanUserArr != null && !lastZanUserArr.isEmpty()) {
                                    // pileIndex counts avatar-bearing entries before the match.
                                    // For example, with entries [A with avatar, B without, me with
                                    // avatar], the loop reaches me with pileIndex 1, so pile child
                                    // 1 is removed.
                                    int pileIndex = 0;
                                    for (int j = 0; j < lastZanUserArr.size(); j++) {
                                        StoriesBean.LastZanUserBean lastZanUserBean = lastZanUserArr.get(j);
                                        boolean hasAvatar = !StringUtils.isStringNull(lastZanUserBean.getAvatar());
                                        // Only the first entry matching the current user is
                                        // removed. The pile holds views only for entries with an
                                        // avatar, so its child index counts only those.
                                        if (myInfor != null && lastZanUserBean.getUserno() == myInfor.getUserno()) {
                                            index = hasAvatar ? pileIndex : -1;
                                            lastZanUserArr.remove(j);
                                            break;
                                        }
                                        if (hasAvatar) pileIndex++;
                                    }
                                }
                                // Captured after the decrement, so the Runnable shows the new
                                // count.
                                final int zanCount = storiesBean.getZanCount();
                                final int finalIndex = index;
                                Global.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (llZan == null) return;
                                        // Once the count reaches 0 the whole like row is hidden;
                                        // the count text is still updated below.
                                        if (zanCount == 0) { // 无点赞用户
                                            llZan.setVisibility(View.GONE);
                                        }

                                        // finalIndex stays -1 when the user is not in the list, has
                                        // no avatar, or there is no stored profile, and then the
                                        // pile is left unchanged.
                                        if (finalIndex != -1) { // 移出头像
                                            plZanImages.removeViewAt(finalIndex);
                                        }
                                        String tip;
                                        if (zanCount <= 5) {
                                            tip = String.format(StringUtils.getString(R.string.public_General_Like), zanCount);
                                        } else {
                                            tip = String.format(StringUtils.getString(R.string.Home_Settings_PeopleLike), zanCount);
                                        }
                                        tvZanCount.setText(tip);
                                    }
                                });

                            }
                            // Stops at the first matching story of a like-capable type.
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds one avatar for a like pile. It inflates the round bordered avatar layout, sizes it to
     * 25dp square converted to pixels, and loads url with Glide using a 30-second timeout.
     * picture_no is shown while loading and if the load fails. MarginLayoutParams is set so the
     * view can be added to PileLayout directly.
     */
    public static ImageView getPileAvatarView(String url) {
        ImageView avatar = (ImageView) View.inflate(Global.CONTEXT, R.layout.round_avatar_with_border, null);
        int size = DensityUtils.dip2px(Global.CONTEXT, 25);
        avatar.setLayoutParams(new ViewGroup.MarginLayoutParams(size, size));

        Glide.with(avatar)
                .load(url)
                .timeout(30000)
                .placeholder(R.drawable.picture_no)
                .error(R.drawable.picture_no)
                .into(avatar);
        return avatar;
    }

    /**
     * Runs on the pool. It reads ACTION, USER_NO and SHOP_NO from the extras, where -1 means
     * absent. When USER_NO is present, stories are matched by their own userno and setSubscribed
     * is used. Otherwise they are matched by shop number and setSubscribedShop is used. ADD gives
     * 1 and any other action gives 0. There is no break, so every matching row is updated, for
     * example every story by the same user.
     */
    public static void handleSubscribeBroadcast(final RecyclerView recyclerView, final StoriesAdapterList adapter,
                                                final Intent intent, final Handler handler) {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                // Checked inside the pool task, so a null adapter still costs one queued task but
                // does nothing.
                if (adapter == null) return;
                Bundle bundle = intent.getExtras();
                String action = bundle.getString("ACTION", null);
                long userno = bundle.getLong("USER_NO", -1);
                long shopno = bundle.getLong("SHOP_NO", -1);

                // && binds before ||. The task returns when both numbers are absent or when ACTION
                // is missing.
                if (userno == -1 && shopno == -1 || action == null) return;
                int subScribe = 0;
                if ("ADD".equals(action)) {
                    subScribe = 1;
                }
                List<StoriesBean> storiesBeanList = adapter.getData();
                for (int i = 0; i < storiesBeanList.size(); i++) {
                    StoriesBean storiesBean = storiesBeanList.get(i);
                    // Adds the header count so the position matches the RecyclerView layout
                    // position.
                    int position = adapter.getHeaderLayoutCount() + i;
                    Loger.e(TAG, "adapter : " + adapter.hashCode() + ", position : " + position);
                    if (userno != -1) {
                        if (storiesBean.getUserno() == userno) { //订阅个人
                            storiesBean.setSubscribed(subScribe);
                            // The holder is looked up on the pool thread, but the text change is
                            // posted to the handler through setSubscribeText.
                            BaseViewHolder holder = (BaseViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
                            if (holder == null) {
                                Loger.e(TAG, "position : " + position + " null");
                            } else {
                                TextView tvSubscribe = holder.getView(R.id.tvSubscribe);
                                setSubscribeText(subScribe != 0, tvSubscribe, handler);
                            }
                        }
                    } else {
                        StoriesBean.ShopInfoBean shopInfoBean = storiesBean.getShopInfo();
                        if (shopInfoBean != null && shopno == shopInfoBean.getShopno()) { // 订阅店铺
                            storiesBean.setSubscribedShop(subScribe);
                            BaseViewHolder holder = (BaseViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
                            if (holder == null) {
                                Loger.e(TAG, "position : " + position + " null");
                            } else {
                                TextView tvSubscribe = holder.getView(R.id.tvSubscribe);
                                setSubscribeText(subScribe != 0, tvSubscribe, handler);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts to the handler. Subscribed shows Mine_Fans_AlreadyConcerned in gray; otherwise it
     * shows Mine_Focus_Concern in public_blue.
     */
    private static void setSubscribeText(final boolean subscribed, final TextView tvSubscribe, Handler handler) {
        handler.post(() -> {
            if (subscribed) {
                tvSubscribe.setText(tvSubscribe.getContext().getString(R.string.Mine_Fans_AlreadyConcerned));
                tvSubscribe.setTextColor(Color.GRAY);
            } else {
                tvSubscribe.setText(tvSubscribe.getContext().getString(R.string.Mine_Focus_Concern));
                tvSubscribe.setTextColor(Global.CONTEXT.getResources().getColor(R.color.public_blue));
            }
        });

    }


    /**
     * Finds the first story with the event's id on the pool thread. It puts the new review first,
     * keeps at most two reviews for the preview and adds one to the review count. Then it posts
     * notifyDataSetChanged, which happens even when no story matched. For example, [r1, r2] plus
     * r0 becomes [r0, r1, r2], and subList leaves [r0, r1].
     */
    public static void handleReviewEvent(final PublishReviewEvent event, final StoriesAdapterList adapter, final Handler handler) {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                String storiesid = event.getStoriesid();
                final StoriesBean.ReviewsBean reviewsBean = event.getReviewsBean();
                List<StoriesBean> storiesList = adapter.getData();
                // An empty list returns before anything is posted, so no redraw happens.
                if (storiesList.size() <= 0) return;

                for (StoriesBean storiesBean : storiesList) {
                    if (storiesid.equals(storiesBean.getStoriesid())) {
                        List<StoriesBean.ReviewsBean> reviews = storiesBean.getReviews();
                        List<StoriesBean.ReviewsBean> newList = reviews;
                        if (newList == null) {
                            newList = new ArrayList<>();
                        }
                        // When the bean already had a list, add(0) changes that same list in place
                        // before setReviews stores the result.
                        newList.add(0, reviewsBean);
                        if (newList.size() > 2) {
                            newList = newList.subList(0, 2);
                        }
                        storiesBean.setReviews(newList);
                        storiesBean.setReviewCount(storiesBean.getReviewCount() + 1);
                        break;
                    }
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });

            }
        });
    }

    /**
     * Same steps as the StoriesAdapterList overload, applied to a question details adapter's data.
     */
    public static void handleReviewEvent(final PublishReviewEvent event, final QuestionDetailsAdapter adapter, final Handler handler) {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                String storiesid = event.getStoriesid();
                final StoriesBean.ReviewsBean reviewsBean = event.getReviewsBean();
                List<StoriesBean> storiesList = adapter.getData();
                if (storiesList.size() <= 0) return;

                for (StoriesBean storiesBean : storiesList) {
                    if (storiesid.equals(storiesBean.getStoriesid())) {
                        List<StoriesBean.ReviewsBean> reviews = storiesBean.getReviews();
                        List<StoriesBean.ReviewsBean> newList = reviews;
                        if (newList == null) {
                            newList = new ArrayList<>();
                        }
                        newList.add(0, reviewsBean);
                        if (newList.size() > 2) {
                            newList = newList.subList(0, 2);
                        }
                        storiesBean.setReviews(newList);
                        storiesBean.setReviewCount(storiesBean.getReviewCount() + 1);
                        break;
                    }
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });

            }
        });

    }

    /**
     * Unlike the other review handlers, this one builds a fresh list with the new review first,
     * followed by every existing review, with no cap. For example, [r1, r2, r3] becomes [r0, r1,
     * r2, r3] and the count goes up by one. Instead of redrawing the adapter, it posts
     * callbackEvent.updata() to the handler; a null callback means nothing runs.
     */
    public static void handleReviewAnswerEvent(final PublishReviewEvent event, final AnswerDatailsAdapter adapter,
                                               final Handler handler, final ReviewAnswerEvent callbackEvent) {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                String storiesid = event.getStoriesid();
                final StoriesBean.ReviewsBean reviewsBean = event.getReviewsBean();
                List<StoriesBean> storiesList = adapter.getData();
                if (storiesList.size() <= 0) return;

                for (StoriesBean storiesBean : storiesList) {
                    if (storiesid.equals(storiesBean.getStoriesid())) {
                        List<StoriesBean.ReviewsBean> newList = new ArrayList<>();
                        List<StoriesBean.ReviewsBean> reviews = storiesBean.getReviews();
                        if (reviews == null) {
                            reviews = new ArrayList<>();
                        }
                        newList.add(reviewsBean);
                        newList.addAll(reviews);

                        storiesBean.setReviews(newList);
                        storiesBean.setReviewCount(storiesBean.getReviewCount() + 1);
                        break;
                    }
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callbackEvent != null)
                            callbackEvent.updata();
                    }
                });

            }
        });
    }

    /**
     * Removes the first review whose id is reviewid, at its current position in the adapter. A
     * review no longer in the list changes nothing.
     */
    public static void removeReview(final BaseQuickAdapter<StoriesBean.ReviewsBean, BaseViewHolder> adapter,
                                    final long reviewid) {
        List<StoriesBean.ReviewsBean> current = adapter.getData();
        for (int i = 0; i < current.size(); i++) {
            if (current.get(i).getReviewid() == reviewid) {
                // Only the first match is removed, and the search stops there.
                adapter.remove(i);
                break;
            }
        }
    }

    /**
     * Finds the first story with this id off the main thread, then removes it on the handler's
     * thread. A missing id, or a list with no adapter yet, changes nothing.
     */
    public static void deleteStories(final BaseQuickAdapter<StoriesBean, BaseViewHolder> adapter,
                                     final String storiesid, final Handler handler) {
        if (adapter == null) return;
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                List<StoriesBean> storiesList = adapter.getData();
                // Returns on the pool thread with nothing posted when the list is empty.
                if (storiesList.size() <= 0) return;
                int deleteIndex = -1;
                for (int i = 0; i < storiesList.size(); i++) {
                    StoriesBean storiesBean = storiesList.get(i);
                    if (storiesid.equals(storiesBean.getStoriesid())) {
                        deleteIndex = i;
                        break;
                    }
                }
                final int finalDeleteIndex = deleteIndex;
                // Only a found index is posted, so a missing story never reaches adapter.remove.
                if (deleteIndex == -1) return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.remove(finalDeleteIndex);
                    }
                });
            }
        });
    }

    /**
     * Removes every story from the same source as storiesBean. If the story has shop info,
     * matching is by shop number (type 3) and userno is ignored. Otherwise matching is by userno
     * (type 1), and only the top-level userno is compared.
     */
    public static void notLookPeople(final BaseQuickAdapter<StoriesBean, BaseViewHolder> adapter,
                                     final StoriesBean storiesBean, final Handler handler) {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                // 该人和商店的所有动态都不看
                long personUserno = 0;
                long shopno = 0;

                int type = 0;
                StoriesBean.ShopInfoBean shopInfoBean = storiesBean.getShopInfo();
                if (shopInfoBean != null) { // NOTE 双类型
                    shopno = shopInfoBean.getShopno();
                    type = 3;
                } else {
                    personUserno = storiesBean.getUserno();
                    type = 1;
                }

                List<StoriesBean> storiesBeanList = adapter.getData();
                // The list is scanned from the end, and each match posts its own remove. Handler
                // posts run in order, so higher indices are removed first and earlier removals do
                // not shift the indices still waiting. For example, matches at 4 and 1 run
                // remove(4) and then remove(1).
                for (int i = storiesBeanList.size() - 1; i >= 0; i--) {
                    StoriesBean bean = storiesBeanList.get(i);
                    switch (type) {
                        case 1: { // 个人
                            if (bean.getUserno() == personUserno) {
                                final int finalI = i;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.remove(finalI);
                                    }
                                });
                            }
                            break;
                        }
                        case 3: { // 商店
                            // shopInfoBean is reused here for each row's own shop info. A row
                            // without shop info never matches.
                            shopInfoBean = bean.getShopInfo();
                            if (shopInfoBean != null && shopInfoBean.getShopno() == shopno) {
                                final int finalI = i;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.remove(finalI);
                                    }
                                });
                            }
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Sets status 1 on the first story with this id and then posts a full redraw. If no story
     * matches, nothing is posted.
     */
    public static void auditPass(final BaseQuickAdapter<StoriesBean, BaseViewHolder> adapter, final String storiesid, final Handler handler) {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                List<StoriesBean> storiesList = adapter.getData();
                if (storiesList.size() <= 0) return;
                for (int i = 0; i < storiesList.size(); i++) {
                    StoriesBean storiesBean = storiesList.get(i);
                    if (storiesid.equals(storiesBean.getStoriesid())) {
                        storiesBean.setStatus(1);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();
                            }
                        });
                        break;
                    }
                }
            }
        });

    }

    /**
     * Same search as auditPass but sets status 0. An id not in the list posts nothing.
     */
    public static void auditRecall(final BaseQuickAdapter<StoriesBean, BaseViewHolder> adapter, final String storiesid, final Handler handler) {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                List<StoriesBean> storiesList = adapter.getData();
                if (storiesList.size() <= 0) return;
                for (int i = 0; i < storiesList.size(); i++) {
                    StoriesBean storiesBean = storiesList.get(i);
                    if (storiesid.equals(storiesBean.getStoriesid())) {
                        storiesBean.setStatus(0);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();
                            }
                        });
                        break;
                    }
                }
            }
        });

    }

    /**
     * Callback that handleReviewAnswerEvent runs on the handler's thread after the bean's reviews
     * and count have been updated.
     */
    public interface ReviewAnswerEvent {
        public void updata();
    }


    /**
     * Chooses summary text by story type. Types 0, 2 and 3 take the text of the first "t" content
     * item. Type 4 takes the description of the first "v" item. Type 1 takes the title. Any other
     * type gives "". A null or empty content list gives "" for every type, including type 1.
     */
    public static String getDescription(StoriesBean data) {
        String description = "";
        List<StoriesBean.ContentBean> contentBeanList = data.getContent();
        if (contentBeanList != null && !contentBeanList.isEmpty()) {
            switch (data.getType()){
                case 0:
                case 2:
                case 3:
                    for (StoriesBean.ContentBean bean : contentBeanList) {
                        if ("t".equals(bean.getType())) {
                            description = bean.getText();
                            break;
                        }
                    }
                    break;
                case 4:
                    for (StoriesBean.ContentBean bean : contentBeanList) {
                        if ("v".equals(bean.getType())) {
                            description = bean.getDescription();
                            break;
                        }
                    }
                    break;
                case 1:
                    description = data.getTitle();
                    break;
            }
        }
        // Values that StringUtils.isStringNull flags are returned untrimmed; all others are
        // trimmed.
        if (StringUtils.isStringNull(description)) return description;
        return description.trim();
    }
}
