/*
 * Runs one of two position updates, chosen by kind, which each constructor fixes: 0 for the
 * tracker path and 1 for the resolver path. The shared fields hold different objects on each path
 * and are cast back in invoke, so each constructor must fill them with the types its path expects.
 * Path 0 stores a computed point on the tracker and dispatches an action. Path 1 looks up a
 * position for a text, scales it and writes it into the editor state.
 */
package unnamed

import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.ui.text.input.OffsetMapping
import kotlinx.coroutines.Job

class PositionUpdateCoroutine private constructor(
    private val kind: Int,
    private var context: Any?,
    private val source: Any?,
    private val extra: Any?,
    private val owner: Any?,
    private val packedPoint: Long,
    private val callback: Any?
) {

    constructor(
        resolver: PositionResolver,
        text: String,
        packedPoint: Long,
        target: PackedPosition,
        editor: EditorState,
        scaler: OffsetMapping
    ) : this(1, resolver, text, target, editor, packedPoint, scaler)

    constructor(
        tracker: PositionTracker,
        host: PositionHost,
        anchor: BringIntoViewSpec,
        packedPoint: Long,
        callback: Job
    ) : this(0, null, tracker, host, anchor, packedPoint, callback)

    suspend operator fun invoke(receiver: Any?) {
        when (kind) {
            0 -> {
                // On path 0 the receiver must be a PositionScope; any other type makes this cast
                // throw.
                val scope = receiver as PositionScope
                val src = source as PositionTracker
                val ext = extra as PositionHost
                val own = owner as BringIntoViewSpec
                val cb = callback as Job
                src.point = PositionHost.computePoint(
                    ext,
                    own,
                    packedPoint
                )
                src.dispatch(PositionAction(ext, src, cb, scope), ItemClickHandler(ext, src, own, 4))
            }
            else -> {
                val ctx = context as PositionResolver
                val text = source as String
                val zoneTarget = extra as PackedPosition
                val own = owner as EditorState
                val scaler = callback as OffsetMapping
                // The lookup is skipped when the text is empty or the point is unspecified, which
                // leaves resolved null and the editor untouched.
                val resolved = if (text.isNotEmpty() && !PackedPosition.isUnspecified(packedPoint)) {
                    TaskRunner.applyTo(
                        ctx.workContext,
                        ContextTask(ctx, PositionLookup(packedPoint, null, ctx, text), null)
                    )
                } else {
                    null
                }
                if (resolved != null) {
                    val packed = resolved.packed
                    // The two 32-bit halves of the result are scaled separately and then packed
                    // together again.
                    val packPoint = Points.packPoint(
                        scaler.transformedToOriginal(packed.shr(32).toInt()),
                        scaler.transformedToOriginal(packed.toInt())
                    )
                    // The write happens only when the point has moved and the editor still shows
                    // the same text with the very same scaler instance, so a result found for
                    // other text or another scaler is dropped.
                    if (!PackedPosition.equalsPacked(packPoint, zoneTarget) && text == own.currentState().value.text && scaler === own.scaler) {
                        own.state.set(
                            EditorState.copyWith(
                                own.currentState().value,
                                packPoint
                            )
                        )
                        // lastPosition records the point just written.
                        own.lastPosition = PackedPosition(packPoint)
                    }
                }
            }
        }
    }
}
