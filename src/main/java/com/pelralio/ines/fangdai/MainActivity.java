/*
 * Builds the input screen of a loan calculator. It binds the form's rows, fields and spinners and
 * fills each spinner from string resources or InterestRateTable. It then hands this activity to
 * separate listener objects for typing, selection and button clicks. onCreate fixes the order:
 * window features and layout first, then initViews, bindListeners and setDefaultSelections, and
 * last the scrolling recommend banner. Most row, field, spinner and adapter fields lack the
 * private modifier, so classes in this package can reach them through the activity reference they
 * are given. The options menu and the back key lead to an update check, an SMS recommendation, an
 * about dialog and an exit confirmation.
 */
package com.pelralio.ines.fangdai;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.azser.lnba.kgna.fangdai.R;
import com.pelralio.ines.fangdai.utils.AboutTextBuilder;
import com.pelralio.ines.fangdai.utils.AppUpdater;
import com.pelralio.ines.fangdai.utils.AutoScrollTextView;

import java.util.List;

public class MainActivity extends Activity {

    // ======================== DATA ADAPTERS ==================================

    private ArrayAdapter calculateMethodAdapter;
    /**
     * Each adapter is created once in initViews and pairs a fixed label array or list with the
     * platform's simple spinner item and dropdown layouts.
     */
    private ArrayAdapter repaymentMethodAdapter;
    private ArrayAdapter loanPercentAdapter;
    private ArrayAdapter loanYearsAdapter;
    /**
     * Left package-visible, like the rows, fields and spinners below, so other classes in this
     * package can read them through this activity.
     */
    ArrayAdapter loanRateAdapter;
    ArrayAdapter loanCategoryAdapter;
    private ArrayAdapter rateModeAdapter;
    ArrayAdapter rateDataAdapter;

    // ======================== UI COMPONENTS ==================================

    TableRow priceRow;
    /**
     * Rows are kept apart from their inputs so a whole row can be hidden, as initViews does for
     * the discount and typed-in rate rows.
     */
    EditText priceEditText;
    TableRow areaRow;
    EditText areaEditText;
    TableRow loanPercentRow;
    TableRow totalRow;
    EditText totalEditText;
    TableRow loanTotalRow;
    EditText loanTotalEditText;
    TableRow housingFundLoanTotalRow;
    EditText housingFundLoanTotalEditText;
    TableRow loanRateRow;
    TableRow discountRow;
    EditText discountEditText;
    TableRow discountHousingFundRow;
    EditText discountHousingFundEditText;
    TableRow inputRateRow;
    EditText inputRateEditText;
    TableRow inputHousingFundRateRow;
    EditText inputHousingFundRateEditText;
    Spinner rateModeSpinner;
    Spinner repaymentMethodSpinner;
    Spinner loanCategorySpinner;
    Spinner loanPercentSpinner;
    Spinner calculateMethodSpinner;
    Spinner loanYearsSpinner;
    Spinner loanRateSpinner;

    /**
     * These stay private; the two buttons get their click listeners in bindListeners.
     */
    private Button calculateButton;
    private Button resetButton;
    private AutoScrollTextView recommendFriendView;
    private ProgressBar loadProgressBar;

    // ======================== HELPER METHODS ================================

