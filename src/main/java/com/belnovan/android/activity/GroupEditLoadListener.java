/*
 * After the configuration object loads, counts the existing records in the background. The count
 * and that object go to the group limit callback, which also handles a null object.
 */
package com.belnovan.android.activity;

import com.belnovan.android.IapCallback;
import com.belnovan.android.service.RecordCountTask;
import com.parse.ParseObject;

class GroupEditLoadListener implements IapCallback {
    final GroupEditActivity activity;

    GroupEditLoadListener(GroupEditActivity groupEditActivity) {
        this.activity = groupEditActivity;
    }

    @Override
    public void onIapLoaded(ParseObject configObject) {
        new RecordCountTask(activity, new GroupSumCallback(this, configObject)).execute();
    }
}
