package backend;

/**
 * Placeholder for the operator one-key login stand-in (written in another branch, which replaces this file):
 * the phone number behind an operator token, or null. This placeholder knows no tokens.
 */
public class OperatorService {
    public static String phoneForToken(String token) {
        return null;
    }
}
