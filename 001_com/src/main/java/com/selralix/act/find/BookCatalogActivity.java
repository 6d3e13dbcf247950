/*
 * Shows the contents list of one book, whose id and display name arrive as the "bookid" and "str"
 * intent extras. onCreate sets a custom title bar and wires the views, then reads every directory
 * row for that book from the local database, page by page, into directoryList, which backs the
 * list adapter. Tapping an entry that has a parent opens a web page for it, passing the entry and
 * the book name along as extras. The back button closes the screen.
 */
package com.selralix.act.find;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.selralix.OfficalSpecialWebActivity;
import com.selralix.R;
import com.selralix.adapter.BookCatalogAdapter;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.Books.Directory;
import com.selralix.util.CursorUtility;
import com.selralix.util.tool.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class BookCatalogActivity extends Activity implements OnClickListener {
	private final String tag = "BookCatalogActivity";
	private PullToRefreshListView bookcatalog_lv;
	private BookCatalogAdapter bookcatalogAdapter=null;

	private List<Directory> directoryList = new ArrayList<Directory>();
	private String bookId,bookName;
	/**
	 * Page size for each database query. initData stops once a query returns fewer rows than this,
	 * so a book with exactly 30 rows takes three queries, and the last one returns none.
	 */
	int SIZE = 15;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, and the title layout
		// set after it, or the title bar is not replaced.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.bookcatalog_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

		bookId = getIntent().getStringExtra("bookid");
		bookName = getIntent().getStringExtra("str");

		initView();
		initData();

	}

	private void initView() {
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);

		TextView title = (TextView) findViewById(R.id.title);
		title.setText(bookName);

		bookcatalog_lv = (PullToRefreshListView) findViewById(R.id.bookcatalog_lv);
		bookcatalog_lv.setOnItemClickListener(ItemClick);
		// Pull gestures are turned off because the whole catalog is loaded at once, so there is
		// nothing to refresh.
		bookcatalog_lv.setMode(PullToRefreshBase.Mode.DISABLED);

	}

	private void initData() {
		// Each pass asks for at most SIZE rows, starting after the entries already held, until a
		// pass returns fewer than SIZE; the first pass reads rows 0 to 14.
		int before;
		do {
		before = directoryList.size();
		Cursor cursor = TableHandleQuery.getInstance().queryBookDirectory(bookId,SIZE,directoryList.size());
		try {
			directoryList.addAll(CursorUtility.getListDirectory(cursor));
		} finally {
			// Closing in finally releases the cursor even if converting it to entries throws.
			if(cursor!=null)
				cursor.close();
		}
		} while (directoryList.size() - before == SIZE);
		setAdapter();
	}

	private void setAdapter() {
		// Only the first call builds the adapter chain. The animation wrapper is bound to the
		// inner ListView, not to the pull-to-refresh wrapper. A later call only notifies the
		// existing adapter instead of rebuilding it.
		if(bookcatalogAdapter==null){
			bookcatalogAdapter = new BookCatalogAdapter(this, directoryList);
			SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(
					bookcatalogAdapter);

			animationAdapter.setAbsListView(bookcatalog_lv.getListView());

			bookcatalog_lv.setAdapter(animationAdapter);
		}else{
			bookcatalogAdapter.notifyDataSetChanged();
		}
	}


	OnItemClickListener ItemClick = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,int pos, long id) {
			// list positions are offset by one by the pull-to-refresh header
			Directory directory=directoryList.get(pos-1);
			Log.i(tag,"directory:"+directory.toString());
			// Entries with no parent open nothing. For the others, the link uses the entry's href
			// under the site root when it is present, or else a path built from the entry id, so
			// id 42 gives book/showBook/42.
			if(!StringUtil.isStringNull(directory.getParent())){
				Intent it=new Intent(BookCatalogActivity.this,OfficalSpecialWebActivity.class);
				String url="";
				if(!StringUtil.isStringNull(directory.getHref())){
					url= "http://fish.example/" + directory.getHref();
				}else{
					url= "http://fish.example/book/showBook/"+directory.getId();
				}
				Log.i(tag,"url"+url);
				// The entry id and name travel under the uid and username keys, and the book name
				// under str, the same key this screen read it from.
				Bundle mBundle = new Bundle();
				mBundle.putString("url", url);
				mBundle.putString("uid", directory.getId());
				mBundle.putString("username", directory.getName());
				mBundle.putString("str",bookName);
				mBundle.putString("comefrom", "BookCatalogActivity");
				mBundle.putInt("isBook",1);
				it.putExtras(mBundle);
				startActivity(it);
			}
		}
	};

	@Override
	public void onClick(View v) {
		Intent it=new Intent();
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			
			
			default:
				break;
		}
		
	}
	
	
	

}
