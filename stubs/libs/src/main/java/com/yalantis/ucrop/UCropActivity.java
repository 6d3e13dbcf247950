// Stands in for uCrop's crop screen (com.yalantis.ucrop.UCropActivity): a small working replacement without a
// touch UI. It cuts the middle of the source picture to the requested aspect ratio, scales it down to the maximum
// size, writes it as JPEG to the destination and returns RESULT_OK with the output, or UCrop.RESULT_ERROR.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            Bitmap source;
            try (InputStream in = getContentResolver().openInputStream(input)) {
                source = BitmapFactory.decodeStream(in);
            }
            if (source == null) {
                throw new IOException("cannot decode " + input);
            }
            Bitmap cropped = crop(source, intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0),
                    intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0),
                    intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                cropped.compress(Bitmap.CompressFormat.JPEG,
                        intent.getIntExtra(UCrop.Options.EXTRA_COMPRESSION_QUALITY, 90), out);
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (IOException | RuntimeException e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    /** The largest middle part with the ratio x:y (the whole picture when no ratio is set), no larger than maxW x maxH. */
    static Bitmap crop(Bitmap source, float x, float y, int maxW, int maxH) {
        int w = source.getWidth();
        int h = source.getHeight();
        int cutW = w;
        int cutH = h;
        if (x > 0 && y > 0) {
            if (w * y > h * x) {
                cutW = Math.round(h * x / y);
            } else {
                cutH = Math.round(w * y / x);
            }
        }
        Bitmap cut = Bitmap.createBitmap(source, (w - cutW) / 2, (h - cutH) / 2, cutW, cutH);
        float scale = 1f;
        if (maxW > 0 && cutW > maxW) {
            scale = (float) maxW / cutW;
        }
        if (maxH > 0 && cutH * scale > maxH) {
            scale = (float) maxH / cutH;
        }
        if (scale < 1f) {
            cut = Bitmap.createScaledBitmap(cut, Math.max(1, Math.round(cutW * scale)), Math.max(1, Math.round(cutH * scale)), true);
        }
        return cut;
    }
}
