/*
 * Implementers are handed each Event of their connection through track.
 */
package unnamed;

/**
 * A socket that records the events of its connection.
 */
public interface TrackingSocket {
    void track(Event event);
}
