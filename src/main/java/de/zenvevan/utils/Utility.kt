package de.zenvevan.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.MailTo
import android.net.Uri
import android.provider.MediaStore

import de.zenvevan.data.BaseObjects
import de.zenvevan.data.BaseObjects.OBJECT_TYPE
import de.zenvevan.data.directory.BaseDirectoryContent
import de.zenvevan.data.directory.Website
import de.zenvevan.data.hotel.PhoneNumber
import de.zenvevan.managers.DirectoryManager
import de.zenvevan.presentation.SlidingPaneActivity
import de.zenvevan.presentation.fragments.BaseFragment
import de.zenvevan.presentation.fragments.DirectoryDocumentDetailsFragment
import de.zenvevan.presentation.fragments.DirectoryPageDetailsFragment
import de.zenvevan.presentation.fragments.DirectoryPcCaddiePageFragment
import de.zenvevan.presentation.fragments.DirectoryRecipeDetailsFragment
import de.zenvevan.presentation.fragments.DirectoryWebsiteDetailsFragment
import de.zenvevan.utils.deepLinks.DeepLinkUtils

import java.io.File

/**
 * Utility class which holds static functions to make some reusable actions easier.
 */
object Utility {

    /**
     * Helper method to open an url in the best fitting way by checking various url scheme cases.
     */
    fun handleUrl(activity: Activity?, url: String) {
        // A null activity makes this a no-op.
        activity ?: return

        // Order of checks: mailto, then tel, then custom scheme, then hotel deep link. The browser
        // is the fallback.
        if (MailTo.isMailTo(url)) {
            val mailTo = MailTo.parse(url)
            // MailTo.to is passed as a single array element, even if it holds several addresses.
            Utils.sendEmail(activity, arrayOf(mailTo.to), mailTo.subject, mailTo.body)
        } else if (url.startsWith("tel:")) {
            // replace removes every "tel:" in the string, e.g. "tel:+49 30 1234" becomes "+49 30
            // 1234".
            Utils.callNumber(activity, PhoneNumber(url.replace("tel:", "")))
        } else {
            val isCustom = Utils.validateAndOpenCustomScheme(activity, url)
            if (!isCustom)
                if (!DeepLinkUtils.couldHandleUrlAsHotelDeepLink(url, activity)) {
                    Utils.browseWebPage(activity, url)
                }
        }
    }

    fun copyTextToClipboard(text: String?) {
        val clipboard = ApplicationProvider.context().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The text serves as both clip label and content.
        val clip = ClipData.newPlainText(text, text)
        clipboard.setPrimaryClip(clip)
    }

    /**
     * Helper method to create an `Intent` which will be used to start the camera.
     * @param context The context to get the file from the FileProvider.
     * @param outputImage The output image where the captured picture should be stored.
     * @return The `Intent` which can be used to start the camera.
     */
    fun createCameraIntent(context: Activity, outputImage: File?): Intent {
        val fileUri = Utils.getFileProviderUriFromFile(context, outputImage)
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
        return captureIntent

    }

    /**
     * Helper method used to present a requested directory node details item with the passed callback and parameters.
     * @param slidingPaneActivity The slidingPaneActivity to make the detail area visible and set the content for the right content.
     * @param selectedItem The node which was clicked and needs details fragment.
     * @param baseFragmentDetailsFavoriteStateListener The listener which will be informed in case the user changed the favorite state and will be passed to the item detail view.
     * @param categoryPrefix The name of the category prefix which will be passed to the details fragment.
     * @param context Context used to evaluate the navigation callback form the Object represented by the node.
     */
    fun showDirectoryNodeDetails(
        slidingPaneActivity: SlidingPaneActivity,
        selectedItem: BaseObjects,
        baseFragmentDetailsFavoriteStateListener: BaseFragment.BaseFragmentDetailsFavoriteStateListener?,
        categoryPrefix: String?,
        context: Context
    ) {
        // Throws ClassCastException if selectedItem is not BaseDirectoryContent.
        val itemTarget = selectedItem as BaseDirectoryContent
        var fragment: BaseFragment? = null
        when (itemTarget.objectType) {
            OBJECT_TYPE.PAGE -> fragment = DirectoryPageDetailsFragment()
            OBJECT_TYPE.RECIPE -> fragment = DirectoryRecipeDetailsFragment()
            OBJECT_TYPE.WEBSITE -> {
                val website = itemTarget as Website
                // fragment is set only inside this callback. If the callback has not run by the
                // null check below, no details are shown here.
                website.urlTargetType.decideNavigation(
                    website.url, context
                ) {
                    // Website is shown inside the app
                    fragment = DirectoryWebsiteDetailsFragment()
                }
            }
            OBJECT_TYPE.DOCUMENT -> fragment = DirectoryDocumentDetailsFragment()
            OBJECT_TYPE.PC_CADDIE_PAGE -> fragment = DirectoryPcCaddiePageFragment()
            else -> {}
        }
        // Unsupported types stop here, before the selected content is changed.
        val detailsFragment = fragment ?: return
        DirectoryManager.setSelectedBaseContent(selectedItem)
        detailsFragment.analyticsCategoryPrefix = categoryPrefix
        detailsFragment.favoriteStateListener = baseFragmentDetailsFavoriteStateListener
        slidingPaneActivity.changeRightContentIfExists(detailsFragment, true)
    }


    fun browseWebPageInExternalBrowser(context: Context, url: String?) {
        url ?: return
        // Throws ActivityNotFoundException when no app can handle the URL.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
