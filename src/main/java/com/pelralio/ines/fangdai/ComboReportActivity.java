/*
 * Shows the result of a combined housing-fund and commercial loan calculation passed in through
 * the launching intent's extras, and can write the same figures to an .xls file. onCreate finds
 * the views in initViews. initData then fills them from the Bundle, derives totals and interest,
 * and binds the month-by-month schedule to the ListView through a SimpleAdapter. exportReport
 * later reads the text shown in those views and the adapter's rows. reportTitle, totalMonths and
 * loanCategory are the state initData leaves for the export's file and sheet names.
 */
package com.pelralio.ines.fangdai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.azser.lnba.kgna.fangdai.R;
import com.pelralio.ines.fangdai.utils.AdBanner;
import com.pelralio.ines.fangdai.utils.StorageUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 显示等额本息和等额本金的统计信息和查询计算结果的Activity
 */

public class ComboReportActivity extends Activity {
    /**
     * initData writes each summary field as a two-decimal number or rate, and exportToExcel copies
     * their current text into the sheet. totalAmount keeps its layout text and gets the month
     * count appended, so it is written only once per onCreate.
     */
    private TextView totalAmount;   //总额
    private TextView housingFundLoanRate;   //公积金贷款利率
    private TextView loanRate;  //商业贷款利率
    private TextView monthAmount;   //月数

    private TextView housingFundLoanTotal;  //公积金贷款额
    private TextView loanTotal; //商业贷款额
    private TextView loanAmount;    //贷款总额

    private TextView fundLoanRepaymentTotal;    //公积金贷款总偿还额
    private TextView loanRepaymentTotal;    //商业贷款总偿还额
    private TextView repaymentAmount;   //贷款偿还总额

    private TextView fundLoanInterestTotal; //公积金贷款总利息
    private TextView loanInterestTotal; //商业贷款总利息
    private TextView interestAmount;    //贷款利息总额

    /**
     * Report type 2 replaces this label's text with the last-month caption, and the export copies
     * whatever text it holds into cell (0,5).
     */
    private TextView averageByMonthLabel;   //每月还款、上月还款
    private TextView fundLoanAverageByMonth;    //公积金贷款每月还款额/上月还款额
    private TextView loanAverageByMonth;    //商业贷款每月还款额/上月还款额
    private TextView averageByMonthAmount;  //每月还款额/上月还款额

    private TextView interestTitle; //标题

    private ListView listView;

    private Button returnButton;
    private Button exportButton;
    private ImageView backButton;
    /**
     * Set in initData. exportToExcel reads its rows back by index, so it must be bound before an
     * export runs.
     */
    private SimpleAdapter adapter;
    /**
     * The bundle's double is cast to int by truncation, so 359.9 becomes 359. The value is used in
     * the heading text and the export file name.
     */
    int totalMonths;
    /**
     * Stays null unless reportType is 1 or 2. It becomes the heading text, the start of the export
     * file name and the sheet name.
     */
    String reportTitle = null;
    /**
     * Taken as is from the bundle and placed in the export file name. A missing key gives null,
     * which string concatenation writes as "null".
     */
    private String loanCategory;

