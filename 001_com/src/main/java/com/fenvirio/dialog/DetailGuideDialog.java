/*
 * Shows a translucent full-screen mask with a rounded hole cut around a target view, plus a hint
 * image placed beside it; subclasses pick the image resource and a Placement. showOnceWhenVisible
 * waits on pre-draw passes until the target is entirely on screen, then builds the dialog through
 * a Factory and shows it. show() stretches the window, listens for the target's layout changes and
 * posts updateLayout. updateLayout maps the target into overlay coordinates, sets the cutout, then
 * measures the image and clamps its position. The overlay stays invisible until the first
 * successful updateLayout, and dismiss() removes the layout listener that show() added.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selralix.R;
import com.fenvirio.utils.DensityUtils;

/**
 * 引导气泡弹窗基类。
 * 负责"遮罩 + 高亮挖洞 + 跟随目标布局变化调整说明图片位置"，
 * 具体的说明图片由子类提供。
 *
 * <p>showOnceWhenVisible 仅在目标 View 真正完全可见后才显示一次
 * （未完全可见时持续监听直到可见）。
 */
public abstract class DetailGuideDialog extends Dialog implements View.OnLayoutChangeListener {
    protected enum Placement { RIGHT, BELOW, ABOVE_LEFT }

    /**
     * Lets showOnceWhenVisible build the concrete dialog only once the target qualifies, using the
     * target's own context.
     */
    protected interface Factory {
        DetailGuideDialog create(Context context, View target);
    }

    /**
     * Translucent black (alpha 0x73) drawn everywhere except the cutout.
     */
    private static final int MASK_COLOR = 0x73000000;

    private final View targetView;
    private final Placement placement;
    /**
     * Minimum gap in pixels (8dp) kept between the hint image and each overlay edge.
     */
    private final int margin;
    private final GuideLayout guideLayout;
    private final ImageView guideImage;

    protected DetailGuideDialog(Context context, View target, int imageRes, Placement placement) {
        super(context, R.style.DialogNoFullStyle);
        this.targetView = target;
        this.placement = placement;
        this.margin = DensityUtils.dip2px(context, 8f);

        guideLayout = new GuideLayout(context);
        // Kept hidden until updateLayout has placed the image, so the image is never seen at its
        // default top-left spot.
        guideLayout.setVisibility(View.INVISIBLE);
        guideImage = new ImageView(context);
        guideImage.setImageResource(imageRes);
        guideImage.setScaleType(ImageView.ScaleType.CENTER);
        guideLayout.addView(guideImage, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.TOP));
        // A tap anywhere on the overlay closes the guide, including a tap inside the highlighted
        // hole.
        guideLayout.setOnClickListener(v -> dismiss());

