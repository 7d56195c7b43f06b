/*
 * Asks for the camera permission only. An existing grant calls onGranted at once; otherwise a
 * RequestFragment with no view is added that asks the system, reports the single result and
 * removes itself. The permission and callback live in plain fields, so only the instance built
 * here can ask.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Asks for a runtime permission and tells the caller the answer. An already granted permission answers
 * at once; otherwise a small fragment without a view asks and receives the user's answer.
 */
public class PermissionUtil {

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    public static void requestCamera(Activity activity, PermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
        } else {
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state. onCreate runs when the transaction executes, which may be after
            // requestCamera returns.
            RequestFragment fragment = new RequestFragment();
            fragment.permission = Manifest.permission.CAMERA;
            fragment.callback = callback;
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, "permission").commitAllowingStateLoss();
        }
    }

    public static class RequestFragment extends Fragment {
        String permission;
        PermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // Made again by the system after a restart: the caller is gone.
                requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // The result does not check request code 1, since the fragment makes a single request.
            requestPermissions(new String[]{permission}, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Only the first entry matters because one permission was asked. An empty array from
            // an interrupted request means denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
            // Removal comes after the callback, so the callback runs while the fragment is still
            // attached.
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
