package com.selralix.model;

import java.util.List;

public class QQAddress {
    private Result result;
    private int status;

    public Result getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public static class Pois {
        private String address;
        private Location location;
        private String title;

        public String getAddress() {
            return address;
        }

        public Location getLocation() {
            return location;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class Result {
        private String address;
        private Location location;
        private List<Pois> pois;

        public String getAddress() {
            return address;
        }

        public Location getLocation() {
            return location;
        }

        public List<Pois> getPois() {
            return pois;
        }
    }
}
