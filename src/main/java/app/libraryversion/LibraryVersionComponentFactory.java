package app.libraryversion;

import com.google.firebase.components.i;

/** Component factory for {@link UserAgentPublisher}. */
final class LibraryVersionComponentFactory implements i {

  /**
   * Stateless singleton; obtain it through getInstance.
   */
  private LibraryVersionComponentFactory() {}

  final private static LibraryVersionComponentFactory INSTANCE =
      new LibraryVersionComponentFactory();

  public static i getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a(com.google.firebase.components.f f) {
    return new UserAgentPublisher(
        f.d(LibraryVersion.class), LibraryVersionRegistry.getInstance());
  }
}
