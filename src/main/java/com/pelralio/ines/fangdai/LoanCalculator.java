/*
 * Computes mortgage repayment figures from annual percentage rates: equal-principal and
 * equal-installment schedules, each for a single loan or a commercial-plus-fund pair, plus a
 * summary of an equal-principal loan and the fixed installment of an annuity loan. Every method
 * turns the annual rate into a monthly fraction as rate/12/100 and walks months 1 through the
 * month count. A schedule is a list of HashMaps of two-decimal strings under keys such as
 * repaymentByMonth, with the month label taken from the context's R.string.sequence resource. The
 * installment schedules take the fixed payment as input, which computeMonthlyPayment can supply.
 */
package com.pelralio.ines.fangdai;

import android.content.Context;

import com.azser.lnba.kgna.fangdai.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class LoanCalculator {
	/**
	 * Used here only to format month labels from string resources.
	 */
	private Context context;

	public LoanCalculator(Context context) {
		this.context = context;
	}

	/**
	 * Formats the resource with the given arguments; each schedule passes the month number to
	 * R.string.sequence.
	 */
	private String getString(int resourceId, Object[] arrays) {
		return this.context.getString(resourceId, arrays);
	}

	/**
	 * 
	 * 等额本金
	 */
	public ArrayList buildEqualPrincipalSchedule(Double loanPrincipal, Double rate, Double months) {
		// Every amount gets exactly two decimals and at least one integer digit, so 600 becomes
		// 600.00 and 0.5 becomes 0.50.
		DecimalFormat df = new DecimalFormat("#0.00");
		HashMap map;
		ArrayList schedules = new ArrayList();

		Double monthlyInterest = Double.valueOf(0.0D);
		Double restPrincipal = loanPrincipal;

		// Annual percent to monthly fraction: 6 becomes 6/12/100 = 0.005.
		Double rateByMonth = rate.doubleValue() / 12.0D / 100.0D;
		// Principal is repaid in equal parts; a month count of zero makes this infinite, but the
		// loop then runs zero times and the list is empty.
		Double monthlyPrincipal = Double.valueOf(loanPrincipal.doubleValue() / months.doubleValue());
		// The int month is compared with the double count, so a count of 12.5 yields 12 rows.
		for (int month = 1; month <= months.doubleValue(); month++) {
			map = new HashMap();
			map.put("month", getString(R.string.sequence, new Object[] { Integer.valueOf(month) }));
			// The balance before this month is rebuilt from the start rather than carried over:
			// for 120000 over 12 months, month 2 starts at 110000, so at 0.005 the interest is 550
			// and the payment 10550.
			restPrincipal = Double.valueOf(loanPrincipal.doubleValue() - monthlyPrincipal.doubleValue() * (month - 1));
			monthlyInterest = Double.valueOf(restPrincipal.doubleValue() * rateByMonth.doubleValue());
			map.put("interestByMonth", df.format(monthlyInterest));
			map.put("principalByMonth", df.format(monthlyPrincipal));
			Double monthRepaymentAmount = Double.valueOf(monthlyInterest.doubleValue() + monthlyPrincipal.doubleValue());
			map.put("repaymentByMonth", df.format(monthRepaymentAmount));
			// remainingPrincipal is the balance after this month's principal, ending near 0 in the
			// last month.
			restPrincipal = Double.valueOf(restPrincipal.doubleValue() - monthlyPrincipal.doubleValue());
			map.put("remainingPrincipal", df.format(restPrincipal));
			schedules.add(map);
		}
		return schedules;
	}

	/**
	 * 
	 * 等额本息
	 */
	public ArrayList buildEqualInstallmentSchedule(Double loanPrincipal, Double rate, Double monthlyRepayment, Double months) {
		DecimalFormat df = new DecimalFormat("#0.00");
		HashMap map;
		ArrayList schedules = new ArrayList();
		Double monthlyInterest = Double.valueOf(0.0D);
		Double restPrincipal = loanPrincipal;
		Double monthlyPrincipal = Double.valueOf(0.0D);
		// Interest is charged on the balance carried from the previous month, and the rest of the
		// fixed payment reduces it: for 100000 at 6% over 12 months with payment 8606.64, month 1
		// shows interest 500.00 and principal 8106.64, leaving 91893.36.
		for (int month = 1; month <= months.doubleValue(); month++) {
			map = new HashMap();
			map.put("month", getString(R.string.sequence, new Object[] { Integer.valueOf(month) }));
			map.put("repaymentByMonth", df.format(monthlyRepayment));
			Double rateByMonth = Double.valueOf(rate.doubleValue() / 12.0D / 100.0D);
			monthlyInterest = Double.valueOf(restPrincipal.doubleValue() * rateByMonth.doubleValue());
			map.put("interestByMonth", df.format(monthlyInterest));
			monthlyPrincipal = Double.valueOf(monthlyRepayment.doubleValue() - monthlyInterest.doubleValue());
			map.put("principalByMonth", df.format(monthlyPrincipal));
			// The map is added before remainingPrincipal is put; the key still appears in the row
			// because the list holds the same map object.
			schedules.add(map);
			restPrincipal = Double.valueOf(restPrincipal.doubleValue() - monthlyPrincipal.doubleValue());
			map.put("remainingPrincipal", df.format(restPrincipal));
		}
		return schedules;
	}

	/**
	 * 
	 * 公积金组合型等额本金
	 */
	public ArrayList buildCombinedEqualPrincipalSchedule(Double loanPrincipal, Double loanRate, Double housingFundLoanPrincipal, Double housingFundLoanRate,
			Double months) {
		DecimalFormat df = new DecimalFormat("#0.00");
		HashMap map;
		ArrayList schedules = new ArrayList();
		Double monthlyRepayment = Double.valueOf(0.0D);
		Double fundMonthlyRepayment = Double.valueOf(0.0D);
		Double repaymentAmount = Double.valueOf(0.0D);
		Double loanMonthlyInterest = Double.valueOf(0.0D);
		Double fundMonthlyInterest = Double.valueOf(0.0D);
		Double restPrincipal = loanPrincipal;
		Double fundRestPrincipal = housingFundLoanPrincipal;

		Double rateByMonth = loanRate.doubleValue() / 12.0D / 100.0D;
		Double fundRateByMonth = housingFundLoanRate.doubleValue() / 12.0D / 100.0D;
		Double monthlyPrincipal = Double.valueOf(loanPrincipal.doubleValue() / months.doubleValue());
		Double housingFundLoanPrincipalByMonth = Double.valueOf(housingFundLoanPrincipal.doubleValue() / months.doubleValue());
		// Both loans are split into equal monthly principal parts over the same count, each with
		// interest at its own rate; a row holds each loan's payment and their sum.
		for (int i = 1; i <= months.doubleValue(); i++) {
			map = new HashMap();
			map.put("month", getString(R.string.sequence, new Object[] { Integer.valueOf(i) }));

			restPrincipal = Double.valueOf(loanPrincipal.doubleValue() - monthlyPrincipal.doubleValue() * (i - 1));
			fundRestPrincipal = Double.valueOf(housingFundLoanPrincipal.doubleValue() - housingFundLoanPrincipalByMonth.doubleValue() * (i - 1));

			loanMonthlyInterest = Double.valueOf(restPrincipal.doubleValue() * rateByMonth.doubleValue());
			fundMonthlyInterest = Double.valueOf(fundRestPrincipal.doubleValue() * fundRateByMonth.doubleValue());

			monthlyRepayment = Double.valueOf(monthlyPrincipal.doubleValue() + loanMonthlyInterest.doubleValue());
			fundMonthlyRepayment = Double.valueOf(housingFundLoanPrincipalByMonth.doubleValue() + fundMonthlyInterest.doubleValue());
			map.put("repaymentByMonth", df.format(monthlyRepayment));
			map.put("fundRepaymentByMonth", df.format(fundMonthlyRepayment));
			repaymentAmount = Double.valueOf(monthlyRepayment.doubleValue() + fundMonthlyRepayment.doubleValue());

			map.put("repaymentAmountByMonth", df.format(repaymentAmount));

			// remainingPrincipal is the combined balance after this month: 100000 commercial and
			// 50000 fund over 10 months give 100000 + 50000 − 10000 − 5000 = 135000 in month 1.
			// restPrincipal is rebuilt from the start next month, so this sum never accumulates.
			restPrincipal = Double.valueOf(restPrincipal.doubleValue() + fundRestPrincipal.doubleValue() - monthlyPrincipal.doubleValue()
					- housingFundLoanPrincipalByMonth.doubleValue());
			map.put("remainingPrincipal", df.format(restPrincipal));

			schedules.add(map);
		}
		return schedules;
	}

	/**
	 * 
	 * 组合型等额本息
	 */
	public ArrayList buildCombinedEqualInstallmentSchedule(Double loanPrincipal, Double monthlyRepayment, Double loanRate, Double fundLoanPrincipal,
			Double fundMonthlyRepayment, Double fundLoanRate, Double months) {
		DecimalFormat df = new DecimalFormat("#0.00");
		HashMap map;
		ArrayList schedules = new ArrayList();
		Double loanMonthlyPrincipal = Double.valueOf(0.0D);
		Double loanMonthlyInterest = Double.valueOf(0.0D);
		Double fundMonthlyPrincipal = Double.valueOf(0.0D);
		Double fundMonthlyInterest = Double.valueOf(0.0D);
		// The loanPrincipal and fundLoanPrincipal parameters serve as running balances: each month
		// the interest comes from the current balance, and the rest of that loan's fixed payment
		// reduces it.
		for (int i = 1; i <= months.doubleValue(); i++) {
			map = new HashMap();
			map.put("month", getString(R.string.sequence, new Object[] { Integer.valueOf(i) }));
			map.put("repaymentByMonth", df.format(monthlyRepayment));
			map.put("fundRepaymentByMonth", df.format(fundMonthlyRepayment));
			map.put("repaymentAmountByMonth", df.format(Double.valueOf(monthlyRepayment.doubleValue() + fundMonthlyRepayment.doubleValue())));
			Double rateByMonth = Double.valueOf(loanRate.doubleValue() / 12.0D / 100.0D);
			Double fundRateByMonth = Double.valueOf(fundLoanRate.doubleValue() / 12.0D / 100.0D);
			loanMonthlyInterest = Double.valueOf(loanPrincipal.doubleValue() * rateByMonth.doubleValue());
			fundMonthlyInterest = Double.valueOf(fundLoanPrincipal.doubleValue() * fundRateByMonth.doubleValue());
			loanMonthlyPrincipal = Double.valueOf(monthlyRepayment.doubleValue() - loanMonthlyInterest.doubleValue());
			fundMonthlyPrincipal = Double.valueOf(fundMonthlyRepayment.doubleValue() - fundMonthlyInterest.doubleValue());

			loanPrincipal = Double.valueOf(loanPrincipal.doubleValue() - loanMonthlyPrincipal.doubleValue());
			fundLoanPrincipal = Double.valueOf(fundLoanPrincipal.doubleValue() - fundMonthlyPrincipal.doubleValue());
			// The balance shown is the sum of both loans after this month.
			map.put("remainingPrincipal", df.format(Double.valueOf(loanPrincipal.doubleValue() + fundLoanPrincipal.doubleValue())));

			schedules.add(map);
		}
		return schedules;
	}

	/**
	 * 
	 * 等额本金列表的汇总数据
	 */
	public Double[] computeRepaymentSummary(Double loanPrincipal, Double rate, Double months) {
		// Slot 0 holds the first month's payment, slot 1 the last month's and slot 2 the sum of
		// all payments. With a one-month term only the month == 1 branch runs, and a count that is
		// not a whole number never equals month, so in both cases slot 1 stays null.
		Double[] repaymentResults = new Double[3];
		// 累计还款总额
		Double totalRepayment = Double.valueOf(0.0D);
		Double monthlyInterest = Double.valueOf(0.0D);

		Double rateByMonth = Double.valueOf(rate.doubleValue() / 12.0D / 100.0D);
		Double monthlyPrincipal = Double.valueOf(loanPrincipal.doubleValue() / months.doubleValue());
		// Same arithmetic as buildEqualPrincipalSchedule: 120000 at 6% over 12 months gives first
		// 10600, last 10050 and total 123900, since the interest is 50 × (12 + 11 + … + 1) = 3900.
		for (int month = 1; month <= months.doubleValue(); month++) {
			Double restAmount = Double.valueOf(loanPrincipal.doubleValue() - monthlyPrincipal.doubleValue() * (month - 1));
			monthlyInterest = Double.valueOf(restAmount.doubleValue() * rateByMonth.doubleValue());
			Double monthRepaymentAmount = Double.valueOf(monthlyInterest.doubleValue() + monthlyPrincipal.doubleValue());
			totalRepayment = Double.valueOf(totalRepayment.doubleValue() + monthRepaymentAmount.doubleValue());
			if (month == 1) {
				repaymentResults[0] = monthRepaymentAmount;
			} else if (month == months.doubleValue()) {
				repaymentResults[1] = monthRepaymentAmount;
			}
		}
		repaymentResults[2] = totalRepayment;
		return repaymentResults;
	}

	/**
	 * 
	 * 计算月供
	 */
	public Double computeMonthlyPayment(Double loanPrincipal, Double rate, Double months) {
		Double monthlyRepayment = Double.valueOf(0.0D);

		Double rateByMonth = Double.valueOf(rate.doubleValue() / 12.0D / 100.0D);
		// Annuity payment P·r·(1+r)^n / ((1+r)^n − 1): for 100000 at 6% over 12 months, r = 0.005
		// and (1.005)^12 ≈ 1.0617, giving about 8606.64. A zero rate gives 0/0, so the result is
		// NaN.
		Double compoundFactor = Math.pow(rateByMonth.doubleValue() + 1.0D, months.doubleValue());
		monthlyRepayment = Double.valueOf(loanPrincipal.doubleValue() * rateByMonth.doubleValue() * compoundFactor / (compoundFactor - 1.0D));
		return monthlyRepayment;
	}

}
