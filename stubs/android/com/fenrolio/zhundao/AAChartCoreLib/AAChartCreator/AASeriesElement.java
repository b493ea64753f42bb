// Stand-in for the AAChartCore chart library (not served): one line or column series.
package com.fenrolio.zhundao.AAChartCoreLib.AAChartCreator;

public class AASeriesElement {
    public String name;
    public Object[] data;

    public AASeriesElement name(String prop) {
        name = prop;
        return this;
    }

    public AASeriesElement data(Object[] prop) {
        data = prop;
        return this;
    }
}
