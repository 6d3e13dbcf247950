// Stands in for GalleryPicker (com.dhc.gallery) camera.CameraSession: a camera session's flash and rotation settings.
package com.dhc.gallery.camera;

import java.util.ArrayList;
import java.util.Arrays;

public class CameraSession {

    private final ArrayList<String> flashModes = new ArrayList<>(Arrays.asList("off", "on", "auto"));
    private String currentFlashMode = "off";
    private int cameraType;
    private int rotationFlag;
    private int rotationRecord;

    public String getCurrentFlashMode() {
        return currentFlashMode;
    }

    public void setCurrentFlashMode(String mode) {
        currentFlashMode = mode;
    }

    public String getNextFlashMode() {
        int index = flashModes.indexOf(currentFlashMode);
        return flashModes.get((index + 1) % flashModes.size());
    }

    public void setCameraType(int cameraType) {
        this.cameraType = cameraType;
    }

    public void setRotationFlag(int rotationFlag) {
        this.rotationFlag = rotationFlag;
    }

    public void setRotationRecord(int rotationRecord) {
        this.rotationRecord = rotationRecord;
    }
}
