/*
 * Scores a temperature against the inherited range: 100 inside it, otherwise reduced by
 * penaltyPerStep per rounded step, floored at minScore and then scaled by weight.
 */
package com.fenvirio.model;

import java.io.Serializable;

public class YQTmpConfigModel extends YQFishingIndexModel implements Serializable {
    public float getResult(float temperature) {
        float result;
        if (temperature >= minValue && temperature <= maxValue) {
            result = 100;
        } else if (temperature < minValue) {
            // Example: min 10, step 2, penalty 5 and a temperature of 5 give round(2.5) = 3 steps,
            // so 85.
            result = 100 - (Math.round((minValue - temperature) / stepSize)) * penaltyPerStep;
        } else {
            result = 100 - (Math.round((temperature - maxValue) / stepSize)) * penaltyPerStep;
        }

        if (result < minScore) {
            result = minScore;
        }

        return result * weight / 100;
    }
}
