/*
 * Mutable bean for one location's wave forecast, shaped like UviBean: coordinates, identifiers and
 * update time on the outer object, with all time series in the nested WaveData. Each series is a
 * separate list meant to be read by index against ftime, and nothing in the class links their
 * lengths or checks for null. WeatherDataAll.formatDataFromEcm fills only ftime, dirpw, htsgw and
 * perpw, from the WAM dataset's time, wave direction, wave height and wave period; every other
 * series stays null on that path.
 */
package com.fenvirio.model;

import java.util.List;

public class WaveInfo {

    private String rid;
    private double lon;
    private double lat;
    private String geohash;
    /**
     * Kept as a string and never parsed here, so its format is whatever the source supplied.
     */
    private String updateTime;
    /**
     * Null until setDataset is called; formatDataFromEcm always sets it, even when no WAM data
     * arrives, so on that path callers get a non-null WaveData whose lists may all be null.
     */
    private WaveData dataset;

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

    public WaveData getDataset() {
        return dataset;
    }

    public void setDataset(WaveData dataset) {
        this.dataset = dataset;
    }

    public String getGeohash() {
        return geohash;
    }

    public void setGeohash(String geohash) {
        this.geohash = geohash;
    }

    /**
     * Elements are boxed Double, so a list can hold null entries; readers must check before
     * unboxing, since unboxing null throws NullPointerException.
     */
    public static class WaveData {
        private List<Double> wind;
        private List<Double> wdir;
        private List<Double> ugrd;
        private List<Double> vgrd;
        private List<Double> icec;
        /**
         * Filled by formatDataFromEcm from the WAM wave_height series when a WAM dataset is
         * present.
         */
        private List<Double> htsgw;
        private List<Double> imwf;
        private List<Double> mwsper;
        /**
         * Filled by formatDataFromEcm from the WAM wave_period series.
         */
        private List<Double> perpw;
        private List<Double> wwsdir;
        /**
         * Filled by formatDataFromEcm from the WAM wave_direction series.
         */
        private List<Double> dirpw;
        private List<Double> wvhgt;
        /**
         * The numbered fields form three groups by suffix 1 to 3 (swell, swper, swdir); nothing
         * makes a group's lists match in length, and none of them is set by formatDataFromEcm.
         */
        private List<Double> swell1;
        private List<Double> swell2;
        private List<Double> swell3;
        private List<Double> wvper;
        private List<Double> swper1;
        private List<Double> swper2;
        private List<Double> swper3;
        private List<Double> wvdir;
        private List<Double> swdir1;
        private List<Double> swdir2;
        private List<Double> swdir3;
        /**
         * Time labels kept as unparsed strings; on the WAM path this is the WAM time list, which
         * can differ from the time list held in WeatherDataAll's atmos and sst beans.
         */
        private List<String> ftime;

        /**
         * Getters return the stored list itself, not a copy, so edits made through it change the
         * data every other holder of this WaveData sees.
         */
        public List<Double> getWind() {
            return wind;
        }

        /**
         * Setters keep the caller's list by reference; later changes to that list by the caller
         * also show up here.
         */
        public void setWind(List<Double> wind) {
            this.wind = wind;
        }

        public List<Double> getWdir() {
            return wdir;
        }

        public void setWdir(List<Double> wdir) {
            this.wdir = wdir;
        }

        public List<Double> getUgrd() {
            return ugrd;
        }

        public void setUgrd(List<Double> ugrd) {
            this.ugrd = ugrd;
        }

        public List<Double> getVgrd() {
            return vgrd;
        }

        public void setVgrd(List<Double> vgrd) {
            this.vgrd = vgrd;
        }

        public List<Double> getIcec() {
            return icec;
        }

        public void setIcec(List<Double> icec) {
            this.icec = icec;
        }

        public List<Double> getHtsgw() {
            return htsgw;
        }

        public void setHtsgw(List<Double> htsgw) {
            this.htsgw = htsgw;
        }

        public List<Double> getImwf() {
            return imwf;
        }

        public void setImwf(List<Double> imwf) {
            this.imwf = imwf;
        }

        public List<Double> getMwsper() {
            return mwsper;
        }

        public void setMwsper(List<Double> mwsper) {
            this.mwsper = mwsper;
        }

        public List<Double> getPerpw() {
            return perpw;
        }

        public void setPerpw(List<Double> perpw) {
            this.perpw = perpw;
        }

        public List<Double> getWwsdir() {
            return wwsdir;
        }

        public void setWwsdir(List<Double> wwsdir) {
            this.wwsdir = wwsdir;
        }

        public List<Double> getDirpw() {
            return dirpw;
        }

        public void setDirpw(List<Double> dirpw) {
            this.dirpw = dirpw;
        }

        public List<Double> getWvhgt() {
            return wvhgt;
        }

        public void setWvhgt(List<Double> wvhgt) {
            this.wvhgt = wvhgt;
        }

        public List<Double> getSwell1() {
            return swell1;
        }

        public void setSwell1(List<Double> swell1) {
            this.swell1 = swell1;
        }

        public List<Double> getSwell2() {
            return swell2;
        }

        public void setSwell2(List<Double> swell2) {
            this.swell2 = swell2;
        }

        public List<Double> getSwell3() {
            return swell3;
        }

        public void setSwell3(List<Double> swell3) {
            this.swell3 = swell3;
        }

        public List<Double> getWvper() {
            return wvper;
        }

        public void setWvper(List<Double> wvper) {
            this.wvper = wvper;
        }

        public List<Double> getSwper1() {
            return swper1;
        }

        public void setSwper1(List<Double> swper1) {
            this.swper1 = swper1;
        }

        public List<Double> getSwper2() {
            return swper2;
        }

        public void setSwper2(List<Double> swper2) {
            this.swper2 = swper2;
        }

        public List<Double> getSwper3() {
            return swper3;
        }

        public void setSwper3(List<Double> swper3) {
            this.swper3 = swper3;
        }

        public List<Double> getWvdir() {
            return wvdir;
        }

        public void setWvdir(List<Double> wvdir) {
            this.wvdir = wvdir;
        }

        public List<Double> getSwdir1() {
            return swdir1;
        }

        public void setSwdir1(List<Double> swdir1) {
            this.swdir1 = swdir1;
        }

        public List<Double> getSwdir2() {
            return swdir2;
        }

        public void setSwdir2(List<Double> swdir2) {
            this.swdir2 = swdir2;
        }

        public List<Double> getSwdir3() {
            return swdir3;
        }

        public void setSwdir3(List<Double> swdir3) {
            this.swdir3 = swdir3;
        }

        public List<String> getFtime() {
            return ftime;
        }

        public void setFtime(List<String> ftime) {
            this.ftime = ftime;
        }
    }
}
