/*
 * Event object whose type, one of the EVENT_ constants 1 to 6, is fixed by the constructor, with
 * optional flags and strings set afterwards.
 */
package com.selralix.eventbus.event;

/**
 * 刷新标注
 */
public class RefreshMarkerEvent {
    /**
     * The constructor does not check eventType against these values, and there is no setter, so
     * changing the type needs a new event.
     */
    public static final int EVENT_ADD = 1;
    public static final int EVENT_DELETE = 2;
    public static final int EVENT_UPDATE = 3;
    public static final int EVENT_COLLECTED_SHOW = 4;
    public static final int EVENT_COLLECTED_HIDE = 5;
    public static final int EVENT_SYNC=6;

    private int eventType;
    /**
     * Both flags default to false, and geohash and updateName default to null, unless their
     * setters are called.
     */
    private boolean performClick;
    private boolean clearPinMarker;
    private String geohash;
    private String updateName;


    public RefreshMarkerEvent(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }

    public boolean isClearPinMarker() {
        return clearPinMarker;
    }

    public void setClearPinMarker(boolean clearPinMarker) {
        this.clearPinMarker = clearPinMarker;
    }

    public String getGeohash() {
        return geohash;
    }

    public void setGeohash(String geohash) {
        this.geohash = geohash;
    }

    public boolean isPerformClick() {
        return performClick;
    }

    public void setPerformClick(boolean performClick) {
        this.performClick = performClick;
    }

    public String getUpdateName() {
        return updateName;
    }

    public void setUpdateName(String updateName) {
        this.updateName = updateName;
    }
}
