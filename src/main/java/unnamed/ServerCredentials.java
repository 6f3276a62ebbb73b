/*
 * Keeps one shared set of server connection settings (host, port, user, password, token) behind a
 * lazily created instance, with plain accessors and no validation.
 */
package unnamed;

public class ServerCredentials {
     /**
      * Fields are package-private, so same-package code can read or write them without the
      * accessors.
      */
     String host;
     int  port;
    String user;
    String password;
    String token;

     private static ServerCredentials instance;
    /**
     * The first call creates the instance and later calls return the same object, so a value set
     * in one place is seen in every other.
     */
    public static ServerCredentials getInstance()
    {
        if (instance == null)
            instance = new ServerCredentials();
        return instance;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getUser() {
        return user;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public int getPort() {
        return port;
    }
}
