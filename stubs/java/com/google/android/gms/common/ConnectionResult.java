// Stand-in for Google Play services' ConnectionResult (play-services-base needs AndroidX and Play services): a connection outcome.
package com.google.android.gms.common;

public final class ConnectionResult {

    public static final int SUCCESS = 0;
}
