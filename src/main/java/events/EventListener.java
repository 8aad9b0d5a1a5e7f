/*
 * Callback that receives an Event of any payload type.
 */
package events;

public interface EventListener {
    void onEvent(Event<?> event);
}
