/*
 * Carries app-level information read from JSON: version and ads text, notice and low-balance flags
 * with their messages, and a force-update value. bindData fills the fields, and genMessage then
 * joins the two message strings into one display text. warningMessage is assigned only through its
 * setter, because bindData does not read it.
 */
package com.jalrolix.mtracking.v3.model;

import com.jalrolix.mtracking.v3.utils.ParserUtility;

import org.json.JSONObject;

public class AppInfoModel {
    private String appVersion;
    private String appInfo;
    private int adsVersion;
    private String adsInfo;
    private int id;
    private int isHasNotice;
    private String noticeMessage;
    private int isNotEnoughMoney;
    private String notEnoughMoneyMessage;
    private String warningMessage;
    /**
     * This is a boxed Integer, so getForceUpdate returns null until bindData or setForceUpdate
     * assigns a value.
     */
    private Integer forceUpdate;

    /**
     * Each field comes from the JSON key of the same name via ParserUtility, and repeated calls
     * overwrite every field except warningMessage.
     */
    public void bindData(JSONObject json) {
        this.appVersion = ParserUtility.getStringValue(json, "appVersion");
        this.appInfo = ParserUtility.getStringValue(json, "appInfo");
        this.adsVersion = ParserUtility.getIntValue(json, "adsVersion");
        this.adsInfo = ParserUtility.getStringValue(json, "adsInfo");
        this.id = ParserUtility.getIntValue(json, "id");
        this.isHasNotice = ParserUtility.getIntValue(json, "isHasNotice");
        this.noticeMessage = ParserUtility.getStringValue(json, "noticeMessage");
        this.isNotEnoughMoney = ParserUtility.getIntValue(json, "isNotEnoughMoney");
        this.notEnoughMoneyMessage = ParserUtility.getStringValue(json, "notEnoughMoneyMessage");
        this.forceUpdate = ParserUtility.getIntValue(json, "forceUpdate");
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    public int getAdsVersion() {
        return adsVersion;
    }

    public void setAdsVersion(int adsVersion) {
        this.adsVersion = adsVersion;
    }

    public String getAdsInfo() {
        return adsInfo;
    }

    public void setAdsInfo(String adsInfo) {
        this.adsInfo = adsInfo;
    }

    public int getIsHasNotice() {
        return isHasNotice;
    }

    public void setIsHasNotice(int isHasNotice) {
        this.isHasNotice = isHasNotice;
    }

    public String getNoticeMessage() {
        return noticeMessage;
    }

    public void setNoticeMessage(String noticeMessage) {
        this.noticeMessage = noticeMessage;
    }

    public int getIsNotEnoughMoney() {
        return isNotEnoughMoney;
    }

    public void setIsNotEnoughMoney(int isNotEnoughMoney) {
        this.isNotEnoughMoney = isNotEnoughMoney;
    }

    public String getNotEnoughMoneyMessage() {
        return notEnoughMoneyMessage;
    }

    public void setNotEnoughMoneyMessage(String notEnoughMoneyMessage) {
        this.notEnoughMoneyMessage = notEnoughMoneyMessage;
    }

    public String getWarningMessage() {
        return warningMessage;
    }

    public void setWarningMessage(String warningMessage) {
        this.warningMessage = warningMessage;
    }

    /**
     * Joins noticeMessage and notEnoughMoneyMessage, adding a blank line between them only when
     * both are present, then turns each semicolon into a line break. For a notice of A;B and a
     * balance text of C, the result is A, newline, B, blank line, C. Returns null when both are
     * null, and the isHasNotice and isNotEnoughMoney flags are not consulted.
     */
    public String genMessage() {
        if (noticeMessage == null && notEnoughMoneyMessage == null) return null;
        String message = "";
        if (noticeMessage != null)
            message += noticeMessage;

        if (notEnoughMoneyMessage != null) {
            if (message.length() != 0) message += "\n\n";
            message += notEnoughMoneyMessage;
        }
        // replaceAll takes a regex, but a semicolon has no special meaning in one, so every
        // literal semicolon is replaced.
        message = message.replaceAll(";", "\n");
        return message;
    }

    public Integer getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
