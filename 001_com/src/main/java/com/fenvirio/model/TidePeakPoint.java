/*
 * Records one tide extreme: a height, the time of day folded into minutes (14:30 is stored as
 * 870), and a TidePeakType. The class is Serializable, so the enum type travels with the point
 * when it is serialized.
 */
package com.fenvirio.model;

import com.fenvirio.model.enumm.TidePeakType;

import java.io.Serializable;

/**
 * 潮汐-峰值-PeakPoint
 */
public class TidePeakPoint implements Serializable {

    public double height; // 高度
    public int minuts; // 所对应的(时*60+分)
    public TidePeakType type; // 峰值点类型

    public void setHeight(double height) {
        this.height = height;
    }

    public double getHeight() {
        return height;
    }

    public int getMinuts() {
        return minuts;
    }

    public TidePeakType getType() {
        return type;
    }

    /**
     * This is the only constructor, and it takes all three values at once. Only height has a
     * setter, which TideResult.resetHeight uses to shift the point.
     */
    public TidePeakPoint(double height, int minuts, TidePeakType type) {
        this.height = height;
        this.minuts = minuts;
        this.type = type;
    }
}
