/*
 * Binds a grid of local image paths to thumbnails with a tap-to-toggle check mark, and keeps the
 * selection in the static list SelectPhotosActivity.allSelectList rather than in the adapter.
 * getView loads each thumbnail from a file URI and paints the check mark by whether the path is
 * already in that list. It also installs two click handlers: the check mark adds or removes an
 * ImageModel for the path, capped at maxNum, and the thumbnail opens PhotoGalleryActivity at that
 * position. After every toggle, getCheckedNum rewrites SelectPhotosActivity.selectNum, so that
 * view must exist while the grid is clickable. The isChecked field is a scratch result that
 * checkForIsChecked writes and its caller reads straight after.
 */
package com.selralix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.PhotoGalleryActivity;
import com.selralix.R;
import com.selralix.SelectPhotosActivity;
import com.selralix.model.ImageModel;
import com.selralix.util.DisPlayImageOption;
import com.selralix.view.CameraImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片子控件adapter
 */
public class SelectPictureChildAdapter extends BaseAdapter {

    protected LayoutInflater mInflater;
    private Context context;
    private List<String> list;
    private String tag = "SelectPictureChildAdapter";
    // 当前检查的图片是否已被选中
    private boolean isChecked;
    private Point mPoint = new Point(0, 0);//用来封装ImageView的宽和高的对象
    /**
     * Upper bound on the size of allSelectList; once it is reached, the check mark can only clear
     * a selection. It is also passed on to the gallery screen.
     */
    private int maxNum;
    ImageLoader mImageLoader;
    private DisplayImageOptions options;

    public class ViewHolder {
        public CameraImageView mImageView;
        public ImageView imageCheck;
    }

    public SelectPictureChildAdapter(Context context, List<String> list, int maxNum) {
        this.list = list;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.maxNum = maxNum;
        mImageLoader = ImageLoader.getInstance();
        options = DisPlayImageOption.getInstance().initImageLoaderDisplay(0);
    }

    @Override
    public int getCount() {
        return list.size();
    }


    /**
     * Swaps in a new path list and redraws; the shared selection list is untouched, so paths
     * selected earlier show as checked again if they reappear.
     */
    public void setValue(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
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
    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder holder = null;
        final String path = list.get(position);
        if (view == null) {
            view = mInflater.inflate(R.layout.camera_child_item, null);
            holder = new ViewHolder();
            holder.mImageView = (CameraImageView) view
                    .findViewById(R.id.child_image);
            holder.imageCheck = (ImageView) view
                    .findViewById(R.id.child_check);
            //重写OnMeasureLisnter接口，用来获得ImageView的宽和高
            holder.mImageView.setOnMeasureListener(new CameraImageView.OnMeasureListener() {

                @Override
                public void onMeasureSize(int width, int height) {
                    mPoint.set(width, height);
                }
            });
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // isChecked is only valid right after this call; it is recomputed here because a recycled
        // row still shows its previous item's state.
        checkForIsChecked(path);
        if (isChecked) {
            holder.imageCheck
                    .setImageResource(R.drawable.camera_friends_sends_pictures_select_icon_selected);
        } else {
            holder.imageCheck
                    .setImageResource(R.drawable.camera_friends_sends_pictures_select_icon_unselected);
        }
        final ViewHolder holder2 = holder;
        holder.imageCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example with maxNum 9: at 9 selected, tapping an unchecked image changes
                // nothing, while tapping a checked one removes it and leaves 8.
                int num = SelectPhotosActivity.allSelectList.size();
                if (num >= maxNum) {
                    // 已达上限，只允许取消选中
                    checkForIsChecked(path);
                    if (isChecked) {
                        holder2.imageCheck
                                .setImageResource(R.drawable.camera_friends_sends_pictures_select_icon_unselected);
                        // Only the first entry with a matching path is removed; the loop breaks
                        // right after remove, so the shifted indexes are never walked.
                        for (int i = 0; i < SelectPhotosActivity.allSelectList.size(); i++) {
                            if (SelectPhotosActivity.allSelectList.get(i).getPath().equals(path)) {
                                SelectPhotosActivity.allSelectList.remove(i);
                                break;
                            }
                        }
                    }
                } else {
                    checkForIsChecked(path);
                    if (isChecked) {
                        holder2.imageCheck
                                .setImageResource(R.drawable.camera_friends_sends_pictures_select_icon_unselected);
                        for (int i = 0; i < SelectPhotosActivity.allSelectList.size(); i++) {
                            if (SelectPhotosActivity.allSelectList.get(i).getPath().equals(path)) {
                                SelectPhotosActivity.allSelectList.remove(i);
                                break;
                            }
                        }

                    } else {
                        // Below the limit an unchecked image is added with the pop animation, as a
                        // new model carrying key "new" and this path.
                        addAnimation(holder2.imageCheck);
                        holder2.imageCheck
                                .setImageResource(R.drawable.camera_friends_sends_pictures_select_icon_selected);
                        ImageModel imageModel = new ImageModel();
                        imageModel.setKey("new");
                        imageModel.setPath(path);
                        SelectPhotosActivity.allSelectList.add(imageModel);
                    }
                }
                // Runs on every tap, including taps ignored at the limit, so the counter text is
                // rewritten from the current list size.
                getCheckedNum();
            }

        });
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoCheckImg(position);
            }
        });
        String url = "file://" + path;
        Log.i(tag, "__________________________________" + url);
        mImageLoader.displayImage(url, holder.mImageView, options);

        return view;
    }


    /**
     * Scales the view on both axes together through 14 keyframes in 150 ms: it grows from half
     * size up to 1.3, then eases back and ends at 1.0.
     */
    private void addAnimation(View view) {
        float[] vaules = new float[]{0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f, 1.1f, 1.2f, 1.3f, 1.25f, 1.2f, 1.15f, 1.1f, 1.0f};
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", vaules), ObjectAnimator.ofFloat(view, "scaleY", vaules));
        set.setDuration(150);
        set.start();
    }

    // 获取选择的图片张数
    private void getCheckedNum() {
        // The text is the selected-label string, the count, a dash, the limit, then the picture
        // string; with 3 of 9 chosen the middle reads 3-9.
        int num = SelectPhotosActivity.allSelectList.size();
        SelectPhotosActivity.selectNum.setText(context.getString(R.string.camera_selected)+num + "-" + maxNum+context.getString(R.string.camera_pic));
    }


    /**
     * 检查文件是否已经被选中了
     *
     * @param id 图片路径
     */
    private void checkForIsChecked(String id) {
        isChecked = false;
        // Linear scan by path equality; id must not be null, because equals is called on it.
        for (int i = 0; i < SelectPhotosActivity.allSelectList.size(); i++) {
            if (id.equals(SelectPhotosActivity.allSelectList.get(i).getPath())) {
                isChecked = true;
                break;
            }
        }
    }

    private void gotoCheckImg(int position) {
        // The gallery gets the tapped index, the limit and this adapter's whole path list; the
        // cast for putStringArrayListExtra requires the list to be an ArrayList.
        Intent intent = new Intent(context, PhotoGalleryActivity.class);
        intent.putExtra("intenter","photos");
        intent.putExtra("position", position);
        intent.putExtra("loadsize", "");
        intent.putExtra("maxNum", maxNum);
        intent.putStringArrayListExtra("data", (ArrayList<String>) this.list);
        context.startActivity(intent);
    }

}
