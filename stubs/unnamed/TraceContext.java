package unnamed;

/**
 * Stand-in for the APM SDK's per-fragment trace handle (an outside service); BaseFragment only holds one.
 */
public class TraceContext {
}
