/*
 * Holds one point forecast as plain data. The outer object carries an id, coordinates, a geohash
 * and an update time. The nested DataSet carries a list of ftime strings and one list for each
 * named series. Every member is a bare getter or setter with no checks, copying or conversion, so
 * whatever fills the object decides what it contains. Lists are stored and handed back by
 * reference. Nothing here keeps any list the same length as ftime.
 */
package com.fenvirio.model;

import java.util.List;

public class WeatherInfoNew {

	/**
	 * Kept as an opaque string; nothing here checks it or ties it to the dataset.
	 */
	private String rid;
	/**
	 * lon and lat are primitives, so an object that was never given them reports 0.0, and that
	 * cannot be told apart from a real zero coordinate.
	 */
	private double lon;
	private double lat;
	/**
	 * Stays a raw string; any parsing or time zone handling must happen in the code that reads it.
	 */
	private String updateTime;
	/**
	 * Null until setDataset is called, so a chained call such as getDataset().getFtime() on a
	 * fresh object throws NullPointerException.
	 */
	private DataSet dataset;
	/**
	 * Separate from DataSet.geohash; neither setter copies into the other, so the two values can
	 * differ.
	 */
	private String geohash;

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public DataSet getDataset() {
		return dataset;
	}

	/**
	 * Replaces the whole nested set in one step; the previous DataSet is dropped, not merged with
	 * the new one.
	 */
	public void setDataset(DataSet dataset) {
		this.dataset = dataset;
	}

	public String getGeohash() {
		return geohash;
	}

	public void setGeohash(String geohash) {
		this.geohash = geohash;
	}

	/**
	 * Static, so it can be built and filled without an outer WeatherInfoNew. Each series is its
	 * own list field, and each list starts as null until its setter runs.
	 */
	public static class DataSet {

		private String geohash;

		/**
		 * Nothing in this class links position i of ftime to position i of any other list. Reading
		 * index i across series depends on the producer filling them together, so check each
		 * list's size before indexing it.
		 */
		private List<String> ftime;

		/**
		 * The Double lists hold boxed values, so an element can be null. Unboxing such an element
		 * into a double throws NullPointerException.
		 */
		private List<Double> vis;

		private List<Double> prmsl;

		private List<Double> gust;

		private List<Double> pres;

		private List<Double> tsoil;

		private List<Double> soilw;

		private List<Double> weasd;

		private List<Double> snod;

		private List<Double> icetk;

		private List<Double> tmp;

		private List<Double> dpt;

		private List<Double> rh;

		private List<Double> tmax;

		private List<Double> tmin;

		private List<Double> apcp;

		/**
		 * csnow, cicep, cfrzr and crain are Boolean lists; a null element used directly in a
		 * condition throws NullPointerException on unboxing.
		 */
		private List<Boolean> csnow;

		private List<Boolean> cicep;

		private List<Boolean> cfrzr;

		private List<Boolean> crain;

		private List<Double> pwat;

		private List<Double> tcdc;

		private List<Double> wind;

		private List<Double> wdir;

		private List<Double> lhtfl;

		private List<Double> shtfl;

		private List<Double> cape;

		private List<Double> cin;

		private List<Double> dswrf;

		private List<Double> dlwrf;

		private List<Double> uswrf;

		private List<Double> ulwrf;

		/**
		 * ulwrf2, cape2 and cin2 are independent of ulwrf, cape and cin, each with its own
		 * accessors; setting one leaves its counterpart unchanged.
		 */
		private List<Double> ulwrf2;

		private List<Double> hlcy;

		private List<Double> cape2;

		private List<Double> cin2;

		private List<Double> aptmp;

		private List<Double> lftx;

		private List<Double> prate;

		private List<Double> lhcy;


		/**
		 * The wdir_grdN and wind_grdN pairs repeat for N of 20, 30, 40, 50, 80, 100 and 200. Each
		 * pair is two independent lists. Adding another N means adding both fields and all four
		 * accessors, in the same pattern as in WindWavesModel.
		 */
		private List<Double> wdir_grd20;

		private List<Double> wind_grd20;

		private List<Double> wdir_grd30;

		private List<Double> wind_grd30;

		private List<Double> wdir_grd40;

		private List<Double> wind_grd40;

		private List<Double> wdir_grd50;

		private List<Double> wind_grd50;

		private List<Double> wdir_grd80;

		private List<Double> wind_grd80;

		private List<Double> wdir_grd100;

		private List<Double> wind_grd100;

		private List<Double> wdir_grd200;

		private List<Double> wind_grd200;

		public String getGeohash() {
			return geohash;
		}

