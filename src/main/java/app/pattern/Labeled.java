/*
 * Annotation carrying one required string value; it has the default class-file retention.
 */
package app.pattern;

public @interface Labeled {

    String value();

}
