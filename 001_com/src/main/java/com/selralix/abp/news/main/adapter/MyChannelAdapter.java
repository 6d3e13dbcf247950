/*
 * Presents three channel lists as one grid: the user's own channels, recommended channels and
 * region channels, split by headers, with a "new region" cell and a footer. getItemViewType maps
 * each adapter position to a section using sums of the list sizes, and onBindViewHolder,
 * processItemRemoveAdd and moveMyToOther undo that arithmetic to get list indexes. Tapping a
 * recommended or region cell moves its bean to the end of the user's list. In edit mode, tapping a
 * user channel sends it back to the front of its source list, and a long press starts a drag that
 * the ItemTouchHelper reports through onItemMove. The three lists are the caller's own references
 * and are changed in place; saveRegionChannels stores the region list in preferences.
 */
package com.selralix.abp.news.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.news.main.bean.ChannelBean;
import com.selralix.abp.news.main.helper.OnDragVHListener;
import com.selralix.abp.news.main.helper.OnItemMoveListener;
import com.selralix.abp.news.main.util.ChannelUtil;
import com.selralix.library.nearlist.ChooseAddressAct;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;
import com.selralix.widget.slidinguppanel.SlidingUpPanelLayout;

import java.util.List;

public class MyChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemMoveListener {

    private Context mContext;
    private LayoutInflater mInflater;
    private ItemTouchHelper mItemTouchHelper;
    private SlidingUpPanelLayout mSlidingUpPanel;

    /**
     * Caller-owned lists; every structural change here is followed by a notify call so that
     * positions stay in step with the sizes.
     */
    private List<ChannelBean> mMyChannelItems, mRecommendChannelItems, mRegionChannelItems;
    private OnMyChannelItemClickListener mChannelItemClickListener;

    public final static int TYPE_MY_CHANNEL_HEADER = 0;
    public final static int TYPE_MY_FIX = 1;
    public final static int TYPE_MY = 2;
    public final static int TYPE_RECOMMEND_CHANNEL_HEADER = 3;
    public final static int TYPE_RECOMMEND = 4;
    public final static int TYPE_REGION_HEADER = 5;
    public final static int TYPE_REGION_ADD = 6;
    public final static int TYPE_REGION = 7;
    public final static int TYPE_FOOTER = 8;

    /**
     * The fixed header cell counted in front of the user's channels in getItemCount.
     */
    private final static int COUNT_MY_HEADER = 1;
    private final static int COUNT_RECOMMEND_HEADER = 2;
    private final static int COUNT_REGION_HEADER = 3;

    /**
     * Shows delete icons and changes the header texts when rebound; the user can also enter it by
     * long-pressing any user channel.
     */
    private boolean isEditMode;

    private long startTime;
    private final static long SPACE_TIME = 100;
    private Handler delayHandler = new Handler();
    /**
     * True while a delayed move notification is pending; other-channel clicks are ignored until it
     * runs.
     */
    private boolean isDelayMoving;
    /**
     * Delay in milliseconds before a delayed move is reported to the RecyclerView.
     */
    private final static long ANIM_TIME = 360;

    class MyChannelHeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView tvHint, tvBtnEdit;

