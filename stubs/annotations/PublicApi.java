// Stand-in for DivKit's PublicApi marker (DivKit is an AAR).
package annotations;

public @interface PublicApi {
}
