/*
 * Model holding a list of channel symbols, plus three string constants that are decoded from byte
 * arrays when the class initializes.
 */
package model;

import java.util.List;

import annotation.FieldNote;
import base.BaseModel;
import util.StringDecoder;

public class ChannelConfig extends BaseModel {
    public static final String EXCHANGE = StringDecoder.decode(new byte[]{}, "");
    public static final String EMPTY = StringDecoder.decode(new byte[]{}, "");

    @FieldNote("")
    public List<String> symbols;

    public static final String SUBSCRIBE = StringDecoder.decode(new byte[]{}, "");
}
