/*
 * Feeds a RecyclerView that edits an article. Row 0 is a header with cover image, title and
 * summary, and each later row shows one entry of the model's content list as text, picture or
 * video. The content index is always the adapter position minus one. getItemCount and
 * getItemViewType read the ArticleModel set by setArticleModels, so the model must be set before
 * the list lays out. Header edits and deletions go out through the AdapterClick callback and
 * touches through SelectionChange, while picture descriptions are written straight into the model.
 * After each bind, a delayed task measures the row and stores its height in heightMap.
 */
package com.selralix.abp.news.addarticle.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selralix.R;
import com.selralix.abp.news.addarticle.model.ArticleModel;
import com.selralix.abp.news.addarticle.util.ArticleAdapterHoler;
import com.selralix.abp.news.addarticle.view.ArticleCustomEditText;
import com.selralix.abp.news.addnotes.model.NotesText;
import com.selralix.abp.news.addnotes.util.AddNotesUtil;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.DensityUtils;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.HashMap;
import java.util.Map;

public class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArticleCustomEditText.SelectionChange mSelectionChange;
    /**
     * Holds the content index of the picture description touched last, and is -1 until any is
     * touched. A picture watcher saves only when this value matches its own index.
     */
    private int touchIndex=-1;
    /**
     * Starts at minCount, so an unset model still shows the header plus one empty text row.
     */
    private int itemCount=2;
    private ArticleAdapterHoler mArticleAdapterHoler = new ArticleAdapterHoler();
    /**
     * Maps an adapter position to the last measured row height in pixels. setHeightMap fills it
     * from the delayed measurements in onBindViewHolder.
     */
    public Map<Integer,Integer> heightMap=new HashMap<>();
    /**
     * Keyed by EditText view, this holds the watcher this adapter last added to that view, so a
     * rebind of a recycled view can remove the old watcher first.
     */
    private Map<View,TextWatcher> watcherMap=new HashMap<>();
    /**
     * Stores the last measured height of the header row.
     */
    int topHeight=0;
    private static final int minCount=2;
    private ArticleAdapterHoler.AdapterClick mAdapterClick;
    private ArticleModel mArticleModel;
    public ArticleAdapter(Context mContext, ArticleCustomEditText.SelectionChange mSelectionChange, ArticleAdapterHoler.AdapterClick mAdapterClick){
        this.mContext=mContext;
        this.mSelectionChange=mSelectionChange;
        this.mAdapterClick=mAdapterClick;
    }
    /**
     * Sets itemCount to the header plus one row per content entry, or to minCount when the model
     * or its content is null or empty. For example, three content entries give 4 and none give 2.
     * It does not notify the RecyclerView itself.
     */
    public void setArticleModels(ArticleModel mArticleModel){
        this.mArticleModel=mArticleModel;
        if(mArticleModel==null){
            itemCount=minCount;
        }else if(mArticleModel.getContent()==null){
            itemCount=minCount;
        }else if(mArticleModel.getContent().size()==0){
            itemCount=minCount;
        }else{
            itemCount=1+mArticleModel.getContent().size();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Picks the layout by view type; any value that matches no branch falls back to the
        // text-row layout.
        RecyclerView.ViewHolder holder=null;
        if(viewType==ITEM_TYPE.HEADER.ordinal()){
            holder= mArticleAdapterHoler.new HeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_article_header,parent,false));
        }else if(viewType== ITEM_TYPE.TEXT.ordinal()){
            holder=mArticleAdapterHoler.new TextViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_ed,parent,false));
        }else if(viewType==ITEM_TYPE.VIDEO.ordinal()){
            holder=mArticleAdapterHoler.new TextVideoHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_vedio,parent,false));
        }else if(viewType== ITEM_TYPE.PIC.ordinal()){
            holder=mArticleAdapterHoler.new TextPicHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_pic,parent,false));
        }
        else{
            holder=mArticleAdapterHoler.new TextViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_ed,parent,false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ArticleAdapterHoler.HeaderViewHolder){
            final ArticleAdapterHoler.HeaderViewHolder headerViewHolder= (ArticleAdapterHoler.HeaderViewHolder) holder;
            holderHeaderView(headerViewHolder,position);
            headerViewHolder.rootLin.postDelayed(new Runnable() {
                @Override
                public void run() {
                    topHeight=headerViewHolder.rootLin.getHeight();
                    setHeightMap(position,topHeight);
                }
            },300);
        }else if(holder instanceof ArticleAdapterHoler.TextViewHolder){
            final ArticleAdapterHoler.TextViewHolder textViewHolder= (ArticleAdapterHoler.TextViewHolder) holder;
            textViewHolder.etText.setmSelectionChange(mSelectionChange);
            // Only the first content row (position 1) shows the placeholder hint. Later text rows
            // get an empty hint, which also clears a hint left on a recycled view.
            if(position>1){
                textViewHolder.etText.setHint("");
            }else{
                textViewHolder.etText.setHint(StringUtils.getString(R.string.TopicsHome_BlogDetails_Text));
            }
            holderTextView(textViewHolder, position);
            textViewHolder.etText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int etTextHeight=textViewHolder.etText.getHeight();
                    setHeightMap(position,etTextHeight);
                }
            },300);
        }else if(holder instanceof ArticleAdapterHoler.TextVideoHolder){
            final ArticleAdapterHoler.TextVideoHolder textVideoHolder=(ArticleAdapterHoler.TextVideoHolder)holder;
            holderVideoView( textVideoHolder,position);
            textVideoHolder.rootLin.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int videoHeight=textVideoHolder.rootLin.getHeight();
                    setHeightMap(position,videoHeight);
                }
            },300);
        }else if(holder instanceof ArticleAdapterHoler.TextPicHolder){
            final ArticleAdapterHoler.TextPicHolder textPicHolder=(ArticleAdapterHoler.TextPicHolder)holder;
            holderPicView( textPicHolder,position);
            textPicHolder.rootLin.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int textPicHeight=textPicHolder.rootLin.getHeight();
                    setHeightMap(position,textPicHeight);
                }
            },300);
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }
    @Override
    public int getItemViewType(int position) {
        int type;
        if(position==0){
            type= ITEM_TYPE.HEADER.ordinal();
        }else if(mArticleModel==null){
            type= ITEM_TYPE.TEXT.ordinal();
        }else if(mArticleModel.getContent()==null){
            type= ITEM_TYPE.TEXT.ordinal();
        }else if(mArticleModel.getContent().size()==0){
            type= ITEM_TYPE.TEXT.ordinal();
        }else{
            int positionCont=position-1;
            if(positionCont< mArticleModel.getContent().size()){
                type= mArticleModel.getContent().get(positionCont).getItemType().ordinal();
            }else{
                type= ITEM_TYPE.TEXT.ordinal();
            }

        }
        return type;
    }
    /**
     * header view
     * @param headerViewHolder
     * @param position
     */

    private void holderHeaderView(final ArticleAdapterHoler.HeaderViewHolder headerViewHolder, final int position){
        // Sets the default state before any data is applied: the "+ cover" prompt is shown, the
        // edit group is hidden, and a tap on shape2 calls addConverClick with the image view's
        // width and height.
        headerViewHolder.title.setVisibility(View.VISIBLE);
        headerViewHolder.title.setText("+ "+ StringUtils.getString(R.string.TopicsHome_BlogDetails_Cover));
        headerViewHolder.headerEditGrp.setVisibility(View.GONE);
        headerViewHolder.shape2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mAdapterClick!=null){
                    mAdapterClick.addConverClick(headerViewHolder.headerImage.width,headerViewHolder.headerImage.height);
                }
            }
        });
        // Drops the watcher added on an earlier bind of this recycled view. Without this step,
        // each rebind would stack one more watcher reporting the title.
        headerViewHolder.headerTitleEdt.removeTextChangedListener(watcherMap.get(headerViewHolder.headerTitleEdt));
        TextWatcher titleWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged( CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged( CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Sends the current title to addTitle, or "" when the field is empty.
                if(mAdapterClick!=null){
                    String text="";
                    if(!TextUtils.isEmpty(headerViewHolder.headerTitleEdt.getText())){
                        text=headerViewHolder.headerTitleEdt.getText().toString()+"";
                    }
                    mAdapterClick.addTitle(text);
                }
            }
        };
        watcherMap.put(headerViewHolder.headerTitleEdt,titleWatcher);
        headerViewHolder.headerTitleEdt.addTextChangedListener(titleWatcher);
        headerViewHolder.headerTitleEdt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(mSelectionChange!=null){
                    mSelectionChange.callRequstView(headerViewHolder.headerTitleEdt,position);
                }
                // Returning false leaves the touch to the EditText, so its own focus and cursor
                // handling still run after the callback.
                return false;
            }
        });

        //数据查询
        if(mArticleModel!=null)
        {

            // A cover replaces the prompt with the image, loaded from the local file path the
            // model holds.
            if(!TextUtils.isEmpty(mArticleModel.getCover())){
                headerViewHolder.headerImage.setVisibility(View.VISIBLE);
                headerViewHolder.title.setVisibility(View.GONE);
                DisplayImage.getInstance().displayLocFileImage(headerViewHolder.headerImage,mArticleModel.getCover());
                // After 100 ms, shape2 takes the image view's height, and the edit group is shown
                // and placed at the bottom-right with dp_20 right and bottom margins.
                headerViewHolder.headerEditGrp.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,headerViewHolder.headerImage.height);
                        headerViewHolder.shape2.setLayoutParams(params1);
                        headerViewHolder.headerEditGrp.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams linLayouParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        linLayouParams.rightMargin=(int)mContext.getResources().getDimension(R.dimen.dp_20);
                        linLayouParams.bottomMargin=(int)mContext.getResources().getDimension(R.dimen.dp_20);
                        linLayouParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        linLayouParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        headerViewHolder.headerEditGrp.setLayoutParams(linLayouParams);
                    }
                },100);
                // With a cover present, shape2 no longer reacts to taps, and only the edit group
                // calls addConverClick.
                headerViewHolder.shape2.setOnClickListener(null);
                headerViewHolder.headerEditGrp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mAdapterClick!=null){
                            mAdapterClick.addConverClick(headerViewHolder.headerImage.width,headerViewHolder.headerImage.height);
                        }
                    }
                });
            }else{
                headerViewHolder.headerImage.setVisibility(View.INVISIBLE);

            }

            // The title watcher is already attached at this point, so restoring a saved title here
            // also reports it through addTitle.
            if(!TextUtils.isEmpty(mArticleModel.getTitle())){
                headerViewHolder.headerTitleEdt.setText(mArticleModel.getTitle());
            }

            if(!TextUtils.isEmpty(mArticleModel.getSummary())){
                headerViewHolder.articleLeadTv.setText(mArticleModel.getSummary());
                headerViewHolder.articleLeadTv.setVisibility(View.VISIBLE);
            }else{
                headerViewHolder.articleLeadTv.setVisibility(View.GONE);
            }
            // Tapping the summary calls delSummary on the owner.
            headerViewHolder.articleLeadTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mAdapterClick!=null){
                        mAdapterClick.delSummary();
                    }
                }
            });
        }
    }
    /**
     * 视频 item
     * @param textVideoHolder
     * @param pos
     */
    void holderVideoView(final ArticleAdapterHoler.TextVideoHolder textVideoHolder, final int pos){
        // The delete button stops all JCVideoPlayer playback before reporting content index pos-1
        // to delVideo.
        textVideoHolder.videoDel.setVisibility(View.VISIBLE);
        textVideoHolder.videoDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(textVideoHolder.videoDel!=null){
                   JCVideoPlayer.releaseAllVideos();
                   if(mAdapterClick!=null){
                       mAdapterClick.delVideo(pos-1);
                   }
               }
            }
        });
        // This method runs only for VIDEO rows, and getItemViewType yields those only from a
        // non-empty content list, so getContent() is non-null here.
        int position=pos-1;
        if(position< mArticleModel.getContent().size()){
            //数据加载
            if(!TextUtils.isEmpty(mArticleModel.getContent().get(position).getUrl())){

                textVideoHolder.videoJcv.setmType(1);
                textVideoHolder.videoJcv.setUp( mArticleModel.getContent().get(position).getUrl(),
                        1);

                textVideoHolder.videoJcv.backButton.setVisibility(View.GONE);
                textVideoHolder.videoJcv.tinyBackImageView.setVisibility(View.GONE);
                // The height is fixed at 200 dp and the width follows the stored W/H ratio, with
                // the multiplication done before the division. For example, at density 2 the
                // height is 400 px, and W "1920" with H "1080" gives 400*1920/1080 = 711. A result
                // of 0 uses the screen width instead. W and H must be numeric strings and H must
                // be non-zero, or parseInt or the division throws.
                int imregeH= DensityUtils.dip2px(mContext,200);
                int imregeW=imregeH*Integer.parseInt( mArticleModel.getContent().get(position).getW())/Integer.parseInt(mArticleModel.getContent().get(position).getH());
                if(imregeW==0){
                    imregeW=DensityUtils.getScreenW(mContext);
                }
                // The video surface and the thumbnail get the same size and are both centered, so
                // the thumbnail fills the area where the video plays.
                FrameLayout surfaceContainerFra= (FrameLayout) textVideoHolder.videoJcv.findViewById(R.id.surface_container);
                RelativeLayout.LayoutParams params1=new RelativeLayout.LayoutParams(imregeW,imregeH);
                params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
                surfaceContainerFra.setLayoutParams(params1);

                RelativeLayout.LayoutParams params2=new RelativeLayout.LayoutParams(imregeW,imregeH);
                params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
                textVideoHolder.videoJcv.ivThumb.setLayoutParams(params2);
                DisplayImage.getInstance().displayLocFileImage(textVideoHolder.videoJcv.ivThumb, mArticleModel.getContent().get(position).getUrl());
            }


        }
    }

    /**
     * 图片 item
     * @param textPicHolder
     * @param pos
     */
    void holderPicView(final ArticleAdapterHoler.TextPicHolder textPicHolder, final int pos){
        // PIC rows exist only for entries of a non-empty content list, so pos-1 is within range
        // here.
        final int position=pos-1;
        final ArticleModel.ContentStr mContentStr=mArticleModel.getContent().get(position);
        // The old watcher is removed before any text is set, so restoring this row's description
        // below fires no watcher.
        textPicHolder.picContentTv.removeTextChangedListener(watcherMap.get(textPicHolder.picContentTv));
       // Sizes the image to the full screen width and loads it at that width.
       int w=DensityUtils.getScreenW(textPicHolder.ivPicOne.getContext());
        textPicHolder.ivPicOne.getLayoutParams().width=w;
        DisplayImage.getInstance().dislayImg(textPicHolder.ivPicOne,mContentStr.getUrl(),w);
        // Caps descriptions at 50 characters.
        textPicHolder.picContentTv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        if(!TextUtils.isEmpty(mContentStr.getDescription())){
            textPicHolder.picContentTv.setText(mContentStr.getDescription());
        }else{
            // An empty description clears text left over on a recycled view.
            textPicHolder.picContentTv.setText("");
        }
        textPicHolder.ivPicDel.setVisibility(View.VISIBLE);
        textPicHolder.ivPicDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(mAdapterClick!=null){
                   mAdapterClick.delPic(position);
               }
            }
        });
        textPicHolder.picContentTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(mSelectionChange!=null){
                    // A touch marks this row as the one being edited. This happens only when a
                    // SelectionChange listener is set, so without one the watcher below never
                    // saves.
                    touchIndex=position;
                    mSelectionChange.callRequstView(textPicHolder.picContentTv,position);
                }
                return false;
            }
        });
        TextWatcher picWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged( CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //仅在该输入框被触摸过时保存描述
                if(touchIndex == position )
                {
                    // An emptied field is saved as "", so clearing all text clears the
                    // description in the model.
                    mArticleModel.getContent().get(position).setDescription(textPicHolder.picContentTv.getText().toString());
                }
            }
        };
        watcherMap.put(textPicHolder.picContentTv,picWatcher);
        textPicHolder.picContentTv.addTextChangedListener(picWatcher);
    }
    /**
     * 文本item
     *
     * @param textViewHolder
     * @param pos
     */
    void holderTextView(final ArticleAdapterHoler.TextViewHolder textViewHolder, final int pos){
        int position=pos-1;
        // Text rows map to content index pos-1. When there is no model, no content, or no entry at
        // that index (such as the extra row shown for empty content), the field is cleared and not
        // linked to any entry.
        textViewHolder.etText.setAdapterIndex(position);
        if(mArticleModel==null||mArticleModel.getContent()==null||position>=mArticleModel.getContent().size()){
            textViewHolder.etText.setContentText(new SpannableString(""),0);
            return;
        }
        // The edit text keeps a reference to this content entry. getSubTextList parses the entry's
        // text, given its full length and previous NotesText, into a new NotesText. That NotesText
        // is stored back on the entry and its spannable is shown.
        ArticleModel.ContentStr mContentStr = mArticleModel.getContent().get(position);
        textViewHolder.etText.mContentStr=mContentStr;
        if(!TextUtils.isEmpty( mContentStr.getText())){
            NotesText mNotesText=AddNotesUtil.getSubTextList(mContentStr.getText(), mContentStr.getText().length(), textViewHolder.etText.mContentStr.getmNotesText());
            textViewHolder.etText.mContentStr.setmNotesText(mNotesText);
            textViewHolder.etText.getSubContentSpan(false);
            textViewHolder.etText.setText(mNotesText.getSpannableString(),false, mContentStr.getText().length());
        }else{
            textViewHolder.etText.setContentText(new SpannableString(""),0);
        }


    }

    /**
     * Records the height for the position, replacing any earlier value; heights are in pixels as
     * returned by getHeight.
     */
    public void setHeightMap(int position,int height){
        Loger.e("ArticleAdapter","========etTextHeight:"+position+":"+height);
        if(heightMap.get(position)!=null){
            if(heightMap.get(position)==0){

            }else{
                heightMap.remove(position);
            }
        }
        heightMap.put(position,height);
    }
   /**
    * The ordinals serve as RecyclerView view types in both getItemViewType and onCreateViewHolder,
    * so the order of the constants sets the type numbers.
    */
   public  enum ITEM_TYPE{
        HEADER, PIC,VIDEO, TEXT

    }
}
