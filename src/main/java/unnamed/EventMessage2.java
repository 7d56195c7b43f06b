/*
 * The type is fixed at construction; data stays null after the one-argument constructor, so
 * subscribers check the type before reading data.
 */
package unnamed;

/**
 * A message on the app's event bus: its type and, for some types, its data.
 */
public class EventMessage2<T> {
    private final EventType type;
    private T data;

    public EventMessage2(EventType type) {
        this.type = type;
    }

    public EventMessage2(EventType type, T data) {
        this.type = type;
        this.data = data;
    }

    public EventType getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
