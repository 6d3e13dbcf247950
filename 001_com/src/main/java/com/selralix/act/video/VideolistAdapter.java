/*
 * Adapts the shared list of recorded clips to a grid whose cell 0 is a record button and whose
 * cell n shows clip n - 1. Cells do not act on taps themselves: each tap, long press or delete
 * becomes a message with the position under "flag", sent to the owning activity's handler. The
 * activity then calls setSel, setShowDel or changes the list. The selected cell swaps its
 * thumbnail for a PlayVideoView that starts once prepared, and setSel stops that view before the
 * selection changes.
 */
package com.selralix.act.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.util.tool.DensityUtils;
import com.selralix.view.PlayVideoView;

import java.util.ArrayList;
import java.util.List;

public class VideolistAdapter extends BaseAdapter {

    String tag = "VideolistAdapter";
    Context context;
    List<VideoInfo> listPath;

    /**
     * Grid position of the cell playing inline; -1 means none.
     */
    int sel;
    /**
     * The PlayVideoView of the most recently bound selected cell; setSel stops it and onPrepared
     * starts it.
     */
    PlayVideoView videoView2;

    int itemW;
    int itemH;

    Handler handler;
    /**
     * Must equal the activity's codes for the same actions.
     */
    final int HANDLER_DEL = 9;
    final int SHOW_DEL_POSITION = 8;
    final int HANDLER_SEL = 7;

    public VideolistAdapter(Context context, List<VideoInfo> listPath, int sel, Handler handler) {

        this.handler = handler;
        this.listPath = listPath;
        this.context = context;
        this.sel = sel;
        // A null list becomes an empty one, so getCount still returns 1 and the record cell still
        // shows.
        if (listPath == null) {
            this.listPath = new ArrayList<VideoInfo>();
        }

        DisplayMetrics dm = new DisplayMetrics();
        dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        // Same cell size formula as the activity, so thumbnails and cells match.
        itemW = (screenWidth - DensityUtils.dip2px(context, 40)) / 3;
        itemH = itemW / 4 * 3;

        Log.i(tag, "itemH:" + itemH + "\t itemW:" + itemW);
    }

    /**
     * Stops the current preview before the selection changes; the caller still has to call
     * notifyDataSetChanged to redraw.
     */
    public void setSel(int sel) {
        this.sel = sel;
        if (videoView2 != null) {
            videoView2.stopPlayback();
        }
    }

    boolean isdel;

    /**
     * Turning this on redraws the grid with a delete icon on every video cell.
     */
    public void setShowDel(boolean isdel) {
        this.isdel = isdel;
        notifyDataSetChanged();
    }

    public int getSel() {
        return this.sel;
    }

    @Override
    public int getCount() {
        // One extra cell for the record button at position 0.
        return listPath.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not a VideoInfo.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.videolist_item, null);
            holder.videoImage = (ImageView) convertView
                    .findViewById(R.id.videoImage);
            holder.videoView = (PlayVideoView) convertView
                    .findViewById(R.id.videoView);
            holder.videoLay = (RelativeLayout) convertView
                    .findViewById(R.id.videoLay);
            holder.imageLay = (RelativeLayout) convertView
                    .findViewById(R.id.imageLay);
            holder.imageBg = (TextView) convertView.findViewById(R.id.imagebg);
            holder.imageDel = (ImageView) convertView
                    .findViewById(R.id.imageDel);
            holder.imageAdd = (ImageView) convertView
                    .findViewById(R.id.imageAdd);

            // The same LayoutParams object is given to both layouts, so the preview and the
            // thumbnail take the same itemW × itemH size.
            ViewGroup.LayoutParams layoutParams = holder.imageLay
                    .getLayoutParams();
            layoutParams.height = itemH;
            layoutParams.width = itemW;
            holder.videoLay.setLayoutParams(layoutParams);
            holder.imageLay.setLayoutParams(layoutParams);

            holder.videoImage.setDrawingCacheEnabled(true);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Recycled views keep their last visibility, so each bind starts from the thumbnail state.
        holder.videoLay.setVisibility(View.GONE);
        holder.imageLay.setVisibility(View.VISIBLE);

        // Listeners are set again on every bind so the captured position always matches the cell
        // now shown.
        holder.imageLay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                sendMessage(position, HANDLER_SEL);
            }
        });
        holder.videoLay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                sendMessage(position, HANDLER_SEL);
            }
        });

        // The record cell hides the thumbnail, preview and delete icon.
        if (position == 0) {
            holder.imageAdd.setVisibility(View.VISIBLE);
            holder.imageBg.setVisibility(View.VISIBLE);
            holder.videoImage.setVisibility(View.GONE);
            holder.videoLay.setVisibility(View.GONE);
            holder.imageDel.setVisibility(View.GONE);
        } else {
            holder.imageAdd.setVisibility(View.GONE);
            holder.imageBg.setVisibility(View.VISIBLE);
            holder.videoImage.setVisibility(View.VISIBLE);
            // setBackground needs API 16, which is why the NewApi lint warning is suppressed.
            holder.videoImage.setBackground(listPath.get(position - 1)
                    .getDrawable());


            // Only the selected cell loads its clip into the PlayVideoView and hides the
            // thumbnail.
            if (sel == position) {
                holder.imageLay.setVisibility(View.GONE);
                holder.videoLay.setVisibility(View.VISIBLE);

                holder.videoView.setVideoPath(
                        listPath.get(position - 1).getPath(), false);
                videoView2 = holder.videoView;

                holder.videoImage.setVisibility(View.GONE);
                holder.videoView
                        .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                // Starts videoView2, which is this holder's view when the cell is
                                // bound as selected.
                                videoView2.start();

                            }
                        });
            }
            holder.videoImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    sendMessage(position, HANDLER_SEL);
                }
            });

            holder.videoImage.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View arg0) {
                    Log.i(tag, "holder.videoImage.setOnLongClickListener");
                    // A long press on any thumbnail puts the whole grid into delete mode.
                    sendMessage(position, SHOW_DEL_POSITION);
                    return true;
                }
            });

            if (isdel) {
                holder.imageDel.setVisibility(View.VISIBLE);
                holder.imageDel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Unlike the other messages, this one sends the list index (position - 1),
                        // which the activity uses directly.
                        sendMessage(position - 1, HANDLER_DEL);
                    }
                });
            } else {
                holder.imageDel.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public class ViewHolder {
        public PlayVideoView videoView;

        public RelativeLayout videoLay;
        public RelativeLayout imageLay;
        public ImageView imageAdd;
        public ImageView imageDel;
        public TextView imageBg;
        public ImageView videoImage;
    }

    private void sendMessage(int position, int key) {
        Message message = handler.obtainMessage();
        message = handler.obtainMessage();
        message.what = key;
        Bundle data = new Bundle();
        // The position travels under the key "flag", which the activity reads back.
        data.putInt("flag", position);
        message.setData(data);
        handler.sendMessage(message);
    }

}
