package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device can send now: a connected network.
 */
public class DeviceStateMonitor {
    private final Context context;

    public DeviceStateMonitor(Context context) {
        this.context = context;
    }

    public boolean canSend() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and having no active network both count as unable to send.
        // Connected here means isConnected on the active network only.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
