package com.belnovan.android.activity;

import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.widget.TextView;

/**
 * PIN keypad. Checks the stored PIN, or with "is_register" creates one in two steps: the second
 * step gets the first entry as "confirm".
 */
public class PINActivity extends android.support.v7.app.AppCompatActivity {

    TextView pinField;
    boolean isRegister;
    String confirmCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin);

        isRegister = getIntent().getBooleanExtra("is_register", false);
        confirmCode = getIntent().getStringExtra("confirm");

        pinField = (TextView) findViewById(R.id.pin_field);
        pinField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        ((TextView) findViewById(R.id.title)).setText(confirmCode != null ? R.string.pin_confirm
                : isRegister ? R.string.pin_register : R.string.pin_enter);

        PinDigitListener digitListener = new PinDigitListener(this);
        int[] digits = {R.id.pin_0, R.id.pin_1, R.id.pin_2, R.id.pin_3, R.id.pin_4, R.id.pin_5,
                R.id.pin_6, R.id.pin_7, R.id.pin_8, R.id.pin_9};
        for (int id : digits) {
            findViewById(id).setOnClickListener(digitListener);
        }

        findViewById(R.id.pin_backspace).setOnClickListener(new PinBackspaceListener(this));
        findViewById(R.id.pin_backspace).setOnLongClickListener(new PinClearListener(this));
        findViewById(R.id.pin_ok).setOnClickListener(new PinSubmitListener(this));
    }
}
