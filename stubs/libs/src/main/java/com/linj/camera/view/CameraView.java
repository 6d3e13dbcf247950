// Stands in for the linj camera module (com.linj.camera) CameraView: its flash modes.
package com.linj.camera.view;

public class CameraView {

    public enum FlashMode {
        ON, OFF, AUTO, TORCH
    }
}
