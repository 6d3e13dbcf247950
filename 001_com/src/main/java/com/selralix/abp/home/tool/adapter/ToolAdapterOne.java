/*
 * RecyclerView adapter for a list of tool entries. Each row's icon is a drawable resolved by name
 * from a fixed key array. Its label comes from the caller's list, replaced through a name map when
 * a lowercase match exists. The row count follows the key array, and the supplied list is read at
 * the same positions. A count read once from stored profile data can show as a badge, and a touch
 * on a row plays a scale-up then scale-down animation before the click is forwarded.
 */
package com.selralix.abp.home.tool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.account.model.MyLotteryInfo;
import com.selralix.abp.news.addnotesV3_3.view.ShapeTextView;
import com.selralix.preferences.AppCache;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ArrayUtil;
import com.selralix.util.ClickUtil;
import com.selralix.util.system.ResourceUtil;

import java.util.List;
import java.util.Map;

public class ToolAdapterOne extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    List<String> toolkey ;
/**
 * Icon keys by position; getItemCount returns their length. Drawable names are built as tool_ plus
 * the lowercase key, for example pics gives tool_pics.
 */
private final String[] keys = {"haircatches","shooting","pics","used","article","long_video"};

    private final LayoutInflater mLayoutInflater;
    private final Animation mButtonScaleLargeAnimation;
    private final Animation mButtonScaleSmallAnimation;
    private ItemClickListenerOne mItemClickListener;
    /**
     * Maps a lowercase tool key to a display name and is loaded once in the constructor; when it
     * is null, the labels are left unset.
     */
    Map<String, String> mapsStr;



    public interface ItemClickListenerOne {

        void onItemClick(View itemView, int position);
    }

    /**
     * Badge count taken from the stored profile's lottery info at construction. It stays 0 when
     * either the profile or the lottery info is missing, and it is not refreshed later.
     */
    int msg = 0;


    public ToolAdapterOne(Context context, List<String> toolkey) {
        mapsStr =ArrayUtil.getToolName(context);
        this.mContext = context;
        this.toolkey = toolkey;
        mButtonScaleLargeAnimation = AnimationUtils.loadAnimation(context,
                R.anim.button_scale_to_large);
        mButtonScaleSmallAnimation = AnimationUtils.loadAnimation(context,
                R.anim.button_scale_to_small);
        mLayoutInflater = LayoutInflater.from(context);
        MyInformation.DataBean myInformationData = MyPreferences.getMyInformationData();
        if (myInformationData!=null){
            MyLotteryInfo lotteryInfo = myInformationData.getLotteryInfo();
            if (lotteryInfo!=null){
                msg = lotteryInfo.getNotBettingCounts();
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.toolfragmentadapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            String name = "tool_" + keys[position].toLowerCase();
            // The badge path applies only when the key equals diao_diao_le ignoring case, the
            // count is positive and AppCache.isIsOneGame() is true; it also switches to the _msg
            // drawable. Counts above 99 show as +99, so 150 gives +99 and 7 gives 7.
            if (keys[position].equalsIgnoreCase("diao_diao_le")&&msg>0&& AppCache.isIsOneGame()){
                name = "tool_" + keys[position].toLowerCase()+"_msg";
                viewHolder.msgText.setVisibility(View.VISIBLE);
                String msgStr = msg>99?"+99":""+msg;
                viewHolder.msgText.setText(msgStr);
            }else {
                // Rows are recycled, so the badge is hidden explicitly here; otherwise a reused
                // row could keep another row's badge.
                viewHolder.msgText.setVisibility(View.GONE);
            }
            // getDrawableId turns the built name into a resource id at runtime, and Glide shows
            // picture_no while loading and on failure.
            int id =ResourceUtil.getDrawableId(mContext,name);
            Glide.with(viewHolder.toolImage)
                    .load(id)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(viewHolder.toolImage);
            if (mapsStr!=null) {
                // Falls back to the raw list entry when the map has no entry for its lowercase
                // form.
                String nameStr = toolkey.get(position);
                if (mapsStr.containsKey(toolkey.get(position).toLowerCase())) {
                    nameStr =mapsStr.get(toolkey.get(position).toLowerCase());
                }
                viewHolder.toolName.setText(nameStr);
            }
            viewHolder.rlitem.setOnTouchListener((v, event) -> {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        v.startAnimation(mButtonScaleLargeAnimation);
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {
                        v.startAnimation(mButtonScaleSmallAnimation);
                        v.postDelayed(v::clearAnimation, 150);
                        break;
                    }
                }
                // Returning false leaves the event unconsumed, so the click listener below still
                // fires. The delayed clearAnimation resets the scale 150 ms after release or
                // cancel.
                return false;
            });

            viewHolder.rlitem.setOnClickListener((view) -> {
                // The position is captured at bind time, and the listener is replaced on every
                // bind. The click is forwarded only when ClickUtil.isFastClick returns true for
                // the view id.
                if (mItemClickListener != null&& ClickUtil.isFastClick(view.getId())) {
                    mItemClickListener.onItemClick(view, position);
                }
            });
            viewHolder.ivHot.setVisibility(View.GONE);

                viewHolder.notlinkedTv.setVisibility(View.GONE);


            // For an amount_of_fish key whose profile isRuler value is 0 or 2, the activation
            // label is hidden and the grey icon replaces the one loaded above.
            if (keys[position].equalsIgnoreCase("amount_of_fish")) {
                MyInformation.DataBean dataBean =MyPreferences.getMyInformationData();
                if (dataBean != null) {
                    if (dataBean.getIsRuler() ==0||dataBean.getIsRuler() ==2){
                        viewHolder.tvActivation.setVisibility(View.GONE);
                        Glide.with(viewHolder.toolImage)
                                .load(R.drawable.tool_amount_of_fish_grey)
                                .timeout(30000)
                                .placeholder(R.drawable.picture_no)
                                .error(R.drawable.picture_no)
                                .into(viewHolder.toolImage);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        if (keys == null)
            return 0;
        return keys.length;
    }


    public void setOnItemClickListener(ItemClickListenerOne listener) {
        this.mItemClickListener = listener;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView toolImage;
        public TextView toolName;
        public TextView tvActivation,msgText;
        public RelativeLayout rlitem;
        public ImageView ivHot;
        public ShapeTextView notlinkedTv;
        public ViewHolder(View itemView) {
            super(itemView);
            toolImage = (ImageView)itemView.findViewById(R.id.toolImage);
            tvActivation=itemView.findViewById(R.id.tvActivation);
            toolName = (TextView)itemView.findViewById(R.id.toolName);
            rlitem=itemView.findViewById(R.id.rlitem);
            notlinkedTv = (ShapeTextView) itemView.findViewById(R.id.notlinkedTv);
            ivHot = (ImageView)itemView.findViewById(R.id.ivHot);
            msgText = (TextView)itemView.findViewById(R.id.msgText);
        }
    }
}
