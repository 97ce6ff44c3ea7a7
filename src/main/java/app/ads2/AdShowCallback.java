/*
 * Single callback fired when an ad is shown, with the activity, the placement, a flag and four
 * integer values.
 */
package app.ads2;

import android.app.Activity;

public interface AdShowCallback {


    void onAdShow(Activity activity, String placement, boolean enabled, int x, int y, int adScreenId, int left);

}
