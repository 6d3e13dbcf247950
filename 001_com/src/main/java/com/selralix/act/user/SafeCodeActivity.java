package com.selralix.act.user;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selralix.R;
import com.selralix.abp.other.qr.util.QrUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * A user's QR code: the user number given as "id", encoded as the app's user code (QrUtil type af, {"userno": id})
 * so that scanning it opens that user.
 */
public class SafeCodeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.safe_code);
		findViewById(R.id.back_setting).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Object id = getIntent().getExtras() == null ? null : getIntent().getExtras().get("id");
		Map<String, Object> obj = new HashMap<String, Object>();
		obj.put("userno", String.valueOf(id));
		int size = (int) (240 * getResources().getDisplayMetrics().density);
		Bitmap bitmap = createQrCode(QrUtil.encodeQrStr(QrUtil.qrType.af.name(), obj), size);
		if (bitmap != null) {
			((ImageView) findViewById(R.id.ivMyCode)).setImageBitmap(bitmap);
		}
	}

	static Bitmap createQrCode(String content, int size) {
		try {
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
			int[] pixels = new int[size * size];
			for (int y = 0; y < size; y++) {
				for (int x = 0; x < size; x++) {
					pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
		} catch (WriterException e) {
			return null;
		}
	}
}
