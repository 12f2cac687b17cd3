/*
 * Lists the signed-in user's latest backups, stored in the Parse class "UserDump", and runs the
 * device sync that restores a chosen one. onCreate sends a signed-out user to LoginActivity;
 * otherwise it shows the loading view, sets up the RecyclerView and starts a background query
 * whose callback fills the adapter. While the screen is resumed it watches device sync status.
 * requestSync records the direction and start time of a sync, and onStatusChanged moves the
 * syncing flag through the pending, active and finished states. That flag also blocks back and up
 * navigation until the sync ends.
 */
package com.belnovan.android.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SyncStatusObserver;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belnovan.android.activity.R;
import com.belnovan.android.adapter.BackupAdapter;
import com.belnovan.android.adapter.ImportCallback;
import com.belnovan.android.ui.DividerItemDecoration;
import com.belnovan.android.ui.Loading;
import com.belnovan.android.util.AppPreferences;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.Date;

/**
 * Tela que lista todos os Backups existentes na conta do usuário.
 * 
 * Além disso, permite a importação de backups existentes.
 * 
 */
public class BackupListActivity extends android.support.v7.app.AppCompatActivity 
									implements SyncStatusObserver,
											   ImportCallback {

	/**
	 * Set by requestSync and compared with AppPreferences.getLastBackup once a sync finishes, to
	 * decide whether the result runnable is told to show.
	 */
	private long syncStartTime;
	/**
	 * uploading records the direction of the last requested sync. syncing turns true once that
	 * sync is seen active and false once it is neither pending nor active.
	 */
	private boolean uploading, syncing;
	/**
	 * Handle returned by addStatusChangeListener, kept so that onPause removes the same listener
	 * that onResume added.
	 */
	private Object statusHandle;

	@InjectView(R.id.toolbar_actionbar) Toolbar toolbar;
	@InjectView(R.id.backup_list) RecyclerView list;
	Loading loading = new Loading();

	@Override
	public void onBackPressed() {
		if(syncing) {
			Toast.makeText(this, getString(R.string.backup_wait), Toast.LENGTH_SHORT).show();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_backup_list);
		ButterKnife.inject(this);
		// The second inject binds the Loading helper's views from this activity's layout, so it
		// has to run after setContentView.
		ButterKnife.inject(loading, this);

		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// A signed-out user is sent to the login screen with ARG_LOG_AND_GO; the list is never set
		// up and this activity stays underneath.
		if(ParseUser.getCurrentUser() == null) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("ARG_LOG_AND_GO", true);
			startActivity(intent);
		} else {

			loading.show();

			LinearLayoutManager lMan = new LinearLayoutManager(this);
			lMan.setOrientation(LinearLayoutManager.VERTICAL);

			BackupAdapter adapter = new BackupAdapter(this);
			list.addItemDecoration(new DividerItemDecoration(this, null, true, true));
			list.setLayoutManager(lMan);
			list.setAdapter(adapter);

			// Fetches at most five UserDump records owned by the current user, newest update
			// first; BackupListFindCallback receives them along with the adapter.
			ParseQuery<ParseObject> query = ParseQuery.getQuery("UserDump");
			query.whereEqualTo("User", ParseUser.getCurrentUser());
			query.setLimit(5);
			query.orderByDescending("updatedAt");
			query.findInBackground(new BackupListFindCallback(this, adapter));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Listens for both pending and active sync changes; any UI work triggered from
		// onStatusChanged is posted through runOnUiThread.
		statusHandle = ContentResolver.addStatusChangeListener(ContentResolver.SYNC_OBSERVER_TYPE_PENDING |
                ContentResolver.SYNC_OBSERVER_TYPE_ACTIVE, this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (statusHandle != null) ContentResolver.removeStatusChangeListener(statusHandle);
	}

	/**
	 * Cancels any pending or active sync for the account, marks it syncable for the provider
	 * authority, records the direction and start time, then requests a manual, expedited sync
	 * carrying the backup id as "objectID".
	 */
	void requestSync(Account account, boolean upload, String backupId) {
		cancelPendingSync(account);

		ContentResolver.setIsSyncable(account, "com.belnovan.android.provider.FinancasPessoais", 1);

		this.uploading = upload;
		this.syncStartTime = new Date().getTime();

		cancelPendingSync(account);
		Bundle extras = new Bundle();

		extras.putString("objectID", backupId);
		extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
		extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);

		// For an upload, SYNC_EXTRAS_UPLOAD is true, SYNC_EXTRAS_DOWNLOAD is false and an extra
		// "upload" key is true. For a download the two flags are reversed and no "upload" key is
		// sent.
		if(upload) {
			extras.putBoolean("SYNC_EXTRAS_UPLOAD", upload);
			extras.putBoolean("SYNC_EXTRAS_DOWNLOAD", !upload);
			extras.putBoolean("upload", true);
		} else {
			extras.putBoolean("SYNC_EXTRAS_DOWNLOAD", !upload);
			extras.putBoolean("SYNC_EXTRAS_UPLOAD", upload);
		}

		ContentResolver.requestSync(account, "com.belnovan.android.provider.FinancasPessoais", extras);
	}

	/**
	 * Calls cancelSync only when a sync for this account and authority is already pending or
	 * active.
	 */
	private void cancelPendingSync(Account account) {
		if(ContentResolver.isSyncPending(account, "com.belnovan.android.provider.FinancasPessoais") ||
				ContentResolver.isSyncActive(account, "com.belnovan.android.provider.FinancasPessoais")) {
			//cancelo qualquer sync existente para o mesmo usuário
			ContentResolver.cancelSync(account, "com.belnovan.android.provider.FinancasPessoais");
		}
	}

	/**
	 * Returns the first account of the app's sync type. With no such account the array index
	 * throws, so callers check the count first, as onStatusChanged does.
	 */
	final Account getSyncAccount() {
		AccountManager am = (AccountManager) getSystemService(Context.ACCOUNT_SERVICE);
		return am.getAccountsByType("com.belnovan.android.sync.type")[0];
	}

	@Override
	public void onStatusChanged(int which) {
		Log.d("STATUS", which+"");
		// Any sync on the device calls here; with no sync account of its own there is none to follow.
		AccountManager am = (AccountManager) getSystemService(Context.ACCOUNT_SERVICE);
		if(am.getAccountsByType("com.belnovan.android.sync.type").length == 0) return;

		//iniciou uma operação de sync
		if(ContentResolver.isSyncPending(getSyncAccount(), "com.belnovan.android.provider.FinancasPessoais")) {
			runOnUiThread(new ShowProgressRunnable(this));
			//o sync esta rodando 
		} else if(ContentResolver.isSyncActive(getSyncAccount(), "com.belnovan.android.provider.FinancasPessoais")) {
			syncing = true;
			Log.d("STATUS", "SYNC");
			//terminou o sync
		} else if(syncing) {
			Log.d("STATUS", "SYNC OFF");
			syncing = false;
			// Example: last backup at 1000 ms and sync start at 2000 ms gives show true; a last
			// backup at 2500 ms gives show false.
			boolean show = (AppPreferences.getLastBackup(this) >= syncStartTime) ? false : true;
			runOnUiThread(new BackupResultRunnable(this, show));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_backup_list, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
		// The import menu item is consumed without any action.
		case R.id.backup_in: {
			//item de "importar backup"
			//desabilitada no momento
			handled = true;
			break;
		}
		case android.R.id.home: {
			// While syncing, up navigation only shows the wait toast and handled stays false.
			if(syncing) {
				Toast.makeText(this, getString(R.string.backup_wait), Toast.LENGTH_SHORT).show();
			} else {
				finish();
				handled = true;
			}
			break;
		}
		default: {
			handled = super.onOptionsItemSelected(item);
		}
		}
		return handled;
	}

	@Override
	public void onBackupImport(ParseObject backup) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.msg_backup))
		.setCancelable(false)
		.setTitle(getString(R.string.atencao))
		.setIcon(R.drawable.ic_alert)
		.setPositiveButton(getString(R.string.sim), new BackupRestoreClickListener(this, backup))
		.setNegativeButton(getString(R.string.nao), new BackupCancelClickListener(this));

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

}
