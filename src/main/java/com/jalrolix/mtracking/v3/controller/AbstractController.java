package com.jalrolix.mtracking.v3.controller;

/**
 * Common base of the app's controllers; each keeps its own shared instance.
 */
public abstract class AbstractController {

    public AbstractController() {
    }
}
