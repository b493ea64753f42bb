/*
 * Holds line series options, here just the data labels, set through a chained setter that returns
 * this.
 */
package com.fenrolio.zhundao.AAChartCoreLib.AAOptionsModel;

/**
 * @Description: 折线
 */
public class AALine {
    public AADataLabels dataLabels;

    public AALine() {}

    public AALine dataLabels(AADataLabels prop) {
        this.dataLabels = prop;
        return this;
    }
}
