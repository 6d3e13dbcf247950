/*
 * Static bitmap and file helpers: clipping a bitmap to rounded corners or a centered circle,
 * sampled decoding of resources, saving JPEGs under the external DCIM/Camera folder, copying a
 * file into a directory, and size-capped JPEG compression. buildWidthAndHight and getVideoWHLChat
 * derive display sizes from a path: they pull a short alphanumeric token out of it, pass it
 * through NumberConvert._any_to_10 and _10_to_any, split the result on "a" into width and height,
 * and scale these to a dp-based size. creatFile prepares the target directory for saveMyBitmap and
 * copyFile. Resource decoding and video sizing read Global.CONTEXT, so it must be set before those
 * calls.
 */
package com.selralix.util.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;
import android.util.Log;

import com.selralix.library.algorithm.NumberConvert;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.lorvedex.base.DensityUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UtilityImage {
	private static final String tag = "UtilityImage";
	/**
	 * Fills rect with the bounds of the whole string as paint would draw it, measured from the
	 * baseline origin.
	 */
	public static Rect getRect(Paint paint, String key) {
		Rect rect = new Rect();
		paint.getTextBounds(key, 0, key.length(), rect);
		return rect;
	}

	public static Bitmap decodeBitmapFromResource(int picId, int desiredWidth) {

		final Resources res = Global.CONTEXT.getResources();

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// This first decode only fills outWidth and outHeight without allocating pixels, so the
		// sample size can be chosen before the real decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, picId, options);

		// Calculate inSampleSize
		final int width = options.outWidth;
		// The sample size is the width ratio rounded, e.g. 1000 px with desiredWidth 300 gives
		// round(3.33) = 3; widths at or below desiredWidth decode at full size, and height is not
		// considered.
		options.inSampleSize = width > desiredWidth ? Math.round((float) width / (float) desiredWidth) : 1;

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, picId, options);
	}

	/**
	 * 四个角全加圆角
	 */
	public static Bitmap GetRoundedCornerBitmap(Bitmap bitmap, float rx) {
		try {
			// Paints an opaque black rounded rectangle as a mask; SRC_IN then keeps source pixels
			// only inside it, so corners outside radius rx become transparent, which is why the
			// output is ARGB_8888.
			Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);
			final int color = 0xff000000;
			final Paint paint = new Paint();
			final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			final RectF rectF = new RectF(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
			final float roundPx = rx;

			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(color);

			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, rect, rect, paint);
			return output;
		} catch (Exception e) {
			// On any exception the input bitmap comes back unrounded, so callers may receive their
			// own object.
			return bitmap;
		}
	}

	/**
	 * 把图片变成圆形
	 * 
	 * @param bitmap
	 *            需要修改的图片
	 * @return 圆形图片
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float roundPx;
		float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
		// Crops to a square of the shorter side: a portrait or square image keeps its top rows, a
		// landscape one is trimmed equally left and right. For 300x200, clip is 50, the source is
		// columns 50 to 250, and the output is 200x200 with radius 100.
		if (width <= height) {
			roundPx = width / 2;
			top = 0;
			bottom = width;
			left = 0;
			right = width;
			height = width;
			dst_left = 0;
			dst_top = 0;
			dst_right = width;
			dst_bottom = width;
		} else {
			roundPx = height / 2;
			float clip = (width - height) / 2;
			left = clip;
			right = width - clip;
			top = 0;
			bottom = height;
			width = height;
			dst_left = 0;
			dst_top = 0;
			dst_right = height;
			dst_bottom = height;
		}
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
		final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		// The circle is the mask; SRC_IN then draws the cropped square only inside it, leaving the
		// corners transparent.
		canvas.drawCircle(roundPx, roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);
		return output;
	}

	/**
	 * Makes the directory, with any missing parents, and returns a File for fileName inside it
	 * without creating the file; null is returned only when the directory is absent and mkdirs
	 * fails.
	 */
	public static File creatFile(String filePath, String fileName) {
		File file = new File(filePath);
		if (!file.exists()) {
			if (!file.mkdirs()) {
				file = null;
				return file;
			}
		}
		file = new File(filePath, fileName);
		return file;
	}

	public static String saveMyBitmap( Bitmap mBitmap) {
		String filePath = "";
		// The file is named by the current time in milliseconds and written as a quality-100 JPEG.
		File file = creatFile(Environment.getExternalStorageDirectory() + "/DCIM/Camera", System.currentTimeMillis() + ".jpg");
		// The bitmap is recycled whenever the file object exists, even after a write error, so
		// callers must not reuse it; the result is empty only when the directory cannot be made,
		// and is the path even if writing failed.
		if(null!= file){
			filePath = file.getPath();
			File f = new File(filePath);
			try {
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
				mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				bos.flush();
				bos.close();
			} catch (IOException e) {
				e.printStackTrace();
				return filePath;
			}finally{
				mBitmap.recycle();
			}
		}
		return filePath;
	}

	/**
	 * 复制单个文件
	 *
	 * @param oldPath 准备复制的文件源
	 * @param newPath 拷贝到的目标目录
	 */
	public static void copyFile(String oldPath, String newPath) {
		try {
			int bytesum = 0;
			int byteread = 0;
			File file1 = new File(oldPath);
			// The target directory is made before the source is checked, so it exists even when
			// nothing is copied.
			File file2 = creatFile(newPath,file1.getName());
			if (file1.exists()) { // 文件存在时
				// Copies in 1444-byte chunks, printing the running byte total after each; a
				// missing source does nothing, and any exception is only logged.
				InputStream inStream = new FileInputStream(oldPath); // 读入原文件
				FileOutputStream fs = new FileOutputStream(file2.getPath());
				byte[] buffer = new byte[1444];
				while ((byteread = inStream.read(buffer)) != -1) {
					bytesum += byteread; // 字节数 文件大小
					System.out.println(bytesum);
					fs.write(buffer, 0, byteread);
				}
				inStream.close();
				fs.close();
				Loger.i(tag,"复制单个文件成功");
			}
		} catch (Exception e) {
			Loger.i(tag,"复制单个文件操作出错");
			e.printStackTrace();

		}

	}

	public static ByteArrayOutputStream compress(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Starts at quality 80, then while the output is 100 KB or more in whole kilobytes
		// re-encodes at 96, 93 and so on down to 0; once the next quality would drop below 0 the
		// last output is kept even if still too large.
		image.compress(Bitmap.CompressFormat.JPEG, 80, baos);
		int options = 99;
		while (baos.toByteArray().length / 1024 > 100) {
			options -= 3;
			if (options < 0) {
				break;
			}
			baos.reset();
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}

		return baos;
	}
	/**
	 * 根据api缩放图片大小
	 * @param path
	 * @return 0：width 1：hight
	 */
	public static int[] buildWidthAndHight(Context context,String path){
		// Same as the three-argument form with FilletCircle false, so the size is fitted to the
		// 214 dp limit.
		return  buildWidthAndHight(context,path,false);
	}

	/**
	 * 根据api缩放图片大小
	 * @param path
	 * @param FilletCircle 是否是头像圆角
	 * @return 0：width 1：hight
	 */
	public static int[] buildWidthAndHight(Context context,String path,boolean FilletCircle){
		// Needs a hyphen, 2 to 5 ASCII letters or digits, a dot and at least one more character;
		// the greedy prefix makes find() take the last such token, e.g. "a-b-x7K.jpg" yields
		// "x7K".
		Pattern pattern = Pattern.compile(".+-([0-9A-Za-z]{2,5})\\..+");
		String s =path;
		int[] x = new int[2];
		Log.i(tag,"原图地址为："+s);
		Matcher matcher = pattern.matcher(path);

		if (matcher.find()){
			String match1 = matcher.group(1);
			Log.i(tag,"截取后的为："+match1);
			String anyType = NumberConvert._any_to_10(match1, 62);
			String finalType = NumberConvert._10_to_any(anyType, 11);
			// Defaults are 360 wide and 480 high; they stay when the split does not give exactly
			// two parts or a part is empty or not an integer, and since the parse error is
			// swallowed, a width read before a bad height is kept.
			int hight=480;
			if (!StringUtils.isStringNull(finalType) && finalType.contains("a")){
				String[] wh = finalType.split("a");
				int width=360;
				if(wh.length == 2){
					try {
						if (!StringUtils.isStringNull(wh[0]))
							width= Integer.parseInt(wh[0]);
						if (!StringUtils.isStringNull(wh[1]))
							hight = Integer.parseInt(wh[1]);
					}catch (Exception e){
					}
				}
				Log.i(tag,"原大小--width:"+width+"hight:"+hight);

				if (FilletCircle){
					// The avatar case scales so the width equals 140 dp in pixels and height
					// follows by the same ratio, enlarging or shrinking; with a 400 px limit,
					// 200x300 becomes 400x600.
					int max = DensityUtils.dip2px(context, 140.0f);
					//头像
					float ratioH = max * 1.0f / (width * 1.0f);
					x[0] = (int) (width * ratioH);
					x[1] = (int) (hight * ratioH);
					Log.i(tag,ratioH + " 返回大小--width:"+x[0]+" hight:"+x[1]+" maxlengh:"+max);
					return x;
				}
				// Otherwise the longer side is capped at 214 dp in pixels and the other side
				// scaled by the same ratio and rounded; sizes already within the cap are kept.
				// With a 600 px cap, 1000x500 gives ratio 1.667 and 600x300; equal sides take the
				// height branch.
				int maxlengh = DensityUtils.dip2px(context, 214.0f);
				if (width>hight) {
					float ratio = width * 1.0f / maxlengh;
					if (ratio>=1.0f){//宽大于高
						hight = Math.round(hight/ratio);
						width = maxlengh;
					}
				} else {
					float ratio = hight * 1.0f / maxlengh;
					if (ratio >= 1.0f) {
						width = Math.round(width/ratio);
						hight = maxlengh;
					}
				}
				x[0] = width;
				x[1] = hight;
				Log.i(tag,"更改后大小--width:"+x[0]+"hight:"+x[1]);
			} else {
				// A converted token that is empty or has no "a" falls back to 480x320.
				x[0] = 480;
				x[1] = 320;
			}
			return x;
		}

		// A path with no token gets a fixed landscape 428x241 if it contains "-w", otherwise
		// portrait 241x428.
		if(s.contains("-w")){
			return new int[]{428, 241};
		}else {
			return new int[]{241, 428};
		}
	}
	/**
	 * 视频宽高
	 * @param path
	 * return   0:width  1:hight
	 */
	public static int[] getVideoWHLChat(String path){
		// Splits on ".mp" with an optional "4" and rebuilds the path as the first piece plus
		// ".mp4", so "v-ab_3.mp4?x=1" becomes "v-ab_3.mp4"; a path with no such text just gets
		// ".mp4" appended.
		String[] temp = path.split("\\.mp4?");
		if (temp.length>0){
			Loger.i(tag,"temp[0]"+temp[0]);
			path = temp[0] +".mp4";
		}
		// Slots are width, height and a number read from the text after the underscore, defaulting
		// to 480, 360 and 0.
		int[] myaaay = {480,360,0};
		String s = path;
		Log.i(tag,"视频原图地址为："+s);
		// Needs a hyphen, an alphanumeric token, an underscore and any text, ending in ".mp4";
		// group 1 is the token and group 2 the text after the underscore.
		String regexString = "^.*\\-([0-9a-zA-Z]+)_(.*)\\.mp4$";
		Pattern pattern = Pattern.compile(regexString);
		Matcher matcher = pattern.matcher(path);
		if (matcher.find()) {
			Loger.i(tag,"Found value0: " + matcher.group(0));
			Loger.i(tag,"Found value1: " + matcher.group(1));
			String match1 = matcher.group(1);
			String anyType = NumberConvert._any_to_10(match1, 62);
			String finalType = NumberConvert._10_to_any(anyType, 11);
			Loger.i(tag,"转换后: " +finalType );
			// With an "a" in the converted token, width and height are scaled so width equals 140
			// dp in pixels and slot 2 stays 0; otherwise width and height keep 480x360 and slot 2
			// is the group-2 text read by StringUtils.toInt.
			if (!StringUtils.isStringNull(finalType) && finalType.contains("a")){
				String[] wh = finalType.split("a");
				myaaay[0] = wh.length > 0 ? StringUtils.toInt(wh[0]) : myaaay[0];//width
				myaaay[1] = wh.length > 1 ? StringUtils.toInt(wh[1]) : myaaay[1];//hight
				int width = myaaay[0];
				int hight = myaaay[1];
				int maxlengh = DensityUtils.dip2px(Global.CONTEXT,140);
				float ratioH = maxlengh * 1.0f / (width * 1.0f);
				myaaay[0] = (int) (width * ratioH);
				myaaay[1] = (int) (hight * ratioH);
				Log.i(tag,ratioH+"本地视频返回大小--width:"+myaaay[0]+" hight:"+myaaay[1]+" maxlengh:"+maxlengh);
			}else {
				Loger.i(tag,"Found value2: " + matcher.group(2));
				myaaay[2] =  StringUtils.toInt(matcher.group(2));
			}
		} else {
			Loger.i(tag,"NO MATCH");
		}
		return myaaay;
	}
}
