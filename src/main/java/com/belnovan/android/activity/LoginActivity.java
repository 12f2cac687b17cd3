package com.belnovan.android.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belnovan.android.util.AppPreferences;
import com.parse.ParseInstallation;
import com.parse.ParseUser;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Logs in to the cloud account by email and password. When the server cannot be reached, the
 * last mail and the MD5 of the last password that logged in on this device still let the user in.
 */
public class LoginActivity extends AppCompatActivity {

    /** Boolean extra: the email field starts with the last mail used on this device. */
    static final String ARG_FIRST_LOGIN = "ARG_FIRST_LOGIN";
    /** Boolean extra: after login only return RESULT_OK to the caller, instead of opening Main. */
    static final String ARG_LOG_AND_GO = "ARG_LOG_AND_GO";

    static final int REQUEST_SIGNUP = 1;

    @InjectView(R.id.email) EditText emailField;
    @InjectView(R.id.password) EditText passwordField;

    ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        ButterKnife.inject(this);

        findViewById(R.id.forgot_password).setOnClickListener(new ForgotPasswordClickListener(this));

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getString(R.string.login_wait));
        loadingDialog.setCancelable(false);

        if (getIntent().getBooleanExtra(ARG_FIRST_LOGIN, false)) {
            emailField.setText(AppPreferences.getLastMail(this));
        }
    }

    void onLogin() {
        String email = emailField.getText().toString();
        String password = passwordField.getText().toString();
        if (email.length() == 0 || password.length() == 0) {
            Toast.makeText(this, getString(R.string.login_fill), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        ParseUser.logInInBackground(email, password, new LoginCallback(this));
    }

    /**
     * Offline login: the typed mail and password must match the last ones that logged in here.
     * The password is compared the way LoginCallback stores it.
     */
    void verifyLocalPassword() {
        loadingDialog.hide();
        String email = emailField.getText().toString();
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(passwordField.getText().toString().getBytes("UTF-8"));
            if (email.equals(AppPreferences.getLastMail(this))
                    && new String(digest).equals(AppPreferences.getLastPass(this))) {
                goToMain();
            }
        } catch (final UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (final NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    void goToMain() {
        ParseUser user = ParseUser.getCurrentUser();
        if (user != null) {
            ParseInstallation installation = ParseInstallation.getCurrentInstallation();
            installation.put("user", user);
            installation.saveInBackground();
        }

        if (getIntent().getBooleanExtra(ARG_LOG_AND_GO, false)) {
            setResult(RESULT_OK);
        } else {
            MainActivity.pinChecked = true;
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }

    void onSignup() {
        startActivityForResult(new Intent(this, SignupActivity.class), REQUEST_SIGNUP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SIGNUP && resultCode == RESULT_OK) {
            goToMain();
        }
    }
}
