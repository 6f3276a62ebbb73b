/*
 * Dialog click listener tied to an EmailPrompt; its onClick body is empty, so a click runs nothing
 * here.
 */
package unnamed;

import android.content.DialogInterface;

class EmailPromptCancelListener implements DialogInterface.OnClickListener {
    final EmailPrompt outer;

    EmailPromptCancelListener(EmailPrompt emailPrompt) {
        super();
        this.outer = emailPrompt;
    }

    public void onClick(DialogInterface dialog, int id) {
        //EMPTY
    }
}
