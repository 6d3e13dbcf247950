/*
 * Wraps a list of CollectionRequestBean entries in one collections field; the list is stored and
 * returned as given, and is null until set.
 */
package com.selralix.abp.other.weather.bean;

import java.util.List;

public class CollectionsRequestBean {
    private List<CollectionRequestBean> collections;

    public List<CollectionRequestBean> getCollections() {
        return collections;
    }

    public void setCollections(List<CollectionRequestBean> collections) {
        this.collections = collections;
    }
}
