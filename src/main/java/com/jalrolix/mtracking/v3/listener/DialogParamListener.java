/*
 * Accept hands over a list pairing each Command with a list of Commands, plus numTime and
 * timeDelay integers.
 */
package com.jalrolix.mtracking.v3.listener;

import android.util.Pair;

import com.jalrolix.mtracking.v3.model.Command;

import java.util.ArrayList;

public interface DialogParamListener {
    void doAccept(ArrayList<Pair<Command, ArrayList<Command>>> value, int numTime, int timeDelay);
    void doCancel();
}
