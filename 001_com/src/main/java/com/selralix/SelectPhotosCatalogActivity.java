package com.selralix;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.util.DisPlayImageOption;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's photo folders: each row shows a folder's newest photo, its name and how many photos it holds. A tap
 * opens SelectPhotosActivity on that folder's photos, handing on the caller's extras ("intenter", "checknum",
 * "allSelectList", "falg"); this screen then closes, so the picker returns straight to the caller.
 */
public class SelectPhotosCatalogActivity extends Activity implements OnClickListener {

	/** Folder path to its photos, oldest first (SelectPhotosActivity shows them reversed). */
	private final Map<String, ArrayList<String>> folders = new LinkedHashMap<String, ArrayList<String>>();
	private final List<String> folderKeys = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.camera_selectphotos_catalog);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.unify_title);
		findViewById(R.id.back).setOnClickListener(this);
		TextView tv = (TextView) findViewById(R.id.more_texts);
		tv.setText(getResources().getString(R.string.camera_select));
		tv.setVisibility(View.VISIBLE);
		loadFolders();
		ListView list = (ListView) findViewById(R.id.catalogList);
		list.setAdapter(new CatalogAdapter());
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(SelectPhotosCatalogActivity.this, SelectPhotosActivity.class);
				if (getIntent().getExtras() != null) {
					intent.putExtras(getIntent().getExtras());
				}
				intent.putStringArrayListExtra("data", new ArrayList<String>(folders.get(folderKeys.get(position))));
				startActivity(intent);
				finish();
			}
		});
	}

	private void loadFolders() {
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " ASC");
		if (cursor == null) {
			return;
		}
		try {
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (path == null) {
					continue;
				}
				String folder = new File(path).getParent();
				ArrayList<String> photos = folders.get(folder);
				if (photos == null) {
					photos = new ArrayList<String>();
					folders.put(folder, photos);
					folderKeys.add(folder);
				}
				photos.add(path);
			}
		} finally {
			cursor.close();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		}
	}

	private class CatalogAdapter extends BaseAdapter {
		private final ImageLoader imageLoader = ImageLoader.getInstance();
		private final DisplayImageOptions options = DisPlayImageOption.getInstance().initImageLoaderDisplay(0);

		@Override
		public int getCount() {
			return folderKeys.size();
		}

		@Override
		public Object getItem(int position) {
			return folders.get(folderKeys.get(position));
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView != null ? convertView
					: getLayoutInflater().inflate(R.layout.camera_catalog_item, parent, false);
			String folder = folderKeys.get(position);
			List<String> photos = folders.get(folder);
			((TextView) view.findViewById(R.id.name)).setText(new File(folder).getName());
			((TextView) view.findViewById(R.id.tv_count)).setText(String.valueOf(photos.size()));
			imageLoader.displayImage("file://" + photos.get(photos.size() - 1), (ImageView) view.findViewById(R.id.icon),
					options);
			return view;
		}
	}
}
