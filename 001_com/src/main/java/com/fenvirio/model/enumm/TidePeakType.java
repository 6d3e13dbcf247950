/*
 * Marks whether a tide turning point is a low or a high.
 */
package com.fenvirio.model.enumm;

public enum TidePeakType {
    /**
     * 低潮
     */
    LOW,
    /**
     * 高潮
     */
    HIGH
}
