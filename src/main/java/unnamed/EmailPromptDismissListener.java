/*
 * Dialog click listener holding its EmailPrompt; the click handler body is empty, so clicking runs
 * no code.
 */
package unnamed;

import android.content.DialogInterface;

class EmailPromptDismissListener implements DialogInterface.OnClickListener {
    final EmailPrompt outer;

    EmailPromptDismissListener(EmailPrompt emailPrompt) {
        super();
        this.outer = emailPrompt;
    }

    public void onClick(DialogInterface dialog, int id) {
        //EMPTY
    }
}
