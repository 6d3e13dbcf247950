/*
 * Shows a bottom action sheet for a story open in an image pager, then runs the chosen action:
 * open the catch spot on a map, share, add or remove a favorite, save the current page's image to
 * Downloads, or report. The constructor takes the pager views and story bean from the activity,
 * resolves the localized labels, and builds and shows the sheet at once. Clicks are routed by
 * matching the tapped label's text, not its position. Favorite state is read from SyncCollection
 * when the sheet is built and again on click, and a successful change is sent as a local
 * broadcast.
 */
package com.selralix.abp.news.main.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.selralix.R;
import com.selralix.abp.news.main.act.SingleMapAct;
import com.selralix.abp.news.main.act.StoriesNewImageAct;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.other.report.act.AddReportAct;
import com.selralix.abp.other.report.util.ReportType;
import com.selralix.db.anglerDB.helper.DBCollectionHelper;
import com.selralix.db.imDB.model.CollectionModel;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.library.flyco.dialog.listener.OnOperItemClickL;
import com.selralix.library.flyco.dialog.widget.ActionSheetDialog;
import com.selralix.library.imagesfresco.FrescoUtil;
import com.selralix.main.sync.SyncCollection;
import com.selralix.share.SelectSharePopupWindow;
import com.selralix.share.Share;
import com.selralix.share.ShareType;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.WatermarkUtil;
import com.selralix.util.statistics.UmengEventUtils;
import com.selralix.util.system.ToastHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.relex.photodraweeview.PhotoDraweeView;

public class StoriesNewImageDialog {

    String TAG = "StoriesNewImageDialog";
    /**
     * Source of the pager views and story bean. It is also the context for starting activities,
     * sending the scanner broadcast, and the share popup.
     */
    StoriesNewImageAct activity;
    View view;
    ActionSheetDialog mMoreDialog;
    StoriesBean.CatchrecordBean catchrecordBean;
    /**
     * The activity's own list reference. mCurrentPosition indexes it to find the page whose image
     * is saved.
     */
    List<View> mPagerViews;
    StoriesBean mStoriesBean;
    int mCurrentPosition;
    /**
     * The label fields serve both as sheet item text and as the keys the click handler compares
     * against.
     */
    String fishing;
    String download;
    String report;
    String share;
    String favorite;
    String favoritecancel;

    /**
     * catchrecordBean may be null. In that case the spot item is left out and sharing builds its
     * text from the story type instead of the catch.
     */
    public StoriesNewImageDialog(StoriesNewImageAct mActivity, View view, StoriesBean.CatchrecordBean catchrecordBean, int position) {
        this.activity = mActivity;
        this.view = view;
        this.catchrecordBean = catchrecordBean;
        this.mCurrentPosition = position;
        this.mPagerViews = mActivity.mPagerViews;
        this.mStoriesBean = mActivity.mStoriesBean;

        fishing = StringUtils.getString(R.string.public_Catch_FishingSpot);
        share = StringUtils.getString(R.string.public_General_Share);
        favorite = StringUtils.getString(R.string.Home_LocationList_Favorite);
        favoritecancel = StringUtils.getString(R.string.Home_LocationList_FavoriteCancel);
        download = StringUtils.getString(R.string.public_General_Download);
        report = StringUtils.getString(R.string.Merchant_Details_Report);
        actionSheetDialog();
    }

    private void actionSheetDialog() {
        List<String> itemList = new ArrayList<>();
        // Favorite state at build time only picks the label text. The toggle itself re-reads the
        // state in collectClick.
        boolean isCollect = SyncCollection.getInstance().isCollection(DBCollectionHelper.CollectionType.stories, mStoriesBean.getStoriesid());//收藏
        // The spot item is optional, so positions shift. With a catch record, share sits at index
        // 1. Without one, it sits at index 0. This is why clicks are matched by text.
        if (catchrecordBean != null)
            itemList.add(fishing);//钓点
        itemList.add(share);//分享
        itemList.add(isCollect ? favoritecancel : favorite);//收藏
        itemList.add(download);//下载
        itemList.add(report);//举报
        String[] stringItems = new String[itemList.size()];
        itemList.toArray(stringItems);
        mMoreDialog = new ActionSheetDialog(activity, stringItems, view);
        mMoreDialog.layoutAnimation(null);
        mMoreDialog.cancelText(StringUtils.getString(R.string.public_General_Cancel));
        mMoreDialog.isTitleShow(false);
        mMoreDialog.setOnOperItemClickL(new OnOperItemClick(stringItems));
        mMoreDialog.show();
    }

    /**
     * Re-shows the sheet built in the constructor. The items are not rebuilt, so the favorite
     * label still reflects the state at construction.
     */
    public void show() {
        if (mMoreDialog != null)
            mMoreDialog.show();

    }

    /**
     * Turns a tapped position back into its label and runs the matching action.
     */
    class OnOperItemClick implements OnOperItemClickL {

        String[] stringItems;

        OnOperItemClick(String[] stringItems) {
            this.stringItems = stringItems;

        }

