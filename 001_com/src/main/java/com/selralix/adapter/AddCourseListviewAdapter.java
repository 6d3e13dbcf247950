/*
 * Lists a course's time nodes. Each row shows the node's date and a coloured header bar, plus a
 * nested DragGrid when the node has items; that grid is backed by an AddCourseGridviewAdapter over
 * the node's own item list. User actions go to the shared Handler by message code: 1000 to add
 * text and 1003 to add a picture, both carrying the node's date. Tapping the header opens
 * SelectEditPopupWindow for that node. Because each grid adapter holds the node's list itself,
 * deletes and reorders made in a grid change the TimeNodes model.
 */
package com.selralix.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.model.CourseModel;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.view.SelectEditPopupWindow;
import com.selralix.view.gridview.DragGrid;

import java.util.List;

public class AddCourseListviewAdapter extends BaseAdapter {
    private String tag = "AddCourseListviewAdapter";
    private List<CourseModel.TimeNodes> timeNodes;
    private Context ctx;

    private LayoutInflater layoutInflater;
    private Handler handler;
    /**
     * The grid adapter most recently created by getView or setAdapter. When it exists, setAdapter
     * updates it in place.
     */
    private AddCourseGridviewAdapter myGridviewAdapter;

    public AddCourseListviewAdapter(Context ctx, List<CourseModel.TimeNodes> timeNodes,Handler handler) {
        this.ctx = ctx;
        layoutInflater = LayoutInflater.from(ctx);

        this.timeNodes = timeNodes;
        this.handler = handler;
    }

    public class ViewHolder {
        private TextView headerDateTv;
        private DragGrid addCourseSgv;
        public LinearLayout headGrp;
        public ImageView addTextIv,addPicIv;
        private View headerV;
    }

    @Override
    public int getCount() {
        return timeNodes.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the TimeNodes element.
        return position;
    }
    
    public void setValue(List<CourseModel.TimeNodes> timeNodes){
        this.timeNodes = timeNodes;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.add_course_list_item, null);
            holder = new ViewHolder();
            holder.headerDateTv = (TextView) convertView.findViewById(R.id.headerDateTv);
            holder.addCourseSgv = (DragGrid) convertView.findViewById(R.id.addCourseSgv);
            holder.headerV = convertView.findViewById(R.id.headerV);
            holder.addTextIv = (ImageView) convertView.findViewById(R.id.addTextIv);
            holder.addPicIv = (ImageView) convertView.findViewById(R.id.addPicIv);

            holder.headGrp = (LinearLayout) convertView.findViewById(R.id.headGrp);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A node without a date clears the text, so a recycled row does not show another node's
        // date.
        if (!StringUtil.isStringNull(timeNodes.get(position).getDate()))
        holder.headerDateTv.setText(timeNodes.get(position).getDate());//时间节点
        else
        holder.headerDateTv.setText("");
        
        // A new grid adapter is built on each bind with delete mode already on. The header bar is
        // green when the node has items and red when it is empty.
        if (timeNodes.get(position).getNodeItems() != null && timeNodes.get(position).getNodeItems().size() > 0) {

            holder.addCourseSgv.setVisibility(View.VISIBLE);
            holder.headerV.setBackgroundColor(ctx.getResources().getColor(R.color.course_green));
            myGridviewAdapter = new AddCourseGridviewAdapter(ctx, timeNodes.get(position).getNodeItems(),handler);
            myGridviewAdapter.setShowDel(true);
            holder.addCourseSgv.setAdapter(myGridviewAdapter);

        } else {
            holder.headerV.setBackgroundColor(ctx.getResources().getColor(R.color.red));
            holder.addCourseSgv.setVisibility(View.GONE);
        }
        
        holder.addTextIv.setOnClickListener(new View.OnClickListener() {//添加文字
            @Override
            public void onClick(View v) {
                // The payload is the node's date, read at click time from the current list using
                // the bound position.
                SendMessageUtil.sendMessage(timeNodes.get(position).getDate(),handler,1000);
            }
        });

        holder.addPicIv.setOnClickListener(new View.OnClickListener() {//添加图片
            @Override
            public void onClick(View v) {
                SendMessageUtil.sendMessage(timeNodes.get(position).getDate(),handler,1003);

            }
        });

        holder.headGrp.setOnClickListener(new View.OnClickListener() {//编辑 删除时间节点
            @Override
            public void onClick(View v) {
                SelectEditPopupWindow menuWindow = new SelectEditPopupWindow(ctx, handler,timeNodes.get(position));
                // The popup opens at the bottom of the window, centred horizontally, and receives
                // the handler and the tapped node.
                menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });


        return convertView;
    }

    /**
     * Shows or hides a row's grid for the given items. An empty list hides the grid. Otherwise the
     * method reuses myGridviewAdapter through setValue, or on first use creates one with delete
     * mode on and attaches it.
     */
    public void setAdapter(ViewHolder holder, List<CourseModel.TimeNodes.NodeItems> nodeItems){
        if (nodeItems.size()>0){

            holder.addCourseSgv.setVisibility(View.VISIBLE);
            if (myGridviewAdapter==null) {
                myGridviewAdapter = new AddCourseGridviewAdapter(ctx, nodeItems,handler);
                myGridviewAdapter.setShowDel(true);
                holder.addCourseSgv.setAdapter(myGridviewAdapter);
            }else{
                myGridviewAdapter.setValue(nodeItems);
            }
        }else{
            holder.addCourseSgv.setVisibility(View.GONE);
        }
    }
}
