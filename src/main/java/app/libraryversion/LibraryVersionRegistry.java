/*
 * Holds a process-wide set of library versions behind a lazily created singleton, and hands
 * readers a read-only view of that set.
 */
package app.libraryversion;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Registry class of library versions.
 */
public class LibraryVersionRegistry {
  private final Set<LibraryVersion> versions = new HashSet<>();

  LibraryVersionRegistry() {}

  private static volatile LibraryVersionRegistry instance;

  public static LibraryVersionRegistry getInstance() {
    // Double-checked locking: the volatile field is read once into a local, and only when it is
    // null does the thread take the lock and check again, so concurrent first calls share one
    // registry.
    LibraryVersionRegistry registry = instance;
    if (registry == null) {
      synchronized (LibraryVersionRegistry.class) {
        registry = instance;
        if (registry == null) {
          instance = registry = new LibraryVersionRegistry();
        }
      }
    }
    return registry;
  }

  Set<LibraryVersion> getVersions() {
    synchronized (versions) {
      // The unmodifiable wrapper is a view backed by the set, not a copy.
      return Collections.unmodifiableSet(versions);
    }
  }
}
