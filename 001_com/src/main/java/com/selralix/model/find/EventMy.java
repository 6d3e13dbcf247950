/*
 * Splits a user's events into unfinished and finished lists, with an int code alongside them;
 * nothing here decides which list an Event belongs to.
 */
package com.selralix.model.find;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EventMy implements Serializable {
    private int code;
    /**
     * Both lists start empty rather than null, so the getters return non-null unless a setter was
     * given null.
     */
    private List<Event> unfinished = new ArrayList<Event>();
    private List<Event> finished = new ArrayList<Event>();

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<Event> getUnfinished() {
        return unfinished;
    }

    public void setUnfinished(List<Event> unfinished) {
        this.unfinished = unfinished;
    }

    public List<Event> getFinished() {
        return finished;
    }

    public void setFinished(List<Event> finished) {
        this.finished = finished;
    }


}
