/*
 * Two callbacks that signal when a task's progress display starts and stops.
 */
package com.jalrolix.mtracking.v3.api;

public interface IProgressTracker {
  public void onStartProgress();

  public void onStopProgress();
}
