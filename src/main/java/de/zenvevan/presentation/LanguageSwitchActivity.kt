/*
 * Lists the app languages by their native names; a tap stores the choice, applies its locale to
 * the JVM default and to both activity and application resources, then restarts the main screen.
 */
package de.zenvevan.presentation

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import de.zenvevan.R
import de.zenvevan.managers.PreferencesManager
import de.zenvevan.utils.ApplicationProvider
import de.zenvevan.utils.Utils
import java.util.Locale

class LanguageSwitchActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val languages = resources.getStringArray(R.array.languages)
        val list = ListView(this)
        // Each code is shown in its own language, e.g. Locale("de") displayed in Locale("de")
        // reads Deutsch.
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, languages.map { Locale(it).getDisplayLanguage(Locale(it)) })
        list.setOnItemClickListener { _, _, position, _ ->
            PreferencesManager.instance().setLanguage(languages[position])
            Locale.setDefault(Locale(languages[position]))
            // Both resource objects are updated because activity and application contexts hold
            // separate configurations, and updating only one would leave the other's strings in
            // the old language.
            for (res in listOf(resources, ApplicationProvider.context().resources)) {
                res.configuration.setLocale(Locale(languages[position]))
                res.updateConfiguration(res.configuration, res.displayMetrics)
            }
            Utils.finishActivityToClearLater()
            // CLEAR_TOP finishes the activities above an existing main screen, so the main screen
            // is rebuilt with the new locale.
            startActivity(Intent(this, MainNavigationActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
            finish()
        }
        setContentView(list)
    }
}
