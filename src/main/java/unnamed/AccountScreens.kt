/*
 * The account screens for the root NavHost: sign-in (ComposeContentWrapper's form, kind 0), the
 * password change a password link opens, and the profile with its log-out. Each collects its view
 * model's events: a route goes to onRoute, a message shows in the snackbar (the profile, whose
 * Scaffold has none, shows it as a toast).
 */
package unnamed

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import kotlinx.coroutines.launch
import ru.daldefen.R

/** Sends the view model's route events to [onRoute] and shows its messages with [show]. */
@Composable
private fun AccountEvents(viewModel: BaseViewModel, onRoute: (String) -> Unit, show: suspend (String) -> Unit) {
    val context = LocalContext.current
    val route by rememberUpdatedState(onRoute)
    LaunchedEffect(viewModel) {
        viewModel.uiEvents.collect { event ->
            when (event) {
                is RouteEvent -> route(event.route)
                is ShowStringEvent -> launch { show(context.getString(event.resId)) }
            }
        }
    }
}

/**
 * Sign-in by e-mail and password; "register" mails a sign-in link for the typed e-mail and
 * "forgot password" a password-change link. On success the view model routes to "Home".
 */
@Composable
fun SignInScreen(userViewModel: UserViewModel, onRoute: (String) -> Unit) {
    val form by userViewModel.formState.collectAsState()
    val passwordState = rememberSaveable { mutableStateOf("") }
    val snackbar = remember { SnackbarHostState() }
    AccountEvents(userViewModel, onRoute) { snackbar.showSnackbar(it) }
    @Suppress("UNCHECKED_CAST")
    val form0 = ComposeContentWrapper(form.email, userViewModel, "Home", { userViewModel.submitEmail() }, passwordState)
        as (PaddingValues, Composer, Int) -> Unit
    Scaffold(snackbarHost = { SnackbarHost(snackbar) }) { padding -> form0(padding, currentComposer, 0) }
}

/** The form a password link opens: a new password twice; the view model routes on to "SignIn" or "Home". */
@Composable
fun PasswordChangeScreen(authViewModel: AuthViewModel, verificationId: String, onRoute: (String) -> Unit) {
    val snackbar = remember { SnackbarHostState() }
    AccountEvents(authViewModel, onRoute) { snackbar.showSnackbar(it) }
    val loading by authViewModel.loading.collectAsState()
    var password by rememberSaveable { mutableStateOf("") }
    var repeated by rememberSaveable { mutableStateOf("") }
    Scaffold(snackbarHost = { SnackbarHost(snackbar) }) { padding ->
        Column(
            Modifier.padding(padding).fillMaxSize().padding(16.dp).testTag("password_change"),
            verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            ButtonBlock.header(0)
            Text(stringResource(R.string.password_change_title), style = MaterialTheme.typography.titleLarge)
            ButtonBlock.textField(
                UiUtilsLabels.passwordLabel, password, { password = it }, UiUtilsLabels.passwordExtra,
                keyboardType = KeyboardType.Password, visualTransformation = PasswordVisualTransformation(),
            )
            ButtonBlock.textField(
                { Text("Repeat password") }, repeated, { repeated = it }, { Text("The same password again") },
                isError = repeated.isNotEmpty() && repeated != password,
                keyboardType = KeyboardType.Password, visualTransformation = PasswordVisualTransformation(),
            )
            Button(
                onClick = { authViewModel.changePassword(verificationId, password) },
                enabled = password.length in 6..20 && password == repeated && !loading,
            ) { Text(stringResource(R.string.password_change_button)) }
        }
    }
}

/**
 * AppUiUtils.ProfileScreen wired to [userViewModel]: log out syncs first and shows the dialog
 * when changes stay unsynced; "change password" mails a password link to the signed-in e-mail;
 * after log-out the view model routes to "SignIn".
 */
@Composable
fun ProfileRoute(navController: NavHostController, windowSize: WindowWidthClass, userViewModel: UserViewModel, onRoute: (String) -> Unit) {
    val context = LocalContext.current
    AccountEvents(userViewModel, onRoute) { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
    AppUiUtils.ProfileScreen(
        navController, windowSize, { userViewModel.logout() }, userViewModel,
        { userViewModel.requestPasswordLink(userViewModel.profileState.value.email) }, currentComposer, 0,
    )
}
