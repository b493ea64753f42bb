/*
 * Holds area spline options, here just the data labels, set through a chained setter that returns
 * this.
 */
package com.fenrolio.zhundao.AAChartCoreLib.AAOptionsModel;

/**
 * @Description: 区域样条线
 */
public class AAAreaspline {

    public AAAreaspline() {}
    public AADataLabels dataLabels;
    public AAAreaspline dataLabels(AADataLabels prop) {
        this.dataLabels = prop;
        return this;
    }
}
