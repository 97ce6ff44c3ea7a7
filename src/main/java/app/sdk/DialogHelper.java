/*
 * Shows at most one alert dialog at a time, on the activity held by the activity handler. Its
 * positive button opens an app page or a URI through handleAction, and its neutral button and
 * cancel listener end the process with System.exit(0) when the cancelable argument is true. The
 * singleton keeps the last dialog it created of each builder type, so a call made while one is
 * still showing is ignored. It also keeps a flag: once a dialog shown with cancelable false is
 * cancelled, the flag blocks every later showDialog call.
 */
package app.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDialog;

import app.ads.display.SdkActivityHandler;
import app.util3.AppHelper;
import app.util3.AppInfo;

import com.britelix.inmobi.sdk.ads.AdState;

import strings.StringDecoder;

public class DialogHelper {
    private static final DialogHelper INSTANCE = new DialogHelper();
    private Dialog dialog = null;
    private AppCompatDialog appCompatDialog = null;
    /**
     * Set only by the cancel listener when cancelable is false and never reset, so it disables
     * showDialog for the rest of the singleton's life.
     */
    private boolean cancelled = false;

    private DialogHelper() {}

    public static DialogHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Picks a target in this order: a non-empty package name opens that package's page; otherwise
     * a non-empty uri starts an intent with the decoded action and the parsed uri; otherwise it
     * opens the page of the app's own package. Both package paths pass the consent SDK key from
     * SdkFacade.getStringConfig. Exceptions, such as no activity being able to handle the intent,
     * are printed and swallowed.
     */
    private void handleAction(Activity activity, String packageName, String uri) {
        try {
            if (!TextUtils.isEmpty(packageName)) {
                String cfg = SdkFacade.getInstance().getStringConfig();
                AppHelper.openAppPage(activity, packageName, cfg);
            } else if (!TextUtils.isEmpty(uri)) {
                Intent action = new Intent(
                        StringDecoder.decode(new byte[]{}, ""),
                        Uri.parse(uri));
                activity.startActivity(action);
            } else {
                String defaultPkg = AppInfo.getPackageName(AdState.getContext());
                String cfg = SdkFacade.getInstance().getStringConfig();
                AppHelper.openAppPage(activity, defaultPkg, cfg);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void showDialog(String message, boolean cancelable, String packageName, String uri) {
        if (!SdkActivityHandler.getInstance().enabled) {
            return;
        }
        if (cancelled) {
            return;
        }
        // A null or empty message is replaced by a default text from the decoder.
        if (TextUtils.isEmpty(message)) {
            message = StringDecoder.decode(new byte[]{}, "");
        }
        Activity activity = SdkActivityHandler.getInstance().getActivity();
        // Showing a window on a destroyed activity would throw, so the call stops here.
        if (activity == null || activity.isDestroyed()) return;

        if (activity instanceof Activity) {
            // Both stored dialogs are checked, so a dialog from either builder blocks a new one; a
            // dismissed dialog no longer reports isShowing, which lets the next call build a fresh
            // one.
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            if (appCompatDialog != null && appCompatDialog.isShowing()) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(message);
            builder.setPositiveButton(
                    StringDecoder.decode(new byte[]{}, ""),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            DialogHelper.this.handleAction(activity, packageName, uri);
                        }
                    });
            builder.setNeutralButton(
                    StringDecoder.decode(new byte[]{}, ""),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // With cancelable false this handler does nothing and the button press
                            // only closes the dialog, leaving the cancelled flag unchanged, so the
                            // dialog can be shown again later.
                            if (cancelable) {
                                System.exit(0);
                            }
                        }
                    });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    // Cancelling, for example with the back key, exits the process when cancelable
                    // is true; otherwise it sets the flag that blocks every future dialog.
                    if (cancelable) {
                        System.exit(0);
                    } else {
                        cancelled = true;
                    }
                }
            });
            // Keeping the reference lets the isShowing checks at the top detect this dialog on the
            // next call.
            dialog = builder.create();
            dialog.show();
        } else {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
            builder.setMessage(message);
            builder.setPositiveButton(
                    StringDecoder.decode(new byte[]{}, ""),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            DialogHelper.this.handleAction(activity, packageName, uri);
                        }
                    });
            builder.setNeutralButton(
                    StringDecoder.decode(new byte[]{}, ""),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            if (cancelable) {
                                System.exit(0);
                            }
                        }
                    });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (cancelable) {
                        System.exit(0);
                    } else {
                        cancelled = true;
                    }
                }
            });
            appCompatDialog = builder.create();
            appCompatDialog.show();
        }
    }
}
