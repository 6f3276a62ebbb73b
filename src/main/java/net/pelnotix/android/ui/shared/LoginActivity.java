/*
 * Gets credentials from the form or, after a fingerprint, from the saved preferences, and both
 * roads meet in signIn. signIn registers this activity as MixDataManager's status listener and
 * starts the session. The status comes back in removeItem; until then signingIn, signInUser and
 * signInPassword carry the attempt, and a success saves those credentials and opens the main
 * screen. The fingerprint listen is tied to fingerprintSignal and is cancelled when the activity
 * is destroyed.
 */
package net.pelnotix.android.ui.shared;

import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import net.pelnotix.android.ui.base.ActivityBase;

import unnamed.AppResources2;
import unnamed.FingerprintAuthCallback;
import unnamed.FragmentFactory;
import unnamed.InputValidator;
import unnamed.ItemRemoveListener;
import unnamed.MixDataManager;
import unnamed.PreferenceStore;
import unnamed.R;
import unnamed.RequestDispatcher2;

/**
 * The login form: user name, password and a login button.
 */
public class LoginActivity extends ActivityBase implements ItemRemoveListener, FingerprintAuthCallback {
    private EditText userNameText;
    private EditText passwordText;
    private Button loginButton;
    private TextView messageText;
    /**
     * removeItem acts only while this is set, so a status that arrives with no attempt pending
     * does nothing.
     */
    private boolean signingIn;
    /**
     * The attempt's credentials are kept so that the ones saved are those that signed in, whatever
     * the fields hold by then.
     */
    private String signInUser;
    private String signInPassword;
    private CancellationSignal fingerprintSignal;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        userNameText = (EditText) findViewById(R.id.txt_username);
        passwordText = (EditText) findViewById(R.id.txt_password);
        loginButton = (Button) findViewById(R.id.btn_login);
        messageText = (TextView) findViewById(R.id.txt_login_message);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
    }

    /**
     * An open price session is closed, so that the server checks the next login too.
     */
    @Override
    protected void loadContent(Bundle savedInstanceState) {
        RequestDispatcher2.getInstance().flushRequests();
        userNameText.setText(PreferenceStore.getInstance().getUsername(this));
        // A fingerprint is asked for only when the setting is on and a saved password exists to
        // sign in with.
        if (PreferenceStore.getInstance().isUseFingerprint(this)
                && InputValidator.isNotBlank(PreferenceStore.getInstance().getPassword(this))) {
            askFingerprint();
        }
    }

    /**
     * The saved credentials are used once the sensor accepts a finger; a cancel leaves the form.
     */
    private void askFingerprint() {
        FingerprintManager manager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
        // Without a sensor or enrolled fingers this returns quietly and leaves the form to be
        // used.
        if (manager == null || !manager.isHardwareDetected() || !manager.hasEnrolledFingerprints()) {
            return;
        }
        fingerprintSignal = new CancellationSignal();
        // A null handler delivers the callbacks on the main looper. A finger that doesn't match
        // calls the default no-op onAuthenticationFailed, and the sensor keeps listening.
        manager.authenticate(null, fingerprintSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                onAuthenticationResult(true, result.getCryptoObject());
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                onAuthenticationCancelled();
            }
        }, null);
    }

    @Override
    public void onAuthenticationResult(boolean succeeded, FingerprintManager.CryptoObject cryptoObject) {
        if (succeeded) {
            // The saved credentials are used here, not the text in the fields.
            signIn(PreferenceStore.getInstance().getUsername(this), PreferenceStore.getInstance().getPassword(this));
        }
    }

    @Override
    public void onAuthenticationCancelled() {
        fingerprintSignal = null;
    }

    private void login() {
        // Only the user name is trimmed; spaces in a password count.
        String userName = userNameText.getText().toString().trim();
        String password = passwordText.getText().toString();
        if (!InputValidator.isNotBlank(userName)) {
            messageText.setText(R.string.login_enter_username);
            return;
        }
        if (!InputValidator.isNotBlank(password)) {
            messageText.setText(R.string.login_enter_password);
            return;
        }
        signIn(userName, password);
    }

    private void cancelFingerprint() {
        if (fingerprintSignal != null) {
            fingerprintSignal.cancel();
            fingerprintSignal = null;
        }
    }

    @Override
    protected void onDestroy() {
        cancelFingerprint();
        super.onDestroy();
    }

    /**
     * Starts the price session the login_mode setting selects: 1 and 3 single sign-on, 2 the
     * broker's server, otherwise user name and password. The status comes back in removeItem.
     */
    private void signIn(String userName, String password) {
        signingIn = true;
        signInUser = userName;
        signInPassword = password;
        messageText.setText(R.string.login_signing_in);
        // The listener is set before the session starts, so the first status reaches removeItem.
        MixDataManager.getInstance().setStatusListener(this);
        int mode = AppResources2.getInstance().getLoginMode(this);
        if (mode == 1 || mode == 2 || mode == 3) {
            // Modes 1 to 3 pass only the user name; the password is still kept and saved on
            // success.
            MixDataManager.getInstance().connect(this, userName);
        } else {
            MixDataManager.getInstance().startSession(this, userName, password, "");
        }
    }

    /**
     * Price session status: 5 logged in (first time), 1 logged in again, 2 the price server
     * closed or refused the session.
     */
    @Override
    public void removeItem(final int status) {
        // The status may arrive off the UI thread; both the check and the view changes run on it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!signingIn) {
                    return;
                }
                // Any status other than 5, 1 or 2 leaves signingIn set, so a later status still
                // ends the attempt.
                if (status == 5 || status == 1) {
                    signingIn = false;
                    PreferenceStore.getInstance().saveCredentials(LoginActivity.this, signInUser, signInPassword);
                    startActivity(new Intent(LoginActivity.this, FragmentFactory.getInstance(LoginActivity.this).getMainClass()));
                    finish();
                } else if (status == 2) {
                    signingIn = false;
                    messageText.setText(R.string.login_refused);
                }
            }
        });
    }
}
