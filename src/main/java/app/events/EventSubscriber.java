package app.events;

import com.google.firebase.events.Event;

/**
 * Receives events delivered through an {@link EventBus}.
 */
public interface EventSubscriber<T> {

  /**
   * Handles one delivered event whose payload type matches the subscription's type parameter.
   */
  void onEvent(Event<T> event);
}
