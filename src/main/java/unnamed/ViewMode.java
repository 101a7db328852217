/*
 * The three views of the repeat-rule sheet (ModalSheetContent), in ordinal order: the period grid,
 * the interval field, the weekday chips. ToggleAction switches between them.
 */
package unnamed;

public enum ViewMode {
    INTERVAL,
    FREQUENCY,
    WEEKDAYS
}
