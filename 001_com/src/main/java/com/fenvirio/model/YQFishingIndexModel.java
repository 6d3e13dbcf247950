package com.fenvirio.model;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * One factor of the fishing index as the server configures it. A value inside [minValue, maxValue]
 * scores 100; each stepSize outside costs penaltyPerStep, down to minScore. minBoundary and
 * maxBoundary bound what the user may pick; scale is how many units make one shown unit (values
 * are kept as whole numbers); options score named choices (weather, wind direction, moon...).
 * The weighted score is score * weight / 100. Subclasses hold the scoring of each factor.
 */
public class YQFishingIndexModel implements Serializable {

    public String key;
    public int weight;
    public int minValue;
    public int maxValue;
    public int minBoundary;
    public int maxBoundary;
    public int stepSize;
    public int penaltyPerStep;
    public int minScore;
    public int scale;
    public LinkedHashMap<String, Integer> options;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public int getMinBoundary() {
        return minBoundary;
    }

    public void setMinBoundary(int minBoundary) {
        this.minBoundary = minBoundary;
    }

    public int getMaxBoundary() {
        return maxBoundary;
    }

    public void setMaxBoundary(int maxBoundary) {
        this.maxBoundary = maxBoundary;
    }

    public int getStepSize() {
        return stepSize;
    }

    public void setStepSize(int stepSize) {
        this.stepSize = stepSize;
    }

    public int getPenaltyPerStep() {
        return penaltyPerStep;
    }

    public void setPenaltyPerStep(int penaltyPerStep) {
        this.penaltyPerStep = penaltyPerStep;
    }

    public int getMinScore() {
        return minScore;
    }

    public void setMinScore(int minScore) {
        this.minScore = minScore;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public LinkedHashMap<String, Integer> getOptions() {
        return options;
    }

    public void setOptions(LinkedHashMap<String, Integer> options) {
        this.options = options;
    }
}
