package com.selralix.abp.news.interlocution.model;

import com.selralix.abp.news.addarticle.model.ArticleModel;
import java.util.ArrayList;

/**
 * Draft of an answer (kept as JSON): its title and content blocks. ITEM_TYPE are the editor rows.
 */
public class AnswerModel {
    private String title;
    private ArrayList<ArticleModel.ContentStr> mContents;

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<ArticleModel.ContentStr> getmContents() {
        return mContents;
    }

    public void setmContents(ArrayList<ArticleModel.ContentStr> mContents) {
        this.mContents = mContents;
    }
    public enum ITEM_TYPE {
        TEXT,
        PIC
    }
}
