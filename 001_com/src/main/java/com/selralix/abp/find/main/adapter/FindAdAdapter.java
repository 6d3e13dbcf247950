/*
 * Binds a list of StoriesBean items to the pages of a recycling pager, inflating one
 * find_head_post_item view per page. The constructor turns the requested height from dp into
 * pixels once. getView passes that pixel height, together with Global.screenWidth, to
 * DisPlayImageOption so each image URL is requested at the slot's size. Each item's type decides
 * which of the title text, play icon and ad label are shown and where the image URL comes from,
 * and a missing URL falls back to the pictures_no drawable. Page clicks reach the optional
 * CallBack as a wrapped list index.
 */
package com.selralix.abp.find.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.find.areaquery.model.AreaNearHomeBean;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.other.fishwiki.adapter.RecyclingPagerAdapter;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.DensityUtil;
import com.selralix.util.DensityUtils;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.util.List;

public class FindAdAdapter extends RecyclingPagerAdapter {
    String tag = "FindAdAdapter";
    Context context;
    List<StoriesBean> data;
    /**
     * Pixel height derived from the dp value in high; getView passes it as the requested image
     * height for every type.
     */
    int ViewHigh;
    /**
     * Screen width in pixels, read once when the adapter is built.
     */
    int viewWidth;
    int high;
    CallBack callBack;

    public FindAdAdapter(Context c, List<StoriesBean> list, int high) {
        context = c;
        data = list;
        this.high = high;
        ViewHigh = DensityUtils.dip2px(context, high);
        viewWidth = DensityUtil.getScreenW(context);
    }

    /**
     * Can be set at any time; clicks that happen while it is null are dropped, because onClick
     * checks for null first.
     */
    public void setmCallBack(CallBack mCallBack) {
        this.callBack = mCallBack;
    }

    @Override
    public int getCount() {
        // The count is exactly the list size, so getPosition's wrapping only changes anything if
        // the pager asks for a position at or beyond this count.
        return data.size();
    }

