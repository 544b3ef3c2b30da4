package support.text;

import java.io.InputStream;
import java.util.UUID;

/**
 * Utility methods for loading class path resources.
 */
public final class ResourceUtils {

  /** Returns a random UUID as a string. */
  public static String randomUuid() {
    return UUID.randomUUID().toString();
  }

  /**
   * Opens the resource with the given name as an input stream, using the class loader of this
   * class and falling back to the system class loader. Returns null if the resource cannot be
   * found. The caller must close the stream.
   */
  public static InputStream openResource(String resourceName) {
    InputStream inputStream;
    ClassLoader classLoader = ResourceUtils.class.getClassLoader();
    // getClassLoader() returns null for classes loaded by the bootstrap loader, so that lookup is
    // skipped.
    if (classLoader != null) {
      inputStream = classLoader.getResourceAsStream(resourceName);
    } else {
      inputStream = null;
    }
    if (inputStream == null) {
      // Falls back to the system loader whenever the first lookup finds nothing.
      inputStream = ClassLoader.getSystemResourceAsStream(resourceName);
    }
    return (inputStream != null) ? inputStream // The resource could be located, return the stream.
        : null;
  }

}
