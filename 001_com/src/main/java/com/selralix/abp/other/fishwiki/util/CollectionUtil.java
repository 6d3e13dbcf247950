/*
 * Builds the JSON request bodies that add a fish to the collections or turn an existing entry off,
 * and mirrors each change into the local collection table through DBCollectionHelper. Both methods
 * wrap a single CollectionsBean in a PostCollection, serialise it with Gson and return it as an
 * application/json body. The bean JSON that requestBodyData saves locally is what cancelBodyData
 * later parses back.
 */
package com.selralix.abp.other.fishwiki.util;

import com.google.gson.Gson;
import com.selralix.abp.other.fishwiki.model.PostCollection;
import com.selralix.db.anglerDB.helper.DBCollectionHelper;
import com.selralix.db.anglerDB.model.Collection;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CollectionUtil {

    /**
     * The fish id fills relationId, showName and remark alike. localId is the current time in
     * milliseconds, written as a decimal string.
     */
    public RequestBody requestBodyData(String fishId) {
        List<PostCollection.CollectionsBean> collectionsBeanList = new ArrayList<>();
        PostCollection.CollectionsBean bean = new PostCollection().getDataBean();
        bean.setType("fish");
        bean.setRelationId(fishId);
        bean.setShowName(fishId);
        bean.setRemark(fishId);
        bean.setLocalId(System.currentTimeMillis() + "");
        collectionsBeanList.add(bean);
        PostCollection postCollection = new PostCollection();
        postCollection.setCollections(collectionsBeanList);
        Gson localGson = new Gson();
        String json = localGson.toJson(postCollection);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);


        // The local row is written here, keyed by relationId under the fish type, before the
        // caller sends the body. It therefore changes whether or not the body is ever sent.
        DBCollectionHelper.getInstance()
                .save(DBCollectionHelper.CollectionType.fish, bean.getRelationId(), new Gson().toJson(bean));
        return body;
    }
    public RequestBody cancelBodyData(Collection collection){
        List<PostCollection.CollectionsBean> collectionsBeanList = new ArrayList<>();
        String content=collection.getContent();
        // content must hold bean JSON such as requestBodyData saves. enable set to 0 is the only
        // field changed, and the same bean goes into both the body and the re-saved local row.
        PostCollection.CollectionsBean collectionsBean = new Gson().fromJson(content,PostCollection.CollectionsBean.class);
        collectionsBean.setEnable(0);
        collectionsBeanList.add(collectionsBean);

        PostCollection postCollection = new PostCollection();
        postCollection.setCollections(collectionsBeanList);
        Gson localGson = new Gson();
        String json = localGson.toJson(postCollection);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        DBCollectionHelper.getInstance()
                .save(DBCollectionHelper.CollectionType.fish, collectionsBean.getRelationId(), new Gson().toJson(collectionsBean));
        return  body;
    }
}
