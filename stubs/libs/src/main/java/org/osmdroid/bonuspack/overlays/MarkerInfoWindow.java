// Stands in for OSMBonusPack 4.x (org.osmdroid.bonuspack) MarkerInfoWindow (with BasicInfoWindow's part): fills the
// views named bubble_title / bubble_description / bubble_subdescription / bubble_image in the caller's layout (looked
// up by name in the app's package) from the Marker, and closes when tapped.
package org.osmdroid.bonuspack.overlays;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.osmdroid.views.MapView;

public class MarkerInfoWindow extends InfoWindow {

    protected Marker mMarkerRef;

    public MarkerInfoWindow(int layoutResId, MapView mapView) {
        super(layoutResId, mapView);
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    close();
                }
                return true;
            }
        });
    }

    private View find(String name) {
        Context context = mView.getContext();
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id == 0 ? null : mView.findViewById(id);
    }

    public Marker getMarkerReference() {
        return mMarkerRef;
    }

    @Override
    public void onOpen(Object item) {
        mMarkerRef = (Marker) item;
        View title = find("bubble_title");
        if (title instanceof TextView) {
            ((TextView) title).setText(mMarkerRef.getTitle() == null ? "" : mMarkerRef.getTitle());
        }
        View description = find("bubble_description");
        if (description instanceof TextView) {
            ((TextView) description).setText(mMarkerRef.getSnippet() == null ? "" : mMarkerRef.getSnippet());
        }
        View subDescription = find("bubble_subdescription");
        if (subDescription != null) {
            subDescription.setVisibility(View.GONE);
        }
        View image = find("bubble_image");
        if (image instanceof ImageView) {
            image.setVisibility(mMarkerRef.getImage() == null ? View.GONE : View.VISIBLE);
            ((ImageView) image).setImageDrawable(mMarkerRef.getImage());
        }
    }

    @Override
    public void onClose() {
        mMarkerRef = null;
    }
}
