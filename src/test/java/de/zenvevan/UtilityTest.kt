/*
 * Covers the helpers in `Utility` and related utilities: booking notification actions, opening
 * URLs by scheme, clipboard copy, and choosing a profile image with cropping and permissions.
 * `PinboardProfileActivity` serves as host. `choose`, `next` and `result` drive its picker: click
 * the picker, pick a dialog item, take the intent started for a result, then feed a result back.
 * Started intents are read from shadows and consumed when read, so each check takes the next one
 * in order.
 */
package de.zenvevan

import android.Manifest.permission.*
import android.app.Activity.*
import android.content.*
import android.content.pm.*
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.ViewGroup
import android.widget.ImageView
import com.github.buchandersenn.android_permission_manager.callbacks.OnPermissionCallback
import de.zenvevan.data.notifications.NotificationPayload
import de.zenvevan.presentation.MainNavigationActivity
import de.zenvevan.presentation.PinboardProfileActivity
import de.zenvevan.utils.*
import java.io.File
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.util.ReflectionHelpers

/**
 * Native graphics mode lets the test encode a real PNG for the cropped image.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UtilityTest : BackendTest() {
    private val activity by lazy { Robolectric.setupActivity(PinboardProfileActivity::class.java) }
    /**
     * Returns null when the URL started nothing, since the shadow only has what the call itself
     * started.
     */
    private fun opened(url: String) = Utility.handleUrl(activity, url).let { shadowOf(activity).nextStartedActivity }

    @Test
    fun bookingActionsOpenTheBookingsItem() {
        launch()
        val actions = BookingNotificationUtils.getBookingConfirmationNotificationActions("B-1")
        assertEquals(listOf("Confirm", "Cancel booking"), actions.map { it.title })
        // Robolectric keeps the intent wrapped by the pending intent, so the payload can be
        // inspected and then used to launch.
        val intent = shadowOf(actions[1].pendingIntent).savedIntent
        val payload = intent.getSerializableExtra(Utils.EXTRA_NOTIFICATION_PAYLOAD) as NotificationPayload
        // The notification id is the booking code's `hashCode`, so actions for the same booking
        // always share one id.
        assertEquals(listOf("B-1", "booking_cancel", "B-1".hashCode()), listOf(payload.code, payload.action, payload.notificationId))
        val main = Robolectric.buildActivity(MainNavigationActivity::class.java, intent).setup().get()
        // Launching with the cancel action's intent opens the bookings address.
        assertEquals("https://zenvevan.example/bookings", shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun urlsOpenByTheirScheme() {
        val mail = opened("mailto:a@b.c?subject=S")
        // A mailto URL becomes an e-mail intent: the address goes into the `EXTRA_EMAIL` array and
        // the query's subject into `EXTRA_SUBJECT`.
        assertEquals(listOf("a@b.c", "S"), listOf(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0], mail.getStringExtra(Intent.EXTRA_SUBJECT)))
        // Telephone links open the dialer with the number, spaces included.
        assertEquals(Intent.ACTION_DIAL to "tel:+49 30 1234", opened("tel:+49 30 1234").let { it.action to it.dataString })
        val golf = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "golf"; name = "Golf" } }
        // A custom scheme is opened only if some app resolves it, so a resolver is registered for
        // exactly this view intent.
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("golf://tee")), golf)
        assertEquals("golf://tee", opened("golf://tee").dataString)
        // App links under the app's own host open the in-app navigation activity instead of a
        // browser.
        assertEquals(MainNavigationActivity::class.java.name, opened("https://app.zenvevan.de/link/bookings").component!!.className)
        assertEquals(Intent.ACTION_VIEW to "https://x.example/", opened("https://x.example/").let { it.action to it.dataString })
        // A null activity or a null URL starts nothing and throws nothing, which the null check
        // below confirms.
        Utility.handleUrl(null, "https://x.example/")
        Utility.browseWebPageInExternalBrowser(activity, null)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun copyTextPutsItOnTheClipboard() {
        // The call takes no context; the clipboard is shared, so it is read back through the
        // activity.
        Utility.copyTextToClipboard("Room 12")
        assertEquals("Room 12", activity.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
    }

    /**
     * The profile layout's first child shows the image and its second opens the picker.
     */
    private val layout by lazy { activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup }

    /**
     * Option 0 picks from the gallery and option 1 takes a photo.
     */
    private fun choose(option: Int): Intent {
        layout.getChildAt(1).performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option)
        return next.intent
    }

    /**
     * Consumed when read; null once no further activity was started for a result.
     */
    private val next get() = shadowOf(activity).nextStartedActivityForResult

    private fun result(request: Intent, code: Int = RESULT_OK, data: Intent? = null) = shadowOf(activity).receiveResult(request, code, data)

    @Test
    fun galleryAndCameraImagesAreCroppedForTheProfile() {
        // Granted in advance, so the picker and the later location request proceed without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_MEDIA_IMAGES, ACCESS_FINE_LOCATION)
        val gallery = choose(0)
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.action)
        // The chosen gallery image leads straight to a crop request.
        result(gallery, RESULT_OK, Intent().setData(Uri.parse("content://gallery/1")))
        val crop = next.intent
        val size = activity.resources.getDimensionPixelSize(R.dimen.pinboard_profile_view_height)
        // The crop takes the gallery URI as its source and its output width from the profile
        // view's height dimension.
        assertEquals(listOf("content://gallery/1", size), listOf(crop.dataString, crop.getIntExtra("outputX", 0)))
        val output = crop.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The crop output is a file URI. Writing a 4×4 PNG there gives the profile something to
        // display once the crop reports success.
        File(output.path!!).outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Reads the URI that `ImageView.setImageURI` keeps in its private field.
        val shown = { ReflectionHelpers.getField<Uri>(layout.getChildAt(0) as ImageView, "mUri") }
        result(crop)
        assertEquals(output, shown())
        val camera = choose(1)
        // The camera writes through the app's FileProvider into its pictures path.
        assertTrue(camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT).toString().startsWith("content://de.zenvevan.fileprovider/pictures/"))
        result(camera, RESULT_CANCELED)
        // A cancelled photo starts no crop.
        assertNull(next)
        result(camera)
        // A taken photo is cropped from a file URI, and cancelling that crop keeps the earlier
        // image.
        result(next.intent.also { assertEquals("file", it.data!!.scheme) }, RESULT_CANCELED)
        assertEquals(output, shown())
        var heard = ""
        activity.permissionsRequester.requestLocationPermission(object : OnPermissionCallback {
            override fun onPermissionGranted() { heard = "granted" }
            override fun onPermissionDenied() { heard = "denied" }
        })
        // The permission is already granted, so the callback runs during the call itself.
        assertEquals("granted", heard)
    }

    @Test
    fun deniedStoragePermissionShowsTheRationale() {
        // No permission was granted in this test, so the click requests storage access first.
        layout.getChildAt(1).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        // Answering the request with a denial makes the activity show the storage rationale text.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PERMISSION_DENIED))
        assertEquals(activity.getString(R.string.permission_write_external_storage), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
    }
}
