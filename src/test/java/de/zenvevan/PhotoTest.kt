package de.zenvevan

import android.Manifest.permission.*
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Bitmap
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.net.Uri
import android.provider.MediaStore
import android.view.ViewGroup
import android.widget.ImageView
import com.github.buchandersenn.android_permission_manager.callbacks.OnPermissionCallback
import de.zenvevan.presentation.PinboardProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import java.io.File

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoTest : BackendTest() {
    private val activity by lazy { Robolectric.setupActivity(PinboardProfileActivity::class.java) }
    private val layout by lazy { activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup }

    private fun choose(option: Int): Intent {
        layout.getChildAt(1).performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option)
        return shadowOf(activity).nextStartedActivityForResult.intent
    }

    private fun result(request: Intent, data: Intent?) = shadowOf(activity).receiveResult(request, RESULT_OK, data)

    @Test
    fun galleryAndCameraImagesAreCroppedForTheProfile() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_MEDIA_IMAGES, ACCESS_FINE_LOCATION)
        val gallery = choose(0)
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.action)
        result(gallery, Intent().setData(Uri.parse("content://gallery/1")))
        val crop = shadowOf(activity).nextStartedActivityForResult.intent
        val size = activity.resources.getDimensionPixelSize(R.dimen.pinboard_profile_view_height)
        assertEquals(listOf("content://gallery/1", size), listOf(crop.dataString, crop.getIntExtra("outputX", 0)))
        val output = crop.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        File(output.path!!).outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        result(crop, null)
        assertEquals(output, ReflectionHelpers.getField<Uri>(layout.getChildAt(0) as ImageView, "mUri"))
        val camera = choose(1)
        assertEquals("content", camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.scheme)
        result(camera, null)
        assertEquals("file", shadowOf(activity).nextStartedActivityForResult.intent.data!!.scheme)
        val heard = mutableListOf<String>()
        activity.permissionsRequester.requestLocationPermission(object : OnPermissionCallback {
            override fun onPermissionGranted() { heard += "granted" }
            override fun onPermissionDenied() { heard += "denied" }
        })
        assertEquals(listOf("granted"), heard)
    }

    @Test
    fun deniedStoragePermissionShowsTheRationale() {
        layout.getChildAt(1).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PERMISSION_DENIED))
        val rationale = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(activity.getString(R.string.permission_write_external_storage), rationale.message)
    }
}
