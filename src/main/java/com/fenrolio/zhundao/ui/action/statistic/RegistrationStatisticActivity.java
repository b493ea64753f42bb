/*
 * Draws a line chart of daily registration counts for one activity over the last 7, 15 or 30 days,
 * picked by three tabs. initData takes the activity id from the intent and asks for 7 days.
 * request turns a day count into a begin and end date ending yesterday and calls the presenter
 * with a range tag. onSuccess builds a series from the reply, keeps it for that range and draws it
 * only while that tab is selected. One AAChartModel serves all ranges; notifyData draws it once
 * and refreshes it on later calls.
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

public class RegistrationStatisticActivity extends BaseMvpActivity<StatisticPresenter> implements StatisticContract.View {
    private TextView tab1;
    private TextView tab2;
    private TextView tab3;
    private View line1;
    private View line2;
    private View line3;
    private AAChartView aaChartView;


    /**
     * Shared by all three ranges and changed in place. It has to exist, from initListener, before
     * a click or a reply touches it.
     */
    private AAChartModel aaChartModel;
    /**
     * Loaded series kept per range, so that switching back to a tab redraws without a network
     * call. Null means that range has not loaded.
     */
    private AASeriesElement aaSeriesElement1;
    private AASeriesElement aaSeriesElement2;
    private AASeriesElement aaSeriesElement3;
    private static final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private static final SimpleDateFormat axisDayFormat = new SimpleDateFormat("MM-dd", Locale.CHINA);
    /**
     * Sent with each request and handed back to onSuccess to tell which range a reply fills.
     */
    private static final int GET_7_DAYS = 1;
    private static final int GET_15_DAYS = 2;
    private static final int GET_30_DAYS = 3;
    /**
     * The first render anywhere on this screen uses the draw call; all later ones use refresh.
     */
    private boolean isFirstDraw = true;
    private String activityId = "";

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_registration_statistic);
        TextView title = findViewById(R.id.tvTitle);
        ImageView back = findViewById(R.id.ivBack);
        title.setText("报名统计");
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
            // The visible underline doubles as the record of which tab is selected, which
            // onSuccess reads.
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            // A missing series, from a first visit or a failed earlier load, triggers a request. A
            // cached one is put back into the shared model with fresh axis labels and redrawn at
            // once.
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
     * Returns count labels, oldest first, ending yesterday. Each pass steps one day back and
     * writes from the last slot down. With count 15, i = 0 writes yesterday into slot 14 and i =
     * 14 writes fifteen days ago into slot 0.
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
     * The requested span matches the axis. endDate is yesterday, and adding 1 - count days gives
     * beginDate; count 30 gives thirty days ago through yesterday, inclusive. Counts other than 7,
     * 15 and 30 keep the 7-day tag.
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
        mPresenter.getActivityListDate(params, request);
    }

    @Override
    public void onSuccess(Object data, int tag) {
        // Values are placed by index: the i-th entry's count goes on the i-th axis label, so the
        // list order decides which day it marks.
        if (tag == GET_7_DAYS || tag == GET_15_DAYS || tag == GET_30_DAYS) {
            List<ActivityListDateBean> list = (List<ActivityListDateBean>) data;
            Object[] value = new Object[list.size()];
            for (int i = 0; i < list.size(); i++) {
                value[i] = list.get(i).getCount();
            }
            // Replaces the cached series for the replying range and points the shared model at it,
            // whichever tab is showing.
            if (tag == GET_7_DAYS) {
                aaSeriesElement1 = new AASeriesElement()
                        .name("报名统计")
                        .data(value);
                aaChartModel
                        .categories(getXData(7))
                        .series(new AASeriesElement[]{aaSeriesElement1});
            } else if (tag == GET_15_DAYS) {
                aaSeriesElement2 = new AASeriesElement()
                        .name("报名统计")
                        .data(value);
                aaChartModel
                        .categories(getXData(15))
                        .series(new AASeriesElement[]{aaSeriesElement2});
            } else if (tag == GET_30_DAYS) {
                aaSeriesElement3 = new AASeriesElement()
                        .name("报名统计")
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
     * Nothing is cached on failure, so tapping that range's tab again sends a new request.
     */
    @Override
    public void onError(String msg, String code, int tag) {
        toast(msg);
    }

    /**
     * After the first call has drawn the chart, the flag stays false, so every later call
     * refreshes it.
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
