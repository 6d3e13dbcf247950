/*
 * Binds system messages to rows showing a title, content, time, an optional image and a see-all
 * line. The message's own title, content and time are written first. When the message carries a
 * Notice, its fields overwrite them and also decide the image and whether the content is cut to
 * five lines with see-all shown. Views are reset in the else arms so that a recycled row does not
 * keep the last message's state.
 */
package com.selralix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.model.Message;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.tool.StringUtil;

import java.util.List;

/**
 * 消息adapter
 */
public class SysMessageAdapter extends BaseAdapter {
    private String tag = "MessageAdapter";
    private Context context;
    private List<Message> data;

    public SysMessageAdapter(Context con, List<Message> data) {
        super();
        this.context = con;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }



    @Override
    public Object getItem(int position) {

        return data.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        Holder holder = new Holder();
        if (view == null) {
            LayoutInflater in = LayoutInflater.from(context);
            view = in.inflate(R.layout.user_meaasge_list_item, null);
            holder.content = (TextView) view.findViewById(R.id.content);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.seeAll = (TextView) view.findViewById(R.id.seeAll);
            holder.image = (ImageView) view.findViewById(R.id.image);
            holder.line = view.findViewById(R.id.line);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        Message msg = data.get(position);
        if(msg!=null){
            if (!StringUtil.isStringNull(msg.getContent())) {
                holder.content.setText(msg.getContent());
            } else {
                holder.content.setText("");
            }
            if (!StringUtil.isStringNull(msg.getTitle())) {
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(msg.getTitle());
            } else {
                holder.title.setVisibility(View.GONE);
                holder.title.setText("");
            }
            // Only a positive creation time is formatted; 0 or less clears the text.
            if (msg.getCreateTime() > 0)
                holder.time.setText(StringUtil.showDate(msg.getCreateTime(), 0));
            else
                holder.time.setText("");
            // From here the Notice takes priority: an empty notice content blanks the content even
            // if the message had its own.
            if (msg!=null&&msg.getNotice() != null) {
                Message.Notice notices = msg.getNotice();
                if (!StringUtil.isStringNull(notices.getContent())) {
                    holder.content.setText(notices.getContent());
                } else {
                    holder.content.setText("");
                }
                // No else is needed here, because the time was already cleared above when the
                // creation time is not positive.
                if (msg.getCreateTime() > 0)
                    holder.time.setText(StringUtil.showDate(msg.getCreateTime(), 0));
                if (!StringUtil.isStringNull(notices.getTitle())) {
                    holder.title.setVisibility(View.VISIBLE);
                    holder.title.setText(notices.getTitle());
                } else {
                    holder.title.setVisibility(View.GONE);
                    holder.title.setText("");
                }
                // Only the first image is shown, requested at 150 by 150, and only when the array
                // has a first entry that is not blank.
                if (notices.getImages() != null && notices.getImages().length > 0 && !StringUtil.isStringNull(notices.getImages()[0])) {
                    holder.image.setVisibility(View.VISIBLE);
                    String imagePath = DisPlayImageOption.getInstance().getImageWH(notices.getImages()[0], 150, 150,false);
                    ImageLoader.getInstance().displayImage(imagePath,
                            holder.image,DisPlayImageOption.getInstance().initImageLoaderDisplay(0));
                } else {
                    holder.image.setVisibility(View.GONE);
                    // The hidden image is also reset to the load_image drawable, so a previous
                    // bitmap does not reappear when the row is reused.
                    holder.image.setImageResource(R.drawable.load_image);
                }
                // A link switches the row to a preview: content capped at 5 lines, with see-all
                // and the divider shown. Without a link the full text shows, so a 20-line notice
                // with an href shows 5 lines and one without shows all 20.
                if (StringUtil.isStringNull(notices.getHref())) {
                    holder.seeAll.setVisibility(View.GONE);
                    holder.line.setVisibility(View.GONE);
                    holder.content.setMaxLines(Integer.MAX_VALUE);
                } else {
                    holder.seeAll.setVisibility(View.VISIBLE);
                    holder.line.setVisibility(View.VISIBLE);
                    holder.content.setMaxLines(5);
                }
            } else {
                // Without a notice there is no image or link to show, so those views are hidden
                // and the content is uncapped.
                holder.image.setVisibility(View.GONE);
                holder.seeAll.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
                holder.content.setMaxLines(Integer.MAX_VALUE);
            }
        }


        return view;
    }


    class Holder {
        TextView title;
        TextView content;
        TextView time;
        TextView seeAll;
        ImageView image;
        View line;

    }

}
