package com.selralix.abp.message.discugroup.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.message.others.util.ChatNameUtil;
import com.selralix.db.imDB.helper.DBGroupMemberInfo;
import com.selralix.db.imDB.model.GroupInfo;
import com.selralix.widget.GroupImage;

import java.util.List;

/**
 * Lists groups for the user to pick from, showing each group's name, a member count from the local
 * member table, and a group image. The divider under the last row is hidden. A tap reports the row
 * position to GroupListSelAdapterEvent, and the caller maps it back into groupInfos.
 */
public class DiscuGroupListSelAdapter extends RecyclerView.Adapter<DiscuGroupListSelAdapter.MyViewHolder> {

    /**
     * Held by reference; positions reported on click index into this same list.
     */
    List<GroupInfo> groupInfos;
    GroupListSelAdapterEvent event;

    public DiscuGroupListSelAdapter(List<GroupInfo> groupInfos, GroupListSelAdapterEvent event) {
        this.groupInfos = groupInfos;
        this.event = event;
    }

    @Override
    public DiscuGroupListSelAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new DiscuGroupListSelAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.group_list_sel_item, parent, false));
    }

    @Override
    public void onBindViewHolder(DiscuGroupListSelAdapter.MyViewHolder holder, int position) {
        GroupInfo groupInfo = groupInfos.get(position);

        DBGroupMemberInfo.getInstance().getGroupMembers(groupInfo.getGroupNo());
        // Counted from the local member table on every bind, so the number shown follows the
        // database, not GroupInfo.
        int count = DBGroupMemberInfo.getInstance().countGroupMeber(groupInfo.getGroupNo());
        holder.groupNum.setText("(" + count + ")");
        holder.groupName.setText(ChatNameUtil.getGroupName(groupInfo));
        // Hides the divider under the last row; it is reset on every bind because holders are
        // recycled.
        if (position == groupInfos.size() - 1)
            holder.viewLine.setVisibility(View.GONE);
        else
            holder.viewLine.setVisibility(View.VISIBLE);
        holder.groupImages.setImage(groupInfo.getGroupNo());
    }


    @Override
    public int getItemCount() {
        return groupInfos.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private GroupImage groupImages;
        private TextView groupName;
        private TextView groupNum;
        private View viewLine;

        public MyViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
            itemView.setOnClickListener(this);
        }

        private void initView(View v) {
            groupImages = v.findViewById(R.id.groupImages);
            groupName = v.findViewById(R.id.groupName);
            groupNum = v.findViewById(R.id.groupNum);
            viewLine = v.findViewById(R.id.viewLine);
        }

        @Override
        public void onClick(View v) {
            // Reports the layout position, which can differ from the adapter position while an
            // update is still pending.
            event.onItemClick(getLayoutPosition());

        }
    }

    public interface GroupListSelAdapterEvent {
        void onItemClick(int position);

    }
}
