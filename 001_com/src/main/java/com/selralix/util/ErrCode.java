/*
 * Holds the numeric error codes the server returns and turns a code into a string resource id for
 * display. The codes are grouped by area: common, missing and invalid arguments, login, messaging,
 * mail, image upload, amounts, orders and activities. getErrorString and getErrorString2 map codes
 * to R.string ids and fall back to network_unaccessible for any code they don't list. Both also
 * call the application's beforeErrorEditUser when the code is SESSION_EXPIRED. showError chains
 * JsonParser.getCode2, getErrorString2 and a toast, and getMyString turns a returned id into text
 * through the application context. isNetWorkError and isNetWorkErrorNoToast test a code passed as
 * a string against NETWORK_UNACCESSIBLE.
 */
package com.selralix.util;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.selralix.R;
import com.selralix.service.MyApplicaton;
import com.selralix.util.tool.ToastUtli;

import org.json.JSONObject;

public class ErrCode {

	/**
	 * Log tag; only the SESSION_EXPIRED branch of getErrorString logs with it.
	 */
	private static String tag = "ErrCode";

	/*================公共错误码=======================*/

	public static final int OK 									= 0;
	/**
	 * These are compile-time constants so the switch statements below can use them as case labels.
	 * Two constants used as labels in one switch must not share a value, or the class will not
	 * compile.
	 */
	public static final int SERVICE_CURRENTLY_UNAVAILABLE		= 100000;
	public static final int UNKNOW_SQL_ERROR					= 100001;
	public static final int SYSTEM_MAINTENANCE					= 100002;
	public static final int NETWORK_UNACCESSIBLE				= 100003;
	public static final int INTERNAL_ERROR						= 100004;
	public static final int DATA_ALREADY_EXISTS					= 100005;
	public static final int DATA_NOT_FOUND						= 100006;
	public static final int LIMIT_FAN_DATA						= 100007;//最多关注数上限
	public static final int LIMIT_RESITER_DATA					= 100008;
	/**
	 * Declared with the common codes although its value comes after 100008. getErrorString maps it
	 * but getErrorString2 does not.
	 */
	public static final int LIMIT_NICKNAME_DATA							= 100013;//昵称修改次数已达上限

	// #1000XX#
	
	/*================业务错误码=======================*/
	public static final int MISSING_ARGUMENTS					= 101000;
	public static final int MISSING_SESSION						= 101001;
	public static final int MISSING_SIGNATURE					= 101002;
	public static final int MISSING_TIMSTAMP					= 101003;
	public static final int MISSING_VERSION						= 101004;
	public static final int MISSING_USERNAME					= 101005;
	public static final int MISSING_PASSWORD					= 101006;
	public static final int MISSING_EMAIL						= 101007;
	public static final int MISSING_MOBILE						= 101008;
	public static final int MISSING_POSTCODE					= 101009;
	public static final int MISSING_ADDRESS						= 101010;
	public static final int MISSING_COUNTRY						= 101011;
	public static final int MISSING_LANGUAGE					= 101012;
	public static final int MISSING_PROVINCE					= 101013;
	public static final int MISSING_CITY						= 101014;
	public static final int MISSING_ID_TYPE						= 101015;
	public static final int MISSING_ID_NO						= 101016;
	public static final int MISSING_LAST_NAME					= 101017;
	public static final int MISSING_FIRST_NAME					= 101018;
	public static final int MISSING_MIDDLE_NAME					= 101019;
	public static final int MISSING_NICKNAME					= 101024;
	public static final int MISSING_IP							= 101025;
	public static final int MISSING_VCODE						= 101026;
	public static final int MISSING_APPID						= 101127;
	public static final int MISSING_UID							= 101128;
	public static final int MISSING_ACCOUNT_TYPE				= 101129;
	public static final int MISSING_PWD_TYPE				    = 101131;
	public static final int MISSING_SERVICE_TYPE				= 101132;//101132 ServiceType  缺少参数
	/**
	 * Its value, 101316, is out of sequence with its neighbours. getErrorString shows
	 * network_position for it.
	 */
	public static final int MISSING_MASSINGPOSITION				= 101316;//101316 MiddlePoint 缺少参数
	public static final int MISSING_REGDOMAIN				    = 101135;//101135 registerDomain  缺少参数
	public static final int INVALID_ACCOUNT						= 101227;
	public static final int INVALID_SERVICE_TYPE				= 101228;
	public static final int APPID_NOT_FOUND						= 101307;
	public static final int SESSION_EXPIRED						= 101308;
	
