package com.fenvirio.model;

/**
 * A typhoon: sid, name, strength text (strlevel) and its track; selected is local list state.
 */
public class TFTyphoonResModel {
    private String sid;
    private String name;
    private String strlevel;
    private TFTyphoonTrackModel track;
    private boolean selected;

    public String getSid() {
        return sid;
    }

    public String getName() {
        return name;
    }

    public String getStrlevel() {
        return strlevel;
    }

    public TFTyphoonTrackModel getTrack() {
        return track;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
