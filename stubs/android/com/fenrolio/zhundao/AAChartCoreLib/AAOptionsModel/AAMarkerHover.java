// Stand-in for the AAChartCore chart library (not served): the look of a hovered point.
package com.fenrolio.zhundao.AAChartCoreLib.AAOptionsModel;

public class AAMarkerHover {
}
