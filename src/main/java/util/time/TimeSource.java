/*
 * Abstraction over a clock: now returns the current time as a long, so callers can supply a
 * different time source.
 */
package util.time;

public interface TimeSource {
  long now();
}
