/*
 * Abstract receiver that processes one Event per handle call.
 */
package core.transform;

public abstract class EventHandler {
    public abstract void handle(Event event);
}
