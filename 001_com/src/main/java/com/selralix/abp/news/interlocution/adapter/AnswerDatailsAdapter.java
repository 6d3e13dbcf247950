/*
 * Backs a ViewPager in which each page shows one StoriesBean from dataList as a vertical
 * RecyclerView. Each page has a header with the author, follow button, likes, date, review count
 * and content blocks, then the story's reviews, then a load-finished footer. instantiateItem only
 * inflates the page views and records them in mapView under the page position. Nothing is bound
 * until updata is called for that position, which fills the header and builds a fresh review
 * adapter. Review paging, deletion and the follow state all read and write the beans inside
 * dataList, so that list is the state shared by pages, callbacks and the host activity.
 */
package com.selralix.abp.news.interlocution.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.my.main.MyModule;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.addarticle.act.ArticlePicListAct;
import com.selralix.abp.news.interlocution.act.AnswerDatailsAct;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.news.main.util.StoriesUtils;
import com.selralix.abp.news.secondhand.adapter.SecondHandDetailReviewAdapter;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.DateUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.widget.review.ReviewView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnswerDatailsAdapter extends PagerAdapter {
    /**
     * Pages that currently exist, keyed by pager position. Entries are added in instantiateItem
     * and removed in destroyItem, and every public update method checks this map first, so it does
     * nothing for a page that is not instantiated.
     */
    private final Map<Integer,ViewAdapter> mapView=new HashMap<>();
    /**
     * The list is stored by reference and getData returns that same list. Review loading and
     * deletion, and the follow callbacks, write into its beans.
     */
    private final List<StoriesBean> dataList;
    private final AnswerDatailsAct context;
    private final LayoutInflater layoutInflater;
    /**
     * Comment view owned by the host; here its count is updated only after one of the user's own
     * reviews is deleted.
     */
    ReviewView vReviewView;
    /**
     * May be null, in which case reply taps on reviews are ignored.
     */
    Event event;
    /**
     * Page size for review requests; a returned page shorter than this ends paging.
     */
    int PAGE_SIZE=20;
    public AnswerDatailsAdapter(AnswerDatailsAct context, List<StoriesBean> data, ReviewView vReviewView, Event event) {
        this.context = context;
        this.dataList = data;
        this.vReviewView=vReviewView;
        this.event=event;
        this.layoutInflater = LayoutInflater.from(context);

    }
    public List<StoriesBean> getData(){
        return dataList;
    }
    @Override
    public int getCount() {
        return dataList.size();
    }

    /**
     * Acts only on a live page. The header is bound before addRv, which attaches that header to
     * the new review adapter.
     */
    public void updata(boolean newRVData,int pos) {
        if(mapView.containsKey(pos)) {
            ViewAdapter viewAdapter = mapView.get(pos);
            initHeaderView(viewAdapter);
            addRv(viewAdapter,newRVData);
        }
    }
    /**
     * Position 1 is the first review row, because the header occupies adapter position 0.
     */
    public void scrollToPosition(int pos){
        if(mapView.containsKey(pos)) {
            mapView.get(pos).getMyRecyclerview().scrollToPosition(1);
        }
    }
    /**
     * Refreshes only the like count and icon from the bean, without rebinding the rest of the
     * header: getIsZaned of 0 shows public_unlike, and any other value shows public_like.
     */
    public void updataZan(int pos){
        if(mapView.containsKey(pos)) {
            StoriesBean snapDetail=dataList.get(pos);
            View viewView=mapView.get(pos).getHeaderView();
            TextView tvLike=viewView.findViewById(R.id.tvLike);
            ImageView ivLike=viewView.findViewById(R.id.ivLike);
            tvLike.setText("" + snapDetail.getZanCount());
            ivLike.setImageResource(snapDetail.getIsZaned() == 0 ? R.drawable.public_unlike : R.drawable.public_like);
        }
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Dropping the entry makes later updates for this position no-ops until the page is
        // instantiated again.
        mapView.remove(position);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        View rootView = layoutInflater.inflate(R.layout.answer_details_pager, null);
        RecyclerView myRecyclerview = rootView.findViewById(R.id.myRecyclerview);
        LinearLayoutManager llm=new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        myRecyclerview.setLayoutManager(llm);
        View headerView = View.inflate(context, R.layout.answer_details_head, null);
        View mFooterViewLoadFinish = View.inflate(context, R.layout.footer_long_video_detail, null);
        // The ViewAdapter keeps this position for its whole life, and callbacks created later use
        // it to index dataList.
        final ViewAdapter viewAdapter=new ViewAdapter(myRecyclerview,headerView,mFooterViewLoadFinish,position);
        // Replaces any stale entry for the same position before the new views are registered.
        mapView.remove(position);
        mapView.put(position,viewAdapter);
        // The page is added empty; its header and reviews appear only after updata is called for
        // this position.
        container.addView(rootView);
        return rootView;
    }
    /**
     * Builds a new review adapter over the bean's reviews list and swaps it onto the page's
     * RecyclerView, keeping the page's own header and footer views.
     */
    public  void addRv(ViewAdapter viewAdapter,boolean newRVData) {
        // Ensures the bean holds a non-null reviews list, so the adapter, paging and deletion all
        // share and append to that one list.
        if (dataList.get(viewAdapter.getPos()).getReviews() == null || dataList.get(viewAdapter.getPos()).getReviews().size() <= 0) {
            List<StoriesBean.ReviewsBean> reviewsBeans = new ArrayList<>();
            dataList.get(viewAdapter.getPos()).setReviews(reviewsBeans);
        }
        final SecondHandDetailReviewAdapter adapter = new SecondHandDetailReviewAdapter(context, dataList.get(viewAdapter.getPos()).getReviews());
        // A tvReply tap deletes the review when it was written by the signed-in user; for any
        // other author it asks Event to open a reply input for that review.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (view.getId() == R.id.tvReply) {
                // The bounds are checked again because the lists may have changed since the row
                // was bound.
                if (viewAdapter.getPos() < dataList.size() && (position < dataList.get(viewAdapter.getPos()).getReviews().size())) {
                    StoriesBean.ReviewsBean item = dataList.get(viewAdapter.getPos()).getReviews().get(position);
                    if(MyPreferences.getUserNo()==item.getReviewuser().getUserno()){
                        Map<String, Object> params=new HashMap<>();
                        ArrayList<String> ids=new ArrayList<>();
                        ids.add(String.valueOf(item.getReviewid()));
                        // The delete request takes a list of review ids as strings, and here it
                        // holds exactly one.
                        params.put("reviewids", ids);
                        StoriesModule.getInstance().deleteReview(params, new StoriesModule.DeleteReviewCallback() {
                            @Override
                            public void onSuccess() {
                                // Removes the item whose review id matches, at its current position.
                                StoriesUtils.removeReview(adapter, item.getReviewid());
                                // After the row is removed, the stored count is decremented and
                                // pushed to both the header text and the ReviewView, so the bean
                                // and both views show the same number.
                                dataList.get(viewAdapter.getPos()).setReviewCount(dataList.get(viewAdapter.getPos()).getReviewCount()-1);
                                ((TextView) viewAdapter.getHeaderView().findViewById(R.id.tvReviews)).setText(String.format(StringUtils.getString(R.string.Place_PlaceList_Comment),dataList.get(viewAdapter.getPos()).getReviewCount()));
                                vReviewView.setCommentCount(dataList.get(viewAdapter.getPos()).getReviewCount());
                            }

                            @Override
                            public void onFail() {

                            }
                        });
                    }else {
                        long reviewId = item.getReviewid();
                        long replyUserno = item.getReviewuser().getUserno();
                        String replyNickname = item.getReviewuser().getNickname();
                        String replyUseravatar = item.getReviewuser().getAvatar();

                        if (event != null) {
                            event.inputDialogFragment(dataList.get(viewAdapter.getPos()).getStoriesid(), reviewId, replyUserno, replyNickname, replyUseravatar);
                        }
                    }
                }
            }
        });
        final View mFooterViewLoadFinish=viewAdapter.getmFooterViewLoadFinish();
        final RecyclerView myRecyclerview=viewAdapter.getMyRecyclerview();
        final View headerView=viewAdapter.getHeaderView();
        // The old adapter gives up the shared header and footer views before the new adapter adds
        // them, because an Android View can have only one parent at a time.
        if (myRecyclerview.getAdapter() != null && (myRecyclerview.getAdapter() instanceof SecondHandDetailReviewAdapter)) {
            SecondHandDetailReviewAdapter adapterOld = (SecondHandDetailReviewAdapter) myRecyclerview.getAdapter();
            adapterOld.removeAllFooterView();
            adapterOld.removeAllHeaderView();
            myRecyclerview.setAdapter(null);
        }
        adapter.removeAllHeaderView();
        adapter.removeAllFooterView();
        adapter.addHeaderView(headerView);
        adapter.addFooterView(mFooterViewLoadFinish);
        myRecyclerview.setAdapter(adapter);
        // For example, a reviewCount of 25 with 20 loaded keeps paging on, while a count of 20
        // with 20 loaded, or any count at or below the loaded size, ends paging and shows the
        // finish footer.
        if (dataList.get(viewAdapter.getPos()).getReviewCount() <= dataList.get(viewAdapter.getPos()).getReviews().size()) {
            adapter.loadMoreEnd(true);
            mFooterViewLoadFinish.setVisibility(View.VISIBLE);
        } else {
            mFooterViewLoadFinish.setVisibility(View.GONE);
            adapter.loadMoreComplete();
            // Later pages are fetched by requestReviewData when the list is scrolled to its end.
            adapter.setOnLoadMoreListener(() -> requestReviewData(adapter,viewAdapter), myRecyclerview);
        }
        // With newRVData the adapter is reset to the bean's reviews, and the list is then scrolled
        // so that the first review sits just below the header.
        if(newRVData){
            adapter.setNewData(dataList.get(viewAdapter.getPos()).getReviews());
        }
        if (newRVData){
            myRecyclerview.scrollToPosition(1);
        }
    }
    /**
     * Appends the next page to the bean's reviews list, which is the same list the adapter shows,
     * and then refreshes the whole adapter.
     */
    private void requestReviewData(SecondHandDetailReviewAdapter adapter, ViewAdapter viewAdapter) {
        Map<String, Object> params = getObjectMap(viewAdapter);
        StoriesModule.getInstance().storiesReviewList(params, new StoriesModule.ReviewListCallBack() {

            @Override
            public void onFail() {
                // On failure only the load-more state changes; the list keeps what it already had.
                adapter.loadMoreFail();
            }

            @Override
            public void onSuccess(List<StoriesBean.ReviewsBean> reviewList, int reviewCount) {
                adapter.loadMoreComplete();
                if (reviewList != null && !reviewList.isEmpty()) {
                    dataList.get(viewAdapter.getPos()).getReviews().addAll(reviewList);
                }
                adapter.notifyDataSetChanged();
                // With PAGE_SIZE 20, a page of 20 leaves paging open, while a page of 7, an empty
                // page or null ends paging and shows the finish footer.
                if (reviewList == null || reviewList.isEmpty() || reviewList.size() < PAGE_SIZE) {
                    adapter.loadMoreEnd(true);
                    viewAdapter.getmFooterViewLoadFinish().setVisibility(View.VISIBLE);
                } else {
                    viewAdapter.getmFooterViewLoadFinish().setVisibility(View.GONE);
                    adapter.loadMoreComplete();
                }
            }
        });
    }
    /**
     * Paging uses a time cursor: "before" carries the createtime of the last loaded review,
     * together with the story id and a limit of PAGE_SIZE.
     */
    private Map<String, Object> getObjectMap(ViewAdapter viewAdapter) {
        List<StoriesBean.ReviewsBean> reviewsBeans = dataList.get(viewAdapter.getPos()).getReviews();
        long storyMoment = 0;
        if (reviewsBeans != null && !reviewsBeans.isEmpty()) {
            storyMoment = reviewsBeans.get(reviewsBeans.size() - 1).getCreatetime();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("storiesid", dataList.get(viewAdapter.getPos()).getStoriesid());
        params.put("limit", PAGE_SIZE);
        // With no reviews loaded, or a last createtime of 0, "before" is left out so that the
        // first page is requested.
        if (storyMoment != 0) params.put("before", storyMoment);
        return params;
    }
    /**
     * Fills the header from the bean at the page's position and wires its like, follow, author and
     * content-image clicks.
     */
    private void initHeaderView(ViewAdapter viewAdapter) {
        View headerView= viewAdapter.getHeaderView();

        final TextView focusOn = headerView.findViewById(R.id.focusOn);
        ImageView userPortrait = headerView.findViewById(R.id.userPortrait);
        ImageView vipIcon = headerView.findViewById(R.id.vipIcon);
        TextView userName = headerView.findViewById(R.id.userName);
        TextView timeTv = headerView.findViewById(R.id.timeTv);

        TextView tvLike = headerView.findViewById(R.id.tvLike);
        ImageView ivLike = headerView.findViewById(R.id.ivLike);
        LinearLayout zanLay=headerView.findViewById(R.id.zanLay);
        LinearLayout userLay = headerView.findViewById(R.id.userLay);
        TextView tvReviews = headerView.findViewById(R.id.tvReviews);
        RecyclerView contentRV = headerView.findViewById(R.id.contentRV);
        StoriesBean storiesBean = dataList.get(viewAdapter.getPos());

        String avatar = storiesBean.getAvatar();
        // Unless StringUtils.isStringNull rejects it, a non-empty avatar is trimmed and given the
        // default image host prefix when it lacks "http". An 80x80 fill resize and webp query is
        // then appended, joined with & if the path already has ? and with ? otherwise.
        if(!StringUtils.isStringNull(avatar)){
            if (TextUtils.isEmpty(avatar)) {
                avatar = "";
            }else{
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(avatar.trim().contains("http")?"":"http://p.imagehost.example/").append(avatar.trim())
                        .append(avatar.contains("?")?"&":"?").append("x-oss-process=image/resize,m_fill,w_80,h_80/format,webp");
                avatar = stringBuilder.toString();
            }
        }
        // showVip is given the raw avatar, not the rewritten URL.
        Utility.showVip(vipIcon,storiesBean.getAvatar());
        Glide.with(userPortrait).load(avatar).timeout(30000).placeholder(R.drawable.default_account).error(R.drawable.default_account).into(userPortrait);
        userName.setText(storiesBean.getNickname());

        // The follow button is hidden on the signed-in user's own story. Otherwise, a subscribed
        // value of 0 or less shows the follow style and any higher value shows the followed style.
        if (storiesBean.getUserno() == MyPreferences.getUserNo()){
            focusOn.setVisibility(View.GONE);
        }else {
            focusOn.setVisibility(View.VISIBLE);
            if (storiesBean.getSubscribed() <= 0) {
                focusOn.setBackgroundResource(R.drawable.common_orange_norma);
                focusOn.setText(focusOn.getContext().getString(R.string.Mine_Focus_Concern));
            } else {
                focusOn.setBackgroundResource(R.drawable.shape_progressbar_bg);
                focusOn.setText(focusOn.getContext().getString(R.string.Focus_Main_Concern));
            }
        }
        tvLike.setText(""+storiesBean.getZanCount());
        ivLike.setImageResource(storiesBean.getIsZaned() == 0? R.drawable.public_unlike : R.drawable.public_like);
        timeTv.setText(DateUtils.formatDateToYyyyMmDd(storiesBean.getCreatetime()));
        tvReviews.setText(String.format(StringUtils.getString(R.string.Place_PlaceList_Comment),storiesBean.getReviewCount()));
        // Content blocks are bound only when present, and tapping a block of type "i" opens the
        // image viewer.
        if(storiesBean.getContent()!=null&&!storiesBean.getContent().isEmpty()){
            contentRV.setLayoutManager(new LinearLayoutManager(context));
            AnswerDatailsContentAdapter adapter = new AnswerDatailsContentAdapter(storiesBean.getContent());
            contentRV.setAdapter(adapter);
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                if(storiesBean.getContent().size()>position){
                    StoriesBean.ContentBean contentBean = storiesBean.getContent().get(position);
                    if(contentBean!=null&&contentBean.getType().equals("i")){
                        showImage(position,storiesBean.getContent());
                    }
                }
            });
        }
        zanLay.setOnClickListener(view -> zanClick(ivLike,storiesBean));
        // MyModule decides whether the tap follows or unfollows. Its two success callbacks set the
        // bean's subscribed flag to 1 or 0 and restyle the button to match, so a later rebind
        // shows the same state.
        focusOn.setOnClickListener(v ->  MyModule.getInstance().subscribeUser(storiesBean.getUserno(),new MyModule.SubscribeUserCallBack(){

            @Override
            public void onSubscribeSuccess() {
                dataList.get(viewAdapter.getPos()).setSubscribed(1);
                focusOn.setBackgroundResource(R.drawable.shape_progressbar_bg);
                focusOn.setText(focusOn.getContext().getString(R.string.Focus_Main_Concern));
            }

            @Override
            public void onCancelSuccess() {
                dataList.get(viewAdapter.getPos()).setSubscribed(0);
                focusOn.setBackgroundResource(R.drawable.common_orange_norma);
                focusOn.setText(focusOn.getContext().getString(R.string.Mine_Focus_Concern));
            }

            @Override
            public void onFail() {

            }
        } ));
        userLay.setOnClickListener(view -> goToPersonalPage(storiesBean));
    }
    /**
     * Only image blocks go into the viewer's list, so the tapped content position is mapped to its
     * index among the images. For example, blocks text, image, text, image with pos 3 give two
     * images and INDEX 1.
     */
    private void showImage(int pos, List<StoriesBean.ContentBean> contentBeans) {
        List<LocalMedia> images = new ArrayList<>();
        int index=0;
        for (int i = 0; i < contentBeans.size(); i++) {
            StoriesBean.ContentBean contentBean = contentBeans.get(i);
            if (contentBean != null) {
                if(contentBean.getType().equals("i")){
                    if(i==pos){
                        index=images.size();
                    }
                    LocalMedia info = new LocalMedia();
                    info.setPath(contentBean.getUrl());
                    images.add(info);
                }
            }
        }
        Intent intent=new Intent(context, ArticlePicListAct.class);
        intent.putExtra("URLS", (Serializable) images);
        intent.putExtra("INDEX", index);
        intent.putExtra("tags",false);
        context.startActivity(intent);
    }
    /**
     * Opens the author's profile with the user number passed as a string under "id".
     */
    private void goToPersonalPage(StoriesBean storiesBean) {
        Intent intent=new Intent(context, CenterAct.class);
        Bundle bundle = new Bundle();
        bundle.putString("id",""+storiesBean.getUserno());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    /**
     * Hands the current like state and the icon to StoriesUtils; this method does not touch the
     * like count text.
     */
    public void zanClick(ImageView ivLike,StoriesBean storiesBean) {
        StoriesUtils.zanStories(storiesBean.getStoriesid(),storiesBean.getIsZaned(),ivLike);
    }
    @Override
    public boolean isViewFromObject(View v, Object obj) {
        // Each page's key object is its root view, which is what instantiateItem returns.
        return v == obj;
    }
    /**
     * Holds the views of one page. pos is fixed at creation, and every callback uses it to find
     * the page's bean in dataList.
     */
    public static class ViewAdapter{
        RecyclerView myRecyclerview;
        View headerView;
        View mFooterViewLoadFinish;
        int pos;
        public ViewAdapter(RecyclerView myRecyclerview, View headerView, View mFooterViewLoadFinish,int pos) {
            this.myRecyclerview=myRecyclerview;
            this.headerView=headerView;
            this.mFooterViewLoadFinish=mFooterViewLoadFinish;
            this.pos=pos;
        }

        public int getPos() {
            return pos;
        }

        public View getmFooterViewLoadFinish() {
            return mFooterViewLoadFinish;
        }

        public RecyclerView getMyRecyclerview() {
            return myRecyclerview;
        }

        public View getHeaderView() {
            return headerView;
        }
    }
    /**
     * Implemented by the host to open a reply input for a review, given the story id, the review
     * id and the reply author's number, nickname and avatar.
     */
    public interface Event{
        void inputDialogFragment(String storiesID,long reviewid,long replyUserno,String replyNickname,String replyUseravatar);
    }
}
