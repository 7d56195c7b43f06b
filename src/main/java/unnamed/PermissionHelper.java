/*
 * Checks both permissions and reports at once when both are granted. Otherwise it adds a
 * RequestFragment with no view that asks only for the missing ones. The fragment gets the system's
 * answer, removes itself, and reports granted only if every requested permission was granted. The
 * activity must be a FragmentActivity, or the cast fails.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the phone-state and storage permissions that are not granted yet; the answer comes back to a
 * headless fragment, so the activity needs no result handler.
 */
public class PermissionHelper {
    public static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public interface Callback {
        void onGranted();

        void onDenied();
    }

    public static void request(Activity activity, Callback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        // The fields are filled before the fragment is added, so they are in place when onCreate
        // runs. commitNow adds the fragment right away and throws if the activity has already
        // saved its state.
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, "permissions").commitNow();
    }

    public static class RequestFragment extends Fragment {
        String[] permissions;
        Callback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A copy recreated by the system has null permissions, because these fields are not
            // saved, so it asks nothing.
            if (permissions != null) {
                // The result does not check request code 1, since this fragment asks only once.
                requestPermissions(permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
            // The fragment removes itself before reporting, so no fragment is left behind after
            // each request.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // An empty results array, which the system gives for an interrupted request, counts as
            // denied. A single refusal also denies: {GRANTED, DENIED} ends false.
            boolean granted = results.length > 0;
            for (int result : results) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
        }
    }
}
