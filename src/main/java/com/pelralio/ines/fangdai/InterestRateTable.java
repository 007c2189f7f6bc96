/*
 * Builds lookup tables of mortgage rates from a fixed, newest-first map of rate-change dates,
 * where each date carries four annual percentage rates. Constructing an instance rewrites the
 * shared static arrays: every date expands into ten consecutive rows, one per multiplier from 1.3
 * down to 0.7, so row 10·k+m belongs to the k-th date and the m-th multiplier. Other classes read
 * these static arrays by index, so an instance must be constructed before they are read.
 * buildTermLabels separately supplies the loan-term texts.
 */
package com.pelralio.ines.fangdai;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class InterestRateTable {
	/**
	 * Row texts, each the date followed by its multiplier wording; parallel to the four rate
	 * arrays below, all with size·10 entries.
	 */
	public static String[] labels;
	/**
	 * First rate column of the date times the row's multiplier, kept as the text String.valueOf
	 * gives for the double, so it can carry a long fraction.
	 */
	public static String[] commercialRates;
	/**
	 * Second rate column times the row's multiplier, in the same text form.
	 */
	public static String[] fundRates;
	/**
	 * Third rate column, unscaled; all ten rows of a date hold the same value, so any row of that
	 * date gives it.
	 */
	public static String[] commercialBaseRates;
	/**
	 * Fourth rate column, unscaled and repeated over the date's ten rows like the third.
	 */
	public static String[] fundBaseRates;
	/**
	 * One entry per date: the label of that date's multiplier-1.0 row.
	 */
	public static String[] defaultLabels;
	/**
	 * Starts empty and is filled only by buildTermLabels.
	 */
	public List termLabels = new ArrayList();
	// 利率mapping表, {日期=5年及以下利率,5年以上利率,5年及以下公积金利率,5年以上公积金利率}
	public static final HashMap rateTableByDate = new LinkedHashMap();
	/**
	 * Eight labels counted in tenths (成), from nine tenths down to two tenths.
	 */
	public static final String[] downPaymentLabels = { "9成", "8成", "7成", "6成", "5成", "4成", "3成", "2成" };
	static {
		// LinkedHashMap keeps insertion order, so the date put first becomes rows 0 to 9 and index
		// 0 of defaultLabels; a new date's place in this list decides its row block.
		rateTableByDate.put("2012.07.06", "6.40,6.55,4.00,4.50");
		rateTableByDate.put("2012.06.08", "6.65,6.80,4.20,4.70");
		rateTableByDate.put("2011.07.07", "6.90,7.05,4.45,4.90");
		rateTableByDate.put("2011.04.06", "6.65,6.80,4.20,4.70");
		rateTableByDate.put("2011.02.09", "6.45,6.60,4.00,4.50");
		rateTableByDate.put("2010.12.26", "6.22,6.40,3.75,4.30");
		rateTableByDate.put("2010.10.20", "5.96,6.14,3.50,4.05");
		rateTableByDate.put("2008.12.23", "5.76,5.94,3.33,3.87");
		rateTableByDate.put("2008.11.27", "5.94,6.12,3.51,4.05");
	}

	/**
	 * Each construction refills the static arrays from scratch; references taken earlier keep
	 * pointing at the previous arrays.
	 */
	public InterestRateTable() {
		initRateTables();
	}

	// 按利率mapping表更新变量
	private void initRateTables() {
		// Ten slots per date: the nine dates give 90 rows and 9 default labels.
		int size = rateTableByDate.keySet().size();
		InterestRateTable.labels = new String[size * 10];
		InterestRateTable.commercialRates = new String[size * 10];
		InterestRateTable.fundRates = new String[size * 10];
		InterestRateTable.commercialBaseRates = new String[size * 10];
		InterestRateTable.fundBaseRates = new String[size * 10];
		InterestRateTable.defaultLabels = new String[size];
		Set set = InterestRateTable.rateTableByDate.keySet();

		int i = 0;
		// i advances by exactly ten per date, so date k fills rows 10k to 10k+9; for the first
		// date, row 0 holds 6.40 × 1.3 ≈ 8.32 and 6.55 × 1.3 ≈ 8.515, with base columns 4.0 and
		// 4.5.
		for (Iterator it = set.iterator(); it.hasNext();) {
			String strDate = (String) it.next();
			// A value with fewer than four comma-separated parts throws
			// ArrayIndexOutOfBoundsException, and a part that is not a number throws
			// NumberFormatException.
			String[] rates = ((String) InterestRateTable.rateTableByDate.get(strDate)).split(",");
			InterestRateTable.labels[i] = strDate + "利率1.3倍";
			InterestRateTable.commercialRates[i] = String.valueOf(Double.valueOf(rates[0]).doubleValue() * 1.3D);
			InterestRateTable.fundRates[i] = String.valueOf(Double.valueOf(rates[1]).doubleValue() * 1.3D);
			InterestRateTable.commercialBaseRates[i] = String.valueOf(Double.valueOf(rates[2]));
			InterestRateTable.fundBaseRates[(i++)] = String.valueOf(Double.valueOf(rates[3]));

			InterestRateTable.labels[i] = strDate + "利率1.2倍";
			InterestRateTable.commercialRates[i] = String.valueOf(Double.valueOf(rates[0]).doubleValue() * 1.2D);
			InterestRateTable.fundRates[i] = String.valueOf(Double.valueOf(rates[1]).doubleValue() * 1.2D);
			InterestRateTable.commercialBaseRates[i] = String.valueOf(Double.valueOf(rates[2]));
			InterestRateTable.fundBaseRates[(i++)] = String.valueOf(Double.valueOf(rates[3]));

			InterestRateTable.labels[i] = strDate + "利率1.15倍";
			InterestRateTable.commercialRates[i] = String.valueOf(Double.valueOf(rates[0]).doubleValue() * 1.15D);
			InterestRateTable.fundRates[i] = String.valueOf(Double.valueOf(rates[1]).doubleValue() * 1.15D);
			InterestRateTable.commercialBaseRates[i] = String.valueOf(Double.valueOf(rates[2]));
			InterestRateTable.fundBaseRates[(i++)] = String.valueOf(Double.valueOf(rates[3]));

			InterestRateTable.labels[i] = strDate + "利率1.1倍";
			InterestRateTable.commercialRates[i] = String.valueOf(Double.valueOf(rates[0]).doubleValue() * 1.1D);
			InterestRateTable.fundRates[i] = String.valueOf(Double.valueOf(rates[1]).doubleValue() * 1.1D);
			InterestRateTable.commercialBaseRates[i] = String.valueOf(Double.valueOf(rates[2]));
			InterestRateTable.fundBaseRates[(i++)] = String.valueOf(Double.valueOf(rates[3]));

			InterestRateTable.labels[i] = strDate + "利率1.05倍";
			InterestRateTable.commercialRates[i] = String.valueOf(Double.valueOf(rates[0]).doubleValue() * 1.05D);
			InterestRateTable.fundRates[i] = String.valueOf(Double.valueOf(rates[1]).doubleValue() * 1.05D);
			InterestRateTable.commercialBaseRates[i] = String.valueOf(Double.valueOf(rates[2]));
			InterestRateTable.fundBaseRates[(i++)] = String.valueOf(Double.valueOf(rates[3]));

			// Multiplier 1.0 is the sixth row of each block, offset 5, which the defaultLabels
			// loop and RateModeSelectionListener's index 5 depend on.
			InterestRateTable.labels[i] = strDate + "基准利率";
			InterestRateTable.commercialRates[i] = String.valueOf(Double.valueOf(rates[0]).doubleValue() * 1.0D);
			InterestRateTable.fundRates[i] = String.valueOf(Double.valueOf(rates[1]).doubleValue() * 1.0D);
			InterestRateTable.commercialBaseRates[i] = String.valueOf(Double.valueOf(rates[2]));
			InterestRateTable.fundBaseRates[(i++)] = String.valueOf(Double.valueOf(rates[3]));

			InterestRateTable.labels[i] = strDate + "利率85折";
			InterestRateTable.commercialRates[i] = String.valueOf(Double.valueOf(rates[0]).doubleValue() * 0.85D);
			InterestRateTable.fundRates[i] = String.valueOf(Double.valueOf(rates[1]).doubleValue() * 0.85D);
			InterestRateTable.commercialBaseRates[i] = String.valueOf(Double.valueOf(rates[2]));
			InterestRateTable.fundBaseRates[(i++)] = String.valueOf(Double.valueOf(rates[3]));

			InterestRateTable.labels[i] = strDate + "利率8折";
			InterestRateTable.commercialRates[i] = String.valueOf(Double.valueOf(rates[0]).doubleValue() * 0.8D);
			InterestRateTable.fundRates[i] = String.valueOf(Double.valueOf(rates[1]).doubleValue() * 0.8D);
			InterestRateTable.commercialBaseRates[i] = String.valueOf(Double.valueOf(rates[2]));
			InterestRateTable.fundBaseRates[(i++)] = String.valueOf(Double.valueOf(rates[3]));

			InterestRateTable.labels[i] = strDate + "利率75折";
			InterestRateTable.commercialRates[i] = String.valueOf(Double.valueOf(rates[0]).doubleValue() * 0.75D);
			InterestRateTable.fundRates[i] = String.valueOf(Double.valueOf(rates[1]).doubleValue() * 0.75D);
			InterestRateTable.commercialBaseRates[i] = String.valueOf(Double.valueOf(rates[2]));
			InterestRateTable.fundBaseRates[(i++)] = String.valueOf(Double.valueOf(rates[3]));

			InterestRateTable.labels[i] = strDate + "利率7折";
			InterestRateTable.commercialRates[i] = String.valueOf(Double.valueOf(rates[0]).doubleValue() * 0.7D);
			InterestRateTable.fundRates[i] = String.valueOf(Double.valueOf(rates[1]).doubleValue() * 0.7D);
			InterestRateTable.commercialBaseRates[i] = String.valueOf(Double.valueOf(rates[2]));
			InterestRateTable.fundBaseRates[(i++)] = String.valueOf(Double.valueOf(rates[3]));
		}

		for (int j = 0; j < size; j++) {
			// j*10+5 picks the base-rate row of date j; j = 1 gives row 15, the 2012.06.08 基准利率
			// label.
			InterestRateTable.defaultLabels[j] = InterestRateTable.labels[(j * 10 + 5)];
		}
	}

	/**
	 * Appends 30 labels, from 1年(12期) to 30年(360期), to the instance list; a second call on the
	 * same instance appends 30 more. RateModeSelectionListener reads the year count back from the
	 * text before the bracket, so it depends on this format.
	 */
	public List buildTermLabels() {
		for (int i = 1; i < 31; i++) {
			this.termLabels.add(String.valueOf(i) + "年(" + i * 12 + "期)");
		}
		return this.termLabels;
	}
}
