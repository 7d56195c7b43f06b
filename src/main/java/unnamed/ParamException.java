/*
 * Checked exception carrying a message about parameters a task cannot use.
 */
package unnamed;

/**
 * A task was given parameters it cannot work with.
 */
public class ParamException extends Exception {
    public ParamException(String message) {
        super(message);
    }
}
