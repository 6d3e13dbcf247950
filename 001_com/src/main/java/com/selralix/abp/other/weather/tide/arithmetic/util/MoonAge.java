/*
 * Computes the moon's age in days and a 1–30 phase picture index from series for the moon's and
 * the sun's ecliptic longitude. ymd2Jd turns dates into day counts with help from getMonthDays.
 * Days since ymd2Jd(2000, 1, 1.5) feed MoonLong and SunLong, and their difference, wrapped into
 * 0–360 degrees, is the elongation. getMoonAge walks a month and calls the search in GetMoonAge
 * only when it needs to, while getMoonImg maps elongation directly; the only shared state is
 * static final tables.
 */
package com.selralix.abp.other.weather.tide.arithmetic.util;

public class MoonAge {
	private final static double degToRad = 0.01745329251994329576923690768489; // pi/180
	private static final int[] DAYS_FOR_MONTH = { 31, 28, 31, 30, 31, 30, 31,
			31, 30, 31, 30, 31 };

	/**
	 * The moon tables share indices 0–62: term i adds amplitude·cos(rate·T/36525 + phase) in
	 * degrees. Indices 0 and 1 have zero rate and phase, so they give the per-century linear term
	 * and the constant.
	 */
	private static final double[] moonLongAmplitude = { 481267.8809, 218.3162,
			6.2888, 1.274, 0.6583, 0.2136, 0.1851, 0.1144, 0.0588, 0.0571,
			0.0533, 0.0458, 0.0409, 0.0347, 0.0304, 0.0154, 0.0125, 0.011,
			0.0107, 0.01, 0.0085, 0.0079, 0.0068, 0.0052, 0.005, 0.004, 0.004,
			0.004, 0.0038, 0.0037, 0.0028, 0.0027, 0.0026, 0.0024, 0.0023,
			0.0022, 0.0021, 0.0021, 0.0021, 0.0018, 0.0016, 0.0012, 0.0011,
			0.0009, 0.0008, 0.0007, 0.0007, 0.0007, 0.0007, 0.0006, 0.0006,
			0.0005, 0.0005, 0.0005, 0.0004, 0.0004, 0.0003, 0.0003, 0.0003,
			0.0003, 0.0003, 0.0003, 0.0003 };
	private static final double[] moonLongRate = { 0.0, 0.0, 477198.868,
			413335.35, 890534.22, 954397.74, 35999.05, 966404.0, 63863.5,
			377336.3, 1367733.1, 854535.2, 441199.8, 445267.1, 513197.9,
			75870.0, 1443603.0, 489205.0, 1303870.0, 1431597.0, 826671.0,
			449334.0, 926533.0, 31932.0, 481266.0, 1331734.0, 1844932.0, 133.0,
			1781068.0, 541062.0, 1934.0, 918399.0, 1379739.0, 99863.0, 922466.0,
			818536.0, 990397.0, 71998.0, 341337.0, 401329.0, 1856938.0,
			1267871.0, 1920802.0, 858602.0, 1403732.0, 790672.0, 405201.0,
			485333.0, 27864.0, 111869.0, 2258267.0, 1908795.0, 1745069.0,
			509131.0, 39871.0, 12006.0, 958465.0, 381404.0, 349472.0,
			1808933.0, 549197.0, 4067.0, 2322131.0 };
	private static final double[] moonLongPhase = { 0.0, 0.0, 44.963, 10.74,
			145.7, 179.93, 87.53, 276.5, 124.2, 13.2, 280.7, 148.2, 47.4, 27.9,
			222.5, 41.0, 52.0, 142.0, 246.0, 315.0, 111.0, 188.0, 323.0, 107.0,
			205.0, 283.0, 56.0, 29.0, 21.0, 259.0, 145.0, 182.0, 17.0, 122.0,
			163.0, 151.0, 357.0, 85.0, 16.0, 274.0, 152.0, 249.0, 186.0, 129.0,
			98.0, 114.0, 50.0, 186.0, 127.0, 38.0, 156.0, 90.0, 24.0, 242.0,
			223.0, 187.0, 340.0, 354.0, 337.0, 58.0, 220.0, 70.0, 191.0 };
	private static final double[] sunLongAmplitude = { 36000.7695, 280.4659,
			1.9147, 0.02, -0.0048, 0.002, 0.0018, 0.0018, 0.0015, 0.0013,
			0.0007, 0.0007, 0.0007, 0.0006, 0.0005, 0.0005, 0.0004, 0.0004 };
	private static final double[] sunLongRate = { 0.0, 0.0, 35999.05, 71998.1,
			35999.0, 32964.0, 19.0, 445267.0, 45038.0, 22519.0, 65929.0,
			3035.0, 9038.0, 33718.0, 155.0, 2281.0, 29930.0, 31557.0 };
	private static final double[] sunLongPhase = { 0.0, 0.0, 267.52, 265.1,
			268.0, 158.0, 159.0, 208.0, 254.0, 352.0, 45.0, 110.0, 64.0, 316.0,
			118.0, 221.0, 48.0, 161.0 };

