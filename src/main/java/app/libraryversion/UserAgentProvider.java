package app.libraryversion;

/**
 * Supplies the space-separated name/version string built by UserAgentPublisher.
 */
public interface UserAgentProvider {
  /**
   * Returns the local library version string.
   */
  String getUserAgent();
}
