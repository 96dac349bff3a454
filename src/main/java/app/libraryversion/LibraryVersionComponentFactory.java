/*
 * Builds the user-agent provider for the component framework through one shared factory; each
 * create call takes every LibraryVersion registered in the container and pairs it with the
 * process-wide registry.
 */
package app.libraryversion;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/** Component factory for {@link UserAgentPublisher}. */
final class LibraryVersionComponentFactory implements ComponentFactory {

  /**
   * Private, so the INSTANCE below is the only factory object.
   */
  private LibraryVersionComponentFactory() {}

  final private static LibraryVersionComponentFactory INSTANCE =
      new LibraryVersionComponentFactory();

  public static ComponentFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public Object create(ComponentContainer container) {
    return new UserAgentPublisher(
        container.setOf(LibraryVersion.class), LibraryVersionRegistry.getInstance());
  }
}
