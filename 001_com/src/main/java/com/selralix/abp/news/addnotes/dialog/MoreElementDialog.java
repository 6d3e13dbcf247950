/*
 * Shows a sheet anchored to the bottom of the screen that lists five fixed entries in a
 * RecyclerView. Each entry pairs a string resource with a drawable, and the chosen entry's id, 0
 * to 4, is passed to an OnitemClickBack. The constructor sets the content view, binds views with
 * ButterKnife, and builds the adapter at once, so the list is ready before showDialog is called.
 * showDialog then sizes the window to full width at the bottom and shows it. Tapping dowmView or
 * anywhere outside the dialog dismisses it.
 */
package com.selralix.abp.news.addnotes.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.abp.news.addnotes.adapter.MoreElementAdapter;
import com.selralix.abp.news.addnotes.inter.OnitemClickBack;
import com.selralix.abp.news.addnotes.model.MoreElementModel;
import com.selralix.util.DensityUtils;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MoreElementDialog extends Dialog {
    private static final String TAG = MoreElementDialog.class.getName();
    @Bind(R.id.lvMoreElement)
    RecyclerView lvMoreElement;
    private Context mContext;
    private int mMediaType;
    @Bind(R.id.dowmView)
    View dowmView;
    OnitemClickBack mOnitemClickBack;

    public MoreElementDialog(@NonNull Context context, OnitemClickBack onitemClick, int type) {
        super(context, R.style.DialogStyle);
        this.mContext = context;
        this.mMediaType = type;
        setContentView(R.layout.dialog_more_element);
        // Must come after setContentView, because ButterKnife.bind(this) looks up dowmView and
        // lvMoreElement in the dialog's content. The click listener below and init() both need
        // those views.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        dowmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Stored before init(), which hands this callback to the adapter.
        mOnitemClickBack = onitemClick;
        init();
    }

    public void showDialog() {
        // Any exception while adjusting the window or showing it is printed and swallowed. In that
        // case the dialog can stay hidden without the caller being told.
        try {
            Window window = getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            // A y offset of 0 with BOTTOM gravity puts the sheet flush against the bottom edge.
            lp.y = 0;
            DensityUtils.getScreenW(mContext);
            // MATCH_PARENT makes the sheet span the screen width, and WRAP_CONTENT lets its height
            // follow the list.
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up a vertical list and gives the adapter its callback and data before attaching it. The
     * order matters because setValue does not notify the view.
     */
    private void init() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        lvMoreElement.setLayoutManager(manager);
        MoreElementAdapter adapter = new MoreElementAdapter(mContext);
        adapter.setmOnitemClickBack(mOnitemClickBack);
        adapter.setValue(blidData());
        lvMoreElement.setAdapter(adapter);
    }

    /**
     * Builds the entries in display order, and each id is what the callback receives. For example,
     * tapping the third row sends 2 and tapping the last sends 4.
     */
    List<MoreElementModel> blidData() {
        List<MoreElementModel> list = new ArrayList<>();
        list.add(new MoreElementModel(0,
                StringUtils.getString(R.string.public_General_Photo),
                R.drawable.new_add_photo));
        list.add(new MoreElementModel(1,
                StringUtils.getString(R.string.public_Topics_VideoTitle),
                R.drawable.new_add_vedio));
        list.add(new MoreElementModel(2,
                StringUtils.getString(R.string.Home_StoryReview_CatchesRecord),
                R.drawable.new_add_catche));
        list.add(new MoreElementModel(3,
                StringUtils.getString(R.string.public_General_Place),
                R.drawable.new_add_postion));
        list.add(new MoreElementModel(4,
                StringUtils.getString(R.string.Home_StoryReview_Mention),
                R.drawable.new_add_people));

        return list;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setmOnitemClickBack(OnitemClickBack mOnitemClickBack) {
        this.mOnitemClickBack = mOnitemClickBack;
    }
}
