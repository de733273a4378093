/*
 * Holds three int settings, callAllow, sendToDeviceNumber and sendToHostNumber, each with a plain
 * getter and setter and no other logic.
 */
package com.jalrolix.mtracking.v3.model;

public class CommandType {
    int callAllow;
    int sendToDeviceNumber;
    int sendToHostNumber;

    public int getSendToDeviceNumber() {
        return sendToDeviceNumber;
    }

    public void setSendToDeviceNumber(int sendToDeviceNumber) {
        this.sendToDeviceNumber = sendToDeviceNumber;
    }

    public int getSendToHostNumber() {
        return sendToHostNumber;
    }

    public void setSendToHostNumber(int sendToHostNumber) {
        this.sendToHostNumber = sendToHostNumber;
    }

    public int getCallAllow() {
        return callAllow;
    }

    public void setCallAllow(int callAllow) {
        this.callAllow = callAllow;
    }
}
