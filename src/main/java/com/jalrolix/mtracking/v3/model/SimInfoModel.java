/*
 * Holds one SIM account's balance and promotion figures as plain strings. The values are filled
 * either all at once through the six-argument constructor or from a server JSON object through
 * bindData, then read back through the getters. No value is parsed or checked, so callers get
 * exactly the text the source supplied. The setters let single fields be replaced after binding.
 */
package com.jalrolix.mtracking.v3.model;

import com.jalrolix.mtracking.v3.utils.ParserUtility;

import org.json.JSONObject;

public class SimInfoModel {

    private String numberOfSMSFree;
    private String basicBalance;
    private String freeDataTraffic;
    private String moneyFree;
    private String smsNgoaimang;
    private String timePromotion;

    public SimInfoModel() {

    }


    /**
     * Arguments are stored in declaration order with no conversion, so a null argument leaves that
     * field null.
     */
    public SimInfoModel(String numberOfSMSFree, String basicBalance, String freeDataTraffic, String moneyFree, String smsNgoaimang, String timePromotion) {
        this.numberOfSMSFree = numberOfSMSFree;
        this.basicBalance = basicBalance;
        this.freeDataTraffic = freeDataTraffic;
        this.moneyFree = moneyFree;
        this.smsNgoaimang = smsNgoaimang;
        this.timePromotion = timePromotion;
    }

    public void bindData(JSONObject dataJson) {
        // JSON keys do not match the field names: smsPromotion fills numberOfSMSFree,
        // gprsFreePromotion fills freeDataTraffic and moneyPromotion fills moneyFree. Renaming a
        // field must not change its key string.
        this.numberOfSMSFree = ParserUtility.getStringValue(dataJson, "smsPromotion");
        this.basicBalance = ParserUtility.getStringValue(dataJson, "basicBalance");
        this.freeDataTraffic = ParserUtility.getStringValue(dataJson, "gprsFreePromotion");
        this.moneyFree = ParserUtility.getStringValue(dataJson, "moneyPromotion");
        this.smsNgoaimang = ParserUtility.getStringValue(dataJson, "smsNgoaiMang");
        this.timePromotion = ParserUtility.getStringValue(dataJson, "timePromotion");
    }

    public String getNumberOfSMSFree() {
        return numberOfSMSFree;
    }


    public void setNumberOfSMSFree(String numberOfSMSFree) {
        this.numberOfSMSFree = numberOfSMSFree;
    }


    public String getBasicBalance() {
        return basicBalance;
    }


    public void setBasicBalance(String basicBalance) {
        this.basicBalance = basicBalance;
    }

    public String getFreeDataTraffic() {
        return freeDataTraffic;
    }

    public void setFreeDataTraffic(String freeDataTraffic) {
        this.freeDataTraffic = freeDataTraffic;
    }

    public String getMoneyFree() {
        return moneyFree;
    }

    public void setMoneyFree(String moneyFree) {
        this.moneyFree = moneyFree;
    }

    public String getSmsNgoaimang() {
        return smsNgoaimang;
    }

    public void setSmsNgoaimang(String smsNgoaimang) {
        this.smsNgoaimang = smsNgoaimang;
    }

    public String getTimePromotion() {
        return timePromotion;
    }

    public void setTimePromotion(String timePromotion) {
        this.timePromotion = timePromotion;
    }
}
