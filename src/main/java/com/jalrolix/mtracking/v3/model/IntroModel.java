package com.jalrolix.mtracking.v3.model;

/**
 * One intro page: an image and its text.
 */
public class IntroModel {
    private int resourceId;
    private String description;

    public IntroModel(int resourceId, String description) {
        this.resourceId = resourceId;
        this.description = description;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getDescription() {
        return description;
    }
}
