package com.selralix.abp.news.addnotesV3_3.util;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * MyCallBack for the catches grid: the adapter shows the catch records, and the picked images
 * follow the same order. Its listener has no move step.
 */
public class MyAddCallBack extends MyCallBack {

    public MyAddCallBack(RecyclerView.Adapter adapter, List<?> catchRecords, List<?> images) {
        super(adapter, images, catchRecords);
    }

    public void setDragListener(DragListener dragListener) {
        super.setDragListener(new MyCallBack.DragListener() {
            @Override
            public void deleteState(boolean delete) {
                dragListener.deleteState(delete);
            }

            @Override
            public void dragState(boolean start) {
                dragListener.dragState(start);
            }

            @Override
            public void clearView() {
                dragListener.clearView();
            }

            @Override
            public void move(int position) {
            }
        });
    }

    public interface DragListener {
        void deleteState(boolean delete);

        void dragState(boolean start);

        void clearView();
    }
}
