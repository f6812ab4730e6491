// Stand-in for the CropImage library's intent builder (not served).
package com.android.camera

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore

class CropImageIntentBuilder(private val outputX: Int, private val outputY: Int, private val saveUri: Uri?) {
    private var sourceImage: Uri? = null

    fun setSourceImage(sourceImage: Uri) {
        this.sourceImage = sourceImage
    }

    /**
     * Ignores context; the library uses it to address its own crop activity.
     */
    fun getIntent(context: Context): Intent = Intent("com.android.camera.action.CROP")
        .setDataAndType(sourceImage, "image/*")
        .putExtra("crop", "true")
        .putExtra("outputX", outputX).putExtra("outputY", outputY)
        .putExtra(MediaStore.EXTRA_OUTPUT, saveUri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
}
