/*
 * Binds the special rows of a stories list: a horizontal strip of recommended users, strips of
 * nearby places and nearby shops, and an advert row showing an image or a video. The convert
 * methods take the row's view holder and item, and the list adapter given to the constructor is
 * asked back for video heights and for removing the recommend row. Each strip keeps one inner
 * adapter in a field, built on its first bind with its click listener and only refilled through
 * setNewData after that. Clicks open other screens through mContext, and the recommend strip tells
 * the list adapter when it becomes empty so the whole row can go.
 */
package com.selralix.abp.news.main.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.find.fishfield.act.FishFieldMainActivity;
import com.selralix.abp.find.main.act.NewAreaHomeAct;
import com.selralix.abp.find.areaquery.model.AreaNearHomeBean;
import com.selralix.abp.find.merchant.act.MerchantMainAct;
import com.selralix.abp.my.main.MyModule;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.main.act.RecommendSubscribeAct;
import com.selralix.abp.news.main.adapter.NearbyPlaceAdapter;
import com.selralix.abp.news.main.adapter.NearbyShopAdapter;
import com.selralix.abp.news.main.adapter.RecommendAdapter;
import com.selralix.abp.news.main.adapter.StoriesAdapterList;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.news.main.view.AdTextView;
import com.selralix.library.ad.util.GotoAdDetails;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.statistics.UmengEventUtils;

public class StoriesUtil {
    private static final String TAG = "StoriesUtil";

    /**
     * mContext and mActivity hold the same Activity from the constructor; the ad click handler
     * passes it on as an Activity.
     */
    private Context mContext;
    private Activity mActivity;
    /**
     * Each of these adapters is created on the first bind of its row type and then reused, so
     * later binds only pass in fresh data.
     */
    private RecommendAdapter recommendAdapter;
    private NearbyPlaceAdapter nearbyPlaceAdapter;
    private NearbyShopAdapter nearbyShopAdapter;

    private StoriesAdapterList mStoriesAdapterList;

    public StoriesUtil(StoriesAdapterList storiesAdapterList, Activity activity) {
        mStoriesAdapterList = storiesAdapterList;
        mContext = activity;
        mActivity = activity;
    }

