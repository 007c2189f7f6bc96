/*
 * Robolectric tests of MainActivity's input screen. They cover the default spinners and rows after
 * start, and how the loan category, rate mode and calculate method spinners show and hide rows.
 * They also cover the mirrored total, reset, the recommend SMS, the about dialog, the back key,
 * and the saved state of the scrolling text. Selections go through select, so the spinner's
 * listener runs once the looper idles, as it would after a user's pick. click does the same for
 * buttons whose work is posted. Both static helpers are also used by the report and export tests.
 */
package com.pelralio.ines.fangdai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.graphics.Color;
import android.os.Parcel;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.azser.lnba.kgna.fangdai.R;
import com.pelralio.ines.fangdai.utils.AutoScrollTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    @Test
    public void startShowsTitleFilledSpinnersAndDefaults() {
        ArrayList<View> titles = new ArrayList<View>();
        // Collects every view in the window whose text matches the app name. A count of one means
        // the title appears exactly once.
        activity.getWindow().getDecorView().findViewsWithText(titles, activity.getString(R.string.app_name), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, titles.size());

        // The spinners start with 8 loan percentages, 30 terms from 1 to 30 years with position 19
        // (20 years) selected, and 90 preset rates with position 5 selected.
        assertEquals(8, activity.loanPercentSpinner.getCount());
        assertEquals("7成", activity.loanPercentSpinner.getSelectedItem());
        assertEquals(2, activity.repaymentMethodSpinner.getCount());
        assertEquals(3, activity.loanCategorySpinner.getCount());
        assertEquals(2, activity.calculateMethodSpinner.getCount());
        assertEquals(30, activity.loanYearsSpinner.getCount());
        assertEquals("1年(12期)", activity.loanYearsSpinner.getItemAtPosition(0));
        assertEquals("30年(360期)", activity.loanYearsSpinner.getItemAtPosition(29));
        assertEquals("20年(240期)", activity.loanYearsSpinner.getSelectedItem());
        assertEquals(90, activity.loanRateSpinner.getCount());
        assertEquals("2012.07.06基准利率", activity.loanRateSpinner.getSelectedItem());
        assertEquals(activity.getString(R.string.systemRate), activity.rateModeSpinner.getSelectedItem());

        // Of the amount, discount and manual rate rows, only the total row is visible at start.
        for (View row : new View[]{activity.priceRow, activity.areaRow, activity.loanPercentRow, activity.loanTotalRow,
                activity.housingFundLoanTotalRow, activity.discountRow, activity.discountHousingFundRow,
                activity.inputRateRow, activity.inputHousingFundRateRow}) {
            assertEquals(View.GONE, row.getVisibility());
        }
        assertEquals(View.VISIBLE, activity.totalRow.getVisibility());
        // The recommend line starts scrolling on its own.
        assertTrue(((AutoScrollTextView) activity.findViewById(R.id.recommendFriend)).scrolling);
    }

    @Test
    public void categoryShowsAmountRowsAndLocksTheTotal() {
        // Category 2 shows both amount rows and disables the total field and the calculate method.
        // The total then mirrors the two amounts.
        select(activity.loanCategorySpinner, 2);
        assertEquals(View.VISIBLE, activity.loanTotalRow.getVisibility());
        assertEquals(View.VISIBLE, activity.housingFundLoanTotalRow.getVisibility());
        assertFalse(activity.totalEditText.isEnabled());
        assertFalse(activity.calculateMethodSpinner.isEnabled());

        // Switching back to category 0 hides the amount rows and makes the total field editable
        // and focusable again.
        select(activity.loanCategorySpinner, 0);
        assertEquals(View.GONE, activity.loanTotalRow.getVisibility());
        assertTrue(activity.totalEditText.isEnabled());
        assertTrue(activity.totalEditText.isFocusable());
        assertTrue(activity.calculateMethodSpinner.isEnabled());
    }

    @Test
    public void rateModeShowsTheRowsOfTheCategory() {
        // With the fund category and rate mode 1, the discount list has 9 entries and only the
        // fund discount row shows.
        select(activity.loanCategorySpinner, 1);
        select(activity.rateModeSpinner, 1);
        assertEquals(9, activity.loanRateSpinner.getCount());
        assertEquals(View.VISIBLE, activity.discountHousingFundRow.getVisibility());
        assertEquals(View.GONE, activity.discountRow.getVisibility());

        // Changing the category while mode 1 stays selected also updates the discount rows. Here
        // both rows show.
        select(activity.loanCategorySpinner, 2);
        assertEquals(View.VISIBLE, activity.discountRow.getVisibility());

        // Mode 2 hides the preset and discount rows. For category 2 it shows both manual rate
        // rows.
        select(activity.rateModeSpinner, 2);
        assertEquals(View.GONE, activity.loanRateRow.getVisibility());
        assertEquals(View.GONE, activity.discountRow.getVisibility());
        assertEquals(View.VISIBLE, activity.inputRateRow.getVisibility());
        assertEquals(View.VISIBLE, activity.inputHousingFundRateRow.getVisibility());

        // Mode 0 restores the 90-item list at position 5 and hides the manual rows.
        select(activity.rateModeSpinner, 0);
        assertEquals(90, activity.loanRateSpinner.getCount());
        assertEquals(5, activity.loanRateSpinner.getSelectedItemPosition());
        assertEquals(View.GONE, activity.inputRateRow.getVisibility());
    }

    @Test
    public void customRateModePrefillsTheRatesOfTheTerm() {
        // The default term is 20 years, which is over five, so the fields get 6.55 and 4.5.
        select(activity.rateModeSpinner, 2);
        assertEquals("6.55", activity.inputRateEditText.getText().toString());
        assertEquals("4.5", activity.inputHousingFundRateEditText.getText().toString());

        // Position 4 is the 5-year term, which takes the short-term rates. The mode goes to 0 and
        // back to 2 because re-selecting the position already selected does not call the listener
        // again. Without that, the fields would keep 6.55 and 4.5.
        select(activity.loanYearsSpinner, 4);
        select(activity.rateModeSpinner, 0);
        select(activity.rateModeSpinner, 2);
        assertEquals("6.4", activity.inputRateEditText.getText().toString());
        assertEquals("4.0", activity.inputHousingFundRateEditText.getText().toString());
    }

    @Test
    public void calculateMethodSwapsTotalForPriceAndArea() {
        // Calculate method 1 replaces the total row with the price, area and loan percentage rows.
        select(activity.calculateMethodSpinner, 1);
        assertEquals(View.VISIBLE, activity.priceRow.getVisibility());
        assertEquals(View.VISIBLE, activity.areaRow.getVisibility());
        assertEquals(View.VISIBLE, activity.loanPercentRow.getVisibility());
        assertEquals(View.GONE, activity.totalRow.getVisibility());
    }

    @Test
    public void totalMirrorsFundPlusCommercialAmounts() {
        // With only one field filled, its text is copied as typed ("20"). With both filled, the
        // sum is written as a double, so 20 + 30 gives 50.0.
        activity.housingFundLoanTotalEditText.setText("20");
        assertEquals("20", activity.totalEditText.getText().toString());
        activity.loanTotalEditText.setText("30");
        assertEquals("50.0", activity.totalEditText.getText().toString());
        activity.housingFundLoanTotalEditText.setText("");
        assertEquals("30", activity.totalEditText.getText().toString());
        // A lone "." in either field is no number yet: the total stays as it was.
        activity.housingFundLoanTotalEditText.setText(".");
        activity.loanTotalEditText.setText(".");
        assertEquals("30", activity.totalEditText.getText().toString());
    }

    @Test
    public void resetEmptiesAmountsAndRestoresDefaults() {
        // Changes every field and spinner that reset touches, so each default checked below is a
        // real restore.
        activity.priceEditText.setText("10000");
        activity.areaEditText.setText("90");
        activity.housingFundLoanTotalEditText.setText("20");
        activity.loanTotalEditText.setText("30");
        select(activity.loanPercentSpinner, 5);
        select(activity.loanYearsSpinner, 3);
        select(activity.rateModeSpinner, 2);

        activity.findViewById(R.id.resetButton).performClick();

        for (TextView field : new TextView[]{activity.priceEditText, activity.areaEditText, activity.loanTotalEditText,
                activity.housingFundLoanTotalEditText, activity.totalEditText}) {
            assertEquals("", field.getText().toString());
        }
        // Reset selects positions 2, 19 and 0. Position 19 is the 20-year term.
        assertEquals(2, activity.loanPercentSpinner.getSelectedItemPosition());
        assertEquals(19, activity.loanYearsSpinner.getSelectedItemPosition());
        assertEquals(0, activity.rateModeSpinner.getSelectedItemPosition());
    }

    /** Picks an item and lets the spinner's own selection notice run, as after a user's pick. */
    static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks, then idles the main looper so any work the click posted has run before the test
     * asserts.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertRecommendSms() {
        // Each route must start a SENDTO intent to an empty smsto: address with the recommend
        // message as sms_body. getNextStartedActivity consumes the intent, so each check sees only
        // the route just used.
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        assertEquals(activity.getString(R.string.recommendFriendMessage), sms.getStringExtra("sms_body"));
    }

    @Test
    public void recommendSendsAnSmsFromMenuScrollingTextAndAboutBox() {
        shadowOf(activity).clickMenuItem(R.id.recommend);
        assertRecommendSms();

        // Clicking the scrolling line starts the SMS during performClick itself, so this step
        // needs no idle.
        activity.findViewById(R.id.recommendFriend).performClick();
        assertRecommendSms();

        shadowOf(activity).clickMenuItem(R.id.about);
        // The about dialog's negative button also sends the recommendation.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertRecommendSms();
    }

    /**
     * Returns the part of the text that the span covers.
     */
    private String spanned(Spanned text, Object span) {
        return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
    }

    @Test
    public void aboutShowsTheReadmeWithColouredKeywordsAndLinks() {
        shadowOf(activity).clickMenuItem(R.id.about);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The message is a Spanned that starts with the app name and ends with a newline and the
        // more-about text. No # marker is left in it.
        Spanned text = (Spanned) ((TextView) dialog.findViewById(android.R.id.message)).getText();
        String moreAboutUS = activity.getString(R.string.moreAboutUS);
        assertTrue(text.toString().startsWith(activity.getString(R.string.app_name)));
        assertTrue(text.toString().endsWith("\n" + moreAboutUS));
        assertFalse(text.toString().contains("#"));

        // Three colour spans cover, in order, the app name, the free note and the support note,
        // and the last one is green. The two link spans are a mailto: link to the email string and
        // a link covering the more-about text.
        ForegroundColorSpan[] colours = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(3, colours.length);
        assertEquals(activity.getString(R.string.app_name), spanned(text, colours[0]));
        assertEquals(activity.getString(R.string.free), spanned(text, colours[1]));
        assertEquals(activity.getString(R.string.supportUS), spanned(text, colours[2]));
        assertEquals(Color.GREEN, colours[2].getForegroundColor());
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        assertEquals(2, links.length);
        assertEquals("mailto:" + activity.getString(R.string.email), links[0].getURL());
        assertEquals(moreAboutUS, spanned(text, links[1]));

        // The positive button only closes the dialog.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backKeyAsksBeforeLeaving() {
        // A repeat count of 1 marks a held key, and that press shows no dialog.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A first press asks before leaving. The negative button closes the dialog and keeps the
        // activity; the positive button finishes it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scrollingTextKeepsItsStateThroughAParcel() {
        AutoScrollTextView view = (AutoScrollTextView) activity.findViewById(R.id.recommendFriend);
        // Saves the live view's state and writes it into a parcel. setDataPosition(0) rewinds the
        // parcel so CREATOR reads from the start.
        AutoScrollTextView.SavedState saved = (AutoScrollTextView.SavedState) view.onSaveInstanceState();
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        // A new view restored from the parcel must keep scrolling and report the same positive
        // scroll offset when saved again.
        AutoScrollTextView restored = new AutoScrollTextView(activity);
        restored.onRestoreInstanceState((AutoScrollTextView.SavedState) AutoScrollTextView.SavedState.CREATOR.createFromParcel(parcel));
        assertTrue(restored.scrolling);
        assertTrue(saved.scrollX > 0);
        assertEquals(saved.scrollX, ((AutoScrollTextView.SavedState) restored.onSaveInstanceState()).scrollX, 0f);
    }
}
