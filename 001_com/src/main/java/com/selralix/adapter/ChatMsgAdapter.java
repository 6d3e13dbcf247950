package com.selralix.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.act.topic.CommunityCourseDetailActivity_;
import com.selralix.act.topic.CommunityDetailsActivity;
import com.selralix.act.user.NewPersonalAcitivity_;
import com.selralix.model.CommunityGambitInfo;
import com.selralix.model.CourseModel;
import com.selralix.model.MessageBean;
import com.selralix.model.MyInformation;
import com.selralix.model.Poster;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.tool.CachData;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityConversion;
import com.selralix.util.tool.UtilityDateTime;

import java.util.List;

/**
 * Binds MessageBean notifications into chatmsg_item rows. How a row looks depends on getType():
 * "posttopic", "revtopic", "revrev" or "uptopic". Rows newer than isOpenTime get the unread dot.
 */
public class ChatMsgAdapter extends BaseAdapter {
    String tag = "ChatMsgAdapter";
    Context context;
    List<MessageBean> messageList;

    ImageLoader mImageLoader;

    private DisplayImageOptions options;

    String language;
    boolean isChina;
    /**
     * Messages whose createTime is strictly greater than this are shown as unread. It is
     * auto-unboxed in the comparison, so it must not be null.
     */
    private Long isOpenTime;

    /**
     * This is rewritten on every getView call, so it only holds the current row's time within that
     * call.
     */
    long time;
    MyInformation myInformation;

