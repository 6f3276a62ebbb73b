/*
 * Keeps one shared object holding a permission table, which maps each key to a list of allowed
 * values, plus a base URL, user name, API key, title and enabled flag. Callers fill the table and
 * settings through setters, then query isAllowed.
 */
package unnamed;

import java.util.Hashtable;
import java.util.List;

/**
 * Singleton holding feature permissions and related settings.
 */
public class DepthFeatureGate {

    private static DepthFeatureGate instance;

    protected Hashtable<String, List<String>> permissions = new Hashtable<String, List<String>>();
    protected String baseUrl;
    protected String userName;
    protected String apiKey;

    private String title;
    private String defaultName = "";
    private String lastKey = null;

    private boolean enabled;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static DepthFeatureGate getInstance() {
        if (instance == null) {
            instance = new DepthFeatureGate();
        }
        return instance;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setPermissions(Hashtable<String, List<String>> perms) {
        // Stores the caller's table itself rather than a copy, so later changes to it affect
        // isAllowed.
        this.permissions = perms;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    // Allowed when the key lists the value, or when no permissions are set at all
    public boolean isAllowed(String key, String value) {
        if (this.permissions.containsKey(key) && //
                this.permissions.get(key).contains(value)) { //
            return true;
        }
        // With {"a": ["x"]}, ("a","y") is refused, but with an empty table every pair is allowed.
        return this.permissions.isEmpty();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
