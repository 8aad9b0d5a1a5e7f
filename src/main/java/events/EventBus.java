/*
 * Contract for registering and removing handlers per event class, optionally paired with an
 * Executor.
 */
package events;

import java.util.concurrent.Executor;

public interface EventBus {
    <T> void subscribe(Class<T> type, EventHandler<? super T> subscriber);

    <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> subscriber);

    <T> void unsubscribe(Class<T> type, EventHandler<? super T> subscriber);
}