    //初始化Views
    private void initViews() {
        LinearLayout mLayout = (LinearLayout) findViewById(R.id.comboreportADLayout);

        AdBanner.addAdView(this,mLayout);
        // 初始化各个TextView
        totalAmount = (TextView) findViewById(R.id.totalAmountTextView);//贷款总额
        housingFundLoanRate = (TextView) findViewById(R.id.housingFundLoanRateTextView);//公积金利率
        loanRate = (TextView) findViewById(R.id.loanRateTextView);//商业贷款年利率
        monthAmount = (TextView) findViewById(R.id.monthAmountTextView);//贷款月数

        housingFundLoanTotal = (TextView) findViewById(R.id.housingFundloanTotalTextView);//公积金贷款额
        loanTotal = (TextView) findViewById(R.id.loanTotalTextView);//商业贷款额
        loanAmount = (TextView) findViewById(R.id.loanAmountTextView);//贷款总额

        fundLoanRepaymentTotal = (TextView) findViewById(R.id.fundLoanRepaymentTotalTextView);//公积金还款总额
        loanRepaymentTotal = (TextView) findViewById(R.id.loanRepaymentTotalTextView);//商业贷款还款总额
        repaymentAmount = (TextView) findViewById(R.id.repaymentAmountTextView);//还款总额

        fundLoanInterestTotal = (TextView) findViewById(R.id.fundLoanInterestTotalTextView);//公积金贷款利息
        loanInterestTotal = (TextView) findViewById(R.id.loanInterestTotalTextView);//商业贷款利息
        interestAmount = (TextView) findViewById(R.id.interestAmountTextView);//贷款利息总额

        averageByMonthLabel = (TextView) findViewById(R.id.averageByMonthLabel);//每月还款\上月还款

        fundLoanAverageByMonth = (TextView) findViewById(R.id.fundLoanAverageByMonthTextView);//公积金每月还款额
        loanAverageByMonth = (TextView) findViewById(R.id.loanAverageByMonthTextView);//商业贷款每月还款额
        averageByMonthAmount = (TextView) findViewById(R.id.averageByMonthAmountTextView);//每月还款总额

        interestTitle = (TextView) findViewById(R.id.interestTitleText);//顶部title

        //初始化listView
        listView = (ListView) findViewById(R.id.listView);

        //初始化returnButton
        returnButton = (Button) findViewById(R.id.returnButton);
        returnButton.setOnClickListener(new CancelClickListener(this));

        //初始化exportButton
        exportButton = (Button) findViewById(R.id.exportButton);
        exportButton.setOnClickListener(new ComboReportClickListener(this));

        backButton = (ImageView) findViewById(R.id.interest_title_imageButton_back);
        backButton.setOnClickListener(new FinishClickListener(this));
    }

