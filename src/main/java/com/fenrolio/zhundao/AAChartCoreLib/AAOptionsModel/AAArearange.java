/*
 * Holds area range options, here just the data labels, set through a chained setter that returns
 * this.
 */
package com.fenrolio.zhundao.AAChartCoreLib.AAOptionsModel;

/**
 * @Description: 区域图范围
 */
public class AAArearange {
    public AADataLabels dataLabels;

    public AAArearange() {}

    public AAArearange dataLabels(AADataLabels prop) {
        this.dataLabels = prop;
        return this;
    }
}
