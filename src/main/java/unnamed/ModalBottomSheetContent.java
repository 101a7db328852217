/*
 * Builds the body of a modal bottom sheet as a composable lambda. It draws a header, then a row
 * that shows either a tappable title with hour and minute fields or nothing, and below it either a
 * date picker or a time picker block. A final action area follows: a dismiss-only
 * button, or a fuller panel with a starred switch row, an optional repeat section, action buttons
 * and an optional dialog. All mutable UI state lives in MutableState objects handed in by the
 * caller; the click actions created here write back into those same objects and are cached in the
 * composer's remembered slots. Every startReusableNode must be closed by endNode, and every
 * replaceable group by endReplaceGroup, in strict nesting order. Otherwise the composer's slot
 * positions no longer line up on the next pass.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsetsPaddingKt;
import androidx.compose.foundation.layout.WindowInsets_androidKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.StarKt;
import androidx.compose.material3.DatePickerDefaults;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.DatePickerState;
import androidx.compose.material3.SwitchKt;
import androidx.compose.material3.TimePickerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.window.DialogProperties;
import java.util.Arrays;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;
import ru.daldefen.R;

/**
 * Holds the captured inputs of the sheet body; invoke reads them on every composition pass. The
 * MutableState fields are shared references, so a toggle made inside the sheet is seen by whoever
 * else holds the same state.
 */
public final class ModalBottomSheetContent implements Function3 {
    public final DatePickerState datePickerState;
    public final TimePickerState timePickerState;
    public final String title;
    /**
     * Drives both the hour and minute highlight and which large branch renders. While false, the
     * date picker and a dismiss-only action row are shown. While true, the time picker block and
     * the full action panel are shown.
     */
    public final MutableState isEnabled;
    public final Function0 onDismiss;
    /**
     * Decides the star tint, the label colour and the switch position. It is flipped by tapping
     * the whole switch row and is also captured by the final button's action.
     */
    public final MutableState isChecked;
    public final Task task;
    /**
     * Is toggled by the repeat-section text and picker. While it reads true, a dialog is composed
     * at the end of the panel.
     */
    public final MutableState selectedTab;
    /**
     * Only passed along: into the tab row builder inside the repeat card and into the last
     * button's action.
     */
    public final MutableState isExpanded;
    /**
     * When true, the tertiary-coloured action button is left out and its slot becomes an empty
     * group.
     */
    public final boolean compact;
    public final Function0 onRetry;
    public final Function1 onAction;
    public final ItemEditorViewModel editorViewModel;
    public final Function3 content;
    /**
     * Is used inverted: the last button receives !showDivider.
     */
    public final boolean showDivider;

