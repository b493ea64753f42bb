/*
 * Result holder with one area and a list of entries; the top level and AreaDTO are read-only,
 * while PoisDTO also has setters, so code can build or edit entries itself.
 */
package com.fenrolio.zhundao.bean;

import java.util.List;

public class PoiSearchResult {
    private AreaDTO area;
    /**
     * pois stays null, not empty, when nothing fills it.
     */
    private List<PoisDTO> pois;

    public AreaDTO getArea() {
        return area;
    }

    public List<PoisDTO> getPois() {
        return pois;
    }

    public static class AreaDTO {
        private String name;
        private String lonlat;

        public String getName() {
            return name;
        }

        public String getLonlat() {
            return lonlat;
        }
    }

    public static class PoisDTO {
        private String name;
        private String address;
        /**
         * lonlat is a single String in both nested types, not two separate numbers.
         */
        private String lonlat;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getLonlat() {
            return lonlat;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setLonlat(String lonlat) {
            this.lonlat = lonlat;
        }
    }
}
