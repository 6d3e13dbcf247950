/*
 * RecyclerView adapter that shows local image paths as thumbnails, with one highlighted row and a
 * delete button on each row. The owner adds paths with addItemVideoInfo and sets the highlight
 * with setmSelectPos. A row tap reports its position through CallBack.onSelectPos. A delete tap
 * first removes the path here and then reports the same position through onDel.
 */
package com.selralix.abp.other.cameraV3_3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.news.addarticle.view.ShapeRelView;

import java.util.ArrayList;
import java.util.List;

public class PicAdapter extends RecyclerView.Adapter {

	private List<String> lists = new ArrayList<>();
	/**
	 * -1 means no row is highlighted, since no position equals it.
	 */
	private int selectPos = -1;
	private LayoutInflater inflater;
	private Context context;
	CallBack mCallBack;

	public void setmSelectPos(int selectPos) {
		this.selectPos = selectPos;
		notifyDataSetChanged();
	}

	public PicAdapter(Context context, CallBack callBack) {
		this.context = context;
		this.mCallBack = callBack;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new EditViewHolder(inflater.inflate(R.layout.camera_pic_item, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		EditViewHolder editViewHolder = (EditViewHolder) holder;
		Glide.with(context).load("file://" + lists.get(position)).into(editViewHolder.img);

		editViewHolder.rootRel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mCallBack != null) {
					mCallBack.onSelectPos(position);
				}
			}
		});

		// Set in both branches because recycled holders keep the visibility from their previous
		// row.
		if (position == selectPos) {
			editViewHolder.shapeView.setVisibility(View.VISIBLE);
		} else {
			editViewHolder.shapeView.setVisibility(View.GONE);
		}

		editViewHolder.delIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Deletion happens only when a callback was supplied; with a null callback the
				// button does nothing.
				if (mCallBack != null) {
					delItemVideoInfo(position);
					mCallBack.onDel(position);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return lists.size();
	}

	private final class EditViewHolder extends RecyclerView.ViewHolder {
		public ImageView img, delIv;
		public RelativeLayout rootRel;
		public ShapeRelView shapeView;

		EditViewHolder(View view) {
			super(view);
			img = view.findViewById(R.id.id_image);
			rootRel = view.findViewById(R.id.rootRel);
			delIv = view.findViewById(R.id.delIv);
			shapeView = view.findViewById(R.id.shapeView);
		}
	}


	public void addItemVideoInfo(String lv) {
		lists.add(lv);
		// Only the new last position is announced, so existing rows are not rebound.
		notifyItemInserted(lists.size() - 1);
	}

	public void delItemVideoInfo() {
		lists.clear();
		notifyDataSetChanged();
	}

	/**
	 * Removes by index, then rebinds every row so their click listeners capture the shifted
	 * positions.
	 */
	public void delItemVideoInfo(int position) {
		lists.remove(position);
		notifyDataSetChanged();
	}

	public interface CallBack {
		void onDel(int position);

		void onSelectPos(int position);
	}

}
