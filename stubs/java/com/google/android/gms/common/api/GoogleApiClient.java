// Stand-in for Google Play services' GoogleApiClient (play-services-base needs AndroidX and Play services): its callback interfaces.
package com.google.android.gms.common.api;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * Only the callbacks a client reports to; no client is built here.
 */
public abstract class GoogleApiClient {

    public interface ConnectionCallbacks {

        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {

        void onConnectionFailed(ConnectionResult result);
    }
}
