/*
 * Shows a RecyclerView list of SysMsg push messages, each drawn in one of five item layouts chosen
 * by the message's style number. getItemViewType turns styleNo into a StyleEnum ordinal,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills the time,
 * title and content, then the style's image or right icon. Image sources come from the message's
 * JSON options string, parsed on each bind, and become CDN URLs with resize and webp parameters
 * before Glide loads them. Taps and long presses go to the PushListAdapterEvent given to the
 * constructor, identified by position. setValue swaps the list and rebinds every row.
 */
package com.selralix.abp.message.push.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.selralix.R;
import com.selralix.abp.message.push.act.PushListViewHolder;
import com.selralix.abp.message.push.model.SysMsgOptions;
import com.selralix.db.imDB.model.SysMsg;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.dateTime.RelativeDateFormat;
import com.lorvedex.base.DensityUtils;

import java.util.List;

//推送消息列表

public class PushListAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference and read by every count, view-type and bind call; setValue replaces it, so
     * a caller that changes the list in place must notify the adapter itself.
     */
    private List<SysMsg> mList;
    private Context context;
    PushListViewHolder viewHolder;
    /**
     * May be null; both click handlers check it before forwarding.
     */
    PushListAdapterEvent event;
    String tag="PushMsg";
    /**
     * Both callbacks receive the adapter position captured when the row was last bound, not the
     * SysMsg itself.
     */
    public interface PushListAdapterEvent{
        void onItemClick(int position);
        void onItemLongClick(int position);
    }

    public PushListAdapter(Context context, List<SysMsg> list, PushListAdapterEvent event){
        viewHolder=new PushListViewHolder();
        this.context=context;
        this.mList=list;
        this.event=event;
    }

    /**
     * Rebinding every row also refreshes the positions that the click listeners capture.
     */
    public void setValue(List<SysMsg> list) {
        this.mList=list;
        notifyDataSetChanged();
    }

    /**
     * Constant order matters: getItemViewType returns the ordinal, and onCreateViewHolder and
     * showImageView index values() with it, so styleNo N maps to the constant at index N-1.
     */
    public enum StyleEnum{
        style1,style2,style3,style4,style5
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is the ordinal returned by getItemViewType, which getStyleEnum keeps within
        // 0..4, so this index cannot go out of range.
        switch (StyleEnum.values()[viewType]){
            case style5:{
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.style5_item, parent, false);
                return new PushListViewHolder.Style5ViewHolder(view);
            }
            case style4:{
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.style4_item, parent, false);
                return new PushListViewHolder.Style4ViewHolder(view);
            }
            case style3:{
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.style3_item, parent, false);
                return new PushListViewHolder.Style3ViewHolder(view);
            }
            case style2:
            {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.style2_item, parent, false);
                return new PushListViewHolder.Style2ViewHolder(view);
            }
            case style1:{
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.style1_item, parent, false);
                return new PushListViewHolder.Style1ViewHolder(view);
            }
            default:{
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.style1_item, parent, false);
                return new PushListViewHolder.Style1ViewHolder(view);
            }
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SysMsg sysMsg=mList.get(position);

        Loger.i(tag,position+"-----"+sysMsg.getKey()+"----sysMsg:"+sysMsg);
        if (holder instanceof PushListViewHolder.Style1ViewHolder){
            PushListViewHolder.Style1ViewHolder style1ViewHolder=((PushListViewHolder.Style1ViewHolder)holder);
            // Only these three keys show a thumbnail on the right. Both views get their visibility
            // set in each branch because a recycled holder may still carry the state of another
            // message.
            if (sysMsg.getKey().equals("topStories")||
                    sysMsg.getKey().equals("recommendStoriesToHome")||
                    sysMsg.getKey().equals("recommendStoriesToFind")){
                style1ViewHolder.rightImage.setVisibility(View.VISIBLE);
                style1ViewHolder.rightIcon.setVisibility(View.GONE);

                // The options JSON is parsed again on every bind; only its image field is used
                // here.
                SysMsgOptions sysMsgOptions= JsonParserHelper.getInstance().gsonObj(sysMsg.getOptionsStr(),SysMsgOptions.class);
                String pic="";
                if(!TextUtils.isEmpty(sysMsgOptions.getImage())){
                    // A trimmed value without "http" gets the CDN prefix, and the separator is "&"
                    // when the untrimmed value already has "?". For example, "a/b.jpg" becomes
                    // prefix +
                    // "a/b.jpg?x-oss-process=image/resize,m_fill,w_100,h_100/format,webp", a
                    // 100x100 cropped webp.
                    pic=(sysMsgOptions.getImage().trim().contains("http")?"":"http://p.cdn.example/")+sysMsgOptions.getImage().trim()
                            +(sysMsgOptions.getImage().contains("?")?"&":"?") + "x-oss-process=image/resize,m_fill,w_100,h_100/format,webp";
                }
                // The timeout is 30 seconds, and picture_no serves as both the placeholder and the
                // error image.
                Glide.with(style1ViewHolder.rightImage).load(pic)
                        .timeout(30 * 1000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no).into(style1ViewHolder.rightImage);
            }else {
                style1ViewHolder.rightImage.setVisibility(View.GONE);
                style1ViewHolder.rightIcon.setVisibility(View.VISIBLE);
                // For other keys, the arrow icon shows only when the message has a target page.
                showRightIcon(((PushListViewHolder.Style1ViewHolder)holder).rightIcon,sysMsg);
            }
            // The text fields are filled for Style1 after its image or icon has been chosen.
            setMsgTimesTv(style1ViewHolder.msgTimesTv,sysMsg);
            title(style1ViewHolder.titleText,sysMsg);
            contentText(style1ViewHolder.contentText,sysMsg);
        }else if (holder instanceof PushListViewHolder.Style2ViewHolder){

            // Styles 2, 3 and 4 bind the same five parts, and only their layouts differ; Style5
            // below has no right icon.
            setMsgTimesTv(((PushListViewHolder.Style2ViewHolder)holder).msgTimesTv,sysMsg);
            title(((PushListViewHolder.Style2ViewHolder)holder).titleText,sysMsg);
            contentText(((PushListViewHolder.Style2ViewHolder)holder).contentText,sysMsg);
            showRightIcon(((PushListViewHolder.Style2ViewHolder)holder).rightIcon,sysMsg);
            showImageView(((PushListViewHolder.Style2ViewHolder)holder).image,sysMsg);
        }else if (holder instanceof PushListViewHolder.Style3ViewHolder){
            setMsgTimesTv(((PushListViewHolder.Style3ViewHolder)holder).msgTimesTv,sysMsg);
            title(((PushListViewHolder.Style3ViewHolder)holder).titleText,sysMsg);
            contentText(((PushListViewHolder.Style3ViewHolder)holder).contentText,sysMsg);
            showRightIcon(((PushListViewHolder.Style3ViewHolder)holder).rightIcon,sysMsg);
            showImageView(((PushListViewHolder.Style3ViewHolder)holder).image,sysMsg);
        }else if (holder instanceof PushListViewHolder.Style4ViewHolder){
            setMsgTimesTv(((PushListViewHolder.Style4ViewHolder)holder).msgTimesTv,sysMsg);
            title(((PushListViewHolder.Style4ViewHolder)holder).titleText,sysMsg);
            contentText(((PushListViewHolder.Style4ViewHolder)holder).contentText,sysMsg);
            showRightIcon(((PushListViewHolder.Style4ViewHolder)holder).rightIcon,sysMsg);
            showImageView(((PushListViewHolder.Style4ViewHolder)holder).image,sysMsg);
        }else if (holder instanceof PushListViewHolder.Style5ViewHolder){
            setMsgTimesTv(((PushListViewHolder.Style5ViewHolder)holder).msgTimesTv,sysMsg);
            title(((PushListViewHolder.Style5ViewHolder)holder).titleText,sysMsg);
            contentText(((PushListViewHolder.Style5ViewHolder)holder).contentText,sysMsg);
            showImageView(((PushListViewHolder.Style5ViewHolder)holder).image,sysMsg);
        }
        // Listeners are attached again on every bind so that they capture this row's current
        // position.
        onClick(holder.itemView,position);
    }

    /**
     * Picks a target size from the style, then loads the first of the avatar, image and imgUrl
     * fields that passes the StringUtils check.
     */
    private void showImageView(ImageView imageView, SysMsg sysMsg){
        SysMsgOptions sysMsgOptions=JsonParserHelper.getInstance().gsonObj(sysMsg.getOptionsStr(),SysMsgOptions.class);
        // styleNo 1 (index 0) and any value outside 2..5 return without loading, which leaves the
        // view as it was.
        int index=sysMsg.getStyleNo()-1;
        if (index<=0||index>4)
            return;
        int reqWidth=0;
        int reqHeight=0;
        switch (StyleEnum.values()[index]){
            case style5:{
                // Style5 asks for the screen width minus 30dp, with a height of 200dp.
                reqWidth=DensityUtils.getScreenW(context)- DensityUtils.dip2px(context,30);
                reqHeight=DensityUtils.dip2px(context,200);
                break;
            }
            case style3:
            case style4:
                // Styles 3 and 4 use a 65dp square; if dip2px returns 130, the URL gets
                // "/resize,m_fill,w_130,h_130".
                reqWidth=DensityUtils.dip2px(context,65);
                reqHeight=reqWidth;
                break;
            case style2:
                // Style2 uses a 20dp square.
                reqWidth=DensityUtils.dip2px(context,20);
                reqHeight=reqWidth;
                break;
            default:
                reqWidth=100;
                reqHeight=100;
                break;
        }

        // The avatar takes precedence over image, and image over imgUrl; only one of them is
        // loaded.
        if (!StringUtils.isStringNull(sysMsgOptions.getAvatar())){
            String picUrl="";
            if(!TextUtils.isEmpty(sysMsgOptions.getAvatar())){
                picUrl=(sysMsgOptions.getAvatar().trim().contains("http")?"":"http://p.cdn.example/")+sysMsgOptions.getAvatar().trim()
                        +(sysMsgOptions.getAvatar().contains("?")?"&":"?") + "x-oss-process=image";
                // A positive width and height give an m_fill crop to exactly that size; only one
                // positive side resizes by that side alone, and neither adds no resize step.
                if (reqWidth > 0 && reqHeight > 0) {
                    picUrl+="/resize,m_fill,w_"+reqWidth+",h_"+reqHeight;
                } else if (reqWidth > 0) {
                    picUrl+="/resize,w_"+reqWidth;
                } else  if(reqHeight>0){
                    picUrl+="/resize,h_"+reqHeight;
                }

                // The webp conversion is appended last, whichever resize clause was used.
                picUrl+="/format,webp";
            }
            Glide.with(imageView).load(picUrl)
                    .timeout(30 * 1000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no).into(imageView);
        }else if(!StringUtils.isStringNull(sysMsgOptions.getImage())){
            // Reached when the avatar check fails, and builds the URL by the same rules as the
            // avatar branch.
            String image="";
            if(!TextUtils.isEmpty(sysMsgOptions.getImage())){
                image=(sysMsgOptions.getImage().trim().contains("http")?"":"http://p.cdn.example/")+sysMsgOptions.getImage().trim()
                        +(sysMsgOptions.getImage().contains("?")?"&":"?") + "x-oss-process=image";
                if (reqWidth > 0 && reqHeight > 0) {
                    image+="/resize,m_fill,w_"+reqWidth+",h_"+reqHeight;
                } else if (reqWidth > 0) {
                    image+="/resize,w_"+reqWidth;
                } else  if(reqHeight>0){
                    image+="/resize,h_"+reqHeight;
                }

                image+="/format,webp";
            }
            Glide.with(imageView).load(image)
                    .timeout(30 * 1000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no).into(imageView);
        }else if (!StringUtils.isStringNull(sysMsgOptions.getImgUrl())){
            // The last candidate field, built by the same URL rules.
            String imgUrl="";
            if(!TextUtils.isEmpty(sysMsgOptions.getImgUrl())){
                imgUrl=(sysMsgOptions.getImgUrl().trim().contains("http")?"":"http://p.cdn.example/")+sysMsgOptions.getImgUrl().trim()
                        +(sysMsgOptions.getImgUrl().contains("?")?"&":"?") + "x-oss-process=image";
                if (reqWidth > 0 && reqHeight > 0) {
                    imgUrl+="/resize,m_fill,w_"+reqWidth+",h_"+reqHeight;
                } else if (reqWidth > 0) {
                    imgUrl+="/resize,w_"+reqWidth;
                } else  if(reqHeight>0){
                    imgUrl+="/resize,h_"+reqHeight;
                }

                imgUrl+="/format,webp";
            }
            Glide.with(imageView).load(imgUrl)
                    .timeout(30 * 1000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no).into(imageView);
        }else {
            // A load into the view still runs when no field qualifies, so a request from this
            // holder's previous binding is replaced.
            Glide.with(imageView).load("")
                    .timeout(30 * 1000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no).into(imageView);
        }
    }

    private void showRightIcon(ImageView imageView,SysMsg sysMsg){
        // A gotoPageNo of zero or below hides the arrow, and any positive value shows it.
        if (sysMsg.getGotoPageNo() > 0){
            imageView.setVisibility(View.VISIBLE);
        }else {
            imageView.setVisibility(View.GONE);
        }
    }

    private void setMsgTimesTv(TextView textView,SysMsg sysMsg){
        // The creation time goes through RelativeDateFormat with the view's own context.
        textView.setText(RelativeDateFormat.format(textView.getContext(), sysMsg.getCreatetime()));
    }

    private void title(TextView textView,SysMsg sysMsg){
        textView.setText(sysMsg.getTitle());
    }

    private void contentText(TextView textView,SysMsg sysMsg){
        textView.setText(sysMsg.getContent());
    }

    private void onClick(View root,int pos){
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Loger.i(tag,"---点击了---");
                if(event!=null){
                    // pos is the value from the last bind, so it stays correct only while the list
                    // is unchanged or the rows have been rebound.
                    event.onItemClick(pos);
                }
            }
        });
        root.setOnLongClickListener(new View.OnLongClickListener(){
            @Override
            public boolean onLongClick(View v) {
                Loger.i(tag,"---长按了---");
                if(event!=null){
                   event.onItemLongClick(pos);
                }
                // Returning false leaves the long press unconsumed, so the framework may also
                // deliver the ordinary click when the finger lifts.
                return false;
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // For example, styleNo 3 gives index 2, which is style3, so the view type is 2.
        return getStyleEnum(position).ordinal();
    }

    private StyleEnum getStyleEnum(int position){
        int index=mList.get(position).getStyleNo()-1;
        // An out-of-range styleNo such as 0 or 7 falls back to style1 rather than throwing.
        if (index<0||index>4)
            return StyleEnum.values()[0];
        return  StyleEnum.values()[index];
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the current list, so it changes after setValue.
        return mList.size();
    }

}
