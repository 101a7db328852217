/*
 * Draws the body of a bottom sheet whose content depends on the ViewMode held in viewMode. invoke
 * always emits a headline first, then branches on the mode's ordinal. Ordinal 0 shows every
 * RepeatPeriod in a grid of two per row. Ordinal 1 shows a summary line, a text field bound to
 * intervalTextState and an optional error-coloured notice. Ordinal 2 shows one chip per weekday, coloured
 * from the bits of weekdayMask. Click and edit callbacks are kept in the composer's remembered
 * slots and write back into the shared MutableState fields, so the next pass reads the changed
 * mode, period or interval text. On every path, including the early exits taken when no period is
 * selected, each group and node must be closed in the reverse order it was opened.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

import java.time.DayOfWeek;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import ru.daldefen.R;

/**
 * Immutable holder of the sheet's inputs; everything that changes while the sheet is open lives
 * inside the MutableState fields rather than in this object.
 */
public final class ModalSheetContent implements Function3 {

    /**
     * When true, mode 1 draws the error-coloured notice under the text field; when false, it opens
     * and closes an empty group instead.
     */
    public final boolean showAllowance;
    /**
     * Read only in mode 1 with showAllowance set and a period whose ordinal is 0; it is unboxed
     * there, so a null value throws NullPointerException on that path alone.
     */
    public final Integer dayCount;
    /**
     * Passed as the only format argument of the notice's first sentence.
     */
    public final Integer count;
    /**
     * Holds a ViewMode whose ordinal picks the branch; the back and confirm callbacks write to
     * this holder.
     */
    public final MutableState viewMode;
    /**
     * Holds the chosen RepeatPeriod or null; while it is null, modes 1 and 2 draw nothing below
     * the headline.
     */
    public final MutableState periodState;
    /**
     * Holds the String edited by the text field and placed before the period label in the summary;
     * it is cast and measured without a null check.
     */
    public final MutableState intervalTextState;
    /**
     * May be null; both save buttons stay disabled while it is.
     */
    public final Byte selectedDay;
    /**
     * Captured by SaveAction in both modes; a change to it causes the remembered save callback to
     * be rebuilt.
     */
    public final Function3 onSave;
    /**
     * Each weekday's bit decides whether its chip is drawn as selected, and in mode 2 a mask of 0
     * keeps saving disabled.
     */
    public final MutableIntState weekdayMask;

    /**
     * Stores every argument as given, with no checks.
     */
    public ModalSheetContent(boolean showAllowance, Integer dayCount, Integer count, MutableState viewMode, MutableState periodState, MutableState intervalTextState, Byte selectedDay, Function3 onSave, MutableIntState weekdayMask) {
        this.showAllowance = showAllowance;
        this.dayCount = dayCount;
        this.count = count;
        this.viewMode = viewMode;
        this.periodState = periodState;
        this.intervalTextState = intervalTextState;
        this.selectedDay = selectedDay;
        this.onSave = onSave;
        this.weekdayMask = weekdayMask;
    }

