/*
 * Builds badged bitmaps and JPEG bytes from camera images. Two methods enlarge a bitmap's canvas
 * and paint a red oval with a white count in its top-right corner; one of them first rounds the
 * corners through UtilityImage.GetRoundedCornerBitmap. Other methods compress a bitmap to JPEG
 * bytes by lowering quality until the output is small enough, decode bytes or a content Uri back
 * into a bitmap, and read an EXIF orientation angle that rotaingImageView can apply. getInstance
 * hands out one lazily created shared object; the static methods need none.
 */
package com.selralix.util.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;

import com.selralix.R;
import com.selralix.util.PaintUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class CameraBitmapUtils {

    String tag = "CameraBitmapUtils";
    static CameraBitmapUtils instance;

    /**
     * Creates the shared object on the first call and returns that same object afterwards.
     */
    public static CameraBitmapUtils getInstance() {
        if (instance == null)
            instance = new CameraBitmapUtils();
        return instance;
    }

    /**
     * 添加角标
     */
    public Bitmap drawableToBitmap(BitmapDrawable bitmap,int num,Context context){
        // A zero count needs no badge, so the source bitmap itself is returned rather than a new
        // one; negative counts still get a badge showing the minus sign.
        if (num == 0){
            return bitmap.getBitmap();
        }
        Paint textPain = PaintUtils.getInstance().makeTextPaint(Color.RED, context.getResources().getDimension(R.dimen.text_size));
        Paint whitePaint = PaintUtils.getInstance().makeTextPaint(Color.WHITE,  context.getResources().getDimension(R.dimen.text_size2));
        // The canvas is 20% larger each way to leave room for the badge: for a 100x80 source it is
        // 120x96, and the image is drawn at left 0, top 96 - 80 = 16, flush with the bottom-left
        // corner.
        int newW = (int) (bitmap.getBitmap().getWidth() * 1.2f);
        int newH = (int) (bitmap.getBitmap().getHeight() * 1.2f);
        Log.i(tag,"新图W:" +newW +"*"+newH);
        Bitmap news = Bitmap.createBitmap(newW,newH, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(news);
        canvas.drawColor(0);
        Bitmap x = bitmap.getBitmap();
        Rect srcRect = new Rect();
        srcRect .left = 0 ;
        srcRect .top = 0 ;
        srcRect .right = x.getWidth() ;
        srcRect .bottom = x.getHeight() ;

        Rect dstRect = new Rect();
        dstRect .left = 0 ;
        dstRect .top = newH - bitmap.getBitmap().getHeight();
        dstRect .right = bitmap.getBitmap().getWidth();
        dstRect .bottom =newH;

        canvas.drawBitmap(x, srcRect,dstRect, whitePaint);

        // The oval covers the right 45% of the canvas width and the top 40% of its height; on a
        // 120x96 canvas that is the box 66,0 to 120,38.4, which overlaps the image's top-right
        // area.
        RectF mCirclePrecent = new RectF(news.getWidth()*0.55f,0,news.getWidth(),0+news.getHeight()*0.4f);
        canvas.drawOval(mCirclePrecent, textPain);

        float mMoneyOffsetY;
        String moneyTxt = "";
        // Counts above 99 collapse to the fixed text "99+".
        if (num > 99){
            moneyTxt = "99+";
        }else {
            moneyTxt = num+"";
        }
        Rect moneyRect = PaintUtils.getInstance().getRect(whitePaint, moneyTxt);
        // Centers the text in the oval: the baseline is half the leftover height plus the text
        // height, and x adds half the leftover width to the oval's left edge; bounds come from the
        // white paint that draws the text.
        mMoneyOffsetY = (mCirclePrecent.height()-moneyRect.height())/2f+moneyRect.height();
        canvas.drawText(moneyTxt,(mCirclePrecent.width()-moneyRect.width())/2f+news.getWidth()*0.55f,mMoneyOffsetY,whitePaint);

        canvas.save();
        canvas.restore();
        return  news;
    }

    /**
     * Same badge drawing as drawableToBitmap, but the source first gets corners of radius rx, and
     * the canvas grows only 10% in width and not in height, so the image fills the full height
     * with top 0 and the oval sits directly on it.
     */
    public Bitmap drawableToBitmap2(BitmapDrawable bd,int num,Context context,float rx){
        if (num == 0){
            return bd.getBitmap();
        }
        Bitmap bitmap = UtilityImage.GetRoundedCornerBitmap(bd.getBitmap(), rx);
        BitmapDrawable bitmap2 = new BitmapDrawable(context.getResources(), bitmap);

        Paint textPain = PaintUtils.getInstance().makeTextPaint(Color.RED, context.getResources().getDimension(R.dimen.text_size));
        Paint whitePaint = PaintUtils.getInstance().makeTextPaint(Color.WHITE,  context.getResources().getDimension(R.dimen.text_size2));
        int newW = (int) (bitmap2.getBitmap().getWidth() * 1.1f);
        int newH = (int) (bitmap2.getBitmap().getHeight() * 1.0f);
        Log.i(tag,"新图W:" +newW +"*"+newH);
        Bitmap news = Bitmap.createBitmap(newW,newH, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(news);
        canvas.drawColor(0);
        Bitmap x = bitmap2.getBitmap();
        Rect srcRect = new Rect();
        srcRect .left = 0 ;
        srcRect .top = 0 ;
        srcRect .right = x.getWidth() ;
        srcRect .bottom = x.getHeight() ;

        Rect dstRect = new Rect();
        dstRect .left = 0 ;
        dstRect .top = newH - bitmap2.getBitmap().getHeight();
        dstRect .right = bitmap2.getBitmap().getWidth();
        dstRect .bottom =newH;

        canvas.drawBitmap(x, srcRect,dstRect, whitePaint);

        RectF mCirclePrecent = new RectF(news.getWidth()*0.55f,0,news.getWidth(),0+news.getHeight()*0.4f);
        canvas.drawOval(mCirclePrecent, textPain);

        float mMoneyOffsetY;
        String moneyTxt = "";
        if (num > 99){
            moneyTxt = "99+";
        }else {
            moneyTxt = num+"";
        }
        Rect moneyRect = PaintUtils.getInstance().getRect(whitePaint, moneyTxt);
        mMoneyOffsetY = (mCirclePrecent.height()-moneyRect.height())/2f+moneyRect.height();
        canvas.drawText(moneyTxt,(mCirclePrecent.width()-moneyRect.width())/2f+news.getWidth()*0.55f,mMoneyOffsetY,whitePaint);

        canvas.save();
        canvas.restore();
        // The rounded copy has already been drawn into news, so it is recycled here; if
        // GetRoundedCornerBitmap fell back to returning its input, that input is the bitmap
        // recycled.
        bitmap.recycle();


        return  news;
    }

    /**
     * Bitmap转换成Drawable
     */
    public Drawable bitmap2Drawable(Bitmap bitmap){
        Drawable drawable = new BitmapDrawable(bitmap);
        return drawable;
    }

    /**
     * 压缩图片
     */
    public byte[] compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The first encode is at quality 100; each loop pass re-encodes at the current quality and
        // then lowers it by 20, so passes try 100, 80, 60, 40, 20 and 0.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        Log.i(tag,"原图"+baos.toByteArray().length/1024);
        int options = 100;
        // Size is tested in whole kilobytes by integer division, so anything under 121 * 1024
        // bytes passes; after the quality-0 pass options is -20, the loop ends, and that last
        // output is returned even if still larger.
        while ( baos.toByteArray().length / 1024>120 && options >= 0) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 20;
            Log.i(tag,"压缩"+baos.toByteArray().length/1024);
        }
        byte[] byteImage = baos.toByteArray();
        return byteImage;
    }

    /**
     * 转换byte[] 成Bitmap
     */
    public Bitmap Bytes2Bitmap(byte[] byteImage) {
        // An empty array yields null without calling the decoder; decodeByteArray also returns
        // null for bytes it cannot decode.
        if (byteImage.length != 0) {
            return BitmapFactory.decodeByteArray(byteImage, 0, byteImage.length);
        }
        return null;
    }

    /**
     * 让图片旋转对应的角度
     */
    public static Bitmap rotaingImageView(int angle,Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();;
        // createBitmap sizes the result to the rotated bounds, so turning a 100x50 image by 90
        // degrees gives a 50x100 bitmap; the filter flag smooths the resampling.
        matrix.postRotate(angle);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }

    /**
     * 读取图片属性：旋转的角度
     *
     * @param path 图片绝对路径
     * @return degree旋转的角度
     */
    public static int readPictureDegree(String path) {
        int degree  = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations map to an angle; normal, absent, flipped or transposed
            // values leave 0, as does a file that cannot be read.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 从Uri加载图片
     */
    public  Bitmap decodeUriAsBitmap(Context context, Uri uri){
        Bitmap bitmap = null;
        // try-with-resources closes the stream; a missing target returns null early, while other
        // IO errors, including one on close, are logged and the decoded bitmap, which may be null,
        // is still returned.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
