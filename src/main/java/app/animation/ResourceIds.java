/*
 * Holds one layout resource id, set once in the static initializer.
 */
package app.animation;

public final class ResourceIds {

  public static final int LAYOUT_ID;

  static {
    LAYOUT_ID = 2131820544;
  }
}
