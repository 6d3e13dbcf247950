/*
 * Shows the table of contents of one book in a list that has pulling to refresh turned off.
 * onCreate reads the book id from the "bookid" extra and the title from the "str" extra, wires the
 * views, then initData reads every directory row for that book from the local database into
 * directoryList. That same list backs the adapter and the click listener, so a list position maps
 * straight to an entry. Tapping an entry that has a parent opens the web activity for that entry,
 * and the back icon finishes the activity.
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
import com.selralix.adapter.BookCatalogAdapter;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.Books;
import com.selralix.util.CursorUtility;
import com.selralix.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class BookCatalogActivity extends Activity implements View.OnClickListener {
    private final String tag = "BookCatalogActivity";
    /**
     * Key for the directory query in initData; getStringExtra gives null when the "bookid" extra
     * is absent.
     */
    private String bookId;
    private String bookName;
    private TextView nobookcatalog_tv;
    private PullToRefreshListView bookcatalog_lv;
    private BookCatalogAdapter bookcatalogAdapter = null;
    /**
     * Shared by the adapter and ItemClick; the adapter holds this same reference, so entries added
     * here appear after notifyDataSetChanged.
     */
    private List<Books.Directory> directoryList = new ArrayList<Books.Directory>();
    /**
     * Page size for each query, and also the stop test: a page returning fewer rows than this ends
     * loading.
     */
    int SIZE = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.bookcatalog_list);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.title);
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
        nobookcatalog_tv = (TextView) findViewById(R.id.nobookcatalog_tv);
        bookcatalog_lv = (PullToRefreshListView) findViewById(R.id.bookcatalog_lv);
        bookcatalog_lv.setOnItemClickListener(ItemClick);
        // Pulling is disabled because the whole catalog is read once in initData and never
        // refreshed.
        bookcatalog_lv.setMode(PullToRefreshBase.Mode.DISABLED);

    }

    /**
     * Loads pages of SIZE entries, each starting after the entries already held, until a page
     * comes back short. The first page reads rows 0 to 14, the next starts at offset 15.
     */
    private void initData() {
        int before;
        // With 30 rows the loop runs three times: 15, 15, then 0 rows, and the empty page ends it.
        do {
        before = directoryList.size();
        Cursor cursor = TableHandleQuery.getInstance().queryBookDirectory(
                bookId, SIZE, directoryList.size());
        try {
            directoryList.addAll(CursorUtility.getListDirectory(cursor));
        } finally {
            cursor.close();
        }
        } while (directoryList.size() - before == SIZE);
        setAdapter();
    }

    private void setAdapter() {
        // Only the first call builds the adapter chain; later calls just notify, because the
        // adapter already wraps directoryList.
        if (bookcatalogAdapter == null) {
            bookcatalogAdapter = new BookCatalogAdapter(BookCatalogActivity.this, directoryList);
            // The animation adapter wraps the real one and is told which list view it animates, so
            // rows swing in as they appear.
            SwingBottomInAnimationAdapter animAdapter = new SwingBottomInAnimationAdapter(bookcatalogAdapter);
            animAdapter.setAbsListView(bookcatalog_lv.getListView());
            bookcatalog_lv.setAdapter(animAdapter);
        } else {
            bookcatalogAdapter.notifyDataSetChanged();
        }
    }

    AdapterView.OnItemClickListener ItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            // positions are offset by one for the pull-to-refresh header
            Books.Directory directory = directoryList.get(position - 1);
            Log.i(tag, "directory:" + directory.toString());
            // Only entries whose parent is not empty by Utility.isStringNull open a page; taps on
            // other entries do nothing.
            if (!Utility.isStringNull(directory.getParent())) {
                Intent intent = new Intent(BookCatalogActivity.this, OfficalSpecialWebActivity.class);
                Bundle mBundle = new Bundle();
                // The entry id goes into both the page url and "uid", and the book title is passed
                // on as "username".
                mBundle.putString("url", "http://books.example/book/showBook/"
                                + directory.getId());
                mBundle.putString("uid", directory.getId());
                mBundle.putString("username", bookName);
                mBundle.putString("comefrom", "BookCatalogActivity");
                mBundle.putInt("isBook", 1);
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        }
    };

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            // Back is the only view handled; it closes the catalog.
            case R.id.back:
                finish();
                break;
        }
    }
}