	public static final int INVALID_ARGUMENTS					= 102000;
	public static final int INVALID_SESSION						= 102001;
	public static final int INVALID_SIGNATURE					= 102002;
	public static final int INVALID_TIMSTAMP					= 102003;
	public static final int INVALID_VERSION						= 102004;
	public static final int INVALID_USERNAME					= 102005;
	public static final int INVALID_PASSWORD					= 102006;
	public static final int INVALID_EMAIL						= 102007;
	public static final int INVALID_MOBILE						= 102008;
	public static final int INVALID_POSTCODE					= 102009;
	public static final int INVALID_ADDRESS						= 102010;
	public static final int INVALID_COUNTRY						= 102011;
	public static final int INVALID_LANGUAGE					= 102012;
	public static final int INVALID_PROVINCE					= 102013;
	public static final int INVALID_CITY						= 102014;
	public static final int INVALID_ID_TYPE						= 102015;
	public static final int INVALID_ID_NO						= 102016;
	public static final int INVALID_LAST_NAME					= 102017;
	public static final int INVALID_FIRST_NAME					= 102018;
	public static final int INVALID_MIDDLE_NAME					= 102019;
	public static final int INVALID_NICKNAME					= 102024;
	public static final int INVALID_IP							= 102025;
	public static final int INVALID_VCODE						= 102026;
	public static final int TITLE_ALREADY_EXISTS = 102027;

	public static final int INVALID_UID = 102028;//非法uid

/*=======================登录接口*/

	public static final int ACCESS_DENIED						= 103000;		//该域名用户没有权限登录
	public static final int ACCOUNT_NOT_FOUND					= 103002;		//该账号未注册
	public static final int ACCOUNT_NO_ACTIVE					= 103003;		//该账号未激活
	public static final int EMAIL_IN_USE						= 103004;		//email 已被使用
	public static final int MOBILE_IN_USE						= 103005;		//mobile 已被使用
	public static final int VCODE_EXPIRED						= 103006;		//vcode 已过期
	public static final int ACCOUNT_LOCKED						= 103007;		//该账号已被锁
	public static final int PWD_WRONG						    = 103008;		//密码错误
	/**
	 * Listed after 103008 but holds 103001, so the values in the login group are not in
	 * declaration order.
	 */
	public static final int IP_REJECTED							= 103001;
	public static final int ACCOUNT_ALREADY_EXISTS				= 103010;
	public static final int USERNAME_ALREADY_EXISTS				= 103011;
	public static final int DEPT_PURVIEW_NOT_ENOUGH				= 103009;//103009	科目权限不够
	public static final int BANNED_TO_POST = 103014;//	被注销的用户不能发帖

	public static final int INSUFFICIENT_PERMISSIONS				= 104000;
	
	
	public static final int INVALID_CONTENT_TYPE				= 108001;
	
	/*=======================消息发送接口*/
	
	public static final int SMSG_SEND_FAILED					= 110000;
	public static final int SMSG_NO_ROUTE						= 110001;
	public static final int SMSG_DISCONNECT						= 110002;
	public static final int SMSG_INSUFFICIENT_ARGUMENTS			= 110003;
	public static final int SMSG_AUTHENTICATION_FAILED			= 110004;
	public static final int SMSG_INSUFFICIENT_BALANCE			= 110005;
	
	/*=======================邮件接口*/
	public static final int EMAIL_SEND_FAILED					= 202000;
	public static final int EMAIL_NO_ROUTE						= 202001;
	public static final int EMAIL_DISCONNECT					= 202002;
	public static final int EMAIL_INSUFFICIENT_ARGUMENTS		= 202003;
	public static final int EMAIL_AUTHENTICATION_FAILED			= 202004;
	public static final int EMAIL_SERVER_BUSY					= 202005;
	
	/*=======================图片发送错误接口*/
	public static final int IMG_UPLOAD_FAILED					= 203000;
	public static final int IMG_UNSUPPORTED_FILE_TYPES			= 203001;
	public static final int IMG_FILE_SIZE_EXCEEDS_LIMIT			= 203002;
	public static final int IMG_NO_ENOUGH_SPACE					= 203003;
	public static final int IMG_FILE_NOT_EXIST					= 203004;
	public static final int IMG_COMPRESSION_FAILED				= 203005;
	public static final int IMG_SAVE_FAILED						= 203006;
	
