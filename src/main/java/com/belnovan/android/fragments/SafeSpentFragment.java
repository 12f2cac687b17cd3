/*
 * Displays a single loaded sum with a heading and a subtitle that names the current month. The
 * view starts with a progress bar. `onActivityCreated` runs a `LoadSumTask`, whose
 * `SafeSpentLoadCallback` hides the bar and shows the formatted amount. The two views are
 * package-visible so that callback can reach them.
 */
package com.belnovan.android.fragments;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnovan.android.activity.R;
import com.belnovan.android.util.DateFormatter;
import com.belnovan.android.util.FontProvider;
import com.belnovan.android.util.LoadSumTask;

import java.util.Calendar;

public class SafeSpentFragment extends Fragment {

    private Typeface labelTypeface;
    private Typeface valueTypeface;

    /**
     * Set in `onCreateView`, then updated only by the load callback once the sum arrives.
     */
    TextView safeSpentView;
    ProgressBar progressBar;

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        // Typefaces are fetched on attach, which runs before `onCreateView` applies them.
        labelTypeface = FontProvider.getInstance().getRobotoCondensedRegular(activity.getAssets());
        valueTypeface = FontProvider.getInstance().getRobotoCondensedLight(activity.getAssets());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ViewGroup v  = (ViewGroup) inflater.inflate(R.layout.fragment_safe_spent, container, false);
        TextView tv = (TextView) v.findViewById(R.id.label_safe_spent);
        tv.setTypeface(labelTypeface);

        tv = (TextView) v.findViewById(R.id.label_sub_safe_spent);
        tv.setTypeface(labelTypeface);
        // The subtitle appends the month's abbreviated name, formatted with the "MMM" pattern, and
        // a closing parenthesis to the localized text. For example, in March this gives "Mar"
        // followed by ")".
        tv.setText(getString(R.string.safe_spent_sub) + " " + DateFormatter.formatCalendar(Calendar.getInstance(), "MMM") + ")");

        progressBar = (ProgressBar) v.findViewById(R.id.safe_spent_load);
        safeSpentView = (TextView) v.findViewById(R.id.safe_spent);
        safeSpentView.setTypeface(valueTypeface);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The task starts only once the activity exists, and the callback fills the views created
        // above.
        SafeSpentLoadCallback loadCallback = new SafeSpentLoadCallback(this);
        LoadSumTask task = new LoadSumTask(getActivity(), loadCallback);
        task.execute();
    }
}
