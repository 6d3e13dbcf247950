/*
 * Binds a list of official news items to rows of the officenew_item layout, and each row takes one
 * of three layouts depending on its data. Items with branch subjects show their theme text and a
 * nested ListView driven by OfficalThemeAdapter. Items without branch subjects show one of two
 * layouts. If they have a theme image, they show that image with a title and body split from the
 * theme content. If not, they show the body as text only, with a time. Each row's child views are
 * looked up once and kept in a ViewHolder stored as the view's tag. Every visibility is set again
 * on each bind because rows are recycled.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.OfficalSpecialWebActivity;
import com.selralix.R;
import com.selralix.model.im.OfficialNews;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.UtilityDateTime;

import java.util.List;

/**
 * Keeps the caller's list by reference, not a copy, so getCount, getItem and getView always read
 * its current contents.
 */
public class OfficalNewsAdapter extends BaseAdapter implements View.OnClickListener {

    private String tag = OfficalNewsAdapter.this.getClass().getSimpleName();
    private Context mContext;
    private List<OfficialNews> infoList;
    private LayoutInflater layoutInflater;
    private ImageLoader mImageLoader;
    private DisplayImageOptions options;
    /**
     * Message code for the handler below; a message with this what is expected to carry a
     * ViewHolder in its data bundle under the key "object".
     */
    private final int HANDLER_KEY_ISSUPPORT=1;
    public OfficalNewsAdapter(Context context,List<OfficialNews> list ){
        this.mContext = context;
        this.infoList = list;
        layoutInflater = LayoutInflater.from(context);
        mImageLoader = ImageLoader.getInstance();
        // Display options built from the default map bitmap and the failure icon, with 0 as the
        // last argument, where OfficalThemeAdapter passes 13.
        options = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.map_defaultbitmap,R.drawable.community_release_icon_fail,0);
    }
    @Override
    public int getCount() {
        return infoList.size();
    }

   /**
    * Created without an explicit Looper, so it runs on the thread that built the adapter.
    * getLineCount returns 0 until the TextView has been laid out, so the three-line test only
    * gives a real answer after layout. At three or more lines the check text and its divider show;
    * below that both are gone.
    */
   Handler handler=new Handler(){
       @Override
       public void handleMessage(Message msg) {
           switch(msg.what){
               case HANDLER_KEY_ISSUPPORT:
                   OfficalNewsAdapter.ViewHolder viewHolder=(OfficalNewsAdapter.ViewHolder)msg.getData().getParcelable("object");
                   if(viewHolder.content.getLineCount()>=3){
                       viewHolder.office_check.setVisibility(View.VISIBLE);
                       viewHolder.check_devider.setVisibility(View.VISIBLE);
                   }else{
                       viewHolder.office_check.setVisibility(View.GONE);
                       viewHolder.check_devider.setVisibility(View.GONE);
                   }
                   break;
           }
       }
   };
    @Override
    public Object getItem(int arg0) {
        return infoList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The item id is simply the position, so ids are not stable across changes to the list.
        return arg0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        final OfficialNews info = infoList.get(arg0);
        Log.i(tag,"info:"+info.toString());
        final ViewHolder viewHolder;
        // A null convertView means a fresh row: inflate it, find every child once and attach the
        // holder as the tag; recycled rows get the same holder back from getTag.
        if (arg1 == null) {
            arg1 = layoutInflater.inflate(R.layout.officenew_item, null);
            viewHolder = new ViewHolder();
            viewHolder.linearCheck=(LinearLayout) arg1.findViewById(R.id.linear);
            viewHolder.time = (TextView) arg1.findViewById(R.id.office_time);
            viewHolder.themecontent = (TextView) arg1.findViewById(R.id.themecontent);
            viewHolder.themecontentGrp = (LinearLayout) arg1.findViewById(R.id.themecontentGrp);
            viewHolder.content = (TextView) arg1.findViewById(R.id.content);
            viewHolder.office_check = (TextView) arg1.findViewById(R.id.office_check);
            viewHolder.list = (ListView) arg1.findViewById(R.id.office_list);
            viewHolder.imgName = (ImageView) arg1.findViewById(R.id.office_imgname);
            viewHolder.noImgContent = (TextView) arg1.findViewById(R.id.noimg_content);
            viewHolder.noImgTime = (TextView) arg1.findViewById(R.id.noimg_content_time);
            viewHolder.themeTitle = (TextView) arg1.findViewById(R.id.themeTitle);
            viewHolder.check_devider = arg1.findViewById(R.id.check_devider);
            viewHolder.list_devider = arg1.findViewById(R.id.list_devider);
            viewHolder.type = (ImageView) arg1.findViewById(R.id.type);
            viewHolder.comment = (TextView) arg1.findViewById(R.id.comment);
            viewHolder.review = (TextView) arg1.findViewById(R.id.review);
            viewHolder.comment2 = (TextView) arg1.findViewById(R.id.comment2);
            viewHolder.review2 = (TextView) arg1.findViewById(R.id.review2);
            viewHolder.reGrp1=(RelativeLayout) arg1.findViewById(R.id.reGrp1);
            viewHolder.reGrp2=(RelativeLayout) arg1.findViewById(R.id.reGrp2);
            viewHolder.view1 = arg1;
            arg1.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) arg1.getTag();
        }
        // Reset on every bind because a recycled row keeps whatever state its previous item left:
        // the two reGrp groups are always hidden and both time views are made non-clickable and
        // disabled.
        viewHolder.reGrp1.setVisibility(View.GONE);
        viewHolder.reGrp2.setVisibility(View.GONE);
        viewHolder.time.setClickable(false);
        viewHolder.noImgTime.setClickable(false);
        viewHolder.time.setEnabled(false);
        viewHolder.noImgTime.setEnabled(false);
        // The header time is formatted from the item's creation time by UtilityDateTime, using the
        // context.
        viewHolder.time.setText(UtilityDateTime.getInstance().isOfficeNewsday(info.getCreateTime(),mContext));
        // With a theme image name, the URL comes from getImageWH and is loaded asynchronously with
        // the options above. Otherwise the default bitmap is set directly, so a recycled row does
        // not keep the last item's image.
        if(info != null && !StringUtil.isStringNull(info.getThemeImgName())){
            String imageUrl = DisPlayImageOption.getInstance().getImageWH(info.getThemeImgName(),0,0, false);
            mImageLoader.displayImage(imageUrl,viewHolder.imgName,options);
        }else{
            viewHolder.imgName.setImageResource(R.drawable.map_defaultbitmap);
        }

        // Any language other than exactly "zh", including null, picks the English badge set.
        // Within each set, a missing author or an empty author user number gives the official
        // badge, and otherwise the invited badge.
        if(!"zh".equals(info.getLanguage())){
            //英文/他
            if(info.getAuthor() ==null||StringUtil.isStringNull(info.getAuthor().getUserno())){
                viewHolder.type.setImageResource(R.drawable.official_new_en);
            }else{
                viewHolder.type.setImageResource(R.drawable.invited_new_en);
            }
        }else{
           // 中／台
            if(info.getAuthor() ==null||StringUtil.isStringNull(info.getAuthor().getUserno())){
                viewHolder.type.setImageResource(R.drawable.official_new_zh);
            }else{
                viewHolder.type.setImageResource(R.drawable.invited_new_zh);
            }
        }
        // A non-empty branch-subject list chooses the nested-list layout, which hides the title,
        // body, check and no-image views. A null or empty list falls through to the image or
        // text-only layouts.
        if(info.getBranchSubject()!=null&&info.getBranchSubject().size()>0){
            viewHolder.themeTitle.setVisibility(View.GONE);
            viewHolder.noImgContent.setVisibility(View.GONE);
            viewHolder.noImgTime.setVisibility(View.GONE);
            viewHolder.imgName.setVisibility(View.VISIBLE);
            viewHolder.office_check.setVisibility(View.GONE);
            viewHolder.check_devider.setVisibility(View.GONE);
            viewHolder.content.setVisibility(View.GONE);
            viewHolder.list.setVisibility(View.VISIBLE);
            viewHolder.list_devider.setVisibility(View.VISIBLE);
            viewHolder.themecontentGrp.setVisibility(View.VISIBLE);
            viewHolder.themecontent.setText(info.getThemeContent());
            // A new OfficalThemeAdapter is built on every bind, with the subjects, the creation
            // time and the whole news item.
            viewHolder.list.setAdapter(new OfficalThemeAdapter(mContext, info.getBranchSubject(),info.getCreateTime(),info));
            // In this layout rCounts goes to comment and vCounts to review; the other two layouts
            // write the same counts to comment2 and review2.
            viewHolder.comment.setText(""+info.getrCounts());
            viewHolder.review.setText(""+info.getvCounts());
        }else{
            viewHolder.list.setVisibility(View.GONE);
            viewHolder.list_devider.setVisibility(View.GONE);
            viewHolder.themecontentGrp.setVisibility(View.GONE);
            viewHolder.comment2.setText(""+info.getrCounts());
            viewHolder.review2.setText(""+info.getvCounts());
            // Image layout: title, body, check text and divider show, and the no-image text and
            // time are hidden.
            if(!StringUtil.isStringNull(info.getThemeImgName())){
                viewHolder.themeTitle.setVisibility(View.VISIBLE);
                viewHolder.imgName.setVisibility(View.VISIBLE);
                viewHolder.content.setVisibility(View.VISIBLE);
                viewHolder.office_check.setVisibility(View.VISIBLE);
                viewHolder.check_devider.setVisibility(View.VISIBLE);
                viewHolder.noImgContent.setVisibility(View.GONE);
                viewHolder.noImgTime.setVisibility(View.GONE);
                Log.i(tag,"info.getThemeContent()==>"+info.getThemeContent());
                // Theme content is "title&body". For example, "Trip&Join us" gives the title
                // "Trip" and the content "\t\tJoin us". split drops trailing empties, so "Trip&"
                // yields one part and only the title is set. Without "&", both title and
                // content are left empty.
                viewHolder.themeTitle.setText("");
                viewHolder.content.setText("");
                if(info.getThemeContent().contains("&")){
                    String[] themeContent=info.getThemeContent().split("&");
                    Log.i(tag,"themeContent.length==>"+themeContent.length);
                    if(themeContent.length==2){
                        viewHolder.themeTitle.setText(themeContent[0]);
                        viewHolder.content.setText("\t\t"+themeContent[1]);
                    }else{
                        viewHolder.themeTitle.setText(themeContent[0]);
                    }
                }
                // Tapping the check area opens OfficalSpecialWebActivity with the whole news item
                // under "object", but only when the item has a theme link; with no link the tap
                // does nothing.
                viewHolder.linearCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(!StringUtil.isStringNull(info.getThemeHref())){
                            Intent intent = new Intent(mContext,OfficalSpecialWebActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("object",info);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    }
                });

            }else{
                // Text-only layout: the whole theme content, with no "&" split, goes into
                // noImgContent with two leading tabs.
                viewHolder.imgName.setVisibility(View.GONE);
                viewHolder.content.setVisibility(View.GONE);
                viewHolder.themeTitle.setVisibility(View.GONE);
                viewHolder.office_check.setVisibility(View.GONE);
                viewHolder.check_devider.setVisibility(View.GONE);
                viewHolder.noImgContent.setVisibility(View.VISIBLE);
                viewHolder.noImgTime.setVisibility(View.VISIBLE);

                viewHolder.noImgContent.setText("\t\t"+info.getThemeContent());
                // The formatted creation time is split on spaces. Only an exact two-part result
                // with a non-empty second part sets noImgTime; for example "A B" shows "B". Any
                // other shape leaves the previous text in place.
                String time[] = UtilityDateTime.getInstance().timestampToDateTime(info.getCreateTime()).split(" ");
                if(time!=null&&time.length==2&&!StringUtil.isStringNull(time[1])){
                    viewHolder.noImgTime.setText(time[1]);
                }
            }
        }

        // Set for every row whatever its layout, so the image always opens the same activity as
        // the check area when the item has a theme link.
        viewHolder.imgName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!StringUtil.isStringNull(info.getThemeHref())){
                    Intent intent = new Intent(mContext,OfficalSpecialWebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("object",info);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });


        return arg1;
    }

    /**
     * Holds one row's child views. view1 keeps the row's root view, and the two divider views are
     * typed only as View.
     */
    class ViewHolder implements Parcelable {
        public TextView noImgTime;
        public LinearLayout linearCheck;
        public LinearLayout themecontentGrp;
        public TextView time;
        public TextView themecontent;
        public TextView content;
        public ListView list;
        public ImageView imgName;
        public TextView office_check;
        public TextView noImgContent;
        public TextView themeTitle;
        View check_devider;
        View list_devider;
        public ImageView type;
        public TextView comment;
        public TextView review;
        public TextView comment2;
        public TextView review2;
        public RelativeLayout reGrp1;
        public RelativeLayout reGrp2;
        View view1;



        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
