// Stand-in for the CropImage library's intent builder, which no registry here serves: it builds
// the crop intent for a source image, an output size and the URI the cropped image is saved to.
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

    fun getIntent(context: Context): Intent = Intent("com.android.camera.action.CROP")
        .setDataAndType(sourceImage, "image/*")
        .putExtra("crop", "true")
        .putExtra("aspectX", outputX).putExtra("aspectY", outputY)
        .putExtra("outputX", outputX).putExtra("outputY", outputY)
        .putExtra(MediaStore.EXTRA_OUTPUT, saveUri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
}
