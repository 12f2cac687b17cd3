/*
 * Shows a dialog with two date buttons and turns the chosen start and end days into epoch
 * milliseconds spanning whole days. Picks are kept as year, month and day fields. setStartDate and
 * setEndDate store them, and updateStartDate and updateEndDate rebuild a Calendar from them, store
 * the millis and relabel the matching button. The start picker listener does both steps on each
 * pick, and the OK and Cancel buttons are exposed for the caller to wire.
 */
package com.belnovan.android.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.Button;

import com.belnovan.android.activity.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class DateRangeDialog extends Dialog {
	/**
	 * Both ends start at today's date, so before any pick the range covers the current day. Field
	 * initializers run before the constructor body, so these values are set when it calls
	 * updateStartDate.
	 */
	private int startYear = Calendar.getInstance().get(Calendar.YEAR);
	private int startMonth = Calendar.getInstance().get(Calendar.MONTH);
	private int startDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

	private int endYear = Calendar.getInstance().get(Calendar.YEAR);
	private int endMonth = Calendar.getInstance().get(Calendar.MONTH);
	private int endDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

	private final DatePickerDialog.OnDateSetListener startListener = new DateRangeStartListener(this);

	private final DatePickerDialog.OnDateSetListener endListener = new DateRangeEndListener(this);

	public DateRangeDialog(Context context) {
		super(context);
		setContentView(R.layout.select_filter_other);
		// The buttons must be found before updateStartDate, which writes the start label. Only the
		// start side is computed here, and endMillis stays null until show or updateEndDate runs.
		okButton = (Button) findViewById(R.id.ok);
		cancelButton = (Button) findViewById(R.id.cancel);
		startButton = (Button) findViewById(R.id.pickDateStart);
		endButton = (Button) findViewById(R.id.pickDateEnd);
		updateStartDate();
	}

	/**
	 * Both stay null until the matching update method has run.
	 */
	private Long startMillis;
	private Long endMillis;

	final void updateStartDate() {
		SimpleDateFormat dateFormater = new SimpleDateFormat("EEEE, d MMMM yyyy");
		dateFormater.setTimeZone(TimeZone.getDefault());
		Calendar startDate = Calendar.getInstance();
		// HOUR is the 12-hour field, so hour 0 together with AM below gives 00:00:00.
		startDate.set(Calendar.HOUR, startDate.getMinimum(Calendar.HOUR)); // start from hour 00
		startDate.set(Calendar.MINUTE, startDate.getMinimum(Calendar.MINUTE)); // start from 00 minutes
		startDate.set(Calendar.SECOND, startDate.getMinimum(Calendar.SECOND)); // start from 00 seconds
		startDate.set(Calendar.AM_PM, Calendar.AM); // start marking AM

		if (startYear == 1969) { // keeps the current year and starts from its first day
			startDate.set(Calendar.MONTH, startDate.getActualMinimum(Calendar.MONTH));
			startDate.set(Calendar.DATE, startDate.getActualMinimum(Calendar.DATE));
		} else {
			// Months are zero-based, as in Calendar.MONTH and DatePicker, so month 2 with day 5
			// means the 5th of March.
			startDate.set(Calendar.YEAR, startYear);
			startDate.set(Calendar.MONTH, startMonth);
			startDate.set(Calendar.DATE, startDay);
		}

		// updates startMillis
		startMillis = startDate.getTimeInMillis();

		// shows the chosen date on the button
		startButton.setText(dateFormater.format(startDate.getTime()));
	}

	final void updateEndDate() {
		SimpleDateFormat dateFormater = new SimpleDateFormat("EEEE, d MMMM yyyy");
		dateFormater.setTimeZone(TimeZone.getDefault());
		Calendar endDate = Calendar.getInstance();
		// Hour 11 of the 12-hour field plus PM gives 23:59:59. Example: day 5 and month 2 end at
		// the 5th of March, 23:59:59.
		endDate.set(Calendar.HOUR, endDate.getMaximum(Calendar.HOUR)); // last hour
		endDate.set(Calendar.MINUTE, endDate.getMaximum(Calendar.MINUTE)); // last minute
		endDate.set(Calendar.SECOND, endDate.getMaximum(Calendar.SECOND)); // last second
		endDate.set(Calendar.AM_PM, Calendar.PM); // end marking PM

		// These date fields are set after the time fields, but the Calendar resolves all fields
		// together when getTimeInMillis runs.
		endDate.set(Calendar.YEAR, endYear);
		endDate.set(Calendar.MONTH, endMonth);
		endDate.set(Calendar.DATE, endDay);

		// updates endMillis
		endMillis = endDate.getTimeInMillis();

		// shows the chosen date on the button
		endButton.setText(dateFormater.format(endDate.getTime()));
	}

	private final Button okButton;
	private final Button cancelButton;
	private final Button startButton;
	private final Button endButton;

	/**
	 * The arguments go day, month, year, the reverse of DatePicker's order. This only stores the
	 * values, so updateStartDate must run to refresh startMillis and the label.
	 */
	public void setStartDate(int day, int month, int year) {
		this.startYear = year;
		this.startMonth = month;
		this.startDay = day;
	}

	public void setEndDate(int day, int month, int year) {
		this.endYear = year;
		this.endMonth = month;
		this.endDay = day;
	}

	/**
	 * Recomputes both ends on every show, so dates set through setStartDate or setEndDate before
	 * showing take effect.
	 */
	@Override
	public void show() {
		super.show();
		updateStartDate();
		updateEndDate();
	}

	public Button getOkButton() {
		return okButton;
	}

	public Button getCancelButton() {
		return cancelButton;
	}

	public Long getStartMillis() {
		return startMillis;
	}

	public Long getEndMillis() {
		return endMillis;
	}

	public Button getStartButton() {
		return startButton;
	}

	public Button getEndButton() {
		return endButton;
	}

	public int getStartYear() {
		return startYear;
	}

	public int getStartMonth() {
		return startMonth;
	}

	public int getStartDay() {
		return startDay;
	}

	public int getEndYear() {
		return endYear;
	}

	public int getEndMonth() {
		return endMonth;
	}

	public int getEndDay() {
		return endDay;
	}

	/**
	 * Meant for a DatePickerDialog. Each pick stores the date and recomputes the start millis and
	 * label.
	 */
	public DatePickerDialog.OnDateSetListener getStartListener() {
		return startListener;
	}

	public DatePickerDialog.OnDateSetListener getEndListener() {
		return endListener;
	}
}
