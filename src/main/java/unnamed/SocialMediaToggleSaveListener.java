/*
 * Positive-button handler of the social media type dialog: it writes the whole toggle list through
 * PreferenceStore, then signals the registry's listener with SOCIAL_MEDIA_TYPES.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;

import net.pelnotix.android.pricemix.shared.constants.DataListenerType;

/**
 * Saves the toggles, then notifies the listener.
 */
class SocialMediaToggleSaveListener implements DialogInterface.OnClickListener {
    final ListenerRegistry registry;
    final Context context;
    /**
     * The NamedFlag objects as edited in the dialog; saveToggles receives them all in one call.
     */
    final ArrayList toggles;

    SocialMediaToggleSaveListener(ListenerRegistry registry, Context context, ArrayList toggles) {
        this.registry = registry;
        this.context = context;
        this.toggles = toggles;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Toggles are saved before the listener is told, so a listener reading the preferences
        // sees the new state.
        PreferenceStore.getInstance().saveToggles(context, toggles);
        // With no registered listener the toggles are still saved, but no page is told.
        if (this.registry.listener != null) {
            this.registry.listener.onDataChanged(DataListenerType.SOCIAL_MEDIA_TYPES);
        }
    }
}
