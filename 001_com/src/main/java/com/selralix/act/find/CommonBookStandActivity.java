/*
 * Shows the books stored in the local database as an animated list and opens a catalog screen for
 * the book the user taps. onCreate installs the custom title bar, initView wires the views, and
 * initData reads the books and passes them to setAdapter, which either fills the list or shows the
 * empty-state text. The book list is shared state: setAdapter builds the adapter from it and the
 * item click listener indexes into it. onDestroy detaches the adapter and clears the image
 * loader's memory cache.
 */
package com.selralix.act.find;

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
import com.selralix.R;
import com.selralix.adapter.CommonBookStandAdapter;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.Books;
import com.selralix.util.CursorUtility;

import java.util.ArrayList;
import java.util.List;

public class CommonBookStandActivity extends Activity implements View.OnClickListener {

    private final String tag = "CommonBookStandActivity";
    private PullToRefreshListView commonbook_lv;
    private CommonBookStandAdapter commonbookstandAdapter;

    /**
     * initData replaces this with the list read from the cursor, which may be null; setAdapter
     * treats null and empty the same way.
     */
    private List<Books.Book> commonbooklist = new ArrayList<Books.Book>();
    private TextView nocommonbook_tv;
    private ImageLoader mImageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title must be requested before setContentView, or the window rejects it;
        // setFeatureInt then fills it with the shared title layout.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.commonbookstand_list);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.title);
        mImageLoader = ImageLoader.getInstance();
        initView();
        initData();
    }

    private void initView() {
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        TextView titleText = (TextView) findViewById(R.id.title);
        titleText.setText(R.string.commonbookstand_title);

        nocommonbook_tv = (TextView) findViewById(R.id.nocommonbook_tv);
        commonbook_lv = (PullToRefreshListView) findViewById(R.id.commonbook_lv);

        commonbook_lv.setOnItemClickListener(ItemClick);
        //设置显示模式
        commonbook_lv.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    private void initData() {
        // Load the book list from the local database
        Cursor cursor = TableHandleQuery.getInstance().queryBooks();
        // The finally block closes the cursor even if the conversion throws, and it skips the
        // close when the query returned no cursor.
        try {
            commonbooklist = CursorUtility.getListBook(cursor);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        setAdapter();
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

        }
    }

    private void setAdapter() {
        if (commonbooklist != null && commonbooklist.size() > 0) {
            commonbookstandAdapter = new CommonBookStandAdapter(this, commonbooklist, mImageLoader);
            SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(commonbookstandAdapter);
            // The animation wrapper is given the inner ListView it animates before it is installed
            // on the pull-to-refresh view.
            animationAdapter.setAbsListView(commonbook_lv.getListView());
            commonbook_lv.setAdapter(animationAdapter);
            nocommonbook_tv.setVisibility(View.GONE);
        } else {
            nocommonbook_tv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the adapter and the list's hold on it, then empties the image loader's in-memory
        // bitmap cache.
        commonbookstandAdapter = null;
        commonbook_lv.removeAllViews();
        commonbook_lv.setAdapter(null);
        mImageLoader.clearMemoryCache();
        System.gc();
        Log.i(tag, "gc======");
    }

    AdapterView.OnItemClickListener ItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Intent it = new Intent(CommonBookStandActivity.this, BookCatalogActivity.class);
            // The reported position is reduced by one before indexing, so position 3 reads
            // commonbooklist index 2. The book's id and name go to the catalog screen as the
            // bookid and str extras.
            it.putExtra("bookid", commonbooklist.get(position - 1).getId());
            it.putExtra("str", commonbooklist.get(position - 1).getName());
            startActivity(it);
        }
    };
}
