/*
 * Builds the body of a modal bottom sheet as a composable lambda. It draws a header, then a row
 * that shows either a tappable title with hour and minute fields or nothing, and below it either a
 * bottom bar for the item or a countdown block. A final action area follows: a dismiss-only
 * button, or a fuller panel with a starred switch row, an optional repeat section, action buttons
 * and an optional dialog. All mutable UI state lives in WritableState objects handed in by the
 * caller; the click actions created here write back into those same objects and are cached in the
 * composer's remembered slots. Every startReusableNode must be closed by endNode or
 * endGroup(true), and every replaceable group must be closed, in strict nesting order. Otherwise
 * the composer's slot positions no longer line up on the next pass.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * Holds the captured inputs of the sheet body; invoke reads them on every composition pass. The
 * WritableState fields are shared references, so a toggle made inside the sheet is seen by whoever
 * else holds the same state.
 */
public final class ModalBottomSheetContent implements ComposableContent {
    public final ItemInfo item;
    public final TimePicker countdown;
    public final String title;
    /**
     * Drives both the countdown highlight and which large branch renders. While false, the item's
     * bottom bar and a dismiss-only action row are shown. While true, the countdown block and the
     * full action panel are shown.
     */
    public final WritableState isEnabled;
    public final ClickAction onDismiss;
    /**
     * Decides the star tint, the label colour and the switch position. It is flipped by tapping
     * the whole switch row and is also captured by the final button's action.
     */
    public final WritableState isChecked;
    public final Task details;
    /**
     * Is toggled by the repeat-section text and picker. While it reads true, a dialog is composed
     * at the end of the panel.
     */
    public final WritableState selectedTab;
    /**
     * Only passed along: into the tab row builder inside the repeat card and into the last
     * button's action.
     */
    public final WritableState isExpanded;
    /**
     * When true, the tertiary-coloured action button is left out and its slot becomes an empty
     * group.
     */
    public final boolean compact;
    public final ClickAction onRetry;
    public final ActionFunction onAction;
    public final ShapeSpec shape;
    public final ComposableContent content;
    /**
     * Is used inverted: the last button receives !showDivider.
     */
    public final boolean showDivider;

