/*
 * Posts one local image file as a multipart part named image to a recognition endpoint and relays
 * the outcome asynchronously. HTTP 200 hands the raw Response to onSuccess, while any other status
 * or transport error passes an ErrorUtil message to onFail.
 */
package com.selralix.network.upload;

import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpLoadRecogniseFish {
  String tag = "UpLoadRecogniseFish";

  public void recogniseFish(LocalMedia media,RecogniseFishCallBack callBack){
    Call<ResponseBody> call = HttpUtil.getInstance().apiNews().recogniseFish(getRequestBody(media));
    call.enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Only status 200 counts as success, so other 2xx codes such as 201 go to onFail. The body
        // is not read here, so the callback owns it.
        if (response.code()==200){
          callBack.onSuccess(response);
        }else {
          callBack.onFail(ErrorUtil.getErrorStr(response));
          Loger.i(tag,"--失败--str:"+ErrorUtil.getErrorStr(response));
        }
      }

      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {
        callBack.onFail(ErrorUtil.getErrorStr(t));
        Loger.i(tag,"--失败--onFailure:"+ErrorUtil.getErrorStr(t));
      }
    });
  }



  private Map<String, RequestBody> getRequestBody(LocalMedia localMedia) {

    Map<String, RequestBody> params = new HashMap<>();
    File file = new File(localMedia.getPath());
    Loger.i(tag,"file:"+file.getAbsolutePath());
    Loger.i(tag,"file.getName():"+file.getName());
    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
    // Retrofit wraps a PartMap key as name="key" in the Content-Disposition header. This key makes
    // it name="image"; filename="photo.jpg" for a file named photo.jpg.
    params.put("image\"; filename=\""+file.getName(), requestFile);


    return params;
  }




  public interface RecogniseFishCallBack{
    void onSuccess(Response<ResponseBody> response);
    void onFail(String errorMessage);
  }


}
