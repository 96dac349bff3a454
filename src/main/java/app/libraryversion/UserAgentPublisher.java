/*
 * Builds a user-agent string from library name and version pairs. The set injected at construction
 * is formatted once and cached, and each getUserAgent call appends whatever the shared registry
 * holds at that moment. component() wires the class into the framework by declaring its dependency
 * on the set of LibraryVersion entries and naming the factory that builds it.
 */
package app.libraryversion;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

/**
 * Collects and publishes the local library information header with a {@link UserAgentProvider}.
 */
public class UserAgentPublisher implements UserAgentProvider {
  private final String userAgent;
  private final LibraryVersionRegistry registry;

  UserAgentPublisher(Set<LibraryVersion> libraries, LibraryVersionRegistry registry) {
    this.userAgent = formatLibraryVersions(libraries);
    this.registry = registry;
  }

  private static String formatLibraryVersions(Set<LibraryVersion> libraries) {
    // Each entry becomes "name/version", and entries are joined by single spaces with none
    // trailing; for example {a/1, b/2} gives "a/1 b/2" in the set's iteration order, and an empty
    // set gives "".
    StringBuilder builder = new StringBuilder();
    Iterator<LibraryVersion> iterator = libraries.iterator();
    while (iterator.hasNext()) {
      LibraryVersion libraryVersion = iterator.next();
      builder
          .append(libraryVersion.getLibraryName())
          .append('/')
          .append(libraryVersion.getVersion());
      if (iterator.hasNext()) {
        builder.append(' ');
      }
    }
    return builder.toString();
  }

  public static Component<UserAgentProvider> component() {
    Component.Builder builder = Component.builder(UserAgentProvider.class);
    builder.add(Dependency.setOf(LibraryVersion.class));
    builder.factory(LibraryVersionComponentFactory.getInstance());
    return builder.build();
  }

  @Override
  public String getUserAgent() {
    Set<LibraryVersion> libraryVersions = registry.getVersions();
    // An empty registry returns the cached string alone, so no trailing space is added.
    if (libraryVersions.isEmpty()) {
      return userAgent;
    }

    return userAgent + ' ' + formatLibraryVersions(registry.getVersions());
  }
}
