/*
 * Adapter for a fixed row of tool entries in a RecyclerView. Each row shows an icon whose drawable
 * name comes from a built-in key array and a label taken from the caller's list, replaced by a
 * localized name when the name map has one. The key array sets the item count, so each position
 * indexes both the array and the caller's list. Every row shares two scale animations that play on
 * press and on release, and clicks go to an optional ItemClickListener set through
 * setOnItemClickListener.
 */
package com.selralix.abp.home.tool.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.ArrayUtil;
import com.selralix.util.Global;
import com.selralix.util.ClickUtil;
import com.selralix.util.Loger;
import com.selralix.util.system.ResourceUtil;

import java.util.List;
import java.util.Map;

public class ToolAdapterTwo extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    String tag = "ToolAdapterOne";
    private ItemClickListener mItemClickListener;
    /**
     * Fixed order of icon keys; position i uses keys[i], so position 1 gives "article".
     * getItemCount returns this array's length, six.
     */
    private String[] keys = {"ranking", "article", "flicking", "find", "mall","questions"};
    /**
     * Lowercase tool key to display name, built once when the adapter is constructed. When it is
     * null, onBindViewHolder never sets the label text.
     */
    Map<String,String> mapsStr= ArrayUtil.getToolName(Global.CONTEXT);
     private Animation mButtonScaleLargeAnimation;
    private Animation mButtonScaleSmallAnimation;
    /**
     * Caller's list of label keys, read at the same positions as keys.
     */
    List<String> toolkey;
    public ToolAdapterTwo(Context context,List<String> list ) {

        this.mContext = context;
        toolkey=list;
        // Both animations are loaded once here and started by the touch listener of every row.
        mButtonScaleLargeAnimation = AnimationUtils.loadAnimation(context, R.anim.button_scale_to_large);
        mButtonScaleSmallAnimation = AnimationUtils.loadAnimation(context, R.anim.button_scale_to_small);
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.toolfragmentadapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder fragmentToolImageNameHolder = (ViewHolder) holder;

            // Icon name is built from the key: keys[3] "find" becomes "tool_find", which
            // ResourceUtil turns into a drawable id.
            String img = "tool_" + keys[position].toLowerCase();
            int resId = ResourceUtil.getDrawableId(mContext, img);
            DisplayImage.getInstance().displayResImage(fragmentToolImageNameHolder.toolImage, resId);
            if (mapsStr != null) {
                String tt=toolkey.get(position);
                // The map is looked up with the lowercased list value; when there is no entry, the
                // raw list value stays as the label.
                if(mapsStr.containsKey(toolkey.get(position).toLowerCase())){
                    tt = mapsStr.get(toolkey.get(position).toLowerCase());
                }

                fragmentToolImageNameHolder.toolName.setText(tt);
            }
            fragmentToolImageNameHolder.rlitem.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(final View v, MotionEvent event) {
                    // Press plays the scale-up animation; release or cancel plays scale-down and
                    // then clears the view's animation 150 ms later.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        //手指按下
                        v.startAnimation(mButtonScaleLargeAnimation);
                        Loger.i(tag, "------手指按下：");
                    } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        v.startAnimation(mButtonScaleSmallAnimation);
                        Loger.i(tag, "------手指移开：");
                        v.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                v.clearAnimation();
                            }
                        }, 150);

                    }
                    // Returning false leaves the event unconsumed, so the view's own click
                    // handling still runs and the click listener below fires.
                    return false;
                }
            });
            fragmentToolImageNameHolder.rlitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forwards only when a listener is set and ClickUtil.isFastClick accepts the
                    // view id. The position passed is the one captured when this row was bound.
                    if (mItemClickListener != null && ClickUtil.isFastClick(v.getId())) {
                        mItemClickListener.onItemClick(v, position);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return keys == null ? 0 : keys.length;
    }

    public void setOnItemClickListener(ItemClickListener itemclickListener) {
        mItemClickListener = itemclickListener;
    }

    /**
     * Its fields are filled by ButterKnife.bind through the generated
     * ToolAdapterTwo$ViewHolder$$ViewBinder.
     */
    public  class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.toolImage)
        SimpleDraweeView toolImage;
        @Bind(R.id.toolName)
        TextView toolName;
        @Bind(R.id.rlitem)
        RelativeLayout rlitem;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
