/*
 * Feeds a drag-enabled grid of course node items in which each cell is either an image or a text
 * tile, sized to a third of the screen width. Most user actions are posted to the supplied Handler
 * as message codes through SendMessageUtil: 1002 for delete, 1007 for tapping text, and 1004 after
 * a reorder or setShow. Long-pressing any tile turns on delete mode, which shows the delete icon
 * on every tile. Tapping an image opens PictureGalleryActivity over all keyed images. The item
 * list is kept by reference, so exchange and delete reorder or shrink the caller's list.
 */
package com.selralix.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.PictureGalleryActivity;
import com.selralix.R;
import com.selralix.model.CourseModel;
import com.selralix.model.ImageModel;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.view.CameraImageView;
import com.tencent.mm.sdk.platformtools.Log;

import java.util.ArrayList;
import java.util.List;

public class AddCourseGridviewAdapter extends BaseAdapter {
    private String tag = "AddCourseGridviewAdapter";
    private List<CourseModel.TimeNodes.NodeItems> nodeItems;
    private Context ctx;
    private LayoutInflater layoutInflater;
    private Handler handler;

    private ImageLoader mImageLoader;
    private DisplayImageOptions options;
    private DisplayImageOptions optionsLocal;
    /**
     * Side length in pixels of each square cell. It sizes the text tile and the image view, and it
     * is the size requested for images.
     */
    private int imageViewW;

    /**
     * When true, every image and text tile shows its delete icon; setShowDel sets it.
     */
    private boolean isdel;

    private boolean isItemShow;


    public AddCourseGridviewAdapter(Context ctx, List<CourseModel.TimeNodes.NodeItems> nodeItems,Handler handler) {
        isItemShow = false;
        this.ctx = ctx;
        this.nodeItems = nodeItems;
        layoutInflater = LayoutInflater.from(ctx);

        mImageLoader = ImageLoader.getInstance();
        // Options for remote images; optionsLocal below is used for local files.
        options = DisPlayImageOption.getInstance().initImageLoaderDisplay(0);
        this.handler = handler;

        // three columns with 5dp spacing
        imageViewW = (DensityUtils.getScreenW(ctx) - DensityUtils.dip2px(ctx, 5) * 4) / 3;
        // imageViewW comes from the three-column formula above. On a 1080 px screen where 5 dp is
        // 15 px, the result is (1080 - 4*15) / 3 = 340 px, and local files are decoded to that
        // square size.
        optionsLocal = DisPlayImageOption.getInstance().initlocalimageDisplay(0,imageViewW,imageViewW);
    }

    /**
     * Changes delete mode and rebinds all visible cells, so the delete icons appear or disappear
     * at once.
     */
    public void setShowDel(boolean isdel) {
        this.isdel = isdel;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        public CameraImageView img;
        public TextView text;
        public ImageView check;
        
    }

    @Override
    public int getCount() {
        return nodeItems.size();
    }

    @Override
    public CourseModel.TimeNodes.NodeItems getItem(int position) {
        return nodeItems.get(position);
    }


    public void setValue(List<CourseModel.TimeNodes.NodeItems> nodeItems) {
        this.nodeItems = nodeItems;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Classifies an item: 1 when it has an image, 2 when it has text but no image, and 0
     * otherwise. An item with both an image and text counts as an image.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        CourseModel.TimeNodes.NodeItems item = nodeItems.get(position);
        if (!StringUtil.isStringNull(item.getImg()))
            type = 1;
        else if (!StringUtil.isStringNull(item.getTxt()))
            type = 2;
        return type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.addcourse_grid_item, null);
            holder = new ViewHolder();
            holder.img = (CameraImageView) convertView.findViewById(R.id.addcourseitemIv);
            holder.text = (TextView) convertView.findViewById(R.id.addcourseitemTv);
            holder.check = (ImageView) convertView.findViewById(R.id.addcoursedelIv);

