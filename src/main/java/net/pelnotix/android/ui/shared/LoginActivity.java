package net.pelnotix.android.ui.shared;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import net.pelnotix.android.ui.base.ActivityBase;

import unnamed.InputValidator;
import unnamed.PreferenceStore;
import unnamed.R;

/**
 * The login form: user name, password and a login button.
 */
public class LoginActivity extends ActivityBase {
    private EditText userNameText;
    private EditText passwordText;
    private Button loginButton;
    private TextView messageText;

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

    @Override
    protected void loadContent(Bundle savedInstanceState) {
        userNameText.setText(PreferenceStore.getInstance().getUsername(this));
    }

    private void login() {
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
        messageText.setText(R.string.login_signing_in);
    }
}
