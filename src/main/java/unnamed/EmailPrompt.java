/*
 * Builds an e-mail entry dialog whose three buttons are handled by separate listener classes that
 * call back into this prompt to validate, show errors and submit. submitEmail stores the address
 * in settings first, then sends a form-encoded POST on a new thread so the network call stays off
 * the calling thread. Failures there are only logged.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.util.Patterns;
import android.widget.EditText;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import net.pelnotix.android.pricemix.shared.utility.Logger;

/**
 * Asks for the user's e-mail address and registers it, with the billing code, at
 * registration_url.
 */
public class EmailPrompt {
    private final Activity activity;

    public EmailPrompt(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        EditText emailField = new EditText(activity);
        // The e-mail variation gives the keyboard an address layout, but it does not limit what
        // can be typed.
        emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.email_prompt_title)
                .setView(emailField)
                .setPositiveButton(R.string.ok, new EmailPromptConfirmListener(this, emailField, activity))
                .setNegativeButton(R.string.cancel, new EmailPromptCancelListener(this))
                .setNeutralButton(R.string.later, new EmailPromptDismissListener(this))
                .show();
    }

    boolean isValidEmail(CharSequence email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    void showError(String title, String message) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(R.string.ok, null).show();
    }

    /**
     * Keeps the address as the user's and posts EMAIL and BC to registration_url on a worker
     * thread.
     */
    void submitEmail(final String email, final String billingCode) {
        // Saved before the request, so the address is kept even if the POST fails.
        AppSettings2.getInstance().setEmail(email);
        final String url = AppResources2.getInstance().getRegistrationUrl(activity);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    OutputStream out = connection.getOutputStream();
                    out.write(("EMAIL=" + URLEncoder.encode(email, "UTF-8") + "&BC=" + URLEncoder.encode(billingCode, "UTF-8")).getBytes("UTF-8"));
                    out.close();
                    // Reading the response code completes the exchange; the response body is never
                    // read.
                    Logger.a("registration " + connection.getResponseCode());
                    connection.disconnect();
                } catch (Exception e) {
                    // Any failure, such as a bad URL or no network, is logged and dropped, and the
                    // caller is not told.
                    Logger.logException(e);
                }
            }
        }).start();
    }
}
