/*
 * Checks that an EventBus post reaches only listeners of its code. A listener subscribed twice to
 * one code is still called once, and a code no one subscribed to reaches nobody.
 */
package app.events;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class EventBusTest {

    @Test
    public void postReachesOnlyTheSubscribersOfItsCodeOnce() {
        List<String> got = new ArrayList<>();
        EventListener listener = (event, data) -> got.add(event + ":" + data);
        EventBus bus = new EventBus();
        bus.subscribe(listener, 4);
        // A repeat subscription of the same listener and code must not double delivery.
        bus.subscribe(listener, 4);
        bus.subscribe((event, data) -> got.add("other"), 7);

        bus.post(4, "device");
        bus.post(5, "nobody");

        assertEquals(List.of("4:device"), got);
    }
}
