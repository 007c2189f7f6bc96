/*
 * Robolectric tests of the reports that MainActivity's calculate button opens. calculate clicks
 * the button and returns the started intent, which open builds into ReportActivity or
 * ComboReportActivity, so each test checks both the intent extras and the figures shown. The tests
 * cover equal installments and equal principal, single and combined loans, the three rate modes,
 * the short-term rates, the toasts that block a calculation and the two close buttons. open is
 * also used by the export tests.
 */
package com.pelralio.ines.fangdai;

import static com.pelralio.ines.fangdai.MainActivityTest.click;
import static com.pelralio.ines.fangdai.MainActivityTest.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.azser.lnba.kgna.fangdai.R;
import com.kyview.AdViewLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    private final MainActivity main = Robolectric.setupActivity(MainActivity.class);

    private Intent calculate() {
        // Returns the intent the click started, or null when the input was refused and nothing
        // started.
        click(main.findViewById(R.id.calculateButton));
        return shadowOf(main).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> report, Intent intent) {
        // setup runs create, start and resume with the given intent, so the report is laid out
        // before the checks.
        return Robolectric.buildActivity(report, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Map<?, ?> row(Activity activity, int position) {
        // Each list item is a map keyed by column name, such as month, interestByMonth and
        // remainingPrincipal.
        return (Map<?, ?>) ((ListView) activity.findViewById(R.id.listView)).getAdapter().getItem(position);
    }

    @Test
    public void singleLoanByTotalReportsEqualInstallments() {
        // Default inputs are a commercial loan, equal installments and 20 years at 6.55%.
        // Borrowing 500000 gives 3742.60 a month, a total of 898223.63 and interest of 398223.63.
        main.totalEditText.setText("50");
        ReportActivity report = open(ReportActivity.class, calculate());

        assertEquals("等额本息还款报告", text(report, R.id.interestTitleText));
        assertEquals("50.00万元", text(report, R.id.totalTextView));
        assertEquals("240月", text(report, R.id.monthTextView));
        assertEquals("6.55%", text(report, R.id.repaymentRateTextView));
        assertEquals("898223.63元", text(report, R.id.returnTotalTextView));
        assertEquals("398223.63元", text(report, R.id.returnLoanTotalTextView));
        assertEquals("3742.60元", text(report, R.id.averageByMonthTextView));
        assertEquals(240, ((ListView) report.findViewById(R.id.listView)).getAdapter().getCount());
        assertEquals("第1期", row(report, 0).get("month"));
        // The first month's interest is 500000 × 6.55% / 12 = 2729.17.
        assertEquals("2729.17", row(report, 0).get("interestByMonth"));
        assertEquals("3742.60", row(report, 239).get("repaymentByMonth"));
    }

    @Test
    public void fundLoanByPriceAndAreaReportsEqualPrincipal() {
        select(main.loanCategorySpinner, 1);
        select(main.repaymentMethodSpinner, 1);
        select(main.calculateMethodSpinner, 1);
        // Price 10000 × area 90 = 900000, and 70 percent of that is 630000, shown as 63.00万元.
        main.priceEditText.setText("10000");
        main.areaEditText.setText("90");
        ReportActivity report = open(ReportActivity.class, calculate());

        assertEquals("等额本金还款报告", text(report, R.id.interestTitleText));
        assertEquals("公积金贷款", report.getIntent().getStringExtra("loanCategory"));
        assertEquals("63.00万元", text(report, R.id.totalTextView));
        assertEquals("4.50%", text(report, R.id.repaymentRateTextView));
        assertEquals("末月还款", text(report, R.id.averageByMonthLabel));
        // Equal principal repays 630000 / 240 = 2625 each month plus interest on what remains. The
        // first month adds 630000 × 4.5% / 12 = 2362.50, for 4987.50. The last month adds 2625 ×
        // 4.5% / 12 = 9.84, for 2634.84, and the label shows this amount in place of a monthly
        // average.
        assertEquals("2634.84元", text(report, R.id.averageByMonthTextView));
        // The interest sums to 2362.50 × 120.5 = 284681.25 over 240 months, so the total repayment
        // is 914681.25.
        assertEquals("914681.25元", text(report, R.id.returnTotalTextView));
        assertEquals("4987.50", row(report, 0).get("repaymentByMonth"));
        assertEquals("0.00", row(report, 239).get("remainingPrincipal"));
    }

    private double rate(String key) {
        // Fills all three amounts so that every category passes the checks. Returns the named rate
        // extra, or 0 if it is absent.
        main.totalEditText.setText("50");
        main.loanTotalEditText.setText("30");
        main.housingFundLoanTotalEditText.setText("20");
        return calculate().getDoubleExtra(key, 0);
    }

    @Test
    public void rateComesFromTheTableTheDiscountFactorOrTheTypedRate() {
        // Mode 1 multiplies the 20-year base rates by the discount factors: commercial 6.55 × 0.85
        // and fund 4.5 × 1.1. Category 1 sends the fund rate as loanRate, and category 2 sends
        // both rates.
        select(main.rateModeSpinner, 1);
        main.discountEditText.setText("0.85");
        main.discountHousingFundEditText.setText("1.1");
        assertEquals(6.55 * 0.85, rate("loanRate"), 1e-9);
        select(main.loanCategorySpinner, 1);
        assertEquals(4.5 * 1.1, rate("loanRate"), 1e-9);
        select(main.loanCategorySpinner, 2);
        assertEquals(6.55 * 0.85, rate("loanRate"), 1e-9);
        assertEquals(4.5 * 1.1, rate("fundLoanRate"), 1e-9);

        // Mode 2 sends the typed rates unchanged. Category 1 again puts the fund rate in loanRate.
        select(main.rateModeSpinner, 2);
        main.inputRateEditText.setText("5.0");
        main.inputHousingFundRateEditText.setText("3.5");
        assertEquals(5.0, rate("loanRate"), 0);
        assertEquals(3.5, rate("fundLoanRate"), 0);
        select(main.loanCategorySpinner, 1);
        assertEquals(3.5, rate("loanRate"), 0);
        select(main.loanCategorySpinner, 0);
        assertEquals(5.0, rate("loanRate"), 0);
    }

    @Test
    public void termsUnderSixYearsReadTheShortTermRates() {
        // Position 4 is 5 years, under six, so the short-term rates 6.4 and 4.0 apply. Position 5
        // is 6 years, which returns to 6.55.
        select(main.loanYearsSpinner, 4);
        assertEquals(6.4, rate("loanRate"), 1e-9);
        select(main.loanCategorySpinner, 1);
        assertEquals(4.0, rate("loanRate"), 1e-9);
        select(main.loanCategorySpinner, 2);
        assertEquals(6.4, rate("loanRate"), 1e-9);
        assertEquals(4.0, rate("fundLoanRate"), 1e-9);
        select(main.loanYearsSpinner, 5);
        assertEquals(6.55, rate("loanRate"), 1e-9);
    }

    @Test
    public void combinedLoanReportsBothLoansWithTheAdBanner() {
        select(main.loanCategorySpinner, 2);
        main.loanTotalEditText.setText("30");
        main.housingFundLoanTotalEditText.setText("20");
        ComboReportActivity report = open(ComboReportActivity.class, calculate());

        // The combined report puts an AdViewLayout first in its banner layout.
        assertTrue(((LinearLayout) report.findViewById(R.id.comboreportADLayout)).getChildAt(0) instanceof AdViewLayout);
        assertEquals("等额本息还款报告", text(report, R.id.interestTitleText));
        assertEquals("合计(240个月)", text(report, R.id.totalAmountTextView));
        assertEquals("6.55%", text(report, R.id.loanRateTextView));
        assertEquals("4.50%", text(report, R.id.housingFundLoanRateTextView));
        // The inputs 30 and 20 appear as 300000 and 200000. Each side's interest is its repayment
        // minus its amount: 538934.18 − 300000 = 238934.18 and 303671.70 − 200000 = 103671.70. The
        // total column adds the two sides.
        assertEquals("300000.00", text(report, R.id.loanTotalTextView));
        assertEquals("200000.00", text(report, R.id.housingFundloanTotalTextView));
        assertEquals("500000.00", text(report, R.id.loanAmountTextView));
        assertEquals("538934.18", text(report, R.id.loanRepaymentTotalTextView));
        assertEquals("303671.70", text(report, R.id.fundLoanRepaymentTotalTextView));
        assertEquals("842605.88", text(report, R.id.repaymentAmountTextView));
        assertEquals("238934.18", text(report, R.id.loanInterestTotalTextView));
        assertEquals("103671.70", text(report, R.id.fundLoanInterestTotalTextView));
        assertEquals("342605.88", text(report, R.id.interestAmountTextView));
        assertEquals("2245.56", text(report, R.id.loanAverageByMonthTextView));
        assertEquals("1265.30", text(report, R.id.fundLoanAverageByMonthTextView));
        assertEquals("3510.86", text(report, R.id.averageByMonthAmountTextView));
        assertEquals(240, ((ListView) report.findViewById(R.id.listView)).getAdapter().getCount());
        // The first list row's combined payment equals the monthly total in the summary.
        assertEquals("3510.86", row(report, 0).get("repaymentAmountByMonth"));
    }

    @Test
    public void combinedEqualPrincipalReportsTheLastMonths() {
        select(main.loanCategorySpinner, 2);
        select(main.repaymentMethodSpinner, 1);
        // With 240000 commercial and 120000 fund, the first row's remaining principal is 360000 −
        // 360000 / 240 = 358500. The last months are 1000 + 1000 × 6.55% / 12 = 1005.46 and 500 +
        // 500 × 4.5% / 12 = 501.88, and their unrounded sum shows as 1507.33.
        main.loanTotalEditText.setText("24");
        main.housingFundLoanTotalEditText.setText("12");
        ComboReportActivity report = open(ComboReportActivity.class, calculate());

        assertEquals("等额本金还款报告", text(report, R.id.interestTitleText));
        assertEquals("末月还款", text(report, R.id.averageByMonthLabel));
        assertEquals("1005.46", text(report, R.id.loanAverageByMonthTextView));
        assertEquals("501.88", text(report, R.id.fundLoanAverageByMonthTextView));
        assertEquals("1507.33", text(report, R.id.averageByMonthAmountTextView));
        assertEquals("358500.00", row(report, 0).get("remainingPrincipal"));
    }

    /**
     * A refused input starts no activity and leaves its reason in the latest toast.
     */
    private void assertRefused(String toast) {
        assertNull(calculate());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyOrMalformedInputShowsAToastAndOpensNoReport() {
        assertRefused("贷款总额不能为空!");
        // A lone point is not a number, so it gives the number-format toast rather than the
        // empty-field toast.
        main.totalEditText.setText(".");
        assertRefused("请输入正确的数字!");
        // In price mode the area is still empty, so this is refused.
        select(main.calculateMethodSpinner, 1);
        main.priceEditText.setText("10000");
        assertRefused("面积或者单价不能为空!");

        select(main.calculateMethodSpinner, 0);
        main.totalEditText.setText("50");
        // Mode 1 with no discount typed is refused, and the fund category asks for its own factor.
        select(main.rateModeSpinner, 1);
        assertRefused("利率折扣倍数不能为空，基准利率为1.0倍!");
        select(main.loanCategorySpinner, 1);
        assertRefused("公积金贷款利率折扣倍数不能为空，首套房为1.0倍，目前二套房为1.1倍!");
        // Mode 2 prefills the rates, so one is cleared to reach this check.
        select(main.rateModeSpinner, 2);
        main.inputHousingFundRateEditText.setText("");
        assertRefused("公积金贷款利率不能为空，请输入!");

        // For the combined loan, an empty commercial amount gives the empty-total toast. Once it
        // is filled, the cleared commercial rate is refused next.
        select(main.loanCategorySpinner, 2);
        main.loanTotalEditText.setText("");
        assertRefused("贷款总额不能为空!");
        main.loanTotalEditText.setText("30");
        main.inputRateEditText.setText("");
        assertRefused("商业贷款利率不能为空，请输入!");
    }

    @Test
    public void reportsCloseFromTheReturnButtonAndTheBackImage() {
        main.totalEditText.setText("50");
        Intent single = calculate();
        // The same intent opens a fresh report for each of the two close buttons.
        for (int id : new int[]{R.id.returnButton, R.id.interest_title_imageButton_back}) {
            ReportActivity report = open(ReportActivity.class, single);
            report.findViewById(id).performClick();
            assertTrue(report.isFinishing());
        }
        select(main.loanCategorySpinner, 2);
        main.loanTotalEditText.setText("30");
        Intent combined = calculate();
        for (int id : new int[]{R.id.returnButton, R.id.interest_title_imageButton_back}) {
            ComboReportActivity report = open(ComboReportActivity.class, combined);
            report.findViewById(id).performClick();
            assertTrue(report.isFinishing());
        }
    }
}
