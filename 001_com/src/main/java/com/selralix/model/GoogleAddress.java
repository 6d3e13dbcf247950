package com.selralix.model;

import java.util.List;

public class GoogleAddress {
    private List<Results> results;
    private String status;

    public List<Results> getResults() {
        return results;
    }

    public String getStatus() {
        return status;
    }

    public static class Results {
        private Geometry geometry;
        private String name;
        private String vicinity;

        public Geometry getGeometry() {
            return geometry;
        }

        public String getName() {
            return name;
        }

        public String getVicinity() {
            return vicinity;
        }
    }
}
