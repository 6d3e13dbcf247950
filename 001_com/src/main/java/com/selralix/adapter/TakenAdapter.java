/*
 * Lists activity entries (TakenBean), each with an avatar, a relative time, a display name,
 * content text and a type label. The display name is not taken from each item. It comes from the
 * single owner passed in (otherFan), compared against the user's own profile read from CachData in
 * the constructor. Avatars load asynchronously through Universal Image Loader and fall back to a
 * default icon. setValue swaps in a new list and asks the list view to rebind.
 */
package com.selralix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.model.DetailData;
import com.selralix.model.MyInformation;
import com.selralix.model.TakenBean;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.tool.CachData;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.UtilityDateTime;

import java.util.List;

public class TakenAdapter extends BaseAdapter {

    private String tag = "PublishListAdapter";
    private LayoutInflater layoutInflater;
    private Context context;
    private List<TakenBean> takenInfo;
    /**
     * The owner of the whole list. When it is null, every row shows the "taken_my" label instead
     * of a nickname.
     */
    private DetailData otherFan;
    ImageLoader mImageLoader;
    private DisplayImageOptions options;
    MyInformation myInformation;

    public TakenAdapter(Context context, List<TakenBean> takenInfo, DetailData otherFan, ImageLoader mImageLoader) {
        super();
        this.context = context;
        this.takenInfo = takenInfo;
        this.otherFan = otherFan;
        layoutInflater = LayoutInflater.from(context);
        this.mImageLoader = mImageLoader;

        // Display options use the default release icon as the placeholder for avatars that are
        // loading or fail to load.
        options = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.community_release_icon_default, 360);
        // Read once here, then compared against otherFan on every getView call.
        myInformation = CachData.getInstance().getMyInformation();
    }

    @Override
    public int getCount() {
        return takenInfo.size();
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so getCount and getView read the
     * new list on the next layout pass.
     */
    public void setValue(List<TakenBean> takenInfo) {
        this.takenInfo = takenInfo;
        this.notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the TakenBean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.takein_item, null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.taken_username);
            viewHolder.type = (TextView) convertView.findViewById(R.id.taken_type);
            viewHolder.time = (TextView) convertView.findViewById(R.id.taken_time);
            viewHolder.topic = (TextView) convertView.findViewById(R.id.taken_topic);
            viewHolder.content = (TextView) convertView.findViewById(R.id.taken_content);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.comment_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (takenInfo != null) {
            String date = UtilityDateTime.getInstance().isCommunityday(takenInfo.get(position).getCreateTime(), context);
            viewHolder.time.setText(date);


            // Avatars are requested at 100x100 through getImageWH. When the avatar is empty, the
            // default icon is set explicitly so a recycled row does not keep the previous entry's
            // picture.
            if (takenInfo != null && !StringUtil.isStringNull(takenInfo.get(position).getUser().getAvatar())) {
                String imgpath = DisPlayImageOption.getInstance().getImageWH(takenInfo.get(position).getUser().getAvatar(), 100, 100, false);
                mImageLoader.displayImage(imgpath, viewHolder.imageView, options);
            } else
                viewHolder.imageView.setImageResource(R.drawable.community_release_icon_default);


            if (otherFan != null) {
                // equals is called on otherFan's user number, so that number must be non-null
                // whenever otherFan is set. A match with the cached profile shows "taken_my"
                // instead of the nickname.
                if (myInformation != null && otherFan.getUserno().equals(myInformation.getUserno())) {
                    viewHolder.name.setText(context.getResources().getString(R.string.taken_my));
                } else {
                    viewHolder.name.setText(otherFan.getNickname());
                }
            } else {
                viewHolder.name.setText(context.getResources().getString(R.string.taken_my));
            }

            // Rows without a topic get empty text rather than being left alone, which clears
            // content left over from a recycled row.
            if(takenInfo!=null&&takenInfo.get(position)!=null&&takenInfo.get(position).getTopic()!=null)
                viewHolder.content.setText(StringUtil.getTextString(takenInfo.get(position).getTopic().getContent()));
            else
                viewHolder.content.setText("");

            // getType must be non-null. "uptopic" rows get the topic label and hide the
            // short-content line. Any other type shows the short content, labelled "topic" when
            // its topic's course is 0 and "course" otherwise. For example, a non-"uptopic" row
            // with topic course 0 shows taken_topic plus its shortContent.
            if (takenInfo.get(position).getType().equals("uptopic")) {
                viewHolder.type.setText(StringUtil.getString(R.string.taken_topic));
                viewHolder.topic.setVisibility(View.GONE);
            } else {
                // A missing topic falls to the else branch, so such rows are labelled
                // taken_course.
                if (takenInfo.get(position).getTopic() != null && takenInfo.get(position).getTopic().getCourse() == 0) {
                    viewHolder.type.setText(StringUtil.getString(R.string.taken_topic));
                } else {
                    viewHolder.type.setText(StringUtil.getString(R.string.taken_course));
                }

                viewHolder.topic.setVisibility(View.VISIBLE);
                viewHolder.topic.setText(StringUtil.getTextString(takenInfo.get(position).getShortContent()));
            }

        }
        return convertView;
    }


    public class ViewHolder {
        public TextView name, type, time, topic, content;
        public ImageView imageView;
    }
}
