/*
 * Binds a list of MessageBean notifications to rows of message_list_item. Each row shows the
 * poster's avatar, gender icon, name, time and glamour count, plus a topic block whose wording
 * depends on the message type. A "follow" message hides the topic block and sends taps to the
 * poster's page; every other type shows the topic and opens CommunityDetailsActivity with a
 * CommunityGambitInfo built from it. When a topic has coordinates but no cached address,
 * postLoction geocodes on a worker thread, stores the result on the matching topic in messageList
 * and posts the row's ViewHolder to the handler. The area view's tag, holding a topic id, is the
 * state that links a bind to that later result.
 */
package com.selralix.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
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
import com.selralix.act.topic.CommunityDetailsActivity;
import com.selralix.act.user.NewPersonalAcitivity_;
import com.selralix.model.CommunityGambitInfo;
import com.selralix.model.MessageBean;
import com.selralix.model.TopicBean;
import com.selralix.service.CounectService;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityDateTime;

import java.util.List;

import org.apache.http.NameValuePair;

public class MessageAdapter extends BaseAdapter {
    String tag = "MessageAdapter";

    Context context;
    List<MessageBean> messageList;

    ImageLoader mImageLoader;

    private DisplayImageOptions options;

    /**
     * The what code for geocode results; sendMessage stamps it on the message and handleMessage
     * switches on it.
     */
    private final int HANDLER_KEY_LOC = 4;

    public MessageAdapter(Context context, List<MessageBean> messageList) {
        this.context = context;
        this.messageList = messageList;
        this.mImageLoader = ImageLoader.getInstance();
        // The same default community icon is passed for both image-state arguments, so avatars
        // show it while loading and when loading fails.
        options = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.community_release_icon_default, R.drawable.community_release_icon_default, 13);
        // Language and SIM region are read once here and reused by every lookup in postLoction:
        // isChina picks the geocode endpoint and language goes into the request parameters.
        language = Utility.getGoogleLocLanguage();
        isChina = SystemTool.isChinaSIM(context);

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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
         // Declared final so the click listeners created below capture this row's message.
         final MessageBean message = messageList.get(position);
        ViewHolder holder;
        // A new row inflates the layout once and caches its views in a ViewHolder stored as the
        // row's tag. Recycled rows reuse that holder, so every view state set below must be set
        // again on each bind.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.message_list_item, null);
            holder.layUser = (RelativeLayout) convertView.findViewById(R.id.lay_user);
            holder.headPortrait = (ImageView) convertView.findViewById(R.id.head_portrait);
            holder.userName = (TextView) convertView.findViewById(R.id.name);
            holder.releaseTime = (TextView) convertView.findViewById(R.id.release_time);
            holder.charmNumber = (TextView) convertView.findViewById(R.id.charm);
            holder.typeExplain = (TextView) convertView.findViewById(R.id.typeExplain);
            holder.sex = (ImageView) convertView.findViewById(R.id.sex);

            holder.allTopic = (RelativeLayout) convertView.findViewById(R.id.lay_allTopic);
            holder.topic = (RelativeLayout) convertView.findViewById(R.id.lay_topic);
            holder.topicCount = (TextView) convertView.findViewById(R.id.topic_count);
            holder.myCommentLay = (LinearLayout) convertView.findViewById(R.id.lay_myComment);
            holder.myComment = (TextView) convertView.findViewById(R.id.myComment);

            holder.area = (TextView) convertView.findViewById(R.id.publish_area);

