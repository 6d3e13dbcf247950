/*
 * Static helpers that build the views of a note editor and prepare note text. Several methods
 * inflate a layout into a container supplied by the caller and then look up its children by id, so
 * the container should hold that layout once for the lookups to reach the new views. addUserList
 * and both addVedio methods clear their container first. The grid tile builders size each tile to
 * a quarter of the screen width less 40dp and report taps through GridViewItemCallBack. The
 * remaining helpers split media lists by a catch-record map, size a grid to its rows, test
 * EditText scrolling, build emoji strings and turn note text into coloured tag and mention runs.
 */
package com.selralix.abp.news.addnotes.util;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.news.addnotes.adapter.FriendInfoAdapter;
import com.selralix.abp.news.addnotes.inter.OnVideoDel;
import com.selralix.abp.news.addnotes.model.CatchRecordModel;
import com.selralix.abp.news.addnotes.model.NotesText;
import com.selralix.abp.news.addnotes.model.SubText;
import com.selralix.abp.news.addnotes.view.AddItemView;
import com.selralix.db.imDB.model.FriendInfo;
import com.lorvedex.base.DensityUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddNotesUtil {
    /**
     * Clears llRightUser first so repeated calls replace the old list instead of stacking a second
     * one. It then fills the container with a new horizontal RecyclerView whose FriendInfoAdapter
     * shows userList.
     */
    public static void addUserList(ArrayList<FriendInfo> userList, AddItemView addItemView) {
        addItemView.llRightUser.removeAllViews();
        RecyclerView recyclerView = new RecyclerView(addItemView.getContext());
        addItemView.llRightUser.addView(recyclerView);
        int padding = DensityUtils.dip2px(addItemView.getContext(), 30);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(addItemView.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(new FriendInfoAdapter(userList));
    }

    /**
     * Precondition: videoList must hold at least one item, because only its first entry is read
     * and an empty list throws IndexOutOfBoundsException at videoList.get(0). The container is
     * cleared and new_vedio is inflated into it, so the findViewById calls below find the fresh
     * player, delete and switch views.
     */
    public static void addVedio(RelativeLayout deleteVideoRl, List<LocalMedia> videoList, final OnVideoDel onVideoDel) {
        deleteVideoRl.removeAllViews();
        View viewTemp = LayoutInflater.from(deleteVideoRl.getContext())
                .inflate(R.layout.new_vedio,
                        deleteVideoRl);
        JCVideoPlayerStandard jcVideoPlayerStandard = (JCVideoPlayerStandard) deleteVideoRl.findViewById(R.id.videoJcv);
        ImageView ivDel = (ImageView) deleteVideoRl.findViewById(R.id.videoDel);
        ImageView ivSwitch = (ImageView) deleteVideoRl.findViewById(R.id.videoSwitch);
        ivSwitch.setVisibility(View.VISIBLE);
        ivDel.setVisibility(View.VISIBLE);
        // Both handlers do nothing when onVideoDel is null. The delete handler stops every playing
        // JCVideoPlayer before reporting, so the removed player is not left playing.
        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onVideoDel != null) {
                    JCVideoPlayer.releaseAllVideos();
                    onVideoDel.onVideoDel();
                }
            }
        });
        ivSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onVideoDel != null) {
                    onVideoDel.onVideoSwitch();
                }
            }
        });
        String videoPath = "";
        // A null or empty path skips player setup and thumbnail loading. The heights below are
        // still applied, leaving an empty 180dp player.
        if (!TextUtils.isEmpty(videoList.get(0).getPath())) {
            jcVideoPlayerStandard.setmType(1);
            jcVideoPlayerStandard.setUp(videoList.get(0).getPath()
                    , 1);
            jcVideoPlayerStandard.backButton.setVisibility(View.GONE);
            jcVideoPlayerStandard.tinyBackImageView.setVisibility(View.GONE);

            videoPath = "file://" + videoList.get(0).getPath();
            Glide.with(jcVideoPlayerStandard.ivThumb.getContext())
                    .load(videoPath)
                    .into(jcVideoPlayerStandard.ivThumb);
        }

        jcVideoPlayerStandard.getLayoutParams().height = DensityUtils.dip2px(deleteVideoRl.getContext(), 180);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int w = (int) (deleteVideoRl.getContext().getResources().getDimension(R.dimen.dp_45) * 1.5);
        lp.topMargin = DensityUtils.getScreenW(deleteVideoRl.getContext()) - w;
        lp.leftMargin = DensityUtils.dip2px(deleteVideoRl.getContext(), 180) - w;

        // Gives the container the same 180dp height as the player, so the two line up.
        deleteVideoRl.getLayoutParams().height = DensityUtils.dip2px(deleteVideoRl.getContext(), 180);
    }

    /**
     * Inflates new_one_pic into adminImageRl without removing its existing children; a null or
     * empty path adds nothing. Glide waits up to 30000 ms and shows picture_no both while loading
     * and on failure.
     */
    public static void addOnePic(Context context, RelativeLayout adminImageRl, String path) {
        if (!TextUtils.isEmpty(path)) {
            LayoutInflater.from(context)
                    .inflate(R.layout.new_one_pic,
                            adminImageRl);
            ImageView ivPicOne = (ImageView) adminImageRl.findViewById(R.id.ivPicOne);

            Glide.with(ivPicOne)
                    .load(path)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(ivPicOne);
        }
    }

    /**
     * Read-only variant of the video view. The container is cleared even when path is empty, so an
     * empty path leaves it blank. The delete button is hidden and no click handlers are attached.
     */
    public static void addVedio(Context context, RelativeLayout adminImageRl, String path) {
        adminImageRl.removeAllViews();
        if (!TextUtils.isEmpty(path)) {
            LayoutInflater.from(context)
                    .inflate(R.layout.new_vedio,
                            adminImageRl);
            JCVideoPlayerStandard jcVideoPlayerStandard = (JCVideoPlayerStandard) adminImageRl.findViewById(R.id.videoJcv);
            ImageView ivDel = (ImageView) adminImageRl.findViewById(R.id.videoDel);
            ivDel.setVisibility(View.GONE);

            jcVideoPlayerStandard.setUp(path
                    , 1);
            jcVideoPlayerStandard.backButton.setVisibility(View.GONE);
            jcVideoPlayerStandard.tinyBackImageView.setVisibility(View.GONE);

            String videoPath = "file://" + path;
            Glide.with(jcVideoPlayerStandard.ivThumb.getContext())
                    .load(videoPath)
                    .into(jcVideoPlayerStandard.ivThumb);
        }
    }

    /**
     * Sets the GridView height to fit all rows by measuring only the first item of each row
     * (indices 0, col, 2*col and so on) and adding their heights. For example, 7 items with col 4
     * measure items 0 and 4. col must be positive, since with 0 the index never advances. A
     * missing adapter leaves the height untouched.
     */
    public static void setListViewHeightBasedOnChildren(GridView gridView, int col) {
        // 获取GridView对应的Adapter
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // measure(0, 0) passes UNSPECIFIED specs, so each measured item reports its natural
        // height. The sum of these heights becomes the layout height.
        for (int i = 0; i < listAdapter.getCount(); i+=col) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, gridView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }

    /**
     * Builds the add tile. The tile side w is (screen width - 40dp) / 4; for example, a 1080px
     * screen at density 3 gives (1080 - 120) / 4 = 240px. Both the image and the root layout
     * become w by w, and a tap on the image calls onAdd(type) when a callback is given.
     */
    public static View addItemView(Context context, final GridViewItemCallBack mGridViewItemCallBack, final int type) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_gridview_item, null, false);
        final View rootView = itemView;

        int w = (DensityUtils.getScreenW(context) - DensityUtils.dip2px(context, 40)) / 4;

        RelativeLayout rootRel = (RelativeLayout) rootView.findViewById(R.id.rootRel);

        ImageView ivPic = (ImageView) rootView.findViewById(R.id.ivPicFive);
        ivPic.getLayoutParams().height = w;
        ivPic.getLayoutParams().width = w;

        rootRel.getLayoutParams().height = w;
        rootRel.getLayoutParams().width = w;


        ivPic.setImageResource(R.drawable.ic_notes_pic_add);
        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGridViewItemCallBack != null) {
                    mGridViewItemCallBack.onAdd(type);
                }
            }
        });


        return rootView;
    }

    /**
     * Builds a media tile of the same square size that shows localMedia's path through Glide. The
     * catch badge is visible only when showCatch is true.
     */
    public static View addItemView(Context context, final LocalMedia localMedia, final GridViewItemCallBack mGridViewItemCallBack, final int pos, int num, int type, boolean showCatch) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_gridview_item, null, false);
        final View rootView = itemView;

        int w = (DensityUtils.getScreenW(context) - DensityUtils.dip2px(context, 40)) / 4;

        RelativeLayout rootRel = (RelativeLayout) rootView.findViewById(R.id.rootRel);

        ImageView ivPic = (ImageView) rootView.findViewById(R.id.ivPicFive);
        ivPic.getLayoutParams().height = w ;
        ivPic.getLayoutParams().width = w ;

        rootRel.getLayoutParams().height = w ;
        rootRel.getLayoutParams().width = w ;

        LinearLayout fraMore = (LinearLayout) rootView.findViewById(R.id.fraMore);
        TextView tvMore = (TextView) rootView.findViewById(R.id.tvMore);
        ImageView ivDel = (ImageView) rootView.findViewById(R.id.Ivdel);
        ImageView ivCatche = (ImageView) rootView.findViewById(R.id.ivCatche);
        if (showCatch) {
            ivCatche.setVisibility(View.VISIBLE);
        }else {
            ivCatche.setVisibility(View.GONE);
        }


        Glide.with(ivPic)
                .load(localMedia.getPath())
                .timeout(30000)
                .placeholder(R.drawable.picture_no)
                .error(R.drawable.picture_no)
                .into(ivPic);


        // Overlay rule: when num is 0, the tile shows the delete button and no overlay. Otherwise
        // the tile whose pos equals type shows "+num" and hides delete, and every other tile shows
        // delete. For example, pos 3, type 3 and num 5 shows "+5".
        if (num == 0) {//没图片
            fraMore.setVisibility(View.GONE);
            tvMore.setVisibility(View.GONE);
            ivDel.setVisibility(View.VISIBLE);
        }else if (pos == type) {//显示+几图片
            fraMore.setVisibility(View.VISIBLE);
            tvMore.setVisibility(View.VISIBLE);
            tvMore.setText("+" + num);
            ivDel.setVisibility(View.GONE);
        } else {
            fraMore.setVisibility(View.GONE);
            tvMore.setVisibility(View.GONE);
            ivDel.setVisibility(View.VISIBLE);
        }

        // The handler is attached even when the delete button is hidden. It reports this tile's
        // pos through onDel.
        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGridViewItemCallBack != null) {
                    mGridViewItemCallBack.onDel(pos);
                }
            }
        });

        return rootView;
    }

    public interface GridViewItemCallBack {
        void onDel(int po);

        void lookMore(int type);
        void onAdd(int type);
    }

    /**
     * Keeps, in input order, each item whose path maps to a non-null CatchRecordModel;
     * getNotCatchesList keeps the rest, so the two results split url between them. Duplicate items
     * are kept as often as they appear.
     */
    public static ArrayList<LocalMedia> getCatchesList(Map<String, CatchRecordModel> catchRecordModelMap, ArrayList<LocalMedia> url) {
        ArrayList<LocalMedia> list = new ArrayList<>();
        for (LocalMedia s : url) {
            CatchRecordModel catchRecordModel = catchRecordModelMap.get(s.getPath());
            if (catchRecordModel != null){
                list.add(s);
            }
        }

        return list;
    }
    /**
     * Complement of getCatchesList. An item also lands here when its path key is present but
     * mapped to null.
     */
    public static ArrayList<LocalMedia> getNotCatchesList(Map<String, CatchRecordModel> catchRecordModelMap, ArrayList<LocalMedia> url) {
        ArrayList<LocalMedia> list = new ArrayList<>();
        for (LocalMedia s : url) {
            CatchRecordModel catchRecordModel = catchRecordModelMap.get(s.getPath());
            if (catchRecordModel == null){
                list.add(s);
            }
        }

        return list;
    }


    /**
     * 判断EditText是否可以垂直滚动
     * @param editText
     * @return
     */
    public static boolean canVerticalScroll(EditText editText){
        //滚动的距离
        int scrollY = editText.getScrollY();

        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();

        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() -editText.getCompoundPaddingBottom();

        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // A zero difference means the content exactly fills the view, so there is nothing to
        // scroll. getLayout() is null before the EditText has been laid out, so this should run
        // only after layout.
        if(scrollDifference == 0){
            return false;
        }

        // True when the view is scrolled down at all or has not yet reached the bottom. For
        // example, with content 500 and view 300 the difference is 200, so scrollY 0 gives 0 <
        // 199, which is true. With content 100 and view 300 the difference is -200, and scrollY 0
        // gives false.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * 0x1F602 is above 0xFFFF, so the returned string is a surrogate pair of two chars.
     */
    public static String setEmojiToTextView() {
        int  unicode = 0x1F602;   //想要显示的图标的Unicode码
        return getEmojiStringByUnicode(unicode);
    }

    /**
     * Character.toChars gives one char for code points up to 0xFFFF and two above that. An invalid
     * code point throws IllegalArgumentException.
     */
    public static String getEmojiStringByUnicode(int unicode){
        return new String(Character.toChars(unicode));
    }

    /**
     * Splits a note's text into plain runs, #tags and @mentions (a tag or mention runs from its mark
     * to the next blank or mark), colours the tags and mentions, and keeps index as the cursor. The
     * old NotesText (its line list) is kept and refilled; null gives a new one.
     */
    public static NotesText getSubTextList(String text, int index, NotesText old) {
        ArrayList<SubText> subTexts = new ArrayList<>();
        SpannableString spannable = new SpannableString(text);
        int length = text.length();
        int plainStart = 0;
        int i = 0;
        while (i < length) {
            char c = text.charAt(i);
            // Example: "hi #fish @bob" yields plain "hi " (0-3), tag "#fish" (3-8), plain " "
            // (8-9) and mention "@bob" (9-13).
            if (c == '#' || c == '@') {
                int end = i + 1;
                while (end < length && !Character.isWhitespace(text.charAt(end))
                        && text.charAt(end) != '#' && text.charAt(end) != '@') {
                    end++;
                }
                // A mark followed directly by a blank, another mark or the end stays inside the
                // plain run. For example, in "a##b" the first '#' is plain, giving the runs "a#"
                // (0-2) and tag "#b" (2-4).
                if (end > i + 1) {
                    // The pending plain text before the token is flushed first, so runs are added
                    // in text order with no gaps or overlaps.
                    if (plainStart < i) SubText.addSubText(text.substring(plainStart, i), SubText.TEXT_TYPE, plainStart, i, subTexts);
                    SubText.addSubText(text.substring(i, end), c == '#' ? SubText.TAG_TYPE : SubText.AITE_TYPE, i, end, subTexts);
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#007AFF")), i, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Both the plain start and the scan resume right after the token, and continue
                    // skips the i++ below.
                    plainStart = i = end;
                    continue;
                }
            }
            i++;
        }
        // Adds the trailing plain text; an empty text produces no runs at all.
        if (plainStart < length) SubText.addSubText(text.substring(plainStart), SubText.TEXT_TYPE, plainStart, length, subTexts);
        // When old is given it is reused, and its text, runs and span are overwritten below. The
        // constructor arguments matter only for a new object, which then gets the same values set
        // again.
        NotesText notesText = old != null ? old : new NotesText(text, subTexts);
        notesText.setText(text);
        notesText.setmSubTexts(subTexts);
        notesText.setSpannableString(spannable);
        // Both the last and the current index take the caller's cursor, and the text length is
        // recorded alongside them.
        notesText.setLastIndex(index);
        notesText.setCurTextIndex(index);
        notesText.setLastTextLength(length);
        return notesText;
    }
}
