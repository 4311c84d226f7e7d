package app.versioning;

import kotlin.KotlinVersion;

public final class SdkInfoReader {
  /**
   * Callers must handle a null result, which means the class could not be loaded.
   */
  public static String readSdkInfo() {
    try {
      return KotlinVersion.CURRENT.toString();
    } catch (NoClassDefFoundError expected) {
      // Returns null when the class is missing at runtime.
      return null;
    }
  }
}
