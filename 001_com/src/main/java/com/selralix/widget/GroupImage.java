/*
 * Shows up to nine photo URLs as one composite image in a grid of nine ImageViews split across
 * lay1, lay2 and lay3. Cells are hidden and resized according to how many URLs there are. Both
 * setImage overloads replace the shared images list and call showImageView. That method first puts
 * every cell back to the visibility and width/height captured from the inflated layout in
 * initView, then applies the layout for the current count and starts one Glide load per shown
 * cell. The constructors render once with the empty list, so the view starts with no photos
 * loaded.
 */
package com.selralix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.db.imDB.helper.DBGroupMemberInfo;
import com.selralix.db.imDB.model.GroupMemberInfo;
import com.selralix.util.StringUtils;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupImage extends RelativeLayout {
    /**
     * Kept for inflate in init and for every dip2px call in showImageView.
     */
    Context context;

    public GroupImage(Context context) {
        super(context);
        // Must be set before init runs, because inflate and showImageView read this field.
        this.context = context;
        init();
    }

    public GroupImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public GroupImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        this.context = context;
        init();
    }

    private ImageView image11, image12, image13, image21, image22, image23, image31, image32, image33;
    private LinearLayout lay1, lay2, lay3;
    /**
     * Parallel arrays, all indexed like cells; they hold the state each cell had right after
     * inflation.
     */
    private View[] cells;
    private ViewGroup.LayoutParams[] cellParams;
    private int[] cellWidths, cellHeights, cellVisibilities;

    private void init() {
        // Passing this as the root attaches the inflated children to this RelativeLayout.
        View view = inflate(context,R.layout.group_image,this);
        initView(view);

        // images is still the empty list here, so this call only resets the cells and clears the
        // ImageViews.
        showImageView();
    }

    private void initView(View view){
        image11 = view.findViewById(R.id.image11);
        image12 = view.findViewById(R.id.image12);
        image13 = view.findViewById(R.id.image13);
        lay1 = view.findViewById(R.id.lay1);
        image21 = view.findViewById(R.id.image21);
        image22 = view.findViewById(R.id.image22);
        image23 = view.findViewById(R.id.image23);
        lay2 = view.findViewById(R.id.lay2);
        image31 = view.findViewById(R.id.image31);
        image32 = view.findViewById(R.id.image32);
        image33 = view.findViewById(R.id.image33);
        lay3 = view.findViewById(R.id.lay3);

        // The order here fixes the index used by every parallel array; a cell left out of this
        // array is never reset.
        cells = new View[]{lay1, lay2, lay3, image11, image12, image13, image21, image22, image23,
                image31, image32, image33};
        cellParams = new ViewGroup.LayoutParams[cells.length];
        cellWidths = new int[cells.length];
        cellHeights = new int[cells.length];
        cellVisibilities = new int[cells.length];
        for (int i = 0; i < cells.length; i++) {
            // Stores the view's own params object, not a copy, so resetCells can hand the same
            // object back to its view.
            cellParams[i] = cells[i].getLayoutParams();
            cellWidths[i] = cellParams[i].width;
            cellHeights[i] = cellParams[i].height;
            cellVisibilities[i] = cells[i].getVisibility();
        }
    }

    /**
     * Restores every cell to its inflated visibility and size so each layout in showImageView
     * starts from the same base.
     */
    private void resetCells() {
        for (int i = 0; i < cells.length; i++) {
            cells[i].setVisibility(cellVisibilities[i]);
            cellParams[i].width = cellWidths[i];
            cellParams[i].height = cellHeights[i];
            // Re-applying each view's saved object matters because showImageView gives image12's
            // params object to other cells; without this, those cells would keep sharing one
            // object and one size.
            cells[i].setLayoutParams(cellParams[i]);
            // ImageViews are cleared only when there are no URLs; otherwise showImageView starts
            // new loads into the cells it uses.
            if (images.isEmpty() && cells[i] instanceof ImageView) {
                Glide.with(cells[i]).clear(cells[i]);
            }
        }
    }

    /**
     * Shared by setImage, resetCells and showImageView; it starts empty so the first render in the
     * constructor works, and it must not be null because showImageView calls size() on it.
     */
    List<String> images = new ArrayList<>();


    /**
     * Builds the URL list from the members stored for groupId, keeping members whose photo
     * isStringNull rejects out of the list.
     */
    public void setImage(long groupId) {
        List<GroupMemberInfo> groupMemberInfos = DBGroupMemberInfo.getInstance().getGroupMembers(groupId);
        // Filled as a local list and assigned in one step at the end, so the field is never seen
        // half-built.
        List<String> images = new ArrayList<>();
        for (int i = 0; i < groupMemberInfos.size(); i++) {
            if (!StringUtils.isStringNull(groupMemberInfos.get(i).getPhoto())) {
                images.add(groupMemberInfos.get(i).getPhoto());

                // Stops at nine because the grid has nine cells; for example, with twelve members
                // who all have photos, only the first nine are kept.
                if (images.size() >= 9) {
                    break;
                }
            }
        }
        this.images = images;
        showImageView();

    }

    /**
     * Keeps the caller's list reference as it is; later changes to that list are only drawn on the
     * next setImage call. More than nine URLs go through the nine-cell branch, which reads only
     * the first nine.
     */
    public void setImage(List<String> images){
        this.images = images;
        showImageView();
    }


    /**
     * Picks a layout from the number of URLs. One photo is shown at full size, two to four at half
     * size, and five or more at a third. An empty list restores the initial layout and clears any
     * shown photos.
     */
    private void showImageView(){
        // Without this reset, GONE flags and sizes left over from an earlier count would carry
        // into this layout.
        resetCells();
        // One URL: only image12 stays shown, at the full dip2px(49) size. lay1 gets the same width
        // and height.
        if (images.size() == 1) {
            int size = DensityUtils.dip2px(context,49);

            lay2.setVisibility(GONE);
            lay3.setVisibility(GONE);

            image11.setVisibility(GONE);
            image13.setVisibility(GONE);
            // Mutates image12's own params object and then hands that object to lay1 too, so both
            // take the same square size.
            ViewGroup.LayoutParams para = image12.getLayoutParams();
            para.width = size;
            para.height = size;
            image12.setLayoutParams(para);
            lay1.setLayoutParams(para);



            //用Glide 显示图片
            Glide.with(image12).load(images.get(0)).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(image12);



        }
        // Two URLs: image11 and image13 are shown and image12 is hidden. lay1 is sized to two half
        // cells.
        if (images.size() == 2) {
            lay2.setVisibility(GONE);
            lay3.setVisibility(GONE);
            image12.setVisibility(GONE);

            // A half cell rounds down; for example, if dip2px returns 147, size is 73 and lay1
            // becomes 146 by 146.
            int size = DensityUtils.dip2px(context,49) / 2;

            ViewGroup.LayoutParams para = lay1.getLayoutParams();
            para.width = size * 2;
            para.height = size * 2;
            lay1.setLayoutParams(para);

            // image12 is hidden, but its params object is still used to size image11 and image13,
            // which then share it.
            para = image12.getLayoutParams();
            para.width = size;
            para.height = size;
            image11.setLayoutParams(para);
            image13.setLayoutParams(para);


            //用Glide 显示图片
            Glide.with(image11).load(images.get(0)).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(image11);
            // Each load shows default_account while pending and on failure, and stops after a
            // 30000 ms timeout (Glide takes milliseconds).
            Glide.with(image13).load(images.get(1)).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(image13);
        }
        // Three URLs: image12 and the outer cells image21 and image23 are shown, with lay3 hidden.
        if (images.size() == 3) {
            lay3.setVisibility(GONE);

            image11.setVisibility(GONE);
            image13.setVisibility(GONE);
            image22.setVisibility(GONE);

            int size = DensityUtils.dip2px(context,49) / 2;

            // lay1 and lay2 share one params object sized two half cells wide by one half cell
            // high; for example, with 147, that gives 146 by 73.
            ViewGroup.LayoutParams para = lay1.getLayoutParams();
            para.width = size * 2;
            para.height = size;
            lay1.setLayoutParams(para);
            lay2.setLayoutParams(para);

            para = image12.getLayoutParams();
            para.width = size;
            para.height = size;
            image12.setLayoutParams(para);
            image21.setLayoutParams(para);
            image23.setLayoutParams(para);



            //用Glide 显示图片
            Glide.with(image12).load(images.get(0)).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(image12);
            Glide.with(image21).load(images.get(1)).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(image21);
            Glide.with(image23).load(images.get(2)).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(image23);
        }
        // Four URLs: image11, image13, image21 and image23 are shown, with image12, image22 and
        // lay3 hidden.
        if (images.size() == 4) {


            lay3.setVisibility(GONE);

            image12.setVisibility(GONE);
            image22.setVisibility(GONE);

            int size = DensityUtils.dip2px(context,49) / 2;

            ViewGroup.LayoutParams para = lay1.getLayoutParams();
            para.width = size * 2;
            para.height = size;
            lay1.setLayoutParams(para);
            lay2.setLayoutParams(para);

            // The four shown cells all share image12's params object, each one half cell square.
            para = image12.getLayoutParams();
            para.width = size;
            para.height = size;
            image11.setLayoutParams(para);
            image13.setLayoutParams(para);
            image21.setLayoutParams(para);
            image23.setLayoutParams(para);


            //用Glide 显示图片
            Glide.with(image11).load(images.get(0)).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(image11);
            Glide.with(image13).load(images.get(1)).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(image13);
            Glide.with(image21).load(images.get(2)).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(image21);
            Glide.with(image23).load(images.get(3)).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(image23);

        }
        // Five URLs: image11 and image13, then image21, image22 and image23, are shown. Unlike the
        // two-to-four cases, lay1 and lay2 keep their inflated size.
        if (images.size() == 5) {


            lay3.setVisibility(GONE);

            image12.setVisibility(GONE);

            // A third cell; for example, if dip2px returns 147, size is 49, and a value of 148
            // would also give 49.
            int size = DensityUtils.dip2px(context,49) / 3;

            ViewGroup.LayoutParams para;

            // image12 is hidden but lends its params object to the five shown cells.
            para = image12.getLayoutParams();
            para.width = size;
            para.height = size;
            image11.setLayoutParams(para);
            image13.setLayoutParams(para);
            image21.setLayoutParams(para);
            image22.setLayoutParams(para);
            image23.setLayoutParams(para);




            //用Glide 显示图片
            Glide.with(image11).load(images.get(0)).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(image11);
            Glide.with(image13).load(images.get(1)).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(image13);
            Glide.with(image21).load(images.get(2)).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(image21);
            Glide.with(image22).load(images.get(3)).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(image22);
            Glide.with(image23).load(images.get(4)).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(image23);

        }
        // Six URLs: the six cells image11 to image23 are shown in index order and lay3 is hidden.
        if (images.size() == 6) {

            lay3.setVisibility(GONE);

            int size = DensityUtils.dip2px(context,49) / 3;
            ViewGroup.LayoutParams para;

            para = image12.getLayoutParams();
            para.width = size;
            para.height = size;
            image11.setLayoutParams(para);
            image12.setLayoutParams(para);
            image13.setLayoutParams(para);
            image21.setLayoutParams(para);
            image22.setLayoutParams(para);
            image23.setLayoutParams(para);

            //用Glide 显示图片
            Glide.with(image11).load(images.get(0)).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(image11);
            Glide.with(image12).load(images.get(1)).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(image12);
            Glide.with(image13).load(images.get(2)).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(image13);
            Glide.with(image21).load(images.get(3)).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(image21);
            Glide.with(image22).load(images.get(4)).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(image22);
            Glide.with(image23).load(images.get(5)).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(image23);

        }
        // Seven URLs: image12 plus all six cells image21 to image33 are shown, with image11 and
        // image13 hidden. lay3 is left as resetCells restored it.
        if (images.size() == 7) {

            image11.setVisibility(GONE);
            image13.setVisibility(GONE);
            int size = DensityUtils.dip2px(context,49) / 3;
            ViewGroup.LayoutParams para;

            // Seven cells end up sharing image12's params object at one third size.
            para = image12.getLayoutParams();
            para.width = size;
            para.height = size;
            image12.setLayoutParams(para);

            image21.setLayoutParams(para);
            image22.setLayoutParams(para);
            image23.setLayoutParams(para);
            image31.setLayoutParams(para);
            image32.setLayoutParams(para);
            image33.setLayoutParams(para);

            //用Glide 显示图片
            Glide.with(image12).load(images.get(0)).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(image12);
            Glide.with(image21).load(images.get(1)).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(image21);
            Glide.with(image22).load(images.get(2)).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(image22);
            Glide.with(image23).load(images.get(3)).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(image23);
            Glide.with(image31).load(images.get(4)).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(image31);
            Glide.with(image32).load(images.get(5)).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(image32);
            Glide.with(image33).load(images.get(6)).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(image33);

        }
        // Eight URLs: every cell except image12 is shown, in the order image11, image13, then
        // image21 to image33.
        if (images.size() == 8) {


            image12.setVisibility(GONE);


            int size = DensityUtils.dip2px(context,49) / 3;

            ViewGroup.LayoutParams para;

            // image12 is hidden but its params object sizes all eight shown cells.
            para = image12.getLayoutParams();
            para.width = size;
            para.height = size;
            image11.setLayoutParams(para);
            image13.setLayoutParams(para);
            image21.setLayoutParams(para);
            image22.setLayoutParams(para);
            image23.setLayoutParams(para);
            image31.setLayoutParams(para);
            image32.setLayoutParams(para);
            image33.setLayoutParams(para);

            //用Glide 显示图片
            Glide.with(image11).load(images.get(0)).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(image11);
            Glide.with(image13).load(images.get(1)).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(image13);
            Glide.with(image21).load(images.get(2)).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(image21);
            Glide.with(image22).load(images.get(3)).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(image22);
            Glide.with(image23).load(images.get(4)).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(image23);
            Glide.with(image31).load(images.get(5)).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(image31);
            Glide.with(image32).load(images.get(6)).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(image32);
            Glide.with(image33).load(images.get(7)).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(image33);

        }
        // Nine or more URLs: all nine cells are shown at one third size. Entries after index 8 are
        // never read, and with zero URLs none of the branches runs.
        if (images.size() >= 9) {

            int size = DensityUtils.dip2px(context,49) / 3;

            ViewGroup.LayoutParams para;

            // All nine cells, image12 included, share this one params object.
            para = image12.getLayoutParams();
            para.width = size;
            para.height = size;
            image11.setLayoutParams(para);
            image12.setLayoutParams(para);
            image13.setLayoutParams(para);
            image21.setLayoutParams(para);
            image22.setLayoutParams(para);
            image23.setLayoutParams(para);
            image31.setLayoutParams(para);
            image32.setLayoutParams(para);
            image33.setLayoutParams(para);

            //用Glide 显示图片
            Glide.with(image11).load(images.get(0)).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(image11);
            Glide.with(image12).load(images.get(1)).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(image12);
            Glide.with(image13).load(images.get(2)).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(image13);
            Glide.with(image21).load(images.get(3)).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(image21);
            Glide.with(image22).load(images.get(4)).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(image22);
            Glide.with(image23).load(images.get(5)).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(image23);
            Glide.with(image31).load(images.get(6)).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(image31);
            Glide.with(image32).load(images.get(7)).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(image32);
            Glide.with(image33).load(images.get(8)).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(image33);


        }
    }
}
