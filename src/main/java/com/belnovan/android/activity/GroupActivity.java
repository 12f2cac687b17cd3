package com.belnovan.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.belnovan.android.dao.GroupDao;
import com.belnovan.android.dao.TransactionDbAdapter;
import com.belnovan.android.dialog.SelectGroupDialog;

/**
 * The category list: add, tap to rename, and a row's "more" action that deletes the category
 * with its transactions or moves them to another category first.
 */
public class GroupActivity extends AppCompatActivity {

	/**
	 * Owned here: loadGroups replaces it and onDestroy closes it.
	 */
	Cursor groupCursor;
	GroupListAdapter groupAdapter;
	GroupDao groupHelper;
	TransactionDbAdapter transactionHelper;
	/**
	 * Chooses the category the transactions move to; built anew for each "more" action.
	 */
	SelectGroupDialog optionsDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Both DAOs stay open until onDestroy closes them.
		groupHelper = new GroupDao(this);
		groupHelper.open();
		transactionHelper = new TransactionDbAdapter(this);
		transactionHelper.open();
		groupCursor = groupHelper.getAll();

		groupAdapter = new GroupListAdapter(this);
		ListView list = (ListView) findViewById(android.R.id.list);
		list.setAdapter(groupAdapter);
		list.setOnItemClickListener(new GroupItemClickListener(this));
		findViewById(R.id.add).setOnClickListener(new GroupAddClickListener(this));
	}

	/**
	 * Reads the groups again and redraws the list.
	 */
	void loadGroups() {
		// The old cursor is closed before being replaced, so it does not leak.
		groupCursor.close();
		groupCursor = groupHelper.getAll();
		groupAdapter.notifyDataSetChanged();
	}

	void openNewGroup() {
		// New and edit share request code 1, and onActivityResult does not tell them apart.
		startActivityForResult(new Intent(this, GroupEditActivity.class), 1);
	}

	void openEditGroup(long id) {
		startActivityForResult(new Intent(this, GroupEditActivity.class).putExtra("_id", id), 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK reloads, whatever the request code. A cancel leaves the list as it is.
		if (resultCode == RESULT_OK) {
			loadGroups();
		}
	}

	/**
	 * Asks what becomes of the selected group's transactions: deleted with it, or moved.
	 */
	void onActionMore(View anchor) {
		// Replaced on every call, with its buttons wired before the question below is shown.
		optionsDialog = new SelectGroupDialog(this);
		optionsDialog.okButton.setOnClickListener(new GroupMoveTargetClickListener(this));
		optionsDialog.cancelButton.setOnClickListener(new GroupCancelClickListener(this));

		new AlertDialog.Builder(this)
				.setTitle(R.string.menu_group)
				.setMessage(R.string.group_more_message)
				.setPositiveButton(R.string.group_delete_all, new GroupDeleteAllDialogListener(this))
				.setNeutralButton(R.string.group_move, new GroupShowDialogListener(this))
				.setNegativeButton(R.string.cancel, new GroupDismissDialogListener(this))
				.show();
	}

	void showDeleteConfirmDialog() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.atencao)
				.setIcon(R.drawable.ic_alert)
				.setMessage(R.string.msg_group_delete)
				.setPositiveButton(R.string.sim, new GroupDeleteConfirmListener(this))
				.setNegativeButton(R.string.nao, new GroupCancelDialogListener(this))
				.show();
	}

	/**
	 * target is the category the transactions move to. It is passed unchanged to
	 * GroupMoveDialogListener.
	 */
	void showMoveDialog(long target) {
		new AlertDialog.Builder(this)
				.setTitle(R.string.atencao)
				.setMessage(R.string.msg_group_move)
				.setPositiveButton(R.string.sim, new GroupMoveDialogListener(this, target))
				.setNegativeButton(R.string.nao, new GroupCancelDialogListener(this))
				.show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		// The cursor is closed before the DAO that produced it.
		super.onDestroy();
		groupCursor.close();
		groupHelper.close();
		transactionHelper.close();
	}
}
