/*
 * Dialog click handler for an email prompt. It reads the text field at click time and validates it
 * through EmailPrompt. It then either shows a localized error or submits the address together with
 * a billing code.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.widget.EditText;

class EmailPromptConfirmListener implements DialogInterface.OnClickListener {
    final EmailPrompt outer;
    final EditText emailField;
    final Context context;

    EmailPromptConfirmListener(EmailPrompt emailPrompt, EditText auxiliaryField, Context context) {
        super();
        this.outer = emailPrompt;
        this.emailField = auxiliaryField;
        this.context = context;
    }

    public void onClick(DialogInterface dialog, int id) {
        Editable emailText = emailField.getText();

        // An invalid address shows the error and returns early, so submitEmail never receives that
        // text.
        if (!outer.isValidEmail(emailText)) {
            outer.showError(context.getString(R.string.error), context.getString(R.string.enter_valid_email));
            return;
        }
        // The billing code comes from the AppResources2 singleton for this context.
        outer.submitEmail(emailText.toString(), AppResources2.getInstance().getBillingCode(context));
    }
}
