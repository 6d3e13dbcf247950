/*
 * Shows the books returned by TableHandleQuery.queryBooks() in a list with pulling turned off, or
 * an empty-state label when there are none. onCreate sets a custom title bar, then initView wires
 * the views before initData loads the books and setAdapter binds them through a bottom swing-in
 * animation adapter. Tapping a row opens BookCatalogActivity with that book's id and name.
 * onDestroy drops the adapter, detaches the list and clears the image loader's memory cache.
 */
package com.selralix;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.adapter.CommonBookStandAdapter;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.Books;
import com.selralix.util.CursorUtility;

import java.util.ArrayList;
import java.util.List;

public class CommonBookStandActivity extends Activity implements View.OnClickListener{
	 private final String tag="CommonBookStandActivity";
	 private PullToRefreshListView commonbook_lv;//listview
	 private TextView nocommonbook_tv; 
	 private List<Books.Book> commonbooklist =new ArrayList<Books.Book>();
	 private CommonBookStandAdapter commonbookstandAdapter;
	 private ImageLoader mImageLoader;

 	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, and the custom title layout can
		// only be applied after it, so these three calls must stay in this order.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.commonbookstand_list);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		mImageLoader = ImageLoader.getInstance();
		initView();
		initData();
	}

	 private void initView() {
		ImageView back=(ImageView)this.findViewById(R.id.back);
		back.setOnClickListener(this);
		TextView title=(TextView)this.findViewById(R.id.title);
		title.setText(R.string.commonbookstand_title);
		
		nocommonbook_tv=(TextView)this.findViewById(R.id.nocommonbook_tv);
		commonbook_lv = (PullToRefreshListView)this.findViewById(R.id.commonbook_lv);
		commonbook_lv.setOnItemClickListener(ItemClick);
		// DISABLED turns off the pull gestures, so the widget behaves as a plain list here.
		commonbook_lv.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	 
	 private void initData(){
		Cursor c = TableHandleQuery.getInstance().queryBooks();
		// The cursor is closed in finally even if converting it to books throws.
		try {
			commonbooklist=CursorUtility.getListBook(c);
		} finally {
			c.close();
		}
		setAdapter();
     }

	@Override
	public void onClick(View v) {
		Intent mIntent=new Intent();
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
		
	}
	                       	
	 // Opens the catalog of the clicked book; list positions are shifted by one for the header
		AdapterView.OnItemClickListener ItemClick=new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(CommonBookStandActivity.this, BookCatalogActivity.class);
				intent.putExtra("bookid", commonbooklist.get(position-1).getId());
				intent.putExtra("str", commonbooklist.get(position-1).getName());
				startActivity(intent);
				
			}
		};
		
	 private void setAdapter(){
		 
      // With no books no adapter is set, so the list stays empty and only the label is shown.
      if(commonbooklist!=null && commonbooklist.size()>0){         
    	  commonbookstandAdapter =new CommonBookStandAdapter(this, commonbooklist, mImageLoader);
				SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(commonbookstandAdapter);	
				// The animation adapter needs the inner ListView to animate the rows it hands out.
				animationAdapter.setAbsListView(commonbook_lv.getListView());
			commonbook_lv.setAdapter(animationAdapter);
			nocommonbook_tv.setVisibility(View.GONE);
      }else{
    	  nocommonbook_tv.setVisibility(View.VISIBLE);
      }
      
  }
	
	
	 @Override
	protected void onDestroy() {
		super.onDestroy();
		commonbookstandAdapter=null;
		commonbook_lv.removeAllViews();
		commonbook_lv.setAdapter(null);
		mImageLoader.clearMemoryCache();
		System.gc();
		Log.i(tag, "gc======");
	}
}
