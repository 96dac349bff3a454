package app.libraryversion;

import com.google.firebase.components.Component;

/**
 * Class that produces {@link LibraryVersion} components, which are collected by the {@link
 * UserAgentPublisher}.
 */
public class LibraryVersionComponents {
  /**
   * Wraps one name/version pair as a LibraryVersion component; both must be non-null.
   */
  public static Component<?> createComponent(String name, String version) {
    return Component.intoSet(LibraryVersion.create(name, version), LibraryVersion.class);
  }
}
