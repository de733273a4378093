/*
 * Holds one command definition as received in JSON. It covers the command's id, name and type, its
 * device type, the number and labels of its input columns, and its raw content. It also holds int
 * flags for sending by data, sending to the device number, sending to the host number and allowing
 * a call. bindJSONData fills everything except commandContentFull, which only
 * setCommandContentFull assigns.
 */
package com.jalrolix.mtracking.v3.model;

import com.jalrolix.mtracking.v3.utils.ParserUtility;

import org.json.JSONObject;

public class CommandTranspot {
    int commandId;
    String commandName;
    int commandType;
    int deviceTypeId;
    int numberOfColumn;
    String labelOfColumn;
    /**
     * commandContentOri is bound from the JSON key commandContent. commandContentFull is a
     * separate field, so setting it leaves the received text intact.
     */
    String commandContentOri;
    String commandContentFull;
    int sendViaData;
    String abbreviation;
    
    
    public String getLabelOfColumn() {
		return labelOfColumn;
	}
	public void setLabelOfColumn(String labelOfColumn) {
		this.labelOfColumn = labelOfColumn;
	}
	public String getAbbreviation() {
		return abbreviation;
	}
	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}
	/**
	 * sendToDeviceNumber is exposed through getSendToSMSNumber and setSendToSMSNumber, not through
	 * accessors named after the field, while bindJSONData reads it from the key
	 * sendToDeviceNumber.
	 */
	int sendToDeviceNumber;
    int allowCall;
    int sendToHostNumber;
    
	public int getCommandId() {
		return commandId;
	}
	public void setCommandId(int commandId) {
		this.commandId = commandId;
	}
	public String getCommandName() {
		return commandName;
	}
	public void setCommandName(String commandName) {
		this.commandName = commandName;
	}
	public int getCommandType() {
		return commandType;
	}
	public void setCommandType(int commandType) {
		this.commandType = commandType;
	}
	public int getDeviceTypeId() {
		return deviceTypeId;
	}
	public void setDeviceTypeId(int deviceTypeId) {
		this.deviceTypeId = deviceTypeId;
	}
	public int getNumberOfColumn() {
		return numberOfColumn;
	}
	public void setNumberOfColumn(int numberOfColumn) {
		this.numberOfColumn = numberOfColumn;
	}
	public int getSendViaData() {
		return sendViaData;
	}
	public void setSendViaData(int sendViaData) {
		this.sendViaData = sendViaData;
	}
	public int getSendToSMSNumber() {
		return sendToDeviceNumber;
	}
	public void setSendToSMSNumber(int sendToDeviceNumber) {
		this.sendToDeviceNumber = sendToDeviceNumber;
	}
	public int getSendToHostNumber() {
		return sendToHostNumber;
	}
	public void setSendToHostNumber(int sendToHostNumber) {
		this.sendToHostNumber = sendToHostNumber;
	}
	public int getAllowCall() {
		return allowCall;
	}
	public void setAllowCall(int allowCall) {
		this.allowCall = allowCall;
	}
	public String getCommandContentOri() {
		return commandContentOri;
	}
	public void setCommandContentOri(String commandContentOri) {
		this.commandContentOri = commandContentOri;
	}
	
	public String getCommandContentFull() {
		return commandContentFull;
	}
	public void setCommandContentFull(String commandContentFull) {
		this.commandContentFull = commandContentFull;
	}
	/**
	 * Overwrites every field except commandContentFull from same-named JSON keys through
	 * ParserUtility, except commandContentOri, which comes from the key commandContent.
	 */
	public void bindJSONData(JSONObject json) {
        this.abbreviation = ParserUtility.getStringValue(json,"abbreviation");
        this.commandContentOri = ParserUtility.getStringValue(json,"commandContent");
        this.commandId = ParserUtility.getIntValue(json,"commandId");
        this.commandName = ParserUtility.getStringValue(json,"commandName");
        this.commandType = ParserUtility.getIntValue(json,"commandType");
        this.deviceTypeId = ParserUtility.getIntValue(json,"deviceTypeId");
        this.labelOfColumn = ParserUtility.getStringValue(json,"labelOfColumn");
        this.numberOfColumn = ParserUtility.getIntValue(json,"numberOfColumn");
        this.sendViaData = ParserUtility.getIntValue(json,"sendViaData");
        this.sendToDeviceNumber = ParserUtility.getIntValue(json,"sendToDeviceNumber");
        this.sendToHostNumber = ParserUtility.getIntValue(json,"sendToHostNumber");
        this.allowCall = ParserUtility.getIntValue(json,"allowCall");
    }
	
	
}