    //利用Bundle和ArrayList，显示计算的还款信息
    private void initData() {
        // The pattern has no grouping and an optional leading digit: 1500000 gives "1500000.00"
        // and 0.5 gives ".50", with the locale's decimal separator. exportReport parses
        // loanAmount's text back with the same pattern, so the output must stay a plain number.
        DecimalFormat df = new DecimalFormat("#.00");   //保留两位小数点

        // The intent must carry extras, because getExtras() is used without a check. A missing
        // double key reads as 0.0 and is then formatted as ".00".
        Intent mIntent = getIntent();
        Bundle mBundle = mIntent.getExtras();

        //从bundle中取出数据
        int reportType = mBundle.getInt("reportType");

        Double totalLoan = mBundle.getDouble("totalLoan");

        Double totalFundLoan = mBundle.getDouble("totalFundLoan");

        Double loanRate = mBundle.getDouble("loanRate");

        Double fundLoanRate = mBundle.getDouble("fundLoanRate");

        Double totalLoanRepayment = mBundle.getDouble("totalLoanRepayment");

        Double totalFundRepayment = mBundle.getDouble("totalFundRepayment");

        totalMonths = (int) mBundle.getDouble("totalMonths");

        loanCategory = mBundle.getString("loanCategory");

        //等额本息报表
        if (reportType == 1) {
            // Type 1 shows each loan's constant monthly payment and their sum. For example,
            // 1000.00 fund plus 4000.00 commercial gives 5000.00.
            reportTitle = getString(R.string.MatchingServiceReportTitle);

            Double repaymentByMonth = mBundle.getDouble("repaymentByMonth");

            Double fundRepaymentByMonth = mBundle.getDouble("fundRepaymentByMonth");

            //每月还款
            fundLoanAverageByMonth.setText(df.format(fundRepaymentByMonth));

            loanAverageByMonth.setText(df.format(repaymentByMonth));

            //每月还款总额
            averageByMonthAmount.setText(df.format(fundRepaymentByMonth + repaymentByMonth));
        }

        //等额本金报表
        if (reportType == 2) {
            // Type 2 fills the same three fields with the final month's payments and relabels the
            // row to match. Any other type leaves these fields and the label as laid out, and the
            // title stays null.
            reportTitle = getString(R.string.MatchingPrincipalReportTitle);
            double lastMonthRepayment = mBundle.getDouble("lastMonthRepayment");
            double fundLastMonthRepayment = mBundle.getDouble("fundLastMonthRepayment");
            averageByMonthLabel.setText(getString(R.string.lastMonthRepayment));
            // 显示公积金还款
            fundLoanAverageByMonth.setText(df.format(fundLastMonthRepayment));
            // 显示商业贷款还款
            loanAverageByMonth.setText(df.format(lastMonthRepayment));
            // 显示总共还款
            averageByMonthAmount.setText(df.format(lastMonthRepayment + fundLastMonthRepayment));

        }

        //设置顶部不同的title
        interestTitle.setText(reportTitle);

        //显示总月数
        totalAmount.setText(totalAmount.getText() + getString(R.string.monthsAmount,
                totalMonths));

        //显示公积金利率
        housingFundLoanRate.setText(df.format(fundLoanRate) + "%");

        //显示商业贷款利率
        this.loanRate.setText(df.format(loanRate) + "%");

        //显示公积金贷款额
        housingFundLoanTotal.setText(df.format(totalFundLoan));

        //显示商业贷款额
        loanTotal.setText(df.format(totalLoan));

        //显示总贷款额
        loanAmount.setText(df.format(totalFundLoan + totalLoan));

        //显示公积金还款总额
        fundLoanRepaymentTotal.setText(df.format(totalFundRepayment));

        //显示商业贷款还款总额
        loanRepaymentTotal.setText(df.format(totalLoanRepayment));

        //显示总还款额
        repaymentAmount.setText(df.format(totalLoanRepayment + totalFundRepayment));

        //计算利息，显示公积金利息
        Double fundLoanInterestAmount = totalFundRepayment - totalFundLoan;//公积金利息总额
        // Interest for each loan is its total repayment minus its principal. For example, a
        // commercial loan of 500000 repaid as 800000 gives 300000.00. interestAmount shows the
        // fund and commercial interest added together.
        Double loanInterestAmount = totalLoanRepayment - totalLoan;//商业贷款利息总额

        fundLoanInterestTotal.setText(df.format(fundLoanInterestAmount));

        //显示商业贷款利息
        loanInterestTotal.setText(df.format(loanInterestAmount));

        //显示利息总额
        interestAmount.setText(df.format(fundLoanInterestAmount + loanInterestAmount));

        //listView 动画
        AnimationSet setAnimation = new AnimationSet(true);
        // Each schedule row fades in over 50 ms while it slides from one row height above its
        // place over 200 ms. Passing true makes both animations share one interpolator.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(50);
        setAnimation.addAnimation(alphaAnimation);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(200);
        // The controller starts each row a quarter of the animation's duration after the row
        // before it.
        setAnimation.addAnimation(translateAnimation);
        //LayoutAnimationController是一个动画控制器，它是专门为带有子View的容器提供动画的,例如ListView
        LayoutAnimationController controller = new LayoutAnimationController(
                setAnimation, 0.25f);
        //为listView设置动画
        listView.setLayoutAnimation(controller);

        // Rows come from the bundle's "arrayList" extra. The adapter reads each row as a map keyed
        // by the names in from and puts each value into the view at the same position in to, so
        // "month" goes to monthTextView and "remainingPrincipal" goes to
        // remainingPrincipalTextView.
        ArrayList mlists = mBundle
                .getStringArrayList("arrayList");
        String[] from;
        int[] to;

        from = new String[]{"month", "fundRepaymentByMonth",
                "repaymentByMonth", "repaymentAmountByMonth",
                "remainingPrincipal"};
        to = new int[]{R.id.monthTextView, R.id.fundLoanRepaymentByMonthTextView,
                R.id.loanRepaymentByMonthTextView,
                R.id.repaymentAmountByMonthTextView,
                R.id.remainingPrincipalTextView};


        // exportToExcel reads these same five keys back through adapter.getItem, so a key renamed
        // here must also be renamed there.
        adapter = new SimpleAdapter(ComboReportActivity.this,
                mlists, R.layout.combo_report_listview, from, to);

        listView.setAdapter(adapter);
    }

