/*
 * Static helpers that activities call directly: window setup, a connectivity check with a blocking
 * alert built on it, a custom two-button dialog, store and package lookups, and an interstitial ad
 * loader. The only shared state is the static interstitial field, which the ad callback reads to
 * show the ad it loaded. The window helpers must run while Android still accepts window feature
 * requests.
 */
package misavo.pokemap;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Util {
    public static final String TAG_UTIL = "Util";
    public static final String LIST_VIDEOS = "ListVideos";
    public static final String FRAGMENT_VIDEO_PASS_AGR = "Video";

    public static final String API_KEY = "YOUR_API_KEY";

    /**
     * Requesting no title must come before the activity sets its content view, because Android
     * rejects window feature requests once content is added, so call this early in onCreate.
     */
    public static void requestFullScreen(Activity context) {
        context.requestWindowFeature(Window.FEATURE_NO_TITLE);

        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Toggles one window flag; calling with false undoes an earlier true call on the same
     * activity's window.
     */
    public static void setKeepScreenOn(Activity context, boolean keepScreenOn) {
        if (keepScreenOn) {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Every message is written at error level, whatever its kind.
     */
    public static void log(String tag, String message) {
        Log.e(tag, message);
    }

    public static boolean isNetworkAvailable(Context mainContext) {
        // Starts true, so when ACCESS_NETWORK_STATE is not granted the method skips the query and
        // reports a connection.
        boolean isNet = true;
        int res = mainContext.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_NETWORK_STATE);
        if (res == PackageManager.PERMISSION_GRANTED) {
            ConnectivityManager connectivityManager = (ConnectivityManager) mainContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            // No active network means no connection
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info == null) {
                isNet = false;
            } else {
                int netType = info.getType();
                // Only Wi-Fi and mobile networks can count as connected; any other active network
                // type yields false.
                if (netType == ConnectivityManager.TYPE_WIFI
                        || netType == ConnectivityManager.TYPE_MOBILE) {
                    isNet = info.isConnected();
                } else {
                    isNet = false;
                }
            }
        }
        return isNet;
    }

    /**
     * Returns true when the check passes; otherwise shows a non-cancelable alert whose OK button
     * finishes the activity, and returns false at once without waiting for the user.
     */
    public static boolean checkNetwork(Activity context) {
        boolean flag = false;
        if (!Util.isNetworkAvailable(context)) {
            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setCancelable(false);
            alertDialog.setTitle("Network Error");
            alertDialog.setMessage("Network Error! Turn on internet connection and try again.");
            alertDialog.setIcon(android.R.drawable.stat_notify_error);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    context.finish();
                }
            });
            alertDialog.show();
        } else {
            flag = true;
        }
        return flag;
    }


    public static void showDialog(final Context context, String _title, String _message, String posString, String negString,
                                  View.OnClickListener b1Listener, View.OnClickListener b2Listener, boolean isCancelable) {
        final Dialog dialog = new Dialog(context);
        Window window = dialog.getWindow();
        // The title feature is requested before setContentView, which Android requires for window
        // features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_alert_dialog);
        window.setBackgroundDrawableResource(android.R.color.transparent);


        TextView textViewTitle = window.findViewById(R.id.dialogtitle);
        textViewTitle.setText(_title);
        TextView textViewMessage = window.findViewById(R.id.message);
        textViewMessage.setText(_message);
        TextView positiveBtn = window.findViewById(R.id.dialog_positive);
        // Each button carries the dialog as its tag, so a listener can fetch it from the clicked
        // view and dismiss it.
        positiveBtn.setTag(dialog);
        positiveBtn.setText(posString);
        positiveBtn.setOnClickListener(b1Listener);
        TextView negativeBTN = window.findViewById(R.id.dialog_negative);
        negativeBTN.setTag(dialog);
        negativeBTN.setText(negString);
        negativeBTN.setOnClickListener(b2Listener);
        // Passing no negative listener hides that button, giving a one-button dialog.
        if (b2Listener == null)
            negativeBTN.setVisibility(View.GONE);
        dialog.setCancelable(isCancelable);
        dialog.show();
    }

    public static void rateApp(Context context, String packageName) {
        try {
            // Tries the store app's market scheme first; if no app handles it, falls back to the
            // same listing on the web.
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + packageName));
            context.startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "http://play.google.com/store/apps/details?id=" + packageName));
            context.startActivity(rateIntent);
        }
    }

    public static boolean isPackageInstalled(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // Only the absence of an exception matters here; the returned info is discarded.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Holds the most recent interstitial so the load callback can reach it; each call to
     * showInterstial replaces it.
     */
    public static InterstitialAd mInterstitial;

    public static void showInterstial(Activity activity) {
        mInterstitial = new InterstitialAd(activity);
        mInterstitial.setAdUnitId(activity.getString(R.string.admob_full_id));
        // The listener is attached before loadAd, so the ad is shown as soon as it finishes
        // loading.
        mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitial.show();

            }
        });

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitial.loadAd(adRequest);
    }
}