	/**
	 * getMoonAge 获取某月每天的月相（年，月，时区）
	 * 
	 * @param year
	 * @param month
	 * @param timeZone
	 * @return
	 */
	public static double[] getMoonAge(int year, int month, double timeZone) {
		// (12 − zone)/24 plus deltaT seconds as days, so 2016 at zone 11 gives 1/24 + 69.44/86400
		// ≈ 0.0425.
		double timeLagFix = (12.0 - timeZone) / 24.0 + deltaT(year) / 86400.0;

		int monthDays = getMonthDays(year, month);
		double[] moonAgeData = new double[monthDays];
		// Starting above 28 forces a search on day one. After that the age grows by one a day and
		// is searched again only once it passes 28, near the next new moon.
		double age = 31.0;
		for (int i = 0; i < moonAgeData.length; i++) {
			if (age > 28.0) {
				age = GetMoonAge(year, month,timeLagFix + i + 1.5);// 1.5为当地时间正午12点左右的时辰
			}
			moonAgeData[i] = age;
			age += 1.0;
		}
		double tmp = 0.0;
		for (int i = 0; i < getMonthDays(year, month); i++) {
			// Moves each age half a day back. A value below zero means a new moon came in between,
			// so the age is searched again half a day earlier.
			tmp = moonAgeData[i] - 0.5;
			if(tmp < 0.0)
			{
				tmp = GetMoonAge(year, month, timeLagFix + i + 1.0);
			}
			// Rounds to one decimal: 6.87 gives floor(69.2) = 69, so 6.9.
			tmp = tmp * 10.0 + 0.5;
			tmp = Math.floor(tmp);
			moonAgeData[i] = tmp / 10.0;
		}

		return moonAgeData;
	}
	/**
	 * getMoonImg 获取某天的月相的图形（1-30）
	 * 
	 * @param year
	 * @param month
	 * @param day
	 * @param timeZone
	 * @return
	 */
	public static int getMoonImg(int year, int month,int day, double timeZone) 
	{
		double timeLagFix = (12.0 - timeZone) / 24.0 + deltaT(year) / 86400.0;
		double JD = ymd2Jd(year, month, day + timeLagFix);
		double T = JD - ymd2Jd(2000, 1, 1.5);

		double mLng = MoonLong(T) - SunLong(T);
		if(mLng<0)
		{
			mLng += 360.0;
		}
		int img = -1;
		// Twelve degrees per picture: 90° gives floor(7.5 + 1) = 8, and the clamp caps the result
		// at 30.
		double img_click = Math.floor(mLng/ 12 + 1.0);
		if (img_click > 30) {
			img = 30;
		} else {
			img = (int) img_click;
		}
		return img;
	}

	/**
	 * getMonthDays:(得到月的天数).
	 * 
	 * @param year
	 * @param month
	 * @return
	 */
	private static int getMonthDays(int year, int month) {
		int result = 0;

		if (month == 2) {
			// Julian rule up to 1582 and Gregorian after it: 1900 gets 28, while 2000 and 1500 get
			// 29.
			if (year % 4 == 0 && (year <= 1582 || year % 100 != 0)) {
				result = 29; // 闰年2月
			} else if (year > 1582) // 是否是格里高利历日1582 10/15
			{
				if (year % 400 == 0) {
					result = 29; // 闰年2月
				} else {
					result = 28;
				}
			} else {
				result = 28;
			}
		} else {
			result = DAYS_FOR_MONTH[month - 1];
		}

		return result;
	}

	/**
	 * ymd2Jd : 年月日转儒略日
	 * 
	 * @param year
	 * @param month
	 * @param day
	 * @return
	 */
	private static double ymd2Jd(int year, int month, double day) {
		double d = 0;
		int y0 = year - 1; // 先减去1
		// ymd2Jd(2000, 1, 1.5) traces as 2451556 + 1.5 − 10 − 3 = 2451544.5. Callers only subtract
		// this reference, so a constant offset in the count cancels.
		d = Math.floor(y0 * 365.25 + 0.1) + 1721422;
		for (int i = 1; i < month; i++) {
			d += getMonthDays(year, i);
		}
		d += day;
		if (d >= 2299160) {
			d -= 10; // 1582年10月4日 10日将推至10月15日
		}

		// The century terms remove leap days for years divisible by 100 but not by 400, for
		// example 3 days by the year 2000.
		if (y0 >= 1600) {
			double centuryYears = year - 1601 + 0.1;
			d -= Math.floor(centuryYears / 100);
			d += Math.floor(centuryYears / 400);
		}
		return d;
	}

