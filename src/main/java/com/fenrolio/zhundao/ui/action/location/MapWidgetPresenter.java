/*
 * Wraps an osmdroid MapView. init enables pinch zoom at level 15, the host screen must forward its
 * lifecycle calls, and setCenter moves the view.
 */
package com.fenrolio.zhundao.ui.action.location;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

/**
 * Sets up the map of the location screen and follows the screen's life.
 */
public class MapWidgetPresenter {

    private final MapView mapView;

    public MapWidgetPresenter(MapView mapView) {
        this.mapView = mapView;
    }

    public void init() {
        mapView.setMultiTouchControls(true);
        mapView.getController().setZoom(15.0);
    }

    public void onResume() {
        mapView.onResume();
    }

    public void onPause() {
        mapView.onPause();
    }

    /**
     * Takes latitude first, then longitude.
     */
    public void setCenter(double lat, double lng) {
        mapView.getController().setCenter(new GeoPoint(lat, lng));
    }
}
