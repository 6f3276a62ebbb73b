/*
 * Plain value holder whose constructor copies its six strings into public, non-final fields in
 * parameter order with no checks, so any of them may be null or reassigned later.
 */
package unnamed;

/**
 * Values a price connection sends at login: product (tag 23), language (26), version (24) and
 * local address (29); the mix and news URLs prefix the HTTP requests made after it.
 */
public class ConnectionParams {
    public String sessionKey;
    public String culture;
    public String serverUrl;
    public String currency;
    public String proxyHost;
    public String region;

    /**
     * All six parameters are String, so swapped arguments compile without error.
     */
    public ConnectionParams(String sessionKey, String culture, String serverUrl, String currency, String proxyHost,
            String region) {
        this.sessionKey = sessionKey;
        this.culture = culture;
        this.serverUrl = serverUrl;
        this.currency = currency;
        this.proxyHost = proxyHost;
        this.region = region;
    }
}
