/*
 * Sets the sliding pane layout and swaps fragments into its content_frame, optionally recording
 * the swap on the back stack.
 */
package de.zenvevan.presentation

import android.os.Bundle
import androidx.fragment.app.Fragment
import de.zenvevan.R

open class SlidingPaneActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sliding_pane)
    }

    fun changeRightContentIfExists(fragment: Fragment, addToBackStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction().replace(R.id.content_frame, fragment)
        // Without a back stack entry, a back press does not return to the replaced fragment.
        if (addToBackStack) transaction.addToBackStack(null)
        transaction.commit()
    }
}
