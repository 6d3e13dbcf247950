package com.selralix.db.publicDB.model;

public class Address {
    private Long id;
    private String hasc;
    private String name;
    private int level;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHasc() {
        return hasc;
    }

    public void setHasc(String hasc) {
        this.hasc = hasc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
