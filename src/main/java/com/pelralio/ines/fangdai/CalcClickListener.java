/*
 * Handles the calculate button by branching on the loan category. Category 2 combines a commercial
 * and a housing fund loan and opens ComboReportActivity. Any other category prices one loan and
 * opens ReportActivity. Each branch first fixes the principal, then the annual rate from the rate
 * mode, then builds the schedule through LoanCalculator for the chosen repayment method, and
 * finally packs the figures under fixed Bundle keys. The term nm is derived once from the years
 * spinner and shared by both branches.
 */
package com.pelralio.ines.fangdai;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Reads the form in MainActivity, computes the repayment schedule and starts the report screen
 * with the results in a Bundle. A missing required field, or a typed number that does not parse,
 * shows a toast and returns before any activity is started.
 */
class CalcClickListener implements View.OnClickListener
{
	/**
	 * The activity whose spinners, text fields and category adapter supply every input; it is also
	 * the context for toasts, the calculator and starting the report.
	 */
	final MainActivity activity;

	CalcClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// rate, number of months, repayment by month, total repayment
		Double rate = 0.0, nm = 0.0, r = 0.0, tr = 0.0, total = 0.0, f = 0.0, fr = 0.0, ftr = 0.0;

		ArrayList<String> dataList;

		// Filled and started only at the end of a branch; every validation failure returns before
		// startActivity is reached.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		Resources resources = activity.getResources();
		
		// One calculator instance serves every payment and schedule call made during this click.
		LoanCalculator loanc = new LoanCalculator(activity);

		String loanYears, inputTotal;

		int rateBasePosition, loanCategory;

		// bundle value
		loanYears = activity.loanYearsSpinner.getSelectedItem().toString();
		// Keeps the text up to the character before the first "(", so a label like "20 (x)" gives
		// "20". A label without "(" makes substring throw, and since this runs before the try,
		// that exception does not become a toast.
		loanYears = loanYears.substring(0, loanYears.indexOf("(") - 1);
		// Term in months: "20" gives 240.0, and this same nm feeds every schedule and total below.
		nm = Double.valueOf(loanYears) * 12;

		// Spinner item ids serve directly as indexes into InterestRateTable and, for the category,
		// as a code where 2 means the combined loan.
		rateBasePosition = (int) activity.loanRateSpinner.getSelectedItemId();

		loanCategory = (int) activity.loanCategorySpinner.getSelectedItemId();

