/*
 * Event object carrying one int map layer type, set at construction and changeable through the
 * setter.
 */
package com.selralix.eventbus.event;

public class ChangeMapLayerEvent {
    private int mapLayerType;

    public ChangeMapLayerEvent(int mapLayerType) {
        this.mapLayerType = mapLayerType;
    }

    public int getMapLayerType() {
        return mapLayerType;
    }

    public void setMapLayerType(int mapLayerType) {
        this.mapLayerType = mapLayerType;
    }
}
