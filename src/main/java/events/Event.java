package events;

import com.google.firebase.components.u_2;

/**
 * Immutable pairing of a payload with its class. Both are passed through u_2.a before storing.
 */
public class Event<T> {
    private final Class<T> type;
    private final T payload;

    public Event(Class<T> type, T payload) {
        this.type = u_2.a(type);
        this.payload = u_2.a(payload);
    }

    public Class<T> getType() {
        return type;
    }

    public T getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        return String.format("Event{type: %s, payload: %s}", type, payload);
    }
}
