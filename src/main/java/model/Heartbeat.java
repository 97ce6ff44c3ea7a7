/*
 * Model that declares no fields of its own beyond what BaseModel provides.
 */
package model;

import base.BaseModel;

public class Heartbeat extends BaseModel {
}
