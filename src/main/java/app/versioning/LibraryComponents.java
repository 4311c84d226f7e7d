package app.versioning;

import android.content.Context;

import h6.d_2;
import h6.e_2;
import h6.q_2;

/**
 * Components to add version entries to the version info section.
 */
public class LibraryComponents {

  /**
   * Description of how to acquire a string from a context type.
   */
  public interface ContextSupplier<T> {
    /**
     * Returns a string from a context entity.
     */
    String extract(T context);
  }

  /**
   * Returns a component which turns the provided context into a version entry.
   */
  public static d_2<?> contextComponent(String name, ContextSupplier<Context> supplier) {
    return d_2.j(VersionEntry.class)
        .b(q_2.j(Context.class))
        .f(container -> createVersion(name, supplier, container))
        .d();
  }

  /**
   * Returns a component that provides a fixed version entry.
   */
  public static d_2<?> versionComponent(String name, String version) {
    // The entry is built once, when this method is called.
    return d_2.i(VersionEntry.of(name, version), VersionEntry.class);
  }

  /**
   * The Context is looked up in the container when the entry is created. The supplier's string
   * becomes the version under the given name.
   */
  private static VersionEntry createVersion(
      String name, ContextSupplier<Context> supplier, e_2 container) {
    return VersionEntry.of(name, supplier.extract(container.a(Context.class)));
  }
}