		public void setGeohash(String geohash) {
			this.geohash = geohash;
		}

		/**
		 * Returns the stored list itself, not a copy; adding to or clearing it changes what every
		 * later caller of this getter sees.
		 */
		public List<String> getFtime() {
			return ftime;
		}

		/**
		 * Keeps the caller's list object, so later changes the caller makes to that list show up
		 * here; passing null leaves the series absent.
		 */
		public void setFtime(List<String> ftime) {
			this.ftime = ftime;
		}

		public List<Double> getVis() {
			return vis;
		}

		public void setVis(List<Double> vis) {
			this.vis = vis;
		}

		public List<Double> getPrmsl() {
			return prmsl;
		}

		public void setPrmsl(List<Double> prmsl) {
			this.prmsl = prmsl;
		}

		public List<Double> getGust() {
			return gust;
		}

		public void setGust(List<Double> gust) {
			this.gust = gust;
		}

		public List<Double> getPres() {
			return pres;
		}

		public void setPres(List<Double> pres) {
			this.pres = pres;
		}

		public List<Double> getTsoil() {
			return tsoil;
		}

		public void setTsoil(List<Double> tsoil) {
			this.tsoil = tsoil;
		}

		public List<Double> getSoilw() {
			return soilw;
		}

		public void setSoilw(List<Double> soilw) {
			this.soilw = soilw;
		}

		public List<Double> getWeasd() {
			return weasd;
		}

		public void setWeasd(List<Double> weasd) {
			this.weasd = weasd;
		}

		public List<Double> getSnod() {
			return snod;
		}

		public void setSnod(List<Double> snod) {
			this.snod = snod;
		}

		public List<Double> getIcetk() {
			return icetk;
		}

		public void setIcetk(List<Double> icetk) {
			this.icetk = icetk;
		}

		public List<Double> getTmp() {
			return tmp;
		}

		public void setTmp(List<Double> tmp) {
			this.tmp = tmp;
		}

		public List<Double> getDpt() {
			return dpt;
		}

		public void setDpt(List<Double> dpt) {
			this.dpt = dpt;
		}

		public List<Double> getRh() {
			return rh;
		}

		public void setRh(List<Double> rh) {
			this.rh = rh;
		}

		public List<Double> getTmax() {
			return tmax;
		}

		public void setTmax(List<Double> tmax) {
			this.tmax = tmax;
		}

		public List<Double> getTmin() {
			return tmin;
		}

		public void setTmin(List<Double> tmin) {
			this.tmin = tmin;
		}

		public List<Double> getApcp() {
			return apcp;
		}

		public void setApcp(List<Double> apcp) {
			this.apcp = apcp;
		}

		public List<Boolean> getCsnow() {
			return csnow;
		}

		public void setCsnow(List<Boolean> csnow) {
			this.csnow = csnow;
		}

		public List<Boolean> getCicep() {
			return cicep;
		}

		public void setCicep(List<Boolean> cicep) {
			this.cicep = cicep;
		}

		public List<Boolean> getCfrzr() {
			return cfrzr;
		}

		public void setCfrzr(List<Boolean> cfrzr) {
			this.cfrzr = cfrzr;
		}

		public List<Boolean> getCrain() {
			return crain;
		}

		public void setCrain(List<Boolean> crain) {
			this.crain = crain;
		}

		public List<Double> getPwat() {
			return pwat;
		}

		public void setPwat(List<Double> pwat) {
			this.pwat = pwat;
		}

		public List<Double> getTcdc() {
			return tcdc;
		}

		public void setTcdc(List<Double> tcdc) {
			this.tcdc = tcdc;
		}

		public List<Double> getWind() {
			return wind;
		}

		public void setWind(List<Double> wind) {
			this.wind = wind;
		}

		public List<Double> getWdir() {
			return wdir;
		}

		public void setWdir(List<Double> wdir) {
			this.wdir = wdir;
		}

		public List<Double> getLhtfl() {
			return lhtfl;
		}

		public void setLhtfl(List<Double> lhtfl) {
			this.lhtfl = lhtfl;
		}

		public List<Double> getShtfl() {
			return shtfl;
		}

		public void setShtfl(List<Double> shtfl) {
			this.shtfl = shtfl;
		}

		public List<Double> getCape() {
			return cape;
		}

		public void setCape(List<Double> cape) {
			this.cape = cape;
		}

		public List<Double> getCin() {
			return cin;
		}

		public void setCin(List<Double> cin) {
			this.cin = cin;
		}

		public List<Double> getDswrf() {
			return dswrf;
		}

		public void setDswrf(List<Double> dswrf) {
			this.dswrf = dswrf;
		}

