package com.selralix.abp.other.game.model;

import java.io.Serializable;

public class PrizeWorth implements Serializable {
    private Float cny;
    private Float usd;

    public Float getCny() {
        return cny;
    }

    public Float getUsd() {
        return usd;
    }
}
