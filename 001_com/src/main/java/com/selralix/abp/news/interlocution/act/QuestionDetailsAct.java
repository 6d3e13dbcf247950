/*
 * Shows one question with its answers. It reads the question id from the launch extras, fetches
 * the question and a first page of answers, and renders the question in a list header above the
 * answers. The adapter wraps the activity's own answer list, so every path that changes it
 * (paging, pull-to-refresh, local broadcasts and bus events) mutates that list in place and then
 * notifies the adapter. Each successful reply replaces the stored response object, which the
 * answer buttons and the delete handler read later. The receiver and the bus subscription are
 * registered in init and released in onDestroy.
 */
package com.selralix.abp.news.interlocution.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.selralix.R;
import com.selralix.abp.news.addarticle.act.ArticlePicListAct;
import com.selralix.abp.news.interlocution.adapter.QuestionDetailsAdapter;
import com.selralix.abp.news.interlocution.model.FaqAnswerBean;
import com.selralix.abp.news.interlocution.util.QuestionHttpUtil;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.news.main.util.StoriesUtils;
import com.selralix.eventbus.event.PublishReviewEvent;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.textview.MySpannableTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QuestionDetailsAct extends BasicActivity {
   private static final String tag = "QuestionDetailsAct";
   private RecyclerView myRecyclerview;
   private RelativeLayout layBottom;
   private TextView haveToAnswer;
   private TextView answer;
   private LinearLayout noData;
   private SmartRefreshLayout refreshLayout;
   View headerView;

   MySpannableTextView describe;
   TextView title;
   TextView answerNum;
   TextView invitedAnswer;
   TextView QTshowImageTX;
   LinearLayout QTllThreeImage;
   ImageView QTivThreeImage1;
   ImageView QTivThreeImage2;
   ImageView QTivThreeImage3;

   /**
    * Question id taken from the "id" extra. It stays null if the activity was started without
    * extras, and it is sent as questionStoriesid on every request.
    */
   String sid;
   /**
    * Page size sent with every request. It is also the threshold that ends paging: a page shorter
    * than this means there are no more answers.
    */
   int limit = 20;

   QuestionDetailsAdapter adapter;
   /**
    * The same list instance is handed to the adapter in initUi, so it must be mutated in place,
    * never reassigned. When an invited answer is present, it sits at index 0 ahead of the paged
    * answers.
    */
   List<StoriesBean> dataList = new ArrayList<>();
   /**
    * Last successful reply, replaced by each response including load-more pages. It is null until
    * the first reply arrives, and while it is null the answer buttons do nothing.
    */
   FaqAnswerBean.DataBean dataBean;

   @Override
   protected int getContentView() {
      return R.layout.question_details;
   }

   @Override
   protected void init(Bundle bundle) {
      // Views must be bound before they are hidden. The list and bottom bar stay hidden until the
      // first successful response shows them.
      initView();
      myRecyclerview.setVisibility(View.GONE);
      layBottom.setVisibility(View.GONE);
      Bundle bd = getIntent().getExtras();
      if (bd != null) {
         // sid must be set before initUi, because the adapter is constructed with it.
         sid = bd.getString("id");
      }
      initUi();
      getQuestionInfo(true);
      registerBoradcastReceiver();
      EventBus.getDefault().register(this);
   }

   private void initView() {
      myRecyclerview = (RecyclerView) findViewById(R.id.myRecyclerview);
      layBottom = (RelativeLayout) findViewById(R.id.layBottom);
      noData = (LinearLayout) findViewById(R.id.noData);
      answer = (TextView) findViewById(R.id.answer);
      haveToAnswer = (TextView) findViewById(R.id.haveToAnswer);
      refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

      // Until a reply has arrived the click does nothing. If the question's answered flag is
      // positive, a toast says it is already answered; otherwise the answer editor opens with the
      // question id and title.
      layBottom.setOnClickListener(v -> {
         if (dataBean != null && dataBean.getQuestionData() != null) {
            if (dataBean.getQuestionData().getAnswered() > 0) {
               ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Questions_Homepage_Answered));
            } else {
               Intent it = new Intent(this, WriteAnswerAct.class);
               Bundle b = new Bundle();
               b.putString("id", sid);
               if (null != dataBean && null != dataBean.getQuestionData()) {
                  b.putString("title", dataBean.getQuestionData().getTitle());
               }
               it.putExtras(b);
               startActivity(it);
            }
         }
      });
      // Same behaviour as the bottom bar, for the tappable text in the empty-state view.
      findViewById(R.id.noDataTx).setOnClickListener(v -> {
         if (dataBean != null && dataBean.getQuestionData() != null) {
            if (dataBean.getQuestionData().getAnswered() > 0) {
               ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Questions_Homepage_Answered));
            } else {
               Intent it = new Intent(this, WriteAnswerAct.class);
               Bundle b = new Bundle();
               b.putString("id", sid);
               if (null != dataBean && null != dataBean.getQuestionData()) {
                  b.putString("title", dataBean.getQuestionData().getTitle());
               }
               it.putExtras(b);
               startActivity(it);
            }
         }
      });
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Releases both registrations made in init, so the receiver and the bus stop delivering to
      // this activity.
      LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
      EventBus.getDefault().unregister(this);
   }


   /**
    * The parameter is Object, so every posted event reaches this method; only two types are acted
    * on and all others are ignored.
    */
   @Subscribe
   public void onEventMainThread(Object event) {
      if (event instanceof PublishReviewEvent) {
         PublishReviewEvent mEvent = (PublishReviewEvent) event;
         // Review events go to a shared helper, which is given the adapter and the activity's
         // handler.
         StoriesUtils.handleReviewEvent(mEvent, adapter, mHandler);
      } else if (event instanceof WriteAnswerAct.EventModel) {
         WriteAnswerAct.EventModel mEvent = (WriteAnswerAct.EventModel) event;
         // A new answer posted for this same question triggers a full reload from the first page,
         // refreshing the list, the count and the answered state.
         if (!StringUtils.isStringNull(mEvent.sid) && mEvent.sid.equals(sid)) {
            getQuestionInfo(true);
         }
      }
   }

   /**
    * Fetches the question and one page of answers. With isInit true no offset is sent, the list is
    * rebuilt and the header redrawn; with false the next page is appended. Success and failure
    * both end any running pull-to-refresh.
    */
   private void getQuestionInfo(final boolean isInit) {

      Map<String, Object> params = new HashMap<>();
      params.put("questionStoriesid", sid);
      params.put("limit", limit);
      // A first load sends no offset. For a later page the offset counts only paged answers: an
      // invited answer plus 20 answers makes 21 items, so offset 20 is sent, while 20 items with
      // no invited answer also give 20.
      if (!isInit && !dataList.isEmpty()) {
         //如果有邀请回答，偏移量要-1
         if (dataBean != null && dataBean.getAssignAnswer() != null) {
            params.put("offset", dataList.size() - 1);
         } else {
            params.put("offset", dataList.size());
         }
      }

      QuestionHttpUtil.instance().getQuestionInfo(params, new QuestionHttpUtil.CallBackObj() {
         @Override
         public void onSuss(FaqAnswerBean.DataBean bean) {

            // The stored reply is replaced even on load-more, so the invited-answer check for the
            // next offset reads this latest response.
            dataBean = bean;
            if (dataBean != null && myRecyclerview != null) {
               if (isInit) {
                  myRecyclerview.setVisibility(View.VISIBLE);
                  layBottom.setVisibility(View.VISIBLE);
                  dataList.clear();
                  // The invited answer goes first so the offset subtraction above matches the list
                  // layout.
                  if (dataBean != null
                       && null != dataBean.getAssignAnswer()) {
                     dataList.add(dataBean.getAssignAnswer());
                  }
                  if(null != dataBean.getAnwers() && !dataBean.getAnwers().isEmpty()){
                     dataList.addAll(dataBean.getAnwers());
                  }
                  // The list has already been filled at this point; only the header drawing and
                  // the adapter notify are skipped once the activity is closing.
                  if (QuestionDetailsAct.this.isDestroyed() || QuestionDetailsAct.this.isFinishing()) {
                     return;
                  }
                  showQuestion(dataBean.getQuestionData());
                  showAnwersData();
               } else {
                  if (null != dataBean.getAnwers() && !dataBean.getAnwers().isEmpty()){
                     dataList.addAll(dataBean.getAnwers());
                  }
                  showAnwersData();
               }
               // With limit 20, a page of 20 answers leaves paging open, while a page of 7 marks
               // the end. A null answer list only completes the current load.
               if (null != dataBean.getAnwers()
                    && dataBean.getAnwers().size() < limit) {
                  adapter.loadMoreEnd(true);
               } else {
                  adapter.loadMoreComplete();
               }
            } else {
               adapter.loadMoreComplete();
            }
            finishRefresh();
         }

         @Override
         public void onFail(String msg) {
            // A failed first load only stops the load-more indicator, while a failed page puts the
            // adapter into its load-more failure state.
            if (isInit) {
               adapter.loadMoreComplete();
            } else {
               adapter.loadMoreFail();
            }
            ToastHelper.getInstance().showToast(msg);
            finishRefresh();
         }
      });
   }

   private void finishRefresh() {
      // Only stops an active pull-to-refresh, so load-more replies leave the refresh layout
      // untouched.
      if (refreshLayout != null && refreshLayout.isRefreshing()) {
         refreshLayout.finishRefresh();
      }
   }

   /**
    * Fills the header from the question: the title, the first text block as a one-line collapsible
    * description, the answer count, the answer-or-answered label, and up to three image
    * thumbnails.
    */
   private void showQuestion(StoriesBean bean) {

      // Text width is the screen width minus 30dp. For example, a 1080px screen at density 3 gives
      // about 1080 - 90 = 990px.
      int textWidth = ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(this, 30);
      describe.initWidth(textWidth);
      describe.setMaxLines(1);
      // The thumbnail row starts hidden and appears only when the description is expanded or the
      // show-image prompt is tapped.
      QTllThreeImage.setVisibility(View.GONE);


      title.setText(bean.getTitle());
      boolean isShowImage = (null != bean.getImages() && !bean.getImages().isEmpty());
      describe.setShowImgae(isShowImage);

      // With no text block the description is hidden and, if images exist, a separate prompt is
      // shown instead.
      String desc = getDesc(bean);
      if (!StringUtils.isStringNull(desc)) {
         describe.setCloseText(desc);
         QTshowImageTX.setVisibility(View.GONE);
      } else {
         describe.setVisibility(View.GONE);
         if (isShowImage) {
            QTshowImageTX.setVisibility(View.VISIBLE);
         }
      }
      answerNum.setText(String.format(StringUtils.getString(R.string.QA_Answer_NumAnswer), bean.getAnswerCounts()));

      // The answered flag decides whether the bottom bar offers to answer or shows the
      // already-answered label.
      if (bean.getAnswered() > 0) {
         answer.setVisibility(View.GONE);
         haveToAnswer.setVisibility(View.VISIBLE);
      } else {
         answer.setVisibility(View.VISIBLE);
         haveToAnswer.setVisibility(View.GONE);
      }

      // Any expand or collapse callback reveals the image row when images exist; the flag value is
      // not checked.
      describe.setEvent(new MySpannableTextView.Event() {
         @Override
         public void isExpand(boolean openFlag) {
            if (isShowImage) {
               QTllThreeImage.setVisibility(View.VISIBLE);
            }
         }
      });

      QTshowImageTX.setOnClickListener(v -> {
         QTshowImageTX.setVisibility(View.GONE);
         QTllThreeImage.setVisibility(View.VISIBLE);
      });


      // At most the first three images get thumbnails, but the viewer still receives the full
      // list.
      int imageCount = (null != bean.getImages() && !bean.getImages().isEmpty()) ? bean.getImages().size() : 0;
      QTivThreeImage1.setVisibility(View.INVISIBLE);
      QTivThreeImage2.setVisibility(View.INVISIBLE);
      QTivThreeImage3.setVisibility(View.INVISIBLE);
      if (imageCount > 0) {
         QTivThreeImage1.setVisibility(View.VISIBLE);
         // For the thumbnail URL, a path without "http" gets the fixed host prefix. A "?" or "&"
         // follows, chosen by whether the untrimmed path already has a query, then an
         // image-processing query that resizes to a third of the screen width when that is
         // positive and converts to webp. Example: a.jpg on a 1080px screen gives prefix +
         // a.jpg?x-oss-process=image/resize,w_360/format,webp.
         String url = TextUtils.isEmpty(bean.getImages().get(0)) ? ""
              : (((bean.getImages().get(0).trim().contains("http") ? "" : "http://img.example/") + bean.getImages().get(0).trim())
              + (bean.getImages().get(0).contains("?") ? "&" : "?") + "x-oss-process=image" + (Global.screenWidth / 3 > 0 ? ("/resize,w_" + Global.screenWidth / 3) : "")
              + "/format,webp");
         // Thirty-second load timeout, with the same drawable used while loading and on failure.
         Glide.with(QTivThreeImage1).load(url)
              .timeout(1000 * 30)
              .placeholder(R.drawable.picture_no)
              .error(R.drawable.picture_no).into(QTivThreeImage1);
         if (imageCount > 1) {
            QTivThreeImage2.setVisibility(View.VISIBLE);
            String url2 = TextUtils.isEmpty(bean.getImages().get(1)) ? ""
                 : (((bean.getImages().get(1).trim().contains("http") ? "" : "http://img.example/") + bean.getImages().get(1).trim())
                 + (bean.getImages().get(1).contains("?") ? "&" : "?") + "x-oss-process=image" + (Global.screenWidth / 3 > 0 ? ("/resize,w_" + Global.screenWidth / 3) : "")
                 + "/format,webp");
            Glide.with(QTivThreeImage2).load(url2)
                 .timeout(1000 * 30)
                 .placeholder(R.drawable.picture_no)
                 .error(R.drawable.picture_no).into(QTivThreeImage2);
         }
         if (imageCount > 2) {
            QTivThreeImage3.setVisibility(View.VISIBLE);
            String url3 = TextUtils.isEmpty(bean.getImages().get(2)) ? ""
                 : (((bean.getImages().get(2).trim().contains("http") ? "" : "http://img.example/") + bean.getImages().get(2).trim())
                 + (bean.getImages().get(2).contains("?") ? "&" : "?") + "x-oss-process=image" + (Global.screenWidth / 3 > 0 ? ("/resize,w_" + Global.screenWidth / 3) : "")
                 + "/format,webp");
            Glide.with(QTivThreeImage3).load(url3)
                 .timeout(1000 * 30)
                 .placeholder(R.drawable.picture_no)
                 .error(R.drawable.picture_no).into(QTivThreeImage3);
         }
      }

      // Tapping a thumbnail opens the viewer at that thumbnail's index over the full image list.
      QTivThreeImage1.setOnClickListener(v -> showImage(0, bean.getImages()));
      QTivThreeImage2.setOnClickListener(v -> showImage(1, bean.getImages()));
      QTivThreeImage3.setOnClickListener(v -> showImage(2, bean.getImages()));
   }

   /**
    * Wraps each image string as stored, not the resized thumbnail URL, in a LocalMedia. It then
    * opens the picture viewer at index, passing the list as a Serializable extra.
    */
   private void showImage(int index, List<String> mImages) {
      List<LocalMedia> mList = new ArrayList<>();
      for (int i = 0; i < mImages.size(); i++) {
         LocalMedia mLocalMedia = new LocalMedia();
         mLocalMedia.setPath(mImages.get(i));
         mList.add(mLocalMedia);
      }
      Intent aintent = new Intent(this, ArticlePicListAct.class);
      aintent.putExtra("URLS", (Serializable) mList);
      aintent.putExtra("INDEX", index);
      aintent.putExtra("tags", false);
      startActivity(aintent);
   }

   /**
    * Returns the text of the first content block whose type is "t". Null content or no such block
    * gives an empty string, which showQuestion treats as having no description.
    */
   private String getDesc(StoriesBean bean) {
      if (bean.getContent() != null) {
         for (int i = 0; i < bean.getContent().size(); i++) {
            String type = bean.getContent().get(i).getType();
            if (!StringUtils.isStringNull(type)) {
               if (type.equals("t")) {
                  return bean.getContent().get(i).getText();
               }
            }
         }
      }
      return "";
   }

   /**
    * Redraws the list and shows the empty-state view when the list holds neither an invited answer
    * nor any answers.
    */
   private void showAnwersData() {
      adapter.notifyDataSetChanged();
      if (null == dataList || dataList.isEmpty()) {
         noData.setVisibility(View.VISIBLE);
      } else {
         noData.setVisibility(View.GONE);
      }

   }

   /**
    * Order matters here: initTopView creates headerView, which must exist before it is added to
    * the adapter. The adapter wraps dataList directly rather than a copy made here.
    */
   private void initUi() {
      initTopView();
      setTitle(StringUtils.getString(R.string.Questions_Homepage_QUESTIONY));
      LinearLayoutManager layoutManager = new LinearLayoutManager(this);
      layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
      myRecyclerview.setLayoutManager(layoutManager);
      adapter = new QuestionDetailsAdapter(dataList, this, sid);
      adapter.addHeaderView(headerView);
      // The footer is inflated with the application context, and its divider view gets a light
      // grey background.
      View footView = View.inflate(getApplication(), R.layout.act_mybait_footer, null);
      View viewd = footView.findViewById(R.id.view);
      viewd.setBackgroundResource(R.color.color_F5F5F5);
      adapter.addFooterView(footView);
      myRecyclerview.setAdapter(adapter);

      // Row and content taps open the answer details for that row's story id. The review icon
      // opens the same screen with its review section flagged to show.
      adapter.setOnItemClickListener((adapter, view, position) -> {
         Intent it = new Intent(this, AnswerDatailsAct.class);
         Bundle b = new Bundle();
         b.putString("id", sid);
         b.putString("AnswerId", dataList.get(position).getStoriesid());
         it.putExtras(b);
         startActivity(it);
      });

      adapter.setOnItemChildClickListener((adapter, view, position) -> {
         if (R.id.ivReview == view.getId()) {
            Intent it = new Intent(this, AnswerDatailsAct.class);
            Bundle b = new Bundle();
            b.putString("id", sid);
            b.putString("AnswerId", dataList.get(position).getStoriesid());
            b.putBoolean("IS_SHOW_REVIEW", true);
            it.putExtras(b);
            startActivity(it);
         } else if (R.id.content == view.getId()) {
            Intent it = new Intent(this, AnswerDatailsAct.class);
            Bundle b = new Bundle();
            b.putString("id", sid);
            b.putString("AnswerId", dataList.get(position).getStoriesid());
            it.putExtras(b);
            startActivity(it);
         }
      });

      // Load-more is ignored while the list is empty, since there is no page to follow.
      adapter.setOnLoadMoreListener(() -> {
         if (!dataList.isEmpty()) {
            getQuestionInfo(false);
         }
      }, myRecyclerview);

      // Pull-to-refresh reloads from the first page, replacing the list and redrawing the header.
      refreshLayout.setOnRefreshListener(refreshlayout -> {
         getQuestionInfo(true);
      });
   }

   /**
    * Listens for three local actions; the matching unregister is in onDestroy.
    */
   public void registerBoradcastReceiver() {
      IntentFilter myIntentFilter = new IntentFilter();
      myIntentFilter.addAction("REFRESH_STORIES_REVIEW");
      myIntentFilter.addAction("ZAN_OR_CANCEL");
      myIntentFilter.addAction("STORIES_DELETE");
      //注册广播
      LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, myIntentFilter);
   }

   /**
    * Inflates the header and binds its views. It must run before showQuestion, which writes into
    * them. The invited-answers row opens the invite screen for this question.
    */
   private void initTopView() {
      headerView = View.inflate(this, R.layout.question_details_head, null);

      title = headerView.findViewById(R.id.questionTitle);
      describe = headerView.findViewById(R.id.questionDescribe);
      answerNum = headerView.findViewById(R.id.questionAnswerNum);
      invitedAnswer = headerView.findViewById(R.id.questionInvitedAnswer);
      QTshowImageTX = headerView.findViewById(R.id.QTshowImageTX);
      QTllThreeImage = headerView.findViewById(R.id.QTllThreeImage);
      QTivThreeImage1 = headerView.findViewById(R.id.QTivThreeImage1);
      QTivThreeImage2 = headerView.findViewById(R.id.QTivThreeImage2);
      QTivThreeImage3 = headerView.findViewById(R.id.QTivThreeImage3);

      // A transparent highlight keeps taps on the spannable description from leaving a coloured
      // highlight.
      describe.setHighlightColor(getResources().getColor(android.R.color.transparent));

      headerView.findViewById(R.id.questionInvitedLay).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            Intent it = new Intent(QuestionDetailsAct.this, InvitedAnswerAct.class);
            Bundle b = new Bundle();
            b.putString("id", sid);
            it.putExtras(b);
            startActivity(it);
         }
      });

      int textWidth = ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(this, 30);
      describe.initWidth(textWidth);
      describe.setMaxLines(1);

   }

   /**
    * Created as a field during activity construction, so its posts run on the main thread. The
    * receiver below uses it to update the list, the adapter and the views.
    */
   private final Handler mHandler = new Handler();
   /**
    * Keeps the list in step with changes made on other screens. Review and like updates match only
    * items with view type 0, while deletion checks every item.
    */
   private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
         String action = intent.getAction();
         // Adds one to the review count of the first view-type-0 item whose id matches the story
         // currently being reviewed, then redraws.
         if ("REFRESH_STORIES_REVIEW".equals(action)) {
            StoriesBean reviewStoriesBean = StoriesModule.getInstance().getCurrentReviewStories();
            for (StoriesBean stories : dataList) {
               if (stories.getViewType() == 0) {
                  if (stories.getStoriesid().equals(reviewStoriesBean.getStoriesid())) {
                     stories.setReviewCount((stories.getReviewCount() + 1));
                     if(null != adapter) {
                        adapter.notifyDataSetChanged();
                     }
                     break;
                  }
               }
            }
         } else if ("ZAN_OR_CANCEL".equals(action)) {
            // The counts are changed on the main thread through mHandler, and the adapter is
            // then notified.
            mHandler.post(() -> {

               Bundle bundle = intent.getExtras();
               if (bundle != null) {
                  String actionType = bundle.getString("ACTION", null);
                  String storiesid = bundle.getString("storiesid", null);
                  if (!TextUtils.isEmpty(actionType)
                       && !TextUtils.isEmpty(storiesid)) {
                     for (StoriesBean stories : dataList) {
                        if (stories.getViewType() == 0) {
                           if (stories.getStoriesid().equals(storiesid)) {
                              // ADD adds a like and marks the item liked; any other non-empty
                              // action removes one and clears the mark. The adapter is notified
                              // even when no item matched.
                              if ("ADD".equals(actionType)) {
                                 stories.setZanCount(stories.getZanCount() + 1);
                                 stories.setIsZaned(1);
                              } else {
                                 stories.setZanCount(stories.getZanCount() - 1);
                                 stories.setIsZaned(0);
                              }

                              break;
                           }
                        }
                     }
                     if (null != adapter) {
                        adapter.notifyDataSetChanged();
                     }
                  }
               }
            });
         } else if ("STORIES_DELETE".equals(action)) {
            mHandler.post(() -> {
               Bundle bundle = intent.getExtras();
               if (bundle != null) {
                  String storiesid = bundle.getString("storiesid", null);
                  if (!TextUtils.isEmpty(storiesid)) {
                     // Removes the first item with this id and lowers the question's answer count
                     // by one. If items remain, the header count is updated in place and the list
                     // redrawn; if the list became empty, the question is reloaded from the first
                     // page.
                     for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i).getStoriesid().equals(storiesid)) {
                           dataList.remove(i);
                           dataBean.getQuestionData().setAnswerCounts(dataBean.getQuestionData().getAnswerCounts()-1);
                           break;
                        }
                     }
                     if(null != adapter){
                        if (null != dataList && !dataList.isEmpty()) {
                           answerNum.setText(String.format(StringUtils.getString(R.string.QA_Answer_NumAnswer), dataBean.getQuestionData().getAnswerCounts()));
                           adapter.notifyDataSetChanged();
                        } else {
                           getQuestionInfo(true);
                        }
                     }
                  }
               }
            });
         }
      }
   };
}
