/*
 * Carries the PhoneNumber and Capcha strings, set through the two-argument constructor or the
 * setters. The no-argument constructor leaves both strings null.
 */
package com.jalrolix.mtracking.v3.model;

public class ForgotPassModel {
    private String PhoneNumber;
    private String Capcha;

    public ForgotPassModel() {
    }

    public ForgotPassModel(String phoneNumber, String capcha) {
        PhoneNumber = phoneNumber;
        Capcha = capcha;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getCapcha() {
        return Capcha;
    }

    public void setCapcha(String capcha) {
        this.Capcha = capcha;
    }
}
