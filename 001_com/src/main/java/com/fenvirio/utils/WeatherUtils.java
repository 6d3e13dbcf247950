/*
 * Turns raw weather readings into display data: compass sectors for wind direction, a 0–12 wind
 * level from a speed, and a weather category from rain, cloud, humidity and snow values.
 * getWeatherState is the hub. getWeatherName turns its result into a localized label, and
 * getWeatherImage turns it into an image name after deciding day or night from the first entries
 * of the sunrise and sunset arrays. All text comes from string resources through the caller's
 * Context, and the class keeps no state.
 */
package com.fenvirio.utils;

import android.content.Context;

import com.selralix.R;
import com.fenvirio.algorithm.SunMoonTime;
import com.fenvirio.model.enumm.WeatherState;
import com.fenvirio.model.enumm.WindLevel;
import com.selralix.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class WeatherUtils {

	/**风向
	 */
	public static String getWindDirectionStr(Context context, double direction)
	{
		int res;
		if (direction>=67.5&&direction<112.5)
		{
			res= R.string.Weather_Details_E;
		}
		else  if (direction>=112.5&&direction<157.5)
		{
			res= R.string.Weather_Details_SE;
		}
		else  if (direction>=157.5&&direction<202.5)
		{
			res= R.string.Weather_Details_S;
		}
		else  if (direction>=202.5&&direction<247.5)
		{
			res= R.string.Weather_Details_SW;
		}
		else  if (direction>=247.5&&direction<292.5)
		{
			res= R.string.Weather_Details_W;
		}
		else  if (direction>=292.5&&direction<337.5)
		{
			res= R.string.Weather_Details_NW;
		}
		else  if (direction>=337.5||direction<22.5)
		{
			res= R.string.Weather_Details_N;
		}
		else  if (direction>=22.5)
		{
			res= R.string.Weather_Details_NE;
		}
		else
		{
			res= R.string.Weather_Details_E;
		}
		return context.getString(res);
	}

	/**
	 * Uses the same sector bounds as getWindDirectionStr but returns the long wind names.
	 */
	public static String getWindDirectionStr2(Context context, double direction)
	{
		int res;
		if (direction>=67.5&&direction<112.5)
		{
			res= R.string.Weather_Details_EastWind;
		}
		else  if (direction>=112.5&&direction<157.5)
		{
			res= R.string.Weather_Details_SoutheastWind;
		}
		else  if (direction>=157.5&&direction<202.5)
		{
			res= R.string.Weather_Details_SouthWind;
		}
		else  if (direction>=202.5&&direction<247.5)
		{
			res= R.string.Weather_Details_SouthwestWind;
		}
		else  if (direction>=247.5&&direction<292.5)
		{
			res= R.string.Weather_Details_WestWind;
		}
		else  if (direction>=292.5&&direction<337.5)
		{
			res= R.string.Weather_Details_NorthwestWind;
		}
		else  if (direction>=337.5||direction<22.5)
		{
			res= R.string.Weather_Details_NorthWind;
		}
		else  if (direction>=22.5)
		{
			res= R.string.Weather_Details_NortheastWind;
		}
		else
		{
			res= R.string.Weather_Details_EastWind;
		}
		return context.getString(res);
	}


	//风级（风力）
	public static WindLevel getWindSpeed(float speed)
	{
		if (speed<1) {
			return WindLevel.TW_WindLevel0;
		} else if (speed<=3) {
			return WindLevel.TW_WindLevel1;
		} else if (speed<=6) {
			return WindLevel.TW_WindLevel2;
		} else if (speed<10) {
			return WindLevel.TW_WindLevel3;
		} else if (speed<=16) {
			return WindLevel.TW_WindLevel4;
		} else if (speed<=21) {
			return WindLevel.TW_WindLevel5;
		} else if (speed<=27) {
			return WindLevel.TW_WindLevel6;
		} else if (speed<=33) {
			return WindLevel.TW_WindLevel7;
		} else if (speed<=40) {
			return WindLevel.TW_WindLevel8;
		} else if (speed<=47) {
			return WindLevel.TW_WindLevel9;
		} else if (speed<=55) {
			return WindLevel.TW_WindLevel10;
		} else if (speed<=63) {
			return WindLevel.TW_WindLevel11;
		}
		return WindLevel.TW_WindLevel12;
	}

	/**
	 * An index outside 0 to 12 finds no mapping and returns an empty string.
	 */
	public static String getWindSpeedStr2(Context context, int index)
	{
		String title = "";
		Integer title_sid = initSpend2().get(index);
		if(title_sid != null)
		{
			title = context.getString(title_sid);
		}
		return title;
	}

	/**
	 * A new map is built on every call, so each caller gets its own instance.
	 */
	public static Map<Integer, Integer> initSpend2()
	{
		Map<Integer, Integer> spend1 = new HashMap<Integer, Integer>();
		spend1.put(0, R.string.public_Weather_ZeroWind);
		spend1.put(1, R.string.public_Tide_OneLevel);
		spend1.put(2, R.string.public_Tide_TwoLevel);
		spend1.put(3, R.string.public_Tide_ThreeLevel);
		spend1.put(4, R.string.public_Tide_FourLevel);
		spend1.put(5, R.string.public_Tide_FiveLevel);
		spend1.put(6, R.string.public_Tide_SixLevel);
		spend1.put(7, R.string.public_Tide_SevenLevel);
		spend1.put(8, R.string.public_Tide_EightLevel);
		spend1.put(9, R.string.public_Tide_NineLevel);
		spend1.put(10, R.string.public_Tide_TenLevel);
		spend1.put(11, R.string.public_Tide_ElevenLevel);
		spend1.put(12, R.string.public_Tide_TwelveLevel);
		return spend1;
	}

	/**
	 * Returns a color resource id rather than a color value, looked up by the name
	 * new_weather_wind<speed>_half; getIdentifier yields 0 when no such resource exists. Speeds
	 * outside 0 to 12 get the new_weather_wind0 id.
	 */
	public static int getWindColorHalf(Context context, int speed)
	{
		int color = R.color.new_weather_wind0;
		if(speed >= 0 && speed <= 12)
		{
			String pkName = context.getPackageName();
			color = context.getResources().getIdentifier("new_weather_wind" + speed + "_half", "color", pkName);
		}
		return color;
	}


	/**
	 * Any positive snow selects the snow table, and the snow amount plays no further part; the
	 * precipitation grade always comes from rain * 2.
	 */
	public static WeatherState getWeatherState(float rain,float clouds,float rh,float snow)
	{
		WeatherState state= WeatherState.TW_WeatherStateSunny;
		if (snow>0)
		{
			// Snow grading starts when clouds are at least 80 or rain * 2 exceeds 1. With thick
			// cloud and no rain, the result is Overcast.
			if (clouds>=80||rain*2>1)
			{
				if (rain*2>0&&rain*2<=1)
				{
					state= WeatherState.TW_WeatherStateLightSnow;//小雪
				}
				else if (rain*2>1&&rain*2<=3)
				{
					state= WeatherState.TW_WeatherStateModerateSnow;//中雪
				}
				else if (rain*2>3&&rain*2<=6)
				{
					state= WeatherState.TW_WeatherStateHeavySnow;//大雪
				}
				else if (rain*2>6)
				{
					state= WeatherState.TW_WeatherStateHardSnow;//暴雪
				}
				else
				{
					state= WeatherState.TW_WeatherStateOvercast;//阴
				}
			}
			else if (clouds>=40||rh>=60)
			{
				// The lighter tiers test rain * 2 == 0 exactly. For example, snow 1, clouds 50 and
				// rain 0.5 give rain * 2 = 1, which is not above 1, so the result is SnowShower.
				if (rain*2==0)
				{
					state= WeatherState.TW_WeatherStateCloudy;//多云
				}
				else
				{
					state= WeatherState.TW_WeatherStateSnowShower;//阵雪雪
				}

			}
			else if (clouds>=10||rh>=40)
			{
				if (rain*2==0)
				{
					state= WeatherState.TW_WeatherStatePartlyCloudy;//少云
				}
				else
				{
					state= WeatherState.TW_WeatherStateSnowShower;//阵雪雪
				}

			}
			else
			{
				if (rain*2==0)
				{
					state= WeatherState.TW_WeatherStateSunny;//晴
				}
				else
				{
					state= WeatherState.TW_WeatherStateSnowShower;//阵雪雪
				}
			}
		}
		else
		{
			// Rain grading uses thresholds of 5, 15 and 30 on rain * 2. For example, rain 3 gives
			// 6, which enters here even under light cloud and grades ModerateRain.
			if (clouds>=80||rain*2>5)
			{
				if (rain*2>=0.1&&rain*2<=5)
				{
					state= WeatherState.TW_WeatherStateLightRain;//小雨
				}
				else if (rain*2>5&&rain*2<=15)
				{
					state= WeatherState.TW_WeatherStateModerateRain;//中雨
				}
				else if (rain*2>15&&rain*2<=30)
				{
					state= WeatherState.TW_WeatherStateHeavyRain;//大雨
				}
				else if (rain*2>30)
				{
					state= WeatherState.TW_WeatherStateHardRain;//暴雨
				}
				else
				{
					state= WeatherState.TW_WeatherStateOvercast;//阴
				}
			}
			else if (clouds>=40||rh>=60)
			{
				// In the rain table, anything below 0.1 counts as dry, unlike the exact zero test
				// in the snow table.
				if (rain*2<0.1)
				{
					state= WeatherState.TW_WeatherStateCloudy;//多云
				}
				else
				{
					state= WeatherState.TW_WeatherStateShower;//阵雨
				}

			}
			else if (clouds>=10||rh>=40)
			{
				if (rain*2<0.1)
				{
					state= WeatherState.TW_WeatherStatePartlyCloudy;//少云
				}
				else
				{
					state= WeatherState.TW_WeatherStateShower;//阵雨
				}

			}
			else
			{
				if (rain*2<0.1)
				{
					state= WeatherState.TW_WeatherStateSunny;//晴
				}
				else
				{
					state= WeatherState.TW_WeatherStateShower;//阵雨
				}
			}
		}
		return state;
	}
	public static String getWeatherName(Context context,float rain,float clouds,float rh,float snow)
	{
		return getWeatherStateStr(context,getWeatherState(rain,clouds,rh,snow));
	}

	public static String getWeatherStateStr(Context context, WeatherState state)
	{
		// Sunny is the starting value, so TW_WeatherStateSunny and any unlisted state give the
		// sunny label.
		int res = R.string.Home_General_Sunny;
		switch (state)
		{
			case TW_WeatherStateOvercast:
				res = R.string.Home_General_Overcast;
				break;
			case TW_WeatherStateCloudy:
				res = R.string.Home_General_Cloudy;
				break;
			case TW_WeatherStatePartlyCloudy:
				res = R.string.Home_General_PartlyCloudy;
				break;
			case TW_WeatherStateLightRain:
				res = R.string.Home_General_LightRain;
				break;
			case TW_WeatherStateModerateRain:
				res = R.string.Home_General_ModerateRain;
				break;
			case TW_WeatherStateHeavyRain:
				res = R.string.Home_General_HeavyRain;
				break;
			case TW_WeatherStateHardRain:
				res = R.string.Home_General_Rainstorm;
				break;
			case TW_WeatherStateShower:
				res = R.string.Home_General_Shower;
				break;
			case TW_WeatherStateLightSnow:
				res = R.string.Home_General_LightSnow;
				break;
			case TW_WeatherStateModerateSnow:
				res = R.string.Home_General_ModerateSnow;
				break;
			case TW_WeatherStateHeavySnow:
				res = R.string.Home_General_HeavySnow;
				break;
			case TW_WeatherStateHardSnow:
				res = R.string.Home_General_Snowstorm;
				break;
			case TW_WeatherStateSnowShower:
				res =  R.string.Home_General_SnowShower;
				break;
			case TW_WeatherStateSunny:
			default:
				break;
		}
		return context.getString(res);
	}
	public static String getWeatherImage(SunMoonTime sunTimes, int time,float rain,float clouds,float rh,float snow)
	{
		boolean isDay=true;
		int Ordinalintime=StringUtils.toInt(time);
		// Only element 0 of each sun array is compared. When sunrise precedes sunset, day is the
		// closed range between them: rise 6, set 18 and time 20 give night. Otherwise time counts
		// as day if it is at or after sunrise or at or before sunset.
		if (sunTimes.getSunRise()[0]<sunTimes.getSunSet()[0])
		{
			isDay=Ordinalintime>=sunTimes.getSunRise()[0]&&Ordinalintime<=sunTimes.getSunSet()[0];
		}
		else {
			isDay=Ordinalintime>=sunTimes.getSunRise()[0]||Ordinalintime<=sunTimes.getSunSet()[0];
		}

		return getWeatherEnumToImage(getWeatherState(rain,clouds,rh,snow),isDay);
	}

	public static String getWeatherEnumToImage(WeatherState state,boolean isDay)
	{
		// Overcast and the graded rain and snow states return one image name whatever isDay is.
		// The cloudy, shower and sunny states pick a day or night variant.
		String img=isDay?"sunshine":"moonshine";
		switch (state)
		{
			case TW_WeatherStateOvercast:
				img="cloudy_days";//阴
				break;
			case TW_WeatherStateCloudy:
			case TW_WeatherStatePartlyCloudy:
				img=isDay?"cloudy_day":"cloudy_night";//多云    少云
				break;
			case TW_WeatherStateLightRain:
				img="rainmini";//小雨
				break;
			case TW_WeatherStateModerateRain:
				img="rainm";//中雨
				break;
			case TW_WeatherStateHeavyRain:
				img="rainh";//大雨
				break;
			case TW_WeatherStateHardRain:
				img="cloudburst";//暴雨
				break;
			case TW_WeatherStateShower:
				img=isDay?"cloudy_day_rainm":"cloudy_night_rainm";//阵雨
				break;
			case TW_WeatherStateLightSnow:
				img="snowmini";//小雪
				break;
			case TW_WeatherStateModerateSnow:
				img="snowm";//中雪
				break;
			case TW_WeatherStateHeavySnow:
				img="snowh";//大雪
				break;
			case TW_WeatherStateHardSnow:
				img="blizzard";//暴雪
				break;
			case TW_WeatherStateSnowShower:
				img=isDay?"cloudy_day_snowm":"cloudy_night_snow";//阵雨雪
				break;
			case TW_WeatherStateSunny:
			default:
				img=isDay?"sunshine":"moonshine"; //晴
				break;
		}
		return img;
	}

}
