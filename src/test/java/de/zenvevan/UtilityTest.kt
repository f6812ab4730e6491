package de.zenvevan

import android.app.Activity
import android.content.*
import android.content.pm.*
import android.net.Uri
import android.provider.MediaStore
import de.zenvevan.data.notifications.NotificationPayload
import de.zenvevan.presentation.MainNavigationActivity
import de.zenvevan.utils.*
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

class UtilityTest : BackendTest() {
    private val activity by lazy { Robolectric.setupActivity(Activity::class.java) }
    private fun opened(url: String) = Utility.handleURl(activity, url).let { shadowOf(activity).nextStartedActivity }

    @Test
    fun bookingActionsOpenTheBookingsItem() {
        launch()
        val actions = BookingNotificationUtils.getBookingConfirmationNotificationActions("B-1")
        assertEquals(listOf("Confirm", "Cancel booking"), actions.map { it.title })
        val intent = shadowOf(actions[1].pendingIntent).savedIntent
        val payload = intent.getSerializableExtra(Utils.EXTRA_NOTIFICATION_PAYLOAD) as NotificationPayload
        assertEquals(listOf("B-1", "booking_cancel", "B-1".hashCode()), listOf(payload.code, payload.action, payload.notificationId))
        val main = Robolectric.buildActivity(MainNavigationActivity::class.java, intent).setup().get()
        assertEquals("https://zenvevan.example/bookings", shadowOf(main).nextStartedActivity.dataString)
        val noCode = shadowOf(BookingNotificationUtils.getBookingConfirmationNotificationActions(null)[0].pendingIntent).savedIntent
        assertEquals(0, (noCode.getSerializableExtra(Utils.EXTRA_NOTIFICATION_PAYLOAD) as NotificationPayload).notificationId)
    }

    @Test
    fun urlsOpenByTheirScheme() {
        val mail = opened("mailto:a@b.c?subject=S")
        assertEquals(listOf("a@b.c", "S"), listOf(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0], mail.getStringExtra(Intent.EXTRA_SUBJECT)))
        assertEquals(Intent.ACTION_DIAL to "tel:+49 30 1234", opened("tel:+49 30 1234").let { it.action to it.dataString })
        val golf = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "golf"; name = "Golf" } }
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("golf://tee")), golf)
        assertEquals("golf://tee", opened("golf://tee").dataString)
        assertEquals(MainNavigationActivity::class.java.name, opened("https://app.zenvevan.de/link/bookings").component!!.className)
        assertEquals(Intent.ACTION_VIEW to "https://x.example/", opened("https://x.example/").let { it.action to it.dataString })
        Utility.handleURl(null, "https://x.example/")
        Utility.browseWebPageInExternalBrowser(activity, null)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun clipboardAndCameraIntent() {
        Utility.copyTextToClipboard("Room 12")
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        assertEquals("Room 12", clipboard.primaryClip!!.getItemAt(0).text)
        val file = File(activity.getExternalFilesDir("Pictures"), "p.jpg")
        val output = Utility.createCameraIntent(activity, file).getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("content://de.zenvevan.fileprovider/pictures/p.jpg", output.toString())
    }
}
