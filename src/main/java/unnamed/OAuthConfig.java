/*
 * Mutable holder for OAuth client settings: server URL, client id, secret, redirect URI and scope.
 * Every field except scope starts as an empty string; scope starts null, so callers must handle a
 * missing scope.
 */
package unnamed;

public class OAuthConfig {
	private String serverUrl = "";
	private String clientId = "";
	private String secret = "";
	private String redirectUri = "";
	private String scope = null;
	
	public String getServerUrl() {
		return serverUrl;
	}
	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}
	public String getClientId() {
		return clientId;
	}
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}
	public String getSecret() {
		return secret;
	}
	public void setSecret(String secret) {
		this.secret = secret;
	}
	public String getRedirectUri() {
		return redirectUri;
	}
	public void setRedirectUri(String redirectUri) {
		this.redirectUri = redirectUri;
	}
	public String getScope() {
		return scope;
	}
	public void setScope(String scope) {
		this.scope = scope;
	}
}
