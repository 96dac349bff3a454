/*
 * Immutable name and version pair that rejects nulls, counts as equal to any LibraryVersion with
 * the same two strings, and hashes both fields so it can sit in hash sets.
 */
package app.libraryversion;

final class LibraryVersionValue extends LibraryVersion {
  LibraryVersionValue(String libraryName, String version) {

    // Both fields are required and a null throws before the object is built, so equals, hashCode
    // and toString can dereference them without checks.
    if (libraryName == null) {
      throw new NullPointerException("Null libraryName");
    }
    this.libraryName = libraryName;

    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
  }

  private final String libraryName;

  @Override
  public String getLibraryName() {
    return libraryName;
  }

  private final String version;

  @Override
  public String getVersion() {
    return version;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LibraryVersion) {
      LibraryVersion that = (LibraryVersion) o;
      return (this.libraryName.equals(that.getLibraryName()))
          && (this.version.equals(that.getVersion()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the two field hashes by multiplying by the prime 1000003 and xoring in each hash in
    // turn; int overflow simply wraps, which is harmless for a hash.
    int h = 1;
    h *= 1000003;
    h ^= libraryName.hashCode();
    h *= 1000003;
    h ^= version.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "LibraryVersion{" + "libraryName=" + libraryName + ", version=" + version + "}";
  }
}
