/*
 * Exposes the shared SignIn client builder. The static block builds profile and email Scope objects without
 * keeping them.
 */
package unnamed;

import com.google.android.gms.common.api.Scope;

public abstract class GoogleSignInScopes {
  public static final SignInClientBuilder scopeOptions = new SignInClientBuilder(0);

  static {
    new Scope("profile");
    new Scope("email");
  }
}
