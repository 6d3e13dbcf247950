/*
 * Brings the signed-in user's fishing spots in the local database into line with the server. sync
 * picks the direction. When the local count is zero it downloads the user's list and stores it.
 * Otherwise it pushes local rows selected by state flag: 2 as deletions, 1 as additions and 3 as
 * edits. Additions and edits first pass local photos to imgCompressUpload.uploadImg and rewrite
 * the spot's image fields with the returned names; send then posts the spot and sets flag 0.
 * Network work runs on new threads, so sync returns before the server answers, and several spots
 * can be uploading at once.
 */
package com.selralix.util;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.selralix.database.TableHandle;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.Add;
import com.selralix.model.FishAddEdit;
import com.selralix.model.FishingSpotInfo;
import com.selralix.model.ImageModel;
import com.selralix.model.ImgInfoBean;
import com.selralix.model.UserInfo;
import com.selralix.service.CounectServiceHttps;
import com.selralix.service.UrlMakerParameter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FishingPointSyncUtil {
    String tag ="FishingPointSyncUtil";
    Context context;
    /**
     * Shared by every upload thread started from showImage.
     */
    FileCompressAndUpload imgCompressUpload;
    /**
     * Read once in the constructor; sync tests it, getFishListData reloads it, and send uses
     * whatever value it holds.
     */
    UserInfo userInfo;
    public FishingPointSyncUtil(Context context){
        this.context=context;
        imgCompressUpload=new FileCompressAndUpload(context);
        userInfo = SharedPreferenceUtil.getInstance().getUserInfo(context);
    }

    /**
     * Does nothing without a stored user id. The three push calls run in order, but each only
     * starts its own background work, so their server requests are not ordered.
     */
    public void sync(){
        if(userInfo == null || Utility.isStringNull(userInfo.getUid()))
            return ;
        long count = TableHandleQuery.getInstance().queryUserFishingSpot(userInfo.getUid());
        if(count<=0){
            //本地没有钓点时从服务器获取钓点
            getFishListData();
        }else{
            //删除
            syncDelFishingPort();
            //新添加
            syncAddFishingPort();
            //编辑
            syncEditFishingPort();
        }
    }
    //获取个人钓点列表
    private void getFishListData() {
        // Reloads the user before the login check, so the worker below uses the current stored
        // user.
        userInfo = SharedPreferenceUtil.getInstance().getUserInfo(context);
        if (!SharedPreferenceUtil.getInstance().isLogin(context, false))
            return;
        new Thread(new Runnable() {
            public void run() {
                List<NameValuePair> paramss = UrlMakerParameter.getInstance().fishingParameter(null, null, userInfo);
                String jsonStr = CounectServiceHttps.connectserviceGet("https://api.fishingapp.example/v2/my/point", paramss, context);
                if (!ErrCode.isNetWorkErrorNoToast(jsonStr)) {
                    // Only a getCode2 result of -10 is taken as a usable list; network errors and
                    // other codes store nothing and are only logged.
                    if (JsonParser.getCode2(jsonStr) == -10) {
                        List<FishingSpotInfo> info = JsonParser.getFishList(jsonStr);
                        //保存到数据库
                        Log.i(tag,"插入 钓点表");
                        TableHandle.insertFishingSpotInfo(info,0);
                    }
                }
                Log.i(tag,"getFishListData:"+jsonStr);
            }
        }).start();
    }

    //同步删除钓点
    public void syncDelFishingPort(){
        // Local copy shadows the field and is final so the worker thread below can use it.
        final UserInfo userInfo=SharedPreferenceUtil.getInstance().getUserInfo(context);
        if(SharedPreferenceUtil.getInstance().isLogin(context,false)) {
            // Flag 2 selects the rows waiting to be deleted on the server.
            Cursor cursor = TableHandleQuery.getInstance().queryFishingSpot((byte)2, userInfo.getUid(), 0, "");
            Log.i(tag,"删除的钓点："+cursor.getCount());
            try {
                if (cursor != null && cursor.getCount() > 0 )
                {
                    // The spots and their JSON are built before the thread starts because the
                    // finally block closes the cursor as soon as this method moves on.
                    final List<FishingSpotInfo> spots = CursorUtility.getListFishSpot(cursor);
                    final String json = JsonParser.delPointJson(spots);
                    //服务器同步
                    new Thread(new Runnable() {
                        public void run() {

                            List<NameValuePair> params = UrlMakerParameter
                                    .getInstance().delPointsParameter(userInfo, json);
                            String jsonStr = CounectServiceHttps.connectServicePost(params, "https://api.fishingapp.example/v2/my/points/synchro?", context);
                            if (!ErrCode.isNetWorkErrorNoToast(jsonStr)) {
                                FishAddEdit deljson = JsonParser.getFishAdd(jsonStr);
                                // Only the ids the server lists under del are removed locally;
                                // other flagged rows are left untouched here.
                                if (deljson.getCode() == 0) {//服务器成功
                                    for (int i = 0; i < deljson.getData()
                                            .getDel().length; i++) {
                                        Log.i(tag, "delFish==="
                                                + deljson.getData()
                                                .getDel()[i]);
                                        //删除保存到数据库
                                        TableHandle.delFishSpotInfo(
                                                userInfo.getUid(), deljson
                                                        .getData().getDel()[i]);
                                    }
                                }
                            }
                        }
                    }).start();

                }
            }finally {
                if(cursor != null)
                    cursor.close();
            }
        }
    }

    //新添加的钓点
    public void syncAddFishingPort(){
        Log.i(tag,"添加的钓点：");
        UserInfo userInfo=SharedPreferenceUtil.getInstance().getUserInfo(context);
        if(SharedPreferenceUtil.getInstance().isLogin(context,false)) {
            // Flag 1 selects spots created locally; each gets its own upload thread through
            // showImage.
            Cursor cursor = TableHandleQuery.getInstance().queryFishingSpot((byte)1, userInfo.getUid(), 0, "");
            Log.i(tag,"添加的的钓点："+cursor.getCount());
            try {
                if (cursor != null && cursor.getCount() > 0) {
                    List<FishingSpotInfo> spots = CursorUtility.getListFishSpot(cursor);
                    for (int i = 0; i < spots.size(); i++) {
                        Log.i(tag, "spots:" + spots.get(i).toString());
                        //将图片上传到服务器并保存上传结果
                        showImage(spots.get(i), "add");
                    }
                }
            }finally{
                if(cursor != null)
                    cursor.close();
            }
        }
    }
    //编辑的钓点
    public void syncEditFishingPort(){
        Log.i(tag,"编辑的钓点：");
        UserInfo userInfo=SharedPreferenceUtil.getInstance().getUserInfo(context);
        if(SharedPreferenceUtil.getInstance().isLogin(context,false)) {
            // Flag 3 selects locally edited spots; they are handled like additions, except that
            // send keeps the existing id.
            Cursor cursor = TableHandleQuery.getInstance().queryFishingSpot((byte)3, userInfo.getUid(), 0, "");
            Log.i(tag,"编辑的钓点："+cursor.getCount());
            try {
                if (cursor != null && cursor.getCount() > 0) {
                    List<FishingSpotInfo> spots = CursorUtility.getListFishSpot(cursor);
                    for (int i = 0; i < spots.size(); i++) {
                        Log.i(tag,"spots:"+spots.get(i).toString());
                        //将图片上传到服务器并保存上传结果
                        showImage(spots.get(i),"edit");
                    }
                }
            }finally{
                if(cursor != null)
                    cursor.close();
            }
        }
    }


    /**
     * 上传钓点的本地图片,然后将钓点同步到服务器
     *
     */
    private void showImage(FishingSpotInfo info,String type) {

        // Collects every image of the spot in one ordered list: server ids keyed old first, then
        // local file paths keyed new, so the final order keeps server images ahead of new uploads.
        final ArrayList<ImageModel> imageModel = new ArrayList<ImageModel>();
        //如果服务器图存在的话
        if (info.getImageIds() != null
                && info.getImageIds().length > 0) {
            for (int i = 0; i < info.getImageIds().length; i++) {
                ImageModel model = new ImageModel();
                model.setKey("old");
                model.setPath(info.getImageIds()[i]);
                imageModel.add(model);
            }
        }
        if(info.getLocalPath() != null && info.getLocalPath().length>0){
            for(int i=0;i<info.getLocalPath().length;i++){
                ImageModel model = new ImageModel();
                model.setKey("new");
                model.setPath(info.getLocalPath()[i]);
                imageModel.add(model);
            }
        }
            Log.i(tag, "有图片请求");
            Log.i(tag, "------->" + imageModel.toString());
            final List<ImageModel> fileNames = new ArrayList<ImageModel>();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean isall = true;
                    // A spot with no images skips uploading and goes straight to send.
                    if(imageModel!= null && imageModel.size()>0) {
                        for (int i = 0; i < imageModel.size(); i++) {
                            if(imageModel.get(i).getKey().equals("new")) {
                                Log.i(tag, "-------------->开始上传第" + i + "张");
                                // Uploads run one after another on this thread, with a short pause
                                // after each.
                                String fileName = imgCompressUpload.uploadImg(imageModel.get(i).getPath());
                                try {
                                    Thread.sleep(100);
                                } catch (Exception e) {
                                }
                                // An empty result aborts the whole spot: nothing is saved or sent
                                // for it in this pass, and names already uploaded in this pass are
                                // not recorded.
                                if (Utility.isStringNull(fileName)) {//判断图片是否上传成功
                                    Log.i(tag, "-------------->第" + i + "张上传失败");
                                    return;
                                }else if (!fileName.equals("no sdcard")) {
                                    Log.i(tag, "-------------->第" + i + "张上传成功");
                                    CameraUtil img = new CameraUtil();
                                    ImgInfoBean bean = img.readImgInfo(imageModel.get(i).getPath());
                                    // Without readable image metadata an empty bean is used, so
                                    // only the file name is filled in.
                                    if (bean == null)
                                        bean = new ImgInfoBean();
                                    Log.i(tag, "-------------->图片信息:" + bean.toString());
                                    bean.setFileName(fileName);
                                    ImageModel model= new ImageModel();
                                    model.setKey("new");
                                    model.setPath(fileName);
                                    model.setImgInfoBean(bean);
                                    fileNames.add(model);
                                }
                            }else{
                                // Server images pass through unchanged by path.
                                ImageModel model= new ImageModel();
                                model.setKey("old");
                                model.setPath(imageModel.get(i).getPath());
                                fileNames.add(model);
                            }
                        }
                        Log.i(tag, "fileNames:" + String.valueOf(fileNames));
                        if (isall) {//上传成功之后
                            Log.i(tag, "-------------->话题图片上传成功");
                            // Element 0 is the JSON array describing new uploads, and element 1 is
                            // the quoted list of every image name.
                            String[] returnImgInfos = buildImageInfo(
                                    fileNames);
                            Log.i(tag, "新上传的图片:"+returnImgInfos[0]);
                            Log.i(tag, "已上传的图片:"+returnImgInfos[1]);
                            info.setImageIdss(returnImgInfos[1]);
                            info.setImageInfo(returnImgInfos[0]);
                            //本地图片上传后替换为服务器图片
                            String tempString=returnImgInfos[1].replace("[","").replace("]","").replaceAll("\"","");
                            Log.i(tag, "已上传的图片替换后:"+tempString);
                            // After this, the row is rewritten by its current id and its local
                            // paths are cleared before send, so the uploaded names are kept even
                            // if the server call fails.
                            if (!Utility.isStringNull(tempString)) {
                                info.setImageIds(tempString.split(","));
                            }
                            //更新数据库
                            TableHandle.updaFishSpotInfo(info,info.getId());
                            //更新数据库(将localPath 置为"" 因为现在的图片就是服务器图片)
                            TableHandle.updaFishSpotLocalPath(info.getId());
                            //发送钓点更新到服务器
                            send(info,type);
                        }
                    }else{//服务器图片同步
                        //钓点同步
                        send(info,type);
                    }
                }
            }).start();
    }
    //钓点更新到服务器
    private void send(FishingSpotInfo info, final String type) {
        // Runs on the worker started by showImage. The type, add or edit, goes into the JSON and
        // decides how the reply is applied.
        final String json= JsonParser.addPointFishJson(info,type);
        final List<NameValuePair> params = UrlMakerParameter
                .getInstance().getFishAdd(userInfo, json);
        String jsonStr = CounectServiceHttps.connectServicePost(params, "https://api.fishingapp.example/v2/my/points/synchro?", context);
        if(!ErrCode.isNetWorkErrorNoToast(jsonStr)){
            // On any other code, or a network error, send writes nothing more to the database.
            if(JsonParser.getCode(jsonStr) == 0) {
                FishAddEdit addjson=JsonParser.getFishAdd(jsonStr);
                if(type.equals("add")){
                    // For an addition the server assigns a new id. The row is looked up by the old
                    // local id and rewritten with the server id, creation time and photo names
                    // from the first add entry, and with flag 0.
                    String oldID =info.getId();
                    info.setId(addjson.getData().getAdd().get(0).getId());
                    info.setCreateTime(addjson.getData().getAdd().get(0).getCreateTime()+"");
                    info.setImageIds(addjson.getData().getPhotos());
                    info.setFlag(0);
                    //更新数据库
                    TableHandle.updaFishSpotInfo(info,oldID);
                    Log.i(tag,"添加钓点成功");
                }else{
                    // An edit keeps its id and only gets flag 0.
                    info.setFlag(0);
                    TableHandle.updaFishSpotInfo(info,info.getId());
                    Log.i(tag,"编辑钓点成功");
                }
            }
        }
    }
    /**
     * Returns two strings. Element 0 is a JSON array with filename, current time, longitude and
     * latitude for each newly uploaded image. Element 1 lists the names of all images, new and
     * old, as a JSON-style string array, or is null when the list is empty. A JSONException is
     * printed, and whatever was filled so far is returned.
     */
    private String[] buildImageInfo( List<ImageModel> fileNames) {
        String[] returnImgInfos = new String[2];
        try {
            JSONArray imagesNew= new JSONArray();//新上传的图片
            List<String> imagesOld=new ArrayList<String>();
            for (int i = 0; i < fileNames.size(); i++) {
                if(fileNames.get(i).getKey().equals("new")) {
                    JSONObject image = new JSONObject();
                    image.put("filename", fileNames.get(i).getImgInfoBean()
                            .getFileName());
                    // The pattern gives local time with milliseconds and a numeric zone offset
                    // such as +0800.
                    SimpleDateFormat dateformat=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                    image.put("createTime", dateformat.format(new Date()));
                    image.put("longitude",
                            fileNames.get(i).getImgInfoBean().getLongitude());
                    image.put("latitude", fileNames.get(i).getImgInfoBean()
                            .getLatitude());
                    imagesNew.put(image);
                }
                    // Sits outside the if, so every entry, old or new, is added here.
                    imagesOld.add(fileNames.get(i).getPath());
            }
            returnImgInfos[0] = imagesNew.toString();
            if(imagesOld.size()<=0){
                returnImgInfos[1] = null;
                return returnImgInfos;
            }
            // Turns List.toString output into quoted strings: [a.jpg, b.jpg] becomes
            // ["a.jpg","b.jpg"].
            String s=imagesOld.toString().replace("[","[\"").replace("]","\"]").replace(", ","\",\"");
            returnImgInfos[1] = s;
            return returnImgInfos;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return returnImgInfos;
    }

}
