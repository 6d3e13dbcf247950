package com.selnoto.ease.widget.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnoto.ease.domain.EaseEmojicon;
import com.selnoto.ease.domain.EaseEmojiconGroupEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji panel: a grid with the emojis of the chosen group and, below it, one tab per group.
 * Text-emoji groups end with a delete key.
 */
public class EaseEmojiconMenu extends EaseEmojiconMenuBase {
    private static final int COLUMNS_TEXT = 7;
    private static final int COLUMNS_BIG = 4;

    private final List<EaseEmojiconGroupEntity> groups = new ArrayList<>();
    private GridView gridView;
    private LinearLayout tabBar;
    private int current;

    public EaseEmojiconMenu(Context context) {
        super(context);
    }

    public EaseEmojiconMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EaseEmojiconMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows the given groups; a later call replaces them.
     */
    public void init(List<EaseEmojiconGroupEntity> groupEntities) {
        if (gridView == null) {
            setOrientation(VERTICAL);
            gridView = new GridView(getContext());
            gridView.setGravity(Gravity.CENTER);
            addView(gridView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(180)));
            HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
            tabBar = new LinearLayout(getContext());
            scrollView.addView(tabBar);
            addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40)));
        }
        groups.clear();
        if (groupEntities != null) {
            groups.addAll(groupEntities);
        }
        tabBar.removeAllViews();
        for (int i = 0; i < groups.size(); i++) {
            final int index = i;
            View tab = cell(groups.get(i).getIcon(), groups.get(i).getEmojiconList().isEmpty() ? "" : groups.get(i).getEmojiconList().get(0).getEmojiText());
            tab.setOnClickListener(v -> showGroup(index));
            tabBar.addView(tab, new LinearLayout.LayoutParams(dp(56), ViewGroup.LayoutParams.MATCH_PARENT));
        }
        showGroup(0);
    }

    private void showGroup(int index) {
        current = index;
        if (groups.isEmpty()) {
            gridView.setAdapter(null);
            return;
        }
        final List<EaseEmojicon> emojicons = groups.get(index).getEmojiconList();
        final boolean big = !emojicons.isEmpty() && emojicons.get(0).getType() == EaseEmojicon.Type.BIG_EXPRESSION;
        gridView.setNumColumns(big ? COLUMNS_BIG : COLUMNS_TEXT);
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return big ? emojicons.size() : emojicons.size() + 1;
            }

            @Override
            public Object getItem(int position) {
                return position < emojicons.size() ? emojicons.get(position) : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view;
                if (position < emojicons.size()) {
                    EaseEmojicon emojicon = emojicons.get(position);
                    view = cell(emojicon.getIcon(), emojicon.getEmojiText());
                } else {
                    view = cell(0, "\u232B");
                }
                view.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(big ? 80 : 40)));
                return view;
            }
        });
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener == null) {
                return;
            }
            if (position < emojicons.size()) {
                listener.onExpressionClicked(emojicons.get(position));
            } else {
                listener.onDeleteImageClicked();
            }
        });
    }

    private View cell(int icon, String text) {
        if (icon != 0) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setPadding(dp(4), dp(4), dp(4), dp(4));
            imageView.setImageResource(icon);
            return imageView;
        }
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        textView.setText(text);
        return textView;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