            holder.zanNumber = (TextView) convertView.findViewById(R.id.zan_number);
            holder.commentNumber = (TextView) convertView.findViewById(R.id.comment_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The avatar URL is resized to 50x50 through getImageWH before loading. A blank avatar
        // sets the default icon directly, which also replaces any image left from a recycled row.
        if (message != null && !StringUtil.isStringNull(message.getPoster().getAvatar())) {
            String imageUrl = DisPlayImageOption.getInstance().getImageWH(message.getPoster().getAvatar(), 50, 50, false);
            mImageLoader.displayImage(imageUrl, holder.headPortrait, options, null);
        } else holder.headPortrait.setImageResource(R.drawable.community_release_icon_default);

        // Tapping the avatar opens the poster's personal page, identified by userno in the
        // "othercenter" extra.
        holder.headPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent2 = new Intent(context, NewPersonalAcitivity_.class);
                intent2.putExtra("othercenter", message.getPoster().getUserno());
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent2);
            }
        });
        Log.i(tag,"message.getPoster().getGender():"+message.getPoster().getGender());
        // Gender 1 picks the male icon and 2 the female icon; any other value uses the
        // community_gay background.
        if (message.getPoster().getGender() == 1) {
            holder.sex.setVisibility(View.VISIBLE);
            holder.sex.setBackgroundResource(R.drawable.community_release_male);
        } else if (message.getPoster().getGender() == 2) {
            holder.sex.setVisibility(View.VISIBLE);
            holder.sex.setBackgroundResource(R.drawable.community_release_female);
        } else  {
            holder.sex.setBackgroundResource(R.drawable.community_gay);
        }
        holder.userName.setText(message.getPoster().getNickname());
        holder.releaseTime.setText(UtilityDateTime.getInstance().isToday(message.getCreateTime(),context));
        // The empty-string prefix makes setText receive text; an int passed alone would be read as
        // a resource id.
        holder.charmNumber.setText(""+message.getPoster().getGlamour());
        final String typeString = message.getType();
        // A "follow" message has no topic to show, so the topic block is hidden and a tap on the
        // user area opens the poster's page, as a tap on the avatar does.
        if (typeString.equals("follow")) {
            holder.allTopic.setVisibility(View.GONE);
            holder.typeExplain.setText(context.getResources().getString(R.string.message_atten));

            holder.layUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    Intent intent2 = new Intent(context, NewPersonalAcitivity_.class);
                    intent2.putExtra("othercenter", message.getPoster().getUserno());
                    intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent2);

                }
            });

        } else {

            // Both topic containers are forced visible because a recycled row may come from a
            // follow message that hid them.
            holder.allTopic.setVisibility(View.VISIBLE);
            holder.topic.setVisibility(View.VISIBLE);
            // Clearing the tag means a lookup result that arrives after this view has been bound
            // to a topic with a known address, or with no location, finds no id and leaves the
            // text alone.
            holder.area.setTag(null);
            // An address is shown only when postLocation exists and both coordinates are nonzero;
            // a null array or a zero coordinate blanks the text.
            if (message.getTopic().getPostLocation() != null && message.getTopic().getPostLocation()[0] != 0 && message.getTopic().getPostLocation()[1] != 0) {
                if (!StringUtil.isStringNull(message.getTopic().getAddr())) {
                    holder.area.setText(message.getTopic().getAddr());
                    Log.i(tag, "缓存地址:" + message.getTopic().getAddr());
                } else {
                    holder.area.setText("");
                    // With no cached addr, the topic id becomes the area's tag. The handler later
                    // matches this tag against messageList to find the fetched address.
                    holder.area.setTag(message.getTopic().getId());
                    postLoction(convertView, message.getTopic());
                }

            } else {
                holder.area.setText("");
            }

            holder.zanNumber.setText(""+message.getTopic().getUpCounts());
            holder.commentNumber.setText(""+message.getTopic().getTopicCounts());

            // info copies the topic's fields, with the message's poster as poster, into the
            // Serializable form sent under "communitydetails". It is built on each bind so each
            // listener captures its own row's topic.
            final CommunityGambitInfo info = new CommunityGambitInfo();
            info.setLang(message.getTopic().getLang());
            info.setContent(message.getTopic().getContent());
            info.setPoster(message.getPoster());
            info.setShowaddr(message.getTopic().getShowaddr());
            info.setTopicCounts(message.getTopic().getTopicCounts());
            info.setUpCounts(message.getTopic().getUpCounts());
            info.setId(message.getTopic().getId());
            info.setCreateTime(message.getTopic().getCreateTime());
            info.setImages(message.getTopic().getImages());
            info.setPostLocation(message.getTopic().getPostLocation());

            holder.allTopic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent();
                    intent.setClass(context, CommunityDetailsActivity.class);
                    Bundle mBundle=new Bundle();
                    String flag="content";
                    // Reply types open the details screen with flag "comment" and every other type
                    // with "content": "revrev" gives "comment", "posttopic" gives "content".
                    if(typeString.equals("revtopic")||typeString.equals("revrev")) flag="comment";
                    mBundle.putString("flag",flag);
                    mBundle.putSerializable("communitydetails", info);
                    intent.putExtras(mBundle);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
                    // Activity.
                    intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });


            // "posttopic" shows only the topic text. "revtopic" and "revrev" prefix their label
            // string to shortContent, and only "revrev" also shows the parent comment in
            // myCommentLay.
            if (typeString.equals("posttopic")){
                holder.myCommentLay.setVisibility(View.GONE);
                holder.typeExplain.setText(context.getResources().getString(R.string.message_putop));
                holder.topicCount.setText(StringUtil.getTextString(message.getTopic().getContent()));

            }else if (typeString.equals("revtopic")) {
    			holder.myCommentLay.setVisibility(View.GONE);
                String str = context.getResources().getString(R.string.message_reply)+ message.getShortContent();
                holder.typeExplain.setText(StringUtil.getTextString(str));
                holder.topicCount.setText(StringUtil.getTextString(message.getTopic().getContent()));
            } else if (typeString.equals("revrev")) {
			    holder.myCommentLay.setVisibility(View.VISIBLE);
                String str = context.getResources().getString(R.string.message_replycom)+ message.getShortContent();
                holder.typeExplain.setText(StringUtil.getTextString(str));
                holder.topicCount.setText(StringUtil.getTextString(message.getTopic().getContent()));
                holder.myComment.setText(StringUtil.getTextString(message.getParentContent()));
            }





            // Here the user area opens the same topic details as the topic block, replacing any
            // profile listener a recycled follow row left on layUser.
            holder.layUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, CommunityDetailsActivity.class);
                    Bundle mBundle=new Bundle();
                    String flag="content";
                    if(typeString.equals("revtopic")||typeString.equals("revrev")) flag="comment";
                    mBundle.putString("flag",flag);
                    mBundle.putSerializable("communitydetails", info);
                    intent.putExtras(mBundle);
                    intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        }

        return convertView;
    }
    String language;
    boolean isChina;
    // Resolves the topic's address in the background, caches it on the matching topic and posts it to the row.
    private void postLoction(final View view, final TopicBean info) {


        // The request and parsing run off the main thread; only the final view update goes through
        // handler.
        new Thread(new Runnable() {
            @Override
            public void run() {

                String urlString="http://maps.googleapis.com/maps/api/geocode/json";
                if(isChina) {
                    urlString = "http://ditu.google.cn/maps/api/geocode/json";
                }
                // The holder is read from the row view when the thread runs, so it belongs to
                // whatever that row is bound to by then. This is why handleMessage checks the tag
                // again.
                ViewHolder holder= (ViewHolder) view.getTag();
                List<NameValuePair> params= UrlMakerParameter.getInstance().creatGoogleParamet(info.getPostLocation(),language);

                // The response JSON and topic id are passed to Utility.getGoogleLoc, and its
                // result is both cached and displayed.
                String json = CounectService.connectserviceBaiduGet(urlString, params, context);

                String loc= Utility.getGoogleLoc(json,info.getId(),context);


                // The address is written into the first message whose topic id matches, so a later
                // bind of that row shows it directly without another request.
                if(messageList.size()>0){
                    for (int i = 0; i < messageList.size(); i++) {
                        if (messageList.get(i).getTopic()!=null&&!StringUtil.isStringNull(messageList.get(i).getTopic().getId())&& messageList.get(i).getTopic().getId().equals(info.getId())){
                            messageList.get(i).getTopic().setAddr(loc);
                            break;
                        }

                    }
                }


                Log.i(tag,"请求地址:"+loc);
                // Views must be updated on the main thread, so the result is queued to handler
                // rather than set here.
                sendMessage(loc,HANDLER_KEY_LOC,holder);

            }
        }).start();
    }

    /**
     * Puts the string under "jsonStr" and the holder under "object", then queues the message for
     * handleMessage.
     */
    private void sendMessage(String jsonStr, int HANDLER_KEY,ViewHolder holder) {
        Message msg = handler.obtainMessage();
        msg = handler.obtainMessage();
        msg.what = HANDLER_KEY;
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", jsonStr);
        bundle.putParcelable("object",holder);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
    /**
     * Created with the adapter, so it runs on the looper of the constructing thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_KEY_LOC:
                    ViewHolder holder=msg.getData().getParcelable("object");
                    // The fetched string is not used directly. The row's current tag is looked up
                    // in messageList and that topic's cached addr is shown, so a row bound to
                    // another pending topic does not get this result.
                    Object rowTopicId = holder.area.getTag();
                    if (rowTopicId != null) {
                        for (MessageBean m : messageList) {
                            if (m.getTopic() != null && rowTopicId.equals(m.getTopic().getId())) {
                                holder.area.setText(m.getTopic().getAddr());
                                break;
                            }
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Parcelable so sendMessage can put it into a Bundle; writeToParcel writes nothing.
     */
    public class ViewHolder implements Parcelable
    {
        public RelativeLayout allTopic,topic,layUser;
        public TextView typeExplain,topicCount,userName,releaseTime,charmNumber,myComment;
        public LinearLayout myCommentLay;
        public ImageView headPortrait,sex;
        public TextView  area ;

        public TextView zanNumber;
        public TextView commentNumber;
        @Override
        public int describeContents() {
            return 0;
        }
        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }
}
