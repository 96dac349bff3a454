package app.libraryversion;

/** Class that represents the library version. */
abstract class LibraryVersion {
  /**
   * Both arguments must be non-null; the value class throws NullPointerException otherwise.
   */
  static LibraryVersion create(String libraryName, String version) {
    return new LibraryVersionValue(libraryName, version);
  }

  public abstract String getLibraryName();

  public abstract String getVersion();
}
