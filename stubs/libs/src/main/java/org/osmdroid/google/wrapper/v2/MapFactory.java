// Stands in for osmdroid-google-wrapper 4.3 (org.osmdroid.google.wrapper.v2) MapFactory: an IMap over an osmdroid
// MapView (zoom, centre, bearing, projection, camera-change callbacks). Markers and polylines added through the IMap
// are not drawn (the app adds its own overlays), so clear() only redraws.
package org.osmdroid.google.wrapper.v2;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.api.IMap;
import org.osmdroid.api.IPosition;
import org.osmdroid.api.IProjection;
import org.osmdroid.api.OnCameraChangeListener;
import org.osmdroid.api.Polyline;
import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

public class MapFactory {

    private MapFactory() {
    }

    public static IMap getMap(MapView mapView) {
        return new MapViewWrapper(mapView);
    }

    private static final class MapViewWrapper implements IMap {
        private final MapView mMapView;

        MapViewWrapper(MapView mapView) {
            mMapView = mapView;
        }

        @Override
        public float getZoomLevel() {
            return mMapView.getZoomLevel();
        }

        @Override
        public void setZoom(float zoomLevel) {
            mMapView.getController().setZoom((int) zoomLevel);
        }

        @Override
        public IGeoPoint getCenter() {
            return mMapView.getMapCenter();
        }

        @Override
        public void setCenter(double latitude, double longitude) {
            mMapView.getController().setCenter(new GeoPoint(latitude, longitude));
        }

        @Override
        public float getBearing() {
            return -mMapView.getMapOrientation();
        }

        @Override
        public void setBearing(float bearing) {
            mMapView.setMapOrientation(-bearing);
        }

        @Override
        public void setPosition(IPosition position) {
            if (position.hasBearing()) {
                setBearing(position.getBearing());
            }
            if (position.hasZoomLevel()) {
                setZoom(position.getZoomLevel());
            }
            setCenter(position.getLatitude(), position.getLongitude());
        }

        @Override
        public boolean zoomIn() {
            return mMapView.getController().zoomIn();
        }

        @Override
        public boolean zoomOut() {
            return mMapView.getController().zoomOut();
        }

        @Override
        public void setMyLocationEnabled(boolean enabled) {
        }

        @Override
        public boolean isMyLocationEnabled() {
            return false;
        }

        @Override
        public IProjection getProjection() {
            return mMapView.getProjection();
        }

        @Override
        public void addMarker(org.osmdroid.api.Marker marker) {
        }

        @Override
        public int addPolyline(Polyline polyline) {
            return 0;
        }

        @Override
        public void addPointsToPolyline(int id, IGeoPoint... points) {
        }

        @Override
        public void clearPolyline(int id) {
        }

        @Override
        public void clear() {
            mMapView.invalidate();
        }

        @Override
        public void setOnCameraChangeListener(final OnCameraChangeListener listener) {
            if (listener == null) {
                mMapView.setMapListener(null);
                return;
            }
            mMapView.setMapListener(new MapListener() {
                @Override
                public boolean onScroll(ScrollEvent event) {
                    listener.onCameraChange(position());
                    return false;
                }

                @Override
                public boolean onZoom(ZoomEvent event) {
                    listener.onCameraChange(position());
                    return false;
                }
            });
        }

        private IPosition position() {
            final IGeoPoint center = getCenter();
            final float zoom = getZoomLevel();
            final float bearing = getBearing();
            return new IPosition() {
                @Override
                public double getLatitude() {
                    return center.getLatitude();
                }

                @Override
                public double getLongitude() {
                    return center.getLongitude();
                }

                @Override
                public boolean hasBearing() {
                    return true;
                }

                @Override
                public float getBearing() {
                    return bearing;
                }

                @Override
                public boolean hasZoomLevel() {
                    return true;
                }

                @Override
                public float getZoomLevel() {
                    return zoom;
                }
            };
        }
    }
}
