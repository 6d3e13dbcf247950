/*
 * Shows a four-row bubble menu for one fish, anchored below a given view, and handles a tap on
 * each row. The constructor builds and shows the popup straight away, so there is no separate show
 * call. When the popup opens, the locally stored collection record, keyed by the fish's Latin
 * name, decides which icon row 2 gets. Rows 0 and 3 go to the caller's CallBack, and row 1 opens
 * the feedback screen. Row 2 toggles the collected state: it writes the local record first,
 * updates the icon and toast, then posts the same record, and postCollection rewrites the local
 * record on a successful reply.
 */
package com.selralix.abp.other.fishwiki.dialog;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.my.setting.act.FeedBackAct;
import com.selralix.abp.other.fishwiki.adapter.MineCatchesAdapter;
import com.selralix.abp.other.fishwiki.model.PostCollection;
import com.selralix.db.anglerDB.helper.DBCollectionHelper;
import com.selralix.db.anglerDB.model.Collection;
import com.selralix.db.imDB.model.CollectionModel;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.library.flyco.dialog.widget.popup.BubblePopup;
import com.selralix.network.HttpUtil;
import com.selralix.util.ArrayUtil;
import com.selralix.util.Loger;
import com.selralix.util.system.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FishRightPop {

    Activity activity;
    View mView;
    /**
     * Local collection record for this fish. It is reloaded on opening and again on each row-2
     * tap, and postCollection's cancel branch reads it, so it must still hold the pre-cancel
     * record when that reply arrives.
     */
    Collection mCollection;
    Fish mFish;
    CallBack mCallBack;

    /**
     * Receives the tapped row position; only 0 and 3 are ever passed.
     */
    public interface CallBack {
        void callBack(int action);
    }

    public FishRightPop(View mView, Activity activity, Fish mFish, CallBack mCallBack) {
        this.mView = mView;
        this.activity = activity;
        this.mFish = mFish;
        this.mCallBack = mCallBack;
        rightPop();
    }

    private void rightPop() {
        View root = View.inflate(activity, R.layout.mine_catches_pop, null);
        final ListView listView = (ListView) root.findViewById(R.id.list);
        final String[] strArry = ArrayUtil.getFishPopMenu();
        // The two icon arrays line up by index with the menu labels and differ only at index 2,
        // the collect marker; strArry[2] is used below as that row's label.
        final int[] pressImg3 = { R.drawable.ic_fish_share, R.drawable.ic_fish_error_correction,
                R.drawable.ic_fish_collection, R.drawable.ic_fish_modify };
        final int[] selectImg3 = { R.drawable.ic_fish_share, R.drawable.ic_fish_error_correction,
                R.drawable.ic_fish_collection_select, R.drawable.ic_fish_modify };
        // Looked up by the fish's Latin name; null means this fish has never been collected on
        // this device.
        mCollection = DBCollectionHelper.getInstance().loadCollectionByKey(DBCollectionHelper.CollectionType.fish, mFish.getLatin());
        if (mCollection == null) {
            MineCatchesAdapter removeAdapter = new MineCatchesAdapter(strArry, pressImg3, activity);
            listView.setAdapter(removeAdapter);
        } else {
            String content = mCollection.getContent();
            PostCollection.CollectionsBean redis = new Gson().fromJson(content, PostCollection.CollectionsBean.class);
            // A record with enable 0 is a cancelled collection, so only a parsed record with a
            // non-zero enable gets the selected icon. For example, stored enable 1 gives
            // selectImg3, while enable 0 or unparsable content gives pressImg3.
            if (redis != null && redis.getEnable() != 0) {
                MineCatchesAdapter removeAdapter = new MineCatchesAdapter(strArry, selectImg3, activity);
                listView.setAdapter(removeAdapter);
            } else {
                MineCatchesAdapter removeAdapter = new MineCatchesAdapter(strArry, pressImg3, activity);
                listView.setAdapter(removeAdapter);
            }
        }
        final BubblePopup pop = new BubblePopup(activity, root);
        pop.anchorView(mView)
                .gravity(Gravity.BOTTOM).showAnim(null)
                .dismissAnim(null)
                .show();
        // The position is the row index, and the cases follow the icon order above.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        if (mCallBack != null) mCallBack.callBack(0);
                        break;
                    case 1: {
                        Intent intent = new Intent(activity, FeedBackAct.class);
                        // Passes the fixed value "101" and the fish's Latin name to the feedback
                        // screen.
                        intent.putExtra("string", "101");
                        intent.putExtra("string2", mFish.getLatin());
                        activity.startActivity(intent);
                    }
                    break;
                    case 2: {
                        // Re-read at tap time, because the record may have been rewritten after
                        // the popup opened, for example by a server reply.
                        mCollection = DBCollectionHelper.getInstance().loadCollectionByKey(DBCollectionHelper.CollectionType.fish, mFish.getLatin());
                        if (mCollection != null) {
                            // A stored record with enable 0 counts as not collected, as on opening.
                            PostCollection.CollectionsBean stored = new Gson().fromJson(mCollection.getContent(), PostCollection.CollectionsBean.class);
                            if (stored == null || stored.getEnable() == 0) mCollection = null;
                        }
                        ImageView iconImg = (ImageView) view.findViewById(R.id.signImage);
                        if (mCollection == null) {
                            //收藏
                            List<PostCollection.CollectionsBean> collections = new ArrayList<>();
                            // In the new record, the type is "fish" and the relation id, show name
                            // and remark are all the Latin name. The local id is the current time
                            // in milliseconds as a decimal string.
                            PostCollection.CollectionsBean bean = new PostCollection().getDataBean();
                            bean.setType("fish");
                            bean.setRelationId(mFish.getLatin());
                            bean.setShowName(mFish.getLatin());
                            bean.setRemark(mFish.getLatin());
                            bean.setSubType("subType");
                            bean.setPoslocation("");
                            bean.setUserAddress("");
                            bean.setLocalId(System.currentTimeMillis() + "");

                            collections.add(bean);
                            PostCollection pcollection = new PostCollection();
                            pcollection.setCollections(collections);
                            String post_key = new Gson().toJson(pcollection);
                            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), post_key);
                            // The record is saved locally and the icon flipped before the request
                            // is sent, so the UI shows the fish as collected even if the post
                            // fails. A successful reply only replaces this record with the
                            // server's data.
                            DBCollectionHelper.getInstance().save(DBCollectionHelper.CollectionType.fish, bean.getRelationId(), new Gson().toJson(bean));
                            iconImg.setImageResource(R.drawable.ic_fish_collection_select);
                            ToastHelper.getInstance().showToast(strArry[2] + activity.getResources().getText(R.string.Android_New_Success));
                            postCollection(body, iconImg, strArry[2], 1);
                        } else {
                            List<PostCollection.CollectionsBean> collections = new ArrayList<>();
                            String content = mCollection.getContent();
                            PostCollection.CollectionsBean redis = new Gson().fromJson(content, PostCollection.CollectionsBean.class);

                            // Cancelling keeps the stored record and only sets enable to 0, so the
                            // server gets the same relation id flagged off. The local copy is
                            // overwritten with that flag, so the next opening shows the plain
                            // icon.
                            redis.setEnable(0);
                            collections.add(redis);
                            PostCollection pcollection = new PostCollection();
                            pcollection.setCollections(collections);

                            String post_key = new Gson().toJson(pcollection);
                            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), post_key);
                            DBCollectionHelper.getInstance().save(DBCollectionHelper.CollectionType.fish, redis.getRelationId(), new Gson().toJson(redis));
                            postCollection(body, iconImg, strArry[2], 2);
                            ToastHelper.getInstance().showToast(activity.getResources().getText(R.string.public_General_Cancel) + strArry[2]);
                        }

                    }
                    break;
                    case 3:
                        if (mCallBack != null) mCallBack.callBack(3);
                        break;
                    default:
                        break;
                }
                // Runs after every position, including unknown ones, so each tap closes the popup.
                pop.dismiss();
            }
        });
    }

    /**
     * @param action 1：新增  2：取消
     */
    private void postCollection(RequestBody body, ImageView iconImg, String showName, int action) {
        Loger.i("", "-------：");
        HttpUtil.getInstance().apiOther().postCollection(body).enqueue(new Callback<CollectionModel>() {
            @Override
            public void onResponse(Call<CollectionModel> call, Response<CollectionModel> response) {
                Log.i("", "sendHotWord:" + response.code());
                CollectionModel collectionModel = response.body();
                if (collectionModel != null && response.code() == 200) {
                    if (collectionModel.getCode() == 0) {
                        //操作成功
                        List<CollectionModel.DataBean> dataBeanList = collectionModel.getData();
                        if (dataBeanList != null) {
                            if (action == 1) {//保存到本地
                                for (CollectionModel.DataBean beqan :
                                        dataBeanList) {
                                    String content = new Gson().toJson(beqan);
                                    DBCollectionHelper.getInstance().save(DBCollectionHelper.CollectionType.fish, beqan.getRelationId(), content);
                                }
                            } else {
                                // For a cancel, the icon goes back to plain only here, after the
                                // server confirms; for a collect it was already set before the
                                // post.
                                iconImg.setImageResource(R.drawable.ic_fish_collection);
                                String content = mCollection.getContent();
                                PostCollection.CollectionsBean redis = new Gson().fromJson(content, PostCollection.CollectionsBean.class);
                                redis.setEnable(0);
                                String c = new Gson().toJson(redis);
                                DBCollectionHelper.getInstance().save(DBCollectionHelper.CollectionType.fish, redis.getRelationId(), c);
                            }
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<CollectionModel> call, Throwable t) {
                t.printStackTrace();
            }
        });

    }
}
