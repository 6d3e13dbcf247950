package com.selralix.abp.other.game.model;

import java.io.Serializable;

public class PrizeWorth implements Serializable {
}
