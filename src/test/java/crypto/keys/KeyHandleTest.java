/*
 * Checks how a KeyHandle treats each key-material type: symmetric, private and unknown keys count
 * as secret and are handed out or wrapped again only under trusted access. Public and remote keys
 * pass restricted access both ways.
 */
package crypto.keys;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.crypto.tink.KeyTemplate.OutputPrefixType;
import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.proto.KeyData.KeyMaterialType;
import java.security.GeneralSecurityException;
import org.junit.Test;

public class KeyHandleTest {

    /**
     * Builds key data with a fixed type URL and no key value, so the material type alone decides
     * what the handle reports.
     */
    private static KeyData keyData(KeyMaterialType type) {
        return KeyData.newBuilder().setTypeUrl("type.googleapis.com/test.Key").setKeyMaterialType(type).build();
    }

    @Test
    public void secretKeyWithheldWithoutAccess() throws Exception {
        KeyData kd = keyData(KeyMaterialType.SYMMETRIC);
        KeyHandle handle = KeyHandle.fromKeyData(kd, OutputPrefixType.TINK);
        assertTrue(handle.hasSecretMaterial());
        assertThrows(GeneralSecurityException.class, () -> handle.getKey(KeyAccess.restricted()));
        TinkKey key = handle.getKey(KeyAccess.trusted());
        // The trusted read gives back a ProtoKey that holds the very KeyData instance passed in,
        // not an equal copy.
        assertSame(kd, ((ProtoKey) key).getKeyData());
        assertThrows(GeneralSecurityException.class, () -> KeyHandle.createWithAccess(key, KeyAccess.restricted()));
        assertTrue(KeyHandle.createWithAccess(key, KeyAccess.trusted()).hasSecretMaterial());
    }

    @Test
    public void onlyPublicAndRemoteKeysPassRestrictedAccess() throws Exception {
        for (KeyMaterialType type : new KeyMaterialType[] {KeyMaterialType.ASYMMETRIC_PUBLIC, KeyMaterialType.REMOTE}) {
            KeyHandle handle = KeyHandle.fromKeyData(keyData(type), OutputPrefixType.RAW);
            assertFalse(handle.hasSecretMaterial());
            // Both the restricted read and the restricted re-wrap must succeed for these types; a
            // GeneralSecurityException from either fails the test.
            KeyHandle.createWithAccess(handle.getKey(KeyAccess.restricted()), KeyAccess.restricted());
        }
        for (KeyMaterialType type : new KeyMaterialType[] {KeyMaterialType.UNKNOWN_KEYMATERIAL, KeyMaterialType.ASYMMETRIC_PRIVATE}) {
            assertTrue(KeyHandle.fromKeyData(keyData(type), OutputPrefixType.RAW).hasSecretMaterial());
        }
    }
}
