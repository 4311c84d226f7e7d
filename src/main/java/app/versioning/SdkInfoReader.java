package app.versioning;

public final class SdkInfoReader {
  /**
   * Callers must handle a null result, which means the class could not be loaded.
   */
  public static String readSdkInfo() {
    try {
      return p9.f_2.s.toString();
    } catch (NoClassDefFoundError expected) {
      // Returns null when the class is missing at runtime.
      return null;
    }
  }
}
