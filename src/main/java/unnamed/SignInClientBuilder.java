/*
 * The SignIn API's client builder that GoogleSignInScopes holds (play-services-base's
 * com.google.android.gms.signin.zaa, package-private and merged by R8 with other builders under a
 * kind). GoogleSignInScopes only constructs it.
 */
package unnamed;

public final class SignInClientBuilder {
    public final int kind;

    public SignInClientBuilder(int kind) {
        this.kind = kind;
    }
}
