/*
 * Defines a single int constant, _all, equal to zero.
 */
package com.jalrolix.mtracking.v3;

public class BR {
    public static final int _all = 0;
}
