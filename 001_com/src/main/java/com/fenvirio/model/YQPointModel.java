/*
 * Holds a start point, an end point and two control points for drawing a curve between them.
 */
package com.fenvirio.model;

public class YQPointModel {
    public float startX;
    public float startY;
    public float controlStartX;
    public float controlStartY;
    public float controlEndX;
    public float controlEndY;
    public float endX;
    public float endY;

    public YQPointModel(float startX, float startY, float endX, float endY) {
        this.startX = startX;
        this.startY = startY;
        /**
         * 保持弧度
         */
         this.controlStartX= startX + (endX - startX) / 2;
        this.controlStartY= startY;
        this.controlEndX= controlStartX;
        this.controlEndY= endY;
        this.endX = endX;
        this.endY = controlEndY;
    }
}
