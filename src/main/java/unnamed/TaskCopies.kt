/*
 * Copies with changed fields for Java callers (SaveItemCoroutine, EditActionHandler), which
 * cannot call Kotlin's synthetic copy$default.
 */
package unnamed

object TaskCopies {
    /** [item] with only its state changed (2 = deleted). */
    @JvmStatic
    fun withState(item: Task, state: Int): Task = item.copy(state = state)

    /** [value] with a new task name and the short-name flag that goes with it. */
    @JvmStatic
    fun withName(value: ItemEditorState, isShortName: Boolean, name: String): ItemEditorState =
        value.copy(isShortName = isShortName, task = value.task.copy(name = name))
}