        @Override
        public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
            String item = stringItems[position];
            // String equality decides the branch. If two labels resolved to the same text, the
            // earlier branch would win.
            if (fishing.equals(item)) {
                Intent singleMap = new Intent(activity, SingleMapAct.class);
                singleMap.putExtra("GEOHASH", catchrecordBean.getSpotGeohash());
                activity.startActivity(singleMap);
            } else if (share.equals(item))//分享
            {
                shareClick();
            } else if (favorite.equals(item))//收藏
            {
                // Favorite and cancel both call collectClick, which decides add or delete from the
                // current stored state.
                collectClick();
            } else if (favoritecancel.equals(item))//取消
            {
                collectClick();
            } else if (download.equals(item)) {
                downImage();
            } else if (report.equals(item)) {
                Intent intent = new Intent(activity, AddReportAct.class);
                Bundle data = new Bundle();
                data.putString("type", ReportType.stories.name());
                data.putString("id", mStoriesBean.getStoriesid());
                intent.putExtras(data);
                activity.startActivity(intent);
            }
            // Runs after every branch, so the sheet always closes once an item is tapped.
            mMoreDialog.dismiss();
        }
    }

    /**
     * Saves the image shown on the current pager page. The URL comes from the ivImage view's tag,
     * and the bitmap is taken only from Fresco's cache. If it is not cached, an error toast is
     * shown and nothing is written.
     */
    private void downImage() {
        try {
            PhotoDraweeView ivImage = (PhotoDraweeView) mPagerViews.get(mCurrentPosition).findViewById(R.id.ivImage);
            String httpUri = (String) ivImage.getTag();
            Loger.i(TAG, "download : " + httpUri);
            Bitmap bitmap = FrescoUtil.getCacheBitmap(httpUri);
            if (bitmap == null) {
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.picture_save_error));
                return;
            }
            // When the activity requires it, the author's nickname plus a fixed suffix is drawn
            // onto the bitmap's bottom-left before saving.
            if (activity.isNeedWatermark) {
                String text = mStoriesBean.getNickname() + "@catchlog.example";
                bitmap = WatermarkUtil.drawTextToLeftBottom(activity, bitmap, text, 8, Color.WHITE, 5, 5);
            }
            // The file name is the current time in milliseconds plus ".jpg", placed in the public
            // Downloads directory.
            String fileName = System.currentTimeMillis() + ".jpg";
            File appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
            FileOutputStream fos = new FileOutputStream(appDir);
            boolean isChess = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            if (isChess) {
                //广播更新
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(appDir);
                intent.setData(uri);
                activity.sendBroadcast(intent);
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Camera_Photo_SaveSucc));
            } else {
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_General_SaveFail));
            }
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_General_SaveFail));
        }
    }

    /**
     * Builds the share title, description and image URL from either the catch record or the story
     * type, then opens the share popup at the bottom of the screen.
     */
    private void shareClick() {
        String title = "";
        String imgUrl = "";
        String desc = "";
        if (catchrecordBean != null) {
            // The title is filled with the nickname, the catch length and the resolved fish name.
            title = String.format(StringUtils.getString(R.string.MessagesHome_ChatList_NewCatchNotice), mStoriesBean.getNickname(), String.valueOf(catchrecordBean.getLength()), getFishName(catchrecordBean, catchrecordBean.getFishLatin()));
            int isNewFish = catchrecordBean.getIsNewFish();
            Integer biggestType = catchrecordBean.getBiggestType();
            // The new-species prefix applies whenever isNewFish is 1. The new-record prefix
            // applies only when the catch is not a new fish and biggestType is set. For example,
            // isNewFish 0 with any non-null biggestType gives the new-record prefix.
            if (isNewFish == 1 && biggestType != null)
                title = "【" + StringUtils.getString(R.string.Home_General_NewSpecies) + "】" + title;
            else if (isNewFish == 1) {
                title = "【" + StringUtils.getString(R.string.Home_General_NewSpecies) + "】" + title;
            } else if (biggestType != null)
                title = "【" + StringUtils.getString(R.string.Home_General_NewRecord) + "】" + title;


            desc = StringUtils.getString(R.string.Home_General_AppSloganDescr);
        } else {
            // The description is the trimmed title for type 0, or the first text entry for other
            // types, cut to 30 characters. For example, a 45-character title keeps its first 30
            // characters.
            String content = "";
            switch (mStoriesBean.getType()) {
                case 0:
                    content = mStoriesBean.getTitle().trim();
                    if (!StringUtils.isStringNull(content)) {
                        if (content.length() > 30) {
                            content = content.substring(0, 30);
                        }
                    } else {
                        content = "";
                    }
                    break;
                default:
                    List<String> textContent = mStoriesBean.getTextContent();

                    if (textContent != null && textContent.size() > 0) {
                        content = textContent.get(0).trim();
                        if (!StringUtils.isStringNull(content)) {
                            if (content.length() > 30) {
                                content = content.substring(0, 30);
                            }
                        } else {
                            content = "";
                        }
                    }
                    break;
            }

            //标题
            switch (mStoriesBean.getType()) {
                case 0:
                    title = String.format(StringUtils.getString(R.string.public_General_NewCatchArticle), mStoriesBean.getNickname());
                    break;
                case 1:
                case 4:
                    title = String.format(StringUtils.getString(R.string.MessagesHome_ChatList_NewCatchVideoNotice), mStoriesBean.getNickname());
                    break;
                case 2:
                case 3:
                    title = String.format(StringUtils.getString(R.string.MessagesHome_ChatList_NewCatchPhotoNotice), mStoriesBean.getNickname()
                            , String.valueOf(mStoriesBean.getImages().size()));
                    break;

            }
            desc = content;
            // Falls back to a generic app description when no story text was found.
            if (TextUtils.isEmpty(desc)) {
                desc = StringUtils.getString(R.string.Home_General_AppFunctionDesc);
            }

        }

        //图片
        switch (mStoriesBean.getType()) {
            case 0:
            case 5:
            case 10:
                imgUrl = mStoriesBean.getCover();
                break;
            case 1:
            case 4:
                imgUrl = mStoriesBean.getVideos().getThumb();
                break;
            case 2:
            case 3:
                if (mStoriesBean.getImages() != null && mStoriesBean.getImages().size() > 0)
                    imgUrl = mStoriesBean.getImages().get(0);
                break;

        }

        // Type 0 shares as stories_c and positive types share as stories. The bean and type are
        // attached for the share handlers.
        Share share = new Share(mStoriesBean.getStoriesid(), mStoriesBean.getType() > 0 ? ShareType.stories : ShareType.stories_c, desc, imgUrl, title);
        share.setStoriesType(mStoriesBean.getType());
        share.setStoriesBean(mStoriesBean);
        SelectSharePopupWindow menuWindow = new SelectSharePopupWindow(activity, share, null);
        //没有底部虚拟按键时允许弹窗超出屏幕区域
        if (!StatusBarUtils.checkDeviceHasNavigationBar(activity)) {
            menuWindow.setClippingEnabled(false);
        }
        menuWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Toggles the favorite based on the stored state at click time, not on which label was tapped.
     */
    private void collectClick() {
        boolean isCollect = SyncCollection.getInstance().isCollection(DBCollectionHelper.CollectionType.stories, mStoriesBean.getStoriesid());//收藏
        if (!isCollect) {
            UmengEventUtils.onEvent("STORIES_COLLECTION");
            // A new favorite record with a time-based local id and enable set to 1. It is passed
            // to SyncCollection together with the story id.
            CollectionModel.DataBean data = new CollectionModel.DataBean();
            data.setType(DBCollectionHelper.CollectionType.stories.name());
            data.setRelationId(mStoriesBean.getStoriesid());
            data.setLocalId("" + System.currentTimeMillis());
            data.setEnable(1);
            SyncCollection.getInstance().addLocCollection(DBCollectionHelper.CollectionType.stories, mStoriesBean.getStoriesid(), data, true, new SyncCollection.CallBack() {
                @Override
                public void success() {
                    // On success, listeners receive action ADD and the story bean. A failure
                    // produces no feedback.
                    Intent pubCatch = new Intent("COLLECT_OR_CANCEL");
                    pubCatch.putExtra("ACTION", "ADD");
                    pubCatch.putExtra("STORIES_BEAN", mStoriesBean);
                    LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(pubCatch);
                }

                @Override
                public void fail() {

                }
            });
            Loger.i("SyncCollection", "-------没收藏 进行收藏:" + data.toString());
        } else {
            Loger.i("SyncCollection", "-------已经收藏了删除收藏:");
            // Deletes the stored favorite. On success, a DELETE broadcast with the bean follows,
            // and a failure is ignored.
            SyncCollection.getInstance().deleteCollection(DBCollectionHelper.CollectionType.stories, mStoriesBean.getStoriesid(), new SyncCollection.CallBack() {
                @Override
                public void success() {
                    Intent pubCatch = new Intent("COLLECT_OR_CANCEL");
                    pubCatch.putExtra("ACTION", "DELETE");
                    pubCatch.putExtra("STORIES_BEAN", mStoriesBean);
                    LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(pubCatch);
                }

                @Override
                public void fail() {

                }
            });
        }
    }

    /**
     * Resolves a display name: the fish database name when a Latin name is given, otherwise the
     * custom name. Either way, an empty result falls back to the no-data string.
     */
    private String getFishName(StoriesBean.CatchrecordBean catchrecord, String fishLatin) {
        String fishName = StringUtils.getString(R.string.noData);

        if (!StringUtils.isStringNull(fishLatin)) {
            fishName = FishDBHelper.getInstance().queryFishByLatin(fishLatin).getFishName();
            if (StringUtils.isStringNull(fishName))
                return StringUtils.getString(R.string.noData);
        } else {
            String customFishName = catchrecord.getCustomFishName();
            fishName = customFishName;
            if (StringUtils.isStringNull(fishName))
                return StringUtils.getString(R.string.noData);
        }
        return fishName;
    }

}
