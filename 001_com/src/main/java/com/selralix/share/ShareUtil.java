/*
 * Static helpers for sharing content. They map menu enum values to labels, build share URLs per
 * share type, open the Android system chooser, turn a StoriesBean into a Share, and open detail
 * screens from a chat share record. For image and video types, shareSystem downloads the media on
 * a background thread with Glide and copies it into the cache. It then resolves a MIME type with
 * getSharedMediaType and exposes the file through FileProvider. launchSystemShare then builds the
 * chooser on the main thread, using appendSharedText and getShareUrl for the text part.
 * getShareBean relies on getFishName and getImageStr to fill the title, text and image of a story
 * share.
 */
package com.selralix.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.selralix.R;
import com.selralix.abp.find.areaquery.act.NewAreaHomeAct;
import com.selralix.abp.message.chat.model.EMShare;
import com.selralix.abp.message.others.act.ShareRecentContactAct;
import com.selralix.abp.news.magazine.act.MagazineDetailAct;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.db.imDB.model.ChatRecord;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.network.Url;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ArrayUtil;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ShareUtil {
    private static final String TAG = "ShareUtil";

    /**
     * Maps each ShareMoreEnum constant to a string resource and resolves it with the given
     * context. A constant not listed in the switch leaves id at -1, which is passed to getString
     * unchanged. A null sme throws a NullPointerException at the switch, as for any enum switch.
     */
    public static String getShareMoreStr(Context context, ShareMoreEnum sme){
        int id = -1;
        switch (sme){
            case pass:
                id = R.string.TopicsHome_Selected_Pass;
                break;
            case refuse:
                id = R.string.TopicsHome_Selected_Refuse;
                break;
            case recall:
                id = R.string.TopicsHome_Selected_Recall;
                break;
            case report:
                id = R.string.Merchant_Details_Report;
                break;
            case save:
                id = R.string.public_General_Download;
                break;
            case copy:
                id = R.string.public_General_Copy;
                break;
            case Generalize:
                id = R.string.Mine_Main_Promote;
                break;
            case share:
                id = R.string.public_General_Share;
                break;
            case featured:
                id = R.string.TopicsHome_Selected_Subtitle;
                break;
            case featured_ok:
                id = R.string.public_General_UnSelected;
                break;
            case recommend:
                id = R.string.TopicsHome_PostDetail_Recommend;
                break;
            case recommend_ok:
                id = R.string.TopicsHome_PostDetail_RecommendCancel;
                break;
            case notInterest:
                id = R.string.public_General_NotInterested;
                break;
            case delete:
                id = R.string.Home_LocationList_Delete;
                break;
            case notLookPeople:
                id = R.string.Mine_Settings_HideTopic;
                break;
        }
        return context.getString(id);
    }

    /**
     * Text-only types go straight to launchSystemShare with no attachment. ImgShare, ImgAmountfish
     * and video first need the media as a local file, so that work runs on a thread named
     * "system-share". Glide is bound to the application context, so the download is not tied to
     * the calling activity's lifecycle.
     */
    public static void shareSystem(Context context, Share share) {
        ShareType shareType = share.getShareType();
        if (shareType != ShareType.ImgShare && shareType != ShareType.ImgAmountfish && shareType != ShareType.video) {
            launchSystemShare(context, share, null, null);
            return;
        }

        Context appContext = context.getApplicationContext();
        new Thread(() -> {
            FutureTarget<File> futureTarget = null;
            File tempFile = null;
            try {
                // A missing media URL is turned into an IOException, so it takes the same catch
                // path as a failed download and ends in the failure toast.
                if (TextUtils.isEmpty(share.getImageUrl())) {
                    throw new IOException("Missing shared media");
                }
                // downloadOnly yields the cached source file rather than a decoded bitmap. The
                // request timeout and the get() wait are both 30 seconds; a TimeoutException from
                // get() also lands in the catch below.
                futureTarget = Glide.with(appContext)
                        .downloadOnly()
                        .load(share.getImageUrl())
                        .timeout(30000)
                        .submit();
                File sourceFile = futureTarget.get(30L, TimeUnit.SECONDS);
                String mimeType = getSharedMediaType(appContext, share, sourceFile);
                String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                if (TextUtils.isEmpty(extension)) {
                    extension = shareType == ShareType.video ? "mp4" : "img";
                }

                // The copy is stored under cacheDir/shares. getUriForFile below uses the package
                // name as the authority, so the FileProvider must be declared with that authority
                // and with a path that covers this folder.
                File shareCache = new File(appContext.getCacheDir(), "shares");
                if (!shareCache.isDirectory() && !shareCache.mkdirs()) {
                    throw new IOException("Cannot create share directory");
                }
                // createTempFile makes a unique name, so two shares started close together do not
                // overwrite each other's copy. Copying also gives the file the extension matched
                // to its MIME type.
                tempFile = File.createTempFile("shared_", "." + extension, shareCache);
                try (FileInputStream input = new FileInputStream(sourceFile);
                     FileOutputStream output = new FileOutputStream(tempFile)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = input.read(buffer)) != -1) {
                        output.write(buffer, 0, read);
                    }
                }
                // A zero-length copy is treated as a failure, so an empty file is never handed to
                // another app.
                if (tempFile.length() == 0) {
                    throw new IOException("Empty shared media");
                }

                Uri mediaUri = FileProvider.getUriForFile(
                        appContext, appContext.getPackageName(), tempFile);
                // On success the temporary file is kept, because the receiving app reads it
                // through the content URI after the chooser opens. launchSystemShare does its own
                // hop to the main thread.
                launchSystemShare(context, share, mediaUri, mimeType);
            } catch (Exception e) {
                // Restores the interrupt flag that InterruptedException clears, so the thread
                // still reports that it was interrupted.
                if (e instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
                // Only a failed attempt removes the partial or unused copy.
                if (tempFile != null) {
                    //noinspection ResultOfMethodCallIgnored
                    tempFile.delete();
                }
                Loger.e(TAG, "Prepare system share failed: " + e);
                // Toast must be shown from the main looper, since this worker thread has none.
                new Handler(Looper.getMainLooper()).post(() ->
                        Toast.makeText(context, R.string.Share_Submit_ShareFailed, Toast.LENGTH_SHORT).show());
            } finally {
                // Releases the Glide target on every path, success or failure, once the file has
                // been copied or abandoned.
                if (futureTarget != null) {
                    Glide.with(appContext).clear(futureTarget);
                }
            }
        }, "system-share").start();
    }

    private static String getSharedMediaType(Context context, Share share, File sourceFile) {
        if (share.getShareType() != ShareType.video) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(sourceFile.getPath(), options);
            if (!TextUtils.isEmpty(options.outMimeType)) {
                return options.outMimeType;
            }
        }

        Uri imageUri = Uri.parse(share.getImageUrl());
        if (ContentResolver.SCHEME_CONTENT.equals(imageUri.getScheme())) {
            String mimeType = context.getContentResolver().getType(imageUri);
            if (!TextUtils.isEmpty(mimeType)) {
                return mimeType;
            }
        }

        // getFileExtensionFromUrl returns an empty string, not null, when there is no extension.
        // The lowercase call is therefore safe to make, and the lookup then yields null and
        // triggers the fallback.
        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(share.getImageUrl());
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                fileExtension.toLowerCase(Locale.ROOT));
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = share.getShareType() == ShareType.video ? "video/mp4" : "image/*";
        }
        return mimeType;
    }

    /**
     * Always posts to the main looper, because it is called both from the UI thread and from the
     * download thread. The share is dropped silently if the activity is finishing or destroyed by
     * the time the post runs.
     */
    private static void launchSystemShare(Context context, Share share, Uri attachmentUri, String mediaMimeType) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
            }

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType(attachmentUri == null ? "text/plain" : mediaMimeType);
            if (!TextUtils.isEmpty(share.getTitle())) {
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, share.getTitle());
                shareIntent.putExtra(Intent.EXTRA_TITLE, share.getTitle());
            }

            // Builds EXTRA_TEXT from the title and the text, plus a URL only when no file is
            // attached. The URL is getShareUrl's result, or the content URL when that result is
            // empty. appendSharedText drops any piece already contained in the text built so far.
            StringBuilder shareText = new StringBuilder();
            appendSharedText(shareText, share.getTitle());
            appendSharedText(shareText, share.getText());
            if (attachmentUri == null) {
                String shareUrl = getShareUrl(share);
                appendSharedText(shareText, TextUtils.isEmpty(shareUrl) ? share.getContentUrl() : shareUrl);
            }
            if (shareText.length() > 0) {
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText.toString());
            }

            // The URI goes into both EXTRA_STREAM and ClipData. The read-grant flag covers URIs in
            // the ClipData, so whichever app the user picks can open the cached file.
            if (attachmentUri != null) {
                shareIntent.putExtra(Intent.EXTRA_STREAM, attachmentUri);
                shareIntent.setClipData(ClipData.newUri(
                        context.getContentResolver(),
                        context.getString(R.string.public_General_Share),
                        attachmentUri));
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            Intent chooser;
            // Only lucky-draw shares use the chooser overload that takes an IntentSender. The
            // system sends it when the user picks a target, and here it is built by
            // SystemShareReceiver.createCallback with the prize URL.
            if (share.getShareType() == ShareType.luckyDraw) {
                chooser = Intent.createChooser(
                        shareIntent,
                        context.getString(R.string.public_General_Share),
                        SystemShareReceiver.createCallback(context, getShareUrl(share)));
            } else {
                chooser = Intent.createChooser(shareIntent, context.getString(R.string.public_General_Share));
            }

            // When ArrayUtil.isAddChat accepts the share, an in-app chat entry is placed at the
            // start of the chooser. It carries the Share under the "object" extra for
            // ShareRecentContactAct.
            if (ArrayUtil.isAddChat(share)) {
                Intent chatIntent = new Intent(context, ShareRecentContactAct.class);
                chatIntent.putExtra("object", share);
                LabeledIntent labeledIntent = new LabeledIntent(
                        chatIntent,
                        context.getPackageName(),
                        R.string.Share_ToList_Chat,
                        R.drawable.shares_chat_icon);
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{labeledIntent});
            }

            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Catches RuntimeException, which includes ActivityNotFoundException, so a chooser
            // that cannot start shows a toast instead of crashing.
            try {
                context.startActivity(chooser);
            } catch (RuntimeException e) {
                Loger.e(TAG, "Open system sharesheet failed: " + e);
                Toast.makeText(context, R.string.Share_Submit_ShareFailed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Blank or whitespace-only input is ignored, and input is trimmed before use. A piece that
     * already appears anywhere in the builder is skipped; for example, after "Big pike" the text
     * "pike" is dropped, but "Big pike caught" is appended after a newline.
     */
    private static void appendSharedText(StringBuilder builder, String text) {
        if (TextUtils.isEmpty(text) || text.trim().isEmpty()) {
            return;
        }
        String normalizedText = text.trim();
        if (builder.indexOf(normalizedText) >= 0) {
            return;
        }
        if (builder.length() > 0) {
            builder.append('\n');
        }
        builder.append(normalizedText);
    }

    /**
     * Several types return early with their own URL shape. A null type gives the raw shareUrl, and
     * primer returns the share id itself. luckyDraw and mall start the query with "?userno=" when
     * the user is logged in. newActivity always has "?id=", so it appends "&userno=".
     */
    public static String getShareUrl(Share share){
        if(share.getShareType() == null){
            return share.getShareUrl();
        }else if(share.getShareType() == ShareType.primer){
            return share.getShareId();
        }else if(share.getShareType() == ShareType.app){
            return "https://app.example/download/angler";
        }else if(share.getShareType() == ShareType.luckyDraw){
            String shareUrl = Url.share_prize_url;
            if (MyPreferences.isLogin()){
                shareUrl +=  "?userno=" + MyPreferences.getUserNo();
            }
            return shareUrl;
        }else if(share.getShareType() == ShareType.newActivity){
            String shareUrl = Url.share_newActivity_url + "?id=" + share.getShareId();
            if (MyPreferences.isLogin()){
                shareUrl +=  "&userno=" + MyPreferences.getUserNo();
            }
            return shareUrl;
        }else if(share.getShareType() == ShareType.mall){
            String shareUrl = share.getShareUrl();
            if (MyPreferences.isLogin()){
                shareUrl +=  "?userno=" + MyPreferences.getUserNo();
            }
            return shareUrl;
        }
        // Every remaining type builds a URL that already has a query string, so userno is appended
        // with "&". For example, type fish, id "42" and user number "7" give Url.SHARE_URL +
        // "fish.html?id=42&userno=7". Magazines reuse the stories page name.
        String url;
        if(share.getShareType() == ShareType.magazine){
            url = Url.SHARE_URL+ShareType.stories.name()+".html?"+"id="+share.getShareId();
        }else if(share.getShareType() == ShareType.stories && share.getStoriesBean() != null && share.getStoriesBean().getType() == 5){
             //二手分享
             url = Url.SHARE_SECOND_HAND + "?id=" + share.getShareId();
        }
        else if(share.getShareType() == ShareType.stories && share.getStoriesBean() != null && share.getStoriesBean().getType() == 6){
            //问答
            url = Url.SHARE_QUESTION_ANSWER + "?questionStoriesid=" + share.getStoriesBean().getQuestionStoriesid()
                    + "&assignAnswerId=" + share.getShareId();
        }
        else
            url = Url.SHARE_URL+share.getShareType().name()+".html?"+"id="+share.getShareId();
        if (MyPreferences.isLogin()){
            url = url +  "&userno=" + MyPreferences.getUserNo();
        }

        return url;
    }

    /**
     * Parses the chat message JSON into an EMShare and dispatches on the message type. Type 12
     * opens the area home with the id under "string", types 8 and 25 open a story, and 24 opens a
     * magazine. Any other type does nothing. The bundle added for type 12 is empty.
     */
    public static void toAct(Activity activity,ChatRecord object){
        int type = object.getMsgType();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        String str = object.getMessage();
        Loger.i("ShareUtil","str:"+str);
        EMShare emShare = (EMShare) JsonParserHelper.getInstance().gsonObj(str,EMShare.class);
        String id = emShare.getId();
        Loger.i("ShareUtil",type+"---id:"+id);
        switch (type){
            case 12:
                intent.setClass(activity, NewAreaHomeAct.class);
                intent.putExtra("string",id);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                break;
            case 8:
            case 25:
                storiesDetail(id,activity);
                break;
            case 24:
                magazineDetail(id,activity);
                break;
        }
    }

    /**
     * Returns exactly two entries: index 0 is the label and index 1 is the note, or "" when the
     * case sets no note. For example, location gives [location label, ""]. The default branch uses
     * the generic share string for both entries.
     */
    public static List<String> getShareTitleCont(ShareType shareType){
        List<String> contentList = new ArrayList<>();
        String cont = "";
        String name = StringUtils.getString(R.string.public_General_Share);
        switch (shareType){
            case location:
                name = StringUtils.getString(R.string.public_General_LocationA);
                break;
            case fishplace:
                cont = StringUtils.getString(R.string.Share_Submit_ShareNoteA);
                name = StringUtils.getString(R.string.Catch_MyCatchAnalysis_FishingPlace);
                break;
            case levelCer:
                name = StringUtils.getString(R.string.Share_Submit_ShareNoteB);
                break;
            case merchant:
                cont =  StringUtils.getString(R.string.Share_Submit_ShareNoteD);
                name = StringUtils.getString(R.string.public_Merchant_Store);
                break;
            case fishRecord:
                cont =  StringUtils.getString(R.string.Share_Submit_ShareNoteT);
                name = StringUtils.getString(R.string.public_Me_Catch);
                break;
            case primer:
                cont =  StringUtils.getString(R.string.Share_Submit_ShareNoteF);
                name = StringUtils.getString(R.string.public_Courses_Icon);
                break;
            case fish:
                cont =  StringUtils.getString(R.string.Share_Submit_ShareNoteG);
                name = StringUtils.getString(R.string.public_General_Encyclopedia);
                break;
            case recordAnalysis:
                cont =  StringUtils.getString(R.string.Share_Submit_ShareNoteFootprint);
                name = StringUtils.getString(R.string.public_Me_Footprint);
                break;
            case levelSkill:
                name =  StringUtils.getString(R.string.MessagesHome_SystemNotice_SkillLevelUpDesc);
                break;
            case levelUse:
                name =  StringUtils.getString(R.string.MessagesHome_SystemNotice_EXPLevelUpDesc);
                break;
            case question:
                cont =  StringUtils.getString(R.string.QA_QuestionDetails_Note);
                name = StringUtils.getString(R.string.Encyclopedia_Homepage_Recognize);
                break;
            case activity:
                cont =  StringUtils.getString(R.string.Share_Submit_ShareNoteH);
                name = StringUtils.getString(R.string.public_General_Activity);
                break;
            case ship:
                cont =  StringUtils.getString(R.string.Share_Submit_ShareNoteN);
                name = StringUtils.getString(R.string.Boat_Homepage_Boat);
                break;
            case stories_c:
            case magazine:
            case stories:
                cont =  StringUtils.getString(R.string.Share_Submit_ShareNoteL);
                name = StringUtils.getString(R.string.public_General_Topic);
                break;
            case ImgAmountfish:
                cont =  StringUtils.getString(R.string.Share_Submit_ShareNoteI);
                name = StringUtils.getString(R.string.public_StartPage_Measure);
                break;
            default:
                cont = StringUtils.getString(R.string.public_General_Share);
                break;
        }
        contentList.add(name);
        if( cont != null && !cont.isEmpty() )
            contentList.add(cont);
        else
            contentList.add("");
        return contentList;
    }

    /**
     * Passes the id under "storiesid" and the fixed type "10", both as strings, to
     * MagazineDetailAct.
     */
    public static void magazineDetail(String id, Activity activity){

        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        intent.setClass(activity, MagazineDetailAct.class);
        bundle.putString("storiesid",id);
        bundle.putString("type","10");
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Wraps one id as a JSON array string, so id abc becomes ["abc"], and requests that story
     * list. Only the first returned story is opened. On failure it logs and the user sees nothing.
     */
    public static void storiesDetail(String id,Activity activity){

        String str = "[\""+id +"\"]";
        Loger.i("ShareUtil","str--:"+str);
        Map<String,Object> map = new HashMap<>();
        map.put("storiesids",str);
        StoriesModule.getInstance().storiesList(map, new StoriesModule.StoriesListCallBack() {
            @Override
            public void onSuccess(List<StoriesBean> storiesBeans, List<StoriesBean> allList) {
                if (!storiesBeans.isEmpty()){
                    StoriesBean storiesBean = storiesBeans.get(0);
                        Utility.goToStories(activity, storiesBean,false);
                }
            }

            @Override
            public void onFail() {
                Loger.i("ShareUtil","onFail--:");
            }
        });
    }

    //获取分享内容
    public static Share getShareBean(StoriesBean bean) {
        return getShareBean(bean, 0);
    }

    /**
     * Fills the title, text and image for a story share. With catch records, the text describes
     * the first record. A new species takes the new-species label whether or not BiggestType is
     * set, and otherwise a non-null BiggestType gives the new-record label. The title is then the
     * app slogan.
     */
    public static Share getShareBean(StoriesBean bean, int pageIndex) {
        String title = "";
        String image = "";
        String text = "";
        List<StoriesBean.CatchrecordBean> beanList = bean.getCatchrecords();
        if (beanList != null && !beanList.isEmpty()) {
            StoriesBean.CatchrecordBean c = beanList.get(0); //分享的是是 catchrecords 种的第一条 !!!

            String fishName = getFishName(c,c.getFishLatin());
            text = String.format(StringUtils.getString(R.string.MessagesHome_ChatList_NewCatchNotice)
                    ,bean.getNickname(),c.getLength(),fishName);
            int isNow = c.getIsNewFish(); // 是否是新鱼种
            Integer BiggestType = c.getBiggestType(); //是否是最大筆记录
            if (isNow == 1 && BiggestType != null) {
                StringBuilder builder = new StringBuilder();
                text = builder.append("【").append(StringUtils.getString(R.string.Home_General_NewSpecies)).append("】").append(text).toString();
            } else if (isNow == 1) {
                StringBuilder builder = new StringBuilder();
                text = builder.append("【").append(StringUtils.getString(R.string.Home_General_NewSpecies)).append("】").append(text).toString();
            } else if (BiggestType != null) {
                StringBuilder builder = new StringBuilder();
                text = builder.append("【").append(StringUtils.getString(R.string.Home_General_NewRecord)).append("】").append(text).toString();
            }
            title = StringUtils.getString(R.string.Home_General_AppSloganDescr);
        }else {
            // Without catch records, the title comes from a source chosen by type. Type 0 uses the
            // story title, types 5 and 6 use the first content item of kind "t", and other types
            // use the first text entry. Each is cut to 30 characters, with the function
            // description as the fallback when it is empty.
            int type = bean.getType();
            if (type == 0){  //文字
                title = bean.getTitle();
                title = title.trim();
                if (!StringUtils.isStringNull(title)){
                    if (title.length()>30){
                         title = title.substring( 0, 30 );
                    }
                }
            }else if (type == 6 || type == 5){
                List<StoriesBean.ContentBean> beanContent = bean.getContent();
                if (beanContent != null && !beanContent.isEmpty()) {
                    for (int i = 0; i < beanContent.size(); i++) {
                        String contentType = beanContent.get(i).getType();
                        if (!StringUtils.isStringNull(contentType) && contentType.equals("t")) {
                            title = beanContent.get(i).getText();
                            title = title.length() > 30 ? title.substring(0, 30) : title;
                            break;
                        }
                    }
                }
            }else {
                List<String> textContent = bean.getTextContent();
                if (textContent != null && !textContent.isEmpty()){
                    title = textContent.get(0);
                    title = title.trim();
                    if (!StringUtils.isStringNull(title)){
                        if (title.length()>30){
                            title = title.substring( 0, 30 );
                        }
                    }
                }
            }
            if (StringUtils.isStringNull(title)){
                title = StringUtils.getString(R.string.Home_General_AppFunctionDesc);
            }
            switch (type){
                case 0:
                    text = String.format(StringUtils.getString(R.string.public_General_NewCatchArticle)
                            ,bean.getNickname());
                    break;
                case 4:
                case 1:
                    text = String.format(StringUtils.getString(R.string.MessagesHome_ChatList_NewCatchVideoNotice)
                            ,bean.getNickname());
                    break;
                case 2:
                case 3:
                    int fishSum = bean.getImages().size();
                    text = String.format(StringUtils.getString(R.string.MessagesHome_ChatList_NewCatchPhotoNotice)
                            ,bean.getNickname(),fishSum);
                    break;
                case 5:
                    text = bean.getTitle();
                    break;
                case 6:
                    text = bean.getQuestionShareTitle();
                    break;
            }
        }

        // The image also depends on type. Image lists use pageIndex, with only the upper end
        // clamped: with three images and pageIndex 5 the index is 2. Types not listed keep an
        // empty image.
        switch (bean.getType()) {
            case 5:
            case 0:
                image = bean.getCover();
                break;
            case 2:
            case 3:
            case 6:
                List<String> imageList = getImageStr(bean);
                if (!imageList.isEmpty()){
                    int index = pageIndex >= imageList.size() ? imageList.size()-1 : pageIndex;
                    image = imageList.get(index);
                }
                break;
            case 1:
            case 4:
                image = bean.getVideos().getThumb();
                break;
        }
        // Type 0 maps to stories_c and every positive type maps to stories. For type 6 the Share
        // is rebuilt with title and text swapped, so the question share text is used as the title.
        Share share = new Share(bean.getStoriesid(),bean.getType() > 0 ? ShareType.stories : ShareType.stories_c , title, image,text);
        switch (bean.getType()){
            case 6:
                share = new Share(bean.getStoriesid(),bean.getType() > 0 ? ShareType.stories : ShareType.stories_c , text, image,title);
                break;
        }
        share.setStoriesType(bean.getType());
        share.setStoriesBean(bean);
        return share;
    }

    /**
     * Maps catch records by logo URL, and a later record with the same logo replaces an earlier
     * one. The content is walked in order, and each "i" item adds its URL. If that URL is a
     * record's logo, the record's other images follow, skipping blanks and the logo itself. For
     * example, content [i:A, t, i:B] with a record for logo A holding images [A, C, D] gives [A,
     * C, D, B].
     */
    public static List<String> getImageStr(StoriesBean storiesBean){
        List<String> list = new ArrayList<>();
        Map<String,StoriesBean.CatchrecordBean> map = new HashMap<>();
        List<StoriesBean.CatchrecordBean> beanList = storiesBean.getCatchrecords();
        if (beanList != null && !beanList.isEmpty()){
            for (int i = 0;i < beanList.size();i++){
                map.put(beanList.get(i).getLogo(),beanList.get(i));
            }
        }
        List<StoriesBean.ContentBean> beanContent = storiesBean.getContent();

        for (int i = 0; i < beanContent.size(); i++) {
            if (beanContent.get(i).getType().equals("i")){
                list.add(beanContent.get(i).getUrl());
                if (map.containsKey(beanContent.get(i).getUrl())){
                    StoriesBean.CatchrecordBean c = map.get(beanContent.get(i).getUrl());
                    if (c != null && c.getImages() != null && !c.getImages().isEmpty()){
                        for (int j = 0;j<c.getImages().size();j++){
                            if (StringUtils.isStringNull(c.getImages().get(j)) || StringUtils.isStringNull(beanContent.get(i).getUrl())
                                    || c.getImages().get(j).equals(beanContent.get(i).getUrl()))
                                continue;
                            list.add(c.getImages().get(j));
                        }
                    }
                }
            }
        }

        return list;
    }

    /**
     * A non-empty Latin name is looked up in the fish database. When that name is empty, the
     * custom name is not consulted and the noData string is returned. The custom name is used only
     * when no Latin name is given.
     */
    public static String getFishName(StoriesBean.CatchrecordBean bean,String latin){
        String fishName = StringUtils.getString(R.string.noData);
        if (!StringUtils.isStringNull(latin)) {
            String latinFishName = FishDBHelper.getInstance().queryFishByLatin(latin).getFishName();
            if (!StringUtils.isStringNull(latinFishName)){
                return latinFishName;
            }
        }else {
            String customFishName = bean.getCustomFishName();
            if (!StringUtils.isStringNull(customFishName)){
                return customFishName;
            }
        }
        return fishName;
    }
}
