package com.android.pwel.pwel.volley.toolbox;

import com.android.pwel.pwel.volley.AuthFailureError;

/**
 * An interface for retrieving a valid auth token.
 */
public interface Authenticator {
    /**
     * Retrieves a valid auth token.
     */
    String getAuthToken() throws AuthFailureError;

    /**
     * Invalidates the provided auth token.
     */
    void invalidateAuthToken(String authToken);
}
