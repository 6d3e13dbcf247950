/*
 * Groups the click callback and the two view holders used by a list that mixes editable text items
 * with picture items.
 */
package com.selralix.abp.news.interlocution.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.news.addnotesV3_3.view.NotesEditText;

public class WriteAnswerAdapterHoler {
    /**
     * Listener for the list: delPic and lookPic take a picture position, and focusViewPos takes a
     * view position together with the view.
     */
    public interface AdapterClick {
        //删除图片的位置
        void delPic(int pos);

        void lookPic(int picPos);

        void focusViewPos(int viewPos, View v);
    }

    //图片类
    public static class TextPicHolder extends RecyclerView.ViewHolder {
        public ImageView ivPicOne;
        public ImageView ivPicDel;
        public RelativeLayout rootRel;

        /**
         * Looks up the picture, delete icon and root layout once, so binding code can use the
         * public fields directly.
         */
        public TextPicHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View v) {
            ivPicOne = v.findViewById(R.id.ivPicOne);
            ivPicDel = v.findViewById(R.id.ivPicDel);
            rootRel = v.findViewById(R.id.rootRel);

        }
    }

    //文本类
    public static class TextViewHolder extends RecyclerView.ViewHolder {
        public NotesEditText etText;

        /**
         * Caches the NotesEditText found under et_text; the field is null if the item layout lacks
         * that id.
         */
        public TextViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View v) {
            etText = v.findViewById(R.id.et_text);
        }
    }

}
