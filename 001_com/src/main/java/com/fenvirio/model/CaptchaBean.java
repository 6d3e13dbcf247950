/*
 * Mutable captcha payload with a result code, a token, a y position, and two canvases: a
 * background one and a draggable one. Every field is null or 0 until its setter runs.
 */
package com.fenvirio.model;

public class CaptchaBean {
    private int code;
    private String captchaToken;
    private int positionY;
    private CanvasModel bgCanvas;
    private CanvasModel dragCanvas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getCaptchaToken() {
        return captchaToken;
    }

    public void setCaptchaToken(String captchaToken) {
        this.captchaToken = captchaToken;
    }

    public int getPositionY() {
        return positionY;
    }

    public void setPositionY(int positionY) {
        this.positionY = positionY;
    }

    public CanvasModel getBgCanvas() {
        return bgCanvas;
    }

    public void setBgCanvas(CanvasModel bgCanvas) {
        this.bgCanvas = bgCanvas;
    }

    public CanvasModel getDragCanvas() {
        return dragCanvas;
    }

    public void setDragCanvas(CanvasModel dragCanvas) {
        this.dragCanvas = dragCanvas;
    }
}
