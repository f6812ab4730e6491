/*
 * Static helpers for activities, dialogs, intents and URLs, used across the app. Two pieces of
 * static state live here. One is a weak reference to an activity that other code can finish later.
 * The other is the single loading dialog, which showLoadingDialog replaces and hideLoadingDialog
 * dismisses. Most helpers that take a Context return quietly on null, but the email, dial and
 * custom-scheme helpers call their activity unchecked.
 */
package de.zenvevan.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.UUID;

import de.zenvevan.BuildConfig;
import de.zenvevan.R;
import de.zenvevan.data.hotel.PhoneNumber;
import de.zenvevan.data.notifications.NotificationPayload;
import de.zenvevan.presentation.MainNavigationActivity;

public class Utils {
    public static final String EXTRA_NOTIFICATION_PAYLOAD = "notification_payload";
    /**
     * Held weakly, so the reference alone does not keep a destroyed activity in memory.
     */
    private static WeakReference<Activity> activityToClearLater;
    /**
     * At most one loading dialog is tracked at a time.
     */
    private static ProgressDialog loadingDialog;

    public static String getApplicationName() {
        // Needs ApplicationProvider.onCreate to have run, since it reads through that static
        // context.
        return ApplicationProvider.context().getString(R.string.app_name);
    }

    public static String getApplicationVersion() {
        return BuildConfig.VERSION_NAME;
    }

    public static void startClassActivity(Activity activity, Class<?> activityClass, boolean animated) {
        if (activity == null) return;
        activity.startActivity(new Intent(activity, activityClass));
        // Only when animated is true does a fade replace the default transition.
        if (animated) activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void setActivityToClearLater(Activity activity) {
        activityToClearLater = new WeakReference<>(activity);
    }

    public static void finishActivityToClearLater() {
        // The activity may already have been collected; the reference is dropped either way, so a
        // second call does nothing.
        Activity activity = activityToClearLater == null ? null : activityToClearLater.get();
        if (activity != null) activity.finish();
        activityToClearLater = null;
    }

    public static void rateAppOnGooglePlay(Activity activity) {
        browseWebPage(activity, "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID);
    }

    public static void browseWebPage(Context context, String url) {
        if (context != null) Utility.INSTANCE.browseWebPageInExternalBrowser(context, url);
    }

    /**
     * A null listener still lets OK close the dialog, and a null title shows no title.
     */
    public static void showOkAlertDialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        if (context == null) return;
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, listener).show();
    }

    public static void showOkCancelAlertDialog(Context context, String title, String message,
                                               DialogInterface.OnClickListener okListener, String okText,
                                               DialogInterface.OnClickListener cancelListener, String cancelText) {
        if (context == null) return;
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(okText, okListener).setNegativeButton(cancelText, cancelListener).show();
    }

    public static void showLoadingDialog(Context context) {
        // Hiding first means a second call never leaves an earlier dialog on screen untracked.
        hideLoadingDialog();
        // With a null context the old dialog is still hidden, but no new one is shown.
        if (context != null) loadingDialog = ProgressDialog.show(context, null, context.getString(R.string.loading));
    }

    public static void hideLoadingDialog() {
        if (loadingDialog != null) loadingDialog.dismiss();
        loadingDialog = null;
    }

    public static void sendEmail(Activity activity, String[] recipients, String subject, String body) {
        // ACTION_SENDTO with a bare mailto: URI limits the handlers to email apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, recipients);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        activity.startActivity(intent);
    }

    public static void callNumber(Activity activity, PhoneNumber phoneNumber) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber.getNumber())));
    }

    /**
     * Returns true only when it actually opened the URL. A missing scheme, any scheme starting
     * with http (which includes https), and a scheme no installed app handles all return false. So
     * mailto: opens a mail app, while an https URL returns false.
     */
    public static boolean validateAndOpenCustomScheme(Activity activity, String url) {
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null || scheme.startsWith("http")) return false;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(activity.getPackageManager()) == null) return false;
        activity.startActivity(intent);
        return true;
    }

    public static String formatUrlForGooglePdfReaderIfNecessary(String url) {
        // The match ignores case, so report.PDF is converted too, but a query string after .pdf
        // prevents the match.
        if (url != null && url.toLowerCase().endsWith(".pdf")) {
            // Uri.encode escapes the whole original URL, so its own ? and & stay inside the url
            // parameter.
            return "https://docs.google.com/gview?embedded=true&url=" + Uri.encode(url);
        }
        return url;
    }

    public static Intent createIntentToStartMainNavigationActivityForNotificationPayload(NotificationPayload payload) {
        return new Intent(ApplicationProvider.context(), MainNavigationActivity.class)
                .putExtra(EXTRA_NOTIFICATION_PAYLOAD, payload)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    public static int generateUniqueIdFromUUID() {
        // The 128-bit UUID is folded into a 32-bit hash, so the result can be any int, including
        // negative values.
        return UUID.randomUUID().hashCode();
    }

    public static Uri getFileProviderUriFromFile(Context context, File file) {
        // The authority is the package name plus .fileprovider, and FileProvider throws unless the
        // file lies under one of that provider's configured roots.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
