/*
 * Model for a session: a token string, null by default, and a long expiry value.
 */
package model;

import annotation.FieldNote;
import base.BaseModel;

public class Session extends BaseModel {
    @FieldNote("")
    public String token = null;

    @FieldNote("")
    public long expiresAt;
}
