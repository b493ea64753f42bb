/*
 * Holds the marker's state options, here just the hover state, set through a chained setter that
 * returns this.
 */
package com.fenrolio.zhundao.AAChartCoreLib.AAOptionsModel;

/**
 * @Description: 点位事件标志模型
 */
public class AAMarkerStates {
    public AAMarkerHover hover;

    public AAMarkerStates() {

    }

    public AAMarkerStates hover(AAMarkerHover prop) {
        this.hover = prop;
        return this;
    }

}
