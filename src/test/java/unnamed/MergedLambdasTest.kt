/*
 * Calls each kind of DispatchLambda, DispatchFunction, DispatchingSuspendLambda and ActionTask
 * directly. The integer kind given to the constructor chooses the behaviour, and each call is
 * checked with one concrete input and its output. The only shared piece is the application from
 * Robolectric. DispatchFunction.DailyStats and DispatchFunction.SnapshotRegistry live on nested
 * objects, so the write observer added here stays registered after the test.
 */
package unnamed

import android.content.ContextWrapper
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.mutablePreferencesOf
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.serializer
import okhttp3.internal.http2.Http2Writer
import okhttp3.internal.http2.Settings
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.Executor

/**
 * A plain android.app.Application keeps the app's own startup code out of these calls.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MergedLambdasTest {

    @OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
    @Test
    fun libraryKindsOfTheMergedLambdaClasses() {
        // DispatchLambda
        val app = RuntimeEnvironment.getApplication()
        // Given a ContextWrapper around app, kind 1 returns app itself, not the wrapper.
        assertSame(app, DispatchLambda(1).invoke(ContextWrapper(app)))
        // Kind 2 halves its argument: 3.0f gives 1.5f.
        assertEquals(1.5f, DispatchLambda(2).invoke(3.0f))
        // Kind 20 renders a map entry as the key, a spaced colon, then the array's contents in
        // brackets.
        assertEquals("k : [1, 2]", DispatchLambda(20).invoke(mapOf("k" to arrayOf(1, 2)).entries.first()))
        assertEquals(7, DispatchLambda(24).invoke(7))
        // Kind 19 keeps Dispatchers.Default but answers null for a Job, so it sorts context
        // elements by their kind.
        assertSame(Dispatchers.Default, DispatchLambda(19).invoke(Dispatchers.Default))
        assertNull(DispatchLambda(19).invoke(Job()))
        val semantics = SemanticsConfiguration()
        DispatchLambda(22).invoke(semantics)
        // Kind 22 is a semantics block: run on an empty configuration, it sets IsTraversalGroup to
        // true.
        assertTrue(semantics[SemanticsProperties.IsTraversalGroup])

        // DispatchFunction
        assertEquals(1.5f, DispatchFunction(1).invoke(3.0f))
        // Character tests: kinds 8 and 11 give true and false on '-', kind 10 accepts 't', and
        // kind 13 rejects ':' but accepts '7'.
        assertEquals(listOf(true, false, true, false, true), listOf(DispatchFunction(8)('-'), DispatchFunction(11)('-'), DispatchFunction(10)('t'), DispatchFunction(13)(':'), DispatchFunction(13)('7')))
        // Kind 20 writes a JSON object member: the quoted key, a colon, then the primitive.
        assertEquals("\"a\":1", DispatchFunction(20).invoke(mapOf("a" to JsonPrimitive(1)).entries.first()))
        // Kind 21 builds a LazyListState from a two-value list, and the first value, 3, becomes
        // the first visible index.
        assertEquals(3, (DispatchFunction(21).invoke(listOf(3, 120)) as androidx.compose.foundation.lazy.LazyListState).firstVisibleItemIndex)
        val today = DispatchFunction.DailyStats.formatDay(System.currentTimeMillis())
        val prefs = mutablePreferencesOf(stringSetPreferencesKey("a") to setOf(today, "2000-01-01"), stringSetPreferencesKey("b") to setOf("2000-01-01"), intPreferencesKey("n") to 5)
        // Kind 6 prunes the preferences. In key a only today's day survives; key b, which held
        // only an old day, is removed; the int key n is untouched; and the counter key is set to
        // 1.
        DispatchFunction(6).invoke(prefs)
        assertEquals(setOf(today), prefs[stringSetPreferencesKey("a")])
        assertFalse(prefs.contains(stringSetPreferencesKey("b")))
        assertEquals(5, prefs[intPreferencesKey("n")])
        assertEquals(1L, prefs[DispatchFunction.DailyStats.counterKey])
        val seen = ArrayList<Any?>()
        DispatchFunction.SnapshotRegistry.writeObservers.add { seen.add(it) }
        // Kind 4 reports a write of its argument to every write observer, so the one added above
        // receives "state".
        DispatchFunction(4).invoke("state")
        assertEquals(listOf<Any?>("state"), seen)
        // Kind 19 fills a descriptor builder: the sealed JsonElement descriptor gets five
        // elements, the third named JsonLiteral.
        val element = buildSerialDescriptor("JsonElement", PolymorphicKind.SEALED) { DispatchFunction(19).invoke(this) }
        assertEquals(5, element.elementsCount)
        assertEquals("kotlinx.serialization.json.JsonLiteral", element.getElementDescriptor(2).serialName)

        // DispatchingSuspendLambda kind 2: the DataStore edit transform
        val store: MutablePreferences = mutablePreferencesOf()
        // With a key and a value in the second and third slots, kind 2 stores the value under the
        // key; the cast lets it be called as a one-argument suspend function on the preferences.
        val write = DispatchingSuspendLambda(null, longPreferencesKey("cursor"), 42L, null, 2) as suspend (Any?) -> Any?
        runBlocking { write(store) }
        assertEquals(42L, store[longPreferencesKey("cursor")])

        // ActionTask
        val ref = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
        // Kind 1 stores the supplier's result into the Ref's element.
        ActionTask(1, ref, { "v" }).invoke()
        assertEquals("v", ref.element)
        val chain = ActionTask.EventChain(listOf({ b: ActionTask.EventBuilder -> b.event = "${b.event}!" }), "e")
        // Kind 7 applies each function in the chain to a builder that holds the chain's event,
        // turning e into e!; the "initial" argument does not show in the result.
        assertEquals("e!", ActionTask(7, chain, "initial").invoke())
        val text = mutableStateOf(TextFieldValue("ab", TextRange(1)))
        // The selection of the new value matches the current selection at 1, and the text stays
        // ab.
        ActionTask(6, TextFieldValue("zz", TextRange(1)), text).invoke()
        assertEquals("ab", text.value.text)
        // With the selection moved to 2, kind 6 takes the new value; in these two cases only a
        // changed selection makes it write.
        ActionTask(6, TextFieldValue("zz", TextRange(2)), text).invoke()
        assertEquals("zz", text.value.text)
        // Kind 16 builds an enum descriptor named Level, with one element per constant in
        // declaration order.
        val enumDescriptor = ActionTask(16, ActionTask.EnumHolder(DeprecationLevel.values() as Array<Enum<*>>), "Level").invoke() as SerialDescriptor
        assertEquals(listOf("WARNING", "ERROR", "HIDDEN"), (0 until enumDescriptor.elementsCount).map { enumDescriptor.getElementName(it) })
        val named = buildClassSerialDescriptor("T") {
            element("a", String.serializer().descriptor, listOf(JsonNames("x", "y")))
            element("b", Int.serializer().descriptor, listOf(JsonNames("z")))
        }
        // Kind 23 maps each alternative JsonNames name to its element's index, x and y to 0 and z
        // to 1; the own names a and b are not keys.
        assertEquals(mapOf("x" to 0, "y" to 0, "z" to 1), ActionTask(23, named, Json).invoke())
        // Kind 27 gives 0.75 for offset 50 and size 200, which is 1 - 50/200.
        assertEquals(0.75f, ActionTask(27, ActionTask.OffsetHolder(50f), 200f).invoke())
        // HTTP/2 settings: merged over the previous ones, open streams' windows grow by the delta,
        // and the listener hears the merged settings through opcode 20.
        val heard = ArrayList<Settings>()
        val connection = ActionTask.Connection(object : ActionTask.Listener {
            override fun onStream(stream: ActionTask.Stream) {}
            override fun onSettings(connection: ActionTask.Connection, settings: Settings) { heard.add(settings) }
        }, "c1", Http2Writer(Buffer(), true), Executor { it.run() })
        val stream = ActionTask.Stream()
        connection.streams[1] = stream
        ActionTask(19, ActionTask.Session(connection), Settings().set(Settings.INITIAL_WINDOW_SIZE, 131072)).invoke()
        // The previous initial window is 65535, so the delta is 65537; a fresh Stream's window
        // ends at exactly that delta.
        assertEquals(131072 - 65535L, stream.window)
        assertEquals(131072, heard.single().initialWindowSize)
        // peerSettings holds the same Settings object the listener received.
        assertSame(heard.single(), connection.peerSettings)
    }
}