    private void showAbout(Context ctx) {
        // The modal about dialog shows the readme raw resource, turned into text by
        // AboutTextBuilder, and its negative button carries the recommend label.
        AlertDialog.Builder b = new AlertDialog.Builder(ctx);
        b.setIcon(R.drawable.icon);
        b.setTitle("软件简介");
        b.setMessage(AboutTextBuilder.buildAboutText(this, getResources().openRawResource(R.raw.readme)));
        b.setPositiveButton("关闭", new NoOpDialogListener(this));
        b.setNegativeButton(R.string.recommend, new ConfirmDialogListener(this));
        AlertDialog dlg = b.create();
        // The movement method is set on the dialog's message view after show(), which lets links
        // in the about text respond to taps.
        dlg.show();
        ((TextView) dlg.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    // ======================== VIEW BINDINGS ==================================

    private void initViews() {
        // Must run after setContentView, since every findViewById here reads the main layout.
        Resources res = getResources();

        priceRow = (TableRow) findViewById(R.id.priceTableRow);
        areaRow = (TableRow) findViewById(R.id.areaTableRow);
        loanPercentRow = (TableRow) findViewById(R.id.loanPercentTableRow);
        totalRow = (TableRow) findViewById(R.id.totalTableRow);
        housingFundLoanTotalRow = (TableRow) findViewById(R.id.housingFundLoanTotalTableRow);
        loanTotalRow = (TableRow) findViewById(R.id.loanTotalTableRow);
        loanRateRow = (TableRow) findViewById(R.id.loanRateTableRow);
        discountRow = (TableRow) findViewById(R.id.discountTableRow);
        // GONE removes these four rows from layout entirely until something makes them visible
        // again.
        discountRow.setVisibility(View.GONE);
        discountHousingFundRow = (TableRow) findViewById(R.id.discountHousingFundTableRow);
        discountHousingFundRow.setVisibility(View.GONE);
        inputRateRow = (TableRow) findViewById(R.id.inputRateTableRow);
        inputRateRow.setVisibility(View.GONE);
        inputHousingFundRateRow = (TableRow) findViewById(R.id.inputHousingFundRateTableRow);
        inputHousingFundRateRow.setVisibility(View.GONE);

        // The id name calculateMothedSpinner is spelled this way and must match the layout id
        // exactly.
        repaymentMethodSpinner = (Spinner) findViewById(R.id.repaymentMethodSpinner);
        loanCategorySpinner = (Spinner) findViewById(R.id.loanCategorySpinner);
        loanPercentSpinner = (Spinner) findViewById(R.id.loanPercentSpinner);
        calculateMethodSpinner = (Spinner) findViewById(R.id.calculateMothedSpinner);
        loanYearsSpinner = (Spinner) findViewById(R.id.loanYearsSpinner);
        loanRateSpinner = (Spinner) findViewById(R.id.loanRateSpinner);
        rateModeSpinner = (Spinner) findViewById(R.id.loanRateInputSettingSpinner);

        // Down-payment choices come from the static InterestRateTable.downPaymentLabels, and
        // setDefaultSelections later picks position 2, so the array needs at least three entries.
        loanPercentAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, InterestRateTable.downPaymentLabels);
        loanPercentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        loanPercentSpinner.setAdapter(loanPercentAdapter);

        // Item order fixes each spinner position: position 0 is the repaymentMothed1 string and
        // position 1 is repaymentMothed2.
        String[] methods = {res.getString(R.string.repaymentMothed1), res.getString(R.string.repaymentMothed2)};
        repaymentMethodAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, methods);
        repaymentMethodAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        repaymentMethodSpinner.setAdapter(repaymentMethodAdapter);

        // The three loan categories occupy positions 0 to 2 in the order written here.
        String[] categories = {res.getString(R.string.loanCate1), res.getString(R.string.loanCate2), res.getString(R.string.loanCate3)};
        loanCategoryAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, categories);
        loanCategoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        loanCategorySpinner.setAdapter(loanCategoryAdapter);

