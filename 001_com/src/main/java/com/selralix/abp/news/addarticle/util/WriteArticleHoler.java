/*
 * Groups the view holders for the article editor's RecyclerView rows, the AdapterClick interface
 * through which rows report edits, and a helper that sizes a ListView to fit all its rows. Each
 * holder looks up its child views once in its constructor, so binding code can use the public
 * fields directly. The height helper works on its own and touches no holder state.
 */
package com.selralix.abp.news.addarticle.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.news.addarticle.view.MyEditText;
import com.selralix.abp.news.addarticle.view.NoteHeadImageView;
import com.selralix.abp.news.addarticle.view.ShapeRelView;
import com.selralix.abp.news.addnotesV3_3.view.NotesEditText;

public class WriteArticleHoler {


    /**
     * 计算listview高度
     */
    public  void setListViewHeightBasedOnChildren(ListView listView) {
        // Without an adapter the height is left unchanged.
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height
            // rather than one limited by the list width.
            listItem.measure(0, 0);// 计算子项View 的宽高
            // Divider heights and list padding are not added: three rows of 48px give exactly
            // 144px.
            totalHeight += listItem.getMeasuredHeight();// 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // At the summed height the list has room for every row at once, so it does not need to
        // scroll internally.
        params.height = totalHeight;
        // params.height设置ListView完全显示需要的高度
        listView.setLayoutParams(params);
    }



    /**
     * Events that row views send back to the editor: text changes with a length, focus moves,
     * picture and summary deletion, cover taps and title entry.
     */
    public interface AdapterClick {

        void textChange(int pos, View view,int len);

        void focusViewPos(int pos, View view);

        void delPic(int pos, int posPic);

        void delSummary();

        void addConverClick(int pos, int TYPE);

        void addTitle(String title,EditText editText);

    }


    /**
     * Holder for the header row, with the title input, head image and lead text.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout rootLin;
        public TextView title;
        public LinearLayout titleLin;
        public LinearLayout headerEditGrp;
        public ShapeRelView shape2;
        public EditText headerTitleEdt;
        public NoteHeadImageView headerImage;
        public TextView articleLeadTv;

        public HeaderViewHolder(View view) {
            super(view);

            // The casts assume the layout declares these ids with these view types. A mismatch
            // throws ClassCastException when the holder is created, and a missing id leaves the
            // field null.
            rootLin = (LinearLayout) view.findViewById(R.id.rootLin);
            title = (TextView) view.findViewById(R.id.title);
            titleLin = (LinearLayout) view.findViewById(R.id.titleLin);
            headerEditGrp = (LinearLayout) view.findViewById(R.id.headerEditGrp);
            shape2 = (ShapeRelView) view.findViewById(R.id.shape_2);
            headerTitleEdt = (EditText) view.findViewById(R.id.headerTitleEdt);
            headerImage = (NoteHeadImageView) view.findViewById(R.id.headerImage);
            articleLeadTv = (TextView) view.findViewById(R.id.articleLeadTv);
        }
    }

    /**
     * Holder for a picture row with a delete button and a caption field.
     */
    public static class TextPicHolder extends RecyclerView.ViewHolder {
        public LinearLayout rootLin;
        public ImageView ivPicOne;
        public ImageView ivPicDel;
        public MyEditText picContentTv;
        public RelativeLayout rootRel;

        public TextPicHolder(View view) {
            super(view);
            rootLin = (LinearLayout) view.findViewById(R.id.rootLin);
            ivPicOne = (ImageView) view.findViewById(R.id.ivPicOne);
            ivPicDel = (ImageView) view.findViewById(R.id.ivPicDel);
            picContentTv = (MyEditText) view.findViewById(R.id.picContentTv);
            rootRel = (RelativeLayout) view.findViewById(R.id.rootRel);

        }
    }

    /**
     * Holder for a plain text row whose only view is a NotesEditText.
     */
    public static class TextViewHolder extends RecyclerView.ViewHolder {
        public NotesEditText etText;

        public TextViewHolder(View view) {
            super(view);
            etText = (NotesEditText) view.findViewById(R.id.etText);
        }
    }

    /**
     * Holder for a vote block; its inner ListView can be sized with
     * setListViewHeightBasedOnChildren.
     */
    public static class VoteHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public ImageView ivDel;
        public ListView listView;

        public VoteHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            ivDel = (ImageView) view.findViewById(R.id.ivDel);
            listView = (ListView) view.findViewById(R.id.listView);
        }
    }

    /**
     * Holder for a link card. The generic findViewById infers each field's type, so no casts are
     * written, though a wrong view type still fails at runtime.
     */
    public static class LinkHolder extends RecyclerView.ViewHolder {
        public ImageView ivPicOne;
        public TextView tvTitle,tvPrice;
        public ImageView ivDel;
        public LinkHolder(View view) {
            super(view);
            ivPicOne= view.findViewById(R.id.ivPicOne);
            tvTitle= view.findViewById(R.id.tvTitle);
            tvPrice= view.findViewById(R.id.tvPrice);
            ivDel= view.findViewById(R.id.ivDel);
        }
    }
}
