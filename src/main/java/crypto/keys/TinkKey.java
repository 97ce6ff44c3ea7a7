package crypto.keys;

import com.google.crypto.tink.KeyTemplate;
import com.google.errorprone.annotations.Immutable;

/** A key that may contain secret key material. */
@Immutable
public interface TinkKey {
  /** @return true if this key contains secret key material */
  boolean hasSecretMaterial();

  /** @return a key template for this key */
  KeyTemplate getTemplate();
}
