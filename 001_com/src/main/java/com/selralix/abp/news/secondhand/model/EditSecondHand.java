/*
 * Holds the fields of a second-hand listing edit. SecondHandHttpUtil.editSecondHand turns an
 * instance into its JSON request body with a default Gson, so each field name becomes its JSON key
 * and fields left null are left out.
 */
package com.selralix.abp.news.secondhand.model;

import com.selralix.abp.news.addnotes.model.StoriesModel;

import java.util.ArrayList;

public class EditSecondHand {

    protected String secondHandStatus;

    protected String title;
    protected String cover;
    /**
     * Id of the story the listing belongs to; EditSecondHandUtil sends the same "storiesid" key
     * when it loads a story's details.
     */
    protected String storiesid;
    /**
     * Listing body as an ordered list of content items; a null list is sent as no key at all
     * rather than an empty array.
     */
    protected ArrayList<StoriesModel.ContentModel> content;
    protected String bigCategoryId;
    /**
     * Currency and both prices are strings, so they reach the server exactly as set, with no
     * parsing or rounding here.
     */
    protected String currency;
    protected String buyingPrice;
    protected String price;

    public String getSecondHandStatus() {
        return secondHandStatus;
    }

    public void setSecondHandStatus(String secondHandStatus) {
        this.secondHandStatus = secondHandStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getStoriesid() {
        return storiesid;
    }

    public void setStoriesid(String storiesid) {
        this.storiesid = storiesid;
    }

    public ArrayList<StoriesModel.ContentModel> getContent() {
        return content;
    }

    public void setContent(ArrayList<StoriesModel.ContentModel> content) {
        this.content = content;
    }

    public String getBigCategoryId() {
        return bigCategoryId;
    }

    public void setBigCategoryId(String bigCategoryId) {
        this.bigCategoryId = bigCategoryId;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getBuyingPrice() {
        return buyingPrice;
    }

    public void setBuyingPrice(String buyingPrice) {
        this.buyingPrice = buyingPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
