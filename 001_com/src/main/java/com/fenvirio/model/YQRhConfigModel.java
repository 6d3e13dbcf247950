/*
 * Scores 100 inside the inclusive minValue to maxValue band and subtracts penaltyPerStep for each
 * rounded stepSize outside it, then scales by weight.
 */
package com.fenvirio.model;

import java.io.Serializable;

public class YQRhConfigModel extends YQFishingIndexModel implements Serializable {

    public double getResult(double value){


            if (value >= minValue && value <= maxValue) {
                value= 100;
            } else {
                if (value < minValue) {
                    // For min 50, stepSize 5, penalty 10 and value 38, 12/5 rounds to 2 steps,
                    // giving 80; no lower bound is applied to the score.
                    long step = Math.round((minValue - value) / stepSize);
                    value = 100 - step * penaltyPerStep;
                } else {
                    long step = Math.round((value - maxValue) / stepSize);
                    value = 100 - step * penaltyPerStep;
                }
            }

        return value * weight / 100f;

    }

}
