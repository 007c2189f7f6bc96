/*
 * Robolectric tests that compute a report from MainActivity, open it, press its export button and
 * read the written .xls back with jxl. Each successful export runs with external storage marked
 * mounted, checks the toast that names the file, and expects a workbook at the storage root with
 * exactly one sheet. The single and combined reports put different summary blocks above one row
 * per month. The remaining tests cover a locale with a decimal comma, a failed write, and storage
 * that is not mounted.
 */
package com.pelralio.ines.fangdai;

import static com.pelralio.ines.fangdai.MainActivityTest.click;
import static com.pelralio.ines.fangdai.MainActivityTest.select;
import static com.pelralio.ines.fangdai.ReportTest.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;

import com.azser.lnba.kgna.fangdai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import jxl.Sheet;
import jxl.Workbook;

@RunWith(RobolectricTestRunner.class)
public class ExportTest {
    private final MainActivity main = Robolectric.setupActivity(MainActivity.class);

    /**
     * Clicks calculate on the main screen and opens the activity it started as the given report
     * type. The caller must enter valid amounts first, or no activity is started.
     */
    private <T extends Activity> T report(Class<T> type) {
        click(main.findViewById(R.id.calculateButton));
        return open(type, shadowOf(main).getNextStartedActivity());
    }

    private Sheet export(Activity report, String name) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(report.findViewById(R.id.exportButton));
        assertEquals("已导出到存储卡根目录！名称为：" + name, ShadowToast.getTextOfLatestToast());
        Workbook workbook = Workbook.getWorkbook(new File(Environment.getExternalStorageDirectory(), name));
        assertEquals(1, workbook.getNumberOfSheets());
        return workbook.getSheet(0);
    }

    @Test
    public void singleReportExportsSummaryAndEveryMonth() throws Exception {
        main.totalEditText.setText("50");
        Sheet sheet = export(report(ReportActivity.class), "等额本息还款报告_商业贷款_50.00万元_240月.xls");

        assertEquals("等额本息还款报告", sheet.getName());
        // jxl's getCell takes the column first and then the row.
        assertEquals("贷款总额", sheet.getCell(0, 0).getContents());
        assertEquals("50.00万元", sheet.getCell(1, 0).getContents());
        // The total repayment is in column 3 with the interest below it: 898223.63 minus the
        // 500000 principal gives 398223.63.
        assertEquals("898223.63元", sheet.getCell(3, 0).getContents());
        assertEquals("398223.63元", sheet.getCell(3, 1).getContents());
        assertEquals("每月还款", sheet.getCell(2, 2).getContents());
        assertEquals("3742.60元", sheet.getCell(3, 2).getContents());
        assertEquals("剩余本金", sheet.getCell(4, 5).getContents());
        // There are six summary rows and then one row per month, 6 + 240 = 246 rows. Month 1 is
        // row 6 and month 240 is row 245.
        assertEquals(6 + 240, sheet.getRows());
        assertEquals("第1期", sheet.getCell(0, 6).getContents());
        // The first month's interest is 500000 × 6.55% / 12 = 2729.166…, written as 2729.17.
        assertEquals("2729.17", sheet.getCell(1, 6).getContents());
        assertEquals("3742.60", sheet.getCell(3, 245).getContents());
        assertEquals("第240期", sheet.getCell(0, 245).getContents());
    }

    @Test
    public void combinedReportExportsBothLoansAndEveryMonth() throws Exception {
        select(main.loanCategorySpinner, 2);
        main.loanTotalEditText.setText("30");
        main.housingFundLoanTotalEditText.setText("20");
        // The combined file name writes the total with one decimal, where the single report uses
        // two.
        Sheet sheet = export(report(ComboReportActivity.class), "等额本息还款报告_组合型贷款_50.0万元_240月.xls");

        assertEquals("合计(240个月)", sheet.getCell(3, 0).getContents());
        assertEquals("4.50%", sheet.getCell(1, 1).getContents());
        assertEquals("6.55%", sheet.getCell(2, 1).getContents());
        assertEquals("500000.00", sheet.getCell(3, 2).getContents());
        assertEquals("842605.88", sheet.getCell(3, 3).getContents());
        assertEquals("342605.88", sheet.getCell(3, 4).getContents());
        assertEquals("3510.86", sheet.getCell(3, 5).getContents());
        // Nine summary rows put the months in rows 9 to 248. In each, fund 1265.30 plus commercial
        // 2245.56 gives the 3510.86 total.
        assertEquals(9 + 240, sheet.getRows());
        assertEquals("第1期", sheet.getCell(0, 9).getContents());
        assertEquals("1265.30", sheet.getCell(1, 9).getContents());
        assertEquals("2245.56", sheet.getCell(2, 9).getContents());
        assertEquals("3510.86", sheet.getCell(3, 248).getContents());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void combinedReportExportsWhereTheDecimalSeparatorIsAComma() throws Exception {
        select(main.loanCategorySpinner, 2);
        main.loanTotalEditText.setText("30");
        main.housingFundLoanTotalEditText.setText("20");
        Sheet sheet = export(report(ComboReportActivity.class), "等额本息还款报告_组合型贷款_50.0万元_240月.xls");
        // Under this locale the cell text uses a comma as the decimal separator, so the amounts
        // follow the current locale.
        assertEquals("500000,00", sheet.getCell(3, 2).getContents());
    }

    @Test
    public void failedWriteIsToldAndNotReportedAsExported() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A folder where the file should go makes creating the workbook fail.
        new File(Environment.getExternalStorageDirectory(), "等额本息还款报告_商业贷款_50.00万元_240月.xls").mkdir();
        main.totalEditText.setText("50");
        click(report(ReportActivity.class).findViewById(R.id.exportButton));
        // The latest toast is the failure message, not the success message with the file name.
        assertEquals("导出失败，请检查存储卡！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutStorageNothingIsWritten() {
        main.totalEditText.setText("50");
        // No storage state is set here, so the export refuses before it writes anything.
        click(report(ReportActivity.class).findViewById(R.id.exportButton));
        assertEquals("导出功能需要安装存储卡，请检查！", ShadowToast.getTextOfLatestToast());

        select(main.loanCategorySpinner, 2);
        main.loanTotalEditText.setText("30");
        // The combined report, with only the commercial amount entered, is refused the same way.
        click(report(ComboReportActivity.class).findViewById(R.id.exportButton));
        assertEquals("导出功能需要安装存储卡，请检查！", ShadowToast.getTextOfLatestToast());
        // Neither attempt created anything at the storage root.
        assertEquals(0, Environment.getExternalStorageDirectory().list().length);
    }
}
