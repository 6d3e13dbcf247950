/*
 * Scores a value against an inherited range and scales the score by an inherited weight.
 */
package com.fenvirio.model;

import java.io.Serializable;

public class YQApCpConfigModel extends YQFishingIndexModel implements Serializable {

    /**
     * A value inside [minValue, maxValue] scores 100. A value outside loses penaltyPerStep for
     * each stepSize of distance, and the score is then multiplied by weight / 100. For example,
     * with min 0, max 10, step 5, penalty 10, weight 20 and apcp 20: 100 - (20-10)/5*10 = 80, then
     * 80*20/100 = 16. The score has no lower bound.
     */
    public double getResult(double apcp) {
        double result = 0;
        if (apcp >= minValue && apcp <= maxValue) {
            result = 100;
        } else if (apcp < minValue) {
            result = 100f - (minValue - apcp) / stepSize * penaltyPerStep;
        } else {
            result = 100f - (apcp - maxValue) / stepSize * penaltyPerStep;
        }
        result = result * weight / 100;
        return result;
    }
}
