/*
 * Check box handler for the social media type toggles; it changes only the NamedFlag object held
 * in toggles, not any stored preference.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import java.util.ArrayList;

/**
 * Copies a checkbox's state to the toggle whose index is in the view's tag.
 */
class SocialMediaToggleClickListener implements View.OnClickListener {
    final ListenerRegistry registry;
    final ArrayList toggles;

    SocialMediaToggleClickListener(ListenerRegistry registry, ArrayList toggles) {
        this.registry = registry;
        this.toggles = toggles;
    }

    @Override
    public void onClick(View view) {
        // The tag must be an Integer index into toggles, or the cast or lookup throws.
        int i = ((Integer) view.getTag()).intValue();
        // The clicked view must be the CheckBox itself; a CheckBox has already flipped its state
        // when onClick runs, so isChecked gives the new value.
        CheckBox checkBox = (CheckBox) view;
        NamedFlag toggle = (NamedFlag) toggles.get(i);
        toggle.setEnabled(checkBox.isChecked());
    }
}
