/*
 * Exposes shared xh4 options. The static block builds profile and email Scope objects without
 * keeping them.
 */
package unnamed;

import com.google.android.gms.common.api.Scope;

public abstract class GoogleSignInScopes {
  public static final xh4 scopeOptions = new xh4(0);

  static {
    new Scope(1, "profile");
    new Scope(1, "email");
  }
}
