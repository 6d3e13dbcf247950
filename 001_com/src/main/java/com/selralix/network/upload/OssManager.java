/*
 * Uploads a local image to object storage under its MD5 as the object key, using short-lived STS
 * credentials fetched from the app server and cached as JSON in preferences. getStsToken or
 * multipartUpload must call init before any upload, because init reads stsToken and every upload
 * path uses the oss client it builds. multipartUpload fetches a fresh token synchronously, then
 * asks the server whether the MD5 is already stored. If it is not, updata sends the file in 512 KB
 * parts, then asyncMultipartUpload starts a put with a server callback, and results are reported
 * through OssEvent. The singleton's token, client, bucket, area and retry flag are shared by all
 * callers.
 */
package com.selralix.network.upload;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.alibaba.sdk.android.oss.model.AbortMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.PartETag;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.UploadPartRequest;
import com.alibaba.sdk.android.oss.model.UploadPartResult;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.network.HttpUtil;
import com.selralix.network.Url;
import com.selralix.network.model.AliYunStsToken;
import com.selralix.network.model.PublicRetCode;
import com.selralix.network.okhttpprogress.ProgressRequestListener;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.FileUtils;
import com.selralix.util.Global;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 阿里云
 */

public class OssManager {


  /**
   * Class initialization creates the single instance once, on the first getInstance call.
   */
  private static class OssInstance {
    private static final OssManager instance = new OssManager();
  }

  static String tag = "OssManager";


  public static OssManager getInstance() {
    return OssInstance.instance;
  }

  /**
   * Null until init has run; every upload, abort and put goes through it.
   */
  private OSS oss;


  /**
   * Last token loaded from the server or the cache. init dereferences getData().getCredentials(),
   * so this must hold credentials when init runs.
   */
  AliYunStsToken stsToken;

  /**
   * The bucket, the area and the endpoint in init are switched together, so objects go to the
   * bucket of the chosen region.
   */
  private String bucketName = "catches";

  private String area="oss-cn-beijing";//上传的区域

  /**
   * Limits getCacheSts to one extra getStsToken request when the cached JSON is missing or
   * unparsable.
   */
  private boolean stsRetrying;

  private OssManager() {


  }

  /**
   * Picks the region from the stored IP country code: empty or "86" keeps the Beijing defaults,
   * while any other value, e.g. "852", switches bucket, area and endpoint to Hong Kong. It then
   * builds a new client from stsToken, replacing any previous one.
   */
  public void init() {
    String countryCode = MyPreferences.getIPCountryCode();// 86/其他
    String endpoint = "https://oss-cn-beijing.aliyuncs.com";
    Loger.i(tag, "-------------------countryCode：" + countryCode);
    if (StringUtils.isStringNull(countryCode) || countryCode.equals("86")) {
      //使用默认的

    } else {
      //使用国外的域
      Loger.i(tag, "---------使用国外的域------------");
      bucketName = "catcheshk";
      area="oss-cn-hongkong";
      endpoint = "https://oss-cn-hongkong.aliyuncs.com";
    }


    OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(stsToken.getData().getCredentials().getAccessKeyId(), stsToken.getData().getCredentials().getAccessKeySecret(), stsToken.getData().getCredentials().getSecurityToken());
    oss = new OSSClient(Global.CONTEXT, endpoint, credentialProvider);
    Loger.i(tag, "---------初始化------------");
  }


  /**
   * 申请上传
   *
   * @param localMedia
   */
  public void multipartUpload(LocalMedia localMedia, OssEvent ossEvent) {
    //获取密钥重新初始化--------------

    String stsTokenStr = MyPreferences.getStsToken();
    // Blocks on the network, so this must run off the Android main thread. The cached JSON read
    // above is used only as a fallback when no callback was given.
    Call<AliYunStsToken> stsTokenCall = HttpUtil.getInstance().apiNews().stsToken();
    try {
      Response<AliYunStsToken> response = stsTokenCall.execute();
      // Success needs HTTP 200, a body and a body code of 0. The token is then cached and the
      // client rebuilt before uploading; any other response reports failure and uploads nothing.
      if (response.code() == 200 && response.body() != null && response.body().getCode() == 0) {
        //请求新的
        stsToken = response.body();
        String json = new Gson().toJson(stsToken);
        Loger.i(tag, "--请求新的-阿里服务器签名");
        MyPreferences.setStsToken(json);
        init();

        multipartUpload2(localMedia, ossEvent);
        return;
      }
      if (ossEvent != null) {
        ossEvent.onFailure();
      }

    } catch (IOException e) {
      //从新初始化
      if (ossEvent != null) {
        // With a callback, an I/O error on the token request is only reported. Without one, the
        // cached token is parsed and the upload is tried anyway.
        ossEvent.onFailure();
      } else {
        //获取缓存的签名，重2次上传
        stsToken = (AliYunStsToken) JsonParserHelper.getInstance().gsonObj(stsTokenStr, AliYunStsToken.class);
        init();
        multipartUpload2(localMedia, null);
        e.printStackTrace();
      }


    }

  }

