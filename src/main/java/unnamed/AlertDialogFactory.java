/*
 * A single, lazily created factory for AlertDialog builders themed with the resource id
 * ThemeManager gives for the context.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Builds the app's alert dialogs in the dialog theme ThemeManager picks. Both fragment factories
 * hand out builders from this one instance.
 */
public class AlertDialogFactory {
	private static AlertDialogFactory instance;

	private AlertDialogFactory() {
	}

	public static AlertDialogFactory getInstance() {
		if (instance == null) {
			instance = new AlertDialogFactory();
		}
		return instance;
	}

	/**
	 * The builder starts with an OK button that only closes the dialog; callers that need another
	 * action set their own positive button.
	 */
	public AlertDialog.Builder createBuilder(Context context) {
		// ThemeManager is asked again on each call, so a theme change applies to the next dialog
		// built.
		AlertDialog.Builder builder = new AlertDialog.Builder(context, ThemeManager.getInstance().getThemeResId(context));
		builder.setPositiveButton(android.R.string.ok, new EmptyDialogClickListener(this));
		return builder;
	}
}