            // The text tile and the image are both forced to the square cell size once, when the
            // view is inflated; recycled views keep these layout params.
            FrameLayout.LayoutParams txtParams = (FrameLayout.LayoutParams) holder.text.getLayoutParams();
            txtParams.width = imageViewW;
            txtParams.height = imageViewW;
            holder.text.setLayoutParams(txtParams);


            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.img.getLayoutParams();
            params.width = imageViewW;
            params.height = imageViewW;
            holder.img.setLayoutParams(params);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        int type = getItemViewType(position);
        final CourseModel.TimeNodes.NodeItems item = nodeItems.get(position);
        holder.img.setTag(item.getImg());
        switch (type) {
            case 1:
                holder.img.setVisibility(View.VISIBLE);
                holder.text.setVisibility(View.GONE);
                loadImg(item,holder.img);
                // A long press on any tile enters delete mode for the whole grid.
                holder.img.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View arg0) {
                        setShowDel(true);
                        return true;
                    }
                });
                holder.img.setOnClickListener(new View.OnClickListener() {//获取图片

                    @Override
                    public void onClick(View v) {
                        // Collects, in list order, every item that has both an image and a key.
                        // For [text, image A, image B], tapping B gives data [A, B].
                        ArrayList<ImageModel> data = new ArrayList<>();
                        int pos = 0;
                        for (int i = 0; i < nodeItems.size(); i++){
                            if (!StringUtil.isStringNull(nodeItems.get(i).getImg())&&!StringUtil.isStringNull(nodeItems.get(i).getKey())){
                                ImageModel model = new ImageModel();
                                model.setKey(nodeItems.get(i).getKey());
                                model.setPath(nodeItems.get(i).getImg());
                                data.add(model);
                                if (nodeItems.get(i).getImg().equals(item.getImg())){
                                    // Both branches set pos to the index within data of the tapped
                                    // image's path. In the example above that is 1. A tapped item
                                    // without a key is not collected, so pos stays 0 unless
                                    // another item shares its path.
                                    if (data.size()<=1)
                                        pos = 0;
                                    else
                                        pos = data.size()-1;
                                }
                            }
                        }
                        // The gallery receives the collected images, the start index and an empty
                        // loadsize extra.
                        Intent intent = new Intent(ctx, PictureGalleryActivity.class);
                        intent.putExtra("data", data);
                        intent.putExtra("position", pos);
                        intent.putExtra("loadsize", "");
                        ctx.startActivity(intent);
                    }
                });
                holder.check.setOnClickListener(new View.OnClickListener() {// delete

                    @Override
                    public void onClick(View v) {
                        // The item is first handed to the handler with code 1002, then removed
                        // from the list at the position captured when this cell was bound.
                        SendMessageUtil.sendMessage(item,handler,1002);
                        nodeItems.remove(position);
                    }
                });
                // The delete icon follows delete mode on every bind because the view may be
                // recycled.
                if (isdel)
                    holder.check.setVisibility(View.VISIBLE);
                else
                    holder.check.setVisibility(View.GONE);
                break;
            case 2:
                holder.img.setVisibility(View.GONE);
                holder.text.setVisibility(View.VISIBLE);

                holder.text.setText(item.getTxt());
                holder.text.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View arg0) {
                        setShowDel(true);
                        return true;
                    }
                });
                holder.text.setOnClickListener(new View.OnClickListener() {//获取文字

                    @Override
                    public void onClick(View v) {
                       // Tapping a text tile only forwards the item to the handler with code 1007.
                       SendMessageUtil.sendMessage(item,handler,1007);
                    }
                });
                holder.check.setOnClickListener(new View.OnClickListener() {// delete

                    @Override
                    public void onClick(View v) {
                        SendMessageUtil.sendMessage(item,handler,1002);
                        nodeItems.remove(position);
                    }
                });
                if (isdel)
                    holder.check.setVisibility(View.VISIBLE);
                else
                    holder.check.setVisibility(View.GONE);
                break;

        }

            
        return convertView;
    }

    /**
     * Moves the item at dragPostion to dropPostion in the shared list, then posts code 1004.
     * Moving forward, it inserts the item after the target before removing the original, whose
     * index is unaffected: [A,B,C,D] with 0→2 becomes [A,B,C,A,D], then [B,C,A,D]. Moving back,
     * inserting at the target shifts the original up by one, which is why dragPostion+1 is
     * removed: 3→1 gives [A,D,B,C,D], then [A,D,B,C].
     */
    public void exchange(int dragPostion, int dropPostion) {
        CourseModel.TimeNodes.NodeItems dragItem = getItem(dragPostion);
        Log.d(tag, "startPostion=" + dragPostion + ";endPosition=" + dropPostion);
        if (dragPostion < dropPostion) {
            nodeItems.add(dropPostion + 1, dragItem);
            nodeItems.remove(dragPostion);
        } else {
            nodeItems.add(dropPostion, dragItem);
            nodeItems.remove(dragPostion + 1);
        }
        SendMessageUtil.sendMessage("",handler,1004);
    }

    /**
     * Clears isItemShow without posting any message.
     */
    public void setShowDropItem() {
       isItemShow = false;
    }
    /**
     * Sets isItemShow and posts code 1004 with an empty payload.
     */
    public void setShow(){
        isItemShow = true;
        SendMessageUtil.sendMessage("",handler,1004);
    }

    /**
     * Items keyed "new" load from the local file at their img path, using the cell-sized local
     * options. Other items load from the URL that getImageWH builds for the cell size, and an item
     * with no image leaves the view untouched.
     */
    private void loadImg(CourseModel.TimeNodes.NodeItems model,ImageView image){
        if (!StringUtil.isStringNull(model.getKey())&&model.getKey().equals("new")){
            String path = model.getImg();
            String imageUrl ="file://"+path;
            mImageLoader.displayImage(imageUrl, image, optionsLocal);
        }else{
            if (model!=null&&!StringUtil.isStringNull(model.getImg())) {
                String imageUrl = DisPlayImageOption.getInstance().getImageWH(model.getImg(),imageViewW,imageViewW,false);
                mImageLoader.displayImage(imageUrl, image, options);
            }
        }

    }

}
