/*
 * Shows two pie charts for one activity: income per ticket type, and the number of people who have
 * paid against those who have not. initListener builds both pie series and both chart models.
 * initData sends both requests at once, with the same parameter map and different tags. Each reply
 * in onSuccess fills only its own pie and draws only its own chart view, so the replies may arrive
 * in either order.
 */
package com.fenrolio.zhundao.ui.action.statistic;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrolio.zhundao.AAChartCoreLib.AAChartCreator.AAChartModel;
import com.fenrolio.zhundao.AAChartCoreLib.AAChartCreator.AAChartView;
import com.fenrolio.zhundao.AAChartCoreLib.AAOptionsModel.AADataLabels;
import com.fenrolio.zhundao.AAChartCoreLib.AAOptionsModel.AAPie;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.base.BaseMvpActivity;
import com.fenrolio.zhundao.bean.ActivityEachFeeDateBean;
import com.fenrolio.zhundao.bean.ActivityFeePeopleNoDateBean;
import com.fenrolio.zhundao.utils.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IncomeStatisticActivity extends BaseMvpActivity<StatisticPresenter> implements StatisticContract.View {

    private AAChartView aaChartView1;
    private AAChartView aaChartView2;

    /**
     * Each pie series is set up once and gets its data on each reply. These series and the chart
     * models must exist before onSuccess runs.
     */
    private AAPie pie1;
    private AAPie pie2;

    private AAChartModel aaChartModel1;
    private AAChartModel aaChartModel2;
    /**
     * Tags that tell onSuccess and onError which of the two requests a reply belongs to.
     */
    private static final int GET_EACH_FEE = 1;
    private static final int GET_FEE_PEOPLE = 2;
    private String activityId = "";

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_income_statistic);
        TextView title = findViewById(R.id.tvTitle);
        ImageView back = findViewById(R.id.ivBack);
        title.setText("收入统计");
        back.setOnClickListener(v -> {
            finish();
        });
        aaChartView1 = findViewById(R.id.AAChartView1);
        aaChartView2 = findViewById(R.id.AAChartView2);
    }

    @Override
    public void initListener() {
        pie1 = new AAPie()
                .name("收入")
                .innerSize("20%")
                .size(150f)
                .dataLabels(new AADataLabels()
                        .enabled(true)
                        .useHTML(true)
                        .distance(5f)
                        .format("<b>{point.name}</b>: <br> {point.y} "));

        pie2 = new AAPie()
                .name("人数")
                .innerSize("20%")
                .size(150f)
                .dataLabels(new AADataLabels()
                        .enabled(true)
                        .useHTML(true)
                        .distance(5f)
                        .format("<b>{point.name}</b>: <br> {point.y} "));

        aaChartModel1 = new AAChartModel()
                .chartType("pie")
                .backgroundColor("#ffffff")
                .title("")
                .dataLabelsEnabled(true)
                .colorsTheme(new String[]{"#0C9674", "#7DFFC0", "#06caf4", "#7dffc0"});
        aaChartModel2 = new AAChartModel()
                .chartType("pie")
                .backgroundColor("#ffffff")
                .title("")
                .dataLabelsEnabled(true)
                .colorsTheme(new String[]{"#0C9674", "#999999", "#06caf4", "#7dffc0"});

    }

    @Override
    public void initData() {
        activityId = getIntent().getExtras().getString("act_id");
        mPresenter = new StatisticPresenter(this);
        mPresenter.attachView(this);

        Map<String, Object> params = new HashMap<>();
        params.put("token", SPUtils.get(this, "token", ""));
        params.put("activityId", activityId);
        mPresenter.getEachFeeDate(params, GET_EACH_FEE);// 不同票种收入统计
        mPresenter.getFeePeopleNoDate(params, GET_FEE_PEOPLE);// 付款/未付款人数统计
    }

    @Override
    public void onSuccess(Object data, int tag) {
        if (tag == GET_EACH_FEE) {
            List<ActivityEachFeeDateBean> list = (List<ActivityEachFeeDateBean>) data;
            // Each ticket type becomes a [name, value] pair: the title names the slice and the
            // amount sizes it. An empty list gives a pie with no slices.
            Object[][] value = new Object[list.size()][2];
            for (int i = 0; i < list.size(); i++) {
                value[i][0] = list.get(i).getTitle();
                value[i][1] = list.get(i).getAmount();
            }
            pie1.data(value);
            aaChartModel1.series(new AAPie[]{pie1});
            // The draw call is used every time; unlike the line-chart screens, there is no
            // first-draw flag here.
            aaChartView1.aa_drawChartWithChartModel(aaChartModel1);
        } else if (tag == GET_FEE_PEOPLE) {
            ActivityFeePeopleNoDateBean bean = (ActivityFeePeopleNoDateBean) data;
            // Always two slices: paid first and unpaid second, so they take the first two colours
            // of aaChartModel2's theme.
            Object[][] value = new Object[2][2];
            value[0][0] = "付款人数";
            value[0][1] = bean.getPaid();
            value[1][0] = "未付款人数";
            value[1][1] = bean.getUnpaid();
            pie2.data(value);
            aaChartModel2.series(new AAPie[]{pie2});
            aaChartView2.aa_drawChartWithChartModel(aaChartModel2);
        }
    }

    @Override
    public void onError(String msg, String code, int tag) {
        // Only the income request reports failures. A failed head-count request leaves its chart
        // empty with no message.
        if (tag == GET_EACH_FEE) {
            toast(msg);
        }
    }
}
