/*
 * Callback for the item editor that applies one kind of edit to ItemEditorViewModel, chosen by
 * kind: 0 edits the name, 1 the reminder time, 2 the category and anything else the notes. Each
 * path checks its argument against null and returns VoidResult.INSTANCE.
 */
package unnamed;

import java.time.LocalDateTime;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class EditActionHandler implements Function1<Object, Object> {
    public final int kind;
    public final ItemEditorViewModel viewModel;

    public EditActionHandler(ItemEditorViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                String text = (String) obj;
                Intrinsics.checkNotNullParameter(text, "it");
                // A name longer than 200 characters is dropped with no change. shortName is true
                // when the text is shorter than the editor's shortNameLength.
                if (text.length() <= 200) {
                    ItemEditorViewModel editor = this.viewModel;
                    editor.getClass();
                    boolean shortName = text.length() < editor.shortNameLength;
                    MutableStateFlow<ItemEditorState> state = editor.uiState;
                    ItemEditorState value;
                    // Compare-and-set retry: reread the state and copy it with the new name until
                    // no other write has slipped in between.
                    do {
                        value = state.getValue();
                    } while (!state.compareAndSet(value, TaskCopies.withName(value, shortName, text)));
                }
                break;
            case 1:
                LocalDateTime time = (LocalDateTime) obj;
                Intrinsics.checkNotNullParameter(time, "reminder");
                ItemEditorViewModel reminderEditor = this.viewModel;
                // Hides the reminder picker, stores the time and then clears the follow-up, in
                // that order.
                reminderEditor.reminderPickerShown.setValue(Boolean.FALSE);
                reminderEditor.setReminder(time, true);
                reminderEditor.setFollowUp(null, false);
                break;
            case 2:
                String categoryId = (String) obj;
                Intrinsics.checkNotNullParameter(categoryId, "categoryId");
                ItemEditorViewModel categoryEditor = this.viewModel;
                categoryEditor.showCategoryPicker(false);
                categoryEditor.setCategory(categoryId);
                break;
            default:
                String notes = (String) obj;
                Intrinsics.checkNotNullParameter(notes, "notes");
                ItemEditorViewModel notesEditor = this.viewModel;
                notesEditor.showNotesEditor(false);
                notesEditor.setNotes(notes);
                break;
        }
        return Unit.INSTANCE;
    }
}
