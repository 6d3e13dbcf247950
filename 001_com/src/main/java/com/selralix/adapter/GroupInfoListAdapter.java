package com.selralix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.act.user.NewPersonalAcitivity_;
import com.selralix.model.im.GroupEvent;
import com.selralix.service.CounectService;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityDateTime;
import com.selralix.view.circularavatar.CircularImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * One row per group event: the group itself, plus the user and action of the event. Events created
 * after lastTime are marked unread.
 */
public class GroupInfoListAdapter extends BaseAdapter{
    public String tag="GroupInfoListAdapter";
    private Context context;
    private List<GroupEvent> groupInfoData;
    private ImageLoader mImageLoader;
    private DisplayImageOptions options;
    private DisplayImageOptions options360;
    long lastTime;

    public GroupInfoListAdapter(Context context, List<GroupEvent> groupInfoData, ImageLoader mImageLoader
            , long lastTime) {
        this.context = context;
        this.context = context;
        this.groupInfoData = groupInfoData;
        this.mImageLoader=mImageLoader;
        this.lastTime=lastTime;
        // Both are read once. They pick the geocoding host and the response language used by
        // postLoction.
        isChina=SystemTool.isChinaSIM(context);
        language=Utility.getGoogleLocLanguage();
        options = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.topic_default, R.drawable.topic_default, 10);
        options360= DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.topic_default, R.drawable.topic_default, 360);
    }

    @Override
    public int getCount() {
        return groupInfoData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder;
        if (convertView == null) {
            viewholder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.groupinfolist_item, null);
            viewholder.groupIcon = (CircularImageView) convertView.findViewById(R.id.group_icon_lay);
            viewholder.youFriendIcon = (ImageView) convertView.findViewById(R.id.you_friend_icon);
            viewholder.ivV = (ImageView) convertView.findViewById(R.id.ivV);
            viewholder.time = (TextView) convertView.findViewById(R.id.group_time);
            viewholder.name = (TextView) convertView.findViewById(R.id.group_name);
            viewholder.locationImg=(ImageView)convertView.findViewById(R.id.location_img);
            viewholder.unRead=(ImageView)convertView.findViewById(R.id.unread);
            viewholder.memberNum = (TextView) convertView.findViewById(R.id.member_num);
            viewholder.location = (TextView) convertView.findViewById(R.id.location);
            viewholder.memberName = (TextView) convertView.findViewById(R.id.member_name);
            viewholder.content = (TextView) convertView.findViewById(R.id.content);
            viewholder.friendLay = (LinearLayout) convertView.findViewById(R.id.fiiend_lay);
            // The holder is kept as the plain tag because postLoction reads it back from the view
            // on its worker thread.
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        // Captured so the geocode thread can look up this row's holder.
        final View view=convertView;
        final GroupEvent info = groupInfoData.get(position);

        if(info!=null&&info.getGroup()!=null){
            // Empty photo entries are dropped before composing the group icon. A group with no
            // photo array gets a single default bitmap.
            if(info.getGroup().getPhoto()!=null&&info.getGroup().getPhoto().length>0){
                String[] icons=info.getGroup().getPhoto();
                List<String> iconList=new ArrayList<String>();
                for(int i=0;i<icons.length;i++){
                    if(!StringUtil.isStringNull(icons[i]))iconList.add(icons[i]);
                }
                Utility.setBitmaps(context, iconList, viewholder.groupIcon);
            }else{
                ArrayList<Bitmap> defBitmaps = new ArrayList<Bitmap>();
                Drawable drawable = context.getResources().getDrawable(R.drawable.topic_default);
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                defBitmaps.add(bitmap);
                viewholder.groupIcon.setImageBitmaps(defBitmaps);
            }
            if(!StringUtil.isStringNull(info.getGroup().getGroupName())){
                viewholder.name.setVisibility(View.VISIBLE);
                viewholder.name.setText(info.getGroup().getGroupName());
            }else{
                viewholder.name.setVisibility(View.GONE);
            }
            // Shown as "current/max", e.g. 12 of 50 members gives "12/50".
            viewholder.memberNum.setText(info.getGroup().getCurrentMumber() + "/" + info.getGroup().getMaxMember());

            // An event is unread when it is newer than lastTime, e.g. createTime 1500 against
            // lastTime 1000 shows the marker. A createTime of 0 or less hides the time and shows
            // the marker.
            if(info.getCreateTime()>0){
                viewholder.time.setVisibility(View.VISIBLE);
                String date = UtilityDateTime.getInstance().isOfficeNewsday(info.getCreateTime(), false, context);
                viewholder.time.setVisibility(View.VISIBLE);
                viewholder.time.setText(date);
                if(info.getCreateTime()>lastTime){
                    viewholder.unRead.setVisibility(View.VISIBLE);
                }else{
                    viewholder.unRead.setVisibility(View.GONE);
                }
            }else{
                viewholder.time.setVisibility(View.GONE);
                viewholder.unRead.setVisibility(View.VISIBLE);
            }

            // A stored address is used directly. Otherwise, if a position exists, it is reverse
            // geocoded; a non-empty result is cached on the group, so later binds of that group
            // skip the request.
            if(!StringUtil.isStringNull(info.getGroup().getAddr())){
                viewholder.location.setText(info.getGroup().getAddr());
            }else if(info.getGroup().getPosition()!=null&&!StringUtil.isStringNull(info.getGroup().getPositionCV())){
                postLoction(view,info);
            }else{
                viewholder.locationImg.setVisibility(View.GONE);
                viewholder.location.setVisibility(View.GONE);
            }

            // The user part of the row is shown only when the event has a type and a user.
            if (!StringUtil.isStringNull(info.getType())&&info.getUser() != null) {
                if (!StringUtil.isStringNull(info.getUser().getAvatar())) {

                    String iconurl=DisPlayImageOption.getInstance().getImageWH(info.getUser().getAvatar(),50,50,false);
                    mImageLoader.displayImage(iconurl, viewholder.youFriendIcon, options360);
                } else {
                    viewholder.youFriendIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.topic_default));
                }

                // userType 1 shows the ivV badge.
                if(1==info.getUser().getUserType()){
                    viewholder.ivV.setVisibility(View.VISIBLE);
                }else{
                    viewholder.ivV.setVisibility(View.GONE);
                }

                if(!StringUtil.isStringNull(info.getUser().getNickname())){
                    viewholder.memberName.setText(info.getUser().getNickname());
                }

                // Types are compared as exact strings. Any other type leaves the content text as
                // it was.
                if(info.getType().equals("joinGroup")){
                    // A join posted by the joining user himself gets the "you joined" wording,
                    // otherwise the "someone joined" wording.
                    if(info.getUser().getUserno().equals(info.getPosterId())){
                        viewholder.content.setText(context.getResources().getString(R.string.you_join_group));
                    }else{
                        viewholder.content.setText(context.getResources().getString(R.string.sb_join_group));
                    }

                }else if(info.getType().equals("kickGroup")){
                    viewholder.content.setText(context.getResources().getString(R.string.already_remove_you));
                }else if(info.getType().equals("createGroup")){
                    viewholder.content.setText(context.getResources().getString(R.string.sb_create_group));
                }else if(info.getType().equals("inviteGroup")){
                    viewholder.content.setText(context.getResources().getString(R.string.already_join_you));
                }

                viewholder.friendLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, NewPersonalAcitivity_.class);
                        intent.putExtra("othercenter", info.getUser().getUserno());
                        // If the profile activity is already on the stack, the activities above it
                        // are finished and it is brought to the front.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    }
                });
            }else {
                viewholder.youFriendIcon.setVisibility(View.GONE);
                viewholder.memberName.setVisibility(View.GONE);
                viewholder.content.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Parcelable only so the holder can ride in the Message bundle. The bundle stays inside this
     * process, so handleMessage gets the same holder object back.
     */
    public class ViewHolder implements Parcelable {
        public CircularImageView groupIcon;
        public ImageView youFriendIcon;
        public ImageView ivV;
        public TextView time;
        public TextView name;
        private ImageView locationImg;
        private ImageView unRead;
        public TextView memberNum;
        public TextView location;
        public TextView memberName;
        public TextView content;
        public LinearLayout friendLay;

        @Override
        public void writeToParcel(Parcel arg0, int arg1) {

        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    private boolean isChina;
    private String language;

    /**
     * The request runs on a new thread for each call because network access is not allowed on the
     * main thread. The result is posted through the handler so the views are changed on the
     * handler's thread.
     */
    private void postLoction(View view, final GroupEvent info){
        new
                Thread(new Runnable() {
                    @Override
                    public void run() {
                        final ViewHolder holder=(ViewHolder)view.getTag();
                        // The host is switched when SystemTool.isChinaSIM reports a China SIM.
                        String urlString="http://maps.googleapis.com/maps/api/geocode/json";
                        if(isChina){
                            urlString="http://ditu.google.cn/maps/api/geocode/json";
                        }
                        List<NameValuePair> pararm= UrlMakerParameter.getInstance().creatGoogleParamets(info.getGroup().getPosition(), language);
                        String jsonStr= CounectService.connectserviceBaiduGet(urlString, pararm, context);
                        String locNameString= Utility.getGoogleLoc(jsonStr , info.getGroup().getId(), context, 1);
                        Log.i(tag, "请求地址:" + locNameString);
                        // Only a non-empty name is cached. An empty result is still posted so the
                        // handler hides the location views.
                        if(!StringUtil.isStringNull(locNameString))info.getGroup().setAddr(locNameString);
                        sendMessage(locNameString, HANDLER_KEY_LOC, holder);
                    }
                }).start();
    }

    private final int HANDLER_KEY_LOC=1;
    /**
     * A Handler built with no Looper binds to the looper of the thread that creates the adapter,
     * and handleMessage runs there.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_KEY_LOC:
                     // Despite the key, this holds the resolved place name, not JSON.
                     String jsonStr=msg.getData().getString("jsonStr");
                     ViewHolder holder=msg.getData().getParcelable("object");
                    if(!StringUtil.isStringNull(jsonStr)){
                        holder.locationImg.setVisibility(View.VISIBLE);
                        holder.location.setVisibility(View.VISIBLE);
                        holder.location.setText(jsonStr);
                    }else{
                        holder.locationImg.setVisibility(View.GONE);
                        holder.location.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    /**
     * The "jsonStr" and "object" keys must match the ones read in handleMessage.
     */
    private void sendMessage(String msgText,int i,ViewHolder holder) {
        handler.obtainMessage();
        Message msg = handler.obtainMessage();
        msg.what = i;
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", msgText);
        bundle.putParcelable("object",holder);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}
