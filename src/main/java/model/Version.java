/*
 * Model holding a single long version number.
 */
package model;

import annotation.FieldNote;
import base.BaseModel;

public class Version extends BaseModel {
    @FieldNote("")
    public long number;
}
