/*
 * Empty final class whose private constructor blocks outside instantiation.
 */
package app.util4;

public final class UtilityHolder {
  private UtilityHolder() {}
}
