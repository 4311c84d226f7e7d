package app.auth;

import com.google.firebase.installations.g_2;

import app.tasks.SingleResult;

public interface TokenSource {

  /**
   * Both lookups return a SingleResult instead of a direct value.
   */
  SingleResult<g_2> getToken(boolean forceRefresh);

  SingleResult<String> getId();
}
