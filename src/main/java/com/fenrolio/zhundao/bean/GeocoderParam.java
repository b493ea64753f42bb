/*
 * Holds a latitude, a longitude and an int ver through setters only; the class has no getters.
 */
package com.fenrolio.zhundao.bean;

public class GeocoderParam {
    private double lat;
    private double lon;
    private int ver;

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }
}
