/*
 * Content lambdas and callbacks of AppUiUtils (profile screen, logout dialog, support button,
 * repetition label), written as factories under the names AppUiUtils calls, so its call sites stay
 * as they are: each returns the lambda the screen hands on.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale
import ru.daldefen.R

/** Title (kind 1) or text (kind 2) of the logout dialog: the given string. */
@Suppress("UNUSED_PARAMETER")
fun TextContent(text: String, kind: Int, unused: Byte): @Composable () -> Unit = { Text(text) }

/** Dialog buttons: kind 2 = confirm (log out without syncing), kind 3 = dismiss. */
fun ViewModelContent(viewModel: UserViewModel, kind: Int): @Composable () -> Unit = {
    if (kind == 2) {
        TextButton(onClick = {
            viewModel.clearSyncStatus()
            viewModel.viewModelScope.launch { viewModel.logoutOnServer() }
        }) { Text("Log out anyway") }
    } else {
        TextButton(onClick = { viewModel.clearSyncStatus() }) { Text("Cancel") }
    }
}

/** The dialog's onDismissRequest (kind 4): closes it by clearing the sync status. */
@Suppress("UNUSED_PARAMETER")
fun ViewModelCallback(viewModel: UserViewModel, kind: Int): () -> Unit = { viewModel.clearSyncStatus() }

/** The profile screen's LaunchedEffect(Unit) body (kind 5): loads the profile. */
@Suppress("UNUSED_PARAMETER")
fun ViewModelEffect(viewModel: UserViewModel, continuation: Any?, kind: Int): suspend CoroutineScope.() -> Unit = {
    viewModel.refreshProfile()
}

/** Profile bottom bar: back and log out, padded by dimen; log out waits while a sync runs. */
fun BarContent(dimen: Float, navController: NavHostController, onLogoutClicked: () -> Unit, barState: State<*>): @Composable () -> Unit = {
    Row(Modifier.fillMaxWidth().padding(dimen.dp), horizontalArrangement = Arrangement.SpaceBetween) {
        TextButton(onClick = { navController.popBackStack() }) { Text(stringResource(R.string.back)) }
        TextButton(onClick = onLogoutClicked, enabled = barState.value != true) { Text("Log out") }
    }
}

/** Profile body inside the scaffold padding: e-mail, language and the password change button. */
@Suppress("UNUSED_PARAMETER")
fun ProfileBody(
    lang: String,
    context: Context,
    profileState: State<*>,
    onPasswordChangeClicked: () -> Unit,
    kind: Int
): @Composable (PaddingValues) -> Unit = { innerPadding ->
    val profile = profileState.value as ProfileState
    Column(Modifier.padding(innerPadding).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(profile.email, style = MaterialTheme.typography.titleMedium)
        Text(Locale(lang).getDisplayLanguage(Locale(lang)), style = MaterialTheme.typography.bodyMedium)
        TextButton(onClick = onPasswordChangeClicked) { Text("Change password") }
    }
}

/** Label of the support button. */
val appUiUtilsSupportLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.contact_support)) }

/** Opens the mail chooser for the support intent (kind 12); without a mail app nothing happens. */
@Suppress("UNUSED_PARAMETER")
fun LaunchIntentAction(context: Context, intent: Intent, title: String, email: State<*>, kind: Int): () -> Unit = {
    try {
        context.startActivity(Intent.createChooser(intent, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        // no activity can send mail
    }
}

/** Short weekday name in the given locale, e.g. "Mon" (kind 1). */
@Suppress("UNUSED_PARAMETER")
fun LocaleDayFormatter(locale: Locale, kind: Int): (DayOfWeek) -> CharSequence = { day ->
    day.getDisplayName(TextStyle.SHORT, locale)
}
