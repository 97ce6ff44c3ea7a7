package crypto.keys;

import com.google.crypto.tink.KeyTemplate;
import com.google.crypto.tink.proto.KeyData;

import java.security.GeneralSecurityException;

/**
 * A key of some key type, represented by a {@link TinkKey}, whose secret key material is only
 * handed out to callers with a suitable {@link KeyAccess}.
 */
public final class KeyHandle {
  /**
   * Creates a {@code KeyHandle} from {@code key}
   *
   * @throws GeneralSecurityException if key has secret material and access is not allowed
   */
  public static KeyHandle createWithAccess(TinkKey key, KeyAccess access)
      throws GeneralSecurityException {
    KeyHandle kh = new KeyHandle(key);
    // Ensure that if the key requires access, the caller has it.
    kh.checkAccess(access);
    return kh;
  }

  public static KeyHandle fromKeyData(KeyData kd, KeyTemplate.OutputPrefixType outputPrefixType) {
    return new KeyHandle(new ProtoKey(kd, outputPrefixType));
  }

  /**
   * Returns the key material.
   *
   * @throws GeneralSecurityException if key has secret material and access is not allowed
   */
  public TinkKey getKey(KeyAccess access) throws GeneralSecurityException {
    // Ensure that if the key requires access, the caller has it.
    checkAccess(access);
    return key;
  }

  /** @return true if this key contains secret key material */
  public boolean hasSecretMaterial() {
    return key.hasSecretMaterial();
  }

  ///////////////////////////////////////////////////////////////////
  // private members
  private final TinkKey key;

  private KeyHandle(TinkKey key) {
    this.key = key;
  }

  private void checkAccess(KeyAccess access) throws GeneralSecurityException {
    if (this.hasSecretMaterial() && !access.isAllowed()) {
      throw new GeneralSecurityException("No access");
    }
  }
}