	/**
	 * GetMoonAge : 计算某天的月龄
	 * 
	 * @return
	 */
	private static double GetMoonAge(int year, int month, double day) 
	{
		double JD = 0, T = 0;
		double mLng = 0, sLng = 0;
		double mage = 0, mage_inc = 0;
		double mag_min = 999;
		JD = ymd2Jd(year, month, day);
		T = JD - ymd2Jd(2000, 1, 1.5);

		mLng = MoonLong(T);
		sLng = SunLong(T);

		double mageCal = mLng - sLng;
		if(mageCal<0)
		{
			mageCal += 360.0;
		}
		// Dividing by 13.5, more than the moon's mean daily gain of about 12.2 degrees, and then
		// subtracting one gives a start offset short of the new moon.
		mage = Math.floor(mageCal/13.5);
		double k1 = mage - 1;
		mage_inc = 1.0;
		double mageCal1;
		// Steps further back while elongation falls. A rise above mag_min means the new moon was
		// crossed and elongation wrapped near 360, so the step is undone and halved (1, 0.5, 0.25,
		// 0.125, 0.0625); the loop ends at the first crossing where the step is below 0.1.
		while (true) 
		{
			T = (JD - k1) - ymd2Jd(2000, 1, 1.5);
			mageCal1 = MoonLong(T) - SunLong(T);
			if(mageCal1<0)
			{
				mageCal1 += 360.0;
			}
			if(mageCal1>mag_min)
			{
				if(mage_inc < 0.1)
				{
					break;
				}
				else
				{
					k1 -= mage_inc;
					mage_inc /= 2.0;
				}
			}
			else
			{
				mag_min = mageCal1;
			}
			k1 += mage_inc;
		}
		// Makes the pre-new-moon sample negative. The next line interpolates linearly between the
		// minimum at k1 − mage_inc and this sample at k1 to find the zero-elongation offset in
		// days.
		mageCal1 -= 360.0;
		mage = k1 + mage_inc * mageCal1/(mag_min-mageCal1);
		return mage;
	}

	/**
	 * MoonLong: 月球黄经
	 * 
	 * @param T
	 * @return
	 */
	private static double MoonLong(double T) {
		int i = 0;
		double mLong = 0;
		for (i = 62; i >= 1; i--) {
			mLong += moonLongAmplitude[i]
					* Math.cos((moonLongRate[i] * (T / 36525.0) + moonLongPhase[i])
							* degToRad);
		}
		mLong += moonLongAmplitude[0] * (T / 36525.0)
				* Math.cos(moonLongRate[0] * (T / 36525.0) + moonLongPhase[0]
						* degToRad);

		double d = 0;
		d = mLong / 360.0;
		mLong = mLong - Math.floor(d) * 360.0;
		return mLong;
	}
	/**
	 * SunLong: 太阳黄经
	 * @param T
	 * @return
	 */
	private static double SunLong(double T)
	{
		double long1 = 0;
		// Correction added to the mean longitude. The loops rewrap the result because the
		// correction can push the value just past 0 or 360.
		long1 = Math.cos( (1934.0*T/36525.0 + 145.0)*0.017453292519943295 ) * 0.0048 - 0.0057;
		long1 += SunMLong(T);
	    while( long1<0.0 )
	    {
	    	long1 += 360.0;
	    }
	    while( long1 >= 360.0 )
	    {
	    	long1 -= 360.0;
	    }
		return long1;
	}
	private static double SunMLong(double T)
	{
		double long1 = 0;
		for (int i = 17; i >= 0; i--) 
		{
			// Terms 0 and 4 are scaled by centuries elapsed; term 0, with zero rate and phase, is
			// the linear motion.
			if(i== 0 || i== 4)
			{
				long1 += sunLongAmplitude[i]*(T/36525.0)*Math.cos((sunLongRate[i]*(T/36525.0) + sunLongPhase[i])*degToRad );
			}
			else
			{
				long1 += sunLongAmplitude[i] * Math.cos((sunLongRate[i] * (T/36525.0) + sunLongPhase[i])*degToRad);
			}
		}
		double d = 0;
		d = long1 / 360.0;
		long1 = long1 - Math.floor(d)*360.0;
		return long1;
	}
	private static double deltaT(int year)
	{
		return 58 + (year - 1990) * 0.44;
	}
	public static void main(String[] args)
	{
		double[] moonAge = getMoonAge(2016, 8, 11.0);
		for(int i = 0;i<moonAge.length;i++)
		{
			int day = i+1;
			int moonImg = getMoonImg(2016, 8, day, 11.0);
			System.out.println("day: "+day+", age: "+moonAge[i]+", img: "+moonImg);
		}
	}
}
