/*
 * Describes one command entry, built by one of two constructors. One constructor sets the index,
 * input text, display name, content, column count and child flag; the other sets the display name,
 * type group, type child, parameter, column count and index. Several of the int constants share a
 * value (HOST_ALARM and OWNER_NUMBER are both 1, and VIBRATE, CALL_OWNER and ACC_ALERT are all 2),
 * so a number alone does not show which constant was meant. getType and setType read and write the
 * same typeGroup field as getTypeGroup and setTypeGroup.
 */
package com.jalrolix.mtracking.v3.model;

public class Command {

    public static final int SMS = 0;
    public static final int HOST_ALARM = 1;
    public static final int OWNER_NUMBER = 1;
    public static final int VIBRATE = 2;
    public static final int CALL_OWNER = 2;
    public static final int ACC_ALERT = 2;
    public static final int SIREN = 3;
    public static final int SET_PARAM = 3;
    public static final int UNLOCK = 3;
    public static final int GROUP = 4;
    public static final int ILLEGAL_MOVE = 4;
    public static final int CHECK_PARAM = 4;
    public static final int OVER_SPEED = 5;
    public static final int TURN_ON_PROTECT = 5;
    public static final int TURN_OFF_PROTECT = 6;
    public static final int GET_ADDRESS = 7;
    public static final int REBOOT = 8;
    public static final int PASSWORD = 0;
    public static final int VIBRATE_ALERT = 1;

    private int typeGroup;
    private int typeChild;
    private String param;
    private int commandIndex;
    private String inputContent;
    private String nameDisplay;
    private String content;
    private int numberColumn;
    private boolean hasChild;
    /**
     * isChose and value start as false and null and change only through their setters.
     */
    private boolean isChose;
    private String value;

    /**
     * Assigned only by setFullMessage.
     */
    private String fullMessage;

    /**
     * typeGroup, typeChild and param keep their defaults of 0, 0 and null with this constructor.
     */
    public Command(int commandIndex, String inputContent, String nameDisplay, String content, int numberColumn, boolean hasChild) {
        this.commandIndex = commandIndex;
        this.inputContent = inputContent;
        this.nameDisplay = nameDisplay;
        this.content = content;
        this.numberColumn = numberColumn;
        this.hasChild = hasChild;
    }

    /**
     * inputContent and content stay null and hasChild stays false with this constructor.
     */
    public Command(String nameDisplay, int typeGroup, int typeChild, String param, int numberColumn, int commandIndex) {
        this.nameDisplay = nameDisplay;
        this.typeGroup = typeGroup;
        this.typeChild = typeChild;
        this.param = param;
        this.numberColumn = numberColumn;
        this.commandIndex = commandIndex;
    }

    public int getTypeGroup() {
        return typeGroup;
    }

    public void setTypeGroup(int typeGroup) {
        this.typeGroup = typeGroup;
    }

    public int getTypeChild() {
        return typeChild;
    }

    public void setTypeChild(int typeChild) {
        this.typeChild = typeChild;
    }

    /**
     * Every field stays at its default until a setter runs.
     */
    public Command() {
    }

    /**
     * Alias of getTypeGroup, since both return typeGroup.
     */
    public int getType() {
        return typeGroup;
    }

    public void setType(int type) {
        this.typeGroup = type;
    }

    public int getCommandIndex() {
        return commandIndex;
    }

    public void setCommandIndex(int commandIndex) {
        this.commandIndex = commandIndex;
    }

    public String getInputContent() {
        return inputContent;
    }

    public void setInputContent(String inputContent) {
        this.inputContent = inputContent;
    }

    public String getNameDisplay() {
        return nameDisplay;
    }

    public void setNameDisplay(String nameDisplay) {
        this.nameDisplay = nameDisplay;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getNumberColumn() {
        return numberColumn;
    }

    public void setNumberColumn(int numberColumn) {
        this.numberColumn = numberColumn;
    }

    public boolean isHasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    public boolean isChose() {
        return isChose;
    }

    public void setChose(boolean isChose) {
        this.isChose = isChose;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getFullMessage() {
        return fullMessage;
    }

    public void setFullMessage(String fullMessage) {
        this.fullMessage = fullMessage;
    }

    public void mergerFullMessage() {
        if (numberColumn == 0) return;
        for (int i = 0; i < numberColumn; i++) {

        }
    }

}
