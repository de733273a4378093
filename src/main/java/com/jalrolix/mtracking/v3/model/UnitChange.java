package com.jalrolix.mtracking.v3.model;

/**
 * A value with the label a spinner shows for it.
 */
public class UnitChange {
    private int value;
    private String name;

    /**
     * A distance in kilometres, labelled "<value> km".
     */
    public UnitChange(int value) {
        this(value, value + " km");
    }

    public UnitChange(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
