/*
 * Drives a RecyclerView for writing an article. Row 0 is a header with a cover image, a title
 * field and a summary, and each later row shows one entry of the ArticleModel's content list as a
 * text, picture, vote or product-link item. Row positions map to content indices by subtracting
 * one, and getItemViewType turns each entry's article type ordinal into a view type that
 * onCreateViewHolder matches against ITEM_TYPE. Binders load images with Glide, wire edit and
 * focus listeners, and report user actions to the optional AdapterClick callback, which is
 * null-checked before each use. Vote and link rows open ReleaseVoteAct or AddGoodsAct with a
 * serialized bean, and picture captions are written back into the model. The row count is cached
 * and recomputed only by the constructor and setmArticleModel, so content changes must go through
 * setmArticleModel to be shown.
 */
package com.selralix.abp.news.addarticle.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.selralix.R;
import com.selralix.abp.news.addarticle.act.AddGoodsAct;
import com.selralix.abp.news.addarticle.act.ReleaseVoteAct;
import com.selralix.abp.news.addarticle.model.ArticleModel;
import com.selralix.abp.news.addarticle.util.WriteArticleHoler;
import com.selralix.abp.news.addarticle.view.MyEditText;
import com.selralix.abp.news.addnotesV3_3.view.NotesEditText;
import com.selralix.abp.news.magazine.model.AddGoodsBean;
import com.selralix.abp.news.magazine.model.ReleaseVoteBean;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;

