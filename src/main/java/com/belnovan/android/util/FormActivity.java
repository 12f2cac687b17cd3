package com.belnovan.android.util;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.belnovan.android.activity.R;

/**
 * Base of the record forms. Setting the content view runs the hooks in order: createDatabaseAdapter,
 * openDatabase, setupButtonTypefaces, setupDefaults, then the record id is read from the "_id"
 * extra, loadData, setupFormFields and restoreState. The layout's button_positive saves through
 * onSave and button_negative closes the form.
 */
public abstract class FormActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Id of the record being edited; null for a new one.
     */
    public Long recordId;

    private Bundle savedState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for restoreState, which runs later from setContentView. On a fresh start it is
        // null.
        savedState = savedInstanceState;
    }

    @Override
    public void setContentView(int layoutResID) {
        // The hooks run only through this overload, and only after super.onCreate. Other
        // setContentView overloads skip them.
        super.setContentView(layoutResID);
        createDatabaseAdapter();
        openDatabase();
        setupButtonTypefaces();
        setupDefaults();
        Bundle extras = getIntent().getExtras();
        // A present "_id" gives that id, even 0; an absent one gives null.
        recordId = extras != null && extras.containsKey("_id") ? extras.getLong("_id") : null;
        // loadData runs after openDatabase and after recordId is set, so it can rely on both.
        loadData();
        setupFormFields();
        restoreState(savedState);
        // The layout must contain both buttons, or these calls throw NullPointerException.
        findViewById(R.id.button_positive).setOnClickListener(this);
        findViewById(R.id.button_negative).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button_positive) {
            onSave();
        } else {
            // Any view other than button_positive closes the form, including other views a
            // subclass routes here.
            finish();
        }
    }

    /**
     * While loading, the save button is disabled.
     */
    protected void setLoading(boolean loading) {
        // Needs button_positive in the layout.
        findViewById(R.id.button_positive).setEnabled(!loading);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reopens what onStop released. createDatabaseAdapter does not run again, so
        // releaseResources must leave the adapter reusable.
        openDatabase();
    }

    @Override
    protected void onStop() {
        releaseResources();
        super.onStop();
    }

    protected abstract void loadData();

    protected abstract void setupButtonTypefaces();

    protected abstract void setupFormFields();

    protected abstract void setupDefaults();

    protected abstract void createDatabaseAdapter();

    protected abstract void restoreState(Bundle savedInstanceState);

    protected abstract void releaseResources();

    protected abstract void openDatabase();

    public abstract void onSave();
}
