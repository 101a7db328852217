/*
 * Checks Parcelable records, a Compose state list, transport value types, delegating and chaining
 * helpers, CallbackTask's result delivery and the unfinished-work retry delay, all in one test
 * under a plain Application. Each Parcel round trip goes through roundTrip, which writes, rewinds
 * and reads a freshly obtained parcel and recycles it in every case. The delivery part fills a
 * ResultRegistry by hand (its int keys, callback entries and pending set) before running
 * CallbackTask with different kinds. The retry part runs a coroutine on the main looper and
 * advances Robolectric's clock to find the exact moment it resumes.
 */
package unnamed

import android.content.IntentSender
import android.os.Binder
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.mutableStateListOf
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow
import com.google.android.gms.common.ConnectionResult
import com.google.firebase.encoders.json.JsonDataEncoderBuilder
import com.google.firebase.encoders.proto.ProtobufEncoder
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The parcel and transport-record copies keep their library behaviour. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ParcelTransportCopiesTest {
    /**
     * Writes with write, reads with read, and returns what read produced; the result must not keep
     * a reference to the parcel, which is recycled on return.
     */
    private fun <T> roundTrip(write: (Parcel) -> Unit, read: (Parcel) -> T): T {
        val parcel = Parcel.obtain()
        try {
            write(parcel)
            // Without the rewind, reading would start at the end of the written data.
            parcel.setDataPosition(0)
            return read(parcel)
        } finally {
            // Runs even when read throws, so a failed assertion never leaks the parcel.
            parcel.recycle()
        }
    }

    @Test
    fun parcelsRecordsAndCallbacksWork() {
        // Parcelables come back through a Parcel with every field, the binder field included.
        val binder = Binder()
        val request = AccountAccessRequest(2, binder, ConnectionResult(16), true, false)
        val back = roundTrip({ request.writeToParcel(it, 0) }) { AccountAccessRequest.CREATOR.createFromParcel(it) }
        // The test expects the very same Binder object back, not an equal one.
        assertSame(binder, back.accountAccessor)
        assertEquals(listOf(2, ConnectionResult(16), true, false), listOf(back.versionCode, back.account, back.delegateOnly, back.requireFlag))
        val plain = AccountAccessRequest(1, null, ConnectionResult(0), false, true)
        // An equal value comes back, and equality covers the ConnectionResult: changing only its
        // code makes the objects unequal.
        assertEquals(plain, roundTrip({ plain.writeToParcel(it, 0) }) { AccountAccessRequest.CREATOR.createFromParcel(it) })
        assertNotEquals(plain, AccountAccessRequest(1, null, ConnectionResult(16), false, true))
        val record = roundTrip({ SafeParcelRecord(3, "tag", 1234567890123L, 9, true).writeToParcel(it, 0) }) {
            SafeParcelRecord.CREATOR.createFromParcel(it)
        }
        // The timestamp is too large for an int, so a field written or read as 32 bits would fail
        // here.
        assertEquals(listOf(3, "tag", 1234567890123L, 9, true), listOf(record.version, record.tag, record.timestamp, record.sequence, record.enabled))
        val list = mutableStateListOf<Any?>("a", 2, null)
        // ParcelCreator kind 0 reads back what the state list wrote, null and mixed types
        // included.
        assertEquals(listOf("a", 2, null), roundTrip({ list.writeToParcel(it, 0) }) { ParcelCreator(0).createFromParcel(it) } as List<*>)

        // TimeRangeEncoder writes startMs as field 1 and endMs as field 2.
        val window = TimeWindow.newBuilder().setStartMs(5).setEndMs(300).build()
        // One encoder serves both formats: JSON output uses field names, protobuf output uses
        // field numbers.
        assertEquals("""{"startMs":5,"endMs":300}""", JsonDataEncoderBuilder().registerEncoder(TimeWindow::class.java, TimeRangeEncoder.INSTANCE).build().encode(window))
        assertArrayEquals(byteArrayOf(8, 5, 16, -84, 2), ProtobufEncoder.builder().registerEncoder(TimeWindow::class.java, TimeRangeEncoder.INSTANCE).build().encode(window))

        // Value records: equal by content, hashed alike; the builder starts at DEFAULT priority.
        val context = TransportContext("cct", byteArrayOf(1, 2), Priority.DEFAULT)
        // The extras array is compared by content: two separate arrays with equal bytes give equal
        // contexts and equal hashes.
        assertEquals(context, TransportContext("cct", byteArrayOf(1, 2), Priority.DEFAULT))
        assertEquals(context.hashCode(), TransportContext("cct", byteArrayOf(1, 2), Priority.DEFAULT).hashCode())
        assertNotEquals(context, TransportContext("cct", byteArrayOf(1, 2), Priority.VERY_LOW))
        // toString shows the backend, then the priority, then the extras as text.
        assertEquals("TransportContext(cct, DEFAULT, AQI=)", context.toString())
        // A builder given only a backend name yields DEFAULT priority.
        assertEquals(Priority.DEFAULT, TransportContext.createBuilder().setBackendName("cct").build().priority)
        val event = LogEvent(10L, 7, 20L, byteArrayOf(3), null, 3600L, null)
        assertEquals(event, LogEvent(10L, 7, 20L, byteArrayOf(3), null, 3600L, null))
        assertEquals(event.hashCode(), LogEvent(10L, 7, 20L, byteArrayOf(3), null, 3600L, null).hashCode())
        // Changing only the second field, from 7 to 8, breaks equality.
        assertNotEquals(event, LogEvent(10L, 8, 20L, byteArrayOf(3), null, 3600L, null))
        assertEquals(SessionKey("s"), SessionKey("s"))
        // The hash is the id's hash times 961, which is 31 squared.
        assertEquals("s".hashCode() * 961, SessionKey("s").hashCode())
        assertNotEquals(SessionKey("s"), SessionKey("t"))
        // An anonymous BaseSession subclass with the same id is not equal, so equality also
        // depends on the class.
        assertNotEquals(SessionKey("s"), object : BaseSession("s") {})
        // ClientKey throws NullPointerException at construction when its first argument is null.
        assertThrows(NullPointerException::class.java) { ClientKey(null, 1) }

        // Delegation and chaining.
        var reads = 0
        val source = DelegatingDataSource(DataSource { ++reads })
        // Each report goes to the wrapped source without caching, so the counter reads 1, then 2.
        assertEquals(listOf(1, 2), listOf(source.report(), source.report()))
        val calls = mutableListOf<String>()
        // Kind 1 runs the first action, then the second, with the same argument, and returns Unit.
        assertEquals(Unit, ChainedAction({ x: Any? -> calls += "first $x" }, { x: Any? -> calls += "second $x" }, 1).invoke("go"))
        assertEquals(listOf("first go", "second go"), calls)

        // CallbackTask: a parsed result reaches a waiting callback once, or waits for one; an
        // IntentSender failure arrives as result code 0; the third kind hands on to its sink.
        val registry = ResultRegistry()
        val results = mutableListOf<Any?>()
        registry.keys[7] = "k"
        registry.entries["k"] = ResultRegistry.CallbackEntry(ActivityResultCallback<Any?> { results += it }, ActivityResultContracts.StartActivityForResult())
        registry.pendingSet += "k"
        CallbackTask(7, 0, registry, ActivityResultContract.SynchronousResult("ok")).run()
        // The second run for key 7 adds nothing to results, so a pending launch is answered only
        // once.
        CallbackTask(7, 0, registry, ActivityResultContract.SynchronousResult("again")).run()
        registry.keys[8] = "later"
        // Key 8 has no callback entry, so the result is kept in values under "later" until a
        // callback asks for it.
        CallbackTask(8, 0, registry, ActivityResultContract.SynchronousResult("kept")).run()
        assertEquals(listOf("ok"), results)
        assertEquals("kept", registry.values["later"])
        registry.keys[9] = "sender"
        registry.entries["sender"] = ResultRegistry.CallbackEntry(ActivityResultCallback<Any?> { results += it }, ActivityResultContracts.StartIntentSenderForResult())
        registry.pendingSet += "sender"
        val failure = IntentSender.SendIntentException("gone")
        // Kind 1 turns a SendIntentException into an ActivityResult with code 0; its data carries
        // the exception under the contract's extra.
        CallbackTask(9, 1, registry, failure).run()
        val sent = results[1] as ActivityResult
        assertEquals(0, sent.resultCode)
        assertSame(failure, sent.data!!.getSerializableExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION"))
        val delivered = mutableListOf<Pair<Int, Any?>>()
        // Kind 2 hands its index and payload to the Delivery sink.
        CallbackTask(4, 2, Delivery { index, payload -> delivered += index to payload }, "p").run()
        assertEquals(listOf(4 to "p"), delivered)

        // UnfinishedWorkChecker waits 30 s per attempt, at most an hour, then asks for a retry.
        val looper = shadowOf(Looper.getMainLooper())
        val scope = CoroutineScope(Handler(Looper.getMainLooper()).asCoroutineDispatcher())
        // Attempt 2 waits 2 × 30 s = 60 s; attempt 1000 would wait 30000 s, but the wait is capped
        // at one hour.
        for ((attempt, wait) in listOf(2L to Duration.ofSeconds(60), 1_000L to Duration.ofHours(1))) {
            var retry: Boolean? = null
            scope.launch { retry = FlowCollector<Any?> {}.checkUnfinishedWork(IllegalStateException("db"), attempt) }
            // One millisecond short of the wait, the coroutine is still suspended and retry stays
            // null.
            looper.idleFor(wait.minusMillis(1))
            assertNull(retry)
            // The last millisecond ends the delay, and the checker answers true.
            looper.idleFor(Duration.ofMillis(1))
            assertEquals(true, retry)
        }
    }
}
