package unnamed;

/**
 * The core's report settings (none are read yet).
 */
public class ReportConfig {
}
