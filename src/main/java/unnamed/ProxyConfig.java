/*
 * Plain holder for a proxy host, user name and password.
 */
package unnamed;

public class ProxyConfig {
    public String host;
    public String user;
    public String password;
}
