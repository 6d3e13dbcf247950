/*
 * A seven-reel slot display: each reel is a BitmapScrollPicker inflated from the layout, and all
 * seven show the same bitmap list. play() splits a prize number into seven decimal digits and
 * scrolls each reel to its digit, giving each reel its own duration from the shared static
 * duration list. Each reel reports back through onSelected, and once seven reports have come in
 * the listener gets all seven sections at once. mIsPlaying is set by play() and cleared only on
 * that seventh report, so a second play() call is rejected while reels are still moving.
 */
package com.selralix.abp.other.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.selralix.R;
import com.selralix.util.Loger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class BonusView extends FrameLayout implements ScrollPickerView.OnSelectedListener {


    /**
     * Defaults fall in 500 ms steps from 3500 to 500, so reel 1 gets the longest duration and reel
     * 7 the shortest; resetDuration overwrites these.
     */
    private static int DURATION01 = 3500;
    private static int DURATION02 = 3000;
    private static int DURATION03 = 2500;
    private static int DURATION04 = 2000;
    private static int DURATION05 = 1500;
    private static int DURATION06 = 1000;
    private static int DURATION07 = 500;

    /**
     * Static and shared by every BonusView instance; play() reads durations from this list rather
     * than from the int fields.
     */
    private static final ArrayList<Integer> mDurationList = new ArrayList<>(Arrays.asList(DURATION01,
            DURATION02, DURATION03, DURATION04, DURATION05, DURATION06, DURATION07));

    private BitmapScrollPicker mSlot01, mSlot02, mSlot03, mSlot04, mSlot05, mSlot06, mSlot07;
    private Random mRandom = new Random();
    private boolean mIsPlaying;
    private int mFinishedCounter = 0;
    /**
     * Holds the last section reported by each reel, indexed 0 to 6 in reel order; it is passed to
     * onFinish.
     */
    private int[] mSelectedArray;
    private CopyOnWriteArrayList<Bitmap> mPrizeList;
    private SlotMachineListener mSlotMachineListener;
    private Context mContext;
    String tag = "BonusView";


    public BonusView(Context context) {
        this(context, null);
    }

    public BonusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * Changes the durations for every instance, including any created earlier, because the fields
     * and the list are static; the list is cleared and refilled so it always keeps exactly seven
     * entries in reel order.
     */
    public static void resetDuration(int duration01, int duration02, int duration03, int duration04, int duration05, int duration06, int duration07) {
        DURATION01 = duration01;
        DURATION02 = duration02;
        DURATION03 = duration03;
        DURATION04 = duration04;
        DURATION05 = duration05;
        DURATION06 = duration06;
        DURATION07 = duration07;
        mDurationList.clear();
        mDurationList.addAll(Arrays.asList(DURATION01,
                DURATION02, DURATION03, DURATION04, DURATION05, DURATION06, DURATION07));
    }

    private void init() {
        // The layout is inflated directly into this FrameLayout, so the seven slot ids are looked
        // up inside this view.
        View view = inflate(mContext, R.layout.game_bonus, this);

        mSlot01 = (BitmapScrollPicker) view.findViewById(R.id.slot_view_01);
        mSlot02 = (BitmapScrollPicker) view.findViewById(R.id.slot_view_02);
        mSlot03 = (BitmapScrollPicker) view.findViewById(R.id.slot_view_03);
        mSlot04 = (BitmapScrollPicker) view.findViewById(R.id.slot_view_04);
        mSlot05 = (BitmapScrollPicker) view.findViewById(R.id.slot_view_05);
        mSlot06 = (BitmapScrollPicker) view.findViewById(R.id.slot_view_06);
        mSlot07 = (BitmapScrollPicker) view.findViewById(R.id.slot_view_07);


        mSlot01.setOnSelectedListener(this);
        mSlot02.setOnSelectedListener(this);
        mSlot03.setOnSelectedListener(this);
        mSlot04.setOnSelectedListener(this);
        mSlot05.setOnSelectedListener(this);
        mSlot06.setOnSelectedListener(this);
        mSlot07.setOnSelectedListener(this);

        // Touch is disabled on every reel, so the reels move only when play() or
        // makeUpPurchaseFailed starts them.
        mSlot01.setDisallowTouch(true);
        mSlot02.setDisallowTouch(true);
        mSlot03.setDisallowTouch(true);
        mSlot04.setDisallowTouch(true);
        mSlot05.setDisallowTouch(true);
        mSlot06.setDisallowTouch(true);
        mSlot07.setDisallowTouch(true);

        mSlot01.setVisibleItemCount(1);
        mSlot02.setVisibleItemCount(1);
        mSlot03.setVisibleItemCount(1);
        mSlot04.setVisibleItemCount(1);
        mSlot05.setVisibleItemCount(1);
        mSlot06.setVisibleItemCount(1);
        mSlot07.setVisibleItemCount(1);

        mSlot01.setDrawMode(2);
        mSlot02.setDrawMode(2);
        mSlot03.setDrawMode(2);
        mSlot04.setDrawMode(2);
        mSlot05.setDrawMode(2);
        mSlot06.setDrawMode(2);
        mSlot07.setDrawMode(2);

        // One entry per reel; it matches the seven-step count checked in onSelected.
        mSelectedArray = new int[7];
        setClickable(true);
    }


    /**
     * Every reel gets the same list instance, and each starts at position 1 rather than 0.
     */
    public void setData(CopyOnWriteArrayList<Bitmap> dataList) {
        this.mPrizeList = dataList;
        mSlot01.setData(mPrizeList);
        mSlot02.setData(mPrizeList);
        mSlot03.setData(mPrizeList);
        mSlot04.setData(mPrizeList);
        mSlot05.setData(mPrizeList);
        mSlot06.setData(mPrizeList);
        mSlot07.setData(mPrizeList);

        mSlot01.setSelectedPosition(1);
        mSlot02.setSelectedPosition(1);
        mSlot03.setSelectedPosition(1);
        mSlot04.setSelectedPosition(1);
        mSlot05.setSelectedPosition(1);
        mSlot06.setSelectedPosition(1);
        mSlot07.setSelectedPosition(1);
    }

    public CopyOnWriteArrayList<Bitmap> getData() {
        return mPrizeList;
    }

    public void setSlotMachineListener(SlotMachineListener l) {
        this.mSlotMachineListener = l;
    }
    public SlotMachineListener getSlotMachineListener(){
        return mSlotMachineListener;
    }

    @Override
    public void onSelected(ScrollPickerView view, int section) {
        if (this.mIsPlaying) {
            mFinishedCounter++;
            if (view == mSlot01) {
                mSelectedArray[0] = section;
            } else if (view == mSlot02) {
                mSelectedArray[1] = section;
            } else if (view == mSlot03) {
                mSelectedArray[2] = section;
            } else if (view == mSlot04) {
                mSelectedArray[3] = section;
            } else if (view == mSlot05) {
                mSelectedArray[4] = section;
            } else if (view == mSlot06) {
                mSelectedArray[5] = section;
            } else if (view == mSlot07) {
                mSelectedArray[6] = section;
            }
            if (mFinishedCounter >= 7) {
                // The counter is reset before the listener is called, so a new spin starts
                // counting from zero.
                mFinishedCounter = 0;
                if (mSlotMachineListener != null) {

                    // The Runnable is run at once on the calling thread, so mIsPlaying is still
                    // true while onFinish runs: isPlaying() returns true and play() returns false
                    // inside the callback.
                    new Runnable() {
                        @Override
                        public void run() {
                            mSlotMachineListener.onFinish(mSelectedArray[0],
                                    mSelectedArray[1],
                                    mSelectedArray[2],
                                    mSelectedArray[3],
                                    mSelectedArray[4],
                                    mSelectedArray[5],
                                    mSelectedArray[6]);
                            mIsPlaying = false;
                        }
                    }.run();
                } else {
                    // Without a listener, the spin still ends here so that play() can be called
                    // again.
                    mIsPlaying = false;
                }
            }
        }
    }

    /**
     * Returns false without moving anything if the view is not clickable or a spin is in progress.
     * The digits are still computed and logged before that check.
     */
    public boolean play(long winPrize) {
        Loger.i(tag,"-----:"+winPrize);
        List<Integer> winLottery = new ArrayList<>();

        // Digits are taken from the lowest seven decimal places, most significant first in
        // winLottery. For example, 1234567 gives reels 1 to 7 the digits 1,2,3,4,5,6,7, and higher
        // digits are dropped. Because Java's % keeps the sign, a negative prize gives negative
        // digits.
        int index_7 = (int) (winPrize % 10);
        int index_6 = (int) ((winPrize / 10) % 10);
        int index_5 = (int) ((winPrize / 100) % 10);
        int index_4 = (int) ((winPrize / 1000) % 10);
        int index_3 = (int) ((winPrize / 10000) % 10);
        int index_2 = (int) ((winPrize / 100000) % 10);
        int index_1 = (int) ((winPrize / 1000000) % 10);

        winLottery.add(0, index_1);
        winLottery.add(1, index_2);
        winLottery.add(2, index_3);
        winLottery.add(3, index_4);
        winLottery.add(4, index_5);
        winLottery.add(5, index_6);
        winLottery.add(6, index_7);

        for (int i = 0; i < winLottery.size(); i++)
            Loger.i(tag, i + "-----:" + winLottery.get(i));

        if (isClickable() && !mIsPlaying) {
            this.mFinishedCounter = 0;
            this.mIsPlaying = true;

            int duration01 = mDurationList.get(0);
            int duration02 = mDurationList.get(1);
            int duration03 = mDurationList.get(2);
            int duration04 = mDurationList.get(3);
            int duration05 = mDurationList.get(4);
            int duration06 = mDurationList.get(5);
            int duration07 = mDurationList.get(6);

            // Each target section is the digit plus one, so the example 1234567 scrolls reel 1 to
            // section 2 and reel 7 to section 8.
            int section01 = winLottery.get(0) + 1;
            int section02 = winLottery.get(1) + 1;
            int section03 = winLottery.get(2) + 1;
            int section04 = winLottery.get(3) + 1;
            int section05 = winLottery.get(4) + 1;
            int section06 = winLottery.get(5) + 1;
            int section07 = winLottery.get(6) + 1;


            mSlot01.autoScrollFast(section01, duration01);
            mSlot02.autoScrollFast(section02, duration02);
            mSlot03.autoScrollFast(section03, duration03);
            mSlot04.autoScrollFast(section04, duration04);
            mSlot05.autoScrollFast(section05, duration05);
            mSlot06.autoScrollFast(section06, duration06);
            mSlot07.autoScrollFast(section07, duration07);
            return true;
        } else {
            return false;
        }
    }


    public void makeUpPurchaseFailed(int minIndex) {
        int itemHeight = mSlot03.getItemHeight();
        // Only reel 3 moves, scrolling linearly by one item height over 1200 ms.
        mSlot03.autoScrollTo(itemHeight, 1200, new LinearInterpolator(), false);
    }

    public void setDrawModeSpecifiedSize(int referenceWidth, int referenceHeight) {
        mSlot01.setDrawModeSpecifiedSize(referenceWidth, referenceHeight);
        mSlot02.setDrawModeSpecifiedSize(referenceWidth, referenceHeight);
        mSlot03.setDrawModeSpecifiedSize(referenceWidth, referenceHeight);
        mSlot04.setDrawModeSpecifiedSize(referenceWidth, referenceHeight);
        mSlot05.setDrawModeSpecifiedSize(referenceWidth, referenceHeight);
        mSlot06.setDrawModeSpecifiedSize(referenceWidth, referenceHeight);
        mSlot07.setDrawModeSpecifiedSize(referenceWidth, referenceHeight);
    }

    public boolean isPlaying() {
        return mIsPlaying;
    }

    /**
     * Uses the same condition as the guard in play(), so a true result means the next play() call
     * will start a spin.
     */
    public boolean canPlay() {
        return isClickable() && !mIsPlaying;
    }

    public interface SlotMachineListener {
        public boolean acceptWinResult(int hitIndex);

        /**
         * Receives the final section of each reel in reel order, 1 to 7, once all seven reels have
         * reported.
         */
        public void onFinish(int section01,
                             int section02,
                             int section03,
                             int section04,
                             int section05,
                             int section06,
                             int section07);
    }


    @Override
    public void invalidate() {
        super.invalidate();
        mSlot01.invalidate();
        mSlot02.invalidate();
        mSlot03.invalidate();
        mSlot04.invalidate();
        mSlot05.invalidate();
        mSlot06.invalidate();
        mSlot07.invalidate();
    }

    public int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; at density 2.0, 10.3 dp gives
        // 20.6 + 0.5 = 21.1, which becomes 21.
        return (int) (dpValue * scale + 0.5f);
    }
}
