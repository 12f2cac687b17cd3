/*
 * Tests the calculator screen by clicking its keys in order and reading its display, then checking
 * what the confirm key hands back when it finishes the activity. Each test builds a fresh activity
 * and drives it only through press and shown. The expected texts fix the display format: an entry
 * with no operator stays exactly as typed ("12"), while computed results carry a decimal part
 * ("20.0", "15.5"). The confirm key returns the display value as the "value" extra with RESULT_OK.
 */
package com.belnovan.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalculatorActivityTest {

    /**
     * Set by each test before press or shown are called, since both helpers read it.
     */
    private CalculatorActivity activity;

    /**
     * Clicks the keys one at a time in the given order; the looper run after each click is what
     * lets keys typed in a row all register.
     */
    private void press(int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
            // ButterKnife's debounced listeners take the next click only after the main looper ran.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Reads the value view, the calculator's display, as a plain String so tests compare it with
     * literals.
     */
    private String shown() {
        return ((TextView) activity.findViewById(R.id.value)).getText().toString();
    }

    @Test
    public void addsAndReturnsTheResult() {
        activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        // The keys spell 12 + 3.5 =, which gives 15.5.
        press(R.id.number_one, R.id.number_two, R.id.plus, R.id.number_tree, R.id.dot, R.id.number_five, R.id.equals);
        assertEquals("15.5", shown());

        // Confirm finishes the activity and returns the displayed number as the "value" extra.
        press(R.id.action_confirm);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("15.5", shadowOf(activity).getResultIntent().getStringExtra("value"));
    }

    @Test
    public void equalsWithoutOperatorKeepsTheEntry() {
        activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        // With no operator pending, equals leaves the typed entry unchanged and adds no ".0".
        press(R.id.number_one, R.id.number_two, R.id.equals);
        assertEquals("12", shown());
    }

    @Test
    public void chainedOperatorsEvaluateThePendingOneAndConfirmDropsTheSign() {
        activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        // 2 + 3 * 4 = : the pending "+" runs when "*" is pressed, so (2 + 3) * 4.
        press(R.id.number_two, R.id.plus, R.id.number_tree, R.id.multiply, R.id.number_four, R.id.equals);
        assertEquals("20.0", shown());
        // 1 - 9 = -8, returned as 8.0
        press(R.id.ce, R.id.number_one, R.id.minus, R.id.number_nine, R.id.action_confirm);
        // No equals is pressed here, so confirm itself runs the pending minus before it returns
        // the value.
        assertEquals("8.0", shadowOf(activity).getResultIntent().getStringExtra("value"));
    }

    @Test
    public void aDivisionByZeroAndALoneSeparatorGiveZero() {
        activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        press(R.id.number_five, R.id.slash, R.id.number_zero, R.id.equals);
        // Dividing 5 by 0 shows 0.0 rather than an error or infinity.
        assertEquals("0.0", shown());
        // A lone separator is 0 before an operator and at confirm.
        press(R.id.ce, R.id.dot, R.id.plus, R.id.number_two, R.id.equals);
        // The lone dot counts as 0, so 0 + 2 gives 2.0; ce cleared the earlier result first.
        assertEquals("2.0", shown());
        press(R.id.ce, R.id.dot, R.id.action_confirm);
        assertEquals("0.0", shadowOf(activity).getResultIntent().getStringExtra("value"));
    }
}
