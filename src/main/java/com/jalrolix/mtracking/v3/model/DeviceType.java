/*
 * Holds only a private version field, which has no accessors.
 */
package com.jalrolix.mtracking.v3.model;

public class DeviceType {
    private int version;
}
