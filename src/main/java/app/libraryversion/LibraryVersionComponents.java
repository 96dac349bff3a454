package app.libraryversion;

import com.google.firebase.components.e_2;

/**
 * Class that produces {@link LibraryVersion} components, which are collected by the {@link
 * UserAgentPublisher}.
 */
public class LibraryVersionComponents {
  /**
   * Wraps one name/version pair as a LibraryVersion component; both must be non-null.
   */
  public static e_2<?> createComponent(String name, String version) {
    return e_2.a(LibraryVersion.create(name, version), LibraryVersion.class);
  }
}
