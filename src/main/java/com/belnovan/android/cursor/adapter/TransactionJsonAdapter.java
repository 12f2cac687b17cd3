/*
 * Renders a JSONArray of transaction objects as rows of the row_transaction layout. getView builds
 * or reuses a TransactionRowHolder, then reads each field of the row's JSONObject inside its own
 * try block, so a missing or mistyped key does not stop the rest of the row from binding. Row and
 * quick-action clicks go to the RowActionListener given at construction. Confirm-checkbox clicks
 * go through the RowListenerHolder supplied by setActions.
 */
package com.belnovan.android.cursor.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnovan.android.activity.R;
import com.belnovan.android.util.CurrencyUtils;
import com.belnovan.android.util.DateFormatter;
import com.belnovan.android.util.FontProvider;
import com.belnovan.android.util.RowListenerHolder;
import com.belnovan.android.viewholder.TransactionRowHolder;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionJsonAdapter extends BaseAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	/**
	 * Typefaces are loaded once in the constructor and reused for every bind.
	 */
	private Typeface headerTypeface;
	private Typeface bodyTypeface;
	private Typeface pendingTypeface;
	private Typeface secondaryTypeface;
	private Typeface valueTypeface, extraTypeface;

	/**
	 * Package-private so ConfirmClickListener can reach the confirm callback; it stays null until
	 * setActions is called.
	 */
	RowListenerHolder actions;
	/**
	 * Read by RowClickListener and RowQuickActionListener when a row or its icon is clicked.
	 */
	final RowActionListener listener;
	/**
	 * A null array counts as empty in getCount and yields empty objects from getRowAt.
	 */
	private JSONArray rows;

	public TransactionJsonAdapter(Context context, RowActionListener listener) {
		this.context = context;
		this.listener = listener;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		headerTypeface = FontProvider.getInstance()
				.getRobotoMedium(this.context.getAssets());

		pendingTypeface = FontProvider.getInstance()
				.getRobotoCondensedBold(this.context.getAssets());

		bodyTypeface = FontProvider.getInstance()
				.getRobotoCondensedRegularAlt(this.context.getAssets());

		secondaryTypeface = FontProvider.getInstance()
				.getRobotoCondensedRegular(this.context.getAssets());

		valueTypeface = FontProvider.getInstance()
				.getRobotoCondensedLight(this.context.getAssets());

		extraTypeface = FontProvider.getInstance()
				.getRobotoThin(this.context.getAssets());

	}

	/**
	 * Does not call notifyDataSetChanged, so the caller must refresh the list after replacing the
	 * rows.
	 */
	public void setRows(JSONArray rows) {
		this.rows = rows;

	}

	public JSONArray getRows() {
		return this.rows;

	}

	@Override
	public int getCount() {

		return this.rows == null ? 0 : this.rows.length();
	}

	@Override
	public Object getItem(int position) {

		return this.getRowAt(position);
	}

	/**
	 * Returns an empty JSONObject, never null, when there are no rows or the entry cannot be read
	 * as an object. Each later lookup on that object then fails and takes its fallback.
	 */
	public JSONObject getRowAt(int position) {
		JSONObject row = null;
		try {
			row = this.rows == null ? new JSONObject() : this.rows
					.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
			row = new JSONObject();
		}

		return row;
	}

	@Override
	public long getItemId(int position) {
		JSONObject row;
		long id;
		try {
			row = getRowAt(position);

			// Because getRowAt never returns null, a row without _id throws here, and the position
			// becomes the id; for example, such a row at position 3 gets id 3.
			id = row == null ? position : row.getLong("_id");
		} catch (JSONException e) {
			e.printStackTrace();
			id = position;
		}
		return id;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		TransactionRowHolder holder = null;

		if (view == null) {
			// This a new view we inflate the new layout
			view = inflater.inflate(R.layout.row_transaction, null);
			// Now we create a view holder and keep a reference to the inflated
			// view
			holder = new TransactionRowHolder();
			// capture all fields
			holder.value = (TextView) view.findViewById(R.id.value);
			holder.value.setTypeface(this.valueTypeface);

			holder.accountColor = view.findViewById(R.id.account_color);

			holder.group = (TextView) view.findViewById(R.id.group);
			holder.group.setTypeface(bodyTypeface);

			holder.dateLabel = (TextView) view.findViewById(R.id.date_label);
			holder.dateLabel.setTypeface(bodyTypeface);

			holder.day = (TextView) view.findViewById(R.id.day);
			holder.day.setTypeface(valueTypeface);

			holder.dateVenc = (TextView) view.findViewById(R.id.date_venc);
			holder.dateVenc.setTypeface(secondaryTypeface);

			holder.bank = (TextView) view.findViewById(R.id.bank);
			holder.bank.setTypeface(secondaryTypeface);

			holder.quickAction = (ImageView) view
					.findViewById(R.id.quick_action);

			holder.repeat = (ImageView) view.findViewById(R.id.repeat);

			holder.confirm = (CheckBox) view.findViewById(R.id.confirm);
			holder.confirm.setTypeface(bodyTypeface);

			holder.isNotify = (ImageView) view.findViewById(R.id.is_notify);

			holder.favorite = (ImageView) view.findViewById(R.id.favorite);

			holder.transfIcon = (ImageView) view.findViewById(R.id.transf);

			holder.valueIni = (ImageView) view.findViewById(R.id.value_ini);

			holder.desc = (TextView) view.findViewById(R.id.desc);
			holder.desc.setTypeface(bodyTypeface);

			view.setTag(holder);
		} else {
			// These couple of lines is what makes the list really fast, we
			// reuse the view
			holder = (TransactionRowHolder) view.getTag();
		}

		// Recycled holders still carry the previous row's flags, so the flags are reset before
		// this row is read.
		holder.noGroup = false;
		holder.isLote = false;
		holder.isTransfer = false;

		// Get the data object for the position
		JSONObject row = this.getRowAt(position);

		Long loteId;
		try {
			loteId = row.getLong("lote__id");
		} catch (JSONException ex) {
			ex.printStackTrace();
			loteId = null;
		}

		// A nonzero lote__id marks the row as part of a series and shows the repeat icon. A
		// missing key leaves loteId null and takes the else branch.
		if (loteId != null && loteId != 0) {
			holder.isLote = true;
			holder.repeat.setVisibility(View.VISIBLE);
		} else {
			holder.isLote = false;
			holder.repeat.setVisibility(View.GONE);
		}

		// ID
		long id = 0;
		try {
			// If _id is missing, id stays 0, and that 0 is what the confirm checkbox tag later
			// carries.
			id = row.getLong("_id");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// A missing date leaves 0, which the Calendar reads as the epoch instant.
		long dt = 0;
		long dtV = 0;

		try {
			dt = row.getLong("date");
		} catch (JSONException e) {
			Log.e("JSON", e.getMessage());
		}

		try {
			dtV = row.getLong("dt_fat_venc");

		} catch (JSONException e) {
			Log.e("JSON", e.getMessage());
		}

		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(dt);

		holder.day.setText(DateFormatter.formatCalendar(cal, "d"));

		// month view
		if (cal.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR)) {
			// other year
			holder.dateLabel.setText(DateFormatter.formatCalendar(cal,
					"MMM yyyy"));
		} else {

			// Dates in the current year show only the short month, and other years add the year.
			holder.dateLabel.setText(DateFormatter.formatCalendar(cal, "MMM"));
		}
		// The due line is hidden first so a recycled view does not keep the last row's text. It
		// reappears only when dt_fat_venc is positive and differs from date, so an equal or
		// missing value keeps it hidden.
		holder.dateVenc.setVisibility(View.GONE);
		if (dt != dtV && dtV > 0) {
			Calendar calVenc = Calendar.getInstance();
			calVenc.setTimeInMillis(dtV);
			holder.dateVenc.setText(context.getString(R.string.venc) + " "
					+ DateFormatter.formatCalendar(calVenc, "d MMMM yyyy"));
			holder.dateVenc.setVisibility(View.VISIBLE);

		}

		// keep position
		holder.position = position;

		// Listeners are created fresh on each bind, and they read the holder at click time, so
		// they always see the position stored just above.
		holder.quickAction.setOnClickListener(new RowQuickActionListener(this));
		view.setOnClickListener(new RowClickListener(this));

		double value = 0d;
		try {
			value = row.getDouble("value");
		} catch (JSONException e) {

			e.printStackTrace();
		}
		String valueString = CurrencyUtils.formatCurrency(value);
		holder.value.setText(valueString);
		try {
			// A cost of 0 gets one fixed color, and any other value gets the second.
			if (row.getInt("cost") == 0) {
				holder.value.setTextColor(0xff698B22);
			} else {
				holder.value.setTextColor(0xffff0000);
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}

		try {

			// Both branches set the same views (group, bank, desc, day, dateLabel) plus the group
			// color, so a recycled row never keeps the other state's styling.
			if (row.getInt("confirm") == 1) {
				holder.confirm.setChecked(true);
				holder.group.setTypeface(bodyTypeface);
				holder.bank.setTypeface(secondaryTypeface);
				holder.group.setTextColor(context.getResources().getColor(
						R.color.text_dark));
				holder.desc.setTypeface(bodyTypeface);
				holder.day.setTypeface(valueTypeface);
				holder.dateLabel.setTypeface(bodyTypeface);
			} else {
				holder.group.setTypeface(pendingTypeface);
				holder.group.setTextColor(context.getResources().getColor(
						R.color.text_intervalo));
				holder.desc.setTypeface(pendingTypeface);
				holder.bank.setTypeface(pendingTypeface);
				holder.day.setTypeface(pendingTypeface);
				holder.dateLabel.setTypeface(pendingTypeface);
				holder.confirm.setChecked(false); // checkbox

			}
		} catch (JSONException e) {

			e.printStackTrace();
		}

		// The long id is autoboxed to Long, the type ConfirmClickListener casts the tag back to.
		holder.confirm.setTag(id);
		holder.confirm.setOnClickListener(new ConfirmClickListener(this));

		String desc = null;
		try {
			desc = row.getString("desc");
		} catch (JSONException e) {

			e.printStackTrace();
		}
		holder.desc.setText(desc);

		// Missing or empty descriptions collapse the line entirely.
		if (desc == null || desc.length() == 0) {
			holder.desc.setVisibility(View.GONE);
		} else {
			holder.desc.setVisibility(View.VISIBLE);
		}

		try {
			// is_notify holds the reminder choice (0 none, 1-5 a time), so any choice shows the bell.
			if (row.getInt("is_notify") > 0) {
				holder.isNotify.setVisibility(View.VISIBLE);
			} else
				holder.isNotify.setVisibility(View.GONE);
		} catch (JSONException e) {

			// Unlike most fields, a missing is_notify hides the icon instead of leaving the
			// recycled state.
			holder.isNotify.setVisibility(View.GONE);
		}

		try {
			if (row.getInt("favorite") == 1) {
				holder.favorite.setVisibility(View.VISIBLE);
			} else
				holder.favorite.setVisibility(View.GONE);
		} catch (JSONException e) {

			e.printStackTrace();
		}

		try {
			// A row counts as a transfer only when is_transf is 1 and lote__id is positive. For
			// example, is_transf 1 with lote__id 0 is not a transfer. A transfer clears isLote and
			// swaps the repeat icon for the transfer icon.
			if (row.getInt("is_transf") == 1 && loteId != null && loteId > 0) {
				holder.isLote = false;
				holder.isTransfer = true;
				holder.repeat.setVisibility(View.GONE);
				holder.transfIcon.setVisibility(View.VISIBLE);
			} else {
				holder.isTransfer = false;
				holder.transfIcon.setVisibility(View.GONE);
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}

		String group = null;
		try {
			group = row.getString("name");
		} catch (JSONException e) {

			e.printStackTrace();
		}

		// When name is missing, transfers show the default_group string. Other rows hide the group
		// line and are marked noGroup.
		if (group != null) {
			holder.group.setText(group);
			holder.group.setVisibility(View.VISIBLE);
		} else {
			if (holder.isTransfer) {
				holder.group.setText(context.getString(R.string.default_group));
				holder.group.setVisibility(View.VISIBLE);
			} else {
				holder.noGroup = true;
				holder.group.setVisibility(View.GONE);
			}
		}

		String account = null;
		try {
			account = row.getString("accountName");
		} catch (JSONException e) {

			Log.d("ACCOUNT", e.getMessage());
		}

		// The account line shows only when accountName is present.
		if (account != null) {
			holder.bank.setText(account);
			holder.bank.setVisibility(View.VISIBLE);
		} else {
			holder.bank.setVisibility(View.GONE);
		}

		// rows without a group show the initial value icon, unless repeated or a transfer

		if (holder.isLote || holder.isTransfer) {
			holder.noGroup = false;
		}
		if (holder.noGroup) {
			// The group text is cleared as well so a recycled view holds no stale name.
			holder.group.setText("");
			holder.valueIni.setVisibility(View.VISIBLE);
		} else {

			holder.valueIni.setVisibility(View.GONE);
		}

		try {
			// The color view's background must be a GradientDrawable, or the cast fails. It is
			// mutated first, because rows share the drawable's state.
			GradientDrawable background = (GradientDrawable) holder.accountColor
					.getBackground().mutate();
			// The row's integer color is applied as the fill of the account color marker.
			background.setColor(row.getInt("color"));
		} catch (JSONException ex) {
			ex.printStackTrace();
		}

		return view;
	}

	/**
	 * Supplies the holder whose listener receives confirm-checkbox clicks; it must be set before
	 * the first such click.
	 */
	public void setActions(RowListenerHolder actions) {
		this.actions = actions;
	}
}
