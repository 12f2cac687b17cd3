package com.belnovan.android.activity;

import android.content.Intent;
import android.os.Bundle;

import com.belnovan.android.fragments.CalendarSelectionListener;
import com.belnovan.android.fragments.NewsTodayFragment;

import java.util.Calendar;

/**
 * Today's totals (NewsTodayFragment). A day or a category row opens that day's transactions.
 */
public class NewsTodayActivity extends android.support.v7.app.AppCompatActivity
        implements CalendarSelectionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_today);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new NewsTodayFragment())
                    .commit();
        }
    }

    @Override
    public void onDateSelected(Calendar day) {
        openTransactions(day, null);
    }

    @Override
    public void onDateItemSelected(Calendar day, Long itemId) {
        openTransactions(day, itemId);
    }

    // shows the transactions of the given day, optionally of one category
    private void openTransactions(Calendar day, Long groupId) {
        Calendar start = (Calendar) day.clone();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 1);

        Intent intent = new Intent(this, TransactionActivity.class);
        intent.putExtra("filter_selected", 7);
        intent.putExtra("date", start.getTimeInMillis());
        intent.putExtra("date_end", end.getTimeInMillis() - 1);
        if (groupId != null) {
            intent.putExtra("group__id", (long) groupId);
        }
        startActivity(intent);
        setResult(RESULT_OK);
    }
}
