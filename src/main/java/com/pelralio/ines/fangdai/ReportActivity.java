/*
 * Shows a loan repayment report that arrives in the intent extras and can export it as an .xls
 * sheet. onCreate binds the views and buttons, then populateData reads the type, totals, months,
 * rate and category. It formats them into the summary text views and fills the list through a
 * SimpleAdapter over the month rows. exportReport later reads back those same displayed texts and
 * adapter rows, so populateData must already have run. From them it builds a file name and writes
 * the workbook with jxl under the path StorageUtils returns.
 */
package com.pelralio.ines.fangdai;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.azser.lnba.kgna.fangdai.R;
import com.pelralio.ines.fangdai.utils.StorageUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 还款报告Activity
 */

public class ReportActivity extends Activity {

    /**
     * Besides showing the report, the text views are the export's data source, since exportToExcel
     * copies their displayed text.
     */
    private Button exportButton;
    private Button returnButton;
    private TextView monthTextView;
    private TextView returnLoanTotalTextView;
    private TextView repaymentRateTextView;
    private TextView interestTitleTextView;
    private ImageView backImageButton;
    private TextView returnTotalTextView;
    private ListView listView;
    private TextView totalTextView;
    /**
     * Set in populateData and read row by row by exportToExcel.
     */
    private SimpleAdapter reportAdapter;
    /**
     * The values 1 and 2 select the two report kinds in populateData, and any other value leaves
     * reportTitle null.
     */
    int reportType;
    /**
     * Stays null unless reportType is 1 or 2, in which case it prints as "null" in the export file
     * name and is passed as the sheet name.
     */
    String reportTitle = null;
    private TextView averageByMonthTextView;
    private TextView averageByMonthLabel;
    /**
     * Read from the loanCategory extra and used only in the export file name.
     */
    private String loanCategory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title feature has to be requested before setContentView, and its layout is
        // set after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.report);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.report_title_layout);
        // bindViews must run before populateData, which writes into the views it looks up.
        bindViews();
        populateData();
    }

    private void bindViews() {
        totalTextView = (TextView) findViewById(R.id.totalTextView);
        returnTotalTextView = (TextView) findViewById(R.id.returnTotalTextView);
        returnLoanTotalTextView = (TextView) findViewById(R.id.returnLoanTotalTextView);
        monthTextView = (TextView) findViewById(R.id.monthTextView);
        averageByMonthLabel = (TextView) findViewById(R.id.averageByMonthLabel);
        averageByMonthTextView = (TextView) findViewById(R.id.averageByMonthTextView);
        repaymentRateTextView = (TextView) findViewById(R.id.repaymentRateTextView);
        interestTitleTextView = (TextView) findViewById(R.id.interestTitleText);
        listView = (ListView) findViewById(R.id.listView);

        returnButton = (Button) findViewById(R.id.returnButton);
        // The return button, the export button and the title bar's back image each get their own
        // listener, and each listener is given this activity.
        returnButton.setOnClickListener(new ReportCloseListener(this));
        exportButton = (Button) findViewById(R.id.exportButton);
        exportButton.setOnClickListener(new ReportExportListener(this));
        backImageButton = (ImageView) findViewById(R.id.interest_title_imageButton_back);
        backImageButton.setOnClickListener(new ReportExitListener(this));

    }

    private void populateData() {
        // "#.00" always prints two decimals and drops a leading zero below one, so 1234.567
        // becomes 1234.57 and 0.5 becomes .50.
        DecimalFormat df = new DecimalFormat("#.00");
        // Requires extras on the launching intent: with none, getExtras returns null and the first
        // read throws. Missing number keys read as 0.
        Bundle extras = getIntent().getExtras();

        reportType = extras.getInt("reportType");
        Double totalLoan = extras.getDouble("totalLoan");
        Double totalMonths = extras.getDouble("totalMonths");
        Double totalRepayment = extras.getDouble("totalLoanRepayment");
        Double loanRate = extras.getDouble("loanRate");
        loanCategory = extras.getString("loanCategory");

        totalTextView.setText(df.format(totalLoan) + getString(R.string.wanYuan));
        returnTotalTextView.setText(df.format(totalRepayment) + getString(R.string.yuan));
        // Interest is the repayment minus the loan scaled by 10000, so totalLoan 50 and
        // totalRepayment 800000 show 800000 - 500000 = 300000.00.
        returnLoanTotalTextView.setText(df.format(totalRepayment - totalLoan * 10000) + getString(R.string.yuan));
        // intValue truncates, so 240.0 months shows as 240.
        monthTextView.setText(totalMonths.intValue() + getString(R.string.month));
        repaymentRateTextView.setText(df.format(loanRate) + "%");
        // Type 1 keeps the label from the layout and shows the repaymentByMonth extra.
        if (reportType == 1) {
            reportTitle = getString(R.string.MatchingServiceReportTitle);
            double repaymentByMonth = extras.getDouble("repaymentByMonth");
            averageByMonthTextView.setText(df.format(repaymentByMonth) + getString(R.string.yuan));
        }
        // Type 2 relabels the same row and shows the lastMonthRepayment extra instead. Both ifs
        // are checked, but one reportType matches at most one of them.
        if (reportType == 2) {
            reportTitle = getString(R.string.MatchingPrincipalReportTitle);
            double lastMonthRepayment = extras.getDouble("lastMonthRepayment");
            averageByMonthLabel.setText(getString(R.string.lastMonthRepayment));
            averageByMonthTextView.setText(df.format(lastMonthRepayment) + getString(R.string.yuan));
        }
        interestTitleTextView.setText(reportTitle);

        // Each list row fades in over 50 ms while sliding down from one of its own heights above
        // over 200 ms, and true makes the set's children share its interpolator.
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(50);
        set.addAnimation(animation);
        TranslateAnimation animation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation2.setDuration(200);
        set.addAnimation(animation2);

        // A delay of 0.25 starts each row a quarter of the animation's duration after the previous
        // one, so rows appear in a cascade.
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.25f);
        listView.setLayoutAnimation(controller);

        // Rows come from the arrayList extra, and the export later casts each item to
        // HashMap<String, String>, so entries must be maps keyed as in from.
        ArrayList arrayList = extras.getStringArrayList("arrayList");
        // from and to pair by index, so month goes to monthTextView, interestByMonth to
        // interestByMonthTextView and so on; both arrays must keep the same length and order.
        String[] from = {"month", "interestByMonth", "principalByMonth", "remainingPrincipal","repaymentByMonth"};
        int[] to = {R.id.monthTextView, R.id.interestByMonthTextView, R.id.principalByMonthTextView,
                R.id.remainingPrincipalTextView,R.id.repaymentByMonthTextView };
        reportAdapter = new SimpleAdapter(this, arrayList, R.layout.report_listview, from, to);
        listView.setAdapter(reportAdapter);
    }

    final void exportReport() {
        // The name is built from the displayed texts, so it carries their unit suffixes, such as
        // the total's suffix and the month word after the count.
        String fileName = reportTitle + "_" + loanCategory + "_" + totalTextView.getText().toString() + "_" + monthTextView.getText().toString();
        String storagePath = StorageUtils.getStoragePath();
        // Without a storage path only a message is shown and nothing is written. The file name is
        // shown only once the file is written.
        if (storagePath == null) {
            Toast.makeText(this, "导出功能需要安装存储卡，请检查！", Toast.LENGTH_LONG).show();
        } else if (exportToExcel(storagePath, fileName, reportTitle)) {
            Toast.makeText(this, "已导出到存储卡根目录！名称为：" + fileName + ".xls", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "导出失败，请检查存储卡！", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /** Gives false when the file cannot be created or written. */
    private boolean exportToExcel(String storagePath, String fileName, String reportTitle) {
        // The storage path is joined to the name with no separator added, so it must already end
        // with one.
        File file = new File(storagePath + fileName + ".xls");
        try {
            // createWorkbook only targets the file, and nothing reaches it until write() below.
            jxl.write.WritableWorkbook workbook = jxl.Workbook.createWorkbook(file);
            jxl.write.WritableSheet sheet = workbook.createSheet(reportTitle, 0);

            // Rows 0 to 2 are the summary: captions sit in columns 0 and 2 and the matching
            // displayed values in columns 1 and 3, so the value at (1,0) sits beside the caption
            // at (0,0).
            jxl.write.Label label;
            label = new jxl.write.Label(0, 0, getString(R.string.totalTextView));//column row
            sheet.addCell(label);

            label = new jxl.write.Label(2, 0, getString(R.string.repaymentTotalTextView));
            sheet.addCell(label);

            label = new jxl.write.Label(0, 1, getString(R.string.monthTextView));
            sheet.addCell(label);

            label = new jxl.write.Label(2, 1, getString(R.string.interestTotalTextView));
            sheet.addCell(label);

            label = new jxl.write.Label(0, 2, getString(R.string.repaymentRate));
            sheet.addCell(label);

            // This caption is copied from the screen, so it is whichever label populateData left
            // for the monthly or last-month figure.
            label = new jxl.write.Label(2, 2, averageByMonthLabel.getText().toString());
            sheet.addCell(label);

            label = new jxl.write.Label(1, 0, totalTextView.getText().toString());
            sheet.addCell(label);

            label = new jxl.write.Label(3, 0, returnTotalTextView.getText().toString());
            sheet.addCell(label);

            label = new jxl.write.Label(1, 1, monthTextView.getText().toString());
            sheet.addCell(label);

            label = new jxl.write.Label(3, 1, returnLoanTotalTextView.getText().toString());
            sheet.addCell(label);

            label = new jxl.write.Label(1, 2, repaymentRateTextView.getText().toString());
            sheet.addCell(label);

            label = new jxl.write.Label(3, 2, averageByMonthTextView.getText().toString());
            sheet.addCell(label);

            // The row count comes from the adapter, so the sheet gets exactly as many month rows
            // as the list shows.
            int count = reportAdapter.getCount();
            // Row 5 is the column header and rows 3 and 4 stay empty. The header puts repayment in
            // column 3 and remaining principal in column 4, unlike the key order used for the
            // list.
            label = new jxl.write.Label(0, 5, getString(R.string.repaymentMonth));
            sheet.addCell(label);

            label = new jxl.write.Label(1, 5, getString(R.string.interestByMonth));
            sheet.addCell(label);

            label = new jxl.write.Label(2, 5, getString(R.string.principalByMonth));
            sheet.addCell(label);
            label = new jxl.write.Label(3, 5, getString(R.string.repaymentByMonth));
            sheet.addCell(label);
            label = new jxl.write.Label(4, 5, getString(R.string.remainingPrincipal));
            sheet.addCell(label);

            for (int i = 0; i < count; i++) {
                HashMap<String, String> data = (HashMap<String, String>) reportAdapter.getItem(i);
                String month = data.get("month");
                String interestByMonth = data.get("interestByMonth");
                String principalByMonth = data.get("principalByMonth");
                String repaymentByMonth = data.get("repaymentByMonth");
                String remainingPrincipal = data.get("remainingPrincipal");
                // Adapter row i goes to sheet row i + 6, just under the header, so the first month
                // lands in row 6.
                label = new jxl.write.Label(0, i + 6, month);
                sheet.addCell(label);
                label = new jxl.write.Label(1, i + 6, interestByMonth);
                sheet.addCell(label);
                label = new jxl.write.Label(2, i + 6, principalByMonth);
                sheet.addCell(label);
                label = new jxl.write.Label(3, i + 6, repaymentByMonth);
                sheet.addCell(label);
                label = new jxl.write.Label(4, i + 6, remainingPrincipal);
                sheet.addCell(label);
            }
            // write() must come before close(). Any exception from creating, filling or writing
            // the workbook is caught below and turned into false.
            workbook.write();
            workbook.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
