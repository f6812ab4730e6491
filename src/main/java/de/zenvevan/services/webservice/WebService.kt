/*
 * Sends JSON requests to the brand's backend, using a new thread per call, and delivers the result
 * on the main thread. Paths resolve against BrandsConfig.BASE_URL. Every request carries the API
 * key, the stored user token and the application info as headers. The worker produces a JSONObject
 * on success or a String on any failure, and the final post picks the callback by that type.
 */
package de.zenvevan.services.webservice

import android.os.Handler
import android.os.Looper
import de.zenvevan.managers.PreferencesManager
import de.zenvevan.utils.brandConfig.BrandsConfig
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

object WebService {

    fun get(path: String, onSuccess: (JSONObject) -> Unit, onError: (String) -> Unit) = request("GET", path, null, onSuccess, onError)

    fun post(path: String, body: JSONObject, onSuccess: (JSONObject) -> Unit, onError: (String) -> Unit) =
        request("POST", path, body, onSuccess, onError)

    private fun request(method: String, path: String, body: JSONObject?, onSuccess: (JSONObject) -> Unit, onError: (String) -> Unit) {
        thread {
            val result: Any = try {
                // URL(base, path) uses relative resolution, so with a base ending in /api/ the
                // path checkin/7 becomes /api/checkin/7. A base without a trailing slash loses its
                // last segment instead.
                val connection = URL(BrandsConfig.BASE_URL, path).openConnection() as HttpURLConnection
                connection.requestMethod = method
                connection.setRequestProperty("X-Api-Key", BrandsConfig.API_KEY)
                connection.setRequestProperty("X-User-Token", PreferencesManager.instance().userToken)
                connection.setRequestProperty("User-Agent", BrandsConfig.APPLICATION_INFO)
                if (body != null) {
                    // doOutput must be set before the output stream is opened.
                    connection.doOutput = true
                    connection.setRequestProperty("Content-Type", "application/json")
                    connection.outputStream.use { it.write(body.toString().toByteArray()) }
                }
                // Any status from 400 up is an error, and its body is read from errorStream
                // instead of inputStream.
                val ok = connection.responseCode < 400
                val stream = if (ok) connection.inputStream else connection.errorStream
                val json = JSONObject(stream.bufferedReader().use { it.readText() })
                // An error reply without a message field yields text such as Error 404. A body
                // that is not a JSON object throws and is handled by the catch below.
                if (ok) json else json.optString("message", "Error ${connection.responseCode}")
            } catch (e: Exception) {
                // The exception's toString becomes the error text, so callers get the exception
                // class name followed by its message.
                e.toString()
            }
            Handler(Looper.getMainLooper()).post { if (result is JSONObject) onSuccess(result) else onError(result as String) }
        }
    }
}