  /**
   * Skips the upload when the server already knows the MD5: the first non-empty map value is set
   * on the media and reported as the filename. A thrown check, a non-200 reply or a map of empty
   * values falls through to a fresh upload.
   */
  private void multipartUpload2(LocalMedia localMedia, OssEvent ossEvent) {
    Loger.i(tag, "--localMedia:" + localMedia.toString());
    //获取md5
    String md5 = getMD5(localMedia);
    Loger.i(tag, "---md5:" + md5);
    //http测试图片是否上传过了
    Call<checkBean> checkImages = HttpUtil.getInstance().apiImage(null).checkImages(md5);
    try {
      Response<checkBean> response = checkImages.execute();
      if (response.code() == 200 && response.body() != null) {

        Map<String, String> stringMap = response.body().getData();
        Loger.i(tag, "stringMap:" + stringMap.size());
        for (Map.Entry<String, String> entry : stringMap.entrySet()) {
          Loger.i(tag, "Key = " + entry.getKey() + ", Value = " + entry.getValue());
          if (!StringUtils.isStringNull(entry.getValue())) {
            //已上传过，直接返回地址
            localMedia.setRetimageUrl(entry.getValue());
            if (ossEvent != null) {
              PublicRetCode publicRetCode = new PublicRetCode();
              publicRetCode.setFilename(entry.getValue());
              ossEvent.onSuccess(publicRetCode);
            }
            Loger.i(tag, "--------上传过了----ossEvent------");
            return;
          }
        }
      }

    } catch (IOException e) {
      e.printStackTrace();
    }


    //没有上传过
    updata(localMedia, ossEvent, md5);
  }

