/*
 * Exercises EventDispatcher's delivery by payload class. An event reaches only listeners
 * subscribed to its class. A listener given its own executor runs only when that executor runs the
 * queued task. Unsubscribing stops any further task from being queued. The dispatcher's own
 * executor is Runnable::run, so listeners without their own executor run inline.
 */
package app.events2;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;

public class EventDispatcherTest {

    @Test
    public void postedEventReachesListenersOfItsType() {
        List<Object> received = new ArrayList<>();
        EventDispatcher bus = new EventDispatcher(Runnable::run);
        bus.subscribe(String.class, event -> received.add(event.getPayload()));
        bus.subscribe(Integer.class, event -> received.add(event.getPayload()));

        bus.onEvent(new Event<>(String.class, "hello"));

        assertEquals(List.of("hello"), received);
    }

    @Test
    public void listenersRunOnTheirExecutorUntilUnsubscribed() {
        List<Runnable> queued = new ArrayList<>();
        // Collects tasks without running them, so the test decides when the listener runs.
        Executor later = queued::add;
        List<String> received = new ArrayList<>();
        EventListener<String> listener = event -> received.add(event.getPayload());
        EventDispatcher bus = new EventDispatcher(Runnable::run);
        bus.subscribe(String.class, later, listener);

        bus.onEvent(new Event<>(String.class, "a"));
        // Nothing yet: the task waits in queued until the test runs it.
        assertEquals(List.of(), received);
        queued.get(0).run();
        assertEquals(List.of("a"), received);

        bus.unsubscribe(String.class, listener);
        bus.onEvent(new Event<>(String.class, "b"));
        // Still one task: "b" was never handed to the executor after the unsubscribe.
        assertEquals(1, queued.size());
    }
}
