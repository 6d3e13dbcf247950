/*
 * Lays out a list of books as shelf rows of three slots. getCount turns the book count into a row
 * count, and getView shows or hides each row's three slot groups by the book index each slot
 * stands for. setValue replaces the list and refreshes the view.
 */
package com.selralix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.model.Books;
import com.selralix.util.DisPlayImageOption;

import java.util.ArrayList;

public class MyBookStandAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private Context ctx;
	private MyBookGridviewAdapter mybookgridviewAdapter;
	/**
	 * Starts empty, so the shelf shows zero rows until setValue is called.
	 */
	private ArrayList<Books.Book> list = new ArrayList<Books.Book>();
	
	private ImageLoader mImageLoader;
	private DisplayImageOptions options;
	public MyBookStandAdapter(Context ctx){
		this.ctx = ctx;
		inflater = LayoutInflater.from(ctx);
		mImageLoader = ImageLoader.getInstance();
		options = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.water_people, R.drawable.default_book, 0);
	}
	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public int getCount() {
		// Rounds up to whole rows of three: 7 books give (7+2)/3 = 3 rows, and 6 books give 2.
		return (list.size() + 2) / 3;
	}

	
	public void setValue(ArrayList<Books.Book> list){
		this.list = list;
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		
		View viewList;
		
		if(convertView == null){
			viewList = inflater.inflate(R.layout.mybookstand_item, null);
		}else {
			viewList = convertView;
		}
		if(list.size() > 0){
			Books.Book book = list.get(position);
			
			// each shelf row holds three book slots
			for (int i = position * 3 ; i < (position+1) * 3; i++) {
				
				LinearLayout book_grp = (LinearLayout) viewList.findViewById(conver[i%3]);
				TextView view1 = (TextView) viewList.findViewById(booknametvid[i%3]);
				ImageView view2 = (ImageView) viewList.findViewById(bookpicivid[i%3]);
				
				// Slots past the last book become INVISIBLE rather than GONE, so a partial last
				// row keeps its spacing. With 7 books, row 2 shows the slot for index 6 and hides
				// those for 7 and 8.
				if(i >= list.size()){
					book_grp.setVisibility(View.INVISIBLE);
				}else{
					book_grp.setVisibility(View.VISIBLE);
				}
				
			}
			
		
		}
		return viewList;
	}
	
	
	/**
	 * conver, booknametvid and bookpicivid are parallel: entry k of each belongs to shelf slot k.
	 */
	public static final int[] conver = new int[]{
		
		R.id.book1_grp,R.id.book2_grp,R.id.book3_grp	
	};

	
	public static final int[] booknametvid = new int[]{
		
		R.id.bookname_tv1,R.id.bookname_tv2,R.id.bookname_tv3	
	};
			
	public static final int[] bookpicivid = new int[]{
		
		R.id.bookpic_iv1,R.id.bookpic_iv2,R.id.bookpic_iv3	
	};
}
