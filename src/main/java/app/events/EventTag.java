package app.events;

/**
 * Empty marker interface.
 */
public interface EventTag {}
