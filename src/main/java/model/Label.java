/*
 * Model holding a single text string, extending BaseModel.
 */
package model;

import annotation.FieldNote;
import base.BaseModel;

public class Label extends BaseModel {
    @FieldNote("")
    public String text;
}