    public ChatMsgAdapter(Context context, List<MessageBean> messageList, Long isOpenTime) {
        this.context = context;
        this.messageList = messageList;
        this.isOpenTime = isOpenTime;
        mImageLoader = ImageLoader.getInstance();
        options = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.community_release_icon_default, R.drawable.community_release_icon_default, 360);
        this.language = Utility.getGoogleLocLanguage();
        isChina = SystemTool.isChinaSIM(context);
        // This is read once here. Non-"posttopic" rows build their poster from this snapshot, so
        // profile changes made later do not show until a new adapter is created.
        myInformation = CachData.getInstance().getMyInformation();
    }
    @Override
    public int getCount() {
        return messageList.size();
    }

    @Override
    public Object getItem(int position) {
        return messageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change whenever the list is reordered or trimmed.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MessageBean message = messageList.get(position);
        final ViewHolder holder;

        // Views are looked up once per inflated row and then reused. Recycled rows keep their old
        // text, visibility and listeners, so every field a row depends on has to be set again
        // below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.chatmsg_item, null);
            holder.layUser = (RelativeLayout) convertView.findViewById(R.id.lay_user);
            holder.headPortrait = (ImageView) convertView.findViewById(R.id.head_portrait);
            holder.userName = (TextView) convertView.findViewById(R.id.name);
            holder.releaseTime = (TextView) convertView.findViewById(R.id.release_time);
            holder.charmNumber = (TextView) convertView.findViewById(R.id.charm);
            holder.typeExplain = (TextView) convertView.findViewById(R.id.typeExplain);
            holder.dian = (ImageView) convertView.findViewById(R.id.msg_dian);
            holder.zanImage = (ImageView) convertView.findViewById(R.id.zan);
            holder.allTopic = (RelativeLayout) convertView.findViewById(R.id.lay_allTopic);
            holder.topic = (RelativeLayout) convertView.findViewById(R.id.lay_topic);
            holder.explain = (RelativeLayout) convertView.findViewById(R.id.rel_explain);
            holder.topicCount = (TextView) convertView.findViewById(R.id.topic_count);
            holder.myCommentLay = (LinearLayout) convertView.findViewById(R.id.lay_myComment);
            holder.myComment = (TextView) convertView.findViewById(R.id.myComment);
            holder.zanNumber = (TextView) convertView.findViewById(R.id.zan_number);
            holder.commentNumber = (TextView) convertView.findViewById(R.id.comment_number);
            holder.ivV = (ImageView) convertView.findViewById(R.id.ivV);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String imageUrl;
        // A null message, null poster or empty avatar falls back to the default drawable. The
        // avatar is requested at 100x100.
        if (message != null && message.getPoster() != null && !StringUtil.isStringNull(message.getPoster().getAvatar())) {

            imageUrl = DisPlayImageOption.getInstance().getImageWH(message.getPoster().getAvatar(), 100, 100, false);
            mImageLoader.displayImage(imageUrl, holder.headPortrait, options, null);
        } else {
            holder.headPortrait.setImageResource(R.drawable.community_release_icon_default);
        }

        // Only a userType of 1 shows the ivV badge.
        if (message != null && message.getPoster() != null && 1 == message.getPoster().getUserType()) {
            holder.ivV.setVisibility(View.VISIBLE);
        } else {
            holder.ivV.setVisibility(View.GONE);
        }

        // The poster is read at click time, and its userno is passed as "othercenter".
        // FLAG_ACTIVITY_NEW_TASK is required because context may not be an Activity.
        holder.headPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewPersonalAcitivity_.class);
                intent.putExtra("othercenter", message.getPoster().getUserno());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        // From here on the message and its poster are used directly, so every row needs both to be
        // non-null.
        time = UtilityConversion.stringToLong(message.getCreateTime());

        // Only position 0 stores its time as the next open threshold. That is the newest time only
        // if the list is sorted newest first.
        if (time > isOpenTime) {
            if (position == 0) {
                SharedPreferenceUtil.getInstance().saveChatMsg(context, time);
            }
            holder.dian.setVisibility(View.VISIBLE);
        } else {
            holder.dian.setVisibility(View.GONE);
        }

        holder.userName.setText(message.getPoster().getNickname());

        holder.releaseTime.setText(UtilityDateTime.getInstance().isOfficeNewsday(UtilityConversion.stringToLong(message.getCreateTime()), context));
        holder.charmNumber.setText(message.getPoster().getGlamour() + "");

        final String typeString = message.getType();

        CommunityGambitInfo topicInfo = null;
        // typeString must be non-null. For "posttopic", the message's own poster and the topic
        // lang are copied. Every other type uses the cached MyInformation as the poster, which
        // stays null if nothing is cached.
        if (typeString.equals("posttopic")) {
            topicInfo = getCommunityInfo(message);
        } else {
            topicInfo = getMyCommunityInfo(message);
        }
        final CommunityGambitInfo info = topicInfo;
        holder.allTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                Bundle mBundle = new Bundle();
                // Course 0 opens CommunityDetailsActivity with the flag "comment" for
                // revtopic/revrev, "zan" for uptopic, and "content" otherwise. Any other course
                // value opens the course detail screen with no flag.
                if (info.getCourse() == 0) {
                    String flag = "content";
                    if (typeString.equals("revtopic") || typeString.equals("revrev")) {
                        flag = "comment";
                    } else if (typeString.equals("uptopic")) {
                        flag = "zan";
                    }
                    mBundle.putString("flag", flag);
                    mIntent.setClass(context, CommunityDetailsActivity.class);
                } else {
                    mIntent.setClass(context, CommunityCourseDetailActivity_.class);
                }

                mBundle.putSerializable("communitydetails", info);
                mIntent.putExtras(mBundle);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mIntent);

            }
        });



        // This branch sets only the comment box, the label and the title. allTopic/topic
        // visibility, the counts and the layUser listener keep whatever a recycled row last had.
        if (typeString.equals("uptopic")) {
            holder.myCommentLay.setVisibility(View.GONE);
            holder.typeExplain.setText(context.getResources().getString(R.string.taken_topic));
            setTitle(message, holder);

        } else {
            holder.allTopic.setVisibility(View.VISIBLE);
            holder.topic.setVisibility(View.VISIBLE);

            // Every type except "uptopic" needs a non-null topic.
            holder.zanNumber.setText(message.getTopic().getUpCounts() + "");
            holder.commentNumber.setText(message.getTopic().getTopicCounts() + "");

            if (typeString.equals("posttopic")) {
                holder.explain.setBackgroundColor(context.getResources().getColor(R.color.chatmsg_bg));
                holder.myCommentLay.setVisibility(View.GONE);
                holder.typeExplain.setText(context.getResources().getString(R.string.message_putop));
                setTitle(message, holder);
            } else if (typeString.equals("revtopic")) {
                holder.myCommentLay.setVisibility(View.GONE);
                holder.topic.setBackgroundColor(context.getResources().getColor(R.color.white));
                // The label and the short content are joined by ":". For example, a label
                // "<message_reply>" and content "nice" give "<message_reply>:nice".
                String str = context.getResources().getString(R.string.message_reply) + ":" + message.getShortContent();

                holder.typeExplain.setText(StringUtil.getTextString(str));
                setTitle(message, holder);
            } else if (typeString.equals("revrev")) {
                holder.myCommentLay.setVisibility(View.VISIBLE);
                holder.topic.setVisibility(View.VISIBLE);
                holder.myCommentLay.setBackgroundColor(context.getResources().getColor(R.color.chatmsg_bg));
                holder.explain.setBackgroundColor(context.getResources().getColor(R.color.white));
                String str = context.getResources().getString(R.string.message_replyme) + ":" + message.getShortContent();
                holder.typeExplain.setText(StringUtil.getTextString(str));
                setTitle(message, holder);
                // Only "revrev" shows the parent content in the my-comment box.
                holder.myComment.setText(StringUtil.getTextString(message.getParentContent()));
            }

            // This uses the same target and flag rules as the allTopic click above, built from the
            // same captured info.
            holder.layUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent();
                    Bundle mBundle = new Bundle();
                    if (info.getCourse() == 0) {
                        String flag = "content";
                        if (typeString.equals("revtopic") || typeString.equals("revrev")) {
                            flag = "comment";
                        } else if (typeString.equals("uptopic")) {
                            flag = "zan";
                        }
                        mBundle.putString("flag", flag);
                        mIntent.setClass(context, CommunityDetailsActivity.class);
                    } else {
                        mIntent.setClass(context, CommunityCourseDetailActivity_.class);
                    }

                    mBundle.putSerializable("communitydetails", info);
                    mIntent.putExtras(mBundle);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mIntent);
                }
            });
        }
        return convertView;
    }

    /**
     * Copies the topic fields with the cached own profile as the poster. Unlike getCommunityInfo,
     * lang is not copied.
     */
    private CommunityGambitInfo getMyCommunityInfo(MessageBean message) {
        CommunityGambitInfo infos = new CommunityGambitInfo();
        infos.setContent(message.getTopic().getContent());
        if (myInformation != null) {
            Poster poster = new Poster();
            poster.setAvatar(myInformation.getAvatar());
            poster.setNickname(myInformation.getNickname());
            poster.setGlamour(myInformation.getGlamour());
            poster.setGender(myInformation.getGender());
            poster.setUserno(myInformation.getUserno());
            infos.setPoster(poster);
        }
        infos.setShowaddr(message.getTopic().getShowaddr());
        infos.setTopicCounts(message.getTopic().getTopicCounts());
        infos.setUpCounts(message.getTopic().getUpCounts());
        infos.setId(message.getTopic().getId());
        infos.setCreateTime(message.getTopic().getCreateTime());
        infos.setImages(message.getTopic().getImages());
        infos.setPostLocation(message.getTopic().getPostLocation());
        infos.setCourse(message.getTopic().getCourse());
        return infos;
    }

    private CommunityGambitInfo getCommunityInfo(MessageBean message) {
        CommunityGambitInfo info = new CommunityGambitInfo();
        info.setLang(message.getTopic().getLang());
        info.setContent(message.getTopic().getContent());
        info.setPoster(message.getPoster());
        info.setShowaddr(message.getTopic().getShowaddr());
        info.setTopicCounts(message.getTopic().getTopicCounts());
        info.setUpCounts(message.getTopic().getUpCounts());
        info.setId(message.getTopic().getId()); // app帖子id
        info.setCreateTime(message.getTopic().getCreateTime());
        info.setImages(message.getTopic().getImages());
        info.setPostLocation(message.getTopic().getPostLocation());
        info.setCourse(message.getTopic().getCourse());
        return info;
    }
    /**
     * Course 1 content is parsed as CourseModel JSON and its title is shown. If the parse returns
     * null or the title is empty, topicCount keeps its previous text. Any other course value shows
     * the raw content through getTextString.
     */
    private void setTitle(MessageBean message, ViewHolder holder) {
        if (message.getTopic().getCourse() == 1) {
            CourseModel courseModel = (CourseModel) JsonParserHelper.gsonObj(message.getTopic().getContent(), CourseModel.class);
            if (courseModel != null && !StringUtil.isStringNull(courseModel.getTitle())) {
                holder.topicCount.setText(courseModel.getTitle());
            }
        } else {
            holder.topicCount.setText(StringUtil.getTextString(message.getTopic().getContent()));
        }
    }

    /**
     * writeToParcel writes no fields, so a parceled holder carries none of these view references.
     */
    public class ViewHolder implements Parcelable {
        public RelativeLayout layUser;
        public ImageView headPortrait;
        public ImageView zanImage;
        public TextView zanNumber;
        public TextView commentNumber;
        public TextView userName;
        public TextView releaseTime;
        public TextView charmNumber;
        public TextView typeExplain;
        public ImageView dian; // 小圆点
        public RelativeLayout allTopic;  // 帖子整个布局
        public RelativeLayout topic;   // 帖子
        public RelativeLayout explain; // 说明
        public TextView topicCount; // 帖子内容
        public LinearLayout myCommentLay;
        public TextView myComment; // 我的评论
        public ImageView ivV;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

    }

    private final int HANDLER_KEY_LOC = 4;

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_KEY_LOC:
                    String result = msg.getData().getString("jsonStr");
                    ViewHolder mViewHolder = (ViewHolder) msg.getData().getParcelable("object");
                    break;
                default:
                    break;
            }
        }
    };

}
