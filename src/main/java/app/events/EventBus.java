package app.events;

import java.util.concurrent.Executor;

/** Registers subscribers for particular event classes. */
public interface EventBus {
  <T> void subscribe(
      Class<T> type, EventSubscriber<? super T> subscriber);

  /**
   * Same as {@link #subscribe(Class, EventSubscriber)}, but be notified in the given {@link
   * Executor}.
   */
  <T> void subscribe(
      Class<T> type, Executor executor, EventSubscriber<? super T> subscriber);
}
