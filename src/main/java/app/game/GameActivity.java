/*
 * Game activity that forwards Android lifecycle callbacks to SDKWrapper's shared instance and the
 * SdkActivityHandler singleton, and hands string messages from launch intents to BannerHost.
 * onCreate sets up both helpers only when this activity is the task root. It attaches the handler
 * to a container view read by reflection, or to null if that lookup fails. onDestroy skips
 * teardown under the same condition, so setup and teardown stay paired.
 */
package app.game;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.cocos.lib.CocosActivity;
import com.cocos.service.SDKWrapper;

import java.lang.reflect.Field;

import app.ads.BannerHost;
import app.ads.display.SdkActivityHandler;
import app.sdk.SdkCallbacks;
import app.util.StringDecoder;

public class GameActivity extends CocosActivity {

    /**
     * Reads one string extra and passes it to BannerHost only if it is non-empty. A null intent or
     * missing extras do nothing. This runs both at creation and for intents delivered to an
     * existing instance.
     */
    private void handleLaunchIntent(Intent intent) {
        if (intent != null) {
            Bundle originExtras = intent.getExtras();
            if (originExtras != null) {
                String message = originExtras.getString(StringDecoder.decode(new byte[]{}, ""));
                if (!TextUtils.isEmpty(message)) {
                    BannerHost.getInstance().handleMessage(message);
                }
            }
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.shared().onActivityResult(requestCode, resultCode, data);
        SdkActivityHandler.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * SDKWrapper is told first because the default back handling may finish the activity.
     */
    public void onBackPressed() {
        SDKWrapper.shared().onBackPressed();
        super.onBackPressed();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.shared().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-root instance stops after the superclass call, yet the other lifecycle methods
        // still forward to both helpers.
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.shared().init(this);
        try {
            // container view looked up by reflection
            Field containerField = Class.forName(StringDecoder.decode(new byte[]{}, ""))
                    .getDeclaredField(StringDecoder.decode(new byte[]{}, ""));
            // setAccessible lets a non-public field be read; reading it from this activity yields
            // the container passed to attach.
            containerField.setAccessible(true);
            ViewGroup container = (ViewGroup) containerField.get(this);
            SdkActivityHandler.getInstance().attach(this, new SdkCallbacks(), container);
        } catch (Exception error) {
            error.printStackTrace();
            SdkActivityHandler.getInstance().attach(this, new SdkCallbacks(), null);
        }
        SdkActivityHandler.getInstance().onCreate(this, savedInstanceState);
        handleLaunchIntent(getIntent());
    }

    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the onCreate guard: an instance that never initialised the helpers does not tear
        // them down.
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.shared().onDestroy();
        SdkActivityHandler.getInstance().onDestroy(this);
    }

    public void onLowMemory() {
        SDKWrapper.shared().onLowMemory();
        super.onLowMemory();
    }

    /**
     * An intent delivered to a running instance gets the same message handling as the launch
     * intent, after SDKWrapper sees it.
     */
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.shared().onNewIntent(intent);
        handleLaunchIntent(intent);
    }

    protected void onPause() {
        super.onPause();
        SDKWrapper.shared().onPause();
        SdkActivityHandler.getInstance().onPause(this);
    }

    /**
     * Permission results go only to the handler, not to SDKWrapper.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SdkActivityHandler.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected void onRestart() {
        // On a restart the handler sees onResume here, then onStart, and then onCreated from this
        // activity's onResume.
        super.onRestart();
        SDKWrapper.shared().onRestart();
        SdkActivityHandler.getInstance().onResume(this);
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.shared().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    protected void onResume() {
        super.onResume();
        SDKWrapper.shared().onResume();
        SdkActivityHandler.getInstance().onCreated(this);
    }

    protected void onSaveInstanceState(Bundle outState) {
        // SDKWrapper sees outState before the superclass writes into it.
        SDKWrapper.shared().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    protected void onStart() {
        SDKWrapper.shared().onStart();
        super.onStart();
        SdkActivityHandler.getInstance().onStart(this);
    }

    protected void onStop() {
        super.onStop();
        SDKWrapper.shared().onStop();
        SdkActivityHandler.getInstance().onStop(this);
    }
}
