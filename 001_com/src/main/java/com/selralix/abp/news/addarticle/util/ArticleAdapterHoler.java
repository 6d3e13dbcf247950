/*
 * Groups the RecyclerView view holders for the article editor list and the callback interface that
 * list uses to report user actions. There are four row kinds: a text paragraph, a picture with an
 * editable text field, a video, and a header with title, cover image and lead text. Each holder
 * calls ButterKnife.bind in its constructor, which fills its annotated fields through the matching
 * binder. The fields can therefore be used as soon as the holder is constructed.
 */
package com.selralix.abp.news.addarticle.util;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.news.addarticle.view.ArticleCustomEditText;
import com.selralix.abp.news.addarticle.view.NoteHeadImageView;
import com.selralix.abp.news.addarticle.view.ShapeRelView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * The holders are inner, non-static classes, so creating one needs an enclosing
 * ArticleAdapterHoler instance, for example outer.new TextViewHolder(view).
 */
public class ArticleAdapterHoler {

    //内容编辑
    public class TextViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.etText)
        public ArticleCustomEditText etText;

        public TextViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class TextPicHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.rootRel)
        public RelativeLayout rootRel;
        @Bind(R.id.rootLin)
        public LinearLayout rootLin;
        @Bind(R.id.ivPicDel)
        public ImageView ivPicDel;
        @Bind(R.id.ivPicOne)
        public SimpleDraweeView ivPicOne;
        @Bind(R.id.picContentTv)
        public EditText picContentTv;

        public TextPicHolder(View itemView) {
            super(itemView);
            // Binding happens once per holder, so when a recycled holder gets new data only the
            // view contents change, not these field references.
            ButterKnife.bind(this, itemView);
        }
    }

    //视频
    public class TextVideoHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.rootLin)
        public LinearLayout rootLin;

        @Bind(R.id.videoJcv)
        public JCVideoPlayerStandard videoJcv;

        @Bind(R.id.videoDel)
        public ImageView videoDel;

        @Bind(R.id.videoRel)
        public RelativeLayout videoRel;

        public TextVideoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.rootLin)
        public LinearLayout rootLin;

        @Bind(R.id.title)
        public TextView title;

        @Bind(R.id.headerEditGrp)
        public LinearLayout headerEditGrp;

        @Bind(R.id.shape_2)
        public ShapeRelView shape2;

        @Bind(R.id.headerTitleEdt)
        public EditText headerTitleEdt;

        @Bind(R.id.headerImage)
        public NoteHeadImageView headerImage;
        @Bind(R.id.articleLeadTv)
        public TextView articleLeadTv;

        public HeaderViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks that the rows' owner implements. They pass only ints and a string, so the
     * implementer must map those positions and values back to its own data.
     */
    public interface AdapterClick{
        void addConverClick(int dex, int type);

        void delConver();

        void addTitle(String str);

        void delPic(int position);

        void delVideo(int position);

        void delSummary();
    }
}