		// A typed number that does not parse, such as a lone ".", shows the toast in the catch below.
		try
		{
		// Category 2 needs two principals and two rates (rate and fr); all other categories take
		// the single loan branch.
		if (loanCategory == 2)
		{
			intent.setClass(activity, ComboReportActivity.class);

			// get total amount of housing fund loan
			inputTotal = activity.housingFundLoanTotalEditText.getText().toString();
			if (inputTotal != null && inputTotal.length() > 0)
			{
				// Amounts are typed in units of 10000, so "50" gives 500000.0; an empty fund field
				// leaves f at 0.0 instead of stopping.
				f = Double.valueOf(inputTotal) * 10000.;
			}
			inputTotal = activity.loanTotalEditText.getText().toString();
			if (inputTotal != null && inputTotal.length() > 0)
			{
				// The commercial total is required; an empty field shows a toast and returns
				// before any rate is read.
				total = Double.valueOf(inputTotal) * 10000.;
			}
			else
			{
				Toast.makeText(activity, "\u8d37\u6b3e\u603b\u989d\u4e0d\u80fd\u4e3a\u7a7a!",
						Toast.LENGTH_SHORT).show();
				return;
			}

			// reset rate variables

			double rateCommercialDiscount = 0.;
			double rateHousingFundDiscount = 0.;
			double customizedCommercialRate = 0.;
			double customizedFundRate = 0.;

			int rateMode = (int) activity.rateModeSpinner.getSelectedItemId();
			String discountCommercial = "";
			String discountHousingFund = "";

			// Mode 0 reads table rates, mode 1 scales a table rate by typed multipliers, and mode
			// 2 takes typed rates; any other id leaves rate and fr at 0.0.
			switch (rateMode)
			{
				case 0: // Standard Rate
					// Terms under 6 years read the commercial tables and 6 years or more read the
					// fund tables, for both rate and fr.
					if (Integer.valueOf(loanYears).intValue() < 6)
					{
						// reset commercial rate
						rate = Double.valueOf(InterestRateTable.commercialRates[rateBasePosition]);
						// reset housing fund loan rate
						fr = Double.valueOf(InterestRateTable.commercialBaseRates[rateBasePosition]);
					}
					else
					{
						// reset commercial rate
						rate = Double.valueOf(InterestRateTable.fundRates[rateBasePosition]);
						// reset housing fund loan rate
						fr = Double.valueOf(InterestRateTable.fundBaseRates[rateBasePosition]);
					}
					break;
				case 1: // discount to benchmark rate
					discountCommercial = activity.discountEditText.getText().toString();
					discountHousingFund = activity.discountHousingFundEditText.getText().toString();
					// Both multipliers are required; either empty field shows its own toast and
					// returns before any rate is set.
					if (discountCommercial.equals(""))
					{

						Toast.makeText(
								activity,
								"\u5546\u4e1a\u8d37\u6b3e\u5229\u7387\u6298\u6263\u500d\u6570\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u57fa\u51c6\u5229\u7387\u4e3a1.0\u500d!",
								Toast.LENGTH_SHORT).show();
						return;
					}
					else
					{
						rateCommercialDiscount = Double.valueOf(discountCommercial);
					}
					if (discountHousingFund.equals(""))
					{
						Toast.makeText(
								activity,
								"\u516c\u79ef\u91d1\u8d37\u6b3e\u5229\u7387\u6298\u6263\u500d\u6570\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u9996\u5957\u623f\u4e3a1.0\u500d\uff0c\u76ee\u524d\u4e8c\u5957\u623f\u4e3a1.1\u500d!",
								Toast.LENGTH_SHORT).show();
						return;
					}
					else
					{
						rateHousingFundDiscount = Double.valueOf(discountHousingFund);
					}
					// Discount mode reads the table entry at rateBasePosition * 10 + 5, so
					// position 2 reads index 25, and then multiplies it by the typed factor.
					if (Integer.valueOf(loanYears).intValue() < 6)
					{
						// commercial rate
						customizedCommercialRate = Double.valueOf(InterestRateTable.commercialRates[rateBasePosition * 10 + 5]);
						rate = rateCommercialDiscount * customizedCommercialRate;
						// housing fund loan rate
						customizedFundRate = Double.valueOf(InterestRateTable.commercialBaseRates[rateBasePosition * 10 + 5]);
						fr = rateHousingFundDiscount * customizedFundRate;
					}
					else
					{
						// commercial rate
						customizedCommercialRate = Double.valueOf(InterestRateTable.fundRates[rateBasePosition * 10 + 5]);
						rate = rateCommercialDiscount * customizedCommercialRate;
						// housing fund loan rate
						customizedFundRate = Double.valueOf(InterestRateTable.fundBaseRates[rateBasePosition * 10 + 5]);
						fr = rateHousingFundDiscount * customizedFundRate;
					}
					break;
				case 2: // customized rate
					String rateInput = activity.inputRateEditText.getText().toString();
					String fundRateInput = activity.inputHousingFundRateEditText.getText().toString();
					// Typed rates are used exactly as entered, with no table lookup or scaling.
					if (rateInput.equals(""))
					{
						Toast.makeText(activity,
								"\u5546\u4e1a\u8d37\u6b3e\u5229\u7387\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u8f93\u5165!",
								Toast.LENGTH_SHORT).show();
						return;
					}
					else
					{
						rate = Double.valueOf(rateInput);
					}
					if (fundRateInput.equals(""))
					{
						Toast.makeText(activity,
								"\u516c\u79ef\u91d1\u8d37\u6b3e\u5229\u7387\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u8f93\u5165!",
								Toast.LENGTH_SHORT).show();
						return;
					}
					else
					{
						fr = Double.valueOf(fundRateInput);
					}
					break;
			}

			// compute list of data for two methods
			ArrayList<String> list;

			// Id 0 is the equal installment method, with a fixed monthly payment per loan, so each
			// total repaid is that payment times nm; for example, 3000 over 240 months gives
			// 720000.
			if (activity.repaymentMethodSpinner.getSelectedItemId() == 0)
			{
				r = loanc.computeMonthlyPayment(total, rate, nm);
				Double fundRepayment = loanc.computeMonthlyPayment(f, fr, nm);
				list = loanc.buildCombinedEqualInstallmentSchedule(total, r, rate, f, fundRepayment, fr, nm);
				tr = r * nm;
				ftr = fundRepayment * nm;
				bundle.putInt("reportType", 1);
				bundle.putDouble("repaymentByMonth", r);
				bundle.putDouble("fundRepaymentByMonth", fundRepayment);
			}
			else
			{
				// Otherwise the equal principal method is used. computeRepaymentSummary runs once
				// per loan: its element 1 is stored as the last month repayment and its element 2
				// as the total repaid.
				list = loanc.buildCombinedEqualPrincipalSchedule(total, rate, f, fr, nm);
				bundle.putInt("reportType", 2);
				// last month repayment
				Double[] summary = loanc.computeRepaymentSummary(total, rate, nm);
				tr = summary[2];
				bundle.putDouble("lastMonthRepayment", summary[1]);

				summary = loanc.computeRepaymentSummary(f, fr, nm);
				ftr = summary[2];
				bundle.putDouble("fundLastMonthRepayment", summary[1]);
			}
			// Combined principals are stored as computed, in full units.
			bundle.putDouble("totalLoan", total);
			bundle.putDouble("totalFundLoan", f);
			bundle.putDouble("loanRate", rate);
			bundle.putDouble("fundLoanRate", fr);
			bundle.putDouble("totalLoanRepayment", tr);
			bundle.putDouble("totalFundRepayment", ftr);
			bundle.putDouble("totalMonths", nm);
			bundle.putStringArrayList("arrayList", list);

			// loan category string

			bundle.putString("loanCategory",
					(String) activity.loanCategoryAdapter.getItem(loanCategory));

			// The method-specific keys and the shared keys all sit in one Bundle, attached just
			// before the activity starts.
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
		else
		{
			// Method 0 takes the typed total in units of 10000; any other id derives the total
			// from unit price, area and the loan percentage.
			if (activity.calculateMethodSpinner.getSelectedItemId() == 0)
			{
				inputTotal = activity.totalEditText.getText().toString();
				if (inputTotal != null && inputTotal.length() > 0)
				{
					total = Double.valueOf(inputTotal) * 10000.;
				}
				else
				{
					Toast.makeText(activity, "\u8d37\u6b3e\u603b\u989d\u4e0d\u80fd\u4e3a\u7a7a!",
							Toast.LENGTH_SHORT).show();
					return;
				}
			}
			else
			{
				String priceStr = activity.priceEditText.getText().toString();
				String areaStr = activity.areaEditText.getText().toString();
				if (priceStr.length() > 0 && areaStr.length() > 0)
				{
					Double price = Double.valueOf(priceStr);
					Double area = Double.valueOf(areaStr);
					// Only the first character of the percentage label is read and divided by 10,
					// so a label starting with "7" gives 0.7; with a price of 10000 and an area of
					// 90, total becomes 630000.0.
					Double percentage = Double.valueOf(activity.loanPercentSpinner.getSelectedItem().toString().substring(0, 1)) / 10;
					total = price * area * percentage;
				}
				else
				{
					Toast.makeText(activity, "\u9762\u79ef\u6216\u8005\u5355\u4ef7\u4e0d\u80fd\u4e3a\u7a7a!", Toast.LENGTH_SHORT).show();
					return;
				}
			}

			// reset rate variables

			double rateCommercialDiscount = 0.;
			double rateHousingFundDiscount = 0.;
			double customizedCommercialRate = 0.;
			double customizedFundRate = 0.;

			int rateMode = (int) activity.rateModeSpinner.getSelectedItemId();
			String discountCommercial = "";
			String discountHousingFund = "";

			// Category 0 uses the commercial tables and fields, and category 1 uses the base rate
			// tables and the housing fund fields; any other id leaves rate at 0.0.
			if (loanCategory == 0)
			{
				switch (rateMode)
				{
					case 0:
						if (Integer.valueOf(loanYears).intValue() < 6)
						{
							rate = Double.valueOf(InterestRateTable.commercialRates[rateBasePosition]);
						}
						else
						{
							rate = Double.valueOf(InterestRateTable.fundRates[rateBasePosition]);
						}
						break;
					case 1:
						discountCommercial = activity.discountEditText.getText().toString();
						if (discountCommercial.equals(""))
						{

							Toast.makeText(
									activity,
									"\u5229\u7387\u6298\u6263\u500d\u6570\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u57fa\u51c6\u5229\u7387\u4e3a1.0\u500d!",
									Toast.LENGTH_SHORT).show();
							return;
						}
						else
						{
							rateCommercialDiscount = Double.valueOf(discountCommercial);
						}
						if (Integer.valueOf(loanYears).intValue() < 6)
						{
							// commercial rate
							customizedCommercialRate = Double.valueOf(InterestRateTable.commercialRates[rateBasePosition * 10 + 5]);
							rate = rateCommercialDiscount * customizedCommercialRate;
						}
						else
						{
							// commercial rate
							customizedCommercialRate = Double.valueOf(InterestRateTable.fundRates[rateBasePosition * 10 + 5]);
							rate = rateCommercialDiscount * customizedCommercialRate;
						}
						break;
					// customized rate
					case 2:
						String rateInput = activity.inputRateEditText.getText().toString();
						if (rateInput.equals(""))
						{
							Toast.makeText(activity,
									"\u5546\u4e1a\u8d37\u6b3e\u5229\u7387\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u8f93\u5165!",
									Toast.LENGTH_SHORT).show();
							return;
						}
						else
						{
							rate = Double.valueOf(rateInput);
						}
						break;
				}

			}
			else if (loanCategory == 1)
			{
				switch (rateMode)
				{
					case 0:
						if (Integer.valueOf(loanYears).intValue() < 6)
						{
							// reset rate
							rate = Double.valueOf(InterestRateTable.commercialBaseRates[rateBasePosition]);
						}
						else
						{
							rate = Double.valueOf(InterestRateTable.fundBaseRates[rateBasePosition]);
						}
						break;
					case 1:
						discountHousingFund = activity.discountHousingFundEditText.getText().toString();
						if (discountHousingFund.equals(""))
						{
							Toast.makeText(
									activity,
									"\u516c\u79ef\u91d1\u8d37\u6b3e\u5229\u7387\u6298\u6263\u500d\u6570\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u9996\u5957\u623f\u4e3a1.0\u500d\uff0c\u76ee\u524d\u4e8c\u5957\u623f\u4e3a1.1\u500d!",
									Toast.LENGTH_SHORT).show();
							return;
						}
						else
						{
							rateHousingFundDiscount = Double.valueOf(discountHousingFund);
						}
						if (Integer.valueOf(loanYears).intValue() < 6)
						{
							// housing fund loan rate
							customizedFundRate = Double.valueOf(InterestRateTable.commercialBaseRates[rateBasePosition * 10 + 5]);
							rate = rateHousingFundDiscount * customizedFundRate;
						}
						else
						{
							// housing fund loan rate
							customizedFundRate = Double.valueOf(InterestRateTable.fundBaseRates[rateBasePosition * 10 + 5]);
							rate = rateHousingFundDiscount * customizedFundRate;
						}
						break;
					// customized rate
					case 2:
						String rateInput = activity.inputHousingFundRateEditText.getText().toString();
						if (rateInput.equals(""))
						{
							Toast.makeText(activity,
									"\u516c\u79ef\u91d1\u8d37\u6b3e\u5229\u7387\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u8f93\u5165!",
									Toast.LENGTH_SHORT).show();
							return;
						}
						else
						{
							rate = Double.valueOf(rateInput);
						}
						break;
				}
			}

			// compute list of data for two methods

			intent.setClass(activity, ReportActivity.class);

			// This is the same method split as the combined branch, but dataList comes from the
			// single loan schedule builders.
			if (activity.repaymentMethodSpinner.getSelectedItemId() == 0)
			{
				r = loanc.computeMonthlyPayment(total, rate, nm);
				dataList = loanc.buildEqualInstallmentSchedule(total, rate, r, nm);
				tr = r * nm;
				bundle.putInt("reportType", 1);
				bundle.putDouble("repaymentByMonth", r);
			}
			else
			{
				dataList = loanc.buildEqualPrincipalSchedule(total, rate, nm);
				bundle.putInt("reportType", 2);
				// last month repayment
				Double[] summary = loanc.computeRepaymentSummary(total, rate, nm);
				tr = summary[2];
				bundle.putDouble("lastMonthRepayment", summary[1]);
			}
			// The principal is stored back in units of 10000, so 630000.0 is stored as 63.0.
			bundle.putDouble("totalLoan", total / 10000);
			bundle.putDouble("totalLoanRepayment", tr);
			bundle.putDouble("loanRate", rate);
			bundle.putDouble("totalMonths", nm);
			bundle.putStringArrayList("arrayList", dataList);

			// loan category string

			bundle.putString("loanCategory",
					(String) activity.loanCategoryAdapter.getItem(loanCategory));

			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
		}
		catch (NumberFormatException e)
		{
			Toast.makeText(activity, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u6570\u5b57!", Toast.LENGTH_SHORT).show();
		}

	}
}
