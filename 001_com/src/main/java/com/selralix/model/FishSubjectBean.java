/*
 * Holder for an int code plus a list of Fish and a list of FishSubject. Setters replace each list
 * wholesale, storing the caller's list itself.
 */
package com.selralix.model;

import java.util.List;

public class FishSubjectBean {
	int code;
	List<Fish> fish;
	List<FishSubject> fishsubject;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public List<FishSubject> getFishsubject() {
		return fishsubject;
	}

	public void setFishsubject(List<FishSubject> fishsubject) {
		this.fishsubject = fishsubject;
	}

	public List<Fish> getFish() {
		return fish;
	}

	public void setFish(List<Fish> fish) {
		this.fish = fish;
	}

}
