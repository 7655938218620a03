// Stand-in for the Auth0 Lock sign-in screen (not served): told of the sign-in's outcome.
package com.auth0.android.lock;

import androidx.annotation.NonNull;

import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.result.Credentials;

public abstract class AuthenticationCallback {
    public abstract void onAuthentication(@NonNull Credentials credentials);

    public abstract void onError(@NonNull AuthenticationException error);
}
