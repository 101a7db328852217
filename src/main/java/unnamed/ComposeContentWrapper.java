/*
 * Holds one of three screen fragments and draws it when renderContent is called with a scope
 * object, a composer and a change-flag integer. Each constructor sets kind and stores its five
 * arguments in first through fifth. renderContent switches on kind and casts those slots back, so
 * the slot order in each constructor must match the casts in its branch. Kind 0 lays out a
 * scrolling sign-in column, kind 1 a card body made of a column wrapping a row, and any other kind
 * a set of top-bar icon buttons. Every branch either emits its content or skips to the end of its
 * group, then returns UnitValue.INSTANCE.
 */
package unnamed;

import androidx.compose.animation.AnimationModifierKt;
import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.DrawerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.PasswordVisualTransformation;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import ru.daldefen.R;

public final class ComposeContentWrapper implements Function3 {
	/**
	 * Selects the branch in renderContent: 0 is sign-in, 1 is the card body, and any other value
	 * is the top bar. It is set once, by the constructor.
	 */
	public final int kind;
	/**
	 * The five slots hold untyped arguments whose meaning depends on kind. renderContent recasts
	 * them, so a wrongly typed argument only fails there, with a ClassCastException.
	 */
	public final Object first;
	public final Object second;
	public final Object third;
	public final Object fourth;
	public final Object fifth;

	public ComposeContentWrapper(Task task, Function1 startAction, AssistantViewModel viewModel, ItemStatus status, CardActions cardActions) {
		kind = 1;
		first = task;
		second = startAction;
		third = viewModel;
		fourth = status;
		fifth = cardActions;
	}

	/**
	 * Stores onBack in fourth and coroutineScope in third, out of argument order. The default
	 * branch of renderContent reads them back from those same slots.
	 */
	public ComposeContentWrapper(ItemStatus status, AssistantViewModel viewModel, Function0 onBack, CoroutineScope coroutineScope, DrawerState drawerState) {
		kind = 2;
		first = status;
		second = viewModel;
		fourth = onBack;
		third = coroutineScope;
		fifth = drawerState;
	}

	/**
	 * Puts successRoute in second and viewModel in third. Case 0 casts second to String and third
	 * to UserViewModel, so these positions must not be swapped.
	 */
	public ComposeContentWrapper(String email, UserViewModel viewModel, String successRoute, Function0 onRegister, MutableState passwordState) {
		kind = 0;
		first = email;
		third = viewModel;
		second = successRoute;
		fourth = onRegister;
		fifth = passwordState;
	}

