package com.belnovan.android.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ContextThemeWrapper;
import android.view.View;

import butterknife.ButterKnife;

import com.belnovan.android.activity.MainActivity;
import com.belnovan.android.activity.R;

/**
 * Asks before backing up now. OK has the dashboard request an upload sync, whose end the
 * dashboard reports; Cancel only closes.
 */
public class DialogBackup extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_backup, null);
        ButterKnife.inject(this, view);
        return new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.Theme_AppCompat_Light))
                .setView(view).create();
    }

    public void onActionOk() {
        // The cast throws ClassCastException unless the dialog is shown from a MainActivity.
        MainActivity main = (MainActivity) getActivity();
        main.requestSync(main.getSyncAccount(), true);
        // Dismisses right after the request and does not wait for the sync to finish.
        dismiss();
    }

    public void onActionCancel() {
        dismiss();
    }
}
