/*
 * Serializable collection of one person's equipment, split into six lists of Equip, one per
 * category, with getters and setters that store and return the list references directly.
 */
package com.selralix.model;

import java.io.Serializable;
import java.util.List;

public class OtherPersonEquip implements Serializable{

    private static final long serialVersionUID = 1L;


    private List<Equip> rods;//竿
    private List<Equip> reels;//卷线轮
    private List<Equip> lures;//饵
    /**
     * Named line in the singular, unlike the other five lists; its getter and setter follow that
     * name.
     */
    private List<Equip> line;//线
    private List<Equip> apparel;//服装
    private List<Equip> accessories;//配件

    /**
     * Each list is printed with List.toString, so entries appear through Equip's own toString, and
     * an unset list prints as "null".
     */
    @Override
    public String toString() {
        return "OtherPersonEquip [rods=" + rods + ", reels=" + reels
                + ", lures=" + lures + ", line=" + line + ", apparel="
                + apparel + ", accessories=" + accessories + "]";
    }




    public List<Equip> getRods() {
        return rods;
    }

    public void setRods(List<Equip> rods) {
        this.rods = rods;
    }

    public List<Equip> getReels() {
        return reels;
    }

    public void setReels(List<Equip> reels) {
        this.reels = reels;
    }

    public List<Equip> getLures() {
        return lures;
    }

    public void setLures(List<Equip> lures) {
        this.lures = lures;
    }

    public List<Equip> getLine() {
        return line;
    }

    public void setLine(List<Equip> line) {
        this.line = line;
    }

    public List<Equip> getApparel() {
        return apparel;
    }

    public void setApparel(List<Equip> apparel) {
        this.apparel = apparel;
    }

    public List<Equip> getAccessories() {
        return accessories;
    }

    public void setAccessories(List<Equip> accessories) {
        this.accessories = accessories;
    }


}
