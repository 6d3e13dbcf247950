/*
 * Turns captured camera bytes into an upright bitmap, stamps watermark text and images onto a
 * saved photo, and writes the result as a JPEG under DCIM/Camera. getPicture decodes the data and
 * rotates it by the device angle. For the front lens it also mirrors the result through
 * reverseBitmap, and it passes the bitmap to CameraUtil.zoomBitmap when it is smaller than the
 * CameraView image. watermarkAdd copies a photo file onto a new canvas and maps each on-screen
 * watermark position to photo coordinates using the photo-to-screen width ratio. It then hands the
 * bitmap to saveMyBitmap, which builds the target through creatFile, writes EXIF data and triggers
 * a media scan. The Context given to watermarkAdd must be an Activity, because it is cast to read
 * the display metrics.
 */
package com.selralix.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;

import com.selralix.R;
import com.selralix.model.UserSet;
import com.selralix.model.Watermark;
import com.selralix.model.WatermarkImage;
import com.selralix.model.WatermarkWord;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.Utility;
import com.selralix.view.CameraView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 图片处理工具类
 * 
 */
@SuppressLint("SimpleDateFormat")
public class CameraImageTools {
	
	private String tag="CameraImageTools";
	/**
	 * Stored by the constructor; watermarkAdd and saveMyBitmap use the Context passed to them
	 * rather than this field.
	 */
	private Context context;
	public CameraImageTools(Context context) {
		super();
		this.context=context;
	}

