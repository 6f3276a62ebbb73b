/*
 * Process-wide settings holder: one lazily created instance keeps connection, session, device,
 * user and locale strings. Some are public fields and some are private fields behind getters and
 * setters that only read or assign them. MasterFileStore builds every file path from rootPath and
 * culture here, so changing either moves where master files are looked up.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class AppSettings2 {

    /**
     * Created by the first getInstance call and never replaced or reset afterwards.
     */
    private static AppSettings2 instance;

    private String lastSync = "";
    private String authToken = "";
    public List<String> pendingRequests = new ArrayList<String>();
    public String serverUrl = "";
    /**
     * MasterFileStore upper-cases this as a path segment, so the default gives an //EN// folder in
     * master file paths.
     */
    public String culture = "EN";
    public String currency = "";
    /**
     * MasterFileStore appends SYSTEM directly to this value, so the trailing backslash is the only
     * separator between them; with this default the system directory is system:\SYSTEM.
     */
    public String rootPath = "system:\\";
    public String proxyHost = "";
    public String proxyPort = "";
    private String sessionKey = "";
    public String sessionId;
    private String sessionCookie = "";
    public String deviceModel = "";
    public String region = "";
    public String languageCode = "";

    /**
     * Starts as the empty string returned by StringCodec.emptyToken().
     */
    private String token = StringCodec.emptyToken();
    private String errorCode = "0";
    private String lastError = "";
    private String lastUpdate = "";
    /**
     * These fields have no initializer and stay null until their setters run, so getters such as
     * getUserAgent, getLocale, getUserId or getPassword return null before that.
     */
    private String platform;
    private String locale;
    private String apiKey;
    private String deviceId;
    private String appVersion;
    private String osVersion;
    private String userAgent;
    private String hostName;
    private String fallbackHost = "";
    private String backupHost = "";
    private String userId;
    private String password;
    private String phone;
    private String email;
    private String defaultPath = "";

    private boolean debugMode = false;

    public void setToken(String t) {
        token = t;
    }

    public void setDebugMode(boolean m) {
        debugMode = m;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public String getToken() {
        return token;
    }

    /**
     * serverUrl, culture, currency, region, languageCode and sessionId are also public fields, so
     * these accessors and direct field access reach the same value.
     */
    public void setServerUrl(String u) {
        serverUrl = u;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setCulture(String c) {
        culture = c;
    }

    public String getCulture() {
        return culture;
    }

    public void setCurrency(String c) {
        currency = c;
    }

    public String getCurrency() {
        return currency;
    }

    public void setApiKey(String a) {
        apiKey = a;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String s) {
        sessionKey = s;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setPlatform(String p) {
        platform = p;
    }

    public String getLocale() {
        return locale;
    }

    public void setUserAgent(String u) {
        userAgent = u;
    }

    public String getHostName() {
        return hostName;
    }

    public void setLocale(String l) {
        locale = l;
    }

    public String getUserId() {
        return userId;
    }

    public void setOsVersion(String v) {
        osVersion = v;
    }

    public String getPassword() {
        return password;
    }

    public void setAppVersion(String v) {
        appVersion = v;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setHostName(String h) {
        hostName = h;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setUserId(String u) {
        userId = u;
    }

    public void setPassword(String p) {
        password = p;
    }

    public String getPhone() {
        return phone;
    }

    public void setDeviceId(String d) {
        deviceId = d;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setErrorCode(String e) {
        errorCode = e;
    }

    public String getEmail() {
        return email;
    }

    public void setPhone(String p) {
        phone = p;
    }

    public String getRegion() {
        return region;
    }

    public void setSessionId(String s) {
        sessionId = s;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLanguageCode(String l) {
        languageCode = l;
    }

    public String getLastError() {
        return lastError;
    }

    public void setEmail(String e) {
        email = e;
    }

    /**
     * sessionCookie, lastSync, platform, appVersion, osVersion and apiKey have setters but no
     * getter in this class.
     */
    public void setSessionCookie(String s) {
        sessionCookie = s;
    }

    public void setAuthToken(String a) {
        authToken = a;
    }

    /**
     * Returns authToken, the value stored by setAuthToken; no other getter here reads that field.
     */
    public String getNgpToken() {
        return authToken;
    }

    public void setLastUpdate(String l) {
        lastUpdate = l;
    }

    public void setLastError(String l) {
        lastError = l;
    }

    public void setLastSync(String l) {
        lastSync = l;
    }

    private AppSettings2() {
    }

    /**
     * Builds the instance on the first call and returns that same object afterwards; the private
     * constructor keeps other code from creating more.
     */
    public static AppSettings2 getInstance() {
        if (instance == null) {
            instance = new AppSettings2();
        }
        return instance;
    }
}
