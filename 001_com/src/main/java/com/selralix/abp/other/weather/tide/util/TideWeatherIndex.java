/*
 * Turns weather readings into level enums for rock fishing, diving, surfing, swimming and fishing,
 * each through its own static method with no shared state. The rock-fishing, diving and surfing
 * methods start from TideWeatherUtil's wave-category ordinal and add points from other readings.
 * They then clamp the total and map it to an enum constant. Swimming applies a
 * temperature-humidity formula, and fishing counts five yes/no conditions against seasonal
 * boundaries that getday builds for the current year.
 */
package com.selralix.abp.other.weather.tide.util;

import com.selralix.abp.other.weather.tide.util.TideWeatherEnum.TW_DivingLevel;
import com.selralix.abp.other.weather.tide.util.TideWeatherEnum.TW_FishingLevel;
import com.selralix.abp.other.weather.tide.util.TideWeatherEnum.TW_RockFishingLevel;
import com.selralix.abp.other.weather.tide.util.TideWeatherEnum.TW_SurfingLevel;
import com.selralix.abp.other.weather.tide.util.TideWeatherEnum.TW_SwimmingLevel;
import com.selralix.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TideWeatherIndex {

	static String tag="TideWeatherLevel";

	/**
	 * Computes floor(int1 + 0.2422*year - year/4), where year/4 is float division, and puts a "0"
	 * before results of 10 or less; for example, int1 3.87 and year 25 give 3.675, floored to 3
	 * and prefixed.
	 */
	public static String getday(float int1, float year){
		double res=Math.floor(int1+ 0.2422 *year-year / 4);
		if (res>10){
			return res+"";
		}else {
			return 0+""+res;
		}
	}

	/**
	 * Adds the wave ordinal, precipitation-probability points, air-temperature points and the wind
	 * ordinal, divides by 4, raises the result to the strictest band's minimum and caps it at 10,
	 * so values() is indexed up to 10.
	 */
	public static TW_RockFishingLevel getRockFishingLevel(double waveHeight, float windSpeed, float airTemperature, float prob) {
		int waveLevel = TideWeatherUtil.getWaveLevel(waveHeight).ordinal();
		int ws = TideWeatherUtil.getWindSpeed(windSpeed).ordinal();
		
		int reslut = waveLevel;
		// Stays 1 only when probability is under 0.1 and air temperature is from 25 to 35
		// inclusive, because those ranges add no points.
		int minLavle = 1;
		if (prob>=0.1 && prob<=5.0){
			reslut += 4;
			minLavle = 4;
		}else if(prob>5.0 && prob<=15.0){
			reslut += 7;
			minLavle = 7;
		}else if(prob>15.0 && prob<=30.0){
			reslut += 8;
			minLavle = 7;
		}else if(prob>30.0){
			reslut += 9;
			minLavle = 7;
		}
		if ((airTemperature < 25.0 && airTemperature >=20.0) || (airTemperature > 35.0 && airTemperature < 38)){
			reslut += 4;
			// Only raises the minimum, so a probability band's 7 survives.
			if (minLavle < 4)
				minLavle = 4;
		}else if(airTemperature < 20 || airTemperature >= 38){
			reslut += 7;
			minLavle = 7;
		}
		reslut += ws;
		// Integer division drops the remainder before Math.round; for example, wave 2, probability
		// 10 (+7, minimum 7), air 30 (+0) and wind 3 give 12, then 12/4 = 3, which is raised to 7.
		reslut = Math.round(reslut / 4);
		if (reslut < minLavle)
			reslut = minLavle;
		if (reslut > 10)
			reslut = 10;
		return TW_RockFishingLevel.values()[reslut];
	}

	/**
	 * Adds a water-temperature penalty to the wave ordinal, inverts the score against 10 and maps
	 * it to one of three constants, so values()[0] is never returned; water above 27 adds nothing.
	 */
	public static TW_DivingLevel getDiveLe(double waveHeight, float waterTemperature){
		int result = TideWeatherUtil.getWaveLevel(waveHeight).ordinal();
		
		if (waterTemperature <= 27.0 && waterTemperature >= 23)
			result++;
		else if(waterTemperature < 23.0)
		{
			// The compound assignment truncates to int: wave 2 and water 20.5 give 4.5, which is
			// stored as 4.
			result += (23 - waterTemperature);
			if (result > 10)
				result = 10;
		}
		// Floored at 1 afterwards; 1 to 3 map to values()[3], 4 and 5 map to values()[2], and 6 or
		// more map to values()[1], so a score of 4 becomes 6 here.
		result = 10 - result;
		if (result < 1)
			result = 1;
		return result <= 3 ? TW_DivingLevel.values()[3] : (result >= 6 ? TW_DivingLevel.values()[1] : TW_DivingLevel.values()[2]);
	}
	
	/**
	 * Ordinals 4 or 5 give a base of 1, ordinals 2 or 3 give 4, and any other ordinal gives 7;
	 * precipitation bands match rock fishing, the total is divided by 3, and it is mapped like
	 * diving.
	 */
	public static TW_SurfingLevel getSurfLevel(double waveHeight, float windSpeed, float probabilityOfPrecipitation){
		int level;
		int waveLevel = TideWeatherUtil.getWaveLevel(waveHeight).ordinal();
		int _ws = TideWeatherUtil.getWindSpeed(windSpeed).ordinal();
		// 按浪高等级序号取基础值
		if (waveLevel == 4 || waveLevel == 5)
			level = 1;
		else if (waveLevel == 2 || waveLevel == 3)
			level = 4;
		else
			level = 7;
		int minLevel = 1; 
		if (probabilityOfPrecipitation>=0.1 && probabilityOfPrecipitation<=5.0){
			level += 4;
			minLevel = 4;
		}else if(probabilityOfPrecipitation>5.0 && probabilityOfPrecipitation<=15.0){
			level += 7;
			minLevel = 7;
		}else if(probabilityOfPrecipitation>15.0 && probabilityOfPrecipitation<=30.0){
			level += 8;
			minLevel = 7;
		}else if(probabilityOfPrecipitation>30.0){
			level += 9;
			minLevel = 7;
		}
		level += _ws;
		// Example: wave ordinal 4 (base 1), probability 0 and wind 2 give 3, then 3/3 = 1, which
		// is mapped to values()[3].
		level = Math.round(level / 3);
		
		
		if (level < minLevel)
			level = minLevel;
		return level <= 3 ? TW_SurfingLevel.values()[3] : (level >= 6 ? TW_SurfingLevel.values()[1] : TW_SurfingLevel.values()[2]);
	}
	
	/**
	 * Converts Celsius water temperature to Fahrenheit and subtracts 0.55*(1-p)*(wt-58), where p
	 * is humidity as a fraction; the initial None value is always replaced.
	 */
	public static TW_SwimmingLevel getSwimLevel(float waterTemperature, float relativeHumidity){
		TW_SwimmingLevel result = TW_SwimmingLevel.TW_SwimmingIndexNone;
		
		float p = relativeHumidity / 100;
		float wt = 9.0f * waterTemperature / 5.0f + 32;
		// Example: 25 degrees and 60 percent humidity give wt 77 and si = 77 - 0.55*0.4*19 =
		// 72.82, which is Level3; when wt is below 58, the correction raises si.
		double si = wt - (0.55 * (1 - p) * (wt - 58));
		
		if(si > 85)
			result = TW_SwimmingLevel.TW_SwimmingLevel5;
		else if(si > 75)
			result = TW_SwimmingLevel.TW_SwimmingLevel4;
		else if(si > 60)
			result = TW_SwimmingLevel.TW_SwimmingLevel3;
		else if(si > 40)
			result = TW_SwimmingLevel.TW_SwimmingLevel2;
		else
			result = TW_SwimmingLevel.TW_SwimmingLevel1;	
		
		return result;
	}

	/**
	 * Scores one point each for seasonal temperature, precipitation of at most 1, wind under 16,
	 * wind direction, and cloud with pressure, then adds 1 for a result from 1 to 6; an index past
	 * the enum's end gives TW_FishingIndexNone.
	 */
	public static TW_FishingLevel getFishingLevel(long date, float minTemperature, float maxTemperature, float precipitation,
			float windSpeed, float windDir, float cloudPercent, float pressure, float temperature) {
		float febfactor=3.870f;
		float mayfactor=5.520f;
		float augfactor=7.500f;
		float novfactor=7.438f;
		// The boundaries use the clock's current year, not date; date is compared in milliseconds
		// against the parsed boundaries.
		Date currentTime =new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yy-MM-dd", Locale.ENGLISH);
		String dateString = formatter.format(currentTime);
		String year=dateString.split("-")[0];
		int y= StringUtils.toInt(year);
		String fablique=String.format("%1$s-02-%2$s",year,getday(febfactor,y));
		String maylique=String.format("%1$s-05-%2$s",year,getday(mayfactor,y));
		String auglique=String.format("%1$s-08-%2$s",year,getday(augfactor,y));
		String novlique=String.format("%1$s-11-%2$s",year,getday(novfactor,y));
		long  a,b ,c ,d;
		// A failed parse abandons scoring and returns TW_FishingIndexNone.
		try {
			a=formatter.parse(fablique).getTime();
			b=formatter.parse(maylique).getTime();
			c=formatter.parse(auglique).getTime();
			d=formatter.parse(novlique).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			return TW_FishingLevel.TW_FishingIndexNone;
		}

		float maxMinRange = maxTemperature - minTemperature;

		// Dates before a, a to b, b to c, c to d, and from d on each have their own band for
		// maximum temperature and daily range; the first and last bands share 8 to 25 with a range
		// of 2 to 4.
		int level1 = 0;
		// 适宜水温
		if (date<a&&maxTemperature >= 8 && maxTemperature <= 25 && maxMinRange >= 2 && maxMinRange <= 4)
		{
			level1 = 1;
		}
		if(date>=a && date<b&& maxTemperature >= 12 && maxTemperature <= 30 && maxMinRange >= 4 && maxMinRange <= 6)
		{
			level1 = 1;
		}
		if(date>=b &&date <c&& maxTemperature >= 18 && maxTemperature <= 30 && maxMinRange >= 6 && maxMinRange <= 8)
		{
			level1 = 1;
		}
		if(date>=c&&date<d && maxTemperature >= 12 && maxTemperature <= 30 && maxMinRange >= 4 && maxMinRange <= 6)
		{
			level1 = 1;
		}
		if(date>=d&& maxTemperature >= 8 && maxTemperature <= 25 && maxMinRange >= 2 && maxMinRange <= 4)
		{
			level1 = 1;
		}

		int level2 = 0;
		// 降雨量
		if (precipitation <= 1)
		{
			level2 = 1;
		}

		int level3 = 0;
		// 风速
		if (windSpeed < 16)
		{
			level3 = 1;
		}
		

		// Set when any of three direction rules holds: 112.5 to 202.5 with precipitation below
		// 0.1, 112.5 to 247.5 inside the a–b or c–d windows, or 157.5 to 202.5 or within 22.5 of 0
		// with precipitation between 0 and 1.
		int level4 = 0;
		// 适宜钓鱼的风向
		if (windDir >= 112.5 && windDir < 202.5 && precipitation < 0.1)
		{
			level4 = 1;
		}
		//汛期风向
		if(  ((date >=a && date <b)||( date>=c && date <d)) && windDir >= 112.5 && windDir < 247.5)
		{
			level4 = 1;
		}
		//阵雨时
		if( (( windDir >= 157.5 && windDir < 202.5)|| windDir >= 337.5 || windDir < 22.5) && precipitation< 1  &&precipitation>0)
		{
			level4 = 1;
		}

		int level5 = 0;
		// 云量
		if (cloudPercent < 80 && precipitation < 0.1 && pressure >= 1005)
		{
			level5 = 1;
		}
		if (cloudPercent >= 80 && pressure >= 1000)
		{
			level5 = 1;
		}

		int result = level1 + level2 + level3 + level4 + level5 + 1;
		return result < TW_FishingLevel.values().length && result>0 ? TW_FishingLevel.values()[result] : TW_FishingLevel.TW_FishingIndexNone;
	}
}
