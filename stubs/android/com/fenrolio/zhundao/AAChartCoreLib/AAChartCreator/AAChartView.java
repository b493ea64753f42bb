// Stand-in for the AAChartCore chart view (a renderer, not rebuilt): keeps the last model it was
// given and writes its series as lines of text.
package com.fenrolio.zhundao.AAChartCoreLib.AAChartCreator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenrolio.zhundao.AAChartCoreLib.AAOptionsModel.AAPie;

import java.util.Arrays;

/**
 * Unlike the library's WebView chart, the stub is a TextView that prints one line per series, as
 * category=value pairs or a pie's rows; refresh just draws again.
 */
public class AAChartView extends TextView {

    private AAChartModel model;

    public AAChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AAChartModel getModel() {
        return model;
    }

    public void aa_drawChartWithChartModel(AAChartModel model) {
        this.model = model;
        StringBuilder text = new StringBuilder();
        for (Object series : model.series == null ? new Object[0] : model.series) {
            if (series instanceof AASeriesElement) {
                AASeriesElement element = (AASeriesElement) series;
                text.append(element.name).append(": ");
                for (int i = 0; i < element.data.length; i++) {
                    String category = model.categories != null && i < model.categories.length ? model.categories[i] : String.valueOf(i);
                    text.append(category).append('=').append(element.data[i]).append(' ');
                }
            } else if (series instanceof AAPie) {
                AAPie pie = (AAPie) series;
                text.append(pie.name).append(": ");
                for (Object point : pie.data) {
                    text.append(Arrays.toString((Object[]) point)).append(' ');
                }
            }
            text.append('\n');
        }
        setText(text);
    }

    public void aa_refreshChartWithChartModel(AAChartModel model) {
        aa_drawChartWithChartModel(model);
    }
}
