// Stand-in for the AAChartCore chart library (not served): what a chart shows.
package com.fenrolio.zhundao.AAChartCoreLib.AAChartCreator;

public class AAChartModel {
    public String chartType;
    public String title;
    public String yAxisTitle;
    public Float yAxisLineWidth;
    public String backgroundColor;
    public String[] categories;
    public String[] colorsTheme;
    public String zoomType;
    public Boolean dataLabelsEnabled;
    public Object[] series;

    public AAChartModel chartType(String prop) {
        chartType = prop;
        return this;
    }

    public AAChartModel title(String prop) {
        title = prop;
        return this;
    }

    public AAChartModel yAxisTitle(String prop) {
        yAxisTitle = prop;
        return this;
    }

    public AAChartModel yAxisLineWidth(Float prop) {
        yAxisLineWidth = prop;
        return this;
    }

    public AAChartModel backgroundColor(String prop) {
        backgroundColor = prop;
        return this;
    }

    public AAChartModel categories(String[] prop) {
        categories = prop;
        return this;
    }

    public AAChartModel colorsTheme(String[] prop) {
        colorsTheme = prop;
        return this;
    }

    public AAChartModel zoomType(String prop) {
        zoomType = prop;
        return this;
    }

    public AAChartModel dataLabelsEnabled(Boolean prop) {
        dataLabelsEnabled = prop;
        return this;
    }

    public AAChartModel series(Object[] prop) {
        series = prop;
        return this;
    }
}
