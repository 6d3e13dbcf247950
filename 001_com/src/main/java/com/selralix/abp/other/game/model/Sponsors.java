package com.selralix.abp.other.game.model;

import java.io.Serializable;

/**
 * A sponsor of prizes as the lottery pages show it: its name and logo.
 */
public class Sponsors implements Serializable {

    private String name;
    private String logo;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
