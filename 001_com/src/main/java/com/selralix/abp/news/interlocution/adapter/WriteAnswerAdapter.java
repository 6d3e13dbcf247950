/*
 * RecyclerView adapter for an answer editor that mixes text fields and pictures, built from a list
 * of ArticleModel.ContentStr. getItemViewType picks a text or picture row per entry, and
 * onCreateViewHolder inflates the matching layout. Text rows share the selection listener and
 * report focus through AdapterClick. Picture rows load at screen width and report delete and view
 * taps through AdapterClick. The row count follows the list size but is at least 1, so an empty
 * editor still shows one text field.
 */
package com.selralix.abp.news.interlocution.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.selralix.R;
import com.selralix.abp.news.addarticle.model.ArticleModel;
import com.selralix.abp.news.addnotesV3_3.view.NotesEditText;
import com.selralix.abp.news.interlocution.model.AnswerModel;
import com.selralix.abp.news.interlocution.util.WriteAnswerAdapterHoler;
import com.selralix.util.Loger;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;

public class WriteAnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String tag = getClass().getName();
    /**
     * Starts at 1 so an empty editor shows one text row; it changes only when a non-empty list is
     * supplied.
     */
    private int itemCount = 1;
    private Context mContext;
    private WriteAnswerAdapterHoler mWriteAnswerAdapterHoler = new WriteAnswerAdapterHoler();
    private static final int minCount = 1;
    ArrayList<ArticleModel.ContentStr> mContents = new ArrayList<>();
    WriteAnswerAdapterHoler.AdapterClick mAdapterClick;
    NotesEditText.SelectionChange mSelectionChange;

    public WriteAnswerAdapter(Context mContext, ArrayList<ArticleModel.ContentStr> mContents, NotesEditText.SelectionChange mSelectionChange) {
        this.mContext = mContext;
        // A null or empty list keeps the default empty list and a count of 1.
        if (mContents != null && mContents.size() > 0) {
            itemCount = mContents.size();
            this.mContents = mContents;
        }
        this.mSelectionChange = mSelectionChange;
    }

    public void setmAdapterClick(WriteAnswerAdapterHoler.AdapterClick mAdapterClick) {
        this.mAdapterClick = mAdapterClick;
    }

    public void setmContents(ArrayList<ArticleModel.ContentStr> mContents) {

        // A null or empty list leaves the previous contents and count in place, yet the view is
        // still refreshed.
        if (mContents != null && mContents.size() > 0) {
            itemCount = mContents.size();
            this.mContents = mContents;
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types are ordinals of AnswerModel.ITEM_TYPE; any other value falls back to the text
        // layout.
        if (viewType == AnswerModel.ITEM_TYPE.TEXT.ordinal()) {
            return new WriteAnswerAdapterHoler.TextViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_answer_ed, parent, false));
        } else if (viewType == AnswerModel.ITEM_TYPE.PIC.ordinal()) {
            return new WriteAnswerAdapterHoler.TextPicHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_answer_pic, parent, false));
        }
        return new WriteAnswerAdapterHoler.TextViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_answer_ed, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof WriteAnswerAdapterHoler.TextViewHolder) {
            WriteAnswerAdapterHoler.TextViewHolder textViewHolder = (WriteAnswerAdapterHoler.TextViewHolder) holder;
            textViewHolder.etText.setmSelectionChange(mSelectionChange);
            // A position past the list, such as the lone default row, binds empty text.
            textViewHolder.etText.setText(position < mContents.size() ? mContents.get(position).getText() : "", false);
            // Only the first text row keeps its hint.
            if (position > 0)
                textViewHolder.etText.setHint("");
            textViewHolder.etText.setAdpterPos(position);
            textViewHolder.etText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    // Gaining focus reports this position; losing it reports -2 with the same
                    // field, so the listener can tell leaving from entering.
                    if (hasFocus) {
                        if (mAdapterClick != null)
                            mAdapterClick.focusViewPos(position, textViewHolder.etText);
                    } else {
                        if (mAdapterClick != null)
                            mAdapterClick.focusViewPos(-2, textViewHolder.etText);
                    }
                    Loger.e(tag, "====" + hasFocus + "[" + position + "]");

                }
            });
        } else if (holder instanceof WriteAnswerAdapterHoler.TextPicHolder) {

            WriteAnswerAdapterHoler.TextPicHolder picHolder = (WriteAnswerAdapterHoler.TextPicHolder) holder;
            // The view is widened to the screen width before loading so the placeholder fills the
            // row.
            picHolder.ivPicOne.getLayoutParams().width = DensityUtils.getScreenW(picHolder.ivPicOne.getContext());
            int w = DensityUtils.getScreenW(picHolder.ivPicOne.getContext());
            ImageView ivPic = picHolder.ivPicOne;
            int imageWidth = w;
            Glide.with(ivPic)
                    .load(mContents.get(position).getUrl())
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide show the error drawable as usual.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                            // Height keeps the image's aspect ratio at screen width. For example,
                            // with a screen width of 1080, an 800x600 image gets round(1080 * 600
                            // / 800) = 810 px.
                            int originalWidth = resource.getIntrinsicWidth();
                            int originalHeight = resource.getIntrinsicHeight();
                            ViewGroup.LayoutParams param = ivPic.getLayoutParams();

                            // Non-positive intrinsic sizes or missing layout params leave the size
                            // unchanged.
                            if (originalWidth > 0 && originalHeight > 0 && param != null) {
                                if (imageWidth > 0) {
                                    param.width = imageWidth;
                                    param.height = Math.round(
                                            imageWidth * ((float) originalHeight) / originalWidth);
                                }
                                ivPic.setLayoutParams(param);
                            }
                            // Returning false lets Glide still set the drawable on the view after
                            // the resize.
                            return false;
                        }
                    })
                    .into(ivPic);
            // Delete and preview taps pass the position captured at bind time to AdapterClick.
            picHolder.ivPicDel.setVisibility(View.VISIBLE);
            picHolder.ivPicDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapterClick != null)
                        mAdapterClick.delPic(position);
                }
            });
            picHolder.ivPicOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapterClick != null)
                        mAdapterClick.lookPic(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * 类型划分
     */
    @Override
    public int getItemViewType(int position) {

        // The first row is always text, whatever type the first entry has.
        if (position == 0) {
            return AnswerModel.ITEM_TYPE.TEXT.ordinal();
        }
        // With an empty list, or a position past its end, the row is text.
        if (mContents == null || mContents.size() == 0) {

            return AnswerModel.ITEM_TYPE.TEXT.ordinal();
        } else if (position < mContents.size()) {
            String type = mContents.get(position).getType();

            if (!TextUtils.isEmpty(type)) {
                // Types are compared ignoring case; "i" gives a picture row, and "t", an empty
                // type or any other value gives a text row.
                if (type.equalsIgnoreCase("t")) {
                    return AnswerModel.ITEM_TYPE.TEXT.ordinal();
                } else if (type.equalsIgnoreCase("i")) {
                    return AnswerModel.ITEM_TYPE.PIC.ordinal();
                }
            }

        }

        return AnswerModel.ITEM_TYPE.TEXT.ordinal();
    }
}
