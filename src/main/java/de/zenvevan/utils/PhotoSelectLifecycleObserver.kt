/*
 * Lets an activity pick a gallery image or take a camera photo, crops it square, and hands the
 * result's Uri to a callback. onCreate must run before selectImage, because it registers the three
 * result launchers that the later steps use. selectImage gets storage permission, creates a temp
 * JPEG, stores its Uri in currentPhotoUri, stores the callback, and shows the chooser. A gallery
 * pick crops from the picked Uri, and a capture crops from currentPhotoUri after the camera writes
 * to that file. A successful crop passes currentPhotoUri to the stored callback.
 */
package de.zenvevan.utils

import android.app.Activity.RESULT_OK
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Environment

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.android.camera.CropImageIntentBuilder

import de.zenvevan.R
import de.zenvevan.presentation.BaseActivity

import java.io.File
import java.io.IOException

/**
 * A lifecycle observer which will handle capturing/or loading picture and cropping actions.
 */
class PhotoSelectLifecycleObserver(private val activity: BaseActivity): DefaultLifecycleObserver {

    lateinit var completionCallback: ((fileUri: Uri?) -> Unit)

    lateinit var getLocalImage: ActivityResultLauncher<String>
    var currentPhotoUri: Uri? = null
    lateinit var cropImage: ActivityResultLauncher<Intent>
    lateinit var captureImage: ActivityResultLauncher<Intent>

    override fun onCreate(owner: LifecycleOwner) {
        getLocalImage = activity.activityResultRegistry.register(
            REQUEST_CODE_IMAGE_SELECT,
            owner,
            ActivityResultContracts.GetContent()
        ) { uri ->
            startCropIntent(uri)
        }

        cropImage = activity.activityResultRegistry.register(
            REQUEST_CODE_CROP_PICTURE,
            owner,
            ActivityResultContracts.StartActivityForResult()
        ) {
            // The crop builder was given currentPhotoUri together with the source, so the callback
            // gets that same Uri and not the picked one.
            if (it.resultCode == RESULT_OK) completionCallback(currentPhotoUri)
        }

        captureImage = activity.activityResultRegistry.register(
            REQUEST_CODE_IMAGE_CAPTURE,
            owner,
            ActivityResultContracts.StartActivityForResult()
        ) {
            // The camera wrote into the temp file behind currentPhotoUri, so that Uri is also the
            // crop source.
            if (it.resultCode == RESULT_OK) startCropIntent(currentPhotoUri)
        }
    }

    fun selectImage(completionCallback: (Uri?) -> Unit) {
        activity.permissionsRequester.requestStoragePermissionsForApplication(activity) {
            // If no file can be created, the callback is never stored or called, and the chooser
            // is not shown.
            val captureFile = createImageFile() ?: return@requestStoragePermissionsForApplication
            currentPhotoUri = Uri.fromFile(captureFile)
            this.completionCallback = completionCallback

            presentImageChooserDialog(captureFile)
        }
    }

    /**
     * Helper method to create the file in which a captured image is stored.
     * @return the created file or null if the file could not be
     * successfully created.
     */
    private fun createImageFile(): File? {
        val imagePath =
            ApplicationProvider.context().getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.path ?: return null
        val storageDir = File(imagePath)
        var captureFile: File? = null

        try {
            // createTempFile inserts a generated part between prefix and suffix, so each call
            // makes a new file.
            captureFile = File.createTempFile("mssngr-profile", /* prefix */ ".jpg", /* suffix */ storageDir /* directory */
            )
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return captureFile
    }

    private fun pickLocalImage() {
        getLocalImage.launch("image/*")
    }


    private fun captureImage(outputImageFile: File?) {
        captureImage.launch(Utility.createCameraIntent(activity, outputImageFile))
    }

    private fun startCropIntent(fileUri: Uri?) {
        // A cancelled gallery pick delivers null, and then nothing happens.
        if (fileUri == null) return
        // The same pixel size is used for width and height, so the crop is square.
        val iconSize = activity.resources.getDimensionPixelSize(R.dimen.pinboard_profile_view_height)
        val intent = CropImageIntentBuilder(iconSize, iconSize, currentPhotoUri)
        intent.setSourceImage(fileUri)

        cropImage.launch(intent.getIntent(activity))
    }

    private fun presentImageChooserDialog(outputImageFile: File?) {
        /**
         * Method which inflates the image chooser.
         */
        val options =
            arrayOf<CharSequence>(
                activity.getString(R.string.select_image),
                activity.getString(R.string.capture_image)
            )

        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
        builder.setTitle(activity.getString(R.string.select_image))
        builder.setItems(
            options
        ) { _, option ->
            when (option) {
                // Indexes follow the order of options: 0 is select, 1 is capture.
                0 -> {
                    pickLocalImage()
                }
                1 -> {
                    captureImage(outputImageFile)
                }
            }
        }
        builder.create().show()
    }

    companion object {
        /**
         * These strings are the registry keys for the launchers and must differ from each other.
         */
        const val REQUEST_CODE_IMAGE_SELECT = "image_select"
        const val REQUEST_CODE_CROP_PICTURE = "crop_picture"
        const val REQUEST_CODE_IMAGE_CAPTURE = "image_capture"
    }
}
