/*
 * Model holding a single message string, extending BaseModel.
 */
package model;

import annotation.FieldNote;
import base.BaseModel;

public class Notice extends BaseModel {
    @FieldNote("")
    public String message;
}
