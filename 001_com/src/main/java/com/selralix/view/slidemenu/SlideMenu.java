package com.selralix.view.slidemenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Content with a menu on each side behind it: the first child is the content, the second the
 * primary (left) menu, the third the secondary (right) menu. Opening slides the content aside to
 * show a menu; the slide direction flags (SLIDE_DIRECTION_LEFT / _RIGHT) say which may open.
 */
public class SlideMenu extends ViewGroup {

	/** The secondary (right) menu may be opened, sliding the content to the left. */
	public static final int SLIDE_DIRECTION_LEFT = 1;
	/** The primary (left) menu may be opened, sliding the content to the right. */
	public static final int SLIDE_DIRECTION_RIGHT = 1 << 1;

	private static final float MENU_WIDTH_RATIO = 0.8f;
	private static final int ANIMATION_MS = 250;

	private int slideDirection = SLIDE_DIRECTION_LEFT | SLIDE_DIRECTION_RIGHT;
	/** Current shift of the content, px (positive: to the right). */
	private float contentOffset;
	/** Widths, px, of the shadows the content casts on the primary and the secondary menu. */
	private float primaryShadowWidth;
	private float secondaryShadowWidth;
	private final Paint shadowPaint = new Paint();

	public SlideMenu(Context context) {
		this(context, null);
	}

	public SlideMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setChildrenDrawingOrderEnabled(true);
	}

	public int getSlideDirection() {
		return slideDirection;
	}

	public void setSlideDirection(int slideDirection) {
		this.slideDirection = slideDirection;
	}

	public void setPrimaryShadowWidth(float width) {
		primaryShadowWidth = width;
		invalidate();
	}

	public void setSecondaryShadowWidth(float width) {
		secondaryShadowWidth = width;
		invalidate();
	}

	/** Opens the secondary menu (isSlideLeft) or the primary one, when its direction is allowed. */
	public void open(boolean isSlideLeft, boolean isAnimated) {
		int flag = isSlideLeft ? SLIDE_DIRECTION_LEFT : SLIDE_DIRECTION_RIGHT;
		View menu = getChildCount() > (isSlideLeft ? 2 : 1) ? getChildAt(isSlideLeft ? 2 : 1) : null;
		if ((slideDirection & flag) == 0 || menu == null) return;
		int width = (int) (getWidth() * MENU_WIDTH_RATIO);
		moveContent(isSlideLeft ? -width : width, isAnimated);
	}

	public void close(boolean isAnimated) {
		moveContent(0, isAnimated);
	}

	public boolean isOpen() {
		return contentOffset != 0;
	}

	private void moveContent(float offset, boolean animated) {
		contentOffset = offset;
		View content = getChildCount() > 0 ? getChildAt(0) : null;
		if (content == null) return;
		if (animated) {
			content.animate().translationX(offset).setDuration(ANIMATION_MS).start();
		} else {
			content.setTranslationX(offset);
		}
		View primary = getChildCount() > 1 ? getChildAt(1) : null;
		View secondary = getChildCount() > 2 ? getChildAt(2) : null;
		if (primary != null) primary.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
		if (secondary != null) secondary.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		for (int i = 0; i < getChildCount(); i++) {
			int childWidth = i == 0 ? width : (int) (width * MENU_WIDTH_RATIO);
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (i == 2) {
				child.layout(width - child.getMeasuredWidth(), 0, width, child.getMeasuredHeight());
			} else {
				child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
			}
			if (i > 0 && contentOffset == 0) child.setVisibility(INVISIBLE);
		}
	}

	/** Over the menu that shows, the content's edge casts a shadow fading out from it. */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View content = getChildCount() > 0 ? getChildAt(0) : null;
		if (content == null) return;
		float edge;
		float width;
		if (content.getTranslationX() > 0) {
			edge = content.getLeft() + content.getTranslationX();
			width = -primaryShadowWidth;
		} else if (content.getTranslationX() < 0) {
			edge = content.getRight() + content.getTranslationX();
			width = secondaryShadowWidth;
		} else {
			return;
		}
		if (width == 0) return;
		shadowPaint.setShader(new LinearGradient(edge, 0, edge + width, 0, 0x66000000, 0, Shader.TileMode.CLAMP));
		canvas.drawRect(Math.min(edge, edge + width), 0, Math.max(edge, edge + width), getHeight(), shadowPaint);
	}

	/** The menus are drawn first and the content over them. */
	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		return i == childCount - 1 ? 0 : i + 1;
	}
}
