/*
 * Holds area chart options, here just the data labels, set through a chained setter that returns
 * this.
 */
package com.fenrolio.zhundao.AAChartCoreLib.AAOptionsModel;

/**
 * @Description: 区域图
 */
public class AAArea {
    public AADataLabels dataLabels;

    public AAArea() {}
    public AAArea dataLabels(AADataLabels prop) {
        this.dataLabels = prop;
        return this;
    }
}