    /**
     * 有可能会被多次调用，刷新时
     *
     * @param helper
     * @param item
     */
    public void convertRecommend(BaseViewHolder helper, final StoriesBean item) {
        // Only the first call builds the adapter and wires its listeners. Later calls on refresh
        // just swap in the new recommend list; a new row view gets the adapter and show-all click.
        if (recommendAdapter == null) {
            recommendAdapter = new RecommendAdapter(item.getRecommend());
            recommendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                    // The bean is captured now because the delete and subscribe calls finish
                    // later, when the list may have shifted; removeItem then finds it again with
                    // indexOf instead of reusing position.
                    final StoriesBean.RecommendBean recommendBean = (StoriesBean.RecommendBean) recommendAdapter.getData().get(position);
                    switch (view.getId()) {
                        case R.id.rlAvatar:
                        case R.id.tvName:
                            long userno = ((StoriesBean.RecommendBean) recommendAdapter.getData().get(position)).getUserno();
                            Intent intent = new Intent(mContext, CenterAct.class);
                            Bundle bundle = new Bundle();
                            // The profile screen takes the user number as a string under the key
                            // id.
                            bundle.putString("id", userno + "");
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                            break;
                        case R.id.btClose:
                            // The user is dropped from the strip only after the server call
                            // reports success; on failure the entry stays and an error is logged.
                            StoriesModule.getInstance().deleteRecommend(recommendBean.getUserno(), new StoriesModule.DeleteRecommendCallBack() {
                                @Override
                                public void onSuccess() {
                                    removeItem(recommendAdapter.getData().indexOf(recommendBean));
                                }

                                @Override
                                public void onFail() {
                                    Loger.e(TAG, "deleteRecommend fail.");
                                }
                            });
                            break;
                        case R.id.btSubscribe:
                            // Users already flagged 1 get no action on click; a successful
                            // subscribe sets the flag, redraws, then removes the user from the
                            // strip.
                            if (recommendBean.getIsSubscribe() != 1) {
                                MyModule.getInstance().subscribeUser(recommendBean.getUserno(), new MyModule.SubscribeUserCallBack() {
                                    @Override
                                    public void onSubscribeSuccess() {
                                        recommendBean.setIsSubscribe(1);
                                        recommendAdapter.notifyDataSetChanged();
                                        removeItem(recommendAdapter.getData().indexOf(recommendBean));
                                    }

                                    @Override
                                    public void onCancelSuccess() {
                                    }

                                    @Override
                                    public void onFail() {
                                        Loger.e(TAG, "subscribeUser fail.");
                                    }
                                });
                            }
                            break;
                    }
                }

                private void removeItem(int position) {
                    // indexOf returns -1 when the bean is no longer in the list, for example after
                    // an earlier callback removed it, and that case is ignored.
                    if (position < 0) {
                        return;
                    }
                    recommendAdapter.remove(position);
                    // When the last recommended user goes, the list adapter is asked to drop the
                    // whole recommend row rather than show an empty strip.
                    if (recommendAdapter.getData().size() == 0) {
                        mStoriesAdapterList.removeRecommendItem();
                    }
                }
            });
        } else {
            recommendAdapter.setNewData(item.getRecommend());
        }
        RecyclerView rvRecommend = helper.getView(R.id.rvRecommend);
        // The identity check skips setting a new layout manager and adapter on a view that already
        // holds this adapter, so its horizontal scroll is not reset on every bind.
        if (rvRecommend.getAdapter() != recommendAdapter) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvRecommend.setLayoutManager(layoutManager);
            rvRecommend.setAdapter(recommendAdapter);
            //show all
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, RecommendSubscribeAct.class);
                    mContext.startActivity(intent);
                }
            };
            helper.getView(R.id.tvShowAll).setOnClickListener(onClickListener);
        }
    }

    public void convertNearbyPlace(BaseViewHolder helper, final StoriesBean item) {
        if (nearbyPlaceAdapter == null) {
            nearbyPlaceAdapter = new NearbyPlaceAdapter(item.getNearbyPlace());
            nearbyPlaceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The place screen gets type place, the hasc value under id and the numeric
                    // place id as a string under string.
                    AreaNearHomeBean.NearbyPlace bean = (AreaNearHomeBean.NearbyPlace) nearbyPlaceAdapter.getData().get(position);
                    //跳转到钓点主页
                    Intent intent = new Intent(mContext, NewAreaHomeAct.class);
                    intent.putExtra("type", "place");
                    intent.putExtra("id", bean.getHasc());
                    intent.putExtra("string", String.valueOf(bean.getId()));
                    mContext.startActivity(intent);
                }
            });
        } else {
            nearbyPlaceAdapter.setNewData(item.getNearbyPlace());
        }
        RecyclerView rvNearbyPlace = helper.getView(R.id.rvNearbyPlace);
        // Same identity check as the recommend strip: the layout manager and adapter are set only
        // on a view that does not yet hold this adapter.
        if (rvNearbyPlace.getAdapter() != nearbyPlaceAdapter) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvNearbyPlace.setLayoutManager(layoutManager);
            rvNearbyPlace.setAdapter(nearbyPlaceAdapter);
        }
        // Unlike the adapter, this listener is set on every bind because it closes over the
        // current item; the more link logs PLACE_MORE and opens FishFieldMainActivity with that
        // item's hasc under id.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengEventUtils.onEvent("PLACE_MORE");
                Intent intent = new Intent(mContext, FishFieldMainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", item.getHasc());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        };
        helper.getView(R.id.tvMore).setOnClickListener(onClickListener);
    }

    public void convertNearbyShop(BaseViewHolder helper, final StoriesBean item) {
        if (nearbyShopAdapter == null) {
            nearbyShopAdapter = new NearbyShopAdapter(item.getNearbyShop());
            nearbyShopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    AreaNearHomeBean.NearbyShop bean = (AreaNearHomeBean.NearbyShop) nearbyShopAdapter.getData().get(position);
                    // A shop opens on its owner's profile screen, with the user number as a string
                    // under id and the shop number as a long under ShopNo.
                    Intent intent = new Intent(mContext, CenterAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", String.valueOf(bean.getUserno()));
                    bundle.putLong("ShopNo", bean.getShopno());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        } else {
            nearbyShopAdapter.setNewData(item.getNearbyShop());
        }
        RecyclerView rvNearbyShop = helper.getView(R.id.rvNearbyShop);
        if (rvNearbyShop.getAdapter() != nearbyShopAdapter) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvNearbyShop.setLayoutManager(layoutManager);
            rvNearbyShop.setAdapter(nearbyShopAdapter);
        }
        // Set again on each bind for the same reason as in the place strip: the handler reads hasc
        // from this item, logs SHOP_MORE and opens MerchantMainAct.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengEventUtils.onEvent("SHOP_MORE");
                Intent intent = new Intent(mContext, MerchantMainAct.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", item.getHasc());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        };
        helper.getView(R.id.tvMore).setOnClickListener(onClickListener);
    }

    public void convertAd(BaseViewHolder helper, StoriesBean item) {
        final StoriesBean.StoriesAdBean adBean = item.getStoriesAd();
        // With no ad bean nothing is bound, so the row keeps whatever it showed before.
        if (adBean != null) {
            String type = adBean.getType();
            // Type i shows the image view and v the video player; any other value hides both while
            // the title and click are still bound.
            if (type.equals("i")) {
                helper.setVisible(R.id.ivImage, true).setVisible(R.id.vpVideo, false);
                SimpleDraweeView ivImage = helper.getView(R.id.ivImage);
                String url = adBean.getUrl();
                if (!StringUtils.isStringNull(url)) {
                    // The height follows the width and height read from the URL by getOldImageWH,
                    // at full screen width, capped at IMAGE_OR_VIDEO_MAX_HEIGHT; for example,
                    // 1000x500 on a 1080-pixel screen gives scale 2.0 and height 540, kept if
                    // below the cap.
                    int[] wh = DisPlayImageOption.getOldImageWH(url);
                    float wScale = wh[0] * 1.0f;
                    float hScale = wh[1] * 1.0f;
                    float scale = wScale / hScale;
                    int vpHeight = (int) (Global.screenWidth / scale);
                    ViewGroup.LayoutParams layoutParams = ivImage.getLayoutParams();
                    if (vpHeight >= StoriesAdapterList.IMAGE_OR_VIDEO_MAX_HEIGHT) {
                        layoutParams.height = StoriesAdapterList.IMAGE_OR_VIDEO_MAX_HEIGHT;
                    } else {
                        layoutParams.height = vpHeight;
                    }
                    ivImage.setLayoutParams(layoutParams);
                    // The image is requested at screen width, with 0 passed as the height to
                    // getImageWH.
                    String strUrl = DisPlayImageOption.getInstance().getImageWH(url, Global.screenWidth, 0);
                    DisplayImage.getInstance().displayNetworkImage(ivImage, strUrl);
                } else {
                    // An empty URL shows the built-in no-picture image and leaves the height as it
                    // was.
                    DisplayImage.getInstance().displayResImage(ivImage, R.drawable.pictures_no);
                }
            } else if (type.equals("v")) {
                helper.setVisible(R.id.ivImage, false).setVisible(R.id.vpVideo, true);
                JCVideoPlayerStories vpVideo = helper.getView(R.id.vpVideo);
                ViewGroup.LayoutParams layoutParams = vpVideo.getLayoutParams();
                // The placeholder goes in first, so a recycled player stops showing the previous
                // ad's thumbnail before the network one loads.
                DisplayImage.getInstance().displayResImage(vpVideo.ivThumb, R.drawable.pictures_no);
                String sVid = String.valueOf(adBean.getVid());
                // The video id is stored as the view tag and is also the key used to look up a
                // stored height on the list adapter.
                vpVideo.setTag(sVid);

                String thumb = adBean.getThumb();
                if (!StringUtils.isStringNull(thumb)) {
                    Loger.i(TAG, "thumb : " + thumb);
                    String url = DisPlayImageOption.getInstance().getImageWH(thumb, Global.screenWidth, 0);
                    DisplayImage.getInstance().displayNetworkImage(vpVideo.ivThumb, url);

                    // A height already stored on the list adapter for this video id wins; only
                    // when none is stored is it worked out from the thumbnail ratio, with the same
                    // cap as images.
                    Integer videoHeight = mStoriesAdapterList.getVideoHeight(sVid);
                    if (videoHeight != null) {
                        layoutParams.height = videoHeight;
                    } else {
                        int[] wh = DisPlayImageOption.getOldImageWH(thumb);
                        float wScale = wh[0] * 1.0f;
                        float hScale = wh[1] * 1.0f;
                        float scale = wScale / hScale;
                        int vpHeight = (int) (Global.screenWidth / scale);
                        Loger.i(TAG, "thumb vpHeight : " + vpHeight);
                        if (vpHeight >= StoriesAdapterList.IMAGE_OR_VIDEO_MAX_HEIGHT) {
                            layoutParams.height = StoriesAdapterList.IMAGE_OR_VIDEO_MAX_HEIGHT;
                        } else {
                            layoutParams.height = vpHeight;
                        }
                    }
                }
            } else {
                helper.setVisible(R.id.ivImage, false).setVisible(R.id.vpVideo, false);
            }

            AdTextView tvTitle = helper.getView(R.id.tvTitle);
            String name = adBean.getName();
            // A null or empty name clears the title so a recycled row does not keep an earlier
            // ad's text.
            if (!StringUtils.isStringNull(name)) {
                tvTitle.setText(name);
            } else {
                tvTitle.setText("");
            }
            // The whole row opens the ad target through GotoAdDetails, passing the href type,
            // href, story id and story type along with the Activity.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GotoAdDetails.gotoAct(adBean.getHrefType(), adBean.getHref(), adBean.getStoriesId(),
                            adBean.getStoriesType(), mActivity);
                }
            });
        }
    }

}
