/*
 * Settings task that brings the push enabled state in line with the user's stored aggregate push
 * switch, which defaults to on.
 */
package unnamed;

/**
 * 用户push切换通知任务
 */

public class PushSwitchSyncTask extends SettingsManager.Task {
    public final PushManager owner;

    public PushSwitchSyncTask(PushManager manager, int taskID, String taskName) {
        super(taskID, taskName);
        owner = manager;
    }

    @Override
    public void perform() {
        final boolean userPushSwitch = SettingsManager.getInstance(PushManager.getContext(owner)).getBoolean(SettingKey.AggregatePushSwitch.getKey(), true);
        // Only a mismatch triggers the update and the report, so repeated runs with an unchanged
        // switch send nothing.
        if (PushManager.isPushEnabled(owner) != userPushSwitch) {
            PushManager.setPushEnabled(owner, userPushSwitch);
            PushSwitchReporter.report(PushManager.getContext(owner));
        }
    }
}
