/*
 * Names each kind of bus message: login, logout, push setup, title changes and showing a close
 * button.
 */
package unnamed;

/**
 * What an EventMessage2 on the app's event bus is about.
 */
public enum EventType {
    LOGIN,
    LOGOUT,
    INIT_PUSH,
    SET_TITLE,
    SHOW_CLOSE_BUTTON
}