        String[] calcTypes = {res.getString(R.string.calculateMothed1), res.getString(R.string.calculateMothed2)};
        calculateMethodAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, calcTypes);
        calculateMethodAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        calculateMethodSpinner.setAdapter(calculateMethodAdapter);

        // Term labels are built by an InterestRateTable instance rather than read from a static
        // array, and setDefaultSelections selects position 19, the twentieth label.
        List<String> periodLabels = new InterestRateTable().buildTermLabels();
        loanYearsAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, periodLabels);
        loanYearsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        loanYearsSpinner.setAdapter(loanYearsAdapter);

        loanRateAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, InterestRateTable.labels);
        loanRateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        loanRateSpinner.setAdapter(loanRateAdapter);

        // Rate-mode positions are 0 for the system rate, 1 for a customized rate and 2 for a
        // typed-in rate; setDefaultSelections starts on 0.
        rateModeAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item,
                new String[]{getString(R.string.systemRate), getString(R.string.customizeRate), getString(R.string.inputRate)});
        rateModeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        rateModeSpinner.setAdapter(rateModeAdapter);

        // Holds InterestRateTable.defaultLabels but, unlike the adapters above, is not set on any
        // spinner in this method.
        rateDataAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, InterestRateTable.defaultLabels);
        rateDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        priceEditText = (EditText) findViewById(R.id.price);
        areaEditText = (EditText) findViewById(R.id.area);
        totalEditText = (EditText) findViewById(R.id.totalEditText);
        housingFundLoanTotalEditText = (EditText) findViewById(R.id.housingFundLoanTotalEditText);
        loanTotalEditText = (EditText) findViewById(R.id.loanTotalEditText);
        discountEditText = (EditText) findViewById(R.id.discountEditText);
        discountHousingFundEditText = (EditText) findViewById(R.id.discountHousingFundEditText);
        inputRateEditText = (EditText) findViewById(R.id.inputRateEditText);
        inputHousingFundRateEditText = (EditText) findViewById(R.id.inputHousingFundRateEditText);

        calculateButton = (Button) findViewById(R.id.calculateButton);
        resetButton = (Button) findViewById(R.id.resetButton);
        loadProgressBar = (ProgressBar) findViewById(R.id.loadProgressBar);
    }

    /**
     * The positions index into adapters built in initViews, so that method must run first. In
     * onCreate this runs after bindListeners, so the selection listeners are already attached when
     * these defaults are applied.
     */
    final void setDefaultSelections() {
        loanPercentSpinner.setSelection(2);
        loanYearsSpinner.setSelection(19);
        rateModeSpinner.setSelection(0);
    }

    /**
     * Each listener is constructed with this activity, and the two amount fields get separate
     * watcher objects, one per field.
     */
    private void bindListeners() {
        housingFundLoanTotalEditText.addTextChangedListener(new CombinedAmountWatcher(this));
        loanTotalEditText.addTextChangedListener(new CombinedAmountWatcherCopy(this));
        loanCategorySpinner.setOnItemSelectedListener(new LoanTypeSelectionListener(this));
        calculateMethodSpinner.setOnItemSelectedListener(new VisibilityToggleListener(this));
        rateModeSpinner.setOnItemSelectedListener(new RateModeSelectionListener(this));
        calculateButton.setOnClickListener(new CalcClickListener(this));
        resetButton.setOnClickListener(new ClearClickListener(this));
    }

    // ======================== ACTIONS ========================================

    private void checkVersion() {
        // A new AppUpdater is made on every menu request, and nothing from it is stored here.
        new AppUpdater(this).checkUpdate();
    }

    /**
     * smsto: with no number opens a messaging app so the user chooses the recipient, and the
     * sms_body extra prefills the text from recommendFriendMessage.
     */
    final void recommendFriend() {
        Uri smsUri = Uri.parse("smsto:");
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
        smsIntent.putExtra("sms_body", getString(R.string.recommendFriendMessage));
        startActivity(smsIntent);
    }

    // ======================== LIFECYCLE & EVENTS ============================

    protected void showExitDialog() {
        // Only builds and shows the confirm dialog; what each button does is left to the two
        // listener objects, both given this activity.
        AlertDialog.Builder dlg = new AlertDialog.Builder(this);
        dlg.setMessage(getString(R.string.FriendlyReminderMessage));
        dlg.setTitle(getString(R.string.FriendlyReminderTitle));
        dlg.setPositiveButton(getString(R.string.ok), new ExitDialogListener(this));
        dlg.setNegativeButton(getString(R.string.cancel), new DismissDialogListener(this));
        dlg.create().show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView and setFeatureInt after it, or the
        // custom title layout is not applied.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.main);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.main_title_layout);

        // initViews fills the fields that bindListeners and setDefaultSelections then use, so this
        // order must hold.
        initViews();
        bindListeners();
        setDefaultSelections();

        // The banner is set up last, and its scroll metrics are taken from the window manager
        // before scrolling starts.
        recommendFriendView = (AutoScrollTextView) findViewById(R.id.recommendFriend);
        recommendFriendView.initScrollMetrics(getWindowManager());
        recommendFriendView.startScroll();
        recommendFriendView.setOnClickListener(new RecommendClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the menu inflated from R.menu.main be shown.
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of the back key opens the exit dialog, and repeats from a held
        // key are ignored. super.onKeyDown is never called, and false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showExitDialog();
        }
        return false;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Items handled here report true, while any other id is passed to the superclass and its
        // result is returned.
        boolean handled = true;
        switch (item.getItemId()) {
            // The menu id is spelled checkVesion and must match the menu resource.
            case R.id.checkVesion:
                checkVersion();
                break;
            case R.id.recommend:
                recommendFriend();
                break;
            case R.id.about:
                showAbout(MainActivity.this);
                break;
            default:
                handled = super.onMenuItemSelected(featureId, item);
        }
        return handled;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
