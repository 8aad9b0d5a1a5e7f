/*
 * Implementations receive the whole Event and can read its type as well as its payload.
 */
package events;

/**
 * Handles the events of one payload type that EventBus delivers.
 */
public interface EventHandler<T> {
    void handle(Event<T> event);
}
