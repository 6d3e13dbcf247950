package com.selralix.abp.other.qr.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Makes QR code images (with a logo in the middle) and reads the QR code in a picture file, with ZXing.
 */
public class QRCode {

    /** A size x size QR code of text with logo (scaled to a fifth of the size) in its middle; null when it cannot be made. */
    public static Bitmap createQRCodeWithLogo(String text, int size, Bitmap logo) {
        Bitmap qr = createQRCode(text, size);
        if (qr == null || logo == null) {
            return qr;
        }
        Canvas canvas = new Canvas(qr);
        int logoSize = size / 5;
        float left = (size - logoSize) / 2f;
        canvas.drawBitmap(logo, null, new RectF(left, left, left + logoSize, left + logoSize), new Paint(Paint.FILTER_BITMAP_FLAG));
        return qr;
    }

    /** Like createQRCodeWithLogo, the logo set on a white rounded pad so it stands out from the modules around it. */
    public static Bitmap createQRCodeWithLogo2(String text, int size, Bitmap logo) {
        Bitmap qr = createQRCode(text, size);
        if (qr == null || logo == null) {
            return qr;
        }
        Canvas canvas = new Canvas(qr);
        int logoSize = size / 5;
        float pad = logoSize / 10f;
        float left = (size - logoSize) / 2f;
        Paint white = new Paint(Paint.ANTI_ALIAS_FLAG);
        white.setColor(Color.WHITE);
        canvas.drawRoundRect(new RectF(left - pad, left - pad, left + logoSize + pad, left + logoSize + pad), pad, pad, white);
        canvas.drawBitmap(logo, null, new RectF(left, left, left + logoSize, left + logoSize), new Paint(Paint.FILTER_BITMAP_FLAG));
        return qr;
    }

    private static Bitmap createQRCode(String text, int size) {
        if (text == null || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // high error correction so the code still reads with the logo over its middle
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The QR code read from the picture at path, or null when there is none (or the file cannot be read). */
    public static Result scanningImage(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // large photos are read at a reduced size, about 800 px on the longer side
        int sampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 800);
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap == null ? null : decode(bitmap);
    }

    static Result decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (Exception e) {
            return null;
        }
    }
}
