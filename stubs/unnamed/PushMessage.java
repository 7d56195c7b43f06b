package unnamed;

/**
 * Stand-in for the Heytap (OPPO) push SDK's data message: its content.
 */
public class PushMessage {
    private final String content;

    public PushMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
