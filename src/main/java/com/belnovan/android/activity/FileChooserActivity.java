/*
 * Lets the user browse external storage starting at the export directory and pick an .xml file,
 * returning its absolute path to the caller. When external storage is unavailable, it finishes at
 * once with RESULT_CANCELED and an "error" extra. showDirectory rebuilds the list adapter for each
 * folder shown, and returnSelectedFile ends the activity with RESULT_OK and the path under
 * resultExtraKey.
 */
package com.belnovan.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;

import com.belnovan.android.FinancasApplication;
import com.belnovan.android.adapter.FileListAdapter;
import com.belnovan.android.adapter.StorageUtils;
import com.belnovan.android.model.FileEntry;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileChooserActivity extends AppCompatActivity {

	/**
	 * Key under which callers read the chosen path from the result intent.
	 */
	public static String resultExtraKey = "fileChoosed";

	/**
	 * The directory first listed; only onCreate assigns it.
	 */
	File currentDir;

	private ListView fileListView;

	FileListAdapter fileAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.file_chooser);

		getSupportActionBar().setTitle(getString(R.string.import_from));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Get the tracker
		Tracker tracker = ((FinancasApplication) this.getApplication()).getTracker();

		// Set screen name.
		tracker.setScreenName("File Choose");

		// Send a screen view.
		tracker.send(new HitBuilders.AppViewBuilder().build());

		fileListView = (ListView) findViewById(android.R.id.list);
		fileListView.setOnItemClickListener(new FileChooserItemClickListener(this));

		if (StorageUtils.isExternalStorageAvailable()) {
			currentDir = new File(StorageUtils.getExportDirectory());

			showDirectory(currentDir);

		} else{
			Bundle bundle = new Bundle();
			bundle.putString("error", getString(R.string.error_ES_not_available));
			Intent i = new Intent();
			i.putExtras(bundle);
			setResult(Activity.RESULT_CANCELED, i);     
			finish();
		}
			
	}

	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.file_chooser, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consumed = true;

		switch (item.getItemId()) {
			case android.R.id.home:
				// Finishing here sets no result, so the caller gets Activity's default
				// RESULT_CANCELED with no data.
				finish();
				break;
			case R.id.info:
				showHelpDialog();
				break;
			default:

				consumed = super.onOptionsItemSelected(item);
		}

		return consumed;
	}

	protected void showHelpDialog() {

		// Show alert
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The dialog cannot be cancelled, so it closes only through its OK button.
		builder.setMessage(getString(R.string.info_import_help)).setTitle(getString(R.string.help)).setIcon(android.R.drawable.ic_dialog_alert)
				.setCancelable(false).setNegativeButton(getString(R.string.ok), new FileChooserCancelListener(this));
		AlertDialog alert = builder.create();
		alert.show();

	}


	void showDirectory(File dir) {
		// listFiles can return null for an unreadable directory; the loop then throws, and the
		// catch below leaves both lists empty, so only the ".." entry can appear.
		File[] files = dir.listFiles();

		this.setTitle("Current Dir: " + dir.getName());

		List<FileEntry> dirs = new ArrayList<FileEntry>();
		List<FileEntry> fls = new ArrayList<FileEntry>();

		try {
			for (File file : files) {
				if (file.isDirectory()) {

					dirs.add(new FileEntry(file.getName(), "Folder", false, file.getAbsolutePath()));

				} else if (file.getName().endsWith(".xml")) {

					// Only files ending in ".xml" are listed, and the match is case-sensitive;
					// they are the only entries given true as the third argument.
					fls.add(new FileEntry(file.getName(), "File Size: " + file.length(), true, file.getAbsolutePath()));

				}
			}
		} catch (Exception e) {

		}

		Collections.sort(dirs);
		Collections.sort(fls);
		// Folders come first and .xml files follow, and each group is sorted on its own.
		dirs.addAll(fls);

		// A ".." entry pointing to the parent is placed at the top unless the directory is the
		// export directory, ignoring case.
		if (!dir.getAbsolutePath().equalsIgnoreCase(StorageUtils.getExportDirectory())) {
			dirs.add(0, new FileEntry("..", "Parent Directory", false, dir.getParent()));
		}

		// A new adapter is created for each directory instead of updating the old one.
		fileAdapter = new FileListAdapter(this, R.layout.file_view, dirs);
		fileListView.setAdapter(fileAdapter);

	}

	void returnSelectedFile(FileEntry entry) {

		Bundle bundle = new Bundle();
		bundle.putString(resultExtraKey, entry.getPath());

		Intent i = new Intent();
		i.putExtras(bundle);
		setResult(Activity.RESULT_OK, i);     
		finish();
	}
}
