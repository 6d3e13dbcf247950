/*
 * Scores 100 inside the unscaled minValue to maxValue band and subtracts penaltyPerStep per
 * rounded stepSize outside it, then weights it.
 */
package com.fenvirio.model;

import java.io.Serializable;

public class YQSFSstConfigModel extends YQFishingIndexModel implements Serializable {


    public double getResult(double value){
            if (value >= minValue && value <= maxValue) {
                value= 100;
            } else {
                if (value < minValue) {
                    long step = Math.round((minValue - value) / stepSize);
                    value = 100 - step * penaltyPerStep;
                } else {
                    long step = Math.round((value - maxValue) / stepSize);
                    value = 100 - step * penaltyPerStep;
                }
            }

            // Floors the raw score at minScore before weighting, so a value far outside the band
            // never scores below it.
            if (value < minScore) value =  minScore;

        return  value * weight / 100f;

    }

}