	/**
	 * 计算采样大小
	 * 
	 * @param options
	 * @param minSideLength	最小边长，-1 表示不限制
	 * @param maxNumOfPixels 最大像素数，-1 表示不限制
	 * @return
	 */
	public int computeSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		//计算初始大小 而后进一步优化
		int initialSize = computeInitialSampleSize(options, minSideLength,
				maxNumOfPixels);
		
		
		// Small factors round up to a power of two, e.g. 5 goes 1, 2, 4, 8 and returns 8; factors
		// above 8 round up to a multiple of 8, e.g. 13 gives (13+7)/8*8 = 16.
		int roundedSize;
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;//左移
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}

	/**
	 * 计算采样大小
	 * 
	 * @param options
	 * @param minSideLength	最小边长，-1 表示不限制
	 * @param maxNumOfPixels 最大像素数，-1 表示不限制
	 * @return
	 */
	private int computeInitialSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		//原始大小
		double w = options.outWidth;
		double h = options.outHeight;
		//看照片 转换到需要的像素大小需要缩放多少倍
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
				.sqrt(w * h / maxNumOfPixels));
		//看原始大小与最小可以处理的大小相比占最小值的倍数
		int upperBound = (minSideLength == -1) ? 150 : (int) Math.min(
				Math.floor(w / minSideLength), Math.floor(h / minSideLength));
		
		// lowerBound is the smallest factor that keeps w*h/factor² within maxNumOfPixels, e.g.
		// 4000x3000 with a limit of 1,000,000 gives ceil(sqrt(12)) = 4. upperBound is the largest
		// factor that keeps both sides at least minSideLength, or 150 when there is no side limit.
		// When the two conflict, the pixel limit wins.
		if (upperBound < lowerBound) {
			// return the larger one when there is no overlapping zone.
			return lowerBound;
		}
		// With both limits at -1 no downsampling is done; with only a pixel limit lowerBound
		// decides; otherwise the side limit decides.
		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			
			return lowerBound;
		} else {
			
			return upperBound;
		}
	}

	
	/**
	 * Mirrors bmp through a 3x3 matrix that negates x (flag 0) or y (flag 1). Any other flag
	 * returns null. The input bitmap is not recycled here.
	 */
	public Bitmap  reverseBitmap(Bitmap bmp,int flag) {
		Bitmap result=null;
		  float[] floats = null;
		  switch (flag) {
		    case 0:// 水平翻转
		      floats = new float[] { -1, 0, 0, 0, 1, 0, 0, 0, 1 };
		      break;
		    case 1:// 垂直翻转
		      floats = new float[] { 1, 0, 0, 0, -1, 0, 0, 0, 1 };
		      break;
		    default:
		      break;
		    }
		  if (floats != null) {
		      Matrix matrix = new Matrix();
		      matrix.setValues(floats);
		      result = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(),
		              matrix, true);
		  }
		 return result;
	}
	/*
	 * 由拍照数据生成图片，并按镜头和角度旋转
	 */
	public Bitmap getPicture(byte[] data, CameraView cameraView,int angle) {
		
		Log.i(tag, "data.length:"+data.length/1024f);
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// Purgeable and input-shareable decoding lets the decoded pixels be reclaimed and reuse
		// the input array on platform versions that honour these flags.
		opt.inPurgeable = true;
		
		opt.inInputShareable = true;
		
		Bitmap bMap = BitmapFactory.decodeByteArray(data, 0, data.length, opt);
		
		//此matrix用来给生成的bitmap来旋转
		Matrix matrix = new Matrix();
		
		matrix.reset();
		//先来做旋转
		
		Bitmap bMapRotate;
		Log.i(tag, "angle:"+angle);
		//后置镜头时
		if(cameraView.getNowCamera()==Camera.CameraInfo.CAMERA_FACING_BACK){
			if(angle == 0)  
	        {  
	            matrix.postRotate(90);  
	            bMapRotate = Bitmap.createBitmap(bMap, 0, 0, bMap.getWidth(), bMap  
	                    .getHeight(), matrix, true);  
	            bMap.recycle();  
	            bMap = bMapRotate;
	        }  
	        else if(angle == 270)  
	        {  
	           
	        }  
	        else if(angle == 90)  
	        {  
	            matrix.postRotate(180); 
	            bMapRotate = Bitmap.createBitmap(bMap, 0, 0, bMap.getWidth(), bMap  
	                    .getHeight(), matrix, true);  
	            bMap.recycle();  
	            bMap = bMapRotate;
	        }  
	        else if(angle == 180)  
	        {  
	        	matrix.postRotate(270); 
	            bMapRotate = Bitmap.createBitmap(bMap, 0, 0, bMap.getWidth(), bMap  
	                    .getHeight(), matrix, true);  
	            bMap.recycle();  
	            bMap = bMapRotate;
	        }  
		}else{//前置镜头时
			// Front lens uses the negated rotations and then mirrors the rotated copy horizontally
			// via reverseBitmap, which undoes the mirror-image look of the front sensor.
			if(angle == 0)  
	        {  
	            matrix.postRotate(-90);  
	            bMapRotate = Bitmap.createBitmap(bMap, 0, 0, bMap.getWidth(), bMap  
	                    .getHeight(), matrix, true);  
	            bMap.recycle();  
	            bMap = reverseBitmap(bMapRotate,0);
	        }  
	        else if(angle == 270)  
	        {  
	           
	        }  
	        else if(angle == 90)  
	        {  
	            matrix.postRotate(-180); 
	            bMapRotate = Bitmap.createBitmap(bMap, 0, 0, bMap.getWidth(), bMap  
	                    .getHeight(), matrix, true);  
	            bMap.recycle();  
	            bMap = reverseBitmap(bMapRotate,0);
	        }  
	        else if(angle == 180)  
	        {  
	        	matrix.postRotate(-270); 
	            bMapRotate = Bitmap.createBitmap(bMap, 0, 0, bMap.getWidth(), bMap  
	                    .getHeight(), matrix, true);  
	            bMap.recycle();  
	            bMap = reverseBitmap(bMapRotate,0);
	        }  
		}
		// Only angles 0 and 180 get the size check. If either side is below the CameraView image
		// size, the bitmap is replaced by CameraUtil.zoomBitmap's result for the view's width and
		// height.
		if(angle == 0 || angle == 180){
			//比较生成的photo的尺寸和cameraView的尺寸，如果photo的尺寸小于cameraView的尺寸，则需要放大
			if (bMap.getHeight() < cameraView.getImageH()
					|| bMap.getWidth() < cameraView.getImageW()) {
				Log.i(tag, "bMapH:"+bMap.getHeight()+"bMapW:"+bMap.getWidth());
				Log.i(tag, "cameraViewH:"+cameraView.getImageH()+"cameraViewW:"+cameraView.getImageW());
				bMap = CameraUtil.zoomBitmap(bMap, cameraView
						.getImageW(), cameraView.getImageH());
			}
		}
		Log.i(tag, "bMapH:"+bMap.getHeight()+"bMapW:"+bMap.getWidth());
		Log.i(tag, "cameraViewH:"+cameraView.getImageH()+"cameraViewW:"+cameraView.getImageW());
		
		return bMap;
		
	}

	/**
	 * Creates the directory chain if it is missing and returns a File for Name inside it without
	 * creating the file itself. Returns null only when mkdirs fails.
	 */
	public 	File creatFile(String Path,String Name) {
		File mediaStorageDir = new File(Path);
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				return null;
			}
		}
		File mediaFile = new File(Path, Name );
		return mediaFile;
	}
	
	
	
	public String watermarkAdd(String path ,Watermark mark,final Context context,int barh,int markSize){
		// barh grows by 40dp before it is used to shift every bottom-anchored y position below.
		barh=barh+DensityUtils.dip2px(context, 40);
		
		DisplayMetrics metric = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metric);
		int screenW = metric.widthPixels;
		int screenh = metric.heightPixels;
		Log.i(tag, "path:"+path);
		
		// An empty path returns null before any decoding takes place.
		if (path.length() == 0) {
			Log.i(tag, "图片路径为空");
			return null;
		} 

			BitmapFactory.Options options = new BitmapFactory.Options(); 
	        options.inTempStorage = new byte[16*1024]; 
	        options.inSampleSize = 2;
			Bitmap sourceBitmap = BitmapFactory.decodeFile(path, null); 
			
			
 			int w = sourceBitmap.getWidth();
			int h = sourceBitmap.getHeight();
			
			// rate, computed next, is the photo width over the screen width, e.g. a 2160-wide
			// photo on a 1080 screen gives 2.0. It scales the text heights, the y values used for
			// branch choice, the image sizes and the drawX/drawY offsets.
			Log.i(tag, "screenW:"+screenW+"  screenh:"+screenh+"  w:"+w+" h:"+h+"  barh:"+barh);
			
			//图片宽度与屏幕宽度的比例
			double rate=sourceBitmap.getWidth()*1.0/screenW*1.0 ;
			Log.i(tag, "aaarate"+rate);
			//创建一个新的bitmap
			Bitmap newBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Log.i(tag, "newBitmap W:"+newBitmap.getWidth()+" H:"+newBitmap.getHeight());
			Canvas canvas = new Canvas(newBitmap);
			// Drawing the decoded photo at 0,0 onto a same-sized ARGB_8888 bitmap yields a mutable
			// copy that the watermark can be painted on.
			canvas.drawBitmap(sourceBitmap, 0, 0, null);
			//计算水印
			
			Paint makeTextPaint = CameraPaintUtils.getInstance()
					.makeTextPaint(context.getResources().getColor(R.color.white), AddWaterMarkUtil.textSize);//ffffff
			List<WatermarkWord> wmTextList = mark.getWmTextList();
			int m=0;
			for (WatermarkWord text : wmTextList) {
				
				makeTextPaint.setTypeface(Typeface.DEFAULT);
				//缩放比例
				Paint pp=PaintUtils.getInstance()
						.makeTextPaint(Color.RED, text.getSize());
				Rect rect2 = UtilityImage.getRect(pp, text.getContent());
				// paintHSize picks the font size whose glyph bounds are as tall as the word's
				// on-screen height at its own size times rate, so the text keeps its proportion to
				// the photo.
				float paintHSize = PaintUtils.getInstance().paintHSize((float) (rect2.height()*rate)  , text.getContent());
				
				makeTextPaint.setTextSize(paintHSize);
				// When markSize is 0, the second-to-last word is drawn bold and sized from
				// AddWaterMarkUtil.textSize plus bold instead of its own size.
				if(markSize==0&&m==wmTextList.size()-2){
					makeTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
					Paint pp2=PaintUtils.getInstance()
							.makeTextPaint(Color.RED, AddWaterMarkUtil.textSize+AddWaterMarkUtil.bold);
					Rect rect3 = UtilityImage.getRect(pp2, text.getContent());
					paintHSize = PaintUtils.getInstance().paintHSize((float) (rect3.height()*rate)  , text.getContent());
					makeTextPaint.setTextSize(paintHSize);
				}
				Rect rect = UtilityImage.getRect(makeTextPaint, text.getContent());
				int x = text.getX() ;
				int y = (int) (text.getY()*rate);
				Log.i(tag, "文字X："+x+"  y:"+y);
				
				// Text crossing the screen centre keeps its screen x shifted by half the width
				// difference, e.g. w 2160 on a 1080 screen adds 540. Text starting right of centre
				// keeps its distance from the right edge. Otherwise x becomes x*rate, since
				// x-x*(1-rate) equals x*rate.
				if (x<screenW/2.0f && rect.width()+x > screenW/2.0f) {
					//文字跨过屏幕中线时 按居中处理
					x = (int) (x+(w-screenW)/2.0f);
					Log.i(tag, "中间");
				}else if (text.getX() > screenW/2 ) {
					x = w-(screenW-text.getX());
					Log.i(tag, "最右:"+x);
				}else {
					//图片缩放后 x也会缩放 所以给他乘以个系数 弥补不然
					x=(int) (x-x*(1-rate));
					Log.i(tag, "文字2X："+x);
				}
				// Both branches compute the same y, keeping the distance of getY()+barh from the
				// screen bottom as the distance from the photo bottom. For example, h 2880,
				// screenh 1920, getY 1500 and barh 200 give 2880-(1920-1700) = 2660. A positive
				// drawY then adds drawY*(1-rate).
				if (y>screenh*0.3f) {
					//生成的照片y座标要减去截去部分的高度
					 y = h-(screenh-(text.getY()+barh));
					Log.i(tag, "最下"+y);
					if (text.getDrawY()>0) {
						//改变位置
						y = (int) (y+text.getDrawY()*(1-rate));
						Log.i(tag, "最下1:"+y);
					}
				}else {
					
					y = h-(screenh-(text.getY()+barh));
					Log.i(tag, "最下"+y);
					if (text.getDrawY()>0) {
						//改变位置
						y = (int) (y+text.getDrawY()*(1-rate));
						Log.i(tag, "最下1:"+y);
					}
				}
				// Vertical words ignore the x and y computed above and are positioned by
				// drawVerticalStr from their raw screen values.
				if (text.isVertical()) {//是否纵向
					drawVerticalStr(text, makeTextPaint, canvas, w,screenW,rate);
				}else {
					
					canvas.drawText(text.getContent(), x, y, makeTextPaint);
				}
				Log.i(tag, "TEXT:"+text.getContent()+" X:"+x+" Y:"+y);
				m++;
			}
			//计入水印图片
			List<WatermarkImage> wmImgList = mark.getWmImgList();
			for (WatermarkImage img : wmImgList) {
				Bitmap bitmap;
				// A positive image ID loads a resource scaled by the image's own ratio; otherwise
				// the stored portrait bitmap is used. Either one is then scaled by rate.
				if(img.getImageID()>0){
					bitmap =UtilityImage.getRatioBitmap(img.getImageID(), img.getRatio(), context);
				}else{
					bitmap =img.getPortrait();
				}
				
				
				bitmap = UtilityImage.getRatioBitmap(bitmap, (float)rate, context);
				int x = (int) (img.getX()*rate);
				// x follows the same centre and right-edge rules as text; a left-side image keeps
				// img.getX()*rate.
				if (  x<screenW/2 && bitmap.getWidth()+x > screenW/2 ) {
					x = (int) (x+(w-screenW)/2.0f);
				}else if ( img.getX() > screenW/2 ) {
					x = w-(screenW-img.getX());
				}
				int y = img.getY() ;
				Log.i(tag, "图片最下y："+y);
				// The test uses the raw screen y. Images in the top 30% of the screen keep that y
				// unchanged, while lower ones are measured from the bottom as for text. drawY
				// shifts them only when the photo is narrower than the screen.
				if (y>screenh*0.3f) {
					y = h-(screenh-(img.getY()+barh));
					
					Log.i(tag, "图片最下0："+y);
					if (img.getDrawY()>0&&rate<1.0) {//照片小于屏幕的情况
						//改变位置
						y = (int) (y+img.getDrawY()*(1-rate));
						Log.i(tag, "最下1:"+y);
					}
					Log.i(tag, "图片最下："+y);
					
				}
				canvas.drawBitmap(bitmap, x, y, makeTextPaint);
			}
			
			canvas.save(Canvas.ALL_SAVE_FLAG);// 保存画布
			canvas.restore();
		
			File file =  new File(path);
			String savedPath = saveMyBitmap(newBitmap, context);
			// Once the watermarked copy is saved under a new name, the source file is deleted and
			// rescanned so the gallery drops it.
			if(savedPath!=null&&file!=null&&file.exists()){
				//删除原图
				file.delete();
				Log.i(tag, "删除文件");
				SystemTool.scanPhotos(path, context);
			} 
			
			// Holds the new file's path, or null if saving failed, in which case the source file
			// is left in place.
			return savedPath;
	}
	
	/**
	 * Draws the word one character per row, stepping down by the bounds height of a fixed
	 * reference character plus 2px. x keeps the word's distance from the right edge of the photo
	 * (oldW), shifted by drawX*(1-ratio) when drawX is positive. y starts at the raw screen y and
	 * moves up by drawY*ratio when drawY is positive.
	 */
	private void drawVerticalStr(WatermarkWord text, Paint paint,
			Canvas canvas, int oldW,int screenW,double ratio) {
		
		int y = text.getY() ;
		//改变位置
		if (text.getDrawY()>0) {
			y = (int) (y-text.getDrawY()*(ratio));
		}
		Rect rect = UtilityImage.getRect(paint, "都");
		int m = 0;
		while (m < text.getContent().length()) {
			int h = y + m * ( rect.height()+2);
			int x=oldW -(screenW - text.getX());
			if (text.getDrawX() > 0) {
				//改变位置
				x = (int) ((x + text.getDrawX()*(1-ratio)));
			}
			
			char c = text.getContent().charAt(m);
			Log.i(tag, "c:"+c+" x:"+x);
			canvas.drawText(c + "", x, h, paint);
			m++;
		}
	}
	// 保存图片到SD卡上
	public  String saveMyBitmap(Bitmap bmp,Context context) {
		
		
		Log.i(tag, "bmpW:"+bmp.getWidth()+"bmpH:"+bmp.getHeight());
		// Target is DCIM/Camera on external storage, named with the current epoch milliseconds and
		// a .jpg extension.
		File mediaFile=creatFile(Environment.getExternalStorageDirectory() + "/DCIM/Camera", System.currentTimeMillis() + ".jpg");
		if (mediaFile == null) {
			Log.i(tag, "生成图片错误");
			return null;
		}
		String cameraPath=mediaFile.getPath();
		Log.i(tag, "newcameraPath："+cameraPath);
		
		File file = new File(cameraPath);

		try {
			// Encodes JPEG at quality 100; close runs in finally even when compress or flush
			// throws, and an IOException from either returns null.
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));  
			try {
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos); //100 最高质量  
				bos.flush();  
			} finally {
				bos.close();
			}
			
			
			 Date date = new Date();//创建个日期实例  
	         SimpleDateFormat dateformat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");//格式化  
	        
			// EXIF is written only after the stream is closed, using the stored latitude and
			// longitude and the current time in the EXIF date form. The media scanner is notified
			// after that.
			UserSet userSet= Utility.getMyset();
			double latitude=  userSet.getLatitude(); 
	        double longitude=  userSet.getLongitude();  
			
	        //完整的exif信息
			CameraUtil.setPictureExif(file, latitude, longitude, dateformat .format(date ));

			Log.i(tag, "------------------------------------>执行了!!!!!!!!!!!!!!!");
			SystemTool.scanPhotos(cameraPath, context);
		} catch (FileNotFoundException e) {
			Log.i(tag, "生成图片错误");
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			Log.i(tag, "生成图片错误");
			e.printStackTrace();
			return null;
		}
		// The path is returned only when writing succeeded. On errors null is returned.
		return cameraPath;
	}

	/** Lets the gallery index a saved picture. */
	public static void scanPhotos(String path, Context context) {
		SystemTool.scanPhotos(path, context);
	}
}
