/*
 * Shows a list of Books.Book entries as rows with a cover image, a name and a description. The
 * placeholder cover is picked from the device language, both when the adapter is built and
 * whenever a book has no theme image. Books with a theme image get their cover from the
 * ImageLoader, sized by Utility.buildWidthAndHight. Books without one cancel any load still
 * pending on that row and restore the layout params the row was inflated with. setValue replaces
 * the list and redraws.
 */
package com.selralix.adapter;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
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
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.Utility;

import java.util.ArrayList;
import java.util.List;

public class CommonBookStandAdapter extends BaseAdapter {
    private Context ctx;
    private List<Books.Book> list;
    private LayoutInflater inflater;
    private ImageLoader mImageLoader;
    private DisplayImageOptions options;

    public CommonBookStandAdapter(Context ctx, List<Books.Book> list, ImageLoader mImageLoader) {
        this.ctx = ctx;
        this.list = list;
        this.mImageLoader = mImageLoader;
        inflater = LayoutInflater.from(ctx);
        // The same language-specific drawable serves as both the loading and the failure image.
        int image = image();
        options = DisPlayImageOption.getInstance().initImageLoaderDisplay(image, image, 0);
    }

    /**
     * Maps the default language code to a cover drawable, such as "zh-Hant" to default_book_hant;
     * any unmatched code, including "en", falls back to default_book.
     */
    private int image() {
        String language = Utility.getDefaultLanguage();
        int imageID = R.drawable.default_book;
        if (language.equals("ja")) {
            imageID = R.drawable.default_book_ja;
        } else if (language.equals("zh-Hant")) {
            imageID = R.drawable.default_book_hant;
        } else if (language.equals("zh-Hans")) {
            imageID = R.drawable.default_book_hans;
        }
        return imageID;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    public void setValue(ArrayList<Books.Book> list) {
        // Replaces the list by reference, so the caller's ArrayList is what the adapter reads
        // afterwards.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.commonbookstand_item, null);
            holder = new ViewHolder();
            holder.bookicon = (ImageView) convertView.findViewById(R.id.commonbookicon_iv);
            holder.bookname = (TextView) convertView.findViewById(R.id.commonbookname_tv);
            holder.bookdesc = (TextView) convertView.findViewById(R.id.commonbookdesc_tv);
            // The inflated params are saved because books with an image replace them with new
            // LinearLayout params, and a recycled row must be able to revert.
            holder.defaultIconParams = holder.bookicon.getLayoutParams();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Books.Book book = list.get(position);
        if (!StringUtil.isStringNull(book.getThemeImgName())) {
            String imageUrl = DisPlayImageOption.getInstance().getImageWH(book.getThemeImgName(), 0, 0, false);
            // Index 0 is used as the width and index 1 as the height.
            int[] w_h = Utility.buildWidthAndHight(ctx,book.getThemeImgName());
            holder.bookicon.setLayoutParams(new LinearLayout.LayoutParams(w_h[0],w_h[1]));
            mImageLoader.displayImage(imageUrl, holder.bookicon, options);
        } else {
            // Cancelling first keeps a load started for the row's previous book from finishing
            // later and covering the placeholder.
            mImageLoader.cancelDisplayTask(holder.bookicon);
            holder.bookicon.setLayoutParams(holder.defaultIconParams);
            holder.bookicon.setImageResource(image());
        }
        if (!StringUtil.isStringNull(book.getName())) {
            holder.bookname.setText(book.getName());
        } else {
            // Cleared explicitly so a recycled row does not show the previous book's name; the
            // description below does the same.
            holder.bookname.setText("");
        }
        if (!StringUtil.isStringNull(book.getThemeContent())) {
            holder.bookdesc.setText(book.getThemeContent());
        } else {
            holder.bookdesc.setText("");
        }
        return convertView;
    }

    /**
     * Cached row views plus the original icon params; the Parcelable methods write nothing.
     */
    public class ViewHolder implements Parcelable {
        public ImageView bookicon;
        public TextView bookname;
        public TextView bookdesc;
        public ViewGroup.LayoutParams defaultIconParams;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }
}
