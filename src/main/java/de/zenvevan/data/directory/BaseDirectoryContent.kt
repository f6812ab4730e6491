/*
 * Concrete directory item kinds, each fixing its kind tag in the superclass call and adding only
 * its own data: inline html, a document url, or a web url with a target.
 */
package de.zenvevan.data.directory

import android.content.Context
import de.zenvevan.data.BaseObjects
import de.zenvevan.utils.Utility

open class BaseDirectoryContent(id: String?, title: String?, objectType: OBJECT_TYPE) : BaseObjects(id, title, objectType)

class Page(id: String?, title: String?, val html: String?) : BaseDirectoryContent(id, title, OBJECT_TYPE.PAGE)

class Document(id: String?, title: String?, val url: String?) : BaseDirectoryContent(id, title, OBJECT_TYPE.DOCUMENT)

class PcCaddiePage(id: String?, title: String?) : BaseDirectoryContent(id, title, OBJECT_TYPE.PC_CADDIE_PAGE)

class Website(id: String?, title: String?, val url: String?, val urlTargetType: UrlTargetType) :
    BaseDirectoryContent(id, title, OBJECT_TYPE.WEBSITE) {

    enum class UrlTargetType {
        IN_APP, EXTERNAL;

        /**
         * IN_APP runs the caller's callback and ignores url and context; EXTERNAL hands the url to
         * the external browser helper and never calls the callback.
         */
        fun decideNavigation(url: String?, context: Context, showInApp: () -> Unit) {
            if (this == IN_APP) showInApp() else Utility.browseWebPageInExternalBrowser(context, url)
        }
    }
}