        setContentView(guideLayout);
        setCanceledOnTouchOutside(true);
    }

    /**
     * 等页面目标指引元素出现后，仅显示一次说明弹窗。
     * 目标未 layout / 未完全可见时持续监听，直到完全可见才显示。
     */
    protected static void showOnceWhenVisible(View target, Factory factory) {
        // Returning true on every pass lets drawing continue; the listener only checks the target
        // on each frame.
        ViewTreeObserver.OnPreDrawListener listener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!isFullyVisible(target)) {
                    return true; // 尚未完全显示，继续监听
                }
                ViewTreeObserver observer = target.getViewTreeObserver();
                if (observer.isAlive()) {
                    // Removed before showing so later frames can't create a second dialog; the
                    // alive check is needed because removing from a dead observer throws.
                    observer.removeOnPreDrawListener(this);
                }
                // Creation is deferred until after the current draw pass, and attachment is
                // checked again because the target can be detached before the runnable runs.
                target.post(() -> {
                    if (!target.isAttachedToWindow()) return;
                    factory.create(target.getContext(), target).show();
                });
                return true;
            }
        };
        target.getViewTreeObserver().addOnPreDrawListener(listener);
    }

    /** 目标已 attach、可见、尺寸有效，且整个矩形都在屏幕可视范围内（未被滚出屏幕）。 */
    private static boolean isFullyVisible(View view) {
        if (!view.isAttachedToWindow() || !view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) return false;
        // getGlobalVisibleRect returns only the unclipped part, so a 200px-tall view with 100px
        // scrolled off yields a 100px-tall rect and fails this test.
        return rect.width() >= view.getWidth() && rect.height() >= view.getHeight();
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            // The window must fill the screen so the mask covers everything and the overlay spans
            // the whole display.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        targetView.addOnLayoutChangeListener(this);
        // Posted because the overlay has no width before its first layout, and updateLayout
        // returns early while the width is 0.
        guideLayout.post(this::updateLayout);
    }

    @Override
    public void dismiss() {
        targetView.removeOnLayoutChangeListener(this);
        super.dismiss();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Repositions the cutout and the image whenever the target moves or resizes, for example
        // after a scroll or a relayout.
        updateLayout();
    }

    private void updateLayout() {
        if (!targetView.isAttachedToWindow() || guideLayout.getWidth() == 0) {
            return;
        }

        int[] targetLocation = new int[2];
        int[] guideLocation = new int[2];
        targetView.getLocationOnScreen(targetLocation);
        guideLayout.getLocationOnScreen(guideLocation);

        // Subtracting both screen positions puts the rect in overlay-local coordinates, even when
        // the overlay does not start at the screen origin.
        RectF targetRect = new RectF(
                targetLocation[0] - guideLocation[0],
                targetLocation[1] - guideLocation[1],
                targetLocation[0] - guideLocation[0] + targetView.getWidth(),
                targetLocation[1] - guideLocation[1] + targetView.getHeight());
        guideLayout.setTargetRect(targetRect, DensityUtils.dip2px(getContext(), 8f));

        // AT_MOST lets the image keep its natural size, capped at the overlay size; the placement
        // formulas below use the resulting width and height.
        guideImage.measure(
                View.MeasureSpec.makeMeasureSpec(guideLayout.getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(guideLayout.getHeight(), View.MeasureSpec.AT_MOST));
        int imageWidth = guideImage.getMeasuredWidth();
        int imageHeight = guideImage.getMeasuredHeight();
        float x;
        float y;
        switch (placement) {
            case BELOW:
                x = targetRect.centerX() - imageWidth * 0.72f;
                y = targetRect.bottom;
                break;
            case ABOVE_LEFT:
                x = targetRect.left - imageWidth + DensityUtils.dip2px(getContext(), 8f);
                y = targetRect.centerY() - imageHeight;
                break;
            case RIGHT:
            default:
                // With centerX 200, centerY 300 and a 400x250 image, RIGHT gives x = 200 - 8 = 192
                // and y = 300 - 190 = 110.
                x = targetRect.centerX() - imageWidth * 0.02f;
                y = targetRect.centerY() - imageHeight * 0.76f;
                break;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) guideImage.getLayoutParams();
        // Keeps the image at least margin px inside each edge: with width 1080, image 400 and
        // margin 24, leftMargin is capped at 656. An image wider than the space collapses the max
        // to margin, which pins the image there.
        params.leftMargin = clamp(Math.round(x), margin, Math.max(margin, guideLayout.getWidth() - imageWidth - margin));
        params.topMargin = clamp(Math.round(y), margin, Math.max(margin, guideLayout.getHeight() - imageHeight - margin));
        guideImage.setLayoutParams(params);
        guideLayout.setVisibility(View.VISIBLE);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    private static final class GuideLayout extends FrameLayout {
        private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF targetRect = new RectF();
        private float targetRadius;

        GuideLayout(Context context) {
            super(context);
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            maskPaint.setColor(MASK_COLOR);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        void setTargetRect(RectF rect, int paddingPx) {
            targetRect.set(rect);
            // A negative inset grows the rect by paddingPx on every side, and half the height as
            // the radius turns it into a pill; e.g. a 40px target with 24px padding becomes 88px
            // tall with radius 44.
            targetRect.inset(-paddingPx, -paddingPx);
            targetRadius = targetRect.height() / 2f;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The mask and the CLEAR draw go into an offscreen layer, so the hole removes only
            // mask pixels before the layer is composited.
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
            // Before the first setTargetRect the rect is empty, so the whole overlay stays masked.
            if (!targetRect.isEmpty()) {
                canvas.drawRoundRect(targetRect, targetRadius, targetRadius, clearPaint);
            }
            canvas.restoreToCount(layer);
        }
    }
}
