package unnamed;

import org.json.JSONException;

/**
 * Stand-in for the ads SDK (not rebuilt): turns a settings reply into a task.
 */
public interface SettingsParser {
    SettingsTask parse(Object obj) throws JSONException;
}
