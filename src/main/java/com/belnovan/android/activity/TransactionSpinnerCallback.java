/*
 * Preselects the group and account spinners of the transaction tab from the last saved transaction
 * fetched from Parse. The query error is ignored, and a null result leaves both selections as they
 * are.
 */
package com.belnovan.android.activity;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

class TransactionSpinnerCallback implements GetCallback<ParseObject> {
    TransactionSpinnerCallback(TabTransaction tab) {
        this.tab = tab;
    }

    @Override
    public void done(ParseObject lastTransaction, ParseException exception) {
        applyDefaultSelection(lastTransaction);
    }

    public void applyDefaultSelection(ParseObject lastTransaction) {
        if(lastTransaction != null) {
            int groupCount = tab.mGroupSpinner.getAdapter().getCount();
            if(groupCount > 0) {
                // The spinner position whose item id equals the stored groupId is selected. The
                // first match wins, and no match leaves the selection unchanged.
                for(int x = 0; x < groupCount; x++)
                    if(tab.mGroupSpinner.getAdapter().getItemId(x) == lastTransaction.getLong("groupId")) {
                        tab.mGroupSpinner.setSelection(x);
                        break;
                    }

            }

            // The account spinner follows the same rule, matched on accountId.
            int accountsCount = tab.mAccountSpinner.getAdapter().getCount();
            if(accountsCount > 0) {
                for(int x = 0; x < accountsCount; x++)
                    if(tab.mAccountSpinner.getAdapter().getItemId(x) == lastTransaction.getLong("accountId")) {
                        tab.mAccountSpinner.setSelection(x);
                        break;
                    }

            }
        }
    }

    final TabTransaction tab;
}
