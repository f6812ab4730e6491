/*
 * Builds the recommendation subject and text with the brand name filled in, and the text also gets
 * the application id. The name is looked up on every call, falling back to the app name when the
 * stored info or its brand name is null.
 */
package de.zenvevan.utils.brandConfig

import de.zenvevan.BuildConfig
import de.zenvevan.R
import de.zenvevan.managers.ApplicationInfoManager
import de.zenvevan.utils.ApplicationProvider
import de.zenvevan.utils.Utils

object BrandParametrizedStrings {
    private val brandName get() = ApplicationInfoManager.loadApplicationInfo()?.brandName ?: Utils.getApplicationName()

    fun recommendSubjectTranslation(): String = ApplicationProvider.context().getString(R.string.recommend_subject, brandName)

    fun recommendMessageTranslation(): String =
        ApplicationProvider.context().getString(R.string.recommend_text, brandName, BuildConfig.APPLICATION_ID)
}
