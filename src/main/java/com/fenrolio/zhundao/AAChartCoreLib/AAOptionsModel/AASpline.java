/*
 * Holds spline series options, here just the data labels, set through a chained setter that
 * returns this.
 */
package com.fenrolio.zhundao.AAChartCoreLib.AAOptionsModel;

/**
 * @Description: 样条线
 */
public class AASpline {
    public AADataLabels dataLabels;

    public AASpline() {}

    public AASpline dataLabels(AADataLabels prop) {
        this.dataLabels = prop;
        return this;
    }
}
