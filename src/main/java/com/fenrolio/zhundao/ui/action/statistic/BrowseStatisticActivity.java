/*
 * Draws a line chart of daily view counts for one activity over the last 7, 15 or 30 days, with
 * three tabs to switch between them. initData reads the activity id and asks for the 7-day range.
 * request sends a date range ending yesterday to the presenter, tagged by range. onSuccess turns
 * the reply into a series, caches it for that range and draws it only if that range's tab is still
 * selected. All three ranges share one AAChartModel, which notifyData draws the first time and
 * refreshes after that.
 */
package com.fenrolio.zhundao.ui.action.statistic;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrolio.zhundao.AAChartCoreLib.AAChartCreator.AAChartModel;
import com.fenrolio.zhundao.AAChartCoreLib.AAChartCreator.AAChartView;
import com.fenrolio.zhundao.AAChartCoreLib.AAChartCreator.AASeriesElement;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.base.BaseMvpActivity;
import com.fenrolio.zhundao.bean.ActivityListDateBean;
import com.fenrolio.zhundao.utils.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BrowseStatisticActivity extends BaseMvpActivity<StatisticPresenter> implements StatisticContract.View {


    private TextView tab1;
    private TextView tab2;
    private TextView tab3;
    private View line1;
    private View line2;
    private View line3;
    private AAChartView aaChartView;


    /**
     * One chart model is reused for every range. It must be built in initListener before any tab
     * click or reply reaches onSuccess, because both change it without a null check.
     */
    private AAChartModel aaChartModel;
    /**
     * One cached series per range (7, 15 and 30 days). Null means the range has not loaded, so a
     * click on its tab sends a request instead of redrawing.
     */
    private AASeriesElement aaSeriesElement1;
    private AASeriesElement aaSeriesElement2;
    private AASeriesElement aaSeriesElement3;
    private static final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private static final SimpleDateFormat axisDayFormat = new SimpleDateFormat("MM-dd", Locale.CHINA);
    /**
     * Tags go to the presenter with each request and come back in onSuccess, so a reply can be
     * matched to the range it was asked for.
     */
    private static final int GET_7_DAYS = 1;
    private static final int GET_15_DAYS = 2;
    private static final int GET_30_DAYS = 3;
    /**
     * Shared by all three tabs, so only the very first render uses the draw call.
     */
    private boolean isFirstDraw = true;
    private String activityId = "";

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_registration_statistic);
        TextView title = findViewById(R.id.tvTitle);
        ImageView back = findViewById(R.id.ivBack);
        title.setText("浏览统计");
        back.setOnClickListener(v -> {
            finish();
        });
        tab1 = findViewById(R.id.tv_tab1);
        tab2 = findViewById(R.id.tv_tab2);
        tab3 = findViewById(R.id.tv_tab3);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);
        aaChartView = findViewById(R.id.AAChartView);
    }

    @Override
    public void initListener() {
        tab1.setOnClickListener(v -> {
            tab1.setTextColor(getResources().getColor(R.color.home_tab_select_text));
            tab2.setTextColor(getResources().getColor(R.color.home_tab_unselect_text));
            tab3.setTextColor(getResources().getColor(R.color.home_tab_unselect_text));
            // Which underline is visible also serves as the selection state that onSuccess checks
            // before drawing.
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            // A null series means a first visit or a failed request, since onError stores nothing,
            // so the data is fetched. Otherwise the shared model gets this range's labels and
            // series and is redrawn without a network call.
            if (aaSeriesElement1 == null) {
                request(7);
            } else {
                aaChartModel
                        .categories(getXData(7))
                        .series(new AASeriesElement[]{aaSeriesElement1});
                notifyData();
            }
        });
        tab2.setOnClickListener(v -> {
            tab1.setTextColor(getResources().getColor(R.color.home_tab_unselect_text));
            tab2.setTextColor(getResources().getColor(R.color.home_tab_select_text));
            tab3.setTextColor(getResources().getColor(R.color.home_tab_unselect_text));
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.VISIBLE);
            line3.setVisibility(View.GONE);
            if (aaSeriesElement2 == null) {
                request(15);
            } else {
                aaChartModel
                        .categories(getXData(15))
                        .series(new AASeriesElement[]{aaSeriesElement2});
                notifyData();
            }
        });
        tab3.setOnClickListener(v -> {
            tab1.setTextColor(getResources().getColor(R.color.home_tab_unselect_text));
            tab2.setTextColor(getResources().getColor(R.color.home_tab_unselect_text));
            tab3.setTextColor(getResources().getColor(R.color.home_tab_select_text));
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            line3.setVisibility(View.VISIBLE);
            if (aaSeriesElement3 == null) {
                request(30);
            } else {
                aaChartModel
                        .categories(getXData(30))
                        .series(new AASeriesElement[]{aaSeriesElement3});
                notifyData();
            }
        });

        aaChartModel = new AAChartModel()
                .chartType("line")
                .title("")
                .yAxisTitle("")
                .yAxisLineWidth(1f)
                .backgroundColor("#ffffff")
                .categories(getXData(7))
                .colorsTheme(new String[]{"#993FB2", "#ffc069", "#06caf4", "#7dffc0"})
                .zoomType("x");
    }

    @Override
    public void initData() {
        activityId = getIntent().getExtras().getString("act_id");
        mPresenter = new StatisticPresenter(this);
        mPresenter.attachView(this);
        request(7);

    }

    /**
     * Builds count axis labels that end yesterday, oldest first, and fills the array from the end.
     * For count 7, i = 0 puts yesterday in slot 6 and i = 6 puts seven days ago in slot 0. Labels
     * are computed on each call, so they follow the current date.
     */
    private String[] getXData(int count) {
        Calendar calendar = Calendar.getInstance();
        String[] xData = new String[count];
        for (int i = 0; i < count; i++) {
            //使日期向前推一天
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            xData[count - 1 - i] = axisDayFormat.format(calendar.getTime());
        }
        return xData;
    }

    /**
     * Asks for the same span the axis shows. endDate is yesterday, and moving back a further 1 -
     * count days gives beginDate. For count 7 that is seven days ago through yesterday, seven days
     * inclusive. Any count other than 7, 15 or 30 falls back to the 7-day tag.
     */
    private void request(int count) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        String endDate = dayFormat.format(calendar.getTime());
        calendar.add(Calendar.DAY_OF_MONTH, 1 - count);
        String beginDate = dayFormat.format(calendar.getTime());
        Map<String, Object> params = new HashMap<>();
        params.put("token", SPUtils.get(this, "token", ""));
        params.put("activityId", activityId);
        params.put("beginDate", beginDate);// 开始日期
        params.put("endDate", endDate);// 结束日期
        int request = GET_7_DAYS;
        switch (count) {
            case 7:
                request = GET_7_DAYS;
                break;
            case 15:
                request = GET_15_DAYS;
                break;
            case 30:
                request = GET_30_DAYS;
                break;
        }
        mPresenter.getActivityReadDate(params, request);
    }

    @Override
    public void onSuccess(Object data, int tag) {
        // The i-th count is plotted against the i-th axis label, so the order of the reply list
        // decides which day each value lands on.
        if (tag == GET_7_DAYS || tag == GET_15_DAYS || tag == GET_30_DAYS) {
            List<ActivityListDateBean> list = (List<ActivityListDateBean>) data;
            Object[] value = new Object[list.size()];
            for (int i = 0; i < list.size(); i++) {
                value[i] = list.get(i).getCount();
            }
            // Each branch replaces that range's cached series and points the shared model at it.
            if (tag == GET_7_DAYS) {
                aaSeriesElement1 = new AASeriesElement()
                        .name("浏览统计")
                        .data(value);
                aaChartModel
                        .categories(getXData(7))
                        .series(new AASeriesElement[]{aaSeriesElement1});
            } else if (tag == GET_15_DAYS) {
                aaSeriesElement2 = new AASeriesElement()
                        .name("浏览统计")
                        .data(value);
                aaChartModel
                        .categories(getXData(15))
                        .series(new AASeriesElement[]{aaSeriesElement2});
            } else if (tag == GET_30_DAYS) {
                aaSeriesElement3 = new AASeriesElement()
                        .name("浏览统计")
                        .data(value);
                aaChartModel
                        .categories(getXData(30))
                        .series(new AASeriesElement[]{aaSeriesElement3});
            }
            // A late reply for a tab that is no longer selected only fills that tab's cache.
            View line = tag == GET_7_DAYS ? line1 : tag == GET_15_DAYS ? line2 : line3;
            if (line.getVisibility() == View.VISIBLE) {
                notifyData();
            }
        }
    }

    /**
     * Only a message is shown. The range's series stays null, so the next click on its tab asks
     * again.
     */
    @Override
    public void onError(String msg, String code, int tag) {
        toast(msg);
    }

    /**
     * isFirstDraw is never set back to true, so every call after the first one refreshes.
     */
    private void notifyData() {
        if (isFirstDraw) {
            aaChartView.aa_drawChartWithChartModel(aaChartModel);
            isFirstDraw = false;
        } else {
            aaChartView.aa_refreshChartWithChartModel(aaChartModel);
        }
    }
}