    /**
     * Builds a file name from the shown total and writes the report to storage, with a Toast for
     * the outcome. loanAmount's text is parsed with the initData pattern and divided by 10000 to
     * give units of ten thousand yuan. For example, "1500000.00" gives 150.0, so a 360-month
     * report is named from the title, the category, 150.0万元 and 360月 joined by underscores.
     */
    final void exportReport() {
        Double totalLoan = new DecimalFormat("#.00").parse(loanAmount.getText().toString(), new ParsePosition(0)).doubleValue() / 10000.0;
        String fileName = reportTitle +
                "_" + loanCategory +
                "_" + totalLoan + "万元" +
                "_" + totalMonths + "月";

        // A null path means no storage card, and nothing is written. The file name is shown only
        // once the file is written.
        String storagePath = StorageUtils.getStoragePath();
        if (storagePath == null){
            Toast.makeText(this,"导出功能需要安装存储卡，请检查！",Toast.LENGTH_LONG).show();
        }else if (exportToExcel(storagePath,fileName,reportTitle)) {
            Toast.makeText(this,"已导出到存储卡根目录！名称为：" + fileName + ".xls",Toast.LENGTH_LONG).show();
        }else {
            Toast.makeText(this,"导出失败，请检查存储卡！",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Writes one sheet named after the report. Column 0 holds captions and columns 1 to 3 hold
     * fund, commercial and combined values. Rows 1 to 5 hold rate, principal, repayment, interest
     * and monthly figures. Rows 6 and 7 stay empty, row 8 heads the schedule, and month i goes to
     * row 9 + i.
     */
    private boolean exportToExcel(String storagePath,String fileName,String sheetName) {
        // The path is joined without a separator, so storagePath is expected to end with one.
        String excelFile = storagePath  + fileName + ".xls";
        File file = new File(excelFile);
        try {
            jxl.write.WritableWorkbook workbook = jxl.Workbook.createWorkbook(file);
            jxl.write.WritableSheet sheet = workbook.createSheet(sheetName,0);

            sheet.addCell(new jxl.write.Label(0,0,getString(R.string.unit)));
            sheet.addCell(new jxl.write.Label(1,0,getString(R.string.housingFund)));
            sheet.addCell(new jxl.write.Label(2,0,getString(R.string.loan)));
            // A jxl Label takes the column first and then the row. The top-right cell reuses
            // totalAmount's text, which already has the month count appended.
            sheet.addCell(new jxl.write.Label(3,0,totalAmount.getText().toString()));

            sheet.addCell(new jxl.write.Label(0,1,getString(R.string.repaymentRate)));
            sheet.addCell(new jxl.write.Label(0,2,getString(R.string.totalTextView)));
            sheet.addCell(new jxl.write.Label(0,3,getString(R.string.repaymentTotalTextView)));
            sheet.addCell(new jxl.write.Label(0,4,getString(R.string.interestTotalTextView)));
            sheet.addCell(new jxl.write.Label(0,5,averageByMonthLabel.getText().toString()));

            sheet.addCell(new jxl.write.Label(1,1,housingFundLoanRate.getText().toString()));
            sheet.addCell(new jxl.write.Label(2,1,loanRate.getText().toString()));
            // Rates have no combined value, so that cell gets a dash.
            sheet.addCell(new jxl.write.Label(3,1,"---"));

            sheet.addCell(new jxl.write.Label(1,2,housingFundLoanTotal.getText().toString()));
            sheet.addCell(new jxl.write.Label(2,2,loanTotal.getText().toString()));
            sheet.addCell(new jxl.write.Label(3,2,loanAmount.getText().toString()));

            sheet.addCell(new jxl.write.Label(1,3,fundLoanRepaymentTotal.getText().toString()));
            sheet.addCell(new jxl.write.Label(2,3,loanRepaymentTotal.getText().toString()));
            sheet.addCell(new jxl.write.Label(3,3,repaymentAmount.getText().toString()));

            sheet.addCell(new jxl.write.Label(1,4,fundLoanInterestTotal.getText().toString()));
            sheet.addCell(new jxl.write.Label(2,4,loanInterestTotal.getText().toString()));
            sheet.addCell(new jxl.write.Label(3,4,interestAmount.getText().toString()));

            sheet.addCell(new jxl.write.Label(1,5,fundLoanAverageByMonth.getText().toString()));
            sheet.addCell(new jxl.write.Label(2,5,loanAverageByMonth.getText().toString()));
            sheet.addCell(new jxl.write.Label(3,5,averageByMonthAmount.getText().toString()));

            // The row count is read once. A 360-month schedule fills rows 9 to 368.
            int adapterSize = adapter.getCount();
            sheet.addCell(new jxl.write.Label(0, 8, getString(R.string.repaymentMonth)));
            sheet.addCell(new jxl.write.Label(1, 8, getString(R.string.fundLoanRepaymentByMonth)));
            sheet.addCell(new jxl.write.Label(2, 8, getString(R.string.loanRepaymentByMonth)));
            sheet.addCell(new jxl.write.Label(3, 8, getString(R.string.repaymentAmountByMonth)));
            sheet.addCell(new jxl.write.Label(4, 8, getString(R.string.remainingPrincipal)));

            for (int i = 0; i < adapterSize; i++) {
                // Each item is cast to HashMap and its values to String. Rows must therefore be
                // maps holding strings under the five keys bound in initData; otherwise the cast
                // throws, the catch below returns false, and the export reports failure.
                HashMap mHashMap = (HashMap) adapter.getItem(i);
                sheet.addCell(new jxl.write.Label(0, i + 9,
                        (String) mHashMap.get("month")));
                sheet.addCell(new jxl.write.Label(1, i + 9,
                        (String) mHashMap.get("fundRepaymentByMonth")));
                sheet.addCell(new jxl.write.Label(2, i + 9,
                        (String) mHashMap.get("repaymentByMonth")));
                sheet.addCell(new jxl.write.Label(3, i + 9,
                        (String) mHashMap.get("repaymentAmountByMonth")));
                sheet.addCell(new jxl.write.Label(4, i + 9,
                        (String) mHashMap.get("remainingPrincipal")));
            }

            //将定义的表格内容写入Excel工作簿内
            workbook.write();
            //关闭Excel工作簿对象
            workbook.close();
            // Reached only after write() and close() have both returned without an exception.
            return true;
        } catch (Exception e) {
            // Any failure while creating or writing the file stops here with a printed stack
            // trace, and false tells the caller.
            e.printStackTrace();
            return false;
        }

    }

    //新建Activity
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, which Android enforces, and
        // setFeatureInt for the custom title comes after it. initViews must run before initData,
        // because initData writes into the views that initViews finds.
        super.onCreate(savedInstanceState);
        //实现标题布局
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        //添加布局
        setContentView(R.layout.combo_report);
        //获取自定义标题布局
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.report_title_layout);

        //初始化布局
        initViews();
        //初始化数据
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    //结束
    @Override
    public void onStop() {
        super.onStop();
    }
}