        public MyChannelHeaderViewHolder(View itemView) {
            super(itemView);
            tvBtnEdit = itemView.findViewById(R.id.tv_btn_edit);
            tvHint = itemView.findViewById(R.id.tvHint);
        }

    }

    /**
     * Holds both fixed and movable user channels; as an OnDragVHListener it scales the name to
     * 110% while picked up and back to 100% when released.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder implements OnDragVHListener {

        private TextView tvName;
        private ImageView ivDelete;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            ivDelete = itemView.findViewById(R.id.ivDelete);
        }

        @Override
        public void onItemSelected() {
            tvName.animate().scaleX(1.1f).scaleY(1.1f).start();
        }

        @Override
        public void onItemFinish() {
            tvName.animate().scaleX(1.0f).scaleY(1.0f).start();
        }
    }

    /**
     * Shared by recommended and region cells; type holds the view type it was created for, so
     * binding knows which list to index.
     */
    static class OtherViewHolder extends RecyclerView.ViewHolder {

        private final int type;
        private final TextView tvName;

        public OtherViewHolder(View itemView, int type) {
            super(itemView);
            this.type = type;
            tvName = itemView.findViewById(R.id.tvName);
        }

        public int getType() {
            return type;
        }

    }

    static class RegionAddViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvName;

        public RegionAddViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
        }

    }

    static class FooterHolder extends RecyclerView.ViewHolder {

        public FooterHolder(View itemView) {
            super(itemView);
        }

    }


    /**
     * Keeps references to the lists rather than copies, so changes made here are seen by the
     * caller and the other way round.
     */
    public MyChannelAdapter(Context mContext, ItemTouchHelper mItemTouchHelper, SlidingUpPanelLayout mSlidingUpPanel,
                            List<ChannelBean> mMyChannelItems, List<ChannelBean> mRecommendChannelItems, List<ChannelBean> mRegionChannelItems){
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.mItemTouchHelper = mItemTouchHelper;
        this.mSlidingUpPanel = mSlidingUpPanel;
        this.mMyChannelItems = mMyChannelItems;
        this.mRecommendChannelItems = mRecommendChannelItems;
        this.mRegionChannelItems = mRegionChannelItems;
    }

    /**
     * Total is M+1 (header and user channels), R+1 (recommend header and recommended), 2 (region
     * header and add cell), G region items and 1 footer. For example, M=3, R=2, G=1 gives 11
     * positions: 0 header, 1–3 user, 4 recommend header, 5–6 recommended, 7 region header, 8 add
     * cell, 9 region, 10 footer.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        count += mMyChannelItems != null ? (mMyChannelItems.size() + COUNT_MY_HEADER) : 0;
        count += mRecommendChannelItems != null ? (mRecommendChannelItems.size() + 1) : 0;
        count += COUNT_RECOMMEND_HEADER;
        count += mRegionChannelItems != null ? mRegionChannelItems.size() : 0;
        // footer
        count += 1;
        return count;
    }

    /**
     * Expects all three lists to be non-null. The fixed positions are checked first, so the final
     * else returns TYPE_REGION for every position left over, which are the cells between the add
     * cell and the footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0)//C頭
            return TYPE_MY_CHANNEL_HEADER;

        if (position == mMyChannelItems.size() + 1)//推荐頭
            return TYPE_RECOMMEND_CHANNEL_HEADER;

        if (position == mMyChannelItems.size() + 1 + mRecommendChannelItems.size() + 1)//区域头
            return TYPE_REGION_HEADER;

        if (position == mMyChannelItems.size() + 1 + mRecommendChannelItems.size() + 2)//区域添加
            return TYPE_REGION_ADD;

        if (position == mMyChannelItems.size() + 1 + mRecommendChannelItems.size() + 2 + mRegionChannelItems.size() + 1)//footer
            return TYPE_FOOTER;

        if (position > 0 && position < mMyChannelItems.size() + 1) {
            // List index is position minus one because the header takes position 0.
            if (mMyChannelItems.get(position - 1).isFixed()) {
                return TYPE_MY_FIX;//我的首頁
            } else {
                return TYPE_MY;
            }
        }

        if (position > mMyChannelItems.size() + 1 && position < (mMyChannelItems.size() + 1 + mRecommendChannelItems.size() + 1)) {
            return TYPE_RECOMMEND;
        } else {
            return TYPE_REGION;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_MY_CHANNEL_HEADER://C頭
                final View viewMyHeader = mInflater.inflate(R.layout.item_my_channel_header, parent, false);
                final MyChannelHeaderViewHolder holder = new MyChannelHeaderViewHolder(viewMyHeader);
                // Toggles edit mode; the header is then rebound by notifyDataSetChanged, which
                // sets its hint and button text again from isEditMode.
                holder.tvBtnEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isEditMode) {
                            startEditMode();
                            holder.tvBtnEdit.setText(R.string.Home_General_Done);
                        } else {
                            cancelEditMode();
                            holder.tvBtnEdit.setText(R.string.Home_LocationList_Edit);
                        }
                    }
                });
                return holder;

            case TYPE_MY_FIX://我的和固定
            case TYPE_MY:

                View viewMy = mInflater.inflate(R.layout.item_my_channel, parent, false);
                final MyViewHolder myViewHolder = new MyViewHolder(viewMy);

                return myViewHolder;
            case TYPE_RECOMMEND_CHANNEL_HEADER:
                View viewOtherHeader = mInflater.inflate(R.layout.item_other_channel_header, parent, false);
                return new RecyclerView.ViewHolder(viewOtherHeader) {
                };
            case TYPE_RECOMMEND:
            case TYPE_REGION:
                View viewOther = mInflater.inflate(R.layout.item_other_channel, parent, false);
                final OtherViewHolder otherViewHolder = new OtherViewHolder(viewOther, viewType);
                // Assumes the parent is a RecyclerView with a GridLayoutManager; the casts below
                // fail otherwise.
                otherViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isDelayMoving) {
                            return;
                        }
                        RecyclerView recyclerView = (RecyclerView) parent;
                        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                        // Read at click time, because cells move after they were created.
                        int pos = otherViewHolder.getAdapterPosition();
                        // Adapter position M is the last user channel; this branch runs when that
                        // cell's view is still attached.
                        if (recyclerView.indexOfChild(lm.findViewByPosition(mMyChannelItems.size())) >= 0) {//未滑动
                            int count = mMyChannelItems.size();
                            GridLayoutManager lmm = (GridLayoutManager) lm;
                            int spanCount = lmm.getSpanCount();
                            // The move is reported at once unless every condition holds: the
                            // clicked cell is the last visible one, it is not first in its row
                            // (counted from the first recommended cell), and the user count is not
                            // a multiple of the span. Example: span 4, M=5, clicking position 9 as
                            // the last visible cell gives 2 % 4 = 2 and 5 % 4 = 1, so the delayed
                            // path is taken.
                            if (pos != lmm.findLastVisibleItemPosition() ||
                                    ((pos - mMyChannelItems.size() - 2) % spanCount == 0) ||
                                    count % spanCount == 0) {//不是最后一个，不滑动
                                moveOtherToMy(otherViewHolder, viewType);
                            } else {//添加item后滑动
                                moveOtherToMyWithDelay(otherViewHolder, viewType);
                            }
                        } else {//滑动过,不处理
                            moveOtherToMy(otherViewHolder, viewType);
                        }
                    }
                });

                return otherViewHolder;
            case TYPE_REGION_HEADER:
                View viewRegionHeader = mInflater.inflate(R.layout.item_region_channel_header, parent, false);
                return new RecyclerView.ViewHolder(viewRegionHeader) {
                };
            case TYPE_REGION_ADD:
                View viewRegionAdd = mInflater.inflate(R.layout.item_other_channel, parent, false);
                final RegionAddViewHolder regionHolder = new RegionAddViewHolder(viewRegionAdd);
                // Opens ChooseAddressAct with REQUEST_CODE 1 and isChooseLast true, using a plain
                // startActivity, so no result is delivered back to this adapter.
                regionHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, ChooseAddressAct.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("REQUEST_CODE", 1);
                        bundle.putBoolean("isChooseLast", true);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
                return regionHolder;
            case TYPE_FOOTER:
                View viewFooter = mInflater.inflate(R.layout.item_footer_channel, parent, false);
                return new FooterHolder(viewFooter);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            final MyViewHolder myHolder = (MyViewHolder) holder;
            final int viewType = getItemViewType(position);
            // Index position minus one matches the header offset used in getItemViewType.
            final ChannelBean bean = mMyChannelItems.get(position - 1);
            final int channelType = bean.getType();
            myHolder.tvName.setText(bean.getName(mContext));
            // Fixed channels are grey and others black; the channel at ChannelUtil's current index
            // turns blue in either case.
            if (bean.isFixed()) {
                myHolder.tvName.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            } else
                myHolder.tvName.setTextColor(mContext.getResources().getColor(R.color.black));

            if (position - 1 == ChannelUtil.getInstance().getChannelPosition()) {
                myHolder.tvName.setTextColor(mContext.getResources().getColor(R.color.public_blue));
            }

            handleTextSize(myHolder.tvName, bean.getName(mContext));

            // INVISIBLE rather than GONE keeps the cell layout the same whether or not the icon
            // shows.
            if (isEditMode && !bean.isFixed())
                myHolder.ivDelete.setVisibility(View.VISIBLE);
            else
                myHolder.ivDelete.setVisibility(View.INVISIBLE);


            // viewType and channelType are taken at bind time, but the position is read again at
            // click time, because drag and move shift cells without rebinding them.
            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = myHolder.getAdapterPosition();
                    if (viewType == TYPE_MY) {
                        if (isEditMode) {
                            moveMyToOther(myHolder, channelType);
                        } else {
                            // A listener must already be set, and it receives the list index, not
                            // the adapter position.
                            mChannelItemClickListener.onItemClick(v, position - 1);
                        }
                    } else {//固定频道
                        if (isEditMode) {//固定频道不处理

                        } else {
                            mChannelItemClickListener.onItemClick(v, position - 1);
                        }
                    }
                }
            });

            // Returning true consumes the long press. Edit mode is turned on first, so the delete
            // icons appear when the drag starts.
            myHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!isEditMode) {
                        startEditMode();
                    }
                    mItemTouchHelper.startDrag(myHolder);
                    return true;
                }
            });
        } else if (holder instanceof OtherViewHolder) {//推荐频道和区域剩下频道
            OtherViewHolder otherHolder = (OtherViewHolder) holder;
            String name;
            // Recommended index is position minus M minus 2 (user header plus recommend header);
            // region index subtracts M+R+4, the four header and add cells before it. For example,
            // with M=3 and R=2, position 9 maps to region index 0.
            if (otherHolder.getType() == TYPE_RECOMMEND) {
                position = position - mMyChannelItems.size() - 2;
                name = mRecommendChannelItems.get(position).getName(mContext);
            } else {
                position = position - mMyChannelItems.size() - mRecommendChannelItems.size() - 4;

                name = mRegionChannelItems.get(position).getName(mContext);
            }
            // The full-width plus sign is added only to the displayed text; the size check uses
            // the bare name.
            otherHolder.tvName.setText("＋" + name);
            handleTextSize(otherHolder.tvName, name);
        } else if (holder instanceof MyChannelHeaderViewHolder) {
            MyChannelHeaderViewHolder headerHolder = (MyChannelHeaderViewHolder) holder;
            if (isEditMode) {
                headerHolder.tvHint.setText(mContext.getString(R.string.public_General_DragToSort));
                headerHolder.tvBtnEdit.setText(R.string.Home_General_Done);
            } else {
                headerHolder.tvHint.setText(mContext.getString(R.string.public_General_ClickInto));
                headerHolder.tvBtnEdit.setText(R.string.public_General_Edit);
            }
        } else if (holder instanceof RegionAddViewHolder) {
            String name = mContext.getString(R.string.Home_General_NewRegion);
            RegionAddViewHolder regionHolder = (RegionAddViewHolder) holder;
            regionHolder.tvName.setText("＋" + name);
            handleTextSize(regionHolder.tvName, name);
        }
    }

    /**
     * Names measuring under 8 by StringUtils.getTextLength use 14sp, longer ones 12sp, so long
     * names fit the grid cell.
     */
    private void handleTextSize(TextView textView, String name) {
        int length = StringUtils.getTextLength(name);
        if (length < 8) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
    }

    /**
     * Called only for non-fixed channels in edit mode; the bean goes to the front of its source
     * list.
     */
    private void moveMyToOther(MyViewHolder myHolder, int channelType) {//点击
        int position = myHolder.getAdapterPosition();
        ChannelBean channelBean = mMyChannelItems.get(position - 1);
        mMyChannelItems.remove(position - 1);
        if (channelType != 14) {// 14: 区域频道类型
            mRecommendChannelItems.add(0, channelBean);
            // Target M+2 uses the size after removal, which is the first recommended cell.
            // Example: M goes from 4 to 3, the recommend header sits at 4, so the target is 5.
            notifyItemMoved(position, mMyChannelItems.size() + 2);
        } else {
            // Region items are capped when sent back: with 11 or more already present, the last
            // one is dropped before the insert, and because one cell also vanishes the whole list
            // is refreshed instead of one move.
            if (mRegionChannelItems.size() < 11) {
                mRegionChannelItems.add(0, channelBean);
                // M+R+4 is the first region cell after the region header and add cell.
                notifyItemMoved(position, mMyChannelItems.size() + mRecommendChannelItems.size() + 4);
            } else {
                mRegionChannelItems.remove(mRegionChannelItems.size() - 1);
                mRegionChannelItems.add(0, channelBean);
                notifyDataSetChanged();
            }
        }

    }

    /**
     * The target position equals the new user count, which is the last user cell, since user cells
     * start at 1.
     */
    private void moveOtherToMy(OtherViewHolder otherViewHolder, int viewType) {//不滑动处理
        int position = processItemRemoveAdd(otherViewHolder, viewType);
        if (position == -1) {
            return;
        }
        notifyItemMoved(position, mMyChannelItems.size());
    }

    private void moveOtherToMyWithDelay(OtherViewHolder otherViewHolder, int viewType) {//滑动处理
        int position = processItemRemoveAdd(otherViewHolder, viewType);
        if (position == -1) {
            return;
        }
        // The lists change now, but the RecyclerView learns of the move only after ANIM_TIME. The
        // flag blocks further other-channel clicks until then, and the user count is read when the
        // runnable runs.
        isDelayMoving = true;
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isDelayMoving = false;
                notifyItemMoved(position, mMyChannelItems.size());
            }
        }, ANIM_TIME);
    }

    /**
     * Moves the clicked bean from the recommended or region list to the end of the user list. It
     * returns the adapter position the holder had before the change, or -1 when the computed index
     * is past the end of its list, in which case nothing changes.
     */
    private int processItemRemoveAdd(OtherViewHolder holder, int viewType) {
        int position = holder.getAdapterPosition();

        ChannelBean channelBean;
        if (viewType == TYPE_RECOMMEND) {
            // Same offsets as binding: M+2 for recommended, M+R+4 for region.
            position = position - mMyChannelItems.size() - 2;
            if (position > mRecommendChannelItems.size() - 1) {
                return -1;
            }

            channelBean = mRecommendChannelItems.get(position);
            mRecommendChannelItems.remove(position);
        } else {
            position = position - mMyChannelItems.size() - mRecommendChannelItems.size() - 4 ;
            if (position > mRegionChannelItems.size() - 1) {
                return -1;
            }
            channelBean = mRegionChannelItems.get(position);
            mRegionChannelItems.remove(position);
        }

        mMyChannelItems.add(channelBean);

        // No notify has happened yet, so this still returns the old adapter position, which the
        // callers pass as the source of the move.
        return holder.getAdapterPosition();
    }


    /**
     * Drag callback with adapter positions; both must lie in the user section (1..M), so the list
     * indexes are position minus one.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        ChannelBean channelBean;
        channelBean = mMyChannelItems.get(fromPosition - 1);
        mMyChannelItems.remove(fromPosition - 1);
        mMyChannelItems.add(toPosition - 1, channelBean);

        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Stops the sliding panel from intercepting touches, so drags inside the grid reach the
     * ItemTouchHelper; a full rebind shows the delete icons and the header texts.
     */
    private void startEditMode() {
        isEditMode = true;
        mSlidingUpPanel.setDisallowIntercept(true);
        notifyDataSetChanged();
    }

    private void cancelEditMode() {
        isEditMode = false;
        mSlidingUpPanel.setDisallowIntercept(false);
        notifyDataSetChanged();
    }

    // 添加区域频道
    public void addRegionChannel(String channel) {
        // Does nothing when a user channel already carries this string as its data. Otherwise a
        // new region bean is appended to the user list, and the matching entry, if any, is taken
        // out of the region list.
        if (!isRegionChannelExist(channel)) {
            ChannelBean channelBean = ChannelUtil.getInstance().generateRegionChannelBean(channel);
            mMyChannelItems.add(channelBean);
            notifyDataSetChanged();
            removeExistRegionChannel(channel);
        }
    }

    /**
     * Only beans whose data is a String equal to the given one count as a match.
     */
    private boolean isRegionChannelExist(String channel) {
        for (ChannelBean bean : mMyChannelItems) {
            Object data = bean.getData();
            if (data instanceof String && ((String) data).equals(channel)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scans from the end and removes only the last matching entry.
     */
    private void removeExistRegionChannel(String channel) {
        for (int i = mRegionChannelItems.size() - 1; i >= 0; i--) {
            Object data = mRegionChannelItems.get(i).getData();
            if (data instanceof String && ((String) data).equals(channel)) {
                mRegionChannelItems.remove(i);
                return;
            }
        }
    }

    /**
     * Joins the region data strings with underscores, so ["a","b"] is stored as "a_b". A null or
     * empty list writes nothing and leaves the stored value as it was. Every region bean's data
     * must be a String for the cast.
     */
    public void saveRegionChannels() {
        if (mRegionChannelItems != null && mRegionChannelItems.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mRegionChannelItems.size(); i++) {
                String data = (String) mRegionChannelItems.get(i).getData();
                if (i != 0)
                    sb.append("_");
                sb.append(data);
            }
            MyPreferences.setRegionChannels(sb.toString());
        }
    }


    public void setOnMyChannelItemClickListener(OnMyChannelItemClickListener listener) {
        this.mChannelItemClickListener = listener;
    }

    /**
     * position is an index into the user channel list, which is the adapter position minus one.
     */
    public interface OnMyChannelItemClickListener {
        void onItemClick(View v, int position);
    }

}
