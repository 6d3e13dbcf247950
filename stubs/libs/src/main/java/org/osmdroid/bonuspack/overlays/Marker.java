// Stands in for OSMBonusPack 4.x (org.osmdroid.bonuspack) Marker: an icon at a geo point, anchored at (u, v) of the
// icon, that reports taps to its OnMarkerClickListener or else opens its info window; it carries a related object.
package org.osmdroid.bonuspack.overlays;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.MotionEvent;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

public class Marker extends Overlay {

    public static final float ANCHOR_CENTER = 0.5f;
    public static final float ANCHOR_LEFT = 0.0f;
    public static final float ANCHOR_TOP = 0.0f;
    public static final float ANCHOR_RIGHT = 1.0f;
    public static final float ANCHOR_BOTTOM = 1.0f;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker, MapView mapView);
    }

    protected Drawable mIcon;
    protected GeoPoint mPosition;
    protected float mAnchorU = ANCHOR_CENTER;
    protected float mAnchorV = ANCHOR_CENTER;
    protected boolean mDraggable;
    protected String mTitle;
    protected String mSnippet;
    protected Drawable mImage;
    protected Object mRelatedObject;
    protected MarkerInfoWindow mInfoWindow;
    protected OnMarkerClickListener mOnMarkerClickListener;
    private final Point mPositionPixels = new Point();

    public Marker(MapView mapView) {
        super(mapView.getContext());
        mPosition = new GeoPoint(0.0, 0.0);
        ShapeDrawable dot = new ShapeDrawable(new OvalShape());
        int size = (int) (16 * mapView.getContext().getResources().getDisplayMetrics().density);
        dot.setIntrinsicWidth(size);
        dot.setIntrinsicHeight(size);
        dot.getPaint().setColor(Color.RED);
        mIcon = dot;
    }

    public void setIcon(Drawable icon) {
        if (icon != null) {
            mIcon = icon;
        }
    }

    public Drawable getIcon() {
        return mIcon;
    }

    public void setPosition(GeoPoint position) {
        mPosition = position.clone();
    }

    public GeoPoint getPosition() {
        return mPosition;
    }

    public void setAnchor(float anchorU, float anchorV) {
        mAnchorU = anchorU;
        mAnchorV = anchorV;
    }

    public void setDraggable(boolean draggable) {
        mDraggable = draggable;
    }

    public boolean isDraggable() {
        return mDraggable;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setSnippet(String snippet) {
        mSnippet = snippet;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public void setImage(Drawable image) {
        mImage = image;
    }

    public Drawable getImage() {
        return mImage;
    }

    public void setRelatedObject(Object relatedObject) {
        mRelatedObject = relatedObject;
    }

    public Object getRelatedObject() {
        return mRelatedObject;
    }

    public void setInfoWindow(MarkerInfoWindow infoWindow) {
        mInfoWindow = infoWindow;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void showInfoWindow() {
        if (mInfoWindow == null) {
            return;
        }
        int markerHeight = mIcon.getIntrinsicHeight();
        int offsetX = (int) ((0.5f - mAnchorU) * mIcon.getIntrinsicWidth());
        int offsetY = (int) (-mAnchorV * markerHeight);
        mInfoWindow.open(this, mPosition, offsetX, offsetY);
    }

    public void closeInfoWindow() {
        if (mInfoWindow != null) {
            mInfoWindow.close();
        }
    }

    public boolean isInfoWindowShown() {
        return mInfoWindow != null && mInfoWindow.isOpen();
    }

    /** Takes the marker (and its open info window) off the map. */
    public void remove(MapView mapView) {
        closeInfoWindow();
        mapView.getOverlays().remove(this);
        mapView.invalidate();
    }

    private Rect bounds(MapView mapView) {
        mapView.getProjection().toPixels(mPosition, mPositionPixels);
        int width = mIcon.getIntrinsicWidth();
        int height = mIcon.getIntrinsicHeight();
        int left = mPositionPixels.x - Math.round(width * mAnchorU);
        int top = mPositionPixels.y - Math.round(height * mAnchorV);
        return new Rect(left, top, left + width, top + height);
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        if (shadow || mIcon == null) {
            return;
        }
        mIcon.setBounds(bounds(mapView));
        mIcon.draw(canvas);
    }

    public boolean hitTest(MotionEvent event, MapView mapView) {
        return mIcon != null && bounds(mapView).contains((int) event.getX(), (int) event.getY());
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event, MapView mapView) {
        if (!hitTest(event, mapView)) {
            return false;
        }
        if (mOnMarkerClickListener != null) {
            return mOnMarkerClickListener.onMarkerClick(this, mapView);
        }
        showInfoWindow();
        mapView.getController().animateTo(mPosition);
        return true;
    }
}
