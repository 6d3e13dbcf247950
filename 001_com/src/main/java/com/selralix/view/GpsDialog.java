/*
 * Shows a confirmation dialog as soon as it is constructed. It offers to open the merchant's
 * location in any app that handles geo: URIs, and the dialog closes before the launch is
 * attempted.
 */
package com.selralix.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.selralix.R;
import com.selralix.model.Merchants;
import com.selralix.util.tool.StringUtil;

public class GpsDialog {

	MyDialog dialog;
	Context context;
	Merchants merchants;

	public GpsDialog(Context context,Merchants merchants) {

		this.context = context;
		this.merchants=merchants;
		initDialog();

	}

	private void initDialog() {

		dialog = new MyDialog(context, R.style.MyDialog);

		dialog.setContentView(R.layout.report_dialog);

		TextView text = (TextView) dialog.findViewById(R.id.text);
		TextView ok = (TextView) dialog.findViewById(R.id.ok);
		ok.setText(context.getResources().getString(R.string.gps));
		TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
		text.setText(context.getResources().getString(R.string.gps_info));

		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();

				try {
					String address=merchants.getAddress();
					// When the merchant has a name, the search query becomes the name, a tab, and
					// then the address.
					if (!StringUtil.isStringNull(merchants.getName())) {
						address=merchants.getName()+"\t "+address;
					}
					// A geo: URI puts latitude before longitude, so location[1] is used as
					// latitude and location[0] as longitude.
					Uri mUri = Uri.parse("geo:"+merchants.getLocation()[1]+","+merchants.getLocation()[0]+"?q="+Uri.encode(address));
					Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
					mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// Any failure here, such as no app handling geo: URIs, is reported with a short
					// message after the dialog has already closed.
					context.startActivity(mIntent);
				} catch (Exception e) {
					Toast.makeText(context, "No app available to open the map", Toast.LENGTH_SHORT).show();
				}

			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				dialog.dismiss();

			}
		});

		// A transparent window background lets the layout's own shape show; the width is then set
		// to 90% of the screen.
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);

		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();

		params.width = (int) (dm.widthPixels * 0.9);

		dialog.getWindow().setAttributes(params);

		dialog.show();

	}

}
