/*
 * Shows a list of fish index cards, each with an image, a name, a score and a nested row of hourly
 * bars driven by its own YQV3HourlyBarAdapter. setFishingContext stores the geoHash, fishType and
 * date that card taps pass to YQV3DetailActivity, and setData or addData fill the list. Binding
 * puts a card in one of four states. These are an empty card when there is no fish, a VIP-locked
 * card with placeholder bars that opens VipRechargeActivity, a scored card where a bar tap changes
 * the selected hour and score, and an unscored card showing the no-index texts.
 */
package com.fenvirio.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.preferences.MyPreferences;
import com.fenvirio.act.VipRechargeActivity;
import com.fenvirio.act.YQV3DetailActivity;
import com.fenvirio.model.FishModeItemModel;
import com.fenvirio.model.YQV3FishIndexModel;

import java.util.ArrayList;
import java.util.List;

public class YQV3FishIndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Placeholder bars shown behind the VIP lock
    private static final List<Integer> LOCKED_HOURLY_SCORES = List.of(
            48, 74, 62, 56, 62, 55, 52, 58, 78, 86, 100, 86,
            90, 84, 72, 80, 76, 66, 74, 86, 100, 90, 74, 58
    );

    /**
     * Backing list owned by the adapter; the elements of lists passed in are added here, so later
     * changes to a caller's list do not reach the cards.
     */
    private final List<YQV3FishIndexModel> data = new ArrayList<>();
    private String geoHash;
    private int fishType;
    private String selectedDate;

    /**
     * Stable ids come from getItemId, letting RecyclerView match cards by fish across data
     * changes.
     */
    public YQV3FishIndexAdapter() {
        setHasStableIds(true);
    }

    /**
     * Only stores the values and rebinds nothing; the card tap handlers read these fields at tap
     * time, so a later call still affects cards already on screen.
     */
    public void setFishingContext(String geoHash, int fishType, String selectedDate) {
        this.geoHash = geoHash;
        this.fishType = fishType;
        this.selectedDate = selectedDate;
    }

    /**
     * The old count is taken before clearing so the removal notice covers exactly the rows that
     * were shown, then the new rows are announced as inserted; a null list just empties the
     * adapter.
     */
    public void setData(List<YQV3FishIndexModel> list) {
        int oldSize = data.size();
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        if (oldSize > 0) {
            notifyItemRangeRemoved(0, oldSize);
        }
        if (!data.isEmpty()) {
            notifyItemRangeInserted(0, data.size());
        }
    }

    /**
     * Appends after the current last row; null or empty input returns without any notification.
     */
    public void addData(List<YQV3FishIndexModel> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int oldSize = data.size();
        data.addAll(list);
        notifyItemRangeInserted(oldSize, list.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new YQV3FishIndexViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yq_v3_fish_index, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        YQV3FishIndexViewHolder viewHolder = (YQV3FishIndexViewHolder) holder;
        YQV3FishIndexModel item = data.get(position);
        FishModeItemModel fish = item.getFish();
        // Items without a fish show an empty card.
        if (fish == null) {
            Glide.with(viewHolder.ivFish).clear(viewHolder.ivFish);
            viewHolder.ivFish.setImageDrawable(null);
            viewHolder.tvFishName.setText(null);
            viewHolder.tvScore.setVisibility(View.GONE);
            viewHolder.tvNoIndex.setVisibility(View.GONE);
            viewHolder.tvNoIndexHint.setVisibility(View.GONE);
            viewHolder.llReason.setVisibility(View.GONE);
            viewHolder.llVip.setVisibility(View.GONE);
            viewHolder.barAdapter.setData(List.of(), -1, false);
            viewHolder.barAdapter.setOnHourClickListener(null);
            viewHolder.clTop.setOnClickListener(null);
            return;
        }
        // showType 1 marks the composite card, which gets a fixed name and is never VIP-locked.
        boolean isComposite = fish.getShowType() == 1;
        // The lock applies only to single-fish cards flagged VIP while the stored VIP type is 0.
        boolean showVipLock = !isComposite && fish.getIsVip() == 1 && MyPreferences.getVipType() == 0;
        // Cancels any pending Glide load on the recycled view so an earlier image cannot land on
        // this card after the new one is set.
        Glide.with(viewHolder.ivFish).clear(viewHolder.ivFish);
        if (fish.getImageRes() != 0) {
            viewHolder.ivFish.setImageResource(fish.getImageRes());
        } else {
            // Image source order: a non-zero local resource first, then img when not empty,
            // otherwise image.
            String im;
            if (!TextUtils.isEmpty(fish.getImg())) {
                im = fish.getImg();
            } else {
                im = fish.getImage();
            }
            Glide.with(viewHolder.ivFish.getContext())
                    .load(im)
                    .into(viewHolder.ivFish);
        }
        if (isComposite) {
            viewHolder.tvFishName.setText(R.string.text_yq_v3_composite_index);
        } else {
            viewHolder.tvFishName.setText(fish.getName());
        }
        // Locked cards show the constant placeholder list with no selected bar, so the item's own
        // hourly data is not drawn behind the lock.
        List<Integer> hourlyScores = showVipLock ? LOCKED_HOURLY_SCORES : item.getHourlyScores();
        int selectedHour = showVipLock ? -1 : item.getSelectedHour();
        // The locked flag makes the bar adapter grey every bar and accept no taps.
        viewHolder.barAdapter.setData(hourlyScores, selectedHour, showVipLock);
        viewHolder.llVip.setVisibility(showVipLock ? View.VISIBLE : View.GONE);
        if (showVipLock) {
            viewHolder.tvScore.setVisibility(View.GONE);
            viewHolder.tvNoIndex.setVisibility(View.GONE);
            viewHolder.tvNoIndexHint.setVisibility(View.GONE);
            viewHolder.llReason.setVisibility(View.GONE);
            viewHolder.barAdapter.setOnHourClickListener(null);
            // On a locked card the top area opens the recharge screen instead of the detail
            // screen.
            viewHolder.clTop.setOnClickListener(v -> VipRechargeActivity.start(v.getContext()));
            return;
        }
        if (item.getSelectedScore() != null) {
            viewHolder.tvScore.setVisibility(View.VISIBLE);
            viewHolder.tvScore.setText(String.valueOf(item.getSelectedScore()));
            viewHolder.tvNoIndex.setVisibility(View.GONE);
            viewHolder.tvNoIndexHint.setVisibility(View.GONE);
            viewHolder.llReason.setVisibility(View.VISIBLE);
            // A bar tap stores the hour on the item and then rewrites only the score text, re-read
            // from the item, without rebinding the whole card.
            viewHolder.barAdapter.setOnHourClickListener(hour -> {
                item.setSelectedHour(hour);
                viewHolder.tvScore.setText(String.valueOf(item.getSelectedScore()));
            });
            // fishType, geoHash and selectedDate are read from the adapter fields when tapped, not
            // when bound.
            viewHolder.clTop.setOnClickListener(v -> YQV3DetailActivity.start(v.getContext(), fish, fishType, geoHash, selectedDate));
        } else {
            viewHolder.tvScore.setVisibility(View.GONE);
            viewHolder.tvNoIndex.setVisibility(View.VISIBLE);
            viewHolder.tvNoIndexHint.setVisibility(View.VISIBLE);
            viewHolder.llReason.setVisibility(View.GONE);
            // Bar taps can still move the highlight inside the bar row, but with the listener
            // cleared they no longer update the item.
            viewHolder.barAdapter.setOnHourClickListener(null);
            viewHolder.clTop.setOnClickListener(v -> YQV3DetailActivity.start(v.getContext(), fish, fishType, geoHash, selectedDate));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // Composite cards get a negative id derived from fishType, for example fishType 3 gives
        // -4. A fish id of 0 falls back to an id derived from the position, kept apart from real
        // and composite ids.
        FishModeItemModel fish = data.get(position).getFish();
        if (fish == null) {
            return RecyclerView.NO_ID;
        }
        if (fish.getShowType() == 1) {
            return -1L - fishType;
        }
        if (fish.getId() == 0) {
            return Long.MIN_VALUE + position;
        }
        return fish.getId();
    }

    /**
     * Each card holder owns one bar adapter for its whole life; binding a different item only
     * swaps the data inside it.
     */
    static class YQV3FishIndexViewHolder extends RecyclerView.ViewHolder {
        final View clTop;
        final ImageView ivFish;
        final TextView tvFishName;
        final TextView tvScore;
        final View llReason;
        final TextView tvNoIndex;
        final TextView tvNoIndexHint;
        final View llVip;
        final YQV3HourlyBarAdapter barAdapter = new YQV3HourlyBarAdapter();

        YQV3FishIndexViewHolder(@NonNull View itemView) {
            super(itemView);
            clTop = itemView.findViewById(R.id.clTop);
            ivFish = itemView.findViewById(R.id.ivFish);
            tvFishName = itemView.findViewById(R.id.tvFishName);
            tvScore = itemView.findViewById(R.id.tvScore);
            llReason = itemView.findViewById(R.id.llReason);
            tvNoIndex = itemView.findViewById(R.id.tvNoIndex);
            tvNoIndexHint = itemView.findViewById(R.id.tvNoIndexHint);
            llVip = itemView.findViewById(R.id.llVip);
            RecyclerView recyclerBars = itemView.findViewById(R.id.recyclerBars);
            // Nested scrolling is off so the bar row does not join the parent list's nested scroll
            // handling.
            recyclerBars.setNestedScrollingEnabled(false);
            // Without an item animator the notifyItemChanged calls from bar selection redraw at
            // once instead of animating.
            recyclerBars.setItemAnimator(null);
            recyclerBars.setAdapter(barAdapter);
        }
    }
}