	/*=======================金额错误码*/
	public static final int MISSING_TRANS_AMOUNT = 113000;
	public static final int MISSING_TRANS_CODE = 113001;
	public static final int MISSING_TRANS_BATCH_NO = 113002;
	public static final int MISSING_TRANS_SERIAL_NO = 113003;
	public static final int MISSING_TRANS_RELEVANT_NO = 113004;
	public static final int MISSING_TRANS_ACCOUNT = 113005;
	public static final int INVALID_TRANS_ACCOUNT = 113007;
	public static final int INVALID_TRANS_AMOUNT = 113008;
	public static final int INVALID_TRANS_CODE		= 113009;
	public static final int INVALID_TRANS_BATCH_NO		= 113010;
	public static final int INVALID_TRANS_SERIAL_NO		= 113011;
	public static final int INVALID_TRANS_CURRENCY		= 113012;
	/**
	 * Holds 113006, which fills the gap between MISSING_TRANS_ACCOUNT (113005) and
	 * INVALID_TRANS_ACCOUNT (113007).
	 */
	public static final int INVALID_TRANS_RELEVANT_NO		= 113006;

	/*=======================订单错误码*/
	public static final int ORDERS_REPEAT_BILL		= 112001;//订单号重复
	public static final int ORDERS_NOT_FOUND		= 112002;//订单不存在
	public static final int ORDERS_IS_PAY		= 112003;//还未缴费
	public static final int ORDERS_INVALID		= 112004;//订单无效
	public static final int CONPONS_USED	= 112005;//优惠券已被使用
	public static final int COUPONRULE_USING	= 112006;//优惠券不满足使用规则



	/*=======================活动错误码*/
	public static final int EVENT_HAS_BEGUN		= 5003;//活动已经开始
	public static final int EVENT_TO_LIMIT		= 5004;//活动人数已满
	public static final int EVENT_ALREADY_CLOSE		= 5005;//活动已经结束




	/**
	 * Returns a string resource id, not text; pass it to getMyString or a toast. Any code without
	 * a case keeps the initial network_unaccessible id. For example, MISSING_SESSION (101001)
	 * yields network_unaccessible rather than a session message.
	 */
	public static  int getErrorString(int errorCode){
		int str=R.string.network_unaccessible;
		switch (errorCode) {
			case OK:
				str=R.string.ok;
				break;
			case SESSION_EXPIRED:
				Log.i(tag,"// session过期");
				str=R.string.session_expired;
				// Side effect of each SESSION_EXPIRED lookup: the application's
				// beforeErrorEditUser runs before the id is returned. Calling this only to preview
				// a message still triggers it.
				MyApplicaton.getInstance().beforeErrorEditUser();
				break;
			case ACCOUNT_NOT_FOUND:
				str=R.string.account_not_found;
				break;
			case ACCOUNT_ALREADY_EXISTS:
				str=R.string.account_already_exists;
				break;
			case INVALID_ACCOUNT:
				str=R.string.invalid_account;
				break;
			case INVALID_VCODE:
				str=R.string.invalid_vcode;
				break;
			case VCODE_EXPIRED:
				str=R.string.vcode_expired;
				break;
			case IP_REJECTED:
				str=R.string.ip_rejected;
				break;
			case PWD_WRONG:
				str=R.string.pwd_wrong;
				break;
			case ACCOUNT_NO_ACTIVE:
				str=R.string.account_no_active;
				break;
			case ACCESS_DENIED:
				str=R.string.access_denied;
				break;
			case INVALID_UID:
				str=R.string.invalid_uid;
				break;
			case MOBILE_IN_USE:
				str=R.string.mobile_in_use;
				break;
			case USERNAME_ALREADY_EXISTS:
				str=R.string.username_already_exists;
				break;
			case ACCOUNT_LOCKED:
				str=R.string.account_locked;
				break;
			case LIMIT_FAN_DATA:
				str=R.string.limit_fan_data;
				break;
			case MISSING_MASSINGPOSITION:
				str=R.string.network_position;
				break;

			case SMSG_SEND_FAILED:
				str=R.string.smsg_send_failed;
				break;

			case EVENT_HAS_BEGUN:
				str=R.string.startJoinError5003;
				break;
			case EVENT_TO_LIMIT:
				str=R.string.JoinEventError5004;
				break;
			case EVENT_ALREADY_CLOSE:
				str=R.string.JoinEventError5005;
				break;
			case LIMIT_NICKNAME_DATA:
				str=R.string.limit_nickname_data;
				break;
		}
		return str;
	}

