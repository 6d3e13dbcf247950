/*
 * Scores wind speed: 100 inside the inherited min–max band, minus a per-step penalty outside it,
 * floored at minScore, then scaled by weight over 100.
 */
package com.fenvirio.model;

import java.io.Serializable;

public class YQWindConfigModel extends YQFishingIndexModel implements Serializable {

    // 获取 Wind 得分
    public double getResult(double windSpeed){
        double newScore;
        if (windSpeed >= minValue && windSpeed <= maxValue) {
            newScore = 100;
        } else if (windSpeed < minValue) {
            long penalty = Math.round((minValue - windSpeed) / stepSize) * this.penaltyPerStep;
            newScore = 100 - penalty;
        }
        else {
            // Example: max 5, step 1, penalty 10, speed 7.4 gives round(2.4)=2 steps, so 100 - 20
            // = 80.
            long penalty = Math.round((windSpeed - maxValue) / stepSize) * this.penaltyPerStep;
            newScore = 100 - penalty;
        }

        if (newScore < this.minScore) newScore = this.minScore;  // 分数最低为 minScore
        return newScore * this.weight / 100;
    }
}
