/*
 * Holds the state of a weather view: screen and canvas sizes, per-day arrays, the WeatherInfo list
 * and positions within it, a FishingSpots value and the last clicked positions. Changing the
 * clicked parent position through its setter notifies an ItemClick listener, if one is set, before
 * the new value is stored.
 */
package com.selralix.abp.other.weather.tide.arithmetic.util;

import com.selralix.db.publicDB.model.FishingSpots;

import java.util.Arrays;
import java.util.List;

public class WeatherViewData {

	private int screenWidth;
	private int screenHeight;
	private int canvasH;//整个区域大小
	private int canvasTop;
	private int[] numDay;
	private boolean[] nowseltDay;
	private List<WeatherInfo> weatherinfos;
	private int nowpos;
	private int loadDate=0;
	FishingSpots fishingSpots;
	/**
	 * Both click positions start at -100, which differs from any non-negative position, so the
	 * first setOnCliclParentPos call with such a position fires the listener.
	 */
	private int onCliclParentPos=-100;
	private int onCliclPos=-100;
	private ItemClick click;

	public ItemClick getClick() {
		return click;
	}

	public void setClick(ItemClick click) {
		this.click = click;
	}

	public int getOnCliclParentPos() {
		return onCliclParentPos;
	}

	public void setOnCliclParentPos(int onCliclParentPos) {
		// The listener fires only on a change and runs before the field is assigned, so inside
		// onClick getOnCliclParentPos still returns the old value. For example, with onCliclPos at
		// 3, setOnCliclParentPos(2) from -100 calls onClick(2, 3) and stores 2; a second
		// setOnCliclParentPos(2) fires nothing.
		if(onCliclParentPos!=this.onCliclParentPos){
			if(click!=null){
				click.onClick(onCliclParentPos,onCliclPos);
			}
		}
		this.onCliclParentPos = onCliclParentPos;
	}

	public int getOnCliclPos() {
		return onCliclPos;
	}

	public void setOnCliclPos(int onCliclPos) {
		// Fires no callback; set this before setOnCliclParentPos so the listener receives the new
		// child position.
		this.onCliclPos = onCliclPos;
	}

	public FishingSpots getFishingSpots() {
		return fishingSpots;
	}

	public void setFishingSpots(FishingSpots fishingSpots) {
		this.fishingSpots = fishingSpots;
	}

	public int getLoadDate() {
		return loadDate;
	}

	public void setLoadDate(int loadDate) {
		this.loadDate = loadDate;
	}

	public int getNowpos() {
		return nowpos;
	}

	public void setNowpos(int nowpos) {
		this.nowpos = nowpos;
	}

	public List<WeatherInfo> getWeatherinfos() {
		return weatherinfos;
	}

	public void setWeatherinfos(List<WeatherInfo> weatherinfos) {
		this.weatherinfos = weatherinfos;
	}


	public int getScreenWidth() {
		return screenWidth;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}
	public int getCanvasTop() {
		return canvasTop;
	}

	public void setCanvasTop(int canvasTop) {
		this.canvasTop = canvasTop;
	}

	public int[] getNumDay() {
		return numDay;
	}

	public void setNumDay(int[] numDay) {
		this.numDay = numDay;
	}

	public boolean[] getNowseltDay() {
		return nowseltDay;
	}

	public void setNowseltDay(boolean[] nowseltDay) {
		this.nowseltDay = nowseltDay;
	}

	@Override
	public String toString() {
		return "WeatherViewData{" +
				"screenWidth=" + screenWidth +
				", screenHeight=" + screenHeight +
				", canvasH=" + canvasH +
				", canvasTop=" + canvasTop +
				", numDay=" + Arrays.toString(numDay) +
				", nowseltDay=" + Arrays.toString(nowseltDay) +
				", weatherinfos=" + weatherinfos +
				", nowpos=" + nowpos +
				", loadDate=" + loadDate +
				", fishingSpots=" + fishingSpots +
				", onCliclParentPos=" + onCliclParentPos +
				", onCliclPos=" + onCliclPos +
				'}';
	}

	/**
	 * pos receives the new parent position and realpos the onCliclPos stored at the moment the
	 * parent position changes.
	 */
	public interface ItemClick{
		void onClick(int pos,int realpos);
	}
}