    /**
     * Stores every reference as given, with no null checks here. title is checked only later, and
     * only when the date picker has a selected date.
     */
    public ModalBottomSheetContent(DatePickerState datePickerState, TimePickerState timePickerState, String title, MutableState isEnabled, Function0 onDismiss, MutableState isChecked, Task task, MutableState selectedTab, MutableState isExpanded, boolean compact, Function0 onRetry, Function1 onAction, ItemEditorViewModel editorViewModel, Function3 content, boolean showDivider) {
        this.datePickerState = datePickerState;
        this.timePickerState = timePickerState;
        this.title = title;
        this.isEnabled = isEnabled;
        this.onDismiss = onDismiss;
        this.isChecked = isChecked;
        this.task = task;
        this.selectedTab = selectedTab;
        this.isExpanded = isExpanded;
        this.compact = compact;
        this.onRetry = onRetry;
        this.onAction = onAction;
        this.editorViewModel = editorViewModel;
        this.content = content;
        this.showDivider = showDivider;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object flagsArg) {
        ColumnScope sheetScope = (ColumnScope) scopeArg;
        Composer composer = (Composer) composerArg;
        int changedFlags = (Integer) flagsArg;
        Intrinsics.checkNotNullParameter(sheetScope, "$this$ModalBottomSheet");
        // Worked cases: for changedFlags 16 the low bit is 0 and 16 & 0x11 is 16, so the second
        // argument is false. For changedFlags 3 they are 1 and true. When shouldExecute returns
        // false, the else branch calls skipToGroupEnd and nothing below is emitted.
        if (composer.shouldExecute((changedFlags & 0x11) != 16, changedFlags & 1)) {
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // The outer column modifier fills the full width and then takes the insets from
            // bottomInsets. It is materialized into the node only after the node has been started.
            Modifier insetModifier = WindowInsetsPaddingKt.windowInsetsPadding(SizeModifiers.fillMaxWidth(modifierCompanion, 1.0F), WindowInsets_androidKt.getNavigationBars(WindowInsets.Companion, composer, 6));
            Alignment.Horizontal centerHorizontally = Alignment.Companion.getCenterHorizontally();
            Arrangement.Vertical columnArrangement = Arrangement.INSTANCE.getTop();
            // The outer column centres its children horizontally. The same columnArrangement is
            // reused for the nested columns further down.
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(columnArrangement, centerHorizontally, composer, 48);
            // The key hash and the local map are captured before the node starts, so the values
            // stored on the node belong to this position.
            int columnHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap columnLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, insetModifier);
            Function0 constructor = ComposeUiNode.Companion.getConstructor();
            // On the first composition the composer is inserting, so a new node is built from the
            // shared constructor. On later passes the existing node is reused. Every layout node
            // below repeats this pattern.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            // The setters run in a fixed order: measure policy, local map, key hash,
            // composition-local default, then modifier. Later nodes keep this order, some of them
            // through setCompositeHash.
            Updaters.set(setMeasurePolicy, composer, columnPolicy);
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            Updaters.set(setLocalMap, composer, columnLocalMap);
            Integer columnHashBoxed = columnHash;
            Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            Updaters.set(setCompositeKeyHash, composer, columnHashBoxed);
            Function1 setCompositionLocal = ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion();
            Updaters.update(composer, setCompositionLocal);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            Updaters.set(setModifier, composer, columnModifier);
            // The header text takes the label style. The many zero and null arguments, together
            // with the trailing mask, are passed straight into TextDisplay.Text.
            TextDisplay.Text(StringResources_androidKt.stringResource(R.string.date_time_header, composer, 0), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, ThemeAccessor.typography(composer).labelStyle, composer, 0, 0, 131070);
            Modifier titleRowPadding = UiUtils.padAll(SizeModifiers.fillMaxWidth(modifierCompanion, 1.0F), PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_medium, composer, 0));
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            Arrangement.Horizontal rowArrangement = Arrangement.INSTANCE.getStart();
            // This row centres its children vertically and holds the title and time fields.
            MeasurePolicy titleRowPolicy = RowKt.rowMeasurePolicy(rowArrangement, centerVertically, composer, 54);
            int titleRowHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap titleRowLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier titleRowModifier = ComposedModifierKt.materializeModifier(composer, titleRowPadding);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updaters.set(setMeasurePolicy, composer, titleRowPolicy);
            Updaters.set(setLocalMap, composer, titleRowLocalMap);
            // This helper performs the key-hash and composition-local steps in one call for this
            // node.
            KeyHashes.apply(titleRowHash, composer, setCompositeKeyHash, composer, setCompositionLocal);
            Updaters.set(setModifier, composer, titleRowModifier);
            DatePickerState datePickerState = this.datePickerState;
            // selectedDateMillis chooses the branch: a non-null value draws the title and time
            // fields, and null leaves an empty group.
            Long selectedDateMillis = datePickerState.getSelectedDateMillis();
            TimePickerState timePicker = this.timePickerState;
            MutableState isEnabledState = this.isEnabled;
            Object empty = Composer.Companion.getEmpty();
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            // pickerVisible is set to the isEnabled state on both paths. Every later visibility
            // read goes through this one variable.
            State pickerVisible;
            if (selectedDateMillis != null) {
                // Each branch opens a replaceable group with its own key. When selectedDateMillis
                // switches between null and non-null, the old slots are replaced, not reused.
                composer.startReplaceGroup(1633484641);
                String dateLabel = StringResources_androidKt.stringResource(R.string.date, composer, 0);
                TextStyle dateLabelStyle = ThemeAccessor.typography(composer).titleStyle;
                TextDisplay.Text(dateLabel, rowScope.alignByBaseline(Modifier.Companion), 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, dateLabelStyle, composer, 0, 0, 131068);
                SpacerKt.Spacer(SizeModifiers.width(modifierCompanion, PrimitiveResources_androidKt.dimensionResource(R.dimen.spacing_small, composer, 0)), composer, 0);
                String titleText = this.title;
                // title is required only on this path. When no date is selected, a null title is
                // never checked.
                Intrinsics.checkNotNull(titleText);
                TextStyle titleBodyStyle = ThemeAccessor.typography(composer).bodyStyle;
                FontWeight normalWeight = FontWeight.Companion.getNormal();
                TextStyle titleTextStyle = TextAppearance.copy(titleBodyStyle, 0L, 0L, normalWeight, null, 0L, null, 0L, null, 16777211);
                Modifier titleBaselineModifier = rowScope.alignByBaseline(Modifier.Companion);
                Object titleInteractionSlot = composer.rememberedValue();
                // The first remembered slot holds the interaction source. It is read or created in
                // the same order on every pass.
                MutableInteractionSource interactionSource = (MutableInteractionSource) (titleInteractionSlot == empty ? ComposeHelpers.rememberInteractionSource(composer) : titleInteractionSlot);
                Object toggleAction = composer.rememberedValue();
                // The title's toggle action is built once, with mode 0 and the isEnabled state. It
                // is never rebuilt afterwards, because no change check guards it.
                if (toggleAction == empty) {
                    toggleAction = new ToggleAction(isEnabledState, 0);
                    composer.updateRememberedValue(toggleAction);
                }
                TextDisplay.Text(titleText, ClickableModifier.clickable(titleBaselineModifier, interactionSource, null, false, null, (Function0) toggleAction, 28), 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, titleTextStyle, composer, 0, 0, 131068);
                TextStyle commaStyle = TextAppearance.copy(ThemeAccessor.typography(composer).bodyStyle, 0L, 0L, normalWeight, null, 0L, null, 0L, null, 16777211);
                TextDisplay.Text(", ", rowScope.alignByBaseline(Modifier.Companion), 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, commaStyle, composer, 6, 0, 131068);
                Object[] hourArgs = new Object[1];
                hourArgs[0] = timePicker.getHour();
                // Two-digit zero padding: hours 7 becomes "07" and 12 stays "12". A value with
                // more digits, such as 123, prints all of them.
                String hourText = String.format("%02d", Arrays.copyOf(hourArgs, 1));
                TextStyle hourTextStyle = TextAppearance.copy(ThemeAccessor.typography(composer).bodyStyle, 0L, 0L, normalWeight, null, 0L, null, 0L, null, 16777211);
                long hourColor;
                // The hour is drawn in primary only while the picker state is true and activeField
                // is 0. Example: state true with activeField 1 falls to surface. Each colour
                // branch sits in its own group so that switching between them replaces the group.
                if ((Boolean) isEnabledState.getValue() && TimePickerFields.activeField(timePicker) == 0) {
                    composer.startReplaceGroup(1635271388);
                    hourColor = ThemeAccessor.colors(composer).primary;
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(1635359738);
                    hourColor = ThemeAccessor.colors(composer).surface;
                    composer.endReplaceGroup();
                }
                Modifier hourBaselineModifier = rowScope.alignByBaseline(Modifier.Companion);
                Object hourInteractionSlot = composer.rememberedValue();
                MutableInteractionSource hourInteractionSource = (MutableInteractionSource) (hourInteractionSlot == empty ? ComposeHelpers.rememberInteractionSource(composer) : hourInteractionSlot);
                boolean hourPickerChanged = composer.changedInstance(timePicker);
                Object selectHourSlot = composer.rememberedValue();
                // The hour click action is rebuilt whenever the timePicker instance changes, so it
                // never keeps a stale picker. Mode 0 is passed, matching activeField 0 above.
                if (hourPickerChanged || selectHourSlot == empty) {
                    selectHourSlot = new SetCountdownAction(timePicker, isEnabledState, 0);
                    composer.updateRememberedValue(selectHourSlot);
                }
                Modifier hourModifier = ClickableModifier.clickable(hourBaselineModifier, hourInteractionSource, null, false, null, (Function0) selectHourSlot, 28);
                Object[] minuteArgs = new Object[1];
                // Unlike the plain texts, this call passes an explicit colour, so the highlight
                // chosen above takes effect.
                TextDisplay.Text(hourText, hourModifier, hourColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, hourTextStyle, composer, 0, 0, 131064);
                TextDisplay.Text(":", rowScope.alignByBaseline(Modifier.Companion), 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        TextAppearance.copy(ThemeAccessor.typography(composer).bodyStyle, 0L, 0L, normalWeight, null, 0L, null, 0L, null, 16777211), composer, 6, 0, 131068);
                minuteArgs[0] = timePicker.getMinute();
                // The minutes use the same zero-padded format; for example, 5 becomes "05".
                String minuteText = String.format("%02d", Arrays.copyOf(minuteArgs, 1));
                TextStyle minuteTextStyle = TextAppearance.copy(ThemeAccessor.typography(composer).bodyStyle, 0L, 0L, normalWeight, null, 0L, null, 0L, null, 16777211);
                long minuteColor;
                // The minute highlight mirrors the hour check, with activeField 1.
                if ((Boolean) isEnabledState.getValue() && TimePickerFields.activeField(timePicker) == 1) {
                    composer.startReplaceGroup(1636739548);
                    minuteColor = ThemeAccessor.colors(composer).primary;
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(1636827898);
                    minuteColor = ThemeAccessor.colors(composer).surface;
                    composer.endReplaceGroup();
                }
                Modifier minuteBaselineModifier = rowScope.alignByBaseline(Modifier.Companion);
                Object minuteInteractionSlot = composer.rememberedValue();
                MutableInteractionSource minuteInteractionSource = (MutableInteractionSource) (minuteInteractionSlot == empty ? ComposeHelpers.rememberInteractionSource(composer) : minuteInteractionSlot);
                boolean minutePickerChanged = composer.changedInstance(timePicker);
                Object selectMinuteSlot = composer.rememberedValue();
                // This action is built the same way as the hour's, with mode 1, so tapping the
                // minutes sets the other field.
                if (minutePickerChanged || selectMinuteSlot == empty) {
                    selectMinuteSlot = new SetCountdownAction(timePicker, isEnabledState, 1);
                    composer.updateRememberedValue(selectMinuteSlot);
                }
                Modifier minuteModifier = ClickableModifier.clickable(minuteBaselineModifier, minuteInteractionSource, null, false, null, (Function0) selectMinuteSlot, 28);
                pickerVisible = isEnabledState;
                TextDisplay.Text(minuteText, minuteModifier, minuteColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, minuteTextStyle, composer, 0, 0, 131064);
                // Closes the non-null date group.
                composer.endReplaceGroup();
            } else {
                pickerVisible = isEnabledState;
                // The empty group keeps the slot layout balanced when no date is selected.
                composer.startReplaceGroup(1637403599);
                composer.endReplaceGroup();
            }
            // endNode closes the title-and-time row node.
            composer.endNode();
            // While the picker state is false, the date picker is shown with DatePickerDefaults
            // colours. Otherwise the time picker block renders the same timePicker.
            if (!(Boolean) pickerVisible.getValue()) {
                composer.startReplaceGroup(1099076110);
                Modifier wrapModifier = SizeModifiers.wrapHeight(modifierCompanion, 3);
                DatePickerDefaults defaultsProvider = DatePickerDefaults.INSTANCE;
                DatePickerKt.DatePicker(datePickerState, wrapModifier, null, defaultsProvider.colors(composer, 6), null, null, false, null, composer, 221232, 132);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1099350305);
                TimePickerBlock.display(timePicker, null, composer, 0);
                composer.endReplaceGroup();
            }
            // Full-width padding with the same dimension at start and end, 0 at top and a
            // smaller-named dimension at the bottom. The final argument is passed into
            // padTlbrDefault as is.
            Modifier actionRowPadding = UiUtils.padTlbrDefault(SizeModifiers.fillMaxWidth(modifierCompanion, 1.0F), PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_medium, composer, 0), 0.0F, PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_medium, composer, 0), PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_small, composer, 0), 2);
            Arrangement.Horizontal spacedArrangement = Arrangement.INSTANCE.getSpaceBetween();
            // The action row uses Arrangement.SpaceBetween with vertical centring. The switch row below
            // builds its policy from the same arrangement.
            MeasurePolicy actionRowPolicy = RowKt.rowMeasurePolicy(spacedArrangement, centerVertically, composer, 54);
            int actionRowHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap actionRowLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier actionRowModifier = ComposedModifierKt.materializeModifier(composer, actionRowPadding);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updaters.set(setMeasurePolicy, composer, actionRowPolicy);
            Updaters.set(setLocalMap, composer, actionRowLocalMap);
            KeyHashes.apply(actionRowHash, composer, setCompositeKeyHash, composer, setCompositionLocal);
            Updaters.set(setModifier, composer, actionRowModifier);
            // The picker state is read once here. Both branches use dismissAction for their
            // dismiss button.
            boolean pickerShown = (Boolean) pickerVisible.getValue();
            Function0 dismissAction = this.onDismiss;
            if (pickerShown) {
                composer.startReplaceGroup(-1829945308);
                Modifier panelColumnFill = SizeModifiers.fillMaxWidth(modifierCompanion, 1.0F);
                Alignment.Horizontal startHorizontally = Alignment.Companion.getStart();
                // This column start-aligns the switch row, the repeat section and the button rows.
                MeasurePolicy panelColumnPolicy = ColumnKt.columnMeasurePolicy(columnArrangement, startHorizontally, composer, 0);
                int panelColumnHash = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap panelColumnLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier panelColumnModifier = ComposedModifierKt.materializeModifier(composer, panelColumnFill);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                Updaters.set(setMeasurePolicy, composer, panelColumnPolicy);
                Updaters.set(setLocalMap, composer, panelColumnLocalMap);
                KeyHashes.apply(panelColumnHash, composer, setCompositeKeyHash, composer, setCompositionLocal);
                Updaters.set(setModifier, composer, panelColumnModifier);
                Modifier switchRowFill = SizeModifiers.fillMaxWidth(modifierCompanion, 1.0F);
                MutableState isCheckedState = this.isChecked;
                boolean checkedStateChanged = composer.changed(isCheckedState);
                Object toggleCheckedSlot = composer.rememberedValue();
                // The toggle for isChecked is rebuilt only when the state object itself changes.
                // Mode 1 is passed.
                if (checkedStateChanged || toggleCheckedSlot == empty) {
                    toggleCheckedSlot = new ToggleAction(isCheckedState, 1);
                    composer.updateRememberedValue(toggleCheckedSlot);
                }
                // The whole row is clickable, so a tap anywhere, including on the switch, flips
                // isChecked through this action.
                Modifier clickableSwitchRow = ClickableModifier.clickableSimple(switchRowFill, false, null, null, null, (Function0) toggleCheckedSlot, 15);
                float horizontalPadding = PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_large, composer, 0);
                State checkedState = isCheckedState;
                Modifier switchRowPadding = UiUtils.padSymmetric(clickableSwitchRow, horizontalPadding, PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_medium, composer, 0));
                MeasurePolicy switchRowPolicy = RowKt.rowMeasurePolicy(spacedArrangement, centerVertically, composer, 54);
                int switchRowHash = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap switchRowLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier switchRowModifier = ComposedModifierKt.materializeModifier(composer, switchRowPadding);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                Updaters.set(setMeasurePolicy, composer, switchRowPolicy);
                Updaters.set(setLocalMap, composer, switchRowLocalMap);
                KeyHashes.apply(switchRowHash, composer, setCompositeKeyHash, composer, setCompositionLocal);
                Updaters.set(setModifier, composer, switchRowModifier);
                Arrangement.Horizontal startArrangement = Arrangement.INSTANCE.getStart();
                // This inner row holds the star icon, a spacer and the label, and it starts at the
                // leading edge.
                MeasurePolicy iconLabelRowPolicy = RowKt.rowMeasurePolicy(startArrangement, centerVertically, composer, 48);
                int iconLabelRowHash = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap iconLabelRowLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier iconLabelRowModifier = ComposedModifierKt.materializeModifier(composer, modifierCompanion);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                Updaters.set(setMeasurePolicy, composer, iconLabelRowPolicy);
                Updaters.set(setLocalMap, composer, iconLabelRowLocalMap);
                KeyHashes.apply(iconLabelRowHash, composer, setCompositeKeyHash, composer, setCompositionLocal);
                Updaters.set(setModifier, composer, iconLabelRowModifier);
                // The star icon vector is built once and cached
                ImageVector starIcon = StarKt.getStar(Icons.Filled.INSTANCE);
                long iconTint;
                // The icon is tinted accent when checked and surfaceVariant otherwise. Each branch
                // opens its own group, and the single endReplaceGroup after the if closes
                // whichever one was opened.
                if ((Boolean) checkedState.getValue()) {
                    composer.startReplaceGroup(1030317973);
                    iconTint = ThemeAccessor.colors(composer).accent;
                } else {
                    composer.startReplaceGroup(1030319114);
                    iconTint = ThemeAccessor.colors(composer).surfaceVariant;
                }
                composer.endReplaceGroup();
                IconBox.show(starIcon, null, SizeModifiers.size(modifierCompanion, PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_small, composer, 0)), iconTint, composer, 48, 0);
                SpacerKt.Spacer(SizeModifiers.width(modifierCompanion, PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_medium, composer, 0)), composer, 0);
                String importantLabel = StringResources_androidKt.stringResource(R.string.important, composer, 0);
                TextStyle importantLabelStyle = ThemeAccessor.typography(composer).titleStyle;
                long labelColor;
                // The label colour depends on two checks. Checked in a dark theme gives accent,
                // checked in a light theme gives secondary, and unchecked gives surface. The
                // nested groups are closed twice inside the checked branch.
                if ((Boolean) checkedState.getValue()) {
                    composer.startReplaceGroup(1875616472);
                    if (ComposeUtils.isDarkTheme(composer)) {
                        composer.startReplaceGroup(1030337397);
                        labelColor = ThemeAccessor.colors(composer).accent;
                    } else {
                        composer.startReplaceGroup(1030338551);
                        labelColor = ThemeAccessor.colors(composer).secondary;
                    }
                    composer.endReplaceGroup();
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(1875785794);
                    labelColor = ThemeAccessor.colors(composer).surface;
                    composer.endReplaceGroup();
                }
                // The label takes the remaining width of the row through weight with 1.0.
                SwitchRowLabel.show(importantLabel, rowScope.weight(modifierCompanion, 1.0F, true), importantLabelStyle, labelColor, 0L, composer, 0);
                // Closes the icon-and-label row node.
                composer.endNode();
                // The switch only reflects isChecked. Its change callback is null, so flips come
                // from the row's clickable action.
                SwitchKt.Switch((Boolean) checkedState.getValue(), null, null, null, false,
                        SwitchColorsFactory.create(ThemeAccessor.colors(composer).secondary, ThemeAccessor.colors(composer).accent, ThemeAccessor.colors(composer).surfaceVariant, ThemeAccessor.colors(composer).outline, composer, 0), null, composer, 48, 92);
                // Closes the clickable switch row node.
                composer.endNode();
                SpacerKt.Spacer(SizeModifiers.height(modifierCompanion, PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_medium, composer, 0)), composer, 0);
                // task and its schedule must be non-null here; Java throws NullPointerException
                // otherwise. A null period skips the whole repeat section through an empty group.
                RepeatPeriod repeatPeriod = this.task.repetition.getInterval();
                MutableState selectedTabState = this.selectedTab;
                MutableState isExpandedState = this.isExpanded;
                if (repeatPeriod != null) {
                    composer.startReplaceGroup(1600697723);
                    // The two strings become the tab labels handed to TabRowBuilder inside the
                    // card.
                    List tabLabels = CollectionsKt.listOf(new String[]{StringResources_androidKt.stringResource(R.string.tab_hour, composer, 0), StringResources_androidKt.stringResource(R.string.tab_minute, composer, 0)});
                    MeasurePolicy repeatColumnPolicy = ColumnKt.columnMeasurePolicy(columnArrangement, startHorizontally, composer, 0);
                    // The node set-up steps are the same as above.
                    int repeatColumnHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap repeatColumnLocalMap = composer.getCurrentCompositionLocalMap();
                    Modifier repeatColumnModifier = ComposedModifierKt.materializeModifier(composer, modifierCompanion);
                    Function0 repeatColumnConstructor = ComposeUiNode.Companion.getConstructor();
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(repeatColumnConstructor);
                    } else {
                        composer.useNode();
                    }
                    Updaters.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, repeatColumnPolicy);
                    Updaters.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, repeatColumnLocalMap);
                    Integer repeatColumnHashBoxed = repeatColumnHash;
                    Updaters.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, repeatColumnHashBoxed);
                    Updaters.update(composer, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
                    Updaters.set(ComposeUiNode.Companion.getSetModifier(), composer, repeatColumnModifier);
                    Modifier repeatRowFill = SizeModifiers.fillMaxWidth(modifierCompanion);
                    MeasurePolicy repeatRowPolicy = RowKt.rowMeasurePolicy(rowArrangement, centerVertically, composer, 54);
                    int repeatRowHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap repeatRowLocalMap = composer.getCurrentCompositionLocalMap();
                    Modifier repeatRowModifier = ComposedModifierKt.materializeModifier(composer, repeatRowFill);
                    Function0 repeatRowConstructor = ComposeUiNode.Companion.getConstructor();
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(repeatRowConstructor);
                    } else {
                        composer.useNode();
                    }
                    Updaters.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, repeatRowPolicy);
                    Updaters.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, repeatRowLocalMap);
                    Integer repeatRowHashBoxed = repeatRowHash;
                    Updaters.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, repeatRowHashBoxed);
                    Updaters.update(composer, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
                    Updaters.set(ComposeUiNode.Companion.getSetModifier(), composer, repeatRowModifier);
                    String repeatLabel = StringResources_androidKt.stringResource(R.string.repeat_section, composer, 0);
                    Object repeatTextClickSlot = composer.rememberedValue();
                    // Two actions on selectedTab, modes 2 and 3, are each built once. The text tap
                    // and the picker tap can therefore act differently on the same state.
                    if (repeatTextClickSlot == empty) {
                        repeatTextClickSlot = new ToggleAction(selectedTabState, 2);
                        composer.updateRememberedValue(repeatTextClickSlot);
                    }
                    TextDisplay.Text(repeatLabel, ClickableModifier.clickableSimple(modifierCompanion, false, null, null, null, (Function0) repeatTextClickSlot, 15), 0L, null, 0L, null, 0L, null, 0L, 0,
                            false, 0, 0, null, ThemeAccessor.typography(composer).titleStyle, composer, 0, 0, 131068);
                    SpacerKt.Spacer(SizeModifiers.width(modifierCompanion, PrimitiveResources_androidKt.dimensionResource(R.dimen.spacing_small, composer, 0)), composer, 0);
                    Object repeatPickerClickSlot = composer.rememberedValue();
                    if (repeatPickerClickSlot == empty) {
                        repeatPickerClickSlot = new ToggleAction(selectedTabState, 3);
                        composer.updateRememberedValue(repeatPickerClickSlot);
                    }
                    ListPicker.iconButton((Function0) repeatPickerClickSlot, ComposeUtils.padding(SizeModifiers.size(modifierCompanion, PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_large, composer, 0)), 0, 1), false, null, null, ClickableModifier.iconButtonContent, composer, 1572870,
                            60);
                    // Closes the text-and-picker row node. The card that follows sits in the
                    // section column.
                    composer.endNode();
                    // The card content is a composable lambda built from the two labels and the
                    // isExpanded state.
                    CardBlock.show(UiUtils.padSymmetricDefault(SizeModifiers.fillMaxWidth(modifierCompanion), PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_large, composer, 0), 0.0F, 2), 0.0F,
                            ComposableLambdaFactory.composableLambda(-1876573119, new TabRowBuilder(4, tabLabels, isExpandedState), composer), composer, 384);
                    // Closes the repeat-section column node; the spacer after it belongs to the
                    // outer panel column.
                    composer.endNode();
                    SpacerKt.Spacer(SizeModifiers.height(modifierCompanion, PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_small, composer, 0)), composer, 0);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(1603815207);
                    composer.endReplaceGroup();
                }
                Modifier deleteRowFill = SizeModifiers.fillMaxWidth(modifierCompanion);
                Alignment.Vertical topVertically = Alignment.Companion.getTop();
                // This row holds the optional tertiary button and is aligned to the top and start.
                MeasurePolicy deleteRowPolicy = RowKt.rowMeasurePolicy(startArrangement, topVertically, composer, 0);
                int deleteRowHash = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap deleteRowLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier deleteRowModifier = ComposedModifierKt.materializeModifier(composer, deleteRowFill);
                Function0 deleteRowConstructor = ComposeUiNode.Companion.getConstructor();
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(deleteRowConstructor);
                } else {
                    composer.useNode();
                }
                Updaters.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, deleteRowPolicy);
                Updaters.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, deleteRowLocalMap);
                Integer deleteRowHashBoxed = deleteRowHash;
                Updaters.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, deleteRowHashBoxed);
                Updaters.update(composer, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
                Updaters.set(ComposeUiNode.Companion.getSetModifier(), composer, deleteRowModifier);
                boolean isCompact = this.compact;
                ItemEditorViewModel editorViewModel = this.editorViewModel;
                if (!isCompact) {
                    composer.startReplaceGroup(-2109891196);
                    Function0 retryAction = this.onRetry;
                    boolean retryChanged = composer.changed(retryAction);
                    Function1 actionFunction = this.onAction;
                    // The checks are combined with | rather than ||, so all three change checks run
                    // on every pass. The action is rebuilt if retry, action or view model changed.
                    boolean shouldRecreate = retryChanged | composer.changed(actionFunction) | composer.changedInstance(editorViewModel);
                    Object deleteActionSlot = composer.rememberedValue();
                    if (shouldRecreate || deleteActionSlot == empty) {
                        deleteActionSlot = new TripleArgAction(retryAction, actionFunction, editorViewModel, 16);
                        composer.updateRememberedValue(deleteActionSlot);
                    }
                    // This button fills the row with weight 1.0 and uses the tertiary colour.
                    ButtonBlock.show((Function0) deleteActionSlot, StringResources_androidKt.stringResource(R.string.delete, composer, 0), rowScope.weight(modifierCompanion, 1.0F, true), ThemeAccessor.colors(composer).tertiary, null, null, composer, 0, 48);
                    composer.endReplaceGroup();
                } else {
                    // The empty group keeps slots aligned when compact hides the button.
                    composer.startReplaceGroup(-2109299220);
                    composer.endReplaceGroup();
                }
                // Closes the optional-button row node.
                composer.endNode();
                Modifier cancelSaveRowFill = SizeModifiers.fillMaxWidth(modifierCompanion);
                MeasurePolicy cancelSaveRowPolicy = RowKt.rowMeasurePolicy(startArrangement, topVertically, composer, 0);
                int cancelSaveRowHash = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap cancelSaveRowLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier cancelSaveRowModifier = ComposedModifierKt.materializeModifier(composer, cancelSaveRowFill);
                Function0 cancelSaveRowConstructor = ComposeUiNode.Companion.getConstructor();
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(cancelSaveRowConstructor);
                } else {
                    composer.useNode();
                }
                Updaters.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, cancelSaveRowPolicy);
                Updaters.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, cancelSaveRowLocalMap);
                Integer cancelSaveRowHashBoxed = cancelSaveRowHash;
                Updaters.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, cancelSaveRowHashBoxed);
                Updaters.update(composer, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
                Updaters.set(ComposeUiNode.Companion.getSetModifier(), composer, cancelSaveRowModifier);
                // The dismiss button gets weight 0.9 against 1.0 for its neighbour, and a fixed
                // spacer sits between them.
                ButtonBlock.show(dismissAction, StringResources_androidKt.stringResource(R.string.cancel, composer, 0), rowScope.weight(modifierCompanion, 0.9F, true), 0L, null, null, composer, 0, 56);
                SpacerKt.Spacer(SizeModifiers.width(modifierCompanion, PrimitiveResources_androidKt.dimensionResource(R.dimen.spacing_small, composer, 0)), composer, 0);
                Function3 contentBlock = this.content;
                // The four checks are again combined with | so that all of them run. The action
                // captures the content, editor view model, checked state and expanded state.
                boolean saveActionChanged = composer.changed(contentBlock) | composer.changedInstance(editorViewModel) | composer.changed(checkedState) | composer.changed(isExpandedState);
                Object saveActionSlot = composer.rememberedValue();
                if (saveActionChanged || saveActionSlot == empty) {
                    saveActionSlot = new QuadArgAction((Object) contentBlock, (Object) editorViewModel, (Object) checkedState, (Object) isExpandedState, 8);
                    composer.updateRememberedValue(saveActionSlot);
                }
                // The last button receives the inverse of showDivider as an argument.
                ButtonBlock.show((Function0) saveActionSlot, StringResources_androidKt.stringResource(R.string.save, composer, 0), rowScope.weight(modifierCompanion, 1.0F, true), 0L, null, !this.showDivider, composer, 0, 24);
                // Closes the dismiss-and-action row, then the panel column.
                composer.endNode();
                composer.endNode();
                // While selectedTab reads true, a dialog is composed at 0.8 of the width. Its
                // handler is remembered once and holds selectedTab.
                if ((Boolean) selectedTabState.getValue()) {
                    composer.startReplaceGroup(-1822546631);
                    DialogProperties dialogOptions = new DialogProperties(true, true, false);
                    Modifier dialogWidth = SizeModifiers.fillMaxWidth(modifierCompanion, 0.8F);
                    Object dialogDismissSlot = composer.rememberedValue();
                    if (dialogDismissSlot == empty) {
                        dialogDismissSlot = new ShowHandler(selectedTabState, 28);
                        composer.updateRememberedValue(dialogDismissSlot);
                    }
                    DialogBlock.show((Function0) dialogDismissSlot, ComposableLambdaFactory.composableLambda(1871261688, new AnimatedContentBlock(selectedTabState, 5), composer), dialogWidth, null, ClickableModifier.dialogIcon, ClickableModifier.dialogTitle, null, 0L, 0L, 0L, 0L,
                            0.0F, dialogOptions, composer, 1769910, 3072, 8088);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-1820100328);
                    composer.endReplaceGroup();
                }
                // Closes the full-panel group opened when the picker state was true.
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1820072428);
                // With the picker hidden, only the dismiss button is drawn, using the same 0.9
                // weight.
                ButtonBlock.show(dismissAction, StringResources_androidKt.stringResource(R.string.cancel, composer, 0), rowScope.weight(modifierCompanion, 0.9F, true), 0L, null, null, composer, 0, 56);
                composer.endReplaceGroup();
            }
            // Closes the action row node, then the outer column, matching the two nodes started
            // first.
            composer.endNode();
            composer.endNode();
        } else {
            // Skipping leaves the previously emitted content of this group in place.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
