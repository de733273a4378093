/*
 * Declares one permission name string as a constant in a nested class.
 */
package com.jalrolix.mtracking.v3;

public final class Manifest {
    public static final class permission {
        public static final String Activity="com.jalrolix.mtracking.v3.permission.Activity";
    }
}
