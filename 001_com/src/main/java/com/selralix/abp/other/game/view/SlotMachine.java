package com.selralix.abp.other.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Five-reel card slot of the lottery draw: play() spins each reel to one card of a winner's lottery number (cards
 * numbered from 1, card n being image n-1 of the data), the reels stopping one after another within the draw
 * interval set by resetDuration; SlotMachineListener.onFinish reports where all five stopped.
 */
public class SlotMachine extends LinearLayout implements ScrollPickerView.OnSelectedListener {

    private static final int REELS = 5;

    private final BitmapScrollPicker[] mSlots = new BitmapScrollPicker[REELS];
    private final int[] mSelected = new int[REELS];
    private int mDuration = 5000;
    private int mFinishedCounter;
    private boolean mIsPlaying;
    private SlotMachineListener mSlotMachineListener;

    public SlotMachine(Context context) {
        this(context, null);
    }

    public SlotMachine(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < REELS; i++) {
            BitmapScrollPicker slot = new BitmapScrollPicker(context);
            slot.setVisibleItemCount(1);
            slot.setDisallowTouch(true);
            slot.setDrawMode(BitmapScrollPicker.DRAW_MODE_CENTER);
            slot.setOnSelectedListener(this);
            addView(slot, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            mSlots[i] = slot;
        }
    }

    public void setData(CopyOnWriteArrayList<Bitmap> dataList) {
        for (BitmapScrollPicker slot : mSlots) {
            slot.setData(dataList);
            slot.setSelectedPosition(0);
        }
    }

    public void setSlotMachineListener(SlotMachineListener l) {
        mSlotMachineListener = l;
    }

    /** The time (ms) one draw may take; the last reel stops at 80% of it. */
    public void resetDuration(int duration) {
        if (duration > 0) {
            mDuration = duration;
        }
    }

    public boolean isPlaying() {
        return mIsPlaying;
    }

    /** Spins the reels to the cards of lotteryNoArr; false when a spin is running or there are not five cards. */
    public boolean play(List<String> lotteryNoArr) {
        if (mIsPlaying || lotteryNoArr == null || lotteryNoArr.size() < REELS) {
            return false;
        }
        mIsPlaying = true;
        mFinishedCounter = 0;
        for (int i = 0; i < REELS; i++) {
            int card;
            try {
                card = Integer.parseInt(lotteryNoArr.get(i).trim());
            } catch (NumberFormatException e) {
                card = 1;
            }
            mSlots[i].autoScrollFast(card - 1, (long) mDuration * (4 + i) / 10);
        }
        return true;
    }

    @Override
    public void onSelected(ScrollPickerView view, int position) {
        if (!mIsPlaying) {
            return;
        }
        for (int i = 0; i < REELS; i++) {
            if (mSlots[i] == view) {
                mSelected[i] = position;
            }
        }
        if (++mFinishedCounter >= REELS) {
            mFinishedCounter = 0;
            mIsPlaying = false;
            if (mSlotMachineListener != null) {
                mSlotMachineListener.onFinish(mSelected[0], mSelected[1], mSelected[2], mSelected[3], mSelected[4]);
            }
        }
    }

    public interface SlotMachineListener {
        boolean acceptWinResult(int position);

        void onFinish(int pos01, int pos02, int pos03, int pos04, int pos05);
    }
}
