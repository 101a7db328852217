/*
 * Starts StandInServer for each test and talks to it over real HTTP with the JDK client, parsing
 * replies with kotlinx.serialization. Accounts are made as a user would make them: request a code,
 * take the id from the link the server recorded for that email, then register with it or reset the
 * password. The tests then check auth status codes, the since cursor on items, upload conflicts
 * decided by updatedAt, and the text-to-task endpoint.
 */
package ru.daldefen

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.daldefen.standin.StandInServer
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse

/** The stand-in server does each endpoint's work: links, sessions, the items cursor, conflicts, text to task. */
class StandInServerTest {
    /**
     * The real port is read back through port() on every request. JUnit builds a new instance per
     * test, so each test gets its own server, stopped in stop(), and accounts and items do not
     * carry over.
     */
    private val server = StandInServer.start(0)
    private val client = HttpClient.newHttpClient()

    @After
    fun stop() = server.stop()

    /**
     * Sends to /api/ with a JSON content type, no body when body is null, and a bearer header only
     * when a token is given. Error statuses come back in the pair rather than as exceptions.
     */
    private fun call(method: String, path: String, body: String? = null, token: String? = null): Pair<Int, String> {
        val request = HttpRequest.newBuilder(URI("http://127.0.0.1:${server.port()}/api/$path"))
            .method(method, body?.let { HttpRequest.BodyPublishers.ofString(it) } ?: HttpRequest.BodyPublishers.noBody())
            .header("Content-Type", "application/json")
            .apply { if (token != null) header("Authorization", "Bearer $token") }
            .build()
        val response = client.send(request, HttpResponse.BodyHandlers.ofString())
        return response.statusCode() to response.body()
    }

    private fun obj(text: String) = Json.parseToJsonElement(text).jsonObject
    /**
     * getValue throws on a missing key, and content is the text of any primitive, which is why
     * allDay is compared with "false".
     */
    private fun JsonObject.str(key: String) = getValue(key).jsonPrimitive.content
    /**
     * The verification id is everything after verification_id= in the email's last link; register
     * and password change take it as verificationCode.
     */
    private fun linkId(email: String) = server.lastLink(email).substringAfter("verification_id=")

    /**
     * Requests a code, takes the id from the link and registers; returns the session token from
     * the reply.
     */
    private fun signUp(email: String, password: String): String {
        call("POST", "auth/code", """{"email":"$email"}""")
        val id = linkId(email)
        return obj(call("POST", "auth/register",
            """{"verificationCode":"$id","userName":"Ann","password":"$password","email":"$email","locale":"en"}""").second).str("token")
    }

    @Test
    fun registerByLinkThenSignInAndChangePasswordByLink() {
        call("POST", "auth/code", """{"email":"ann@example.org"}""")
        assertTrue(server.lastLink("ann@example.org").startsWith("app://verify?verification_id="))
        val id = linkId("ann@example.org")
        // Verifying the id returns the email it was issued for.
        assertEquals("ann@example.org", obj(call("POST", "auth/verify", """{"verificationId":"$id"}""").second).str("email"))
        val register = """{"verificationCode":"%s","userName":"Ann","password":"pw1","email":"ann@example.org","locale":"en"}"""
        // A wrong code gives 400; later, a request without a token gives 401, and reusing a spent
        // id gives 409.
        assertEquals(400, call("POST", "auth/register", register.format("wrong")).first)
        val token = obj(call("POST", "auth/register", register.format(id)).second).str("token")
        assertEquals("Ann", obj(call("GET", "users/me", token = token).second).str("userName"))
        assertEquals(401, call("GET", "users/me").first)
        assertEquals(409, call("POST", "auth/register", register.format(id)).first)
        assertEquals(401, call("POST", "auth/login", """{"email":"ann@example.org","password":"bad"}""").first)
        assertEquals(200, call("POST", "auth/login", """{"email":"ann@example.org","password":"pw1"}""").first)

        call("POST", "auth/password/code", """{"email":"ann@example.org"}""")
        // A password reset link has its own scheme prefix, distinct from the sign-up link.
        assertTrue(server.lastLink("ann@example.org").startsWith("app://pwd?verification_id="))
        assertEquals(200, call("POST", "auth/password", """{"verificationCode":"${linkId("ann@example.org")}","password":"pw2"}""").first)
        // After the change, the old password is refused and only the new one signs in.
        assertEquals(401, call("POST", "auth/login", """{"email":"ann@example.org","password":"pw1"}""").first)
        assertEquals(200, call("POST", "auth/login", """{"email":"ann@example.org","password":"pw2"}""").first)
    }

    @Test
    fun changesCursorReturnsOnlyNewerItemsAndTheOlderUploadLosesTheConflict() {
        val token = signUp("bob@example.org", "pw")
        // Every field is fixed except id, name and updatedAt, the three that the cursor and the
        // conflict checks depend on.
        fun item(id: String, name: String, updatedAt: Long) =
            """{"id":"$id","categoryId":null,"created":1,"name":"$name","notes":null,"reminder":{"isImportant":false,"reminderTime":null},""" +
                """"repetition":{"parentId":null,"frequency":null,"interval":null,"reminderOnlyForCurrTask":false,"daysOfWeekMask":0},""" +
                """"schedule":{"allDay":false,"value":5},"state":1,"timeZone":3,"updatedAt":$updatedAt}"""
        // Upload replies with the ids it stored, as a JSON array.
        assertEquals("""["a","b"]""", call("POST", "items/upload", "[${item("a", "A", 100)},${item("b", "B", 200)}]", token).second)
        // With items at 100 and 200, since=150 returns only the one updated after 150.
        val newer = Json.parseToJsonElement(call("GET", "items/changes?since=150", token = token).second).jsonArray
        assertEquals(listOf("b"), newer.map { it.jsonObject.str("id") })

        // "a" sent with 50, older than its stored 100, is dropped and left out of the reply; "b"
        // at 300 beats 200 and replaces it.
        assertEquals("""["b"]""", call("POST", "items/upload", "[${item("a", "old", 50)},${item("b", "new", 300)}]", token).second)
        assertEquals("A", obj(call("GET", "items/a", token = token).second).str("name"))
        assertEquals("new", obj(call("GET", "items/b", token = token).second).str("name"))
        assertEquals(404, call("GET", "items/zzz", token = token).first)
    }

    @Test
    fun textToTaskReadsTomorrowAtNineAndRefusesAnUnsupportedRepetition() {
        val token = signUp("cy@example.org", "pw")
        val request = """{"text":"%s","currentTime":"2026-01-07T10:15:30+03:00","timezone":"Europe/Moscow","locale":"en-US"}"""
        // currentTime and timezone fix what "tomorrow" means, so the schedule must be the next
        // local day at 09:00.
        val (status, body) = call("POST", "ai/parse", request.format("Call mom tomorrow at 9"), token)
        assertEquals(200, status)
        val task = obj(body)
        assertEquals("Call mom", task.str("name"))
        assertEquals("2026-01-08T09:00", task.getValue("schedule").jsonObject.str("value"))
        // A time of day was given, so the task is not all-day.
        assertEquals("false", task.getValue("schedule").jsonObject.str("allDay"))
        // A repetition the server cannot express is refused with 422 rather than parsed partly.
        assertEquals(422, call("POST", "ai/parse", request.format("Team sync every second tuesday of the month"), token).first)
    }
}
