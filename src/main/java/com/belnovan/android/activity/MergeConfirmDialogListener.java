/*
 * OK button of the account name prompt. It opens a confirmation dialog whose Yes button merges the
 * accounts and whose No button closes it. The text field is kept here so the Yes handler can read
 * the typed name when it runs.
 */
package com.belnovan.android.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

class MergeConfirmDialogListener implements DialogInterface.OnClickListener
{
    final AccountNameInputListener parent;

    final EditText input;

    MergeConfirmDialogListener(AccountNameInputListener parent, final EditText input)
    {
        this.parent = parent;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        // exibe a caixa de confirmação da fusão
        AlertDialog.Builder builder = new AlertDialog.Builder(this.parent.activity);
        builder.setTitle(this.parent.activity.getString(R.string.menu_mergue));
        builder.setIcon(R.drawable.ic_alert);
        builder
            .setMessage(this.parent.activity.getString(R.string.msg_mergue_confirm))
            .setCancelable(false)
            .setPositiveButton(this.parent.activity.getString(R.string.sim), new MergeConfirmListener(this))
            .setNegativeButton(this.parent.activity.getString(R.string.nao), new MergeCancelListener(this));
        // Create the AlertDialog object and show it
        builder.create().show();
    }
}
