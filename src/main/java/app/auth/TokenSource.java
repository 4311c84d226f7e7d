package app.auth;

import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.InstallationTokenResult;

public interface TokenSource {

  /**
   * Both lookups return a Task instead of a direct value.
   */
  Task<InstallationTokenResult> getToken(boolean forceRefresh);

  Task<String> getId();
}
