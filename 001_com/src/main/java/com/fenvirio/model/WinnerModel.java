package com.fenvirio.model;

/**
 * A winner line of the prize-draw home ticker.
 */
public class WinnerModel {
    private String title;

    public String getTitle() {
        return title;
    }
}
