/*
 * Scores a value against a band formed by dividing the inherited minValue and maxValue by scale,
 * with rounded step penalties, then weights it.
 */
package com.fenvirio.model;

import java.io.Serializable;

public class YQSFHtsgwConfigModel  extends YQFishingIndexModel implements Serializable {


    public double getResult(double value){
        float minTemp = (float) minValue / scale;
        float maxTemp = (float) maxValue/ scale;
        float stepTemp = (float) stepSize / scale;

        // Values above 2.5 bypass the band and return the weighted minScore.
        if (value >2.5){
            return minScore * weight / 100.0;
        }else {
            if (value >= minTemp && value <= maxTemp) {
                value= 100;
            } else {
                if (value < minTemp) {
                    // With minValue 5, stepSize 2 and scale 10, the band starts at 0.5 and each
                    // step is 0.2, so a value of 0.1 is 2 steps low.
                    long step = Math.round((minTemp - value) / stepTemp);
                    value = 100 - step * penaltyPerStep;
                } else {
                    long step = Math.round((value - maxTemp) / stepTemp);
                    value = 100 - step * penaltyPerStep;
                }
            }
        }
        return value * weight / 100f;

    }

}
