/*
 * Wraps protocol-buffer key data and its output prefix type as an immutable TinkKey. Whether the
 * key holds secret material is decided once, at construction, from the key material type;
 * KeyHandle checks that flag before handing the key out.
 */
package crypto.keys;

import com.google.crypto.tink.KeyTemplate;
import com.google.crypto.tink.proto.KeyData;
import com.google.errorprone.annotations.Immutable;

/**
 * {@link TinkKey} implementation which wraps {@link com.google.crypto.tink.proto.KeyData} and a
 * {@link com.google.crypto.tink.KeyTemplate.OutputPrefixType}.
 */
@Immutable
public final class ProtoKey implements TinkKey {
  /**
   * Symmetric, private asymmetric and unknown material types all count as secret, so any other
   * type, such as ASYMMETRIC_PUBLIC, is treated as non-secret.
   */
  private static boolean isSecretMaterialType(KeyData kd) {
    return kd.getKeyMaterialType() == KeyData.KeyMaterialType.UNKNOWN_KEYMATERIAL
        || kd.getKeyMaterialType() == KeyData.KeyMaterialType.SYMMETRIC
        || kd.getKeyMaterialType() == KeyData.KeyMaterialType.ASYMMETRIC_PRIVATE;
  }

  private final KeyData keyData;
  private final boolean secretMaterial;
  private final KeyTemplate.OutputPrefixType outputPrefixType;

  ProtoKey(KeyData keyData, KeyTemplate.OutputPrefixType outputPrefixType) {
    this.secretMaterial = isSecretMaterialType(keyData);
    this.keyData = keyData;
    this.outputPrefixType = outputPrefixType;
  }

  @Override
  public boolean hasSecretMaterial() {
    return secretMaterial;
  }

  @Override
  public KeyTemplate getTemplate() {
    // No template is derived from the wrapped key data; every call throws
    // UnsupportedOperationException.
    throw new UnsupportedOperationException();
  }

  public KeyTemplate.OutputPrefixType getOutputPrefixType() {
    return outputPrefixType;
  }

  public KeyData getKeyData() {
    return keyData;
  }
}
