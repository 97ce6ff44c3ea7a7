package app.permissions;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import app.ads.display.SdkActivityHandler;
import app.ads.display.SdkSessionManager;
import app.util3.AppHelper;

import org.json.JSONObject;

import app.strings.StringDecoder;

public class PermissionHelper {

    private static PermissionHelper instance = null;

    private PermissionHelper() {

    }

    public static PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    private void logPermissionResult(int requestCode, boolean grantResult) {
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decode(new byte[]{}, ""), requestCode);

            int resultCode;
            if (!grantResult) {
                resultCode = -1;
            } else {
                resultCode = 0;
            }
            params.put(StringDecoder.decode(new byte[]{}, ""), resultCode);
            SdkSessionManager.getInstance().checkPermission(params.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Invoked when the permission request is completed.
     * @param requestCode code of the permission request
     * @param permissions array of the permission names
     * @param grantResults array of the permission granting result
     */
    public void handlePermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (grantResults.length > 0) {
            boolean grantResult = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
            logPermissionResult(requestCode, grantResult);
            // If the user denied the permission and the shouldShowRequestPermissionRationale method returns false, this
            // means that the user chose "don't ask again" (possibly on a previous time, but the app still did not know it).
            // In that case we save it so to know it when requesting the permission for the first time.
            Activity activity = SdkActivityHandler.getInstance().getActivity();
            if (activity != null &&
                    !TextUtils.isEmpty(permissions[0]) &&
                    grantResults[0] == PackageManager.PERMISSION_DENIED &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
                AppHelper.setPermissionPermanentlyDenied(activity, permissions[0], true);
            }
        } else {
            logPermissionResult(requestCode, false);
        }
    }

    private boolean awaitingResult = false;
    private String pendingKey = null;
    private int pendingRequestCode = -1;

    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        if (awaitingResult) {
            boolean decision = false;
            if (AppHelper.isPermissionGranted()) {
                decision = true;
            }
            logPermissionResult(requestCode, decision);
            awaitingResult = false;
        }

        // invoke job with key
        if (pendingRequestCode != requestCode){
            return;
        }

        if (pendingKey != null){
            AppHelper.runPendingAction(activity, pendingKey);
            pendingKey = null;
            pendingRequestCode = -1;
        }
    }

    public void setPendingRequest(String key, int code){
        pendingKey = key;
        pendingRequestCode = code;
    }

    public void setAwaitingResult(boolean awaiting) {
        awaitingResult = awaiting;
    }
}
