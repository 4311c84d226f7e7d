package app.versioning;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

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
  public static Component<?> contextComponent(String name, ContextSupplier<Context> supplier) {
    return Component.intoSetBuilder(VersionEntry.class)
        .add(Dependency.required(Context.class))
        .factory(container -> createVersion(name, supplier, container))
        .build();
  }

  /**
   * Returns a component that provides a fixed version entry.
   */
  public static Component<?> versionComponent(String name, String version) {
    // The entry is built once, when this method is called.
    return Component.intoSet(VersionEntry.of(name, version), VersionEntry.class);
  }

  /**
   * The Context is looked up in the container when the entry is created. The supplier's string
   * becomes the version under the given name.
   */
  private static VersionEntry createVersion(
      String name, ContextSupplier<Context> supplier, ComponentContainer container) {
    return VersionEntry.of(name, supplier.extract(container.get(Context.class)));
  }
}