public class WriteArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String tag=this.getClass().getName();
    /**
     * Row count when there is no content: only the header row at position 0.
     */
    private static final int minCount = 1;//最少(header)
    /**
     * Cached value returned by getItemCount. It is content size plus one for the header, and is
     * set only in the constructor and setmArticleModel.
     */
    private int itemCount = minCount;
    private Context mContext;
    /**
     * Used only by voteHolder, to size each vote's option list.
     */
    private WriteArticleHoler mWriteArticleHoler= new WriteArticleHoler();
    ArticleModel mArticleModel;
    WriteArticleHoler.AdapterClick mAdapterClick;
    /**
     * After the constructor or setmArticleModel this is the model's own content list, not a copy.
     * textViewHolder reads from it, while the other binders read mArticleModel.getContent(), so
     * both see the same entries.
     */
    ArrayList<ArticleModel.ContentStr> mContents= new ArrayList<>();
    /**
     * The title watcher from the latest header bind, kept so the next bind can detach it before
     * adding a new one.
     */
    private TextWatcher mTitleWatcher;
    /**
     * The text field's hint as it came from the layout, saved on the first text bind. Later binds
     * clear the hint on some rows, so reading getHint again could return an empty string.
     */
    private CharSequence mTextHint;
    /**
     * Ordinals double as RecyclerView view types, and article type ordinals from the model are
     * compared against them. Reordering these constants changes which holder each content entry
     * gets.
     */
    public enum ITEM_TYPE {
        HEADER,
        PIC,
        TEXT,
        VOTE,
        LINK
    }
    /**
     * Optional. Every use of mAdapterClick in this class checks for null first, so the adapter
     * still binds without it; user actions are then not reported.
     */
    public void setmAdapterClick(WriteArticleHoler.AdapterClick mAdapterClick) {
        this.mAdapterClick = mAdapterClick;
    }

    /**
     * With a null model or empty content the count stays at minCount, giving a header-only list.
     * For example, three content entries give 3 + 1 = 4 rows. No notify call is needed because the
     * adapter is not yet attached.
     */
    public WriteArticleAdapter(Context mContext, ArticleModel mArticleModel) {
        this.mContext = mContext;
        this.mArticleModel = mArticleModel;
        if (mArticleModel!=null&&mArticleModel.getContent() != null && mArticleModel.getContent().size()>0) {
            this.itemCount = mArticleModel.getContent().size()+1;
            mContents=mArticleModel.getContent();
        }
    }

    /**
     * Replaces the model and recomputes the row count, falling back to the header only and a fresh
     * empty list when the content is null or empty. notifyDataSetChanged then rebinds every row,
     * header included.
     */
    public void setmArticleModel(ArticleModel mArticleModel) {
        this.mArticleModel = mArticleModel;
        if (mArticleModel!=null&&mArticleModel.getContent() != null && mArticleModel.getContent().size()>0) {
            this.itemCount = mArticleModel.getContent().size()+1;
            mContents=mArticleModel.getContent();
        } else {
            this.itemCount = minCount;
            mContents = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    /**
     * viewType is an ITEM_TYPE ordinal from getItemViewType. Any value that matches no constant
     * falls through to a text holder, so an unexpected type still gets an editable row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.HEADER.ordinal()) {
            return new WriteArticleHoler.HeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_article_header, parent, false));
        } else if (viewType == ITEM_TYPE.TEXT.ordinal()) {
            return new WriteArticleHoler.TextViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_article_ed, parent, false));
        } else if (viewType == ITEM_TYPE.PIC.ordinal()) {
            return new WriteArticleHoler.TextPicHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_pic, parent, false));
        } else if (viewType == ITEM_TYPE.VOTE.ordinal()) {
            return new WriteArticleHoler.VoteHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_article_vote, parent, false));
        } else if (viewType == ITEM_TYPE.LINK.ordinal()) {
            return new WriteArticleHoler.LinkHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_article_link, parent, false));
        }
        return new WriteArticleHoler.TextViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_article_ed, parent, false));
    }

    /**
     * Dispatches on the holder's runtime class rather than the view type. Each helper gets the raw
     * adapter position and subtracts one itself where it needs a content index.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WriteArticleHoler.HeaderViewHolder) {
            holderHeaderView((WriteArticleHoler.HeaderViewHolder) holder,position);
        }else if (holder instanceof WriteArticleHoler.TextViewHolder){
            textViewHolder((WriteArticleHoler.TextViewHolder) holder,position);
        }else if (holder instanceof WriteArticleHoler.TextPicHolder){
            textPicHolder((WriteArticleHoler.TextPicHolder) holder,position);
        }else if (holder instanceof WriteArticleHoler.VoteHolder){
            voteHolder((WriteArticleHoler.VoteHolder) holder,position);
        }else if (holder instanceof WriteArticleHoler.LinkHolder){
            linkHolder((WriteArticleHoler.LinkHolder) holder,position);
        }
    }
    @Override
    public int getItemCount() {
        return itemCount;
    }
    /**
     * Position 0 is always the header. Otherwise the entry at position - 1 supplies its article
     * type ordinal. A null type, an index past the content, or empty content all yield TEXT. For
     * example, position 2 reads content index 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_TYPE.HEADER.ordinal();
        }
        if (mArticleModel!=null && mArticleModel.getContent()!=null && mArticleModel.getContent().size()!=0){
            int pos=position-1;
            if (pos<mArticleModel.getContent().size()){
                if (mArticleModel.getContent().get(pos).getArticleType()!=null){
                    return mArticleModel.getContent().get(pos).getArticleType().ordinal();
                }else {
                    return ITEM_TYPE.TEXT.ordinal();
                }
            }else {
                return ITEM_TYPE.TEXT.ordinal();
            }

        }

        return ITEM_TYPE.TEXT.ordinal();
    }

    /**
     * Shared by every text row. It forwards caret moves to AdapterClick.textChange with the
     * content index stored on the NotesEditText by setAdpterPos, not the adapter position. The
     * cast assumes every caller is a NotesEditText.
     */
    NotesEditText.SelectionChange mSelectionChange=new NotesEditText.SelectionChange() {
        @Override
        public void callSelectIndex(int lastIndex, int index, EditText et) {
            if (mAdapterClick!=null){
                mAdapterClick.textChange((((NotesEditText)et).getAdpterPos()),et,index);
            }
            Loger.e(tag,"====curAdapterPos["+((NotesEditText)et).getAdpterPos()+"]index["+index+"]lastIndex["+lastIndex+"]");
        }
    };

    /**
     * 标题
     * */
    void holderHeaderView(WriteArticleHoler.HeaderViewHolder headerViewHolder, int position){
        // Starts each bind in the no-cover state: the cover label is shown and the edit badge is
        // hidden. The cover branch below overrides this when the model has a cover URL.
        headerViewHolder.title.setVisibility(View.VISIBLE);
        headerViewHolder.titleLin.setVisibility(View.VISIBLE);
        headerViewHolder.title.setText(StringUtils.getString(R.string.TopicsHome_BlogDetails_Cover));
        headerViewHolder.headerEditGrp.setVisibility(View.GONE);
        // Tapping the placeholder area asks the callback to pick a cover, passing the header
        // image's width and height fields.
        headerViewHolder.shape2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapterClick!=null){
                    mAdapterClick.addConverClick(headerViewHolder.headerImage.width,headerViewHolder.headerImage.height);
                }
            }
        });
        // Detaching the watcher from the previous bind before adding a new one keeps repeated
        // binds of this header from stacking title listeners.
        if (mTitleWatcher!=null)
            headerViewHolder.headerTitleEdt.removeTextChangedListener(mTitleWatcher);
        mTitleWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Sends the title on every edit, using an empty string when the field is empty
                // rather than null.
                if (mAdapterClick!=null){
                    String title="";
                    if (!TextUtils.isEmpty(headerViewHolder.headerTitleEdt.getText()))
                        title=headerViewHolder.headerTitleEdt.getText().toString();
                    mAdapterClick.addTitle(title,headerViewHolder.headerTitleEdt);
                }
            }
        };
        headerViewHolder.headerTitleEdt.addTextChangedListener(mTitleWatcher);
        // Reports -2 as the focus position whether focus is gained or lost; textViewHolder also
        // uses -2 when its field loses focus.
        headerViewHolder.headerTitleEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mAdapterClick!=null){
                    mAdapterClick.focusViewPos(-2,headerViewHolder.headerTitleEdt);
                }
                Loger.e(tag,"====头部"+hasFocus+"["+position+"]");
            }
        });
        // With no model only the listeners above are set. The cover, title and summary keep their
        // layout defaults.
        if (mArticleModel==null)
            return;
        // A non-empty cover URL shows the image and hides the cover label. Glide waits up to 30000
        // ms and shows picture_no both while loading and on failure.
        if (!TextUtils.isEmpty(mArticleModel.getCover())) {
            headerViewHolder.headerImage.setVisibility(View.VISIBLE);
            headerViewHolder.title.setVisibility(View.GONE);
            headerViewHolder.titleLin.setVisibility(View.GONE);
            Glide.with(headerViewHolder.headerImage)
                    .load(mArticleModel.getCover())
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(headerViewHolder.headerImage);
            // Runs 100 ms after binding instead of immediately. It sizes shape2 to
            // headerImage.height and pins the edit badge to the bottom-right corner with dp_10
            // margins on the right and bottom.
            headerViewHolder.headerEditGrp.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, headerViewHolder.headerImage.height);
                    headerViewHolder.shape2.setLayoutParams(layoutParams);
                    headerViewHolder.headerEditGrp.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams l2=new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    l2.rightMargin=(int)mContext.getResources().getDimension(R.dimen.dp_10);
                    l2.bottomMargin=(int)mContext.getResources().getDimension(R.dimen.dp_10);
                    l2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    l2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    headerViewHolder.headerEditGrp.setLayoutParams(l2);
                }
            },100);
            // Once a cover exists the placeholder tap is removed, and only the edit badge opens
            // cover picking, again with the image's width and height.
            headerViewHolder.shape2.setOnClickListener(null);
            headerViewHolder.headerEditGrp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapterClick!=null){
                        mAdapterClick.addConverClick(headerViewHolder.headerImage.width,headerViewHolder.headerImage.height);
                    }
                }
            });
        }else {
            // INVISIBLE rather than GONE, so the image keeps its space in the layout.
            headerViewHolder.headerImage.setVisibility(View.INVISIBLE);
        }
        // The title is only written when the model has one, so an empty model title leaves the
        // field's current text as it is.
        if (!TextUtils.isEmpty(mArticleModel.getTitle())){
            headerViewHolder.headerTitleEdt.setText(mArticleModel.getTitle());
        }

        // The summary row appears only when there is summary text. Tapping it asks the callback to
        // remove the summary.
        if (!TextUtils.isEmpty(mArticleModel.getSummary())){
            headerViewHolder.articleLeadTv.setText(mArticleModel.getSummary());
            headerViewHolder.articleLeadTv.setVisibility(View.VISIBLE);
        }else {
            headerViewHolder.articleLeadTv.setVisibility(View.GONE);
        }

        headerViewHolder.articleLeadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapterClick!=null){
                    mAdapterClick.delSummary();
                }
            }
        });
    }
    /**
     * 正文
     * */
    void textViewHolder(WriteArticleHoler.TextViewHolder holder, int position){
        // The text row for adapter position p shows content entry p - 1. The false and true flags
        // of NotesEditText.setText are passed unchanged.
        holder.etText.setmSelectionChange(mSelectionChange);
        holder.etText.setText(mContents.get(position-1).getmNotesModel(),false,true);
        if (mTextHint==null)
            mTextHint=holder.etText.getHint();
        // Only the first content entry, at adapter position 1 and index 0, shows the saved hint.
        // For example, position 3 maps to index 2, so its hint is cleared. Setting the hint in
        // both branches resets recycled views either way.
        if ((position-1)>0)
            holder.etText.setHint("");
        else
            holder.etText.setHint(mTextHint);
        // Stores the content index, which mSelectionChange later reports to textChange.
        holder.etText.setAdpterPos(position-1);
        holder.etText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus gain reports the adapter position, not the content index, while focus loss
                // reports -2. A maintainer comparing these values with textChange indices must
                // allow for the offset of one.
                if (hasFocus){

                    if (mAdapterClick!=null){
                        mAdapterClick.focusViewPos(position,holder.etText);
                    }
                }else {
                    if (mAdapterClick!=null){
                        mAdapterClick.focusViewPos(-2,holder.etText);
                    }
                }
                Loger.e(tag,"====正文"+hasFocus+"["+position+"]");
            }
        });

    }
    /**
     * 图片
     * */
    void textPicHolder(WriteArticleHoler.TextPicHolder textPicHolder, int adapterPos){
        // Content index for this row, used for the model lookup, deletion and the caption
        // callback.
        int position=adapterPos-1;
        ArticleModel.ContentStr mContentStr=mArticleModel.getContent().get(position);
        // The picture is first stretched to the full screen width. Once Glide delivers the image,
        // the height is derived from its aspect ratio.
        textPicHolder.ivPicOne.getLayoutParams().width=DensityUtils.getScreenW(textPicHolder.ivPicOne.getContext());
            ImageView imageTarget = textPicHolder.ivPicOne;
            final int imageWidth = DensityUtils.getScreenW(textPicHolder.ivPicOne.getContext());
            Glide.with(imageTarget)
                    .load(mContentStr.getUrl())
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .listener(new RequestListener<Drawable>() {

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                                    boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                                       boolean isFirstResource) {
                            // The height keeps the image's proportions at screen width. For
                            // example, a 1080 px screen and an 800x600 image give round(1080 * 600
                            // / 800) = 810 px. Images without intrinsic size, such as some
                            // placeholders, leave the params alone.
                            int intrinsicWidth = resource.getIntrinsicWidth();
                            int intrinsicHeight = resource.getIntrinsicHeight();
                            ViewGroup.LayoutParams layoutParams = imageTarget.getLayoutParams();
                            if (intrinsicWidth > 0 && intrinsicHeight > 0 && layoutParams != null) {
                                if (imageWidth > 0) {
                                    layoutParams.width = imageWidth;
                                    layoutParams.height = Math.round((float) imageWidth * intrinsicHeight / intrinsicWidth);
                                }
                                imageTarget.setLayoutParams(layoutParams);
                            }
                            // Returning false in both callbacks lets Glide still set the drawable
                            // or error image on the view itself.
                            return false;
                        }
                    })
                    .into(imageTarget);
        // The caption is capped at 50 characters.
        textPicHolder.picContentTv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        // Setting an empty string when there is no description stops a recycled row from showing
        // another picture's caption.
        if(!TextUtils.isEmpty(mContentStr.getDescription())){
            textPicHolder.picContentTv.setText(mContentStr.getDescription());
        }else
            textPicHolder.picContentTv.setText("");
        textPicHolder.ivPicDel.setVisibility(View.VISIBLE);
        // Deletion passes the content index together with the PIC ordinal, so one callback can
        // handle picture, vote and link removals.
        textPicHolder.ivPicDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapterClick!=null){
                    mAdapterClick.delPic(position,ITEM_TYPE.PIC.ordinal());
                }
            }
        });
        // Touch stores this row's content index on the field through setPos. TextChanged then
        // writes the caption into the model entry at the index the field reports, which keeps
        // captions in the model without a save step.
        textPicHolder.picContentTv.setmCallBack(new MyEditText.CallBack() {
            @Override
            public void TextChanged(int pos) {

                Loger.e("ArticleAdapter","position1:["+pos+"]"+textPicHolder.picContentTv.getText().toString());
                mArticleModel.getContent().get(pos).setDescription(textPicHolder.picContentTv.getText().toString());
            }

            @Override
            public void Touch() {
                Loger.e("ArticleAdapter","position2:["+position+"]");
                textPicHolder.picContentTv.setPos(position);
            }
        });
    }
    /**
     * 投票
     * */
    void voteHolder(WriteArticleHoler.VoteHolder voteHolder, int adapterPos){
        // Content index for this vote. Clicks, the delete callback and the bean sent to the editor
        // all use it.
        int position=adapterPos-1;
        ArticleModel.ContentStr mContentStr=mArticleModel.getContent().get(position);
        String mType="";
        mType=StringUtils.getString(R.string.Home_Article_RESOURCESJ);
        // A vote type of "1" gets the RESOURCESJ label and any other value gets RESOURCESI, so the
        // assignment just above is always replaced. The title reads as theme followed by the label
        // in parentheses.
        if (mContentStr.getVoteType().equalsIgnoreCase("1")) {

            mType = StringUtils.getString(R.string.Home_Article_RESOURCESJ);
        } else {

            mType = StringUtils.getString(R.string.Home_Article_RESOURCESI);
        }
        voteHolder.tvTitle.setText(mContentStr.getTheme()+"("+mType+")");
        voteHolder.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapterClick!=null){
                    mAdapterClick.delPic(position,ITEM_TYPE.VOTE.ordinal());
                }
            }
        });
        // Tapping the card opens ReleaseVoteAct in edit mode (addtype 1). The entry's theme, end
        // time, types, options and content index are packed into a ReleaseVoteBean under the
        // "ReleaseVote" key. The end time and vote type strings are parsed to numbers here.
        voteHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReleaseVoteBean mReleaseVoteBean=new ReleaseVoteBean();
                mReleaseVoteBean.setAddtype(1);
                mReleaseVoteBean.setAdpterItemPos(position);
                mReleaseVoteBean.setTheme(mContentStr.getTheme());
                mReleaseVoteBean.setEndTime(Long.valueOf(mContentStr.getEndTime()));
                mReleaseVoteBean.setType(mContentStr.getType());
                mReleaseVoteBean.setVoteType(Integer.parseInt(mContentStr.getVoteType()));
                mReleaseVoteBean.setVoteOptions(mContentStr.getVoteOptions());
                Intent intent=new Intent(voteHolder.itemView.getContext(), ReleaseVoteAct.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("ReleaseVote",mReleaseVoteBean);
                intent.putExtras(bundle);
                voteHolder.itemView.getContext().startActivity(intent);
            }
        });
        // Tapping any option row opens the same editor with the same bean as a card tap. The
        // tapped option's index is not used.
        voteHolder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int post, long id) {
                ReleaseVoteBean mReleaseVoteBean=new ReleaseVoteBean();
                mReleaseVoteBean.setAddtype(1);
                mReleaseVoteBean.setAdpterItemPos(position);
                mReleaseVoteBean.setTheme(mContentStr.getTheme());
                mReleaseVoteBean.setEndTime(Long.valueOf(mContentStr.getEndTime()));
                mReleaseVoteBean.setType(mContentStr.getType());
                mReleaseVoteBean.setVoteType(Integer.parseInt(mContentStr.getVoteType()));
                mReleaseVoteBean.setVoteOptions(mContentStr.getVoteOptions());
                Intent intent=new Intent(voteHolder.itemView.getContext(), ReleaseVoteAct.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("ReleaseVote",mReleaseVoteBean);
                intent.putExtras(bundle);
                voteHolder.itemView.getContext().startActivity(intent);
            }
        });

        // A new option adapter is attached on every bind, and the list height is set from its rows
        // right after. The options list sits inside a RecyclerView row, so it does not scroll on
        // its own.
        voteHolder.listView.setAdapter(new VoteItemAdapter(voteHolder.listView.getContext(), mContentStr.getVoteOptions()));
        mWriteArticleHoler.setListViewHeightBasedOnChildren(voteHolder.listView);
    }
    /**
     * 产品
     * */
    void linkHolder(WriteArticleHoler.LinkHolder linkHolder,int adapterPos){
        int position = adapterPos - 1;
        ArticleModel.ContentStr mContentStr = mArticleModel.getContent().get(position);
        // Product images use a fixed dp_90 width instead of the screen width; the height follows
        // the same aspect rule as pictures. For example, 270 px and a 400x300 image give round(270
        // * 300 / 400) = round(202.5) = 203 px.
        final int expectedWidth = linkHolder.ivPicOne.getContext().getResources().getDimensionPixelSize(R.dimen.dp_90);
        ImageView imageTarget = linkHolder.ivPicOne;
        Glide.with(imageTarget)
                .load(mContentStr.getShopShowImg())
                .timeout(30000)
                .placeholder(R.drawable.picture_no)
                .error(R.drawable.picture_no)
                .listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                                   boolean isFirstResource) {
                        int intrinsicWidth = resource.getIntrinsicWidth();
                        int intrinsicHeight = resource.getIntrinsicHeight();
                        ViewGroup.LayoutParams layoutParams = imageTarget.getLayoutParams();
                        if (intrinsicWidth > 0 && intrinsicHeight > 0 && layoutParams != null) {
                            if (expectedWidth > 0) {
                                layoutParams.width = expectedWidth;
                                layoutParams.height = Math.round((float) expectedWidth * intrinsicHeight / intrinsicWidth);
                            }
                            imageTarget.setLayoutParams(layoutParams);
                        }
                        return false;
                    }
                })
                .into(imageTarget);
        // The product name is shown as given, followed by a price whose currency symbol depends on
        // which amount is set.
        linkHolder.tvTitle.setText(mContentStr.getName());
        if (!TextUtils.isEmpty(mContentStr.getCny())) {
            // CNY takes precedence over USD. If both are empty, the price text is cleared.
            linkHolder.tvPrice.setText("¥" + mContentStr.getCny());
        } else if (!TextUtils.isEmpty(mContentStr.getUsd())) {
            linkHolder.tvPrice.setText("$" + mContentStr.getUsd());
        } else {
            linkHolder.tvPrice.setText("");
        }
        // Deletion reports the content index with the LINK ordinal.
        linkHolder.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapterClick!=null){
                    mAdapterClick.delPic(position,ITEM_TYPE.LINK.ordinal());
                }
            }
        });
        // Tapping the card opens AddGoodsAct in edit mode with an AddGoodsBean under the
        // "ADD_GOODS" key. An empty CNY or USD amount is passed as null rather than an empty
        // string, and the entry's content index lets the editor address this row.
        linkHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddGoodsBean mAddGoodsBean=new AddGoodsBean();
                mAddGoodsBean.setAddtype(1);
                mAddGoodsBean.setAdpterItemPos(position);
                mAddGoodsBean.setType(mContentStr.getType());
                mAddGoodsBean.setEquipmentId(mContentStr.getEquipmentId());
                mAddGoodsBean.setCny(TextUtils.isEmpty(mContentStr.getCny())?null:mContentStr.getCny());
                mAddGoodsBean.setUsd(!TextUtils.isEmpty(mContentStr.getUsd())?mContentStr.getUsd():null);
                mAddGoodsBean.setName(mContentStr.getName());
                mAddGoodsBean.setUrl(mContentStr.getUrl());
                mAddGoodsBean.setShopShowImg(mContentStr.getShopShowImg());
                mAddGoodsBean.setEquipmentName(mContentStr.getEquipmentName());
                Intent intent=new Intent(linkHolder.itemView.getContext(), AddGoodsAct.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("ADD_GOODS",mAddGoodsBean);
                intent.putExtras(bundle);
                linkHolder.itemView.getContext().startActivity(intent);
            }
        });
    }

}
