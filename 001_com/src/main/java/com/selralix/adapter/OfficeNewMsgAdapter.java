package com.selralix.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.selralix.act.user.NewPersonalAcitivity_;
import com.selralix.model.OfficeNewMsg;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.FriendFragmentUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.UtilityDateTime;

import java.util.List;

/**
 * Adapter for replies to official news, shown in chatmsg_item rows with a dot marking unread
 * replies.
 */
public class OfficeNewMsgAdapter extends BaseAdapter {
    String tag = OfficeNewMsgAdapter.this.getClass().getSimpleName();
    Context context;
    List<OfficeNewMsg> msgList;
    ImageLoader mImageLoader;
    private DisplayImageOptions options;
    long time;
    private long isOpenTime;
       boolean isChina ;
    public OfficeNewMsgAdapter(Context context,List<OfficeNewMsg> msgList,long isOpenTime){
        this.context =context;
        this.msgList = msgList;
        this.isOpenTime=isOpenTime;
        mImageLoader = ImageLoader.getInstance();
        options = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.community_release_icon_default,
                R.drawable.community_release_icon_default,360);
        isChina =SystemTool.isChinaSIM(context);
    }
    @Override
    public int getCount() {
        return msgList.size();
    }

    /**
     * Replaces the whole list and redraws.
     */
    public void setValue(List<OfficeNewMsg> msgList){
        this.msgList = msgList;
        notifyDataSetChanged();
    }
    @Override
    public Object getItem(int position) {
        return msgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final OfficeNewMsg officeNewMsg= msgList.get(position);
        ViewHolder holder=null;
        if(convertView==null) {
            holder=new ViewHolder();
            convertView = View.inflate(context,R.layout.chatmsg_item,null);
            holder.layUser=(RelativeLayout)convertView.findViewById(R.id.lay_user);
            holder.headPortrait =(ImageView)convertView.findViewById(R.id.head_portrait);
            holder.userName =(TextView)convertView.findViewById(R.id.name);
            holder.releaseTime =(TextView)convertView.findViewById(R.id.release_time);
            holder.charmNumber =(TextView)convertView.findViewById(R.id.charm);
            holder.typeExplain=(TextView)convertView.findViewById(R.id.typeExplain);
            holder.dian=(ImageView)convertView.findViewById(R.id.msg_dian);
            holder.zanImage=(ImageView)convertView.findViewById(R.id.zan);
            holder.allTopic=(RelativeLayout)convertView.findViewById(R.id.lay_allTopic);
            holder.topic=(RelativeLayout)convertView.findViewById(R.id.lay_topic);
            holder.explain=(RelativeLayout)convertView.findViewById(R.id.rel_explain);
            holder.topicCount=(TextView)convertView.findViewById(R.id.topic_count);
            holder.myCommentLay=(LinearLayout)convertView.findViewById(R.id.lay_myComment);
            holder.myComment=(TextView)convertView.findViewById(R.id.myComment);
            holder.bottom=(RelativeLayout)convertView.findViewById(R.id.bottom);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        // The poster's avatar is requested at 100×100. A missing poster or avatar gets the default
        // icon.
        if(officeNewMsg!=null&&officeNewMsg.getPoster()!=null&&!StringUtil.isStringNull(officeNewMsg.getPoster().getAvatar())){
            String imageUrl = DisPlayImageOption.getInstance().getImageWH(officeNewMsg.getPoster().getAvatar(),100,100, false);
            mImageLoader.displayImage(imageUrl,holder.headPortrait, options, null);
        }else{
            holder.headPortrait.setImageResource(R.drawable.community_release_icon_default);
        }
        // Opens the poster's personal page with their userno as "othercenter". With CLEAR_TOP, an
        // instance of that activity already in the task is brought forward, and activities above
        // it are closed.
        holder.headPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent2 = new Intent(context, NewPersonalAcitivity_.class);
                intent2.putExtra("othercenter", officeNewMsg.getPoster().getUserno());
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent2);
            }
        });
       // The unread dot needs createTime >= isOpenTime and a positive shared
       // FriendFragmentUtil.officeReply. Binding position 0 saves its time and zeroes the count
       // after its own check passes. Position 0 keeps its dot, but rows bound afterwards are
       // hidden.
       time=officeNewMsg.getCreateTime();
        if(time>=isOpenTime&& FriendFragmentUtil.officeReply>0){
            if(position==0){
                SharedPreferenceUtil.getInstance().saveOfficeNewMsg(context,time);
                FriendFragmentUtil.officeReply=0;
            }
            holder.dian.setVisibility(View.VISIBLE);
        }else{
            holder.dian.setVisibility(View.GONE);
        }
        holder.userName.setText(officeNewMsg.getPoster().getNickname());
        holder.releaseTime.setText(UtilityDateTime.getInstance().isToday(officeNewMsg.getCreateTime(),context));
        holder.charmNumber.setText(""+officeNewMsg.getPoster().getGlamour());
        // The bottom bar is always hidden. Both backgrounds are set on every bind.
        holder. bottom.setVisibility(View.GONE);
        holder.myCommentLay.setBackgroundColor(context.getResources().getColor(R.color.chatmsg_bg));
        holder.explain.setBackgroundColor(context.getResources().getColor(R.color.white));
        // Built as the reply label, a colon, then the reply content.
        String message=context.getResources().getString(R.string.message_replyme)+":"+officeNewMsg.getContent();
        holder.typeExplain.setText(StringUtil.getTextString(message));
        // Topic text is cleared when there is no news or no theme content, so recycled rows do not
        // keep it.
        if(officeNewMsg.getNews()!=null&&!StringUtil.isStringNull(officeNewMsg.getNews().getThemeContent())){
            holder.topicCount.setText(StringUtil.getTextString(officeNewMsg.getNews().getThemeContent()));
        }else{
            holder.topicCount.setText("");
        }
        holder.myComment.setText(StringUtil.getTextString(officeNewMsg.getrContent()));
        return convertView;
    }

    /**
     * Parcelable with no fields written. It is used only as a row tag here.
     */
    public class ViewHolder implements Parcelable {
        public RelativeLayout layUser;
        public ImageView headPortrait;
        public TextView userName;
        public TextView releaseTime;
        public TextView charmNumber;
        public TextView topicCount;
        public TextView typeExplain;
        public ImageView dian;
        public ImageView zanImage;
        public RelativeLayout allTopic;
        public RelativeLayout topic;
        public LinearLayout myCommentLay;
        public RelativeLayout explain;
        public TextView myComment;
        public RelativeLayout bottom;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {

        }
    }


}
