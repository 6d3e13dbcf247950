/*
 * Turns server and network errors into text for the user. An error body or throwable string is
 * parsed as JSON with a numeric "code". A positive code is looked up through
 * StringUtils.getFishTypeRes under "error_code", and codes 403105 and, in getErrorStringContent,
 * 401000 also call MyApplication.logOut(true). When no text is found, the raw input or a
 * "{code:N}" string is returned; error shows the result as a long toast.
 */
package com.selralix.util;

import android.content.Context;
import android.widget.Toast;

import com.selralix.R;
import com.selralix.main.MyApplication;
import com.selralix.util.system.ToastHelper;

import java.io.IOException;
import java.net.UnknownHostException;

import retrofit2.Response;

public class ErrorUtil {

    static String tag = ErrorUtil.class.getSimpleName();

    /**
     * Returned by both getErrorStr overloads when there is no error body or throwable to read.
     */
    static String defaultError = "{code:10000000}";

    /**
     * This code maps straight to the generic network-error string instead of an error_code lookup.
     */
    public static int IMCounectServiceError = 888888;

    public static void error(String error) {
        String errorS = getErrorStringContent(error);
        ToastHelper.getInstance().showToast(errorS, Toast.LENGTH_LONG);
    }

    public static String getErrorStr(Response response) {
        String result = defaultError;
        //errorBody
        if (response.errorBody() != null) {
            String error = null;
            try {
                // OkHttp's string() reads and closes the body, so one response can feed only one
                // of getErrorStr or getErrorLong.
                error = response.errorBody().string();
                if (!StringUtils.isStringNull(error)) {
                    result = getErrorStringContent(error);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 获取错误码
     *
     * @return -1失败
     */
    public static long getErrorLong(Response response) {
        // Stays -1 when there is no body, reading fails, the body is empty or no code can be
        // parsed.
        long result = -1;
        //errorBody
        if (response.errorBody() != null) {
            String error = null;
            try {
                error = response.errorBody().string();
                if (!StringUtils.isStringNull(error)) {
                    result = getErrorCode(error);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * @param throwable 错误数据
     */
    public static String getErrorStr(Throwable throwable) {
        String result = defaultError;
        if (throwable != null && !StringUtils.isStringNull(throwable.toString())) {
            // A throwable's toString starts with its class name, so an UnknownHostException
            // reaches the network-error branch of getErrorStringContent.
            String error = throwable.toString();
            result = getErrorStringContent(error);
        }
        return result;
    }

    public static String getCode(long codeId) {

        // Unlike getErrorStringContent, only 403105 logs out here, and this happens before any
        // lookup.
        if (codeId == 403105) {
            MyApplication.logOut(true);
        }

        if (codeId == IMCounectServiceError) {
            return StringUtils.getString(R.string.public_SysTip_NetError);
        }
        Loger.i(tag, "codeId:" + "C" + codeId);
        String Codestr = StringUtils.getFishTypeRes("" + codeId, "error_code");
        Loger.i(tag, "codeId:" + codeId + "---Codestr:" + Codestr);
        if (!StringUtils.isStringNull(Codestr)) {
            return Codestr;
        }
        // Fallback when no resource text exists, e.g. 12345 gives "{code:12345}".
        return "{code:" + codeId + "}";
    }

    public static String getErrorStringContent(String error) {
        String result = error;
        // Checked before JSON parsing, so a host-lookup failure always gives the network-error
        // text.
        if (result.contains("UnknownHostException")) {
            result = StringUtils.getString(R.string.public_SysTip_NetError);
            return result;
        }

        long codeId = getErrorCode(error);
        // A code of 0 or less, including -1 from a failed parse or JSON without "code", skips the
        // lookup and returns the raw error text.
        if (codeId > 0) {
            if (codeId == 403105) {
                MyApplication.logOut(true);
            } else if (codeId == 401000) {
                MyApplication.logOut(true);
            }

            if (codeId == IMCounectServiceError) {
                return StringUtils.getString(R.string.public_SysTip_NetError);
            }

            String Codestr = StringUtils.getFishTypeRes("" + codeId, "error_code");
            Loger.i(tag, "codeId:" + codeId + "---Codestr:" + Codestr);
            if (!StringUtils.isStringNull(Codestr)) {
                return Codestr;
            }

        }
        return result;
    }

    public static long getErrorCode(String str) {

        try {
            Loger.i(tag, "--getErrorCode-string:" + str);
            // Parse errors are swallowed and give -1; {"code":403105} gives 403105.
            Code code = (Code) JsonParserHelper.getInstance().gsonObj(str, Code.class);

            if (code != null) {
                return code.getCode();
            }

        } catch (Exception ex) {
        }

        return -1;

    }

    /**
     * The field name must stay "code" to match the JSON key.
     */
    public static class Code {
        long code;

        public long getCode() {
            return code;
        }

        public void setCode(long code) {
            this.code = code;
        }
    }

    public static void toastThrowable(Context con, Throwable t) {

        // Only UnknownHostException shows a short network-error toast; any other throwable is
        // ignored.
        if (t instanceof UnknownHostException) {
            Toast.makeText(con, con.getResources().getString(R.string.public_SysTip_NetError), Toast.LENGTH_SHORT).show();

        }

    }
}