	/**
	 * Same mapping as getErrorString, with these differences. ACCOUNT_NOT_FOUND gives
	 * account_not_found_user, and nothing is logged. LIMIT_FAN_DATA, MISSING_MASSINGPOSITION and
	 * LIMIT_NICKNAME_DATA have no case, so here they return network_unaccessible.
	 */
	public static  int getErrorString2(int errorCode){
		int str=R.string.network_unaccessible;
		switch (errorCode) {
			case OK:
				str=R.string.ok;
				break;
			case SESSION_EXPIRED:
				str=R.string.session_expired;
				// As in getErrorString, this runs the application's beforeErrorEditUser, so
				// showError triggers it too.
				MyApplicaton.getInstance().beforeErrorEditUser();
				break;
			case ACCOUNT_NOT_FOUND:
				str=R.string.account_not_found_user;
				break;
			case INVALID_ACCOUNT:
				str=R.string.invalid_account;
				break;
			case INVALID_VCODE:
				str=R.string.invalid_vcode;
				break;
			case VCODE_EXPIRED:
				str=R.string.vcode_expired;
				break;
			case IP_REJECTED:
				str=R.string.ip_rejected;
				break;
			case PWD_WRONG:
				str=R.string.pwd_wrong;
				break;
			case ACCOUNT_NO_ACTIVE:
				str=R.string.account_no_active;
				break;
			case ACCESS_DENIED:
				str=R.string.access_denied;
				break;
			case INVALID_UID:
				str=R.string.invalid_uid;
				break;
			case MOBILE_IN_USE:
				str=R.string.mobile_in_use;
				break;
			case USERNAME_ALREADY_EXISTS:
				str=R.string.username_already_exists;
				break;
			case ACCOUNT_LOCKED:
				str=R.string.account_locked;
				break;
			case ACCOUNT_ALREADY_EXISTS:
				str=R.string.account_already_exists;
				break;

			case SMSG_SEND_FAILED:
				str=R.string.smsg_send_failed;
				break;

			case EVENT_HAS_BEGUN:
				str=R.string.startJoinError5003;
				break;
			case EVENT_TO_LIMIT:
				str=R.string.JoinEventError5004;
				break;
			case EVENT_ALREADY_CLOSE:
				str=R.string.JoinEventError5005;
				break;
		}
		return str;
	}


	/**
	 * Compares the exact decimal text, so "100003" matches but "100003 " or "0100003" do not. On a
	 * match, the toast is posted through a Handler created on the calling thread and shows after
	 * this method has returned true.
	 */
	public static boolean isNetWorkError(String errorCode){
		if(errorCode.equals(String.valueOf(NETWORK_UNACCESSIBLE))) {
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					ToastUtli.getInstance().showToast(R.string.network_unaccessible , Toast.LENGTH_SHORT);
				}
			});
			return true;
		}
		return false;
	}

	/**
	 * Same string test as isNetWorkError without the toast, for callers that report the error
	 * themselves.
	 */
	public static boolean isNetWorkErrorNoToast(String errorCode){
		if(errorCode.equals(String.valueOf(NETWORK_UNACCESSIBLE))) {
			return true;
		}
		return false;
	}

	/**
	 * A null response shows nothing. Otherwise the code read by JsonParser.getCode2 is mapped
	 * through getErrorString2, so an unlisted code still shows a toast with network_unaccessible.
	 */
	public static void showError(JSONObject errorResponse){
		if(errorResponse!=null){
			int code= JsonParser.getCode2(errorResponse);
			ToastUtli.getInstance().showToast(getErrorString2(code), Toast.LENGTH_SHORT);
		}
	}
	/**
	 * Turns a resource id, such as the result of getErrorString, into text using the application
	 * context held by MyApplicaton.
	 */
	public static String getMyString(int str){
		return MyApplicaton.getInstance().getContext().getString(str);
	}

}
