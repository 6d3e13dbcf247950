/*
 * Binds a list of RelationUserModel entries to rows that each show a nickname, a sized avatar
 * loaded with Glide and a check icon. The caller supplies the rows through setmDataBeans, the
 * checked entries through setSelectList and a CallBack that receives the tapped row's position.
 * getView reads all three each time a row is drawn. Neither setter refreshes the list, so the
 * caller must trigger a redraw after changing them. Avatars become an image-processing URL that
 * asks for a square crop in webp form.
 */
package com.selralix.abp.news.addnotes.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.news.addnotes.model.RelationUserModel;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class AitaAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    List<RelationUserModel> mDataBeans;
    /**
     * Receives the row position on any tap; while null, taps are ignored.
     */
    CallBack mCallBack;
    Context mContext;
    /**
     * Entries drawn with the checked icon; matched with List.contains, so matching follows
     * RelationUserModel's equals.
     */
    List<RelationUserModel> selectList;

    public void setmCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public AitaAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);


    }

    public void setmDataBeans(List<RelationUserModel> mDataBeans) {
        this.mDataBeans = mDataBeans;

    }

    public void setSelectList(List<RelationUserModel> mSelectList) {
        this.selectList = mSelectList;
    }

    @Override
    public int getCount() {
        // Zero rows until setmDataBeans is given a non-null list.
        if (mDataBeans == null)
            return 0;
        return mDataBeans.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.review_header, null);
            holder = new ViewHolder();
            holder.tvReview = (TextView) convertView.findViewById(R.id.tvReview);
            holder.ivAvatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
            holder.rootLin = (LinearLayout) convertView.findViewById(R.id.rootLin);
            holder.select = (ImageView) convertView.findViewById(R.id.select);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Edge length in pixels for the requested avatar crop, derived from the dp_40 dimension
        // through DensityUtils.
        int mSize = DensityUtils.dip2px(mContext, mContext.getResources().getDimension(R.dimen.dp_40));

        String url = "";
        // A null or empty avatar leaves url empty, and the row then shows the picture_no drawable
        // that is set as both placeholder and error image below.
        if (!TextUtils.isEmpty(mDataBeans.get(position).getAvatar())) {
            // A value containing "http" is used as is, and anything else gets the image host
            // prefixed. The query joiner is "&" when the avatar already holds a "?", else "?".
            url = mDataBeans.get(position).getAvatar().trim().contains("http") ? "" : "http://p.images.example/";
            url = url + mDataBeans.get(position).getAvatar().trim() + (mDataBeans.get(position).getAvatar().contains("?") ? "&" : "?") + "x-oss-process=image";

            String wh = "";

            // A positive size takes the first branch. For example, 120 gives
            // "/resize,m_fill,w_120,h_120", so a relative "u/a.jpg" ends as the host plus
            // "u/a.jpg?x-oss-process=image/resize,m_fill,w_120,h_120/format,webp".
            if (mSize > 0 && mSize > 0) {
                wh = "/resize,m_fill,w_" + mSize + ",h_" + mSize;
            } else if (mSize > 0) {
                wh = "/resize,w_" + mSize;
            } else if (mSize > 0) {
                wh = "/resize,h_" + mSize;
            }
            url = url + wh + "/format,webp";
        } else {
            url = "";
        }

        holder.tvReview.setText(mDataBeans.get(position).getNickname());
        Glide.with(holder.ivAvatar)
                .load(url)
                .timeout(30000)
                .placeholder(R.drawable.picture_no)
                .error(R.drawable.picture_no)
                .into(holder.ivAvatar);

        // Listeners are set on each bind, not only on inflation, so a recycled row reports its
        // current position rather than the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallBack != null) {
                    mCallBack.callBack(position);
                }
            }
        });

        // The root layout and the nickname get the same handler, so a tap on either view also
        // reports this row's position.
        holder.rootLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallBack != null) {
                    mCallBack.callBack(position);
                }
            }
        });
        holder.tvReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallBack != null) {
                    mCallBack.callBack(position);
                }
            }
        });

        // A null or empty selectList leaves every row unchecked without calling contains.
        boolean selectUser = false;
        if (selectList != null) {
            if (selectList.size() > 0) {
                selectUser = selectList.contains(mDataBeans.get(position));
            }
        }

        // Both icon states are set explicitly because a recycled row may still carry the previous
        // row's check image.
        holder.select.setVisibility(View.VISIBLE);
        if (selectUser) {
            holder.select.setImageResource(R.drawable.checkbox_mall_sel);
        } else {
            holder.select.setImageResource(R.drawable.checkbox_mall);
        }


        return convertView;
    }

    /**
     * Holds the looked-up views and is stored as the row's tag, so findViewById runs only when a
     * row is first inflated.
     */
    public final class ViewHolder {
        public TextView tvReview;
        public ImageView ivAvatar, select;
        public LinearLayout rootLin;
    }

    /**
     * Implemented by the screen to learn which row was tapped; the index refers to the list passed
     * to setmDataBeans.
     */
    public interface CallBack {
        void callBack(int position);
    }
}
