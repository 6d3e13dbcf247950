/*
 * Groups Equip lists into six categories that Gson maps to the JSON keys "0" through "5". For
 * example, a payload like {"0":[...],"3":[...]} fills FishingRods and FishingLine. Every list
 * starts as an empty ArrayList, and getters return that live list. Setters replace a list
 * outright, including with null.
 */
package com.selralix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EquipAll implements Serializable {

	@SerializedName("0")
	private List<Equip> FishingRods = new ArrayList<Equip>();
	@SerializedName("1")
	private List<Equip> FishingReels = new ArrayList<Equip>();
	@SerializedName("2")
	private List<Equip> FishingLures = new ArrayList<Equip>();
	@SerializedName("3")
	private List<Equip> FishingLine = new ArrayList<Equip>();
	@SerializedName("4")
	private List<Equip> FishingApparel = new ArrayList<Equip>();
	@SerializedName("5")
	private List<Equip> FishingAccessories = new ArrayList<Equip>();

	public List<Equip> getFishingRods() {
		return FishingRods;
	}

	public void setFishingRods(List<Equip> fishingRods) {
		FishingRods = fishingRods;
	}

	public List<Equip> getFishingReels() {
		return FishingReels;
	}

	public void setFishingReels(List<Equip> fishingReels) {
		FishingReels = fishingReels;
	}

	public List<Equip> getFishingLures() {
		return FishingLures;
	}

	public void setFishingLures(List<Equip> fishingLures) {
		FishingLures = fishingLures;
	}

	public List<Equip> getFishingLine() {
		return FishingLine;
	}

	public void setFishingLine(List<Equip> fishingLine) {
		FishingLine = fishingLine;
	}

	public List<Equip> getFishingApparel() {
		return FishingApparel;
	}

	public void setFishingApparel(List<Equip> fishingApparel) {
		FishingApparel = fishingApparel;
	}

	public List<Equip> getFishingAccessories() {
		return FishingAccessories;
	}

	public void setFishingAccessories(List<Equip> fishingAccessories) {
		FishingAccessories = fishingAccessories;
	}

}
