/*
 * Model for an event with an integer type, a name and an untyped payload.
 */
package model;

import annotation.FieldNote;
import base.BaseModel;

public class Event extends BaseModel {
    @FieldNote("")
    public Object payload;
    @FieldNote("")
    public int eventType;
    @FieldNote("")
    public String eventName;
}