	/**
	 * scopeArg is the branch's scope object, composerArg the Composer and flagsArg a boxed Integer
	 * of change flags. A non-Integer flagsArg fails at the cast.
	 */
	@Override
	public final Object invoke(Object scopeArg, Object composerArg, Object flagsArg) {
		int changedBit = 4;
		Object EMPTY_VALUE = Composer.Companion.getEmpty();
		Unit unit = Unit.INSTANCE;
		Modifier.Companion modifierCompanion = Modifier.Companion;
		Object fifth = this.fifth;
		Object third = this.third;
		Object fourth = this.fourth;
		Object second = this.second;
		Object first = this.first;

		switch(kind) {
			case 0: {
				// Sign-in form
				String email = (String)first;
				UserViewModel userViewModel = (UserViewModel)third;
				String successRoute = (String)second;
				Function0 onRegister = (Function0)fourth;
				MutableState passwordState = (MutableState)fifth;
				PaddingValues paddingValues = (PaddingValues)scopeArg;
				Composer composer = (Composer)composerArg;
				int flags = (Integer)flagsArg;
				Intrinsics.checkNotNullParameter(paddingValues, "paddingValues");
				// When neither the bit of value 2 nor the bit of value 4 is set, the composer is
				// asked whether paddingValues changed. It records 4 for changed and 2 for
				// unchanged.
				if ((flags & 6) == 0) {
					flags |= composer.changed(paddingValues) ? changedBit : 2;
				}

				// The second argument is false only when flags masked with 19 equal 18. For
				// example, flags 18 gives 18 and so false, while flags 20 gives 16 and still asks
				// to execute.
				if (composer.shouldExecute((flags & 19) != 18, flags & 1)) {
					// The column fills the screen and scrolls vertically with a remembered scroll
					// state. It is inset by paddingValues first, then the dimension-based padding
					// and the sign_in test tag are added.
					Modifier modifier = UiUtils.applyPaddingValues(ScrollKt.verticalScroll(SizeModifiers.FILL_MAX_SIZE, ScrollKt.rememberScrollState(0, composer, 0, 1), true, null, false), paddingValues);
					float topPadding = PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_small, composer, 0);
					float bottomPadding = PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_small, composer, 0);
					Modifier signInModifier = TestTagKt.testTag(UiUtils.padTlbr(modifier, topPadding, PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_notice, composer, 0), bottomPadding, PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_small, composer, 0)), "sign_in");
					Alignment.Horizontal alignment = Alignment.Companion.getCenterHorizontally();
					MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), alignment, composer, 48);
					int hash = Long.hashCode(composer.getCompositeKeyHashCode());
					CompositionLocalMap localsMap = composer.getCurrentCompositionLocalMap();
					Modifier composeNodeModifier = ComposedModifierKt.materializeModifier(composer, signInModifier);
					ComposeUiNode.Companion.getClass();
					Function0 constructor = ComposeUiNode.Companion.getConstructor();
					// Starts the column node: a new node is created while the composer is
					// inserting, otherwise the existing one is reused. The setters below then
					// refresh its policy, locals, hash and modifier, and the composer.endNode() at
					// the bottom closes it.
					composer.startReusableNode();
					if (composer.getInserting()) {
						composer.createNode(constructor);
					} else {
						composer.useNode();
					}

					Updaters.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, columnMeasurePolicy);
					Updaters.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, localsMap);
					Integer hashValue = hash;
					Updaters.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, hashValue);
					Updaters.update(composer, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
					Updaters.set(ComposeUiNode.Companion.getSetModifier(), composer, composeNodeModifier);
					ButtonBlock.header(0, composer, 0);

					String title = StringResources_androidKt.stringResource(R.string.sign_in_title, composer, 0);
					CompositionLocal typographyKey = TypographyLocals.localTypography;
					TextDisplay.Text(title, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, ((AppTypography)composer.consume(typographyKey)).titleStyle, composer,
							0, 0, 131070);
					SpacerKt.Spacer(SizeModifiers.height(modifierCompanion, PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_medium, composer, 0)), composer, 0);
					String subtitle = StringResources_androidKt.stringResource(R.string.sign_in_subtitle, composer, 0);
					TextStyle bodyStyle = ((AppTypography)composer.consume(typographyKey)).bodyStyle;
					TextDisplay.Text(subtitle, null, 0L, null, 0L, null, 0L, TextAligns.box(3), 0L, 0, false, 0, 0, null, bodyStyle, composer, 0, 0,
							130046);
					SpacerKt.Spacer(SizeModifiers.height(modifierCompanion, PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_small, composer, 0)), composer, 0);

					Function2 emailLabel = ComposeUtils.emailLabel;
					// The email updater is cached in the composer slot. It is rebuilt only when
					// the view model instance changes or the slot is still empty.
					boolean emailViewModelChanged = composer.changedInstance(userViewModel);
					Object onEmailChange = composer.rememberedValue();
					if (emailViewModelChanged || onEmailChange == EMPTY_VALUE) {
						onEmailChange = new UserInputUpdater(userViewModel, 0);
						composer.updateRememberedValue(onEmailChange);
					}

					ButtonBlock.textField(emailLabel, email, (Function1)onEmailChange, (Function2) ComposeUtils.emailHint, false, null, 0, null, composer, 3078, 240);
					SpacerKt.Spacer(SizeModifiers.height(modifierCompanion, PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_small, composer, 0)), composer, 0);

					String passwordFieldText = (String)passwordState.getValue();
					PasswordVisualTransformation passwordTransformation = new PasswordVisualTransformation();
					Function2 passwordLabel = ComposeUtils.passwordLabel;
					// Unlike the other cached actions, this one has no change check, so it is
					// built only when the slot is empty.
					Object onPasswordChange = composer.rememberedValue();
					if (onPasswordChange == EMPTY_VALUE) {
						onPasswordChange = new StateUpdater(passwordState, 19);
						composer.updateRememberedValue(onPasswordChange);
					}

					ButtonBlock.textField(passwordLabel, passwordFieldText, (Function1)onPasswordChange, (Function2) ComposeUtils.passwordHint, false, null, 7, passwordTransformation, composer, 1576326, 48);
					SpacerKt.Spacer(SizeModifiers.height(modifierCompanion, PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_small, composer, 0)), composer, 0);

					String password = (String)passwordState.getValue();
					userViewModel.getClass();
					Intrinsics.checkNotNullParameter(password, "password");
					// Sign-in is enabled for a valid email and a password of 6 to 20 characters
					boolean enabled;
					// The length test includes both 6 and 20: a length of 5 or 21 disables the
					// button, 6 or 20 enables it, and an invalid email disables it whatever the
					// length.
					if (userViewModel.isEmailValid()) {
						int length = password.length();
						if (6 <= length && length < 21) {
							enabled = true;
						} else {
							enabled = false;
						}
					} else {
						enabled = false;
					}

					// The sign-in task receives the view model, successRoute, email and the password
					// state object itself. It is rebuilt when the view model instance, successRoute or
					// email changes, or when the slot is empty.
					boolean signInInputsChanged = composer.changedInstance(userViewModel) | composer.changed(successRoute) | composer.changed(email);
					Object signInAction = composer.rememberedValue();
					if (signInInputsChanged || signInAction == EMPTY_VALUE) {
						MultiTask signInTask = new MultiTask(userViewModel, successRoute, email, passwordState, 11);
						composer.updateRememberedValue(signInTask);
						signInAction = signInTask;
					}

					ListPicker.button((Function0)signInAction, null, enabled, null, null, null, null, ComposeUtils.signInLabel, composer, 805306368, 506);
					SpacerKt.Spacer(SizeModifiers.height(modifierCompanion, PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_small, composer, 0)), composer, 0);

					// The outlined button runs the onRegister passed to the constructor directly,
					// without caching it in a slot.
					ListPicker.outlinedButton(onRegister, null, false, null, null, null, null, ComposeUtils.registerLabel, composer, 805306368);
					SpacerKt.Spacer(SizeModifiers.height(modifierCompanion, PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_small, composer, 0)), composer, 0);

					boolean forgotPasswordChanged = composer.changedInstance(userViewModel);
					Object onForgotPassword = composer.rememberedValue();
					if (forgotPasswordChanged || onForgotPassword == EMPTY_VALUE) {
						onForgotPassword = new ViewModelAction(userViewModel, 5);
						composer.updateRememberedValue(onForgotPassword);
					}

					ListPicker.textButton((Function0)onForgotPassword, null, false, null, null, null, ComposeUtils.forgotPasswordLabel, composer, 805306368, 510);
					AppUiUtils.caption(StringResources_androidKt.stringResource(R.string.contact_support, composer, 0), composer, 0);
					// Closes the column node opened by startReusableNode above.
					composer.endNode();
				} else {
					// Skipping leaves the previously emitted sign-in content in place without
					// re-running any of the calls above.
					composer.skipToGroupEnd();
				}
				return unit;
			}
			case 1: {
				// Card body: a column holding a padded row
				Task task = (Task)first;
				Function1 startAction = (Function1)second;
				AssistantViewModel viewModel = (AssistantViewModel)third;
				ItemStatus status = (ItemStatus)fourth;
				CardActions actions = (CardActions)fifth;
				ColumnScope columnScope = (ColumnScope)scopeArg;
				Composer composer = (Composer)composerArg;
				int changed = (Integer)flagsArg;
				Intrinsics.checkNotNullParameter(columnScope, "$this$Card");
				// Rendering is requested unless changed masked with 17 is exactly 16. For example,
				// changed 16 gives false, while 0 or 17 give true.
				boolean shouldRender = (changed & 17) != 16;
				int skipBit = changed & 1;
				if (composer.shouldExecute(shouldRender, skipBit)) {
					// The outer column animates its size changes with a spring. Its content is a
					// full-width row padded on all sides.
					Modifier columnModifier = AnimationModifierKt.animateContentSize(Modifier.Companion, AnimationSpecKt.spring(0.75F, 400.0F, null), null);
					MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
					int columnHash = Long.hashCode(composer.getCompositeKeyHashCode());
					CompositionLocalMap columnLocalMap = composer.getCurrentCompositionLocalMap();
					Modifier materializedColumn = ComposedModifierKt.materializeModifier(composer, columnModifier);
					ComposeUiNode.Companion.getClass();
					Function0 constructor = ComposeUiNode.Companion.getConstructor();
					composer.startReusableNode();
					if (composer.getInserting()) {
						composer.createNode(constructor);
					} else {
						composer.useNode();
					}

					Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
					Updaters.set(setMeasurePolicy, composer, columnMeasurePolicy);
					Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
					Updaters.set(setLocalMap, composer, columnLocalMap);
					Integer hashValue = columnHash;
					Function2 setHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
					Updaters.set(setHash, composer, hashValue);
					Function1 insert = ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion();
					Updaters.update(composer, insert);
					Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
					Updaters.set(setModifier, composer, materializedColumn);
					Modifier contentModifier = UiUtils.padAll(SizeModifiers.fillMaxWidth(modifierCompanion, 1.0F), PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_notice, composer, 0));
					Alignment.Vertical rowAlignment = Alignment.Companion.getCenterVertically();
					MeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), rowAlignment, composer, 48);
					int rowHash = Long.hashCode(composer.getCompositeKeyHashCode());
					CompositionLocalMap rowLocalMap = composer.getCurrentCompositionLocalMap();
					Modifier rowModifier = ComposedModifierKt.materializeModifier(composer, contentModifier);
					// A second node, nested inside the column, uses the same node constructor and
					// setters but with a row measure policy.
					composer.startReusableNode();
					if (composer.getInserting()) {
						composer.createNode(constructor);
					} else {
						composer.useNode();
					}

					Updaters.set(setMeasurePolicy, composer, rowMeasurePolicy);
					Updaters.set(setLocalMap, composer, rowLocalMap);
					// The row's hash and insert go through KeyHashes.apply instead of the separate
					// update and apply calls used for the column.
					KeyHashes.apply(rowHash, composer, setHash, composer, insert);
					Updaters.set(setModifier, composer, rowModifier);
					// CardContent.render draws inside the row using all five stored arguments.
					CardContent.render(task, startAction, viewModel, status, actions, composer, 520);
					// Two endNode calls are needed, matching the two startReusableNode calls: the
					// first closes the row node, the second the column node.
					composer.endNode();
					composer.endNode();
				} else {
					composer.skipToGroupEnd();
				}
				return unit;
			}
			default: {
				// Top bar actions
				ItemStatus itemStatus = (ItemStatus)first;
				AssistantViewModel assistantViewModel = (AssistantViewModel)second;
				Function0 onBack = (Function0)fourth;
				CoroutineScope coroutineScope = (CoroutineScope)third;
				DrawerState drawerState = (DrawerState)fifth;
				RowScope topBarScope = (RowScope)scopeArg;
				Composer composer = (Composer)composerArg;
				int flags = (Integer)flagsArg;
				Intrinsics.checkNotNullParameter(topBarScope, "$this$TopAppBar");
				if (composer.shouldExecute((flags & 17) != 16, flags & 1)) {
					// Only ItemStatus.Task shows the two toggles. The two branches use different
					// replace-group keys, so switching mode replaces the group instead of reusing
					// it.
					if (itemStatus == ItemStatus.Task) {
						composer.startReplaceGroup(2047619950);
						// Both observed states are collected from the view model's getTimezone and
						// getPreferences flows, and their Boolean values drive the toggles below.
						State recordingState = SnapshotStateKt.collectAsState(assistantViewModel.getTimezone(), null, composer, 0, 1);
						State sessionState = SnapshotStateKt.collectAsState(assistantViewModel.getPreferences(), null, composer, 0, 1);
						boolean recordingChanged = composer.changedInstance(assistantViewModel);
						Object recordingToggle = composer.rememberedValue();
						if (recordingChanged || recordingToggle == EMPTY_VALUE) {
							// The two toggles differ only by the second constructor argument, 1
							// here and 2 below. Each is cached and rebuilt when the view model
							// instance changes.
							recordingToggle = new ViewModelToggle(assistantViewModel, 1);
							composer.updateRememberedValue(recordingToggle);
						}

						TopBarButtons.toggleButton((Function0)recordingToggle, R.string.toggle_recording, R.drawable.ic_toggle_recording, (Boolean)recordingState.getValue(), composer, 0);
						boolean sessionChanged = composer.changedInstance(assistantViewModel);
						Object sessionToggle = composer.rememberedValue();
						if (sessionChanged || sessionToggle == EMPTY_VALUE) {
							sessionToggle = new ViewModelToggle(assistantViewModel, 2);
							composer.updateRememberedValue(sessionToggle);
						}

						TopBarButtons.toggleButton((Function0)sessionToggle, R.string.toggle_session, R.drawable.ic_toggle_session, (Boolean)sessionState.getValue(), composer, 0);
						composer.endReplaceGroup();
					} else {
						// Opens and immediately closes an empty group, so this position holds a
						// group in both modes.
						composer.startReplaceGroup(2048526173);
						composer.endReplaceGroup();
					}

					// The icon button drawn with TopBarButtons.backIcon runs the stored
					// onBack directly.
					ListPicker.iconButton(onBack, null, false, null, null, TopBarButtons.backIcon, composer, 1572864, 62);
					boolean menuChanged = composer.changedInstance(coroutineScope) | composer.changed(drawerState);
					Object menuAction = composer.rememberedValue();
					// The menu opener is rebuilt when either the coroutineScope instance or
					// drawerState changes.
					if (menuChanged || menuAction == EMPTY_VALUE) {
						menuAction = new MenuOpener(coroutineScope, drawerState);
						composer.updateRememberedValue(menuAction);
					}

					ListPicker.iconButton((Function0)menuAction, TestTagKt.testTag(modifierCompanion, "menu_button"), false, null, null, TopBarButtons.menuIcon, composer, 1572912, 60);
				} else {
					composer.skipToGroupEnd();
				}
				return unit;
			}
		}
	}
}
