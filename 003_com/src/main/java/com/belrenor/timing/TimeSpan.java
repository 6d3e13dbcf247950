/*
 * Start and end of one sample; an end of -1 marks it open until completeSample fills it in.
 */
package com.belrenor.timing;

public final class TimeSpan {
    public final long startMillis;
    public long endMillis;

    public TimeSpan(long start, long end) {
        this.startMillis = start;
        this.endMillis = end;
    }
}