  /**
   * Uploads the file as numbered parts under the MD5 key, then passes the path to
   * asyncMultipartUpload. Any exception aborts the session through cancel, and finally closes the
   * stream in every case.
   */
  private void updata(LocalMedia localMedia, OssEvent ossEvent, String md5) {
    Loger.i(tag, "-------开始设置分片-updata----------");
    String uploadFilePath = localMedia.getPath();
    String uploadId = null;
    long currentTimeMillis = System.currentTimeMillis();
    InitiateMultipartUploadRequest init = new InitiateMultipartUploadRequest(bucketName, md5);
    FileInputStream sampleInputStream = null;
    // 初始化分片
    try {
      InitiateMultipartUploadResult initResult = oss.initMultipartUpload(init);
      uploadId = initResult.getUploadId();
      // 上传分片
      File sampleFile = new File(uploadFilePath);

      sampleInputStream = new FileInputStream(sampleFile);
      long fileLen = sampleFile.length();
      // Parts are 524,288 bytes and the last one is shorter. For example, a 1,200,000-byte file
      // gives parts 1 and 2 of 524,288 bytes and part 3 of 151,424.
      long partSize = 512 * 1024;   // 设置分片大小为512K
      long filePosition = 0;
      List<PartETag> partETags = new ArrayList<>();
      // Storage part numbers are 1-based. The loop stops once filePosition reaches fileLen, so an
      // empty file sends no parts.
      for (int i = 1; filePosition < fileLen; i++) {
        // The cast to int cannot overflow, since the value never exceeds partSize.
        int curlPartSize = (int) Math.min(partSize, fileLen - filePosition);
        byte[] dataRead = IOUtils.readStreamAsBytesArray(sampleInputStream, curlPartSize);
        UploadPartRequest uploadPartRequest = new UploadPartRequest(bucketName, md5, uploadId, i);
        uploadPartRequest.setPartContent(dataRead);
        UploadPartResult uploadPartResult = oss.uploadPart(uploadPartRequest);
        partETags.add(new PartETag(i, uploadPartResult.getETag()));
        filePosition += curlPartSize;
      }

      Loger.i(tag, "-----multipartUpload end spend time " + (System.currentTimeMillis() - currentTimeMillis));
      asyncMultipartUpload(md5, uploadFilePath, ossEvent, localMedia);
    } catch (ServiceException e) {
      if (ossEvent != null) {
        ossEvent.onFailure();
      }
      e.printStackTrace();
      // uploadId is still null here if initMultipartUpload itself threw.
      OssManager.this.cancel(md5, uploadId);
      return;
    } catch (ClientException e) {
      if (ossEvent != null) {
        ossEvent.onFailure();
      }
      OssManager.this.cancel(md5, uploadId);
      e.printStackTrace();
      return;
    } catch (IOException e) {
      if (ossEvent != null) {
        ossEvent.onFailure();
      }
      OssManager.this.cancel(md5, uploadId);
      e.printStackTrace();
      return;
    } catch (Exception e) {
      OssManager.this.cancel(md5, uploadId);
      return;
    } finally {
      if (sampleInputStream != null) {
        try {
          sampleInputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Asks storage to discard the parts of this key and upload id. Abort errors are only logged, so
   * callers cannot tell whether it worked.
   */
  private void cancel(String md5, String uploadId) {
    Loger.i(tag, "----删除分片上传----");
    AbortMultipartUploadRequest abortMultipartUploadRequest = new AbortMultipartUploadRequest(bucketName, md5, uploadId);
    try {
      oss.abortMultipartUpload(abortMultipartUploadRequest);
    } catch (ClientException e) {
      Loger.i(tag, "----删除分片上传事件失败----");
      e.printStackTrace();
    } catch (ServiceException e) {
      Loger.i(tag, "----删除分片上传事件失败--2--");
      e.printStackTrace();

    }
  }


  /**
   * Sends the whole file as one asynchronous put keyed by the MD5 and asks storage to POST a JSON
   * body to the app's callback URL after the write. That server's reply is what the success branch
   * parses.
   */
  public void asyncMultipartUpload(final String md5, String uploadFilePath, final OssEvent ossEvent, LocalMedia localMedia) {


    // 构造上传请求。
    PutObjectRequest put = new PutObjectRequest(bucketName, md5, uploadFilePath);

    put.setCallbackParam(new HashMap<String, String>() {
      {
        put("callbackUrl", Url.OSSCallback);
        put("callbackHost", Url.OSSCallback_Host);
        put("callbackBodyType", "application/json");
        // Storage fills the ${...} placeholders: bucket, object, mimeType and size are system
        // variables, and the x: ones come from the callback vars set below.
        put("callbackBody", "{\"bucket\":${bucket},\"object\":${object},\"mimeType\":${mimeType},\"size\":${size},\"userno\":${x:userno},\"token\":${x:token},\"area\":${x:area}}");
      }
    });

    //自定义参数，用于区分储存区域
    put.setCallbackVars(new HashMap<String, String>() {
      {
        // Custom callback variables need the x: prefix. The user number and access token let the
        // server tie the file to a user.
        put("x:userno", "" + MyPreferences.getUserNo());
        put("x:token", MyPreferences.getAccessToken());
        put("x:area", area);
      }
    });


    // Progress goes both to ossEvent and to the media's own listener, which is told the upload is
    // done when currentSize equals totalSize.
    put.setProgressCallback((request, currentSize, totalSize) -> {
      if (ossEvent != null) {
        ossEvent.onProgress(currentSize, totalSize);
      }
      if (localMedia.getProgressRequestListener() != null) {
        ((ProgressRequestListener) localMedia.getProgressRequestListener()).onRequestProgress(currentSize, totalSize, totalSize == currentSize);
      }
    });


    // The SDK runs the put in the background, so this method returns before the upload finishes
    // and results arrive through these callbacks.
    oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
      @Override
      public void onSuccess(PutObjectRequest request, PutObjectResult result) {


        Loger.i(tag, "--asyncMultipartUpload:--onSuccess:" + request.toString());
        Loger.i(tag, "--asyncMultipartUpload:--onSuccess:" + result.getServerCallbackReturnBody());


        // Without an ossEvent the result is only logged.
        if (ossEvent != null) {
          String returnBody = result.getServerCallbackReturnBody();
          PublicRetCode publicRetCode = (PublicRetCode) JsonParserHelper.getInstance().gsonObj(returnBody, PublicRetCode.class);
          // Success needs a parsed callback reply with code 0 and a non-empty filename. A stored
          // object with any other reply is still reported as failure.
          if (publicRetCode != null && publicRetCode.getCode() == 0 && !StringUtils.isStringNull(publicRetCode.getFilename())) {
            ossEvent.onSuccess(publicRetCode);
          } else {
            ossEvent.onFailure();
          }
        }
      }

      @Override
      public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
        if (ossEvent != null) {
          ossEvent.onFailure();
        }
        Loger.i(tag, "--onFailure:--onFailure:");
        if (clientExcepion != null) {
          clientExcepion.printStackTrace();
        }
        if (serviceException != null) {
          serviceException.printStackTrace();
        }
      }
    });


  }

  /**
   * 获取最新的阿里签名并存入本地
   */
  public void getStsToken() {

    // A cached token is reused only if it parses, has credentials and, by getTime, expires more
    // than five minutes from now. Otherwise a new token is requested asynchronously.
    String stsTokenStr = MyPreferences.getStsToken();
    Loger.i(tag, "---获取阿里服务器签名:加载缓存json");
    if (!StringUtils.isStringNull(stsTokenStr)) {

      AliYunStsToken aliYunStsToken = (AliYunStsToken) JsonParserHelper.getInstance().gsonObj(stsTokenStr, AliYunStsToken.class);
      if (aliYunStsToken != null && aliYunStsToken.getData() != null && aliYunStsToken.getData().getCredentials() != null && getTime(aliYunStsToken.getData().getCredentials().getExpiration())) {
        stsToken = aliYunStsToken;
        init();
        Loger.i(tag, "---获取阿里服务器签名:加载缓存");
        return;
      }
    }


    Call<AliYunStsToken> stsTokenCall = HttpUtil.getInstance().apiNews().stsToken();
    stsTokenCall.enqueue(new Callback<AliYunStsToken>() {
      @Override
      public void onResponse(Call<AliYunStsToken> call, Response<AliYunStsToken> response) {
        // A good response replaces the cache and clears stsRetrying. Any other response, or a
        // network failure, falls back to getCacheSts.
        if (response.code() == 200 && response.body() != null && response.body().getCode() == 0) {
          stsToken = response.body();
          String json = new Gson().toJson(stsToken);
          MyPreferences.setStsToken(json);
          stsRetrying = false;
          init();
        } else {
          getCacheSts();
        }
      }

      @Override
      public void onFailure(Call<AliYunStsToken> call, Throwable t) {
        getCacheSts();

      }
    });
  }

  /**
   * 获取本地阿里签名数据
   */
  private void getCacheSts() {
    // Unlike getStsToken, this uses any parsable cached token, even an expired one.
    String stsTokenStr = MyPreferences.getStsToken();
    if (!StringUtils.isStringNull(stsTokenStr)) {
      AliYunStsToken aliYunStsToken = (AliYunStsToken) JsonParserHelper.getInstance().gsonObj(stsTokenStr, AliYunStsToken.class);
      if (aliYunStsToken != null) {
        stsToken = aliYunStsToken;
        init();
        return;
      }
    }

    //本地签名json异常，重新请求。
    if (!stsRetrying) {
      // First failure in a row: request a token once more.
      stsRetrying = true;
      getStsToken();
    } else {
      // Second failure in a row: reset the flag and stop, leaving stsToken and oss as they were.
      stsRetrying = false;
    }
  }


  /**
   * 比较是否过期
   *
   * @param currentExp 阿里服务器失效时间
   */
  public boolean getTime(String currentExp) {
    // Returns true only when the expiry, parsed as UTC with a literal Z suffix, is more than
    // 300,000 ms ahead. For example, 240,000 ms ahead gives false. An unparsable string counts as
    // expired.
    Loger.i(tag, "--exp:" + currentExp);
    TimeZone timeZone = TimeZone.getTimeZone("UTC");
    DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
    sdf.setTimeZone(timeZone);
    Date date = new Date();

    Loger.i(tag, "--noe:" + sdf.format(date));
    long nowTime = System.currentTimeMillis();
    try {
      Date d1 = sdf.parse(currentExp);
      if (d1 != null && (d1.getTime() - nowTime) > (5 * 60 * 1000)) {//未过期
        Loger.i(tag, "-------未过期");
        return true;
      }

    } catch (ParseException e) {
      e.printStackTrace();
    }
    Loger.i(tag, "-------过期");
    return false;
  }


  /**
   * Uses the MD5 cached on the media, or else computes it from the file and stores it back. An
   * empty result becomes 32 '0' characters and a shorter one is left-padded with '0' to 32, e.g.
   * 30 characters gain two. Longer values pass through unchanged.
   */
  public String getMD5(LocalMedia localMedia) {
    String md5 = "";
    if (!StringUtils.isStringNull(localMedia.getMd5())) {
      md5 = localMedia.getMd5();
    } else {
      md5 = FileUtils.getInstance().getFileMD5(new File(localMedia.getPath()));
      localMedia.setMd5(md5);
    }
    Loger.i(tag, "---0-md5:" + md5);
    if (TextUtils.isEmpty(md5)) {
      StringBuilder builder = new StringBuilder();
      for (int i = 0; i < 32; i++) {
        builder.append("0");
      }
      md5 = builder.toString();
    }
    if (md5.length() < 32) {
      StringBuilder builder = new StringBuilder();
      for (int i = 0; i < 32 - md5.length(); i++) {
        builder.append("0");
      }

      md5 = builder + md5;

    }
    return md5;
  }


  /**
   * Callbacks come on the calling thread for the token, check and part-upload paths, and on the
   * storage SDK's threads for progress and put results.
   */
  public interface OssEvent {
    void onSuccess(PublicRetCode publicRetCode);

    void onFailure();

    void onProgress(long currentSize, long totalSize);
  }


}
