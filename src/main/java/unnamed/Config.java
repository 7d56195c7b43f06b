package unnamed;

public class Config {
    /**
     * Defaults to false until set.
     */
    public static boolean enabled;

    /**
     * Holds only a host, with no scheme or port.
     */
    public static String serverHost = "10.237.14.141";
}
