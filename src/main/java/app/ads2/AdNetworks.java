/*
 * String constants naming ad networks, each resolved once through StringDecoder.decode at class
 * initialisation, so compare them with equals rather than by identity.
 */
package app.ads2;

import decoder.StringDecoder;

public class AdNetworks {
    public static final String NETWORK_BIGO = StringDecoder.decode(new byte[]{}, "");
    public static final String NETWORK_BIGOADS = StringDecoder.decode(new byte[]{}, "");
    public static final String NETWORK_NEWBYEAR = StringDecoder.decode(new byte[]{}, "");
    public static final String NETWORK_TOPON = StringDecoder.decode(new byte[]{}, "");
}