    /**
     * Arguments arrive untyped and are cast, so a wrong type throws ClassCastException before
     * anything is emitted. Always returns Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object flagsArg) {
        ColumnScope scope = (ColumnScope) scopeArg;
        Composer composer = (Composer) composerArg;
        int changedFlags = (Integer) flagsArg;
        Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
        Alignment.Vertical top = Alignment.Companion.getTop();
        // Rejects a null scope before any group or node is opened.
        Intrinsics.checkNotNullParameter(scope, "$this$ModalBottomSheet");
        // The second argument is false only when bits 0x11 of the flags equal exactly 16. For
        // example, flags 16 give false, while 17 or 0 give true. When the composer declines to run
        // the body, skipToGroupEnd keeps the output of the previous pass.
        if (composer.shouldExecute((changedFlags & 0x11) != 16, changedFlags & 1)) {
            Modifier modifier = Modifier.Companion;
            // A fraction of 1.0 makes the outer column take the whole available extent; children
            // are centred horizontally and stacked from the top.
            Modifier columnModifier = SizeModifiers.fillMaxWidth(modifier, 1.0F);
            Alignment.Horizontal centerHorizontally = Alignment.Companion.getCenterHorizontally();
            Arrangement.Vertical topArrangement = Arrangement.INSTANCE.getTop();
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(topArrangement, centerHorizontally, composer, 48);
            // The long compound key hash is folded to an int with Long.hashCode and later written
            // to the node through setKeyHash.
            int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, columnModifier);
            ComposeUiNode.Companion.getClass();
            Function0 constructor = ComposeUiNode.Companion.getConstructor();
            // Every node here is emitted in the same order: start a reusable node, create it while
            // inserting or reuse the existing one otherwise, then set measure policy, locals, key
            // hash and modifier. Each such node is closed later by endNode().
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            Updaters.set(setMeasurePolicy, composer, columnPolicy);
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            Updaters.set(setLocalMap, composer, localMap);
            Integer boxedKeyHash = keyHash;
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            Updaters.set(setKeyHash, composer, boxedKeyHash);
            Function1 keyHashUpdate = ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion();
            Updaters.update(composer, keyHashUpdate);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            Updaters.set(setModifier, composer, materialized);
            // Opens the group that holds all sheet content; every branch closes it exactly once,
            // either on its early exit or after its bottom spacer.
            composer.startReplaceGroup(-671516293);
            String title = StringResources_androidKt.stringResource(R.string.repeat_headline, composer, 0);
            CompositionLocal localTypography = TypographyLocals.localTypography;
            // The headline is drawn on every path, so it is all that stays visible when a branch
            // exits early.
            TextDisplay.Text(title, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                    ((AppTypography) composer.consume(localTypography)).headlineSmall, composer, 0, 0, 131070);
            MutableState viewModeState = this.viewMode;
            // Ordinal 0 selects the period grid, 1 the summary and text field, and 2 the weekday
            // chips.
            int modeOrdinal = ((ViewMode) viewModeState.getValue()).ordinal();
            MutableState periodState = this.periodState;
            // Sentinel that rememberedValue returns for a slot that has never been written; every
            // remember below compares against it by identity.
            Object empty = Composer.Companion.getEmpty();
            if (modeOrdinal != 0) {
                Byte day = this.selectedDay;
                Function3 onSave = this.onSave;
                RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
                if (modeOrdinal != 1) {
                    // Any ordinal above 2 opens and closes its own group before throwing, so the
                    // group structure stays balanced up to the throw.
                    if (modeOrdinal != 2) {
                        composer.startReplaceGroup(-21656838);
                        composer.endReplaceGroup();
                        throw new NoWhenBranchMatchedException();
                    }
                    composer.startReplaceGroup(-663684981);
                    RepeatPeriod period = (RepeatPeriod) periodState.getValue();
                    // With no period, this closes the branch group and then the content group,
                    // leaving just the headline inside the column.
                    if (period == null) {
                        composer.endReplaceGroup();
                        composer.endReplaceGroup();
                    } else {
                        SpacerKt.Spacer(SizeModifiers.height(modifier, 16), composer, 0);
                        TextDisplay.Text(StringResources_androidKt.stringResource(R.string.weekday_prompt, composer, 0), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                                ((AppTypography) composer.consume(localTypography)).titleMedium, composer, 0, 0, 131070);
                        SpacerKt.Spacer(SizeModifiers.height(modifier, 20), composer, 0);
                        // The chip row fills the width, with a horizontal padding of 12 on both
                        // sides.
                        Modifier chipRowModifier = UiUtils.padSymmetricDefault(SizeModifiers.fillMaxWidth(modifier, 1.0F), 12, 0.0F, 2);
                        float gap = 4;
                        // Chips are spaced by gap (4) and aligned to the top; the same gap later
                        // separates the two buttons.
                        MeasurePolicy chipRowPolicy = RowKt.rowMeasurePolicy(Arrangements.spacedBy(gap), top, composer, 6);
                        int chipRowKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                        CompositionLocalMap chipRowLocalMap = composer.getCurrentCompositionLocalMap();
                        Modifier chipRowMaterialized = ComposedModifierKt.materializeModifier(composer, chipRowModifier);
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        Updaters.set(setMeasurePolicy, composer, chipRowPolicy);
                        Updaters.set(setLocalMap, composer, chipRowLocalMap);
                        KeyHashes.apply(chipRowKeyHash, composer, setKeyHash, composer, keyHashUpdate);
                        Updaters.set(setModifier, composer, chipRowMaterialized);
                        // Keyed group for the chip loop; each pass through the loop consumes the
                        // same sequence of remembered slots.
                        composer.startReplaceGroup(1703009025);
                        MutableIntState mask = this.weekdayMask;
                        Iterator iterator = WeekdayOrder.days.iterator();
                        while (iterator.hasNext()) {
                            // For WEDNESDAY, getValue() is 3, and subtraction binds tighter than
                            // the shift, so dayBit is 1 << 2 = 4; for SUNDAY it is 1 << 6 = 64.
                            DayOfWeek weekday = (DayOfWeek) iterator.next();
                            // Monday is bit 0 of the mask
                            int dayBit = 1 << weekday.getValue() - 1;
                            int selected;
                            // With mask bits 5 (Monday and Wednesday) and Wednesday's bit 4, 5 & 4
                            // is 4, so the chip is selected; Tuesday's bit 2 gives 0.
                            if ((mask.getIntValue() & dayBit) != 0) {
                                selected = 1;
                            } else {
                                selected = 0;
                            }
                            // The non-short-circuit OR runs both change checks on every pass, and
                            // the toggle is rebuilt whenever the mask or the bit differs from the
                            // last pass.
                            boolean toggleInvalid = composer.changed(mask) | composer.changed(dayBit);
                            Object toggle = composer.rememberedValue();
                            if (toggleInvalid || toggle == empty) {
                                toggle = new DayToggle(dayBit, mask, 2);
                                composer.updateRememberedValue(toggle);
                            }
                            Function0 onToggle = (Function0) toggle;
                            if (!(1.0F > 0.0)) {
                                throw new IllegalArgumentException("invalid weight; must be greater than zero");
                            }
                            // Every chip gets the same weight of 1.0, so the chips split the row
                            // between them evenly.
                            Modifier chipModifier = Modifier.Companion.then(new LayoutWeightElement(1.0F, true));
                            RoundedCornerShape chipShape = RoundedCornerShapeKt.getCircleShape();
                            long containerColor;
                            // Colours come in matched pairs, primary with onPrimary for a set bit
                            // and surfaceVariant with onSurfaceVariant otherwise. Each lookup sits
                            // in its own keyed group, so the two branches never share slots.
                            if (selected != 0) {
                                composer.startReplaceGroup(-1827907821);
                                containerColor = composer.consume(ColorLocals.localColors).primary;
                                composer.endReplaceGroup();
                            } else {
                                composer.startReplaceGroup(-1827797492);
                                containerColor = composer.consume(ColorLocals.localColors).surfaceVariant;
                                composer.endReplaceGroup();
                            }
                            long contentColor;
                            if (selected != 0) {
                                composer.startReplaceGroup(-1827624047);
                                contentColor = composer.consume(ColorLocals.localColors).onPrimary;
                                composer.endReplaceGroup();
                            } else {
                                composer.startReplaceGroup(-1827511734);
                                contentColor = composer.consume(ColorLocals.localColors).onSurfaceVariant;
                                composer.endReplaceGroup();
                            }
                            // The chip's label is a composable lambda built around the weekday,
                            // and its click runs the remembered DayToggle for this bit and mask.
                            ChipFactory.create(onToggle, chipModifier, false, chipShape, containerColor, contentColor, 0.0F, 0.0F, null,
                                    ComposableLambdaFactory.composableLambda(1597531387, new WeekdayContent(19, weekday), composer),
                                    composer, 0, 964);
                        }
                        // Closes the loop group and then the chip row node.
                        composer.endReplaceGroup();
                        composer.endNode();
                        SpacerKt.Spacer(SizeModifiers.height(modifier, 24), composer, 0);
                        // The button row is padded horizontally by a dimension resource and
                        // centres its children vertically.
                        Modifier buttonRowModifier = UiUtils.padSymmetricDefault(SizeModifiers.fillMaxWidth(modifier, 1.0F), PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_medium, composer, 0), 0.0F, 2);
                        MeasurePolicy buttonRowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 54);
                        int buttonRowKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                        CompositionLocalMap buttonRowLocalMap = composer.getCurrentCompositionLocalMap();
                        Modifier buttonRowMaterialized = ComposedModifierKt.materializeModifier(composer, buttonRowModifier);
                        ComposeUiNode.Companion.getClass();
                        Function0 buttonRowConstructor = ComposeUiNode.Companion.getConstructor();
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(buttonRowConstructor);
                        } else {
                            composer.useNode();
                        }
                        Updaters.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, buttonRowPolicy);
                        Updaters.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, buttonRowLocalMap);
                        Integer boxedButtonRowKeyHash = buttonRowKeyHash;
                        Updaters.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, boxedButtonRowKeyHash);
                        Updaters.update(composer, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
                        Updaters.set(ComposeUiNode.Companion.getSetModifier(), composer, buttonRowMaterialized);
                        // The back callback is created on the first pass only, with no keys, and
                        // from then on is reused as is.
                        Object back = composer.rememberedValue();
                        if (back == empty) {
                            back = new ToggleAction(viewModeState, 6);
                            composer.updateRememberedValue(back);
                        }
                        // Both buttons get weight 1.0 within the row, so they split its width
                        // equally around the gap spacer.
                        ButtonBlock.ActionButton((Function0) back, StringResources_androidKt.stringResource(R.string.back, composer, 0), rowScope.weight(modifier, 1.0F, true), 0L, null, null, composer, 6, 56);
                        SpacerKt.Spacer(SizeModifiers.width(modifier, gap), composer, 0);
                        // SaveAction captures the day, onSave, period and mask, so a change in any
                        // one of the four rebuilds it.
                        boolean saveInvalid = composer.changed(day) | composer.changed(mask) | composer.changed(onSave) | composer.changed(period.ordinal());
                        Object save = composer.rememberedValue();
                        if (saveInvalid || save == empty) {
                            save = new SaveAction(day, onSave, period, mask, 9);
                            composer.updateRememberedValue(save);
                        }
                        // The boolean argument is true only when at least one weekday bit is set
                        // and a day is chosen; for example, mask 0 with a day chosen gives false.
                        ButtonBlock.ToggleButton((Function0) save, StringResources_androidKt.stringResource(R.string.save, composer, 0), rowScope.weight(modifier, 1.0F, true), null,
                                mask.getIntValue() != 0 && day != null, composer, 0, 8);
                        // Closes the button row node and then this branch's group; the content
                        // group is closed after the bottom spacer.
                        composer.endNode();
                        composer.endReplaceGroup();
                        SpacerKt.Spacer(SizeModifiers.height(modifier, 12), composer, 0);
                        composer.endReplaceGroup();
                    }
                } else {
                    composer.startReplaceGroup(-669746194);
                    RepeatPeriod period = (RepeatPeriod) periodState.getValue();
                    if (period == null) {
                        composer.endReplaceGroup();
                        composer.endReplaceGroup();
                    } else {
                        // The header row is padded on all sides by a dimension resource, with its
                        // two texts pushed to opposite ends and lined up along their bottom edges.
                        Modifier headerModifier = UiUtils.padAll(SizeModifiers.fillMaxWidth(modifier, 1.0F), PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_medium, composer, 0));
                        MeasurePolicy headerPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getSpaceBetween(), Alignment.Companion.getBottom(), composer, 54);
                        int headerKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                        CompositionLocalMap headerLocalMap = composer.getCurrentCompositionLocalMap();
                        Modifier headerMaterialized = ComposedModifierKt.materializeModifier(composer, headerModifier);
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        Updaters.set(setMeasurePolicy, composer, headerPolicy);
                        Updaters.set(setLocalMap, composer, headerLocalMap);
                        KeyHashes.apply(headerKeyHash, composer, setKeyHash, composer, keyHashUpdate);
                        Updaters.set(setModifier, composer, headerMaterialized);
                        TextDisplay.Text(StringResources_androidKt.stringResource(R.string.date, composer, 0), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                                ((AppTypography) composer.consume(localTypography)).bodyLarge, composer, 0, 0, 131070);
                        float gap = 4;
                        SpacerKt.Spacer(SizeModifiers.width(modifier, gap), composer, 0);
                        // Keyed group around building the summary string, closed as soon as the
                        // string is ready.
                        composer.startReplaceGroup(1645034755);
                        String periodLabel = StringResources_androidKt.stringResource(RepeatLabels.labelRes(period), composer, 0);
                        MutableState intervalTextState = this.intervalTextState;
                        // A non-empty interval text is joined to the period label with a slash, so
                        // text "3" and label "A" give "3/A", while an empty text shows the label
                        // alone.
                        String summary = ((String) intervalTextState.getValue()).length() > 0 ? (String) intervalTextState.getValue() + "/" + periodLabel : periodLabel;
                        composer.endReplaceGroup();
                        // The summary uses titleLarge with its font weight copied to semi-bold.
                        TextDisplay.Text(summary, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                                TextAppearance.copy(((AppTypography) composer.consume(localTypography)).titleLarge, 0L, 0L, FontWeight.Companion.getSemiBold(), null, 0L, null, 0L, null, 16777211),
                                composer, 0, 0, 131070);
                        // Closes the header row node.
                        composer.endNode();
                        TextDisplay.Text(StringResources_androidKt.stringResource(R.string.interval, composer, 0), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                                ((AppTypography) composer.consume(localTypography)).bodyLarge, composer, 0, 0, 131070);
                        // The field shows the current interval text, and the StateUpdater built on
                        // the first pass writes each edit back into intervalTextState.
                        String intervalText = (String) intervalTextState.getValue();
                        Object onIntervalTextChange = composer.rememberedValue();
                        if (onIntervalTextChange == empty) {
                            onIntervalTextChange = new StateUpdater(intervalTextState, 17);
                            composer.updateRememberedValue(onIntervalTextChange);
                        }
                        RepeatInputs.textField(intervalText, (Function1) onIntervalTextChange, null, composer, 48);
                        if (this.showAllowance) {
                            composer.startReplaceGroup(-668109983);
                            // The allowance text depends on the period ordinal: 0 builds a text
                            // from dayCount, 1 to 3 each use a fixed string, and anything else
                            // throws after closing its own group.
                            int periodOrdinal = period.ordinal();
                            String allowance;
                            if (periodOrdinal != 0) {
                                if (periodOrdinal != 1) {
                                    if (periodOrdinal != 2) {
                                        if (periodOrdinal != 3) {
                                            composer.startReplaceGroup(-21551554);
                                            composer.endReplaceGroup();
                                            throw new NoWhenBranchMatchedException();
                                        }
                                        composer.startReplaceGroup(-21507126);
                                        allowance = StringResources_androidKt.stringResource(R.string.allowance_year, composer, 0);
                                        composer.endReplaceGroup();
                                    } else {
                                        composer.startReplaceGroup(-21511541);
                                        allowance = StringResources_androidKt.stringResource(R.string.allowance_month, composer, 0);
                                        composer.endReplaceGroup();
                                    }
                                } else {
                                    composer.startReplaceGroup(-21515958);
                                    allowance = StringResources_androidKt.stringResource(R.string.allowance_week, composer, 0);
                                    composer.endReplaceGroup();
                                }
                            } else {
                                composer.startReplaceGroup(-668042589);
                                Integer days = this.dayCount;
                                // Up to 365 days, the text includes an approximate month count;
                                // longer spans use a fixed string that has no numbers.
                                if (days.intValue() <= 365) {
                                    composer.startReplaceGroup(-667987006);
                                    // Approximate months from the day count, at least one
                                    int months = MathKt.roundToInt(days.intValue() / 30.44);
                                    // Dividing by 30.44, 90 days gives 2.96, which rounds to 3; 10
                                    // days gives 0.33, which rounds to 0 and is raised to 1.
                                    if (months < 1) {
                                        months = 1;
                                    }
                                    // The plural form is chosen by months, and the outer string is
                                    // formatted with the raw day count and that plural text as its
                                    // two arguments.
                                    Object[] args = {days, StringResources_androidKt.pluralStringResource(R.plurals.months, months, new Object[]{months}, composer, 0)};
                                    allowance = composer.consume(AndroidCompositionLocals_androidKt.getLocalResources()).getString(R.string.allowance_days, Arrays.copyOf(args, 2));
                                    composer.endReplaceGroup();
                                } else {
                                    composer.startReplaceGroup(-667233396);
                                    allowance = StringResources_androidKt.stringResource(R.string.allowance_long, composer, 0);
                                    composer.endReplaceGroup();
                                }
                                // Closes the group opened for ordinal 0, which wraps both of the
                                // day-count groups.
                                composer.endReplaceGroup();
                            }
                            Object[] countArgs = {this.count};
                            // The notice is the formatted count sentence and the allowance text
                            // joined by one space.
                            String notice = composer.consume(AndroidCompositionLocals_androidKt.getLocalResources()).getString(R.string.interval_notice, Arrays.copyOf(countArgs, 1)) + " " + allowance;
                            TextStyle noticeStyle = ((AppTypography) composer.consume(localTypography)).bodySmall;
                            long noticeColor = composer.consume(ColorLocals.localColors).error;
                            float startPadding = PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_medium, composer, 0);
                            float endPadding = PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_medium, composer, 0);
                            // The notice is drawn in the error colour with bodySmall type, and
                            // padded on the start and end sides and on the top and bottom by two
                            // dimension resources.
                            TextDisplay.Text(notice, UiUtils.padding(modifier, startPadding, PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_notice, composer, 0), endPadding, PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_notice, composer, 0)), noticeColor, null,
                                    0L, null, 0L, null, 0L, 0, false, 0, 0, null, noticeStyle, composer, 0, 0, 131064);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(-665827608);
                            composer.endReplaceGroup();
                        }
                        SpacerKt.Spacer(SizeModifiers.height(modifier, PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_notice, composer, 0)), composer, 0);
                        Modifier buttonRowModifier = UiUtils.padSymmetricDefault(SizeModifiers.fillMaxWidth(modifier, 1.0F), PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_medium, composer, 0), 0.0F, 2);
                        MeasurePolicy buttonRowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 54);
                        int buttonRowKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                        CompositionLocalMap buttonRowLocalMap = composer.getCurrentCompositionLocalMap();
                        Modifier buttonRowMaterialized = ComposedModifierKt.materializeModifier(composer, buttonRowModifier);
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        Updaters.set(setMeasurePolicy, composer, buttonRowPolicy);
                        Updaters.set(setLocalMap, composer, buttonRowLocalMap);
                        KeyHashes.apply(buttonRowKeyHash, composer, setKeyHash, composer, keyHashUpdate);
                        Updaters.set(setModifier, composer, buttonRowMaterialized);
                        // As in mode 2, the back callback is remembered once with no keys and
                        // writes to viewModeState.
                        Object back = composer.rememberedValue();
                        if (back == empty) {
                            back = new ToggleAction(viewModeState, 5);
                            composer.updateRememberedValue(back);
                        }
                        ButtonBlock.ActionButton((Function0) back, StringResources_androidKt.stringResource(R.string.back, composer, 0), rowScope.weight(modifier, 1.0F, true), 0L, null, null, composer, 6, 56);
                        SpacerKt.Spacer(SizeModifiers.width(modifier, gap), composer, 0);
                        // Rebuilt when the day, the period ordinal or onSave changes; unlike the
                        // weekday save, it captures viewModeState and not the mask.
                        boolean saveInvalid = composer.changed(day) | composer.changed(period.ordinal()) | composer.changed(onSave);
                        Object save = composer.rememberedValue();
                        if (saveInvalid || save == empty) {
                            save = new SaveAction(day, period, onSave, viewModeState, 10);
                            composer.updateRememberedValue(save);
                        }
                        // The label depends on whether the period is Week, and the boolean
                        // argument is true whenever a day is chosen.
                        ButtonBlock.ToggleButton((Function0) save, StringResources_androidKt.stringResource(period == RepeatPeriod.Week ? R.string.next : R.string.save, composer, 0), rowScope.weight(modifier, 1.0F, true), null,
                                day != null, composer, 0, 8);
                        // Closes the button row node and then this branch's group; the content
                        // group is closed after the spacer.
                        composer.endNode();
                        composer.endReplaceGroup();
                        SpacerKt.Spacer(SizeModifiers.height(modifier, 12), composer, 0);
                        composer.endReplaceGroup();
                    }
                }
            } else {
                composer.startReplaceGroup(-671622531);
                SpacerKt.Spacer(SizeModifiers.height(modifier, PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_medium, composer, 0)), composer, 0);
                TextDisplay.Text(StringResources_androidKt.stringResource(R.string.period_prompt, composer, 0), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        ((AppTypography) composer.consume(localTypography)).bodyLarge, composer, 0, 0, 131070);
                // The grid column is padded on all sides and aligns its rows to the start.
                Modifier gridModifier = UiUtils.padAll(SizeModifiers.fillMaxWidth(modifier, 1.0F), PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_medium, composer, 0));
                MeasurePolicy gridPolicy = ColumnKt.columnMeasurePolicy(topArrangement, Alignment.Companion.getStart(), composer, 0);
                int gridKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap gridLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier gridMaterialized = ComposedModifierKt.materializeModifier(composer, gridModifier);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                Updaters.set(setMeasurePolicy, composer, gridPolicy);
                Updaters.set(setLocalMap, composer, gridLocalMap);
                KeyHashes.apply(gridKeyHash, composer, setKeyHash, composer, keyHashUpdate);
                Updaters.set(setModifier, composer, gridMaterialized);
                composer.startReplaceGroup(-944897626);
                EnumEntries periods = RepeatPeriod.getEntries();
                Intrinsics.checkNotNullParameter(periods, "<this>");
                // Lay the repeat periods out two per row
                int size = periods.size();
                // The row count is the ceiling of size / 2; with 5 periods that is 2 full rows
                // plus 1 partial row, giving a capacity of 3.
                int fullRows = size / 2;
                int partialRow = size % 2 == 0 ? 0 : 1;
                ArrayList rows = new ArrayList<>(fullRows + partialRow);
                // Builds the periods into chunks of two. For 5 periods, starts 0, 2 and 4 give
                // rows [0,1], [2,3] and [4], and each row's size is the smaller of 2 and the
                // number of periods left.
                for (int start = 0; start >= 0 && start < size; start += 2) {
                    int rowSize = size - start;
                    if (2 <= rowSize) {
                        rowSize = 2;
                    }
                    ArrayList rowItems = new ArrayList<>(rowSize);
                    for (int offset = 0; offset < rowSize; offset++) {
                        rowItems.add(periods.get(offset + start));
                    }
                    rows.add(rowItems);
                }
                int rowCount = rows.size();
                int rowIndex = 0;
                // Each chunk becomes a row node whose options are spread evenly along the row.
                while (rowIndex < rowCount) {
                    Object rowEntry = rows.get(rowIndex);
                    rowIndex++;
                    List row = (List) rowEntry;
                    Modifier rowModifier = SizeModifiers.fillMaxWidth(modifier, 1.0F);
                    MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getSpaceEvenly(), top, composer, 6);
                    int rowKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap rowLocalMap = composer.getCurrentCompositionLocalMap();
                    Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
                    ComposeUiNode.Companion.getClass();
                    Function0 rowConstructor = ComposeUiNode.Companion.getConstructor();
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(rowConstructor);
                    } else {
                        composer.useNode();
                    }
                    Updaters.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, rowPolicy);
                    Updaters.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, rowLocalMap);
                    Integer boxedRowKeyHash = rowKeyHash;
                    Updaters.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, boxedRowKeyHash);
                    Updaters.update(composer, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
                    Updaters.set(ComposeUiNode.Companion.getSetModifier(), composer, rowMaterialized);
                    composer.startReplaceGroup(1084853859);
                    for (RepeatPeriod option : (List<RepeatPeriod>) row) {
                        // Each option uses two remembered slots, one that writes the chosen period
                        // into periodState and one that changes the mode. Both are created on
                        // the first pass and never rebuilt.
                        Object onSelect = composer.rememberedValue();
                        if (onSelect == empty) {
                            onSelect = new StateUpdater(periodState, 16);
                            composer.updateRememberedValue(onSelect);
                        }
                        Function1 selectCallback = (Function1) onSelect;
                        Object onConfirm = composer.rememberedValue();
                        if (onConfirm == empty) {
                            onConfirm = new ToggleAction(viewModeState, 4);
                            composer.updateRememberedValue(onConfirm);
                        }
                        RepeatInputs.periodOption(option, selectCallback, (Function0) onConfirm, composer, 3462);
                    }
                    // Closes the option group and then the row node for this chunk.
                    composer.endReplaceGroup();
                    composer.endNode();
                }
                // Closes the rows group, the grid column node and this branch's group, then the
                // content group after the spacer.
                composer.endReplaceGroup();
                composer.endNode();
                composer.endReplaceGroup();
                SpacerKt.Spacer(SizeModifiers.height(modifier, 12), composer, 0);
                composer.endReplaceGroup();
            }
            // Closes the outer column node opened at the top of the body.
            composer.endNode();
        } else {
            // Skipping leaves the previous content in place and reads no state at all.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
