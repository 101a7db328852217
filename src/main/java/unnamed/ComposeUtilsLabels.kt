/*
 * Bodies of the sign-in screen's label singletons in ComposeUtils (emailLabel, emailHint, passwordLabel,
 * passwordHint, repeatPasswordLabel, repeatPasswordHint, signInLabel, registerLabel and
 * forgotPasswordLabel): one class per kind of lambda, one kind per text. Each shows one text.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer

/** Text-field label/placeholder lambdas: kind 0 = e-mail label, 1 = e-mail placeholder. */
class LambdaBlock(private val kind: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            ComposeUtilsWidgets.text(if (kind == 0) "E-mail" else "name@example.com", composer)
        } else {
            composer.skipToGroupEnd()
        }
    }
}

/** Kinds 8/9 = password label/placeholder; 10/11 = label/placeholder of a repeated password. */
class ConstLambda(private val kind: Int, @Suppress("UNUSED_PARAMETER") unused: Byte) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            val text = when (kind) {
                8 -> "Password"
                9 -> "6 to 20 characters"
                10 -> "Repeat password"
                else -> "The same password again"
            }
            ComposeUtilsWidgets.text(text, composer)
        } else {
            composer.skipToGroupEnd()
        }
    }
}

/** Button contents (RowScope): kind 2 = sign in, 3 = register, 4 = forgotten password. */
class IntLambda(private val kind: Int) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
            val text = when (kind) {
                2 -> "Sign in"
                3 -> "Register"
                else -> "Forgot password?"
            }
            ComposeUtilsWidgets.text(text, composer)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
