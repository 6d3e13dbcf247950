/*
 * Builds and shows a share dialog whose rows come from shareListAdapter, and routes row taps by
 * position through shareListOnItemClick, which closes the dialog for most rows.
 */
package com.selralix.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selralix.R;
import com.selralix.adapter.shareListAdapter;

public class ShareDialog {
	Context context;
	/**
	 * Reassigned on every show call; the item listener dismisses whichever dialog was built most
	 * recently.
	 */
	private MyDialog dialog;
	public MyDialog show(Context context) {

		dialog = new MyDialog(context,R.style.MyDialog);
		dialog.setContentView(R.layout.share_dialog);
		// Clears the window's default background so only the layout's own drawing shows around the
		// list.
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		ListView shareList = (ListView) dialog.findViewById(R.id.share_list);
		shareList.setOnItemClickListener(shareListOnItemClick);
		shareListAdapter adapter = new shareListAdapter(context);
		shareList.setAdapter(adapter);
		dialog.show();

		return dialog;
	}

	private void showShare(boolean silent, String platform, View view) {

	}

	private void showShare(boolean silent, String platform, boolean captureView) {
	}

	AdapterView.OnItemClickListener shareListOnItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			switch (position) {
			case 0:
				dialog.dismiss();
				break;
			case 1:
				dialog.dismiss();
				break;
			// Position 2 leaves the dialog open; positions 0, 1, 3 and 4 close it.
			case 2:
				break;
			case 3:
				dialog.dismiss();
				break;
			case 4:
				dialog.dismiss();
				break;

			default:
				break;
			}

		}

	};
}
