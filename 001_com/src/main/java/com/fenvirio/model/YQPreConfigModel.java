/*
 * Turns the change between two readings into a 0 to 100 score, then scales it by the inherited
 * weight.
 */
package com.fenvirio.model;

import java.io.Serializable;

public class YQPreConfigModel extends YQFishingIndexModel implements Serializable {

    /**
     * Both readings are rounded before subtracting. The nested checks map 1 to 100, 2 to 90, 0 to
     * 85, 3 to 80, -1 to 60, -2 to 50, -3 to 40, 4 or -4 to 30, 5 or -5 to 20, and 6 or -6 to 10.
     * A change of 7 or more, or below -6, stays 0.
     */
    public double getResult(double previous, double current){
        long dValue = Math.round(current) - Math.round(previous);
        float value = 0;
        if (dValue<7){
            if (dValue<6){
                if (dValue<5){
                    if (dValue<4){
                        if (dValue>=3){
                            value = 80;
                        }else if (dValue>=2){
                            value = 90;
                        }else if (dValue>=1){
                            value = 100;
                        }else if (dValue>=0){
                            value = 85;
                        }else if (dValue>=-1){
                            value = 60;
                        }else if (dValue>=-2){
                            value = 50;
                        }else if (dValue>=-3){
                            value = 40;
                        }else if (dValue<-4){
                            if (dValue>=-5){
                                value = 20;
                            }else if (dValue>=-6){
                                value = 10;
                            }
                        }else {
                            value = 30;
                        }
                    }else {
                        value = 30;
                    }
                }else {
                    value = 20;
                }
            }else {
                value = 10;
            }
        }


        // For example, previous 1012.4 and current 1013.6 round to 1012 and 1014. That change of 2
        // scores 90, which returns 18 with weight 20.
        return value * weight / 100f;

    }
}
