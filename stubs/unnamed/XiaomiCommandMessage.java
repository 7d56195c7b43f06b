package unnamed;

import java.util.List;

/**
 * Stand-in for the Xiaomi MiPush SDK's command result: the command, its result code (0 for
 * success) and its arguments (for "register", the registration id).
 */
public class XiaomiCommandMessage {
    private final String command;
    private final long resultCode;
    private final List<String> commandArguments;

    public XiaomiCommandMessage(String command, long resultCode, List<String> commandArguments) {
        this.command = command;
        this.resultCode = resultCode;
        this.commandArguments = commandArguments;
    }

    public String getCommand() {
        return command;
    }

    public long getResultCode() {
        return resultCode;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }
}
