/*
 * Packs values into an android.os.Message and posts it to a Handler, so work on one thread can
 * hand results to the thread that owns the handler. Every method takes the same steps: obtain a
 * Message from the handler, set what (and arg1 where a status is given), put the values into a new
 * Bundle under fixed keys, attach it with setData, and call sendMessage. A receiver must read the
 * same keys the sender used, and the keys differ per overload.
 */
package com.selralix.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.Serializable;
import java.util.List;

public class SendMessageUtil {
	/**
	 * A null handler makes this a no-op; the string is stored under "jsonStr".
	 */
	public static void sendMessage(String str, Handler myHandler, int msgWhat) {
		if (myHandler == null)
			return;
		Message msg = myHandler.obtainMessage();
		msg = myHandler.obtainMessage();
		msg.what = msgWhat;
		Bundle b = new Bundle();

		b.putString("jsonStr", str);
		msg.setData(b);
		myHandler.sendMessage(msg);
	}

	/**
	 * Stores the strings under "jsonStr" and "jsonStr2".
	 */
	public static void sendMessage2(String str,String str2, Handler myHandler, int msgWhat) {
		if (myHandler == null)
			return;
		Message msg = myHandler.obtainMessage();
		msg = myHandler.obtainMessage();
		msg.what = msgWhat;
		Bundle b = new Bundle();

		b.putString("jsonStr", str);
		b.putString("jsonStr2", str2);
		msg.setData(b);
		myHandler.sendMessage(msg);
	}

	/**
	 * Stores under "jsonStr", "name" and "geohash".
	 */
	public static void sendMessage(String str, String stringName,String geohash, Handler myHandler, int msgWhat) {
		if (myHandler == null)
			return;
		Message msg = myHandler.obtainMessage();
		msg = myHandler.obtainMessage();
		msg.what = msgWhat;
		Bundle b = new Bundle();
		b.putString("jsonStr", str);
		b.putString("name", stringName);
		b.putString("geohash", geohash);
		msg.setData(b);
		myHandler.sendMessage(msg);
	}

	/**
	 * stringName is the Bundle key itself rather than a value, so the receiver must look str up by
	 * that same name.
	 */
	public static void sendMessage(String str, String stringName, Handler myHandler, int msgWhat) {
		if (myHandler == null)
			return;
		Message msg = myHandler.obtainMessage();
		msg = myHandler.obtainMessage();
		msg.what = msgWhat;
		Bundle b = new Bundle();
		b.putString(stringName, str);
		msg.setData(b);
		myHandler.sendMessage(msg);
	}

	/**
	 * This overload has no null check and uses myHandler at once, so the handler must be non-null;
	 * the values go under "num" and "jsonStr".
	 */
	public static void sendMessageDoubleStr(double num, String str,
			Handler myHandler, int msgWhat) {
		Message msg = myHandler.obtainMessage();
		msg = myHandler.obtainMessage();
		msg.what = msgWhat;
		Bundle b = new Bundle();
		b.putDouble("num", num);
		b.putString("jsonStr", str);
		msg.setData(b);
		myHandler.sendMessage(msg);
	}

	/**
	 * Puts num under "num"; the handler must be non-null.
	 */
	public static void sendMessageInt(int num, Handler myHandler, int msgWhat) {
		Message msg = myHandler.obtainMessage();
		msg = myHandler.obtainMessage();
		msg.what = msgWhat;
		Bundle b = new Bundle();
		b.putInt("num", num);
		msg.setData(b);
		myHandler.sendMessage(msg);
	}

	/**
	 * The coordinates go under "lat" and "lng"; the handler must be non-null.
	 */
	public static void sendMessageLoc(double lat, double lng, Handler myHandler,
			int msgWhat) {
		Message msg = myHandler.obtainMessage();
		msg = myHandler.obtainMessage();
		msg.what = msgWhat;
		Bundle b = new Bundle();
		b.putDouble("lat", lat);
		b.putDouble("lng", lng);
		msg.setData(b);
		myHandler.sendMessage(msg);
	}

	/**
	 * Stores under "jsonStr" and "flag"; the handler must be non-null.
	 */
	public static void sendMessage(String str, boolean isLogin,
			Handler myHandler, int msgWhat) {
		Message msg = myHandler.obtainMessage();
		msg = myHandler.obtainMessage();
		msg.what = msgWhat;
		Bundle b = new Bundle();

		b.putString("jsonStr", str);
		b.putBoolean("flag", isLogin);
		msg.setData(b);
		myHandler.sendMessage(msg);
	}

	/**
	 * The list is cast to Serializable, so a List that isn't serializable throws
	 * ClassCastException; it is stored under "object".
	 */
	public static <T> void sendMessage(List<T> object, Handler myHandler,
			int msgWhat) {
		if (myHandler == null)
			return;
		Message msg = myHandler.obtainMessage();
		msg = myHandler.obtainMessage();
		msg.what = msgWhat;
		Bundle b = new Bundle();
		b.putSerializable("object", (Serializable) object);
		msg.setData(b);
		myHandler.sendMessage(msg);
	}

	/**
	 * The object is stored under "jsonStr" even though it need not be a string, and the same
	 * Serializable cast applies.
	 */
	public static void sendMessage(Object object, Handler myHandler, int msgWhat) {
		if (myHandler == null)
			return;
		Message msg = myHandler.obtainMessage();
		msg = myHandler.obtainMessage();
		msg.what = msgWhat;
		Bundle b = new Bundle();
		b.putSerializable("jsonStr", (Serializable) object);
		msg.setData(b);
		myHandler.sendMessage(msg);
	}

	/**
	 * Stores the type under "type" and the object under "object".
	 */
	public static void sendMessage(Object object,String type, Handler myHandler, int msgWhat) {
		if (myHandler == null)
			return;
		Message msg = myHandler.obtainMessage();
		msg = myHandler.obtainMessage();
		msg.what = msgWhat;
		Bundle b = new Bundle();
		b.putString("type",type);
		b.putSerializable("object", (Serializable) object);
		msg.setData(b);
		myHandler.sendMessage(msg);
	}

	/**
	 * msgStatus goes into arg1, which a receiver can read without opening the Bundle.
	 */
	public static void sendMessageInt(int num, Handler myHandler, int msgWhat,
			int msgStatus) {
		Message msg = myHandler.obtainMessage();
		msg = myHandler.obtainMessage();
		msg.what = msgWhat;
		msg.arg1 = msgStatus;
		Bundle b = new Bundle();
		b.putInt("num", num);
		msg.setData(b);
		myHandler.sendMessage(msg);
	}

	/**
	 * Like the type and object overload, plus msgStatus in arg1.
	 */
	public static void sendMessage(Object object,String type, Handler myHandler, int msgWhat,
			int msgStatus) {
		if (myHandler == null)
			return;
		Message msg = myHandler.obtainMessage();
		msg = myHandler.obtainMessage();
		msg.what = msgWhat;
		msg.arg1 = msgStatus;
		Bundle b = new Bundle();
		b.putString("type",type);
		b.putSerializable("object", (Serializable) object);
		msg.setData(b);
		myHandler.sendMessage(msg);
	}


}
