/*
 * Bundles the app's shared helpers: hex digests of strings, date and pixel arithmetic, random
 * strings, overlay and usage-stats permission checks, recursive file deletion, a connectivity
 * test, and intents for sharing, feedback mail, the privacy page and the store listing. The ad
 * helpers work together. loadNativeAd sends a loaded native ad to NativeAdLoader, which calls back
 * into populateNativeAdView. It sends a failed request to BannerAdLoader, which falls back to a
 * banner in the same container. addBannerAd shows a banner only once a stored install date lies at
 * least one whole day in the past. getCachedAd reuses AdManager's interstitial while it is usable.
 */
package app.ads;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.ui.AdManager;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.daltano.locker.R;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class AdUtils {
    private static final AdUtils instance = new AdUtils();
    /**
     * The 36 characters are the ten digits followed by the 26 lowercase letters, and they are the
     * only characters randomString can produce.
     */
    public final String alphabet = "0123456789qwertyuiopasdfghjklzxcvbnm";
    public int launchCount = 0;

    public AdUtils() { }

    /**
     * Hashes the UTF-8 bytes of the input and returns 40 lowercase hex characters. Any exception,
     * including the NullPointerException from a null input, is printed and yields null.
     */
    public static String toSha1(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");

            digest.update(input.getBytes(StandardCharsets.UTF_8));
            final byte[] resultByte = digest.digest();

            final StringBuilder sb = new StringBuilder();
            for (byte b : resultByte) {
                // Adding 0x100 forces a three-digit hex number, so substring(1) keeps a
                // zero-padded byte. For example, byte 0x0a gives 10 + 256 = 266, which is "10a",
                // which becomes "0a".
                sb.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
            }

            return sb.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Returns 32 lowercase hex characters. The input is encoded with the platform default charset,
     * not UTF-8. An empty string is returned only if MD5 is unavailable, and a null input throws
     * because only NoSuchAlgorithmException is caught.
     */
    public static final String toMd5(String string) {
        String md5 = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(string.getBytes());
            byte[] messageDigest = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                String h = Integer.toHexString(0xFF & aMessageDigest);
                // Integer.toHexString drops leading zeros, so byte 0x05 comes back as "5" and is
                // padded to "05".
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            md5 = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5;
    }

    public int dpToPx(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 3dp at density
        // 1.5 gives 4.5 + 0.5 = 5.0, which is 5 px.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Returns the whole days from date1 to date2, which is negative when date2 is earlier. Both
     * strings are parsed with the same pattern in English locale.
     */
    public long daysBetween(String date1, String date2, String pattern) {
        SimpleDateFormat myFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
        Date dateBefore = null, dateAfter = null;
        try {
            dateBefore = myFormat.parse(date1);
            dateAfter = myFormat.parse(date2);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // If either date fails to parse, the exception is only printed and the result is 0.
        if (dateBefore == null || dateAfter == null) return 0;
        long timeDiff = dateAfter.getTime() - dateBefore.getTime();

        // The divisor is 86,400,000 ms and fits in an int. Integer division truncates, so a gap of
        // 36 hours (129,600,000 ms) counts as 1 day.
        return timeDiff / (1000 * 60 * 60 * 24);
    }

    public String getTodayDate() {
        // The dd/MM/yyyy pattern is the one addBannerAd passes to daysBetween, so the stored
        // install date has to use the same format to be comparable.
        return (new SimpleDateFormat("dd/MM/yyyy", Locale.US)).format(new Date());
    }

    /**
     * Each character is drawn independently and uniformly from the 36-character alphabet using a
     * fresh Random. A length of 0 gives an empty string, and a negative length makes the
     * StringBuilder constructor throw.
     */
    public String randomString(int length) {
        Random random = new Random();
        StringBuilder stringBuilder = new StringBuilder(length);
        for (int i = 0; i < length; i++)
            stringBuilder.append(alphabet.charAt(random.nextInt(alphabet.length())));
        return stringBuilder.toString();
    }

    /**
     * Opens the system screen where the user grants drawing over other apps for this package.
     * Below API 23 it does nothing, because that settings action exists only from Marshmallow on.
     */
    public void requestOverlayPermission(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Intent i = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(i);
    }

    /**
     * Appends a 15dp round white dot, vertically centred with 3dp margins on every side, to the
     * given row. It then reveals cancelButton when one is passed.
     */
    public void addIconView(Context context, LinearLayout linearLayout, ImageButton cancelButton) {
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.button_round_white));
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(dpToPx(15, context), dpToPx(15, context));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.setMargins(dpToPx(3, context), dpToPx(3, context),
                dpToPx(3, context), dpToPx(3, context));
        linearLayout.addView(imageView, layoutParams);
        if (cancelButton != null)
            cancelButton.setVisibility(View.VISIBLE);
    }

    /**
     * A missing install date reads as the default "empty" and suppresses the ad. An unparsable
     * date makes daysBetween return 0, which also suppresses it.
     */
    public void addBannerAd(Context context, LinearLayout linearLayout, AdSize adSize) {
        SharedPreferences prefs = context.getSharedPreferences("AppBoltSetup", Context.MODE_PRIVATE);
        String install_date = prefs.getString("install_date", "empty");
        if (install_date.equalsIgnoreCase("empty")) {
            return;
        }
        long days = daysBetween(install_date, getTodayDate(), "dd/MM/yyyy");
        // A same-day install gives 0 and an install date in the future gives a negative count, so
        // both skip the banner.
        if (days < 1) return;

        AdView adView = new AdView(context);
        adView.setAdSize(adSize);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        // The banner view is added to the layout before the request is made, so it occupies its
        // slot while the ad loads.
        linearLayout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Both callbacks receive the same parent, so a fallback banner lands where the native ad would
     * have. That parent must sit directly inside a CardView that contains a view with id
     * progressBarAd, because NativeAdLoader and BannerAdListener cast getParent() to CardView.
     */
    public void loadNativeAd(Context context, RelativeLayout parent) {
        AdLoader.Builder builder = new AdLoader.Builder(context,
                "YOUR_NATIVE_AD_UNIT_ID");
        builder.forUnifiedNativeAd(new NativeAdLoader(this, context, parent));
        builder.withAdListener(new BannerAdLoader(this, context, parent));
        NativeAdOptions adOptions = new NativeAdOptions.Builder().build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.build();
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }

    /**
     * The inflated layout must provide a TextView headline, a Button call-to-action and an
     * ImageView icon under these ids, or the casts below fail. The call-to-action is made
     * INVISIBLE so it keeps its space, while a missing icon is made GONE so its space collapses.
     */
    public void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }


        // This method tells the Google Mobile Ads SDK that you have finished populating
        // your native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Sends plain text through the system chooser, using the app name as the subject.
     */
    public void shareText(String shareBody, Context context) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        context.startActivity(Intent.createChooser(sharingIntent, context.getString(R.string.share_with)));
    }

    /**
     * Returns false when the method lookup or call fails, because the exception is swallowed.
     * Binder.getCallingUid() returns this process's own uid when it is not handling an incoming
     * binder call.
     */
    public boolean hasOverlayOpPermission(Context context) {
        // Op 24 is the hidden system-alert-window op; checkOp(int, int, String) is reached by reflection.
        boolean result = false;
        try {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            final Method checkOpMethod = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            result = ((Integer) checkOpMethod.invoke(appOpsManager, 24,
                    Binder.getCallingUid(), context.getApplicationContext().getPackageName())).intValue() == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) { }
        return result;
    }

    /**
     * Deletes depth-first, children before their directory, and stops at the first entry that
     * fails, so some entries may be left behind. A null argument returns false, and an empty
     * directory is deleted directly.
     */
    public boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory == null) return false;
        if (fileOrDirectory.isDirectory()) {
            // list() returns null when the directory cannot be read, which counts as a failure.
            String[] children = fileOrDirectory.list();
            if (children == null) return false;
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(fileOrDirectory, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return fileOrDirectory.delete();
    }

    /**
     * Matches the whole sequence against the platform's email pattern, so surrounding spaces make
     * it fail. A null argument throws.
     */
    public boolean isValidEmail(CharSequence target) {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public int getLaunchCount() {
        return this.launchCount;
    }

    /**
     * For example, "abc" becomes "ab". A null or empty string is returned as it is.
     */
    public String removeLastChar(String str) {
        if (str == null || str.length() == 0) {
            return str;
        }
        return str.substring(0, str.length() - 1);
    }

    public void setLaunchCount(int launchCount) {
        this.launchCount = launchCount;
    }

    /**
     * Acts only on an existing directory, so null and plain files are ignored. The boolean result
     * and any exception are both discarded.
     */
    public void deleteFolderQuietly(File file) {
        try {
            if (file == null) return;
            if (!file.isDirectory())
                return;
            deleteRecursive(file);
        } catch(Exception e) { }
    }

    /**
     * A network counts only when its transport is Wi-Fi or cellular, so for example an
     * Ethernet-only connection returns false. Devices below API 23 use the older NetworkInfo path,
     * and newer ones use NetworkCapabilities.
     */
    public boolean isNetworkAvailable(Context context) {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        if (connectivityManager != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                final NetworkInfo ni = connectivityManager.getActiveNetworkInfo();

                if (ni != null) {
                    return ni.isConnected() && (ni.getType() == ConnectivityManager.TYPE_WIFI || ni.getType() == ConnectivityManager.TYPE_MOBILE);
                }
            } else {
                final Network n = connectivityManager.getActiveNetwork();

                if (n != null) {
                    final NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(n);
                    // The capabilities are null if the network disconnects between these calls.
                    return nc != null && (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI));
                }
            }
        }
        return false;
    }

    /**
     * The mailto: scheme with ACTION_SENDTO limits the handlers to email apps. The subject comes
     * from a string resource.
     */
    public void sendFeedbackEmail(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@mail.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_appbolt));
        context.startActivity(intent);
    }

    /**
     * Only MODE_ALLOWED counts as granted, so MODE_DEFAULT, MODE_IGNORED and MODE_ERRORED all
     * return false. If the package cannot be found, the result is false.
     */
    public boolean hasUsageStatsPermission(Context context) {
        boolean granted = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // A missing AppOpsManager is reported as granted.
            int mode = AppOpsManager.MODE_ALLOWED;
            if (appOpsManager != null) {
                mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        applicationInfo.uid, applicationInfo.packageName);
            }
            granted = (mode == AppOpsManager.MODE_ALLOWED);
        } catch (PackageManager.NameNotFoundException e) { }
        return granted;
    }

    /**
     * Reuses AdManager's interstitial while it is loaded or still loading, and logs the tag stored
     * when it was created. Otherwise it starts a new load, records the caller's class name as the
     * tag, and logs "Creating".
     */
    public InterstitialAd getCachedAd(Context context) {
        String from;

        AdManager.getInstance();
        InterstitialAd ad = AdManager.getInterstitial();
        // An ad that exists but is neither loaded nor loading is treated like a missing one and
        // replaced.
        if (ad != null && (ad.isLoaded() || ad.isLoading())) {
            from = AdManager.getTag();
        } else {
            ad = AdManager.loadInterstitial(context);
            AdManager.setTag(context.getClass().getSimpleName());
            from = "Creating";
        }
        Log.v("AdFrom", from);
        return ad;
    }

    /**
     * Any failure to start the browser, not only a missing handler, is turned into a short toast.
     */
    public void openPrivacyPolicy(Context context) {
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse("http://www.app-site.example/privacy.php"));
            context.startActivity(browserIntent);
        } catch (Exception e) {
            Toast.makeText(context, "Unable to visit URL.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only ActivityNotFoundException is caught, which is raised when nothing handles the market:
     * scheme. Any other exception propagates to the caller.
     */
    public void rateApp(Context context) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse("market://details?id=com.example.locker"));
        try {
            context.startActivity(browserIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Unable to visit URL.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Settings.canDrawOverlays exists only from API 23. On an older runtime the call throws
     * NoSuchMethodError, and the check falls back to the reflective app-ops lookup.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean canDrawOverlays(Context context) {
        boolean allowed = false;
        try {
            allowed = Settings.canDrawOverlays(context);
        } catch(NoSuchMethodError e) {
            allowed = hasOverlayOpPermission(context);
        }
        return allowed;
    }
}
