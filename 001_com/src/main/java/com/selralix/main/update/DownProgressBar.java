package com.selralix.main.update;

public class DownProgressBar {
    private float progress;

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
