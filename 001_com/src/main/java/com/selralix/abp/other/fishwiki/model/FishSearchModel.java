/*
 * Groups the data behind a fish search: String arrays of options, flat int arrays, one
 * two-dimensional int array, and a List of Fish. All of it is set and read through plain
 * accessors, and the class has no logic of its own.
 */
package com.selralix.abp.other.fishwiki.model;

import com.selralix.db.publicDB.model.Fish;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance succeeds only if fishList and every Fish in it are
 * serializable. The String and int arrays always are.
 */
public class FishSearchModel implements Serializable {

    private String[] fishSearchMenu;// 鱼搜索菜单
    private String[] fishSpine;// 背鳍刺几何
    private String[] fishDorsalFin;// 背鳍有无
    private String[] fishTooth;// title牙齿粗细
    private String[] fishScaly;// 鳞片大小
    private String[] fishStripe;// 身体条纹纵向横向
    private String[] fishTail;// 尾鳍形状
    private String[] fishShape;// 身体形状
    private String[] fishIucn;// 补充项保护级别 IUCN
    private String[] fishDanger;// 补充项危险级别评级
    private String[] fishWater;// 栖地水层
    /**
     * Nothing here checks that an image array has the same length as the String array with the
     * matching name, so code that indexes both in step must compare lengths itself.
     */
    private int[] fishSpineImage;// 背鳍刺几何图片
    private int[] fishDorsalFinImage;// 背鳍有无图片
    private int[] fishShapeImage;// 身体形状图片
    /**
     * Each row of this two-dimensional array is its own int[], and rows may differ in length,
     * unlike the flat int[] image fields.
     */
    private int[][] fishTailImage;// 尾鳍形状图片
    private int[] fishStripeImage;// 身体条纹纵向横向图片

    /**
     * Null until setFishList is called; the getter then returns that same list, not a copy.
     */
    private List<Fish> fishList; // 分类搜索的鱼

    /**
     * fishsportsType is stored and returned the same way as the other String arrays, with no image
     * array beside it.
     */
    private String[] fishsportsType;

    /**
     * Getters return the stored array itself and setters keep the caller's array, so writing into
     * either one changes the values this model holds.
     */
    public String[] getFishsportsType() {
        return fishsportsType;
    }

    public void setFishsportsType(String[] fishsportsType) {
        this.fishsportsType = fishsportsType;
    }

    public List<Fish> getFishList() {
        return fishList;
    }

    public void setFishList(List<Fish> fishList) {
        this.fishList = fishList;
    }

    public int[] getFishStripeImage() {
        return fishStripeImage;
    }

    public void setFishStripeImage(int[] fishStripeImage) {
        this.fishStripeImage = fishStripeImage;
    }

    public int[][] getFishTailImage() {
        return fishTailImage;
    }

    public void setFishTailImage(int[][] fishTailImage) {
        this.fishTailImage = fishTailImage;
    }

    public int[] getFishShapeImage() {
        return fishShapeImage;
    }

    public void setFishShapeImage(int[] fishShapeImage) {
        this.fishShapeImage = fishShapeImage;
    }

    public int[] getFishDorsalFinImage() {
        return fishDorsalFinImage;
    }

    public void setFishDorsalFinImage(int[] fishDorsalFinImage) {
        this.fishDorsalFinImage = fishDorsalFinImage;
    }

    public int[] getFishSpineImage() {
        return fishSpineImage;
    }

    public void setFishSpineImage(int[] fishSpineImage) {
        this.fishSpineImage = fishSpineImage;
    }

    public String[] getFishWater() {
        return fishWater;
    }

    public void setFishWater(String[] fishWater) {
        this.fishWater = fishWater;
    }

    public String[] getFishDanger() {
        return fishDanger;
    }

    public void setFishDanger(String[] fishDanger) {
        this.fishDanger = fishDanger;
    }

    public String[] getFishIucn() {
        return fishIucn;
    }

    public void setFishIucn(String[] fishIucn) {
        this.fishIucn = fishIucn;
    }

    public String[] getFishShape() {
        return fishShape;
    }

    public void setFishShape(String[] fishShape) {
        this.fishShape = fishShape;
    }

    public String[] getFishTail() {
        return fishTail;
    }

    public void setFishTail(String[] fishTail) {
        this.fishTail = fishTail;
    }

    public String[] getFishStripe() {
        return fishStripe;
    }

    public void setFishStripe(String[] fishStripe) {
        this.fishStripe = fishStripe;
    }

    public String[] getFishScaly() {
        return fishScaly;
    }

    public void setFishScaly(String[] fishScaly) {
        this.fishScaly = fishScaly;
    }

    public String[] getFishTooth() {
        return fishTooth;
    }

    public void setFishTooth(String[] fishTooth) {
        this.fishTooth = fishTooth;
    }

    public String[] getFishDorsalFin() {
        return fishDorsalFin;
    }

    public void setFishDorsalFin(String[] fishDorsalFin) {
        this.fishDorsalFin = fishDorsalFin;
    }

    public String[] getFishSpine() {
        return fishSpine;
    }

    public void setFishSpine(String[] fishSpine) {
        this.fishSpine = fishSpine;
    }

    public String[] getFishSearchMenu() {
        return fishSearchMenu;
    }

    public void setFishSearchMenu(String[] fishSearchMenu) {
        this.fishSearchMenu = fishSearchMenu;
    }

}
