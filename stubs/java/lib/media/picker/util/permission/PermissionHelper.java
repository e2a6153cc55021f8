// Stand-in for the media picker library's permission helper: asks through the activity's result registry.
package lib.media.picker.util.permission;

import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions;

import lib.permission.core.Permissions;

public final class PermissionHelper {
    public interface PermissionCallback {
        void onGranted();
        void onDenied();
    }

    private static int counter;

    public static void request(ComponentActivity activity, String reason, PermissionCallback cb, String... permissions) {
        boolean granted = true;
        for (String permission : permissions) granted &= Permissions.isGranted(activity, permission);
        if (granted) {
            cb.onGranted();
            return;
        }
        Toast.makeText(activity, reason, Toast.LENGTH_SHORT).show();
        ActivityResultLauncher<?>[] self = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<String[]> launcher = activity.getActivityResultRegistry().register("perm" + counter++,
                new RequestMultiplePermissions(), result -> {
                    self[0].unregister();
                    // The result is empty when the request was cancelled.
                    if (!result.isEmpty() && !result.containsValue(false)) cb.onGranted();
                    else cb.onDenied();
                });
        self[0] = launcher;
        launcher.launch(permissions);
    }
}
