/*
 * Scores a value against a band formed by dividing minValue and maxValue by scale, with a linear
 * penalty outside it, then weights it.
 */
package com.fenvirio.model;

import java.io.Serializable;

public class YQSFOlConfigModel  extends YQFishingIndexModel implements Serializable {


    public double getResult(double value){
        float minTemp = (float) minValue / scale;
        float maxTemp = (float) maxValue/ scale;
        float stepTemp = (float) stepSize / scale;
        if (value > 2.5){
            return minScore * weight / 100.0;
        }else {
           // Values above 2.5 or below 0.05 return the weighted minScore instead of being scored
           // against the band.
           if (value<0.05){
               return minScore * weight / 100.0;
           }else {
               if (value >= minTemp && value <= maxTemp) {
                   value = 100;
               } else {
                   if (value < minTemp) {
                       // The distance is not rounded, so a value 1.5 steps below minTemp loses 1.5
                       // times penaltyPerStep.
                       value = 100 - (minTemp - value) / stepTemp * penaltyPerStep;
                   } else {
                       value = 100 - (value - maxTemp) / stepTemp * penaltyPerStep;
                   }
               }
           }
        }

        return value * weight / 100f;

    }

}
