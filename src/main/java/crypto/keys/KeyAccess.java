package crypto.keys;

import com.google.errorprone.annotations.Immutable;

/**
 * This class is used to declare that the calling code has access to secret key material.
 *
 * <p>Access to key material is checked by {@link KeyHandle#getKey(KeyAccess)}.
 */
@Immutable
public final class KeyAccess {
  /** Creates a {@link KeyAccess} with restricted access to key material. */
  public static KeyAccess restricted() {
    return new KeyAccess(false);
  }

  /** Creates a {@link KeyAccess} with Access to key material. */
  static KeyAccess trusted() {
    return new KeyAccess(true);
  }

  private final boolean allowed;

  private KeyAccess(boolean allowed) {
    this.allowed = allowed;
  }

  public boolean isAllowed() {
    return allowed;
  }
}
