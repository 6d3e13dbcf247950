package com.selralix.widget.slidinguppanel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.selralix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout with a main view (first child) and a panel (second child) at the bottom: collapsed only
 * its top (umanoPanelHeight) shows, expanded it covers the main view up to its own height,
 * anchored it stops at umanoAnchorPoint of the way, hidden it is below the bottom. The panel can
 * be dragged between collapsed and expanded; listeners hear the offset and the state changes.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    public enum PanelState {
        EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING
    }

    public interface PanelSlideListener {
        /** slideOffset 0 is collapsed, 1 expanded. */
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    private static final int DEFAULT_PANEL_HEIGHT_DP = 68;

    private final List<PanelSlideListener> listeners = new ArrayList<PanelSlideListener>();
    private final Paint coveredFadePaint = new Paint();
    private final int touchSlop;
    private int panelHeight;
    private float anchorPoint = 1f;
    private int coveredFadeColor;
    private PanelState state = PanelState.COLLAPSED;
    private float slideOffset;
    private boolean disallowIntercept;
    private boolean dragging;
    private float downY;
    private float downOffset;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        panelHeight = (int) (DEFAULT_PANEL_HEIGHT_DP * density + 0.5f);
        coveredFadeColor = 0x99000000;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingUpPanelLayout);
            panelHeight = a.getDimensionPixelSize(R.styleable.SlidingUpPanelLayout_umanoPanelHeight, panelHeight);
            anchorPoint = a.getFloat(R.styleable.SlidingUpPanelLayout_umanoAnchorPoint, anchorPoint);
            coveredFadeColor = a.getColor(R.styleable.SlidingUpPanelLayout_umanoFadeColor, coveredFadeColor);
            int initial = a.getInt(R.styleable.SlidingUpPanelLayout_umanoInitialState, PanelState.COLLAPSED.ordinal());
            if (initial >= 0 && initial < PanelState.values().length) state = PanelState.values()[initial];
            a.recycle();
        }
        slideOffset = offsetOf(state);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        listeners.add(listener);
    }

    /** Colour laid over the main view as the panel covers it (0 for none). */
    public void setCoveredFadeColor(int color) {
        coveredFadeColor = color;
        invalidate();
    }

    /** While set, drags are left to the views inside the panel. */
    public void setDisallowIntercept(boolean disallow) {
        disallowIntercept = disallow;
    }

    public PanelState getPanelState() {
        return state;
    }

    public void setPanelState(PanelState newState) {
        if (newState == null || newState == PanelState.DRAGGING) return;
        slideOffset = offsetOf(newState);
        changeState(newState);
        requestLayout();
        notifySlide();
    }

    private float offsetOf(PanelState s) {
        switch (s) {
            case EXPANDED:
                return 1f;
            case ANCHORED:
                return anchorPoint;
            case HIDDEN:
                return -1f;
            default:
                return 0f;
        }
    }

    private void changeState(PanelState newState) {
        if (newState == state) return;
        PanelState previous = state;
        state = newState;
        for (PanelSlideListener l : listeners) {
            l.onPanelStateChanged(panel(), previous, newState);
        }
    }

    private void notifySlide() {
        for (PanelSlideListener l : listeners) {
            l.onPanelSlide(panel(), Math.max(0, slideOffset));
        }
    }

    private View main() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private View panel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        View main = main();
        if (main != null) {
            main.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height - panelHeight), MeasureSpec.EXACTLY));
        }
        View panel = panel();
        if (panel != null) {
            LayoutParams lp = panel.getLayoutParams();
            int heightSpec = lp != null && lp.height >= 0
                    ? MeasureSpec.makeMeasureSpec(Math.min(lp.height, height), MeasureSpec.EXACTLY)
                    : lp != null && lp.height == LayoutParams.WRAP_CONTENT
                    ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
                    : MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            panel.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        }
    }

    /** Top of the panel for the current offset. */
    private int panelTop() {
        int height = getMeasuredHeight();
        View panel = panel();
        int panelFull = panel == null ? 0 : panel.getMeasuredHeight();
        int collapsedTop = height - panelHeight;
        int expandedTop = height - panelFull;
        if (slideOffset < 0) return height;
        return (int) (collapsedTop - slideOffset * (collapsedTop - expandedTop));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View main = main();
        if (main != null) main.layout(0, 0, main.getMeasuredWidth(), main.getMeasuredHeight());
        View panel = panel();
        if (panel != null) {
            int top = panelTop();
            panel.layout(0, top, panel.getMeasuredWidth(), top + panel.getMeasuredHeight());
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == main() && coveredFadeColor != 0 && slideOffset > 0) {
            int alpha = (int) (((coveredFadeColor >>> 24) & 0xff) * slideOffset);
            coveredFadePaint.setColor((alpha << 24) | (coveredFadeColor & 0xffffff));
            canvas.drawRect(0, 0, getWidth(), panelTop(), coveredFadePaint);
        }
        return result;
    }

    private boolean onPanel(float y) {
        View panel = panel();
        return panel != null && y >= panel.getTop() && state != PanelState.HIDDEN;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (disallowIntercept) return false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downOffset = Math.max(0, slideOffset);
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (onPanel(downY) && Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View panel = panel();
        if (panel == null || disallowIntercept) return false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downOffset = Math.max(0, slideOffset);
                return onPanel(downY);
            case MotionEvent.ACTION_MOVE:
                int range = panel.getMeasuredHeight() - panelHeight;
                if (range <= 0) return true;
                dragging = true;
                slideOffset = Math.max(0, Math.min(1, downOffset + (downY - ev.getY()) / range));
                changeState(PanelState.DRAGGING);
                requestLayout();
                notifySlide();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    setPanelState(slideOffset >= 0.5f ? PanelState.EXPANDED : PanelState.COLLAPSED);
                }
                return true;
        }
        return true;
    }
}
