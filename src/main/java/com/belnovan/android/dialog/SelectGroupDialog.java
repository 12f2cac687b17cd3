/*
 * Builds a plain dialog for choosing a group from a spinner filled with the rows that
 * GroupDao.getAll returns, each shown by its name column. The constructor sets the content view,
 * opens the DAO, binds the cursor through a SimpleCursorAdapter, sets the title, and closes the
 * DAO in a finally block. Callers attach their own handlers to the public okButton and
 * cancelButton.
 */
package com.belnovan.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.widget.Button;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;

import com.belnovan.android.activity.R;
import com.belnovan.android.dao.GroupDao;

public class SelectGroupDialog extends Dialog
{

	public Spinner						groupSpinner;

	public Button						okButton, cancelButton;
	private final GroupDao	database;

	public SelectGroupDialog(Context context)
	{
		super(context);
		// The content view must be set before the findViewById calls, or they would find nothing.
		this.setContentView(R.layout.dialog_select_group);

		database = new GroupDao( this.getContext() );
		try
		{
			database.open();
			groupSpinner = (Spinner) this.findViewById(R.id.spinner_group);
			okButton = (Button) findViewById(R.id.ok);
			cancelButton = (Button) findViewById(R.id.cancel);

			Cursor groupCursor = database.getAll();

			SimpleCursorAdapter spinnerAdapter = new SimpleCursorAdapter(
					this.getContext(), android.R.layout.simple_spinner_item,
					groupCursor, new String[] { "name" },
					new int[] { android.R.id.text1 } );
			spinnerAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			groupSpinner.setAdapter( spinnerAdapter );

			this.setTitle(R.string.select_group);
		}
		finally
		{
			if (database != null)
			{
				database.close();
			}
		}
	}

}
