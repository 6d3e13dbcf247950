package com.selralix.service;

import com.loopj.android.http.RequestParams;
import com.selralix.model.CommunityGambitParammet;
import com.selralix.model.EquipParamsInfo;
import com.selralix.model.Location;
import com.selralix.model.Merchandise;
import com.selralix.model.MyInformation;
import com.selralix.model.NewPwdParameter;
import com.selralix.model.PhotoParament;
import com.selralix.model.ReplyTopicParament;
import com.selralix.model.TopicParamsInfo;
import com.selralix.model.UserInfo;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the request parameters of the legacy (loopj) requests. A null value is left out, so
 * paging arguments passed as null ask for the first page.
 */
public class UrlMakerParameter {

    private static UrlMakerParameter instance;

    public static UrlMakerParameter getInstance() {
        if (instance == null) {
            instance = new UrlMakerParameter();
        }
        return instance;
    }

    private static void add(List<NameValuePair> params, String key, Object value) {
        if (value != null) {
            params.add(new BasicNameValuePair(key, String.valueOf(value)));
        }
    }

    private static List<NameValuePair> user(String uid, String sessionid) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        add(params, "uid", uid);
        add(params, "sessionid", sessionid);
        return params;
    }

    private static List<NameValuePair> user(UserInfo userInfo) {
        return userInfo == null ? new ArrayList<NameValuePair>() : user(userInfo.getUid(), userInfo.getSessionid());
    }

    private static List<NameValuePair> page(List<NameValuePair> params, int size, String after, String before) {
        add(params, "size", size);
        add(params, "after", after);
        add(params, "before", before);
        return params;
    }

    private static RequestParams toRequestParams(List<NameValuePair> params) {
        RequestParams requestParams = new RequestParams();
        for (NameValuePair pair : params) {
            requestParams.put(pair.getName(), pair.getValue());
        }
        return requestParams;
    }

    /** Turns a pair list into loopj parameters; the order of the pairs is kept. */
    public RequestParams transfromParameter(List<NameValuePair> params) {
        return toRequestParams(params);
    }

    public List<NameValuePair> userLoginInfoParams(String uid, String sessionid) {
        return user(uid, sessionid);
    }

    public RequestParams userLoginInfoReqParams(String uid, String sessionid) {
        return toRequestParams(user(uid, sessionid));
    }

    public List<NameValuePair> feedUserParameter(String uid, String sessionid) {
        return user(uid, sessionid);
    }

    /** Query string form of the user's credentials, to append to a URL. */
    public String feedAllUserParameter(String uid, String sessionid) {
        return URLEncodedUtils.format(user(uid, sessionid), "UTF-8");
    }

    public List<NameValuePair> feedAllUserParameter1(String uid, String sessionid, int size, String after, String before) {
        return page(user(uid, sessionid), size, after, before);
    }

    public List<NameValuePair> delPhotoParameter(String uid, String sessionid) {
        return user(uid, sessionid);
    }

    public List<NameValuePair> recommendTopicParameter(String uid, String sessionid) {
        return user(uid, sessionid);
    }

    public List<NameValuePair> sendCommentParametre(String uid, String sessionid) {
        return user(uid, sessionid);
    }

    public List<NameValuePair> topicUserRefresh(String uid, String sessionid) {
        return user(uid, sessionid);
    }

    public List<NameValuePair> topicRefresh() {
        return new ArrayList<NameValuePair>();
    }

    /** Sets one profile field (key) to value. */
    public List<NameValuePair> feedDatailParameter(String key, String value, String uid, String sessionid) {
        List<NameValuePair> params = user(uid, sessionid);
        add(params, key, value);
        return params;
    }

    public List<NameValuePair> feedCollectParameter(String uid, String sessionid, String ports) {
        List<NameValuePair> params = user(uid, sessionid);
        add(params, "ports", ports);
        return params;
    }

    public List<NameValuePair> addFavorateParameter(String uid, String sessionid, String id) {
        List<NameValuePair> params = user(uid, sessionid);
        add(params, "id", id);
        return params;
    }

    public List<NameValuePair> addRemarkParameter(String uid, String sessionid, String remark) {
        List<NameValuePair> params = user(uid, sessionid);
        add(params, "remark", remark);
        return params;
    }

    public List<NameValuePair> reportTopicParameter(String uid, String sessionid, String type) {
        List<NameValuePair> params = user(uid, sessionid);
        add(params, "type", type);
        return params;
    }

    public List<NameValuePair> PublishImgParameter(String uid, String sessionid, String content) {
        List<NameValuePair> params = user(uid, sessionid);
        add(params, "content", content);
        return params;
    }

    public List<NameValuePair> feedPsdParameter(String uid, String loginname, String oldpwd, String newpwd, String sessionid) {
        List<NameValuePair> params = user(uid, sessionid);
        add(params, "loginname", loginname);
        add(params, "oldpwd", oldpwd);
        add(params, "newpwd", newpwd);
        return params;
    }

    public List<NameValuePair> feedSettingParameter(String note, String photo, String birthday, String email, String uid, String sessionid) {
        List<NameValuePair> params = user(uid, sessionid);
        add(params, "note", note);
        add(params, "isphoto", photo);
        add(params, "isbirthday", birthday);
        add(params, "isuserEmail", email);
        return params;
    }

    public List<NameValuePair> chatMsgParameter(String uid, String sessionid, int size, long after, long before) {
        List<NameValuePair> params = user(uid, sessionid);
        add(params, "size", size);
        if (after > 0) {
            add(params, "after", after);
        }
        if (before > 0) {
            add(params, "before", before);
        }
        return params;
    }

    public List<NameValuePair> pushBind(String uid, String sessionid, String token, int type) {
        List<NameValuePair> params = user(uid, sessionid);
        add(params, "token", token);
        add(params, "type", type);
        return params;
    }

    public List<NameValuePair> markLoginParameter(String loginname, String pwd) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        add(params, "loginname", loginname);
        add(params, "pwd", pwd);
        return params;
    }

    public List<NameValuePair> markLogoutParameterDel(UserInfo userInfo, String token) {
        List<NameValuePair> params = user(userInfo);
        add(params, "token", token);
        return params;
    }

    public List<NameValuePair> markRegisterParameter(String mobile, String pwd, String vcode) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        add(params, "mobile", mobile);
        add(params, "pwd", pwd);
        add(params, "vcode", vcode);
        return params;
    }

    /** Query string asking for a verification code of the given kind (e.g. "mr" on register). */
    public String markerVcodeParameter(String mobile, String type) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        add(params, "mobile", mobile);
        add(params, "type", type);
        return URLEncodedUtils.format(params, "UTF-8");
    }

    public List<NameValuePair> isAccount(String mobile, String type) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        add(params, "mobile", mobile);
        add(params, "type", type);
        return params;
    }

    public List<NameValuePair> sendpwdSMSParameter(String mobile, String uid) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        add(params, "mobile", mobile);
        add(params, "uid", uid);
        return params;
    }

    public List<NameValuePair> setNewPwd(NewPwdParameter parameter) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        add(params, "mobile", parameter.getMobile());
        add(params, "uid", parameter.getUid());
        add(params, "vcode", parameter.getVcode());
        add(params, "newpwd", parameter.getNewpwd());
        return params;
    }

    public List<NameValuePair> aliasParameter(UserInfo userInfo, String alias) {
        List<NameValuePair> params = user(userInfo);
        add(params, "alias", alias);
        return params;
    }

    public List<NameValuePair> PhoneCantactParameter(UserInfo userInfo, String mobile) {
        List<NameValuePair> params = user(userInfo);
        add(params, "mobile", mobile);
        return params;
    }

    public List<NameValuePair> groupParamet(UserInfo userInfo, int start) {
        List<NameValuePair> params = user(userInfo);
        add(params, "start", start);
        return params;
    }

    public List<NameValuePair> getNewsCount(UserInfo userInfo) {
        return user(userInfo);
    }

    public List<NameValuePair> getNewsMessage(UserInfo userInfo, int size, String after, String before, int type) {
        List<NameValuePair> params = page(user(userInfo), size, after, before);
        add(params, "type", type);
        return params;
    }

    public RequestParams getOfficeNewMsg(UserInfo userInfo, int size, long before) {
        List<NameValuePair> params = user(userInfo);
        add(params, "size", size);
        if (before > 0) {
            add(params, "before", before);
        }
        return toRequestParams(params);
    }

    public RequestParams deleteChatHistory(int type, UserInfo userInfo) {
        List<NameValuePair> params = user(userInfo);
        add(params, "type", type);
        return toRequestParams(params);
    }

    public RequestParams optionParams(float use, MyInformation.Option.Range news, UserInfo userInfo) {
        List<NameValuePair> params = user(userInfo);
        add(params, "distance", use);
        if (news != null) {
            add(params, "news", news.getDistance());
        }
        return toRequestParams(params);
    }

    public RequestParams createOrderParams(UserInfo userInfo, Merchandise merchandise) {
        List<NameValuePair> params = user(userInfo);
        add(params, "proid", merchandise.getProid());
        add(params, "amount", merchandise.getAmount());
        add(params, "remark", merchandise.getRemark());
        return toRequestParams(params);
    }

    public List<NameValuePair> getsearchArea(UserInfo userInfo, int size, double longitude, double latitude, int start, int version) {
        List<NameValuePair> params = user(userInfo);
        add(params, "size", size);
        add(params, "lng", longitude);
        add(params, "lat", latitude);
        add(params, "start", start);
        add(params, "version", version);
        return params;
    }

    public List<NameValuePair> searchHotuser(int size, int start, String uid) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        add(params, "size", size);
        add(params, "start", start);
        add(params, "uid", uid);
        return params;
    }

    public RequestParams setPagerForRank(int start) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        add(params, "start", start);
        return toRequestParams(params);
    }

    public List<NameValuePair> publishOtherTopic(int size, String after, String before) {
        return page(new ArrayList<NameValuePair>(), size, after, before);
    }

    public List<NameValuePair> publishOtherTopic(int size, String after, String before, boolean course) {
        List<NameValuePair> params = publishOtherTopic(size, after, before);
        add(params, "course", course ? 1 : 0);
        return params;
    }

    public List<NameValuePair> topicCommentaryParamet(int size, String after, String before, UserInfo userInfo) {
        return page(user(userInfo), size, after, before);
    }

    public List<NameValuePair> commentParametre(ReplyTopicParament parament) {
        List<NameValuePair> params = user(parament.getUserno(), parament.getAccessToken());
        add(params, "topicId", parament.getTopicId());
        add(params, "commentId", parament.getCommentId());
        add(params, "content", parament.getContent());
        add(params, "type", parament.getType());
        return params;
    }

    public List<NameValuePair> communityGambit(CommunityGambitParammet parammet, UserInfo userInfo) {
        List<NameValuePair> params = page(user(userInfo), parammet.getSize(), parammet.getAfter(), parammet.getBefore());
        add(params, "sort", parammet.getSort());
        add(params, "sc", parammet.getSc());
        return params;
    }

    public List<NameValuePair> PublicTopicParameter(UserInfo userInfo, TopicParamsInfo info, Location location) {
        List<NameValuePair> params = user(userInfo);
        add(params, "content", info.getContent());
        add(params, "course", info.getCourse());
        add(params, "imageIds", info.getImageIds());
        add(params, "imageInfo", info.getImageInfo());
        add(params, "showaddr", info.getShowaddr());
        if (location != null && location.isLoc()) {
            add(params, "lat", location.getLat());
            add(params, "lng", location.getLng());
            add(params, "address", location.getAddress());
        }
        return params;
    }

    public List<NameValuePair> AddEquipParameter(UserInfo userInfo, EquipParamsInfo info) {
        List<NameValuePair> params = user(userInfo);
        add(params, "category", info.getCategory());
        add(params, "type", info.getType());
        add(params, "broad", info.getBroad());
        add(params, "model", info.getModel());
        add(params, "price", info.getPrice());
        add(params, "number", info.getNumber());
        add(params, "length", info.getLength());
        add(params, "remark", info.getRemark());
        add(params, "purpose", info.getPurpose());
        add(params, "content", info.getContent());
        add(params, "imageIds", info.getImageIds());
        add(params, "imageInfos", info.getImageInfos());
        return params;
    }

    public List<NameValuePair> feedPhotoParameter(UserInfo userInfo, String[] photoIds) {
        List<NameValuePair> params = user(userInfo);
        if (photoIds != null) {
            for (String id : photoIds) {
                add(params, "ids", id);
            }
        }
        return params;
    }

    public PhotoParament getPhotoParameter(String uid, String sessionid, int size, String after, String before) {
        PhotoParament parament = new PhotoParament();
        parament.setUserno(uid);
        parament.setAccessToken(sessionid);
        parament.setSize(size);
        parament.setAfter(after);
        parament.setBefore(before);
        return parament;
    }

    public List<NameValuePair> photoParamet(PhotoParament parament) {
        return page(user(parament.getUserno(), parament.getAccessToken()), parament.getSize(), parament.getAfter(), parament.getBefore());
    }

    public List<NameValuePair> fishingParameter(String after, String before, UserInfo userInfo) {
        List<NameValuePair> params = user(userInfo);
        add(params, "after", after);
        add(params, "before", before);
        return params;
    }

    public List<NameValuePair> getFishAdd(UserInfo userInfo, String json) {
        List<NameValuePair> params = user(userInfo);
        add(params, "data", json);
        return params;
    }

    public List<NameValuePair> delPointsParameter(UserInfo userInfo, String json) {
        List<NameValuePair> params = user(userInfo);
        add(params, "ids", json);
        return params;
    }

    public List<NameValuePair> newsCommentsCommit(UserInfo userInfo, String content, String newsId) {
        List<NameValuePair> params = user(userInfo);
        add(params, "content", content);
        add(params, "newsId", newsId);
        return params;
    }

    public List<NameValuePair> newsReplyCommit(UserInfo userInfo, String content, String newsId, String rid, String ruid) {
        List<NameValuePair> params = newsCommentsCommit(userInfo, content, newsId);
        add(params, "rid", rid);
        add(params, "ruid", ruid);
        return params;
    }

    /** latlng and language of a Google reverse-geocoding request; location is {lng, lat}. */
    public List<NameValuePair> creatGoogleParamet(double[] location, String language) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        if (location != null && location.length > 1) {
            add(params, "latlng", location[1] + "," + location[0]);
        }
        add(params, "language", language);
        add(params, "sensor", "false");
        return params;
    }

    public List<NameValuePair> creatGoogleParamets(double[] location, String language) {
        return creatGoogleParamet(location, language);
    }

    public List<NameValuePair> getUpaddr(String address, int type) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        add(params, "address", address);
        add(params, "type", type);
        return params;
    }

    public List<NameValuePair> mapImageGoogleParamet(double lat, double lng) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        add(params, "center", lat + "," + lng);
        add(params, "zoom", 15);
        add(params, "size", "400x200");
        add(params, "markers", lat + "," + lng);
        return params;
    }

    public List<NameValuePair> makerPointParameter(double lat, double lng) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        add(params, "lat", lat);
        add(params, "lng", lng);
        return params;
    }

    public List<NameValuePair> imgGetTideParameter(String imageIds) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        add(params, "imageIds", imageIds);
        return params;
    }

    public List<NameValuePair> tideAndWeather(double lat, double lng, byte type) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        add(params, "lat", lat);
        add(params, "lng", lng);
        add(params, "type", type);
        return params;
    }

    public List<NameValuePair> updataEquip(int version) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        add(params, "version", version);
        return params;
    }
}
