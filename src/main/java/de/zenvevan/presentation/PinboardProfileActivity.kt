/*
 * Profile screen with an image and a button that asks the photo select observer for an image and
 * displays the returned uri.
 */
package de.zenvevan.presentation

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import de.zenvevan.R
import de.zenvevan.utils.PhotoSelectLifecycleObserver

class PinboardProfileActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val photoSelect = PhotoSelectLifecycleObserver(this)
        // Registered in onCreate, so the observer follows the activity lifecycle before any click
        // can request an image.
        lifecycle.addObserver(photoSelect)
        val image = ImageView(this)
        val select = Button(this).apply { setText(R.string.select_image) }
        select.setOnClickListener { photoSelect.selectImage { image.setImageURI(it) } }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // The image spans the full width at a fixed height from resources; the button gets the
            // vertical layout's default wrap-content size.
            addView(image, LinearLayout.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.pinboard_profile_view_height))
            addView(select)
        })
    }
}
