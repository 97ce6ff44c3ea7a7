package app.crypto;

import org.json.JSONException;
import org.json.JSONObject;

import app.protocol.PacketCodec;

// Per-route encryption of message bodies: each route named in the server's key lists has its own AES key.
public class MessageCipher {
    private JSONObject encryptKeys;
    private JSONObject decryptKeys;

    public void setKeys(JSONObject encryptKeys, JSONObject decryptKeys) {
        this.encryptKeys = encryptKeys;
        this.decryptKeys = decryptKeys;
    }

    public byte[] encrypt(String route, String body) throws JSONException {
        return PacketCodec.toBytes(AesCipher.encrypt(body, encryptKeys.getString(route)));
    }

    public String decrypt(String route, byte[] body) throws JSONException {
        return AesCipher.decrypt(PacketCodec.toText(body), decryptKeys.getString(route));
    }
}
