package app.mobile;

/**
 * 广告请求回调接口
 */
public interface AdRequestCallback {
    /**
     * 请求成功回调
     * @param response 响应对象
     */
    void onSuccess(AdResponse response);
    
    /**
     * 请求失败回调
     * @param response 响应对象
     * @param errorCode 错误码
     * @param errorMessage 错误信息
     */
    void onFailed(AdResponse response, int errorCode, String errorMessage);
}
