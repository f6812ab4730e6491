// Stand-in for the hotel backend (not to be had): an HTTP server on a free localhost port that
// computes its answers from the data of the JSON file it is given.
package de.zenvevan.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import de.zenvevan.services.webservice.utils.objects
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.InetSocketAddress

class BackendStub(dataFile: File = File("stubs/backend/hotel.json")) : AutoCloseable {
    val data = JSONObject(dataFile.readText())
    val caddieUsers = HashMap<String?, String>()
    val submissions = LinkedHashMap<String, JSONObject>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val baseUrl get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { handle(it) }
        server.start()
    }

    override fun close() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val text = exchange.requestBody.bufferedReader().readText()
        val (status, answer) = try {
            route(exchange.requestURI.path.trim('/').split('/'), exchange.requestHeaders.getFirst("X-User-Token"), JSONObject(text.ifEmpty { "{}" }))
        } catch (e: Exception) {
            404 to message("Not found")
        }
        val bytes = answer.toString().toByteArray()
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun message(text: String) = JSONObject().put("message", text)

    private fun nextStay() = data.getJSONObject("stays").keys().asSequence().firstOrNull { it !in submissions }

    private fun route(path: List<String>, token: String?, body: JSONObject): Pair<Int, Any> = when (path[0]) {
        "application_info" -> 200 to data.getJSONObject("application_info")
        "hotels" -> 200 to data.getJSONObject("checked_hotel")
        "files" -> 200 to data.getJSONObject("files").getString(path[1])
        "workflows" -> 200 to JSONObject().put("stay_id", nextStay()!!)
        "users" -> when {
            path[1] == "external_url" -> caddieUsers[token]?.let { 200 to JSONObject().put("external_url", baseUrl + "files/teetimes?user=" + it) }
                ?: (403 to message("PC Caddie is not registered"))
            body.optString("password").isEmpty() -> 400 to message("The password is required")
            else -> 200 to JSONObject().also { caddieUsers[token] = body.getString("user") }
        }
        else -> checkin(path[1], path.getOrNull(3), body.optJSONObject("stay"))
    }

    private fun checkin(stayId: String, fieldId: String?, values: JSONObject?): Pair<Int, Any> {
        val stay = data.getJSONObject("stays").optJSONObject(stayId) ?: return 404 to message("Unknown stay $stayId")
        val fields = stay.getJSONArray("fields").objects()
        if (fieldId != null) {
            val field = fields.first { it.getString("field_id") == fieldId }
            return 200 to JSONObject().put("field_id", fieldId).put("fields", field.getJSONArray("additional_fields"))
        }
        if (values == null) return 200 to JSONObject().put("texts", stay.get("texts")).put("fields", stay.get("fields"))
        // A field's additional fields count once its toggle was submitted as false.
        val asked = fields + fields.filter { values.optString(it.getString("field_id")) == "false" }.flatMap { it.getJSONArray("additional_fields").objects() }
        val missing = asked.filter { it.optBoolean("required") && values.optString(it.getString("field_id")).isEmpty() }
        if (missing.isNotEmpty()) {
            return 200 to message("Please fill in the required fields.").put("fields", JSONArray(missing.map { JSONObject(it.toString()).put("error", "Required") }))
        }
        submissions[stayId] = values
        return 200 to when {
            nextStay() != null -> JSONObject().put("next_workflow", "ONLINE_CHECKIN")
            stay.has("success") -> JSONObject().put("success", stay.get("success"))
            else -> JSONObject()
        }
    }
}
