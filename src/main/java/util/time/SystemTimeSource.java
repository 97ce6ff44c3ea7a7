/*
 * Implements TimeSource with the system wall clock, in milliseconds since the Unix epoch.
 */
package util.time;

public final class SystemTimeSource implements TimeSource {
  @Override
  public long now() {
    return System.currentTimeMillis();
  }
}
