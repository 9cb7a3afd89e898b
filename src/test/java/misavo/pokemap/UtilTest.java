/*
 * Robolectric tests drive Util's static helpers against one created Activity: window flags, error
 * logging, connectivity checks, dialogs, store links, package lookup and interstitial ads.
 * Permission and active-network state are set on the activity's shadows by the network helper
 * before Util reads them. Several tests change that state step by step, so the assertions depend
 * on call order. Posted work only runs when the test idles the main looper.
 */
package misavo.pokemap;
import static android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
import static android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    private static final String NETWORK_STATE = "android.permission.ACCESS_NETWORK_STATE";

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own freshly
     * created activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).create().get();

    /**
     * Grants the permission on every call, undoing an earlier deny; a negative type leaves no
     * active network, otherwise the info is IDLE, available, of the given type and connected as
     * asked.
     */
    private void network(int type, boolean connected) {
        shadowOf(activity.getApplication()).grantPermissions(NETWORK_STATE);
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(type < 0
                ? null : ShadowNetworkInfo.newInstance(DetailedState.IDLE, type, 0, true, connected));
    }

    @Test
    public void requestFullScreenDropsTitle() {
        Util.requestFullScreen(activity);
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue(shadowOf(activity.getWindow()).getFlag(FLAG_FULLSCREEN));
    }

    @Test
    public void setKeepScreenOnSetsAndClears() {
        Util.setKeepScreenOn(activity, true);
        assertTrue(shadowOf(activity.getWindow()).getFlag(FLAG_KEEP_SCREEN_ON));
        Util.setKeepScreenOn(activity, false);
        assertFalse(shadowOf(activity.getWindow()).getFlag(FLAG_KEEP_SCREEN_ON));
    }

    @Test
    public void logWritesErrorLine() {
        Util.log("Pokemap", "boom");
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("Pokemap").get(0).type);
        assertEquals("boom", ShadowLog.getLogsForTag("Pokemap").get(0).msg);
    }

    @Test
    public void isNetworkAvailableFollowsPermissionAndNetworkType() {
        // With the permission granted and no active network the check fails. With the permission
        // denied it passes. A connected WIFI network passes, but a connected ETHERNET network
        // fails, so the result depends on the network type and not only on connection.
        network(-1, false);
        assertFalse(Util.isNetworkAvailable(activity));
        shadowOf(activity.getApplication()).denyPermissions(NETWORK_STATE);
        assertTrue(Util.isNetworkAvailable(activity));
        network(ConnectivityManager.TYPE_WIFI, true);
        assertTrue(Util.isNetworkAvailable(activity));
        network(ConnectivityManager.TYPE_ETHERNET, true);
        assertFalse(Util.isNetworkAvailable(activity));
    }

    @Test
    public void checkNetworkOnlineOrOfflineDialogWhoseOkFinishes() {
        network(ConnectivityManager.TYPE_MOBILE, true);
        assertTrue(Util.checkNetwork(activity));
        // Being online shows no dialog at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // WIFI that exists but is not connected counts as offline.
        network(ConnectivityManager.TYPE_WIFI, false);
        assertFalse(Util.checkNetwork(activity));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Network Error", shadowOf(dialog).getTitle().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs work queued by the click before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showDialogBindsLayoutAndHidesNegativeWithoutListener() {
        // The listener relies on Util storing the dialog as the tag of the clicked button.
        View.OnClickListener dismiss = v -> ((Dialog) v.getTag()).dismiss();
        Util.showDialog(activity, "Title", "Body", "Yes", "No", dismiss, dismiss, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Title", ((TextView) dialog.findViewById(R.id.dialogtitle)).getText().toString());
        assertEquals("Body", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_negative).getVisibility());
        TextView positive = dialog.findViewById(R.id.dialog_positive);
        assertEquals("Yes", positive.getText().toString());
        positive.performClick();
        assertFalse(dialog.isShowing());

        // A null negative listener hides the negative button, and false makes the dialog
        // non-cancelable.
        Util.showDialog(activity, "T", "M", "OK", "No", dismiss, null, false);
        Dialog single = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, single.findViewById(R.id.dialog_negative).getVisibility());
        assertFalse(shadowOf(single).isCancelable());
    }

    @Test
    public void rateAppOpensStoreElseWebPage() {
        // With activity checking on, starting an intent that nothing resolves throws. The first
        // pass registers only the web URI, so that page opens. The second pass also registers the
        // market URI, and that one is chosen, showing market is preferred when it resolves.
        shadowOf(activity.getApplication()).checkActivities(true);
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=x.y");
        Uri market = Uri.parse("market://details?id=x.y");
        for (Uri page : new Uri[] {web, market}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new android.content.pm.ActivityInfo();
            // The scheme fills the package and class names only so that each entry is non-null and
            // distinct.
            info.activityInfo.packageName = info.activityInfo.name = page.getScheme();
            shadowOf(activity.getPackageManager())
                    .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), info);
            Util.rateApp(activity, "x.y");
            assertEquals(page, shadowOf(activity).getNextStartedActivity().getData());
        }
    }

    @Test
    public void isPackageInstalledAsksPackageManager() {
        assertTrue(Util.isPackageInstalled(activity.getPackageName(), activity));
        assertFalse(Util.isPackageInstalled("no.such.app", activity));
    }

    @Test
    public void showInterstialShowsAdForConfiguredUnitOnceLoaded() {
        // loadAd only posts onAdLoaded to the main looper, so nothing is logged until the idle
        // below runs it and show logs the configured unit id.
        Util.showInterstial(activity);
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("show " + activity.getString(R.string.admob_full_id),
                ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
    }
}
