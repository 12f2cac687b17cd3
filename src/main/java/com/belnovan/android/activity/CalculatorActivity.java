/*
 * A four-operation calculator whose state lives in three fields: operand holds the first number,
 * operator holds the id of the pressed operator button with 0 meaning none, and resultShown marks
 * that the entry currently shows a computed result. Digit, dot and backspace presses edit the
 * entry text; an operator press first settles any pending operation, then moves the entry into
 * operand and shows it in var; equals combines operand with the entry and rounds to two decimals.
 * Confirm returns the entry as a non-negative number string under the "value" extra with
 * RESULT_OK, while cancel finishes with no result set.
 */
package com.belnovan.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.math.BigDecimal;

public class CalculatorActivity extends android.support.v7.app.AppCompatActivity {

    private boolean resultShown;
    private int operator;
    private Double operand = 0D;

    @InjectView(R.id.value)
    public TextView value;
    @InjectView(R.id.var)
    public TextView var;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calc);
        ButterKnife.inject(this);
    }

    @OnClick({ R.id.number_zero, R.id.number_one, R.id.number_two, R.id.number_tree, R.id.number_four, R.id.number_five, R.id.number_six, R.id.number_seven, R.id.number_eight, R.id.number_nine })
    public void onNumber(View view) {
        // The digit comes from the pressed button's label, not its id, and is appended to the end
        // of the entry.
        value.setText(new StringBuilder(value.getText().toString()).append(((TextView) view).getText()).toString());
        resultShown = false;
    }

    @OnClick(R.id.dot)
    public void onDot(View view) {
        CharSequence dotText = ((TextView) view).getText();
        // Allows only one decimal separator per entry; pressing it a second time changes nothing.
        // On an empty entry it follows a 0, so the entry stays a number.
        if (!value.getText().toString().contains(dotText)) {
            value.setText(new StringBuilder(value.getText().length() > 0 ? value.getText().toString() : "0").append(dotText).toString());
        }
        resultShown = false;
    }

    @OnClick({ R.id.plus, R.id.multiply, R.id.slash, R.id.minus })
    public void onPlus(View view) {
        if (operator > 0) {
            // Chaining settles the pending step first: with 5, plus and an entry of 3, pressing
            // multiply turns the entry into 8.0, which then becomes the new operand.
            onEquals();
        }
        // An empty entry counts as 0, so pressing an operator on a fresh screen makes 0 the first
        // operand.
        operand = value.getText() != null && value.getText().toString().length() > 0 ? Double.valueOf(value.getText().toString()) : 0D;
        value.setText(null);
        operator = view.getId();
        var.setVisibility(View.VISIBLE);
        // var shows the operand in Double form, so a typed 5 appears as 5.0.
        var.setText(String.valueOf(operand));
        resultShown = false;
    }

    @OnClick(R.id.ce)
    public void onCE() {
        // Returns every field and both views to the start state, dropping any pending operator.
        value.setText(null);
        operand = 0D;
        var.setVisibility(View.GONE);
        var.setText(null);
        operator = 0;
        resultShown = false;
    }

    @OnClick(R.id.back)
    public void onBack() {
        final String currentValue = value.getText().toString();
        if (currentValue.length() > 0) {
            // Removes the last character of whatever the entry shows, a computed result included;
            // on an empty entry nothing changes.
            value.setText(currentValue.substring(0, currentValue.length() - 1));
        }

        resultShown = false;
    }

    @OnClick(R.id.equals)
    public void onEquals() {
        // A second "=" without new input is ignored, so 5 + 3 = = stays at 8.0 instead of adding
        // again; with no pending operator the entry stays as typed.
        if (!resultShown && operator != 0) {
            resultShown = true;

            double result = 0.0;
            final String secondText = value.getText().toString();
            final Double secondValue = secondText.length() > 0 ? Double.valueOf(secondText) : null;
            // An empty second entry counts as 0, so 5 + = gives 5.0.
            final Double secondOperand = secondValue == null ? 0 : secondValue;
            if (operator == R.id.plus) {
                result = operand + secondOperand;
            } else if (operator == R.id.minus) {
                result = operand - secondOperand;
            } else if (operator == R.id.multiply) {
                result = operand * secondOperand;
            } else if (operator == R.id.slash && secondOperand != 0) {
                // A division by zero leaves the result at 0, as BigDecimal holds no Infinity or NaN.
                result = operand / secondOperand;
            }

            // new BigDecimal(double) takes the exact binary value, then half-up rounding to two
            // places gives 10 / 3 = 3.33 and 1 / 8 = 0.13; doubleValue drops trailing zeros, so 2
            // * 3 shows 6.0.
            BigDecimal bd = new BigDecimal(result);
            bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            value.setText(String.valueOf(bd.doubleValue()));
        }
    }

    @OnClick(R.id.action_confirm)
    public void onConfirm() {
        // Execute current operation case it is missing.
        if (!resultShown && operand > 0) {
            // A pending operation is settled first only while no result is showing and operand is
            // above 0.
            onEquals();
        }

        // If value still empty after operations then returns zero.
        Double value = 0D;
        if (this.value.getText().toString().length() > 0) {
            value = Double.valueOf(this.value.getText().toString());
            value = value == null ? 0D : value;

            // Negative values are returned as positive.
            if (value < 0D) {
                // An entry of -12.5, for example, is returned as 12.5.
                value = value * -1;
            }
        }

        final Intent returnIntent = new Intent();
        // The extra holds Double.toString of the value, so an empty entry returns "0.0".
        returnIntent.putExtra("value", value.toString());

        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @OnClick(R.id.action_cancel)
    public void onCancel() {
        finish();
    }
}
