/*
 * Shows one directory item in a WebView with a progress bar, a favourite toggle and a share
 * button, leaving the item and how it loads to subclasses. onResume hands the current
 * selectedObject to updateUI each time the fragment comes back to the foreground.
 * showLoadingProgressBar shows the bar before a load, and the WebViewClient hides it when the page
 * finishes.
 */
package de.zenvevan.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import de.zenvevan.data.directory.BaseDirectoryContent
import de.zenvevan.databinding.FragmentWebsiteBinding

abstract class BaseWebsiteFragment<T : BaseDirectoryContent> : BaseFragment() {
    protected lateinit var binding: FragmentWebsiteBinding

    /**
     * Read afresh on each use, so a null here reaches updateUI as null and makes favourite toggles
     * do nothing.
     */
    abstract val selectedObject: T?

    abstract fun updateUI(selectedObject: T?)

    abstract fun favoriteButtonClicked(newState: Boolean, selectedObject: T)

    abstract fun shareButtonClicked()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWebsiteBinding.inflate(inflater, container)
        // Until the WebView reports a finished page, the bar stays as showLoadingProgressBar left
        // it.
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                binding.progressBar.visibility = View.GONE
            }
        }
        // This also fires when the checked state is set in code, not only on user taps.
        binding.favoriteButton.setOnCheckedChangeListener { _, isChecked ->
            selectedObject?.let {
                favoriteButtonClicked(isChecked, it)
                // The subclass handles the change first, and only then is favoriteStateListener,
                // if set, told the new state.
                favoriteStateListener?.onFavoriteStateChanged(it, isChecked)
            }
        }
        binding.shareButton.setOnClickListener { shareButtonClicked() }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume makes a return to the fragment show whatever item is selected
        // now.
        updateUI(selectedObject)
    }

    fun showLoadingProgressBar() {
        binding.progressBar.visibility = View.VISIBLE
    }
}
