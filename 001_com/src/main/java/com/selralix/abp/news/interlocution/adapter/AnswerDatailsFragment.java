/*
 * Shows one answer, a StoriesBean, in a page. onCreateView builds a vertical RecyclerView of the
 * answer's reviews and adds a header built by initHeaderView. The header shows the author's
 * avatar, VIP icon and name, a follow button, the like count and icon, the time, the review count
 * and the answer's content list. Taps on the header go to StoriesUtils for likes, MyModule for
 * following, and CenterAct for the author's profile. Both fields are set only by the two-argument
 * constructor, which newInstance uses, and onCreateView reads storiesBean, so it needs that path.
 */
package com.selralix.abp.news.interlocution.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.my.main.MyModule;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.interlocution.act.AnswerDatailsAct;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.util.StoriesUtils;
import com.selralix.abp.news.secondhand.adapter.SecondHandDetailReviewAdapter;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.preferences.AppCache;
import com.selralix.util.DateUtils;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class AnswerDatailsFragment extends Fragment {

    private AnswerDatailsAct context;
    private StoriesBean storiesBean;

    public static AnswerDatailsFragment newInstance(StoriesBean storiesBean, AnswerDatailsAct context) {
       AnswerDatailsFragment fragment = new AnswerDatailsFragment(storiesBean,context);
        return fragment;
    }

    /**
     * Leaves storiesBean and context null; only the two-argument constructor fills them.
     */
    public AnswerDatailsFragment() {
        super();
    }

    @SuppressLint("ValidFragment")
    public AnswerDatailsFragment(StoriesBean storiesBean, AnswerDatailsAct context) {
        super();
        this.storiesBean = storiesBean;
        this.context = context;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
    SecondHandDetailReviewAdapter adapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.answer_details_pager, container, false);
        RecyclerView recyclerView=rootView.findViewById(R.id.myRecyclerview);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(Global.CONTEXT);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        View headerView=View.inflate(context,R.layout.answer_details_head,null);
        initHeaderView(headerView);
        // Starts as an empty list, so the review adapter gets an empty list rather than null when
        // the answer has no reviews.
        List data=new ArrayList<>();
        if (storiesBean.getReviews()!=null&&storiesBean.getReviews().size()>0){
            data = storiesBean.getReviews();
        }
        adapter = new SecondHandDetailReviewAdapter(context, data);
        recyclerView.setAdapter(adapter);
        // Clears any headers first, so a repeated call leaves exactly one header above the
        // reviews.
        adapter.removeAllHeaderView();
        adapter.addHeaderView(headerView);
        return rootView;
    }
    private MyModule.SubscribeUserCallBack subscribeUserCallBack= new MyModule.SubscribeUserCallBack() {
        @Override
        public void onSubscribeSuccess() {

        }

        @Override
        public void onCancelSuccess() {

        }

        @Override
        public void onFail() {

        }
    };

    private void initHeaderView(View view ){
        TextView focusOnTv=view.findViewById(R.id.focusOn);
        SimpleDraweeView userPortraitIv=view.findViewById(R.id.userPortrait);
        ImageView vipIconIv=view.findViewById(R.id.vipIcon);
        TextView userNameTv=view.findViewById(R.id.userName);
        TextView timeTv=view.findViewById(R.id.timeTv);
        TextView likeCountTv=view.findViewById(R.id.tvLike);
        ImageView ivLike=view.findViewById(R.id.ivLike);
        LinearLayout zanLay=view.findViewById(R.id.zanLay);
        LinearLayout userLay=view.findViewById(R.id.userLay);
        TextView reviewsTv=view.findViewById(R.id.tvReviews);
        RecyclerView contentRv=view.findViewById(R.id.contentRV);

        // Held in a final local so the anonymous click listeners below can capture it.
        final StoriesBean mStoriesBean=storiesBean;
        String avatarUrl=mStoriesBean.getAvatar(),imageUrl;
        // A non-empty avatar URL is turned into an 80 by 80 request through getImageWH; a null or
        // empty value is passed to the display call unchanged.
        if (!StringUtils.isStringNull(avatarUrl)) {
            imageUrl=DisPlayImageOption.getInstance().getImageWH(avatarUrl,80,80);
        }else
            imageUrl=avatarUrl;
        Utility.showVip(vipIconIv,mStoriesBean.getAvatar());
        DisplayImage.getInstance().displayAvatarImage(userPortraitIv, imageUrl);

        userNameTv.setText(mStoriesBean.getNickname());
        // The viewer's own answer hides the follow button entirely.
        if (mStoriesBean.getUserno() == AppCache.getInstance().getUserno()) {
            focusOnTv.setVisibility(View.GONE);
        } else {
            // A negative subscribed value gets the orange background and the Mine_Focus_Concern
            // text; zero or more gets the other style and text.
            if (mStoriesBean.getSubscribed() < 0) {
                focusOnTv.setBackgroundResource(R.drawable.common_orange_norma);
                focusOnTv.setText(StringUtils.getString(R.string.Mine_Focus_Concern));
            } else {
                focusOnTv.setBackgroundResource(R.drawable.shape_progressbar_bg);
                focusOnTv.setText(StringUtils.getString(R.string.Focus_Main_Concern));
            }

        }
        // Concatenating with an empty string makes the count text, since setText with a bare int
        // would be read as a string resource id.
        likeCountTv.setText(""+mStoriesBean.getZanCount());
        // An isZaned of 0 shows the unliked icon; any other value shows the liked icon.
        ivLike.setImageResource(mStoriesBean.getIsZaned() == 0 ? R.drawable.public_unlike : R.drawable.public_like);

        timeTv.setText(DateUtils.dateLongToStr(mStoriesBean.getCreatetime()));
        // The review count is formatted into the localized comment string resource.
        reviewsTv.setText(String.format(StringUtils.getString(R.string.Place_PlaceList_Comment), mStoriesBean.getReviewCount()));
        // The content list gets an adapter only when non-empty; otherwise contentRv stays without
        // one and shows nothing.
        if (mStoriesBean.getContent()!=null&&mStoriesBean.getContent().size()>0){
            contentRv.setLayoutManager(new LinearLayoutManager(context));
            contentRv.setAdapter(new AnswerDatailsContentAdapter(mStoriesBean.getContent()));
        }
        zanLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the answer id, its current like state and the icon to
                // StoriesUtils.zanStories, which gets the view it may update.
                zanClick(ivLike,mStoriesBean);
            }
        });
        focusOnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks MyModule to subscribe to the author by user number, with the callback field
                // above.
                MyModule.getInstance().subscribeUser(mStoriesBean.getUserno(),subscribeUserCallBack);
            }
        });
        userLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPersonalPage( mStoriesBean);
            }
        });
    }

    private void goToPersonalPage(StoriesBean shopCommentBean){
        Intent intent = new Intent(context, CenterAct.class);
        Bundle bundle = new Bundle();
        // CenterAct receives the author's user number as a String under the key "id".
        bundle.putString("id", shopCommentBean.getUserno()+"");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public  void zanClick(final ImageView ivZan,StoriesBean bean) {
        StoriesUtils.zanStories(bean.getStoriesid(), bean.getIsZaned(), ivZan);
    }
}
