/*
 * Model carrying three text fields: a title, a summary and a body.
 */
package model;

import annotation.FieldNote;
import base.BaseModel;

public class Content extends BaseModel {
    @FieldNote("")
    public String title;
    @FieldNote("")
    public String summary;
    @FieldNote("")
    public String body;
}
