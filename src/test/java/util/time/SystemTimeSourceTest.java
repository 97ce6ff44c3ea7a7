/*
 * Checks that SystemTimeSource.now() falls between two System.currentTimeMillis() reads taken
 * around it.
 */
package util.time;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SystemTimeSourceTest {

  @Test
  public void nowIsTheWallClockInMillis() {
    long before = System.currentTimeMillis();
    long now = new SystemTimeSource().now();
    assertTrue(before <= now && now <= System.currentTimeMillis());
  }
}
