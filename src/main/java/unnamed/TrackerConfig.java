package unnamed;

/**
 * The core's tracker settings (none are read yet).
 */
public class TrackerConfig {
}