    /**
     * Maps a pager position back to a list index by modulo: with 3 items, position 4 gives index
     * 1, and position 2 stays 2. The list must hold at least one item, since the modulo divides by
     * its size.
     */
    private int getPosition(int position) {
        return (position) % data.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        ViewHolder holder;
        // On first use the layout is inflated and its children are cached in a ViewHolder stored
        // as the view's tag, so recycled views skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.find_head_post_item, null);
            holder.titleImage = (SimpleDraweeView) convertView.findViewById(R.id.titleImage);
            holder.titlePlay = (ImageView) convertView.findViewById(R.id.titlePlay);
            holder.titleName = (TextView) convertView.findViewById(R.id.titleName);
            holder.titleText = (TextView) convertView.findViewById(R.id.titleText);
            holder.contentLay = (LinearLayout) convertView.findViewById(R.id.contentLay);
            holder.adText = (TextView) convertView.findViewById(R.id.adText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Loger.i(tag, "----------:" + getPosition(position));
        StoriesBean storiesBean = data.get(getPosition(position));
        int type = storiesBean.getType();
        // Starts empty, so any branch that finds no URL falls through to the placeholder drawable.
        String imageStr = "";
        // Reset to visible on every bind, whatever the recycled view showed before.
        holder.contentLay.setVisibility(View.VISIBLE);
        switch (type) {
            // Types 0 and 10 take identical steps: the bean's own title is shown, the play icon
            // and ad label are hidden, and the cover URL is the image.
            case 0:
                holder.titleText.setVisibility(View.VISIBLE);
                holder.titleText.setText(storiesBean.getTitle());
                holder.titlePlay.setVisibility(View.GONE);
                holder.adText.setVisibility(View.GONE);
                holder.titlePlay.setImageResource(R.drawable.articles_2);
                if (!StringUtils.isStringNull(storiesBean.getCover()))
                    imageStr = storiesBean.getCover();
                if (!StringUtils.isStringNull(imageStr)) {
                    imageStr = DisPlayImageOption.getInstance().getImageWH(imageStr, Global.screenWidth, ViewHigh);
                    DisplayImage.getInstance().displayImageFromNet(holder.titleImage, imageStr);
                } else {
                    DisplayImage.getInstance().displayResImage(holder.titleImage, R.drawable.pictures_no);
                }
                holder.titleName.setText(storiesBean.getNickname());
                break;
            // Type 1 shows a fixed edit-selected caption and the play_find icon, and takes its
            // image from the video thumbnail.
            case 1:
                holder.titleText.setVisibility(View.VISIBLE);
                holder.adText.setVisibility(View.GONE);
                holder.titleText.setText(StringUtils.getString(R.string.Home_Magazine_EditSelected));
                StoriesBean.VideosBean videosBean = storiesBean.getVideos();
                // If there is no videos bean, imageStr stays empty and the placeholder is shown.
                if (videosBean != null) {
                    imageStr = videosBean.getThumb();
                }
                holder.titlePlay.setVisibility(View.VISIBLE);
                holder.titlePlay.setImageResource(R.drawable.play_find);
                if (!StringUtils.isStringNull(imageStr)) {
                    imageStr = DisPlayImageOption.getInstance().getImageWH(imageStr, Global.screenWidth, ViewHigh);
                    DisplayImage.getInstance().displayImageFromNet(holder.titleImage, imageStr);
                } else {
                    DisplayImage.getInstance().displayResImage(holder.titleImage, R.drawable.pictures_no);
                }
                holder.titleName.setText(storiesBean.getNickname());
                break;
            // Type 2 uses the first entry of the image list; a null or empty list leaves imageStr
            // empty, so the placeholder is used.
            case 2:
                holder.titleText.setVisibility(View.VISIBLE);
                holder.adText.setVisibility(View.GONE);
                holder.titleText.setText(StringUtils.getString(R.string.Home_Magazine_EditSelected));
                List<String> images = storiesBean.getImages();
                if (images != null && images.size() > 0) {
                    imageStr = images.get(0);
                }
                holder.titlePlay.setVisibility(View.GONE);
                if (!StringUtils.isStringNull(imageStr)) {
                    imageStr = DisPlayImageOption.getInstance().getImageWH(imageStr, Global.screenWidth, ViewHigh);
                    DisplayImage.getInstance().displayImageFromNet(holder.titleImage, imageStr);
                } else {
                    DisplayImage.getInstance().displayResImage(holder.titleImage, R.drawable.pictures_no);
                }
                holder.titleName.setText(storiesBean.getNickname());
                break;
            // Type 1001 hides the title text and play icon, shows the ad label, and takes its
            // image from the ad bean's URL.
            case 1001:
                holder.titlePlay.setVisibility(View.GONE);
                holder.titleText.setVisibility(View.GONE);
                holder.adText.setVisibility(View.VISIBLE);
                AreaNearHomeBean.TopAdBean topAdBean = storiesBean.getTopAdBean();
                String name = topAdBean.getName();
                if (!StringUtils.isStringNull(name)) {
                    holder.adText.setText(name);
                } else {
                    // An empty string clears any label text left over from a recycled page.
                    holder.adText.setText("");
                }
                if (!StringUtils.isStringNull(topAdBean.getUrl()))
                    imageStr = topAdBean.getUrl();
                if (!StringUtils.isStringNull(imageStr)) {
                    imageStr = DisPlayImageOption.getInstance().getImageWH(imageStr, Global.screenWidth, ViewHigh);
                    DisplayImage.getInstance().displayImageFromNet(holder.titleImage, imageStr);
                } else {
                    DisplayImage.getInstance().displayResImage(holder.titleImage, R.drawable.pictures_no);
                }
                break;
            case 10:
                holder.titleText.setVisibility(View.VISIBLE);
                holder.titleText.setText(storiesBean.getTitle());
                holder.titlePlay.setVisibility(View.GONE);
                holder.adText.setVisibility(View.GONE);
                holder.titlePlay.setImageResource(R.drawable.articles_2);
                if (!StringUtils.isStringNull(storiesBean.getCover()))
                    imageStr = storiesBean.getCover();
                if (!StringUtils.isStringNull(imageStr)) {
                    imageStr = DisPlayImageOption.getInstance().getImageWH(imageStr, Global.screenWidth, ViewHigh);
                    DisplayImage.getInstance().displayImageFromNet(holder.titleImage, imageStr);
                } else {
                    DisplayImage.getInstance().displayResImage(holder.titleImage, R.drawable.pictures_no);
                }
                holder.titleName.setText(storiesBean.getNickname());
                break;
        }
        // The listener is replaced on every bind so that it captures this call's position; it
        // reports the wrapped index, not the raw pager position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null)
                    callBack.callback(getPosition(position));
            }
        });
        return convertView;
    }

    /**
     * Receives the list index of a clicked page.
     */
    public interface CallBack {
        void callback(int position);
    }

    /**
     * Caches the child views of one inflated page, so a recycled view can be bound without looking
     * them up again.
     */
    private class ViewHolder {
        SimpleDraweeView titleImage;
        TextView titleName;
        ImageView titlePlay;
        TextView titleText;
        LinearLayout contentLay;
        TextView adText;
    }
}