    /**
     * Stores every reference as given, with no null checks here. title is checked only later, and
     * only when the item reports a time left.
     */
    public ModalBottomSheetContent(ItemInfo item, TimePicker countdown, String title, WritableState isEnabled, ClickAction onDismiss, WritableState isChecked, Task details, WritableState selectedTab, WritableState isExpanded, boolean compact, ClickAction onRetry, ActionFunction onAction, ShapeSpec shape, ComposableContent content, boolean showDivider) {
        this.item = item;
        this.countdown = countdown;
        this.title = title;
        this.isEnabled = isEnabled;
        this.onDismiss = onDismiss;
        this.isChecked = isChecked;
        this.details = details;
        this.selectedTab = selectedTab;
        this.isExpanded = isExpanded;
        this.compact = compact;
        this.onRetry = onRetry;
        this.onAction = onAction;
        this.shape = shape;
        this.content = content;
        this.showDivider = showDivider;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        SheetScope sheetScope = (SheetScope) obj;
        UiComposer composer = (UiComposer) obj2;
        int intValue = (Integer) obj3;
        UiUtils.requireNonNullParam(sheetScope, "$this$ModalBottomSheet");
        // Worked cases: for intValue 16 the low bit is 0 and 16 & 0x11 is 16, so the second
        // argument is false. For intValue 3 they are 1 and true. When shouldExecute returns false,
        // the else branch calls skipToGroupEnd and nothing below is emitted.
        if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
            ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
            // The outer column modifier fills the full width and then takes the insets from
            // bottomInsets. It is materialized into the node only after the node has been started.
            UiModifier insetModifier = UiHelpers.withInsets(SizeModifiers.fillMaxWidth(modifierCompanion, 1.0F), UiHelpers.bottomInsets(composer));
            HorizontalAlignment centerHorizontally = LayoutAlignment.centerHorizontally;
            VerticalArrangement columnArrangement = Arrangements.columnArrangement;
            // The outer column centres its children horizontally. The same columnArrangement is
            // reused for the nested columns further down.
            ColumnPolicy columnPolicy = ColumnPolicies.create(columnArrangement, centerHorizontally, composer, 48);
            // The key hash and the local map are captured before the node starts, so the values
            // stored on the node belong to this position.
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            LocalValueMap localMap = composer.currentLocalMap();
            UiModifier materialize = LayoutModifierApplier.materialize(composer, insetModifier);
            ComposeNodeFactory constructor = ComposeNodeSetters.constructor;
            // On the first composition the composer is inserting, so a new node is built from the
            // shared constructor. On later passes the existing node is reused. Every layout node
            // below repeats this pattern.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            SetModifierBlock setMeasurePolicy = ComposeNodeSetters.setMeasurePolicy;
            // The setters run in a fixed order: measure policy, local map, key hash,
            // composition-local default, then modifier. Later nodes keep this order, some of them
            // through setCompositeHash.
            ComposeSetters.set(setMeasurePolicy, composer, columnPolicy);
            SetModifierBlock setLocalMap = ComposeNodeSetters.setLocalMap;
            ComposeSetters.set(setLocalMap, composer, localMap);
            Integer hashValue = hashCode;
            SetModifierBlock setCompositeKeyHash = ComposeNodeSetters.setCompositeKeyHash;
            ComposeSetters.set(setCompositeKeyHash, composer, hashValue);
            SetCompositionLocal setCompositionLocal = ComposeNodeSetters.setCompositionLocal;
            ComposeSetters.setDefault(composer, setCompositionLocal);
            SetModifierBlock setModifier = ComposeNodeSetters.setModifier;
            ComposeSetters.set(setModifier, composer, materialize);
            // The header text takes the label style. The many zero and null arguments, together
            // with the trailing mask, are passed straight into TextBlock.text.
            TextBlock.text(ResourceStrings.stringResource(2131820885, composer), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, ThemeAccessor.typography(composer).labelStyle, composer, 0, 0, 131070);
            UiModifier padding = UiUtils.padAll(SizeModifiers.fillMaxWidth(modifierCompanion, 1.0F), DimenResources.dimension(2131165345, composer));
            VerticalAlignment centerVertically = LayoutAlignment.centerVertically;
            HorizontalArrangement rowArrangement = Arrangements.rowArrangement;
            // This row centres its children vertically and holds the title and time fields.
            MeasurePolicyHolder measurePolicy = RowColumnLayout.measurePolicy(rowArrangement, centerVertically, composer, 54);
            int hashCode2 = Long.hashCode(composer.compoundKeyHash);
            LocalValueMap localMap2 = composer.currentLocalMap();
            UiModifier materialize2 = LayoutModifierApplier.materialize(composer, padding);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeSetters.set(setMeasurePolicy, composer, measurePolicy);
            ComposeSetters.set(setLocalMap, composer, localMap2);
            // This helper performs the key-hash and composition-local steps in one call for this
            // node.
            ComposeHelpers.setCompositeHash(hashCode2, composer, setCompositeKeyHash, composer, setCompositionLocal);
            ComposeSetters.set(setModifier, composer, materialize2);
            ItemInfo itemInfo = this.item;
            // timeLeft chooses the branch: a non-null value draws the title and time fields, and
            // null leaves an empty group.
            Long selectedTime = itemInfo.timeLeft();
            TimePicker timePicker = this.countdown;
            WritableState isEnabledState = this.isEnabled;
            ComposerSentinels empty = ComposerKeys.EMPTY;
            ModifierHolder modifierHolder = ModifierHolder.INSTANCE;
            // pickerVisible is set to the isEnabled state on both paths. Every later visibility
            // read goes through this one variable.
            ReadableState pickerVisible;
            if (selectedTime != null) {
                // Each branch opens a replaceable group with its own key. When timeLeft switches
                // between null and non-null, the old slots are replaced rather than reused.
                composer.startReplaceableGroup(1633484641);
                String stringResource = ResourceStrings.stringResource(2131820640, composer);
                TextStyleHolder textStyleHolder = ThemeAccessor.typography(composer).titleStyle;
                TextBlock.text(stringResource, modifierHolder.empty(), 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, textStyleHolder, composer, 0, 0, 131068);
                AppUiUtils.spacer(composer, SizeModifiers.width(modifierCompanion, DimenResources.dimension(2131165349, composer)));
                String titleText = this.title;
                // title is required only on this path. When the item has no time left, a null
                // title is never checked.
                UiUtils.requireNonNull(titleText);
                TextStyleHolder textStyleHolder2 = ThemeAccessor.typography(composer).bodyStyle;
                FontWeightHolder fontWeightHolder = FontWeightHolder.NORMAL;
                TextStyleHolder copy$default = TextStyleHolder.copy$default(textStyleHolder2, 0L, 0L, fontWeightHolder, null, 0L, null, 0L, null, 16777211);
                UiModifier empty1 = modifierHolder.empty();
                Object rememberedValue = composer.rememberedValue();
                // The first remembered slot holds the interaction source. It is read or created in
                // the same order on every pass.
                InteractionTracker interactionSource = (InteractionTracker) (rememberedValue == empty ? ComposeHelpers.rememberInteractionSource(composer) : rememberedValue);
                Object toggleAction = composer.rememberedValue();
                // The title's toggle action is built once, with mode 0 and the isEnabled state. It
                // is never rebuilt afterwards, because no change check guards it.
                if (toggleAction == empty) {
                    toggleAction = new StateToggleAction(isEnabledState, 0);
                    composer.updateRememberedValue(toggleAction);
                }
                TextBlock.text(titleText, ClickableModifier.clickable(empty1, interactionSource, null, false, null, (ClickAction) toggleAction, 28), 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, copy$default, composer, 0, 0, 131068);
                TextStyleHolder commaStyle = TextStyleHolder.copy$default(ThemeAccessor.typography(composer).bodyStyle, 0L, 0L, fontWeightHolder, null, 0L, null, 0L, null, 16777211);
                TextBlock.text(", ", modifierHolder.empty(), 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, commaStyle, composer, 6, 0, 131068);
                Object[] hourArgs = new Object[1];
                hourArgs[0] = timePicker.hours.get();
                // Two-digit zero padding: hours 7 becomes "07" and 12 stays "12". A value with
                // more digits, such as 123, prints all of them.
                String format = String.format("%02d", Arrays.copyOf(hourArgs, 1));
                TextStyleHolder copy$default2 = TextStyleHolder.copy$default(ThemeAccessor.typography(composer).bodyStyle, 0L, 0L, fontWeightHolder, null, 0L, null, 0L, null, 16777211);
                long hourColor;
                // The hour is drawn in primary only while the picker state is true and activeField
                // is 0. Example: state true with activeField 1 falls to surface. Each colour
                // branch sits in its own group so that switching between them replaces the group.
                if ((Boolean) isEnabledState.getValue() && timePicker.activeField() == 0) {
                    composer.startReplaceableGroup(1635271388);
                    hourColor = ThemeAccessor.colors(composer).primary;
                    composer.endGroup(false);
                } else {
                    composer.startReplaceableGroup(1635359738);
                    hourColor = ThemeAccessor.colors(composer).surface;
                    composer.endGroup(false);
                }
                UiModifier empty2 = modifierHolder.empty();
                Object rememberedValue2 = composer.rememberedValue();
                InteractionTracker interactionSource2 = (InteractionTracker) (rememberedValue2 == empty ? ComposeHelpers.rememberInteractionSource(composer) : rememberedValue2);
                boolean changed = composer.changedInstance(timePicker);
                Object rememberedValue3 = composer.rememberedValue();
                // The hour click action is rebuilt whenever the timePicker instance changes, so it
                // never keeps a stale picker. Mode 0 is passed, matching activeField 0 above.
                if (changed || rememberedValue3 == empty) {
                    rememberedValue3 = new SetCountdownAction(timePicker, isEnabledState, 0);
                    composer.updateRememberedValue(rememberedValue3);
                }
                UiModifier hourModifier = ClickableModifier.clickable(empty2, interactionSource2, null, false, null, (ClickAction) rememberedValue3, 28);
                Object[] minuteArgs = new Object[1];
                // Unlike the plain texts, this call passes an explicit colour, so the highlight
                // chosen above takes effect.
                TextBlock.text(format, hourModifier, hourColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, copy$default2, composer, 0, 0, 131064);
                TextBlock.text(":", modifierHolder.empty(), 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        TextStyleHolder.copy$default(ThemeAccessor.typography(composer).bodyStyle, 0L, 0L, fontWeightHolder, null, 0L, null, 0L, null, 16777211), composer, 6, 0, 131068);
                minuteArgs[0] = timePicker.minutes.get();
                // The minutes use the same zero-padded format; for example, 5 becomes "05".
                String format2 = String.format("%02d", Arrays.copyOf(minuteArgs, 1));
                TextStyleHolder copy$default3 = TextStyleHolder.copy$default(ThemeAccessor.typography(composer).bodyStyle, 0L, 0L, fontWeightHolder, null, 0L, null, 0L, null, 16777211);
                long minuteColor;
                // The minute highlight mirrors the hour check, with activeField 1.
                if ((Boolean) isEnabledState.getValue() && timePicker.activeField() == 1) {
                    composer.startReplaceableGroup(1636739548);
                    minuteColor = ThemeAccessor.colors(composer).primary;
                    composer.endGroup(false);
                } else {
                    composer.startReplaceableGroup(1636827898);
                    minuteColor = ThemeAccessor.colors(composer).surface;
                    composer.endGroup(false);
                }
                UiModifier empty3 = modifierHolder.empty();
                Object rememberedValue4 = composer.rememberedValue();
                InteractionTracker interactionSource3 = (InteractionTracker) (rememberedValue4 == empty ? ComposeHelpers.rememberInteractionSource(composer) : rememberedValue4);
                boolean changed2 = composer.changedInstance(timePicker);
                Object rememberedValue5 = composer.rememberedValue();
                // This action is built the same way as the hour's, with mode 1, so tapping the
                // minutes sets the other field.
                if (changed2 || rememberedValue5 == empty) {
                    rememberedValue5 = new SetCountdownAction(timePicker, isEnabledState, 1);
                    composer.updateRememberedValue(rememberedValue5);
                }
                UiModifier minuteModifier = ClickableModifier.clickable(empty3, interactionSource3, null, false, null, (ClickAction) rememberedValue5, 28);
                pickerVisible = isEnabledState;
                TextBlock.text(format2, minuteModifier, minuteColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, copy$default3, composer, 0, 0, 131064);
                // Closes the non-null time group.
                composer.endGroup(false);
            } else {
                pickerVisible = isEnabledState;
                // The empty group keeps the slot layout balanced when there is no time left.
                composer.startReplaceableGroup(1637403599);
                composer.endGroup(false);
            }
            // endGroup(true) closes the title-and-time row node.
            composer.endGroup(true);
            // While the picker state is false, the item's bottom bar is shown with bar default
            // colours. Otherwise the countdown block renders the same timePicker.
            if (!(Boolean) pickerVisible.getValue()) {
                composer.startReplaceableGroup(1099076110);
                UiModifier wrapModifier = SizeModifiers.wrapHeight(modifierCompanion, 3);
                DefaultsProvider defaultsProvider = BottomBarDefaults.INSTANCE;
                BottomBar.display(itemInfo, wrapModifier, null, BottomBarDefaults.colors(composer), null, null, false, null, composer, 221232);
                composer.endGroup(false);
            } else {
                composer.startReplaceableGroup(1099350305);
                CountdownBlock.display(timePicker, null, composer, 0);
                composer.endGroup(false);
            }
            // Full-width padding with the same dimension at start and end, 0 at top and a
            // smaller-named dimension at the bottom. The final argument is passed into
            // padTlbrDefault as is.
            UiModifier padding2 = UiUtils.padTlbrDefault(SizeModifiers.fillMaxWidth(modifierCompanion, 1.0F), DimenResources.dimension(2131165345, composer), 0.0F, DimenResources.dimension(2131165345, composer), DimenResources.dimension(2131165344, composer), 2);
            HorizontalArrangement spacedArrangement = Arrangements.spacedRowArrangement;
            // The action row uses spacedRowArrangement with vertical centring. The same policy is
            // reused for the switch row below.
            MeasurePolicyHolder measurePolicy2 = RowColumnLayout.measurePolicy(spacedArrangement, centerVertically, composer, 54);
            int hashCode3 = Long.hashCode(composer.compoundKeyHash);
            LocalValueMap localMap3 = composer.currentLocalMap();
            UiModifier materialize3 = LayoutModifierApplier.materialize(composer, padding2);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeSetters.set(setMeasurePolicy, composer, measurePolicy2);
            ComposeSetters.set(setLocalMap, composer, localMap3);
            ComposeHelpers.setCompositeHash(hashCode3, composer, setCompositeKeyHash, composer, setCompositionLocal);
            ComposeSetters.set(setModifier, composer, materialize3);
            // The picker state is read once here. Both branches use dismissAction for their
            // dismiss button.
            boolean pickerShown = (Boolean) pickerVisible.getValue();
            ClickAction dismissAction = this.onDismiss;
            if (pickerShown) {
                composer.startReplaceableGroup(-1829945308);
                UiModifier fillMaxWidth = SizeModifiers.fillMaxWidth(modifierCompanion, 1.0F);
                HorizontalAlignment startHorizontally = LayoutAlignment.startHorizontally;
                // This column start-aligns the switch row, the repeat section and the button rows.
                ColumnPolicy columnPolicy2 = ColumnPolicies.create(columnArrangement, startHorizontally, composer, 0);
                int hashCode4 = Long.hashCode(composer.compoundKeyHash);
                LocalValueMap localMap4 = composer.currentLocalMap();
                UiModifier materialize4 = LayoutModifierApplier.materialize(composer, fillMaxWidth);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                ComposeSetters.set(setMeasurePolicy, composer, columnPolicy2);
                ComposeSetters.set(setLocalMap, composer, localMap4);
                ComposeHelpers.setCompositeHash(hashCode4, composer, setCompositeKeyHash, composer, setCompositionLocal);
                ComposeSetters.set(setModifier, composer, materialize4);
                UiModifier fillMaxWidth2 = SizeModifiers.fillMaxWidth(modifierCompanion, 1.0F);
                WritableState isCheckedState = this.isChecked;
                boolean changed3 = composer.changed(isCheckedState);
                Object rememberedValue6 = composer.rememberedValue();
                // The toggle for isChecked is rebuilt only when the state object itself changes.
                // Mode 1 is passed.
                if (changed3 || rememberedValue6 == empty) {
                    rememberedValue6 = new StateToggleAction(isCheckedState, 1);
                    composer.updateRememberedValue(rememberedValue6);
                }
                // The whole row is clickable, so a tap anywhere, including on the switch, flips
                // isChecked through this action.
                UiModifier clickableSimple = ClickableModifier.clickableSimple(fillMaxWidth2, false, null, null, null, (ClickAction) rememberedValue6, 15);
                float horizontalPadding = DimenResources.dimension(2131165343, composer);
                ReadableState checkedState = isCheckedState;
                UiModifier padding3 = UiUtils.padSymmetric(clickableSimple, horizontalPadding, DimenResources.dimension(2131165345, composer));
                MeasurePolicyHolder measurePolicy3 = RowColumnLayout.measurePolicy(spacedArrangement, centerVertically, composer, 54);
                int hashCode5 = Long.hashCode(composer.compoundKeyHash);
                LocalValueMap localMap5 = composer.currentLocalMap();
                UiModifier materialize5 = LayoutModifierApplier.materialize(composer, padding3);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                ComposeSetters.set(setMeasurePolicy, composer, measurePolicy3);
                ComposeSetters.set(setLocalMap, composer, localMap5);
                ComposeHelpers.setCompositeHash(hashCode5, composer, setCompositeKeyHash, composer, setCompositionLocal);
                ComposeSetters.set(setModifier, composer, materialize5);
                LayoutAlignment startArrangement = Arrangements.startArrangement;
                // This inner row holds the star icon, a spacer and the label, and it starts at the
                // leading edge.
                MeasurePolicyHolder measurePolicy4 = RowColumnLayout.measurePolicy(startArrangement, centerVertically, composer, 48);
                int hashCode6 = Long.hashCode(composer.compoundKeyHash);
                LocalValueMap localMap6 = composer.currentLocalMap();
                UiModifier materialize6 = LayoutModifierApplier.materialize(composer, modifierCompanion);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                ComposeSetters.set(setMeasurePolicy, composer, measurePolicy4);
                ComposeSetters.set(setLocalMap, composer, localMap6);
                ComposeHelpers.setCompositeHash(hashCode6, composer, setCompositeKeyHash, composer, setCompositionLocal);
                ComposeSetters.set(setModifier, composer, materialize6);
                // The star icon vector is built once and cached
                ImageVectorHolder imageVectorHolder = StarIcon.value;
                // StarIcon.value is a static cache. The first composition builds the 24 by 24
                // vector and stores it, and later passes reuse the stored holder.
                if (imageVectorHolder == null) {
                    ImageVectorBuilder imageVectorBuilder = new ImageVectorBuilder("Filled.Star", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                    int fillType = PathDefaults.fillType;
                    SolidBrush solidBrush = new SolidBrush(ColorValues.DEFAULT);
                    VectorPathBuilder pathBuilder = new VectorPathBuilder(1);
                    pathBuilder.moveTo(12.0F, 17.27F);
                    pathBuilder.lineTo(18.18F, 21.0F);
                    // A relative segment is an offset from the previous point: from (18.18, 21.0),
                    // a step of (-1.64, -7.03) ends at (16.54, 13.97).
                    pathBuilder.relativeLineTo(-1.64F, -7.03F);
                    pathBuilder.lineTo(22.0F, 9.24F);
                    // From (22.0, 9.24), the offset (-7.19, -0.61) lands at (14.81, 8.63).
                    pathBuilder.relativeLineTo(-7.19F, -0.61F);
                    pathBuilder.lineTo(12.0F, 2.0F);
                    pathBuilder.lineTo(9.19F, 8.63F);
                    pathBuilder.lineTo(2.0F, 9.24F);
                    // From (2.0, 9.24), the offset (5.46, 4.73) lands at (7.46, 13.97).
                    pathBuilder.relativeLineTo(5.46F, 4.73F);
                    pathBuilder.lineTo(5.82F, 21.0F);
                    // close joins the last point, (5.82, 21.0), back to the start at (12.0,
                    // 17.27).
                    pathBuilder.close();
                    ImageVectorBuilder.addPath(imageVectorBuilder, pathBuilder.pathData, solidBrush);
                    imageVectorHolder = imageVectorBuilder.build();
                    StarIcon.value = imageVectorHolder;
                }
                long iconTint;
                // The icon is tinted accent when checked and surfaceVariant otherwise. Each branch
                // opens its own group, and the single endGroup after the if closes whichever one
                // was opened.
                if ((Boolean) checkedState.getValue()) {
                    composer.startReplaceableGroup(1030317973);
                    iconTint = ThemeAccessor.colors(composer).accent;
                } else {
                    composer.startReplaceableGroup(1030319114);
                    iconTint = ThemeAccessor.colors(composer).surfaceVariant;
                }
                composer.endGroup(false);
                IconBox.show(imageVectorHolder, null, SizeModifiers.size(modifierCompanion, DimenResources.dimension(2131165344, composer)), iconTint, composer, 48, 0);
                AppUiUtils.spacer(composer, SizeModifiers.width(modifierCompanion, DimenResources.dimension(2131165345, composer)));
                String stringResource2 = ResourceStrings.stringResource(2131820879, composer);
                TextStyleHolder textStyleHolder3 = ThemeAccessor.typography(composer).titleStyle;
                long labelColor;
                // The label colour depends on two checks. Checked in a dark theme gives accent,
                // checked in a light theme gives secondary, and unchecked gives surface. The
                // nested groups are closed twice inside the checked branch.
                if ((Boolean) checkedState.getValue()) {
                    composer.startReplaceableGroup(1875616472);
                    if (ComposeUtils.isDarkTheme(composer)) {
                        composer.startReplaceableGroup(1030337397);
                        labelColor = ThemeAccessor.colors(composer).accent;
                    } else {
                        composer.startReplaceableGroup(1030338551);
                        labelColor = ThemeAccessor.colors(composer).secondary;
                    }
                    composer.endGroup(false);
                    composer.endGroup(false);
                } else {
                    composer.startReplaceableGroup(1875785794);
                    labelColor = ThemeAccessor.colors(composer).surface;
                    composer.endGroup(false);
                }
                // The label takes the remaining width of the row through fillWidth with 1.0.
                TitleText.show(stringResource2, modifierHolder.fillWidth(modifierCompanion, 1.0F), textStyleHolder3, labelColor, 0L, composer, 0);
                // Closes the icon-and-label row node.
                composer.endGroup(true);
                // The switch only reflects isChecked. Its change callback is null, so flips come
                // from the row's clickable action.
                SwitchToggle.show((Boolean) checkedState.getValue(), null, null, false,
                        SwitchColorsFactory.create(ThemeAccessor.colors(composer).secondary, ThemeAccessor.colors(composer).accent, ThemeAccessor.colors(composer).surfaceVariant, ThemeAccessor.colors(composer).outline, composer), composer, 48, 92);
                // Closes the clickable switch row node.
                composer.endGroup(true);
                AppUiUtils.spacer(composer, SizeModifiers.height(modifierCompanion, DimenResources.dimension(2131165345, composer)));
                // details and its schedule must be non-null here; Java throws NullPointerException
                // otherwise. A null period skips the whole repeat section through an empty group.
                RepeatPeriod repeatPeriod = this.details.schedule.period;
                WritableState selectedTabState = this.selectedTab;
                WritableState isExpandedState = this.isExpanded;
                if (repeatPeriod != null) {
                    composer.startReplaceableGroup(1600697723);
                    // The two strings become the tab labels handed to TabRowBuilder inside the
                    // card.
                    List listOf = UiHelpers.listOf(new String[]{ResourceStrings.stringResource(2131820883, composer), ResourceStrings.stringResource(2131820881, composer)});
                    ColumnPolicy columnPolicy3 = ColumnPolicies.create(columnArrangement, startHorizontally, composer, 0);
                    // This section reads the key hash through ThemeAccessor.compoundHash and the
                    // locals through currentLocalMapSnapshot, but the node set-up steps are the
                    // same.
                    int hashCode7 = Long.hashCode(ThemeAccessor.compoundHash(composer));
                    LocalMapSnapshot localMapSnapshot = composer.currentLocalMapSnapshot();
                    UiModifier materialize7 = LayoutModifierApplier.materialize(composer, modifierCompanion);
                    ComposeNodeFactory constructor7 = ComposeNodeSetters.getConstructor();
                    composer.startReusableNode();
                    if (composer.isInserting()) {
                        composer.createNode(constructor7);
                    } else {
                        composer.useNode();
                    }
                    ComposeSetters.set(ComposeNodeSetters.getSetMeasurePolicy(), composer, columnPolicy3);
                    ComposeSetters.set(ComposeNodeSetters.getSetLocalMap(), composer, localMapSnapshot);
                    Integer hashValue7 = hashCode7;
                    ComposeSetters.set(ComposeNodeSetters.getSetCompositeKeyHash(), composer, hashValue7);
                    ComposeSetters.setDefault(composer, ComposeNodeSetters.getSetCompositionLocal());
                    ComposeSetters.set(ComposeNodeSetters.getSetModifier(), composer, materialize7);
                    UiModifier fillMaxSize = SizeModifiers.fillMaxSize(modifierCompanion);
                    MeasurePolicyHolder measurePolicy5 = RowColumnLayout.measurePolicy(rowArrangement, centerVertically, composer, 54);
                    int hashCode8 = Long.hashCode(ThemeAccessor.compoundHash(composer));
                    LocalMapSnapshot localMapSnapshot2 = composer.currentLocalMapSnapshot();
                    UiModifier materialize8 = LayoutModifierApplier.materialize(composer, fillMaxSize);
                    ComposeNodeFactory constructor8 = ComposeNodeSetters.getConstructor();
                    composer.startReusableNode();
                    if (composer.isInserting()) {
                        composer.createNode(constructor8);
                    } else {
                        composer.useNode();
                    }
                    ComposeSetters.set(ComposeNodeSetters.getSetMeasurePolicy(), composer, measurePolicy5);
                    ComposeSetters.set(ComposeNodeSetters.getSetLocalMap(), composer, localMapSnapshot2);
                    Integer hashValue8 = hashCode8;
                    ComposeSetters.set(ComposeNodeSetters.getSetCompositeKeyHash(), composer, hashValue8);
                    ComposeSetters.setDefault(composer, ComposeNodeSetters.getSetCompositionLocal());
                    ComposeSetters.set(ComposeNodeSetters.getSetModifier(), composer, materialize8);
                    String stringResource3 = ResourceStrings.stringResource(2131820587, composer);
                    Object rememberedValue7 = composer.rememberedValue();
                    // Two actions on selectedTab, modes 2 and 3, are each built once. The text tap
                    // and the picker tap can therefore act differently on the same state.
                    if (rememberedValue7 == empty) {
                        rememberedValue7 = new StateToggleAction(selectedTabState, 2);
                        composer.updateRememberedValue(rememberedValue7);
                    }
                    TextBlock.text(stringResource3, ClickableModifier.clickableSimple(modifierCompanion, false, null, null, null, (ClickAction) rememberedValue7, 15), 0L, null, 0L, null, 0L, null, 0L, 0,
                            false, 0, 0, null, ThemeAccessor.typography(composer).titleStyle, composer, 0, 0, 131068);
                    AppUiUtils.spacer(composer, SizeModifiers.width(modifierCompanion, DimenResources.dimension(2131165349, composer)));
                    Object rememberedValue8 = composer.rememberedValue();
                    if (rememberedValue8 == empty) {
                        rememberedValue8 = new StateToggleAction(selectedTabState, 3);
                        composer.updateRememberedValue(rememberedValue8);
                    }
                    ListPicker.show((ClickAction) rememberedValue8, ComposeUtils.padding(SizeModifiers.size(modifierCompanion, DimenResources.dimension(2131165343, composer)), 0, 1), false, null, null, ClickableModifier.iconButtonContent, composer, 1572870,
                            60);
                    // Closes the text-and-picker row node. The card that follows sits in the
                    // section column.
                    composer.endNode();
                    // The card content is a composable lambda built from the two labels and the
                    // isExpanded state.
                    CardBlock.show(UiUtils.padSymmetricDefault(SizeModifiers.fillMaxSize(modifierCompanion), DimenResources.dimension(2131165343, composer), 0.0F, 2), 0.0F,
                            LambdaFactory.composable(-1876573119, new TabRowBuilder(4, listOf, isExpandedState), composer), composer, 384);
                    // Closes the repeat-section column node; the spacer after it belongs to the
                    // outer panel column.
                    composer.endNode();
                    AppUiUtils.spacer(composer, SizeModifiers.height(modifierCompanion, DimenResources.dimension(2131165344, composer)));
                    composer.endReplaceableGroup();
                } else {
                    composer.startReplaceableGroup(1603815207);
                    composer.endReplaceableGroup();
                }
                UiModifier fillMaxSize2 = SizeModifiers.fillMaxSize(modifierCompanion);
                VerticalAlignment topVertically = LayoutAlignment.topVertically;
                // This row holds the optional tertiary button and is aligned to the top and start.
                MeasurePolicyHolder measurePolicy6 = RowColumnLayout.measurePolicy(startArrangement, topVertically, composer, 0);
                int hashCode9 = Long.hashCode(ThemeAccessor.compoundHash(composer));
                LocalMapSnapshot localMapSnapshot3 = composer.currentLocalMapSnapshot();
                UiModifier materialize9 = LayoutModifierApplier.materialize(composer, fillMaxSize2);
                ComposeNodeFactory constructor9 = ComposeNodeSetters.getConstructor();
                composer.startReusableNode();
                if (composer.isInserting()) {
                    composer.createNode(constructor9);
                } else {
                    composer.useNode();
                }
                ComposeSetters.set(ComposeNodeSetters.getSetMeasurePolicy(), composer, measurePolicy6);
                ComposeSetters.set(ComposeNodeSetters.getSetLocalMap(), composer, localMapSnapshot3);
                Integer hashValue9 = hashCode9;
                ComposeSetters.set(ComposeNodeSetters.getSetCompositeKeyHash(), composer, hashValue9);
                ComposeSetters.setDefault(composer, ComposeNodeSetters.getSetCompositionLocal());
                ComposeSetters.set(ComposeNodeSetters.getSetModifier(), composer, materialize9);
                boolean isCompact = this.compact;
                ShapeSpec shapeSpec = this.shape;
                if (!isCompact) {
                    composer.startReplaceableGroup(-2109891196);
                    ClickAction retryAction = this.onRetry;
                    boolean retryChanged = composer.changed(retryAction);
                    ActionFunction actionFunction = this.onAction;
                    // The checks are combined with | rather than ||, so all three change checks
                    // run on every pass. The action is rebuilt if retry, action or shape changed.
                    boolean shouldRecreate = retryChanged | composer.changed(actionFunction) | composer.changedInstance(shapeSpec);
                    Object rememberedValue9 = composer.rememberedValue();
                    if (shouldRecreate || rememberedValue9 == empty) {
                        rememberedValue9 = new TripleArgAction(retryAction, actionFunction, shapeSpec, 16);
                        composer.updateRememberedValue(rememberedValue9);
                    }
                    // This button fills the row with weight 1.0 and uses the tertiary colour.
                    ButtonBlock.show((ClickAction) rememberedValue9, ResourceStrings.stringResource(2131820639, composer), RowScopeHelpers.weighted(modifierHolder, modifierCompanion, 1.0F), ThemeAccessor.colors(composer).tertiary, null, null, composer, 0, 48);
                    composer.endReplaceableGroup();
                } else {
                    // The empty group keeps slots aligned when compact hides the button.
                    composer.startReplaceableGroup(-2109299220);
                    composer.endReplaceableGroup();
                }
                // Closes the optional-button row node.
                composer.endNode();
                UiModifier fillMaxSize3 = SizeModifiers.fillMaxSize(modifierCompanion);
                MeasurePolicyHolder measurePolicy7 = RowColumnLayout.measurePolicy(startArrangement, topVertically, composer, 0);
                int hashCode10 = Long.hashCode(ThemeAccessor.compoundHash(composer));
                LocalMapSnapshot localMapSnapshot4 = composer.currentLocalMapSnapshot();
                UiModifier materialize10 = LayoutModifierApplier.materialize(composer, fillMaxSize3);
                ComposeNodeFactory constructor10 = ComposeNodeSetters.getConstructor();
                composer.startReusableNode();
                if (composer.isInserting()) {
                    composer.createNode(constructor10);
                } else {
                    composer.useNode();
                }
                ComposeSetters.set(ComposeNodeSetters.getSetMeasurePolicy(), composer, measurePolicy7);
                ComposeSetters.set(ComposeNodeSetters.getSetLocalMap(), composer, localMapSnapshot4);
                Integer hashValue10 = hashCode10;
                ComposeSetters.set(ComposeNodeSetters.getSetCompositeKeyHash(), composer, hashValue10);
                ComposeSetters.setDefault(composer, ComposeNodeSetters.getSetCompositionLocal());
                ComposeSetters.set(ComposeNodeSetters.getSetModifier(), composer, materialize10);
                // The dismiss button gets weight 0.9 against 1.0 for its neighbour, and a fixed
                // spacer sits between them.
                ButtonBlock.show(dismissAction, ResourceStrings.stringResource(2131820596, composer), RowScopeHelpers.weighted(modifierHolder, modifierCompanion, 0.9F), 0L, null, null, composer, 0, 56);
                AppUiUtils.spacer(composer, SizeModifiers.width(modifierCompanion, DimenResources.dimension(2131165349, composer)));
                ComposableContent contentBlock = this.content;
                // The four checks are again combined with | so that all of them run. The action
                // captures the content, shape, checked state and expanded state.
                boolean recordChanged = composer.changed(contentBlock) | composer.changedInstance(shapeSpec) | composer.changed(checkedState) | composer.changed(isExpandedState);
                Object rememberedValue10 = composer.rememberedValue();
                if (recordChanged || rememberedValue10 == empty) {
                    rememberedValue10 = new QuadArgAction((Object) contentBlock, (Object) shapeSpec, (Object) checkedState, (Object) isExpandedState, 8);
                    composer.updateRememberedValue(rememberedValue10);
                }
                // The last button receives the inverse of showDivider as an argument.
                ButtonBlock.show((ClickAction) rememberedValue10, ResourceStrings.stringResource(2131820912, composer), RowScopeHelpers.weighted(modifierHolder, modifierCompanion, 1.0F), 0L, null, !this.showDivider, composer, 0, 24);
                // Closes the dismiss-and-action row, then the panel column.
                composer.endNode();
                composer.endNode();
                // While selectedTab reads true, a dialog is composed at 0.8 of the width. Its
                // handler is remembered once and holds selectedTab.
                if ((Boolean) selectedTabState.getValue()) {
                    composer.startReplaceableGroup(-1822546631);
                    DialogOptions dialogOptions = new DialogOptions(3);
                    UiModifier fillMaxWidth3 = SizeModifiers.fillMaxWidth(modifierCompanion, 0.8F);
                    Object rememberedValue11 = composer.rememberedValue();
                    if (rememberedValue11 == empty) {
                        rememberedValue11 = new ShowHandler(selectedTabState, 28);
                        composer.updateRememberedValue(rememberedValue11);
                    }
                    DialogBlock.show((ClickAction) rememberedValue11, LambdaFactory.composable(1871261688, new AnimatedContentBlock(selectedTabState, 5), composer), fillMaxWidth3, null, ClickableModifier.dialogIcon, ClickableModifier.dialogTitle, null, 0L, 0L, 0L, 0L,
                            0.0F, dialogOptions, composer, 1769910, 3072, 8088);
                    composer.endReplaceableGroup();
                } else {
                    composer.startReplaceableGroup(-1820100328);
                    composer.endReplaceableGroup();
                }
                // Closes the full-panel group opened when the picker state was true.
                composer.endReplaceableGroup();
            } else {
                composer.startReplaceableGroup(-1820072428);
                // With the picker hidden, only the dismiss button is drawn, using the same 0.9
                // weight.
                ButtonBlock.show(dismissAction, ResourceStrings.stringResource(2131820596, composer), RowScopeHelpers.weighted(modifierHolder, modifierCompanion, 0.9F), 0L, null, null, composer, 0, 56);
                composer.endReplaceableGroup();
            }
            // Closes the action row node, then the outer column, matching the two nodes started
            // first.
            composer.endNode();
            composer.endNode();
        } else {
            // Skipping leaves the previously emitted content of this group in place.
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
