/*
 * Checks that the registration, browse and income statistics screens chart the figures the StandIn
 * server derives from its records for activity 3001. setUp dates two seeded sign-ups and adds
 * three views at set distances from today. Each test builds one screen from the shared intent and
 * reads the series of an AAChartView once its model is set.
 */
package com.fenrolio.zhundao.ui.action.statistic;

import static com.fenrolio.zhundao.StandIn.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.fenrolio.zhundao.AAChartCoreLib.AAChartCreator.AAChartModel;
import com.fenrolio.zhundao.AAChartCoreLib.AAChartCreator.AAChartView;
import com.fenrolio.zhundao.AAChartCoreLib.AAChartCreator.AASeriesElement;
import com.fenrolio.zhundao.AAChartCoreLib.AAOptionsModel.AAPie;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The three statistics screens draw what the stand-in computes from its records.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticTest {

    /**
     * Every screen here reads the activity id from the string extra act_id.
     */
    private final Intent intent = new Intent().putExtra("act_id", "3001");

    @Before
    public void setUp() throws Exception {
        StandIn.reset();
        StandIn.login("13800000000", false);
        // sign-ups and views two and five days ago: one and two of them
        String twoDaysAgo = LocalDate.now().minusDays(2) + " 10:00:00";
        String fiveDaysAgo = LocalDate.now().minusDays(5) + " 10:00:00";
        StandIn.SERVER.store.list("signups").get(0).put("AddTime", twoDaysAgo);
        StandIn.SERVER.store.list("signups").get(1).put("AddTime", fiveDaysAgo);
        // Three views are added, one from two days ago and two from five days ago, each tied to
        // activity 3001 as a long id.
        for (String time : new String[]{twoDaysAgo, fiveDaysAgo, fiveDaysAgo}) {
            Map<String, Object> view = new LinkedHashMap<>();
            view.put("ActivityID", 3001L);
            view.put("Time", time);
            StandIn.SERVER.store.list("views").add(view);
        }
    }

    /**
     * waitFor blocks until the screen has given the chart a model; the data of its first series is
     * one count per day.
     */
    private static Object[] lastWeek(AAChartView chart) {
        waitFor(() -> chart.getModel() != null);
        return ((AASeriesElement) chart.getModel().series[0]).data;
    }

    @Test
    public void registrationChartCountsSignUpsPerDay() {
        RegistrationStatisticActivity screen = Robolectric.buildActivity(RegistrationStatisticActivity.class, intent).setup().get();
        // The day five days ago lands at index 2 and the day two days ago at index 5, so the seven
        // counts run oldest first from seven days ago to yesterday, and today is not shown.
        assertArrayEquals(new Object[]{0, 0, 1, 0, 0, 1, 0}, lastWeek(screen.findViewById(R.id.AAChartView)));
    }

    @Test
    public void browseChartCountsViewsPerDay() {
        BrowseStatisticActivity screen = Robolectric.buildActivity(BrowseStatisticActivity.class, intent).setup().get();
        // The two views from five days ago make the 2 at index 2, and the one from two days ago
        // makes the 1 at index 5.
        assertArrayEquals(new Object[]{0, 0, 2, 0, 0, 1, 0}, lastWeek(screen.findViewById(R.id.AAChartView)));
    }

    @Test
    public void incomeChartsSplitByFeeAndPayment() {
        IncomeStatisticActivity screen = Robolectric.buildActivity(IncomeStatisticActivity.class, intent).setup().get();
        AAChartView byFee = screen.findViewById(R.id.AAChartView1);
        AAChartView paid = screen.findViewById(R.id.AAChartView2);
        // The two pies fill independently, so the test waits for both models.
        waitFor(() -> byFee.getModel() != null && paid.getModel() != null);
        Object[] fees = ((AAPie) byFee.getModel().series[0]).data;
        assertEquals(1, fees.length);
        // There is a single fee slice, a pair of ticket-type name and summed amount, here 100.0.
        assertArrayEquals(new Object[]{"普通票", 100.0}, (Object[]) fees[0]);
        Object[] people = ((AAPie) paid.getModel().series[0]).data;
        // The second pie counts people and not money: one paid and one unpaid entry, each a name
        // and count pair.
        assertArrayEquals(new Object[]{"付款人数", 1}, (Object[]) people[0]);
        assertArrayEquals(new Object[]{"未付款人数", 1}, (Object[]) people[1]);
    }
}
