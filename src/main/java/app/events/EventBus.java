/*
 * Process-wide publish and subscribe hub keyed by integer event ids. subscribe adds a listener to
 * the id's list under a lock and skips one already present. post copies that list under the same
 * lock, then calls each listener synchronously on the posting thread, in subscription order.
 */
package app.events;

import androidx.collection.ArrayMap;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class EventBus {
    final Map<Integer, List<EventListener>> listeners = new ArrayMap<>();
    private static EventBus instance = null;

    protected EventBus() {

    }

    /**
     * Synchronised so that concurrent first calls create only one instance.
     */
    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();

        }
        return instance;
    }

    public void post(int event, Object data) {

        List<EventListener> snapshot;
        // Copy the listeners under the lock so they are called without holding it
        synchronized (listeners) {
            List<EventListener> registered = listeners.get(event);
            snapshot = null;
            if (registered != null) {
                // Subscribing while a post is dispatching affects only later posts, not this
                // snapshot.
                snapshot = new LinkedList<>(registered);

            }
        }

        if (snapshot == null) {
            return;
        }

        Iterator<EventListener> iterator = snapshot.iterator();

        while (iterator.hasNext()) {
            EventListener listener = iterator.next();
            listener.onEvent(event, data);

        }
    }

    public void subscribe(EventListener listener, int event) {

        List<EventListener> list;

        synchronized (listeners) {
            if (!listeners.containsKey(event)) {
                list = new LinkedList<>();
                listeners.put(event, list);
            } else {
                list = listeners.get(event);
            }

            // contains uses equals, so a listener equal to one already registered for this event
            // is not added twice. The same listener may still be registered for other events.
            if (!list.contains(listener)) {
                list.add(listener);
            }

        }

    }

    public void release() {
    }


}
