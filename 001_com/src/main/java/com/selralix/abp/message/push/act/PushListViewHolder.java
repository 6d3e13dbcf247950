/*
 * Holds the RecyclerView view holders for five push-message item layouts; each looks up its child
 * views once in its constructor so that binding code can reuse them. All five share the
 * msgTimesTv, titleText and contentText ids and differ in their extra views. The holder used must
 * match the inflated layout: any id it looks up that the layout lacks leaves that field null.
 */
package com.selralix.abp.message.push.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;

public class PushListViewHolder {

    /**
     * The only variant with two side images, rightImage and rightIcon, and no image view.
     */
    public static class Style1ViewHolder extends RecyclerView.ViewHolder {
        public TextView msgTimesTv;
        public ImageView rightImage;
        public ImageView rightIcon;
        public TextView titleText;
        public TextView contentText;

        public Style1ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        /**
         * Called from the constructor, so every field is set before the holder is first bound.
         */
        private void initView(View itemView) {
            msgTimesTv = itemView.findViewById(R.id.msgTimesTv);
            rightImage = itemView.findViewById(R.id.rightImage);
            rightIcon = itemView.findViewById(R.id.rightIcon);
            titleText = itemView.findViewById(R.id.titleText);
            contentText = itemView.findViewById(R.id.contentText);
        }
    }

    /**
     * Variant with a main image plus rightIcon. Style3 and Style4 look up the same five ids in a
     * different order, so the three differ only by class, which lets each layout type keep its own
     * holder type.
     */
    public static class Style2ViewHolder extends RecyclerView.ViewHolder {
        public TextView msgTimesTv;
        public ImageView rightIcon;
        public ImageView image;
        public TextView titleText;
        public TextView contentText;

        public Style2ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            msgTimesTv = itemView.findViewById(R.id.msgTimesTv);
            image = itemView.findViewById(R.id.image);
            rightIcon = itemView.findViewById(R.id.rightIcon);
            titleText = itemView.findViewById(R.id.titleText);
            contentText = itemView.findViewById(R.id.contentText);
        }
    }

    /**
     * Same views as Style2; kept as a separate class so its layout has a holder type of its own.
     */
    public static class Style3ViewHolder extends RecyclerView.ViewHolder {
        public TextView msgTimesTv;
        public ImageView rightIcon;
        public TextView titleText;
        public ImageView image;
        public TextView contentText;

        public Style3ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            msgTimesTv = itemView.findViewById(R.id.msgTimesTv);
            rightIcon = itemView.findViewById(R.id.rightIcon);
            titleText = itemView.findViewById(R.id.titleText);
            image = itemView.findViewById(R.id.image);
            contentText = itemView.findViewById(R.id.contentText);
        }
    }

    /**
     * Same views as Style2 and Style3, under its own holder type.
     */
    public static class Style4ViewHolder extends RecyclerView.ViewHolder {
        public TextView msgTimesTv;
        public TextView titleText;
        public ImageView image;
        public ImageView rightIcon;
        public TextView contentText;

        public Style4ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            msgTimesTv = itemView.findViewById(R.id.msgTimesTv);
            titleText = itemView.findViewById(R.id.titleText);
            image = itemView.findViewById(R.id.image);
            rightIcon = itemView.findViewById(R.id.rightIcon);
            contentText = itemView.findViewById(R.id.contentText);
        }
    }

    /**
     * The only variant with a details text and without rightIcon, so code that binds it has no
     * icon field to set.
     */
    public static class Style5ViewHolder extends RecyclerView.ViewHolder {
        public TextView msgTimesTv;
        public TextView titleText;
        public TextView contentText;
        public ImageView image;
        public TextView details;

        public Style5ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        /**
         * Each id here must exist in the layout passed in, or the field stays null and later
         * binding would fail on it.
         */
        private void initView(View itemView) {
            msgTimesTv =  itemView.findViewById(R.id.msgTimesTv);
            titleText =  itemView.findViewById(R.id.titleText);
            contentText =  itemView.findViewById(R.id.contentText);
            image =  itemView.findViewById(R.id.image);
            details =  itemView.findViewById(R.id.details);
        }
    }

}
