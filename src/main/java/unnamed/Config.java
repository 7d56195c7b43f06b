package unnamed;

public class Config {
    /**
     * Defaults to false until set.
     */
    public static boolean enabled;

    /**
     * Holds only a host, with no scheme or port. A setting (system property apm.serverHost),
     * this machine unless set.
     */
    public static String serverHost = System.getProperty("apm.serverHost", "127.0.0.1");

    /** The APM server's port (system property apm.serverPort). */
    public static int serverPort = Integer.getInteger("apm.serverPort", 8090);
}
