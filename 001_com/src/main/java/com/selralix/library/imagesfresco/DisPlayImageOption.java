/*
 * Builds resized image URLs and estimates image sizes from file names. The getImageWH overloads
 * reach getImageWHNew2, which appends an x-oss-process=image query with an optional resize segment
 * and a format segment, and puts a fixed CDN host before relative paths. The choice between webp
 * and jpg is made once by getInstance through iswbmp and kept in the static isWebp. The static
 * size helpers read a token between a hyphen and a dot, convert it with NumberConvert, and split
 * it on "a" into width and height, with fixed fallbacks.
 */
package com.selralix.library.imagesfresco;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.selralix.library.algorithm.NumberConvert;
import com.selralix.util.DensityUtils;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DisPlayImageOption {

	static String tag = "DisPlayImageOption";


	/**
	 * Static and reassigned by every getImageWHNew2 call before it is used, so all instances share
	 * the format segment of the latest call.
	 */
	static String ext = ".webp";
	static DisPlayImageOption instance;

	/**
	 * Filled in only by getInstance; until then it is false, and URLs end in /format,jpg.
	 */
	static boolean isWebp;

	public DisPlayImageOption() {

	}


	/**
	 * The first call creates the instance and caches the iswbmp result; later calls return the
	 * same object without checking again.
	 */
	public static DisPlayImageOption getInstance() {
		if (instance == null) {
			instance = new DisPlayImageOption();
			isWebp = iswbmp();

		}
		return instance;

	}

	/**
	 * Trims a non-empty path and asks for fill cropping without PNG output; empty or null input is
	 * passed on untouched.
	 */
	public String getImageWH(String initImgPath, int width, int height) {
		/**
		 * 支持阿里云图片切割
		 */
		return getImageWHNew(TextUtils.isEmpty(initImgPath) ? initImgPath : initImgPath.trim(), width, height, false, false);
	}

	public String getImageWH(String initImgPath, int width, int height, boolean isFit) {
		/**
		 * 支持阿里云图片切割
		 */
		return getImageWHNew(TextUtils.isEmpty(initImgPath) ? initImgPath : initImgPath.trim(), width, height, isFit, false);
	}

	/**
	 * 获取图片切割的长宽的http地址
	 *
	 * @param initImgPath
	 * @param width
	 * @param height
	 * @param isFit true 按比例缩放(m_lfit) false 按尺寸填充裁剪(m_fill)
	 * @param isPng 是否在路径为png时返回png格式 默认webp 4.0~4.3 使用jpg
	 * @return
	 */
	public String getImageWH(String initImgPath, int width, int height, boolean isFit, boolean isPng) {
		/**
		 * 支持阿里云图片切割
		 */
		return getImageWHNew(initImgPath, width, height, isFit, isPng);
	}


	/**
	 * 阿里云图片处理 http://www.aliyun.com/
	 *
	 * @param initImgPath
	 * @param width
	 * @param height
	 * @param isFit
	 * @param isPng
	 * @return
	 */
	public String getImageWHNew(String initImgPath, int width, int height, boolean isFit, boolean isPng) {
		return getImageWHNew2(initImgPath, width, height, isFit, isPng);
	}
	/**
	 * 阿里云图片处理 http://www.aliyun.com/ 新版
	 *
	 * @param initImgPath
	 * @param width
	 * @param height
	 * @param isFit
	 * @param isPng
	 * @return
	 */
	private String getImageWHNew2(String initImgPath, int width, int height, boolean isFit, boolean isPng) {
		String imageUrl = "";
		String image_wh;
		// Paths that StringUtils.isStringNull rejects return an empty string instead of a URL.
		if (StringUtils.isStringNull(initImgPath)) {
			return "";
		}
		// Trimmed again here because the five-argument getImageWH passes the path untrimmed.
		imageUrl = !TextUtils.isEmpty(initImgPath) ? initImgPath.trim() : initImgPath;
		// Any path containing "http" anywhere is kept as a full URL; every other path gets the
		// fixed host prefixed in the else branch.
		if (imageUrl.contains("http")) {

			ext = isWebp ? "/format,webp" : "/format,jpg";

			//阿里云图片处理参数
			if (imageUrl.indexOf("?") > 0) {
				// A "?" found past index 0 means the URL already has a query, so the parameter is
				// joined with "&"; a "?" at index 0 counts as no query.
				imageUrl += "&x-oss-process=image";
			} else {
				imageUrl += "?x-oss-process=image";
			}

			// Both sizes positive gives m_lfit or m_fill with w and h; one positive side adds only
			// that side; neither positive adds no resize. Example: an http URL holding ?v=1, width
			// 200, height 0, webp device gives ?v=1&x-oss-process=image/resize,w_200/format,webp.
			if (width > 0 && height > 0) {
				if (isFit) {
					imageUrl += "/resize,m_lfit,w_" + width + ",h_" + height;
				} else {
					imageUrl += "/resize,m_fill,w_" + width + ",h_" + height;
				}
			} else if (height > 0 && width <= 0) {//h只有高长宽随机
				imageUrl += "/resize,h_" + height;
			} else if (width > 0 && height <= 0) {//w只有宽长宽随机
				imageUrl += "/resize,w_" + width;
			}
			image_wh = imageUrl + ext;
		} else {
			Loger.i(tag, "源imageUrl:" + imageUrl);
			ext = isWebp ? "/format,webp" : "/format,jpg";
			// PNG is chosen only if the caller asks for it, ".png" appears after the first
			// character, and iswbmpPng is false.
			if (isPng && !iswbmpPng() && imageUrl.indexOf(".png") > 0) {
				//支持png图片的 android 版本
				ext = "/format,png";
			}
			imageUrl = "http://p.photocdn.example/" + imageUrl;
			if (imageUrl.indexOf("?") > 0) {
				imageUrl += "&x-oss-process=image";
			} else {
				imageUrl += "?x-oss-process=image";
			}
			if (width > 0 && height > 0) {
				if (isFit) {
					imageUrl += "/resize,m_lfit,w_" + width + ",h_" + height;
				} else {
					imageUrl += "/resize,m_fill,w_" + width + ",h_" + height;
				}
			} else if (height > 0 && width <= 0) {//h只有高长宽随机
				imageUrl += "/resize,h_" + height;
			} else if (width > 0 && height <= 0) {//w只有宽长宽随机
				imageUrl += "/resize,w_" + width;
			}
			image_wh = imageUrl + ext;
		}
		Loger.i(tag, "返回URL:" + image_wh);
		return image_wh;
	}


	private String getOldImageWH(String initImgPath, int width, int height, boolean isFit, boolean isPng) {
		String imageUrl = "";
		if (StringUtils.isStringNull(initImgPath)) {
			return "";
		}
		imageUrl = !TextUtils.isEmpty(initImgPath) ? initImgPath.trim() : initImgPath;
		if (imageUrl.contains("bj.p.photocdn.example")) {
			return getImageWHNew2(imageUrl, width, height, isFit, isPng);
		}
		if (imageUrl.contains(".gif") || imageUrl.contains(".GIF")) {
			//gif 不做切割 直接返回
			return imageUrl;
		}
		if (imageUrl.contains("http://www.fishlog.example/")) {
			imageUrl = imageUrl.replace("http://www.fishlog.example/", "");
		}
		if (imageUrl.contains("http://msg.chatstore.example/")) {
			imageUrl = imageUrl.replace("http://msg.chatstore.example/", "");
		}
		if (imageUrl.contains("http")) {
			ext = isWebp ? ".webp" : ".jpg";
			if (width > 0 && height > 0) {
				if (isFit) {
					imageUrl += "@" + width + "w_" + height + "h_1c_0e";
				} else {
					imageUrl += "@" + width + "w_" + height + "h_1c_1e";
				}
			} else if (height > 0 && width <= 0) {
				imageUrl += "@" + height + "h";
			} else if (width > 0 && height <= 0) {
				imageUrl += "@" + width + "w";
			} else if (width <= 0 && height <= 0) {
				imageUrl += "@";
			}
			imageUrl += ext;
		} else {
			Loger.i(tag, "源imageUrl:" + imageUrl);
			ext = isWebp ? ".webp" : ".jpg";
			if (isPng && !iswbmpPng() && imageUrl.indexOf(".png") > 0) {
				//支持png图片的 android 版本
				ext = ".png";
			}
			if (imageUrl.contains("-") && (imageUrl.contains("img/") && !imageUrl.contains("o/"))) {
				imageUrl = imageUrl.split("-")[0].toString();
			} else if (imageUrl.contains("-") && (imageUrl.contains("group1/"))) {
				//有一些后来的图片的请求路径的返回路径已经变了 现在唯一标示变短了 如group1/儿子儿子或者bobo/儿子儿子 以前是没有这些唯一标示和图片runing的目录的
				imageUrl = imageUrl.split("-")[0].toString() + "." + imageUrl.split("\\.")[1].toString();
			}
			imageUrl = imageUrl.replace("mngimg/", "").replace("img/", "").replace("M00/", "");
			imageUrl = "http://p.photocdn.example/" + imageUrl;
			String image_wh = "";
			if (width > 0 && height > 0) {
				if (isFit) {
					image_wh = imageUrl + "@" + width + "w_" + height + "h_1c_0e";
				} else {
					image_wh = imageUrl + "@" + width + "w_" + height + "h_1c_1e";
				}
			} else if (height > 0 && width <= 0) {
				image_wh = imageUrl + "@" + height + "h";
			} else if (width > 0 && height <= 0) {
				image_wh = imageUrl + "@" + width + "w";
			} else if (width <= 0 && height <= 0) {
				image_wh = imageUrl + "@";
			}
			imageUrl = image_wh + ext;
		}
		Loger.i(tag, "返回URL:" + imageUrl);
		return imageUrl;
	}


	/**
	 * Returns {width, height} with defaults 360 and 480. For "p/ab-Xy3.jpg" the regex captures
	 * "Xy3"; the token goes through _any_to_10 with 62 and _10_to_any with 11.
	 */
	public static int[] getOldImageWH(String picUrl) {
		String pattern = ".+-([0-9A-Za-z]{2,})\\..+";
		Pattern p = Pattern.compile(pattern);
		int width = 360, hight = 480;
		int[] iiii = {width, hight};
		Loger.i(tag, "原图地址为：" + picUrl);
		Matcher matcher = p.matcher(picUrl);
		String newValue = "";
		if (matcher.find()) {
			newValue = matcher.group(1);
			Loger.i(tag, "截取后的为：" + newValue);
			Loger.i(tag, "转换2：" + NumberConvert._any_to_10(newValue, 62));
			String newValueChangge = NumberConvert._10_to_any(NumberConvert._any_to_10(newValue, 62), 11);
			Loger.i(tag, "转换后的为：" + newValueChangge);
			//newValueChangge判断是否为null
			boolean isPunctuation_isStringNull = StringUtils.isStringNull(newValueChangge);
			if (!isPunctuation_isStringNull && newValueChangge.contains("a")) {
				// split drops trailing empty strings, so "12a" gives one part and keeps both
				// defaults, while "a34" gives two parts and falls back to 360 for the empty width.
				String[] newValueChangge_sp = newValueChangge.split("a");
				if (newValueChangge_sp != null && newValueChangge_sp.length == 2) {
					// A parse failure is swallowed; if the width parsed before the height failed,
					// that width is kept with the default height.
					try {
						width = StringUtils.isStringNull(newValueChangge_sp[0]) ? 360 : Integer.parseInt(newValueChangge_sp[0]);
						hight = StringUtils.isStringNull(newValueChangge_sp[1]) ? 480 : Integer.parseInt(newValueChangge_sp[1]);
					} catch (Exception e) {
					}
				}
				Loger.i(tag, "原大小--width:" + width + "hight:" + hight);
			}
		}
		iiii[0] = width;
		iiii[1] = hight;
		return iiii;
	}

	/**
	 * Same decoding as getOldImageWH(String), then caps the longer side at 214dp in pixels. A
	 * token with no "a" gives 480x320; no token at all gives 428x241 if the URL contains "-w",
	 * else 241x428.
	 */
	public static int[] getChatImageWH(Context context, String oldImageUrl) {
		int[] iiii = new int[2];
		String pattern = ".+-([0-9A-Za-z]{2,})\\..+";
		Pattern p = Pattern.compile(pattern);
		Matcher matcher = p.matcher(oldImageUrl);
		String newValue = "";
		int width = 360, hight = 480;
		if (matcher.find()) {
			newValue = matcher.group(1);
			Loger.i(tag, "截取后的为：" + newValue);
			String newValueChangge = NumberConvert._10_to_any(NumberConvert._any_to_10(newValue, 62), 11);
			//newValueChangge判断是否为null
			boolean isPunctuation_isStringNull = StringUtils.isStringNull(newValueChangge);
			if (!isPunctuation_isStringNull && newValueChangge.contains("a")) {
				String[] newValueChangge_sp = newValueChangge.split("a");
				if (newValueChangge_sp != null && newValueChangge_sp.length == 2) {
					try {
						width = StringUtils.isStringNull(newValueChangge_sp[0]) ? 360 : Integer.parseInt(newValueChangge_sp[0]);
						hight = StringUtils.isStringNull(newValueChangge_sp[1]) ? 480 : Integer.parseInt(newValueChangge_sp[1]);
					} catch (Exception e) {
					}
				}
				Loger.i(tag, "原大小--width:" + width + "hight:" + hight);
				// Both sides are divided by one factor so the longer side equals maxSize. Example
				// with maxSize 600: 1200x800 gives vx 2.0, so the result is 600x400. Smaller
				// images stay as they are, and equal sides take the height branch.
				int maxSize = DensityUtils.dip2px(context, 214);//长边超过214dp时按比例缩小
				if (width > hight) {
					float vx = width / (maxSize * 1f);
					if (vx >= 1) {
						hight = Math.round(hight / vx);
						width = maxSize;
					}
				} else {
					float vx = hight / (maxSize * 1f);
					if (vx >= 1) {
						width = Math.round(width / vx);
						hight = maxSize;
					}
				}
				iiii[0] = width;
				iiii[1] = hight;
				return iiii;
			} else {
				iiii[0] = 480;
				iiii[1] = 320;
				return iiii;
			}
		} else {
			if (oldImageUrl.indexOf("-w") != -1) {
				iiii[0] = 428;
				iiii[1] = 241;
			} else {
				iiii[0] = 241;
				iiii[1] = 428;
			}
			return iiii;
		}
	}

	/**
	 * Returns false only when the first two dot parts read 4 and at most 3, as in "4.3". "4.4",
	 * "5.0" and a one-part release such as "10" return true, and any exception is printed and also
	 * yields true.
	 */
	public static boolean iswbmp() {
		String vString = Build.VERSION.RELEASE;
		String[] vArray = vString.split("\\.");
		Loger.i(tag, "vString:" + vString);
		Loger.i(tag, "vArray[0]:" + vArray[0]);
		try {
			if (vArray != null && vArray.length >= 2
					&& StringUtils.toInt(vArray[0]) == 4 && StringUtils.toInt(vArray[1]) <= 3) {
				return false;
				//android 4.0~4.3 不支持webp
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * True when the major is at least 4 and the minor at least 3, as in "4.3" or "5.3". "4.2",
	 * "5.0" and a one-part "10" give false, which is the case where getImageWHNew2 may pick PNG.
	 */
	public static boolean iswbmpPng() {
		String vString = Build.VERSION.RELEASE;
		String[] vArray = vString.split("\\.");
		if (vArray.length >= 2 && StringUtils.toInt(vArray[0]) >= 4 && StringUtils.toInt(vArray[1]) >= 3) {
			return true;
		} else {
			return false;
		}
	}
}