		public List<Double> getDlwrf() {
			return dlwrf;
		}

		public void setDlwrf(List<Double> dlwrf) {
			this.dlwrf = dlwrf;
		}

		public List<Double> getUswrf() {
			return uswrf;
		}

		public void setUswrf(List<Double> uswrf) {
			this.uswrf = uswrf;
		}

		public List<Double> getUlwrf() {
			return ulwrf;
		}

		public void setUlwrf(List<Double> ulwrf) {
			this.ulwrf = ulwrf;
		}

		public List<Double> getUlwrf2() {
			return ulwrf2;
		}

		public void setUlwrf2(List<Double> ulwrf2) {
			this.ulwrf2 = ulwrf2;
		}

		public List<Double> getHlcy() {
			return hlcy;
		}

		public void setHlcy(List<Double> hlcy) {
			this.hlcy = hlcy;
		}

		public List<Double> getCape2() {
			return cape2;
		}

		public void setCape2(List<Double> cape2) {
			this.cape2 = cape2;
		}

		public List<Double> getCin2() {
			return cin2;
		}

		public void setCin2(List<Double> cin2) {
			this.cin2 = cin2;
		}

		public List<Double> getAptmp() {
			return aptmp;
		}

		public void setAptmp(List<Double> aptmp) {
			this.aptmp = aptmp;
		}

		public List<Double> getLftx() {
			return lftx;
		}

		public void setLftx(List<Double> lftx) {
			this.lftx = lftx;
		}

		public List<Double> getPrate() {
			return prate;
		}

		public void setPrate(List<Double> prate) {
			this.prate = prate;
		}

		public List<Double> getLhcy() {
			return lhcy;
		}

		public void setLhcy(List<Double> lhcy) {
			this.lhcy = lhcy;
		}

		public List<Double> getWdir_grd20() {
			return wdir_grd20;
		}

		public void setWdir_grd20(List<Double> wdir_grd20) {
			this.wdir_grd20 = wdir_grd20;
		}

		public List<Double> getWind_grd20() {
			return wind_grd20;
		}

		public void setWind_grd20(List<Double> wind_grd20) {
			this.wind_grd20 = wind_grd20;
		}

		public List<Double> getWdir_grd30() {
			return wdir_grd30;
		}

		public void setWdir_grd30(List<Double> wdir_grd30) {
			this.wdir_grd30 = wdir_grd30;
		}

		public List<Double> getWind_grd30() {
			return wind_grd30;
		}

		public void setWind_grd30(List<Double> wind_grd30) {
			this.wind_grd30 = wind_grd30;
		}

		public List<Double> getWdir_grd40() {
			return wdir_grd40;
		}

		public void setWdir_grd40(List<Double> wdir_grd40) {
			this.wdir_grd40 = wdir_grd40;
		}

		public List<Double> getWind_grd40() {
			return wind_grd40;
		}

		public void setWind_grd40(List<Double> wind_grd40) {
			this.wind_grd40 = wind_grd40;
		}

		public List<Double> getWdir_grd50() {
			return wdir_grd50;
		}

		public void setWdir_grd50(List<Double> wdir_grd50) {
			this.wdir_grd50 = wdir_grd50;
		}

		public List<Double> getWind_grd50() {
			return wind_grd50;
		}

		public void setWind_grd50(List<Double> wind_grd50) {
			this.wind_grd50 = wind_grd50;
		}

		public List<Double> getWdir_grd80() {
			return wdir_grd80;
		}

		public void setWdir_grd80(List<Double> wdir_grd80) {
			this.wdir_grd80 = wdir_grd80;
		}

		public List<Double> getWind_grd80() {
			return wind_grd80;
		}

		public void setWind_grd80(List<Double> wind_grd80) {
			this.wind_grd80 = wind_grd80;
		}

		public List<Double> getWdir_grd100() {
			return wdir_grd100;
		}

		public void setWdir_grd100(List<Double> wdir_grd100) {
			this.wdir_grd100 = wdir_grd100;
		}

		public List<Double> getWind_grd100() {
			return wind_grd100;
		}

		public void setWind_grd100(List<Double> wind_grd100) {
			this.wind_grd100 = wind_grd100;
		}

		public List<Double> getWdir_grd200() {
			return wdir_grd200;
		}

		public void setWdir_grd200(List<Double> wdir_grd200) {
			this.wdir_grd200 = wdir_grd200;
		}

		public List<Double> getWind_grd200() {
			return wind_grd200;
		}

		public void setWind_grd200(List<Double> wind_grd200) {
			this.wind_grd200 = wind_grd200;
		}
	}

}
