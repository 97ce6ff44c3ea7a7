/*
 * Marker with no members for types, fields, methods and constructors, itself carrying KeepForSdk.
 */
package app.annotation;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD, ElementType.CONSTRUCTOR})
@KeepForSdk
public @interface SdkVisibleMarker {
}
