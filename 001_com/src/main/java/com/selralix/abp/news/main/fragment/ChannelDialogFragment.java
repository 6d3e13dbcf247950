/*
 * Shows a full-screen dialog in which the user reorders, adds and picks news channels on a sliding
 * panel. On view creation it records the current channel names as one string, then edits a copy of
 * the list through a four-column grid adapter with drag support, where fixed channels cannot move.
 * The dialog closes through the close button, a tap on a channel or the panel collapsing. On
 * dismiss, changed names store the copy, broadcast REFRESH_CHANNEL and send the channel keys to
 * the server; otherwise only a tap broadcasts SELECT_CHANNEL.
 */
package com.selralix.abp.news.main.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.main.MyModule;
import com.selralix.abp.news.main.adapter.MyChannelAdapter;
import com.selralix.abp.news.main.bean.ChannelBean;
import com.selralix.abp.news.main.helper.ChannelItemDragHelperCallback;
import com.selralix.abp.news.main.util.ChannelUtil;
import com.selralix.library.nearlist.AddressEvent;
import com.selralix.util.Global;
import com.selralix.widget.slidinguppanel.SlidingUpPanelLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChannelDialogFragment extends DialogFragment {
    private final Handler mHandler = new Handler();

    private RecyclerView rvChannel;
    private MyChannelAdapter mMyChannelAdapter;
    private SlidingUpPanelLayout mSlidingUpPanel;
    /**
     * Adapter position of the tapped channel, or -1 when the dialog closed without a tap; read in
     * onDismiss.
     */
    private int clickPosition = -1;
    /**
     * Names captured before editing, compared in onDismiss to detect a change.
     */
    private String oldChannelStr;
    /**
     * Working copy edited by the adapter; the shared list is replaced by it only when the names
     * differ on dismiss.
     */
    private List<ChannelBean> mMyChannelListCopy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_channel_dialog, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Paired with unregister in onDestroy, so AddressEvent posts reach onEventMainThread while
        // the dialog exists.
        EventBus.getDefault().register(this);
        clickPosition = -1;
        // Names are joined without separators, so the string reflects order: channels A then B
        // give "AB", while B then A give "BA".
        oldChannelStr = getChannelString(ChannelUtil.getInstance().getMyChannelList());
        init();
    }

    private void initView(View view) {
        rvChannel = view.findViewById(R.id.rvChannel);
        mSlidingUpPanel = view.findViewById(R.id.mSlidingUpPanel);
        view.findViewById(R.id.rlClose).setOnClickListener(v -> dismiss());
    }

    private String getChannelString(List<ChannelBean> myChannelList) {
        StringBuilder builder = new StringBuilder();
        for (ChannelBean bean : myChannelList) {
            builder.append(bean.getName(requireActivity()));
        }
        return builder.toString();
    }

    private void init() {
        mMyChannelListCopy = ChannelUtil.getInstance().getMyChannelListCopy(requireActivity());
        ChannelItemDragHelperCallback callback = new ChannelItemDragHelperCallback();
        callback.setMovementListener((recyclerView, viewHolder) -> {
            // The copy is indexed at adapter position minus one, e.g. position 3 reads copy entry
            // 2, which relies on one item preceding the channels.
            int pos = viewHolder.getAdapterPosition();
            int tempPos = pos - 1;
            // Only view type 2 can be dragged; returning 0 flags blocks movement for every other
            // row.
            if (mMyChannelAdapter.getItemViewType(pos) == 2) { // 是否是 channel 状态
                if (mMyChannelListCopy.get(tempPos).isFixed()) // 固定的频道不能拖动
                    return 0;
                return ItemTouchHelper.DOWN | ItemTouchHelper.UP | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
            return 0;
        });

        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(rvChannel);
        GridLayoutManager mLayoutManager = new GridLayoutManager(Global.CONTEXT, 4);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = mMyChannelAdapter.getItemViewType(position);
                // Types 1, 2, 4, 6 and 7 take one of the four columns; any other type spans the
                // full row, e.g. a type 3 row takes all 4 spans.
                return (viewType == 2 || viewType == 1 || viewType == 4 || viewType == 7 || viewType == 6) ? 1 : 4;
            }
        });
        mMyChannelAdapter = new MyChannelAdapter(getActivity(), mItemTouchHelper, mSlidingUpPanel, mMyChannelListCopy, ChannelUtil.getInstance().getOtherChannelList(), ChannelUtil.getInstance().getRegionChannelList());
        mMyChannelAdapter.setOnMyChannelItemClickListener((view, position) -> {
            // The position is recorded before dismiss so that onDismiss can forward it in the
            // broadcast.
            clickPosition = position;
            dismiss();
        });
        rvChannel.setLayoutManager(mLayoutManager);
        rvChannel.setAdapter(mMyChannelAdapter);
        mSlidingUpPanel.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                switch (newState) {
                    // Dragging the panel down to collapsed closes the dialog, the same as the
                    // close button.
                    case COLLAPSED:
                        dismiss();
                        break;
                }
            }
        });
        // Posted with a 100 ms delay, so the panel expands after init returns rather than during
        // view creation.
        mHandler.postDelayed(() -> mSlidingUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED), 100);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Region channels are saved on every dismiss, even when the comparison below finds no
        // change.
        mMyChannelAdapter.saveRegionChannels();
        if (!getChannelString(mMyChannelListCopy).equals(oldChannelStr)) {
            ChannelUtil.getInstance().setMyChannelList(mMyChannelListCopy);
            Intent intent = new Intent("REFRESH_CHANNEL");
            if (clickPosition != -1) {
                // Without a tap the broadcast carries no POSITION extra, so receivers must handle
                // its absence.
                intent.putExtra("POSITION", clickPosition);
            }
            LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(intent);
            // Runs after setMyChannelList, so the keys sent come from the list just stored.
            updateServerMySettingData();
        } else if (clickPosition != -1) {
            // The list is unchanged but a channel was tapped: only the selection is broadcast, and
            // nothing is saved or sent.
            Intent intent = new Intent("SELECT_CHANNEL");
            intent.putExtra("POSITION", clickPosition);
            LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(intent);
        }
    }

    private void updateServerMySettingData() {
        Map<String, Object> map = new HashMap<>();
        List<ChannelBean> mMyChannelList = ChannelUtil.getInstance().getMyChannelList();
        String[] channels = new String[mMyChannelList.size()];
        for (int i = 0; i < mMyChannelList.size(); i++) {
            channels[i] = mMyChannelList.get(i).getSaveKey();
        }
        map.put("hotTags", channels);
        MyModule.getInstance().updateMySetting(map, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(Object notifyID) {
        if (notifyID instanceof AddressEvent) {
            AddressEvent addressEvent = (AddressEvent) notifyID;
            // Only request code 1 adds a region channel; other address events are ignored.
            if (addressEvent.getRequestCode() == 1) {
                String hasc = addressEvent.getmRegion().getHasc();
                mMyChannelAdapter.addRegionChannel(hasc);
            }
        }
    }
}
