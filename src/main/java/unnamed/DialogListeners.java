/*
 * Groups the app's dialog listener interfaces; SureClickCallback is called when a dialog's sure
 * button is tapped.
 */
package unnamed;

/**
 * The listeners of the app's dialogs.
 */
public class DialogListeners {

    public interface SureClickCallback {
        void onSureClick();
    }
}
