// A stand-in for GraphResponse of the Facebook Android SDK, because the Facebook Graph API cannot
// be had here.
package com.facebook;

public class GraphResponse {
}
