/*
 * Shows a dialog that lists the parameter groups the user picked and, when Send is pressed, builds
 * a parameter query string and hands it to a DialogSendCommandListener together with the chosen
 * transport, GPRS or SMS. newInstances stores its inputs in static fields, onCreateDialog inflates
 * the layout, and initView fills it with one numbered row per group and starts in GPRS mode. The
 * GPRS and SMS mode buttons only switch the stored mode through setTypeMode. Send calls
 * getParamsGPRSSetted or getParamsSMSSetted, which walk the same list of group pairs and use a
 * child helper to add one token per chosen child. GPRS tokens end with ";"; SMS tokens start with
 * "," and the whole SMS string gets a "GET" prefix.
 */
package com.jalrolix.mtracking.v3.view.fragment.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.listener.DialogSendCommandListener;
import com.jalrolix.mtracking.v3.model.Command;
import com.jalrolix.mtracking.v3.view.fragment.BaseDialogFragment;
import com.jalrolix.mtracking.v3.view.fragment.main.MainHomeFragmentNew;

import java.util.ArrayList;

/**
 * All configuration lives in static fields, so every instance of this dialog reads and writes the
 * same values; each instance setter passes its value to a synchronized static setter, which locks
 * on the class object.
 */
public class PopupDialogSendGetParam extends DialogFragment{
    
    private static ArrayList<Command> listCommand;
    private static int type;
    private static String title;
    private static String confirmTitle;
    /**
     * Current transport, TYPE_GPRS (0) or TYPE_SMS (1); setTypeMode and the Send branch of
     * onClickListener both read it, and it is also the mode passed to doAccept.
     */
    private static int typeSendMessage;
    private static DialogSendCommandListener dialogPopupListener;
    
    EditText editTextCurrentPassword;
    Button buttonGPRS;
    TextView textViewGPRSAlert;
    Button buttonSMS;
    /**
     * TYPE_SMS/TYPE_GPRS are the transport values kept in typeSendMessage; TYPE_GET/TYPE_SET reuse
     * the same numbers 1 and 0 for a separate meaning, so the two pairs should not be mixed in
     * comparisons.
     */
    public static final int TYPE_SMS = 1;
    public static final int TYPE_GPRS = 0;
    public static final int TYPE_GET = 1;
    public static final int TYPE_SET = 0;
	private LinearLayout layoutContainer;
	/**
	 * The string builders only know device types 1 and 2; any other value drops every token whose
	 * spelling depends on the device type.
	 */
	private static int deviceType;
	private static int commandIndex;
	/**
	 * Each pair holds a parent group command and its child commands. The parent's getTypeGroup()
	 * (0 to 5) picks how the row is labelled and which tokens are built, and each child's
	 * getTypeChild() (0 to 3) picks its token.
	 */
	private static ArrayList<Pair<Command, ArrayList<Command>>> listPair;
    
	/**
	 * Stores the listener, pairs, device type, command index and type in the shared static fields
	 * before returning, and sets the title from the text_check_params string. Call this before the
	 * dialog is shown, because initView reads listPair and title.
	 */
	public static PopupDialogSendGetParam newInstances(LayoutInflater inflater, Activity context, int mType, 
			int aDeviceType,int aCommandIndex, ArrayList<Pair<Command, ArrayList<Command>>> aListPair, DialogSendCommandListener dialogListener){
	
	    PopupDialogSendGetParam dialogPopupSendCommand = new PopupDialogSendGetParam();
        dialogPopupSendCommand.setDialogListener(dialogListener);
        dialogPopupSendCommand.setListPair(aListPair);
        dialogPopupSendCommand.setDeviceType(aDeviceType);
        dialogPopupSendCommand.setCommandIndex(aCommandIndex);
        dialogPopupSendCommand.setType(mType);
        // BaseDialogFragment.getM_activity() must return an activity at this point, since its
        // resources are read directly.
        dialogPopupSendCommand.setTitle(BaseDialogFragment.getM_activity().getResources().getString(R.string.text_check_params));
        return dialogPopupSendCommand;
		
	}
   
    public static int getTypeSendMessage() {
        return typeSendMessage;
    }

    /**
     * This static synchronized setter, like the other ...Ref setters, is what the instance setter
     * below calls; the getters read the fields without locking.
     */
    public synchronized static void setTypeSendMessageRef(int typeSendMessage) {
        PopupDialogSendGetParam.typeSendMessage = typeSendMessage;
    }
    
    public void setTypeSendMessage(int typeSendMessage) {
        PopupDialogSendGetParam.setTypeSendMessageRef(typeSendMessage);
    }

    public int getDeviceType() {
        return deviceType;
    }

    public synchronized static void setDeviceTypeRef(int deviceType) {
        PopupDialogSendGetParam.deviceType = deviceType;
    }
    
    public void setDeviceType(int deviceType) {
        PopupDialogSendGetParam.setDeviceTypeRef(deviceType);
    }

    public int getCommandIndex() {
        return commandIndex;
    }

    public synchronized static void setCommandIndexRef(int commandIndex) {
        PopupDialogSendGetParam.commandIndex = commandIndex;
    }
    
    public void setCommandIndex(int commandIndex) {
        PopupDialogSendGetParam.setCommandIndexRef(commandIndex);
    }

    public ArrayList<Pair<Command, ArrayList<Command>>> getListPair() {
        return listPair;
    }

    public synchronized static void setListPairRef(ArrayList<Pair<Command, ArrayList<Command>>> listPair) {
        PopupDialogSendGetParam.listPair = listPair;
    }
    
    public void setListPair(ArrayList<Pair<Command, ArrayList<Command>>> listPair) {
        PopupDialogSendGetParam.setListPairRef(listPair);
    }

    public int getType() {
        return type;
    }

    public synchronized static void setTypeRef(int type) {
        PopupDialogSendGetParam.type = type;
    }
    
    public void setType(int type) {
        PopupDialogSendGetParam.setTypeRef(type);
    }

    public ArrayList<Command> getListCommand() {
        return listCommand;
    }

    public synchronized static void setListCommandRef(ArrayList<Command> listCommand) {
        PopupDialogSendGetParam.listCommand = listCommand;
    }
    
    public void setListCommand(ArrayList<Command> listCommand) {
        PopupDialogSendGetParam.setListCommandRef(listCommand);
    }

    public String getTitle() {
        return title;
    }

    public synchronized static void setTitleRef(String title) {
        PopupDialogSendGetParam.title = title;
    }
    
    public void setTitle(String title) {
        PopupDialogSendGetParam.setTitleRef(title);
    }

    public String getConfirmTitle() {
        return confirmTitle;
    }

    public synchronized static void setConfirmTitleRef(String confirmTitle) {
        PopupDialogSendGetParam.confirmTitle = confirmTitle;
    }
    
    public void setConfirmTitle(String confirmTitle) {
        PopupDialogSendGetParam.setConfirmTitleRef(confirmTitle);
    }
    
    /**
     * setStyle is called before super.onCreate and before onCreateDialog, so the frameless
     * translucent theme is already set when the dialog is built. Setting cancelable lets a back
     * press or outside touch close the dialog without running the Cancel button path.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	setStyle(STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);
    	setCancelable(true);
    	MainHomeFragmentNew.setIsClick(false);
    	super.onCreate(savedInstanceState);
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The custom layout is inflated through BaseDialogFragment's inflater with no parent view,
        // then wired by initView before it is set on the AlertDialog builder.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = BaseDialogFragment.getM_inflater().inflate(R.layout.popup_dialog_send_get_param_command, null, false);
        initView(view);
        builder.setView(view);
        return builder.create();
    }
    
    /**
     * Binds all four buttons to the shared onClickListener, adds a heading line, then adds one
     * TextView per group pair in listPair order. For example, a password pair and a vibrate pair
     * whose parent and SMS child are chosen produce "1. " plus the password label, and then "2. "
     * plus the vibrate label, ": ", the vibrate-alert text, ", " and the SMS child's display name.
     * listPair must not be null, because the for-each loop dereferences it.
     */
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.title_popup_dialog)).setText(title);
        textViewGPRSAlert = (TextView) view.findViewById(R.id.tvTitleAlert);
        Button send = (Button)view.findViewById(R.id.buttonSend);
        Button btcancel = (Button)view.findViewById(R.id.buttonCancel);
        buttonGPRS = (Button)view.findViewById(R.id.buttonGPRS);
        buttonSMS = (Button)view.findViewById(R.id.buttonSMS);
        buttonGPRS.setOnClickListener(onClickListener);
        buttonSMS.setOnClickListener(onClickListener);
        send.setOnClickListener(onClickListener);
        btcancel.setOnClickListener(onClickListener);
        layoutContainer = (LinearLayout) view.findViewById(R.id.container);
        TextView textViewSelected = new TextView(BaseDialogFragment.getM_activity());
        textViewSelected.setText(BaseDialogFragment.getM_activity().getResources().getString(R.string.text_picked_params));
        layoutContainer.addView(textViewSelected);
        // Rows are numbered from 1, and the number goes up for every pair, including pairs whose
        // group type has no case and so get a number with no label.
        int index = 1;
        for (Pair<Command, ArrayList<Command>> commandPair : listPair) {
        	Command commandParent = commandPair.first;
        	int groupType = commandParent.getTypeGroup();
        	StringBuilder commandBuilder = new StringBuilder("");
        	commandBuilder.append("" + index + ". ");
        	// Groups 0 and 1 show only a label. Groups 2 to 5 add ": ", then an extra detail text
        	// when the parent itself is chosen, then the names of the chosen children. Groups 2
        	// and 3 use the same text_get_param_vibrate_alert detail.
        	switch (groupType) {
			case 1: // owner phone number
				commandBuilder.append(BaseDialogFragment.getM_activity().getResources().getString(R.string.text_get_param_owner_number));
				break;
			case 0: // password
				commandBuilder.append(BaseDialogFragment.getM_activity().getResources().getString(R.string.PASSWORD));
				break;
			case 2: // vibrate
				commandBuilder.append(BaseDialogFragment.getM_activity().getResources().getString(R.string.text_get_param_vibrate_group));
				commandBuilder.append(": ");
				if (commandParent.isChose()) {
					commandBuilder.append(BaseDialogFragment.getM_activity().getResources().getString(R.string.text_get_param_vibrate_alert));
					commandBuilder.append(", ");
				}
				ArrayList<Command> childCommandVibrate = commandPair.second;
                commandBuilder.append(getChildGroup(childCommandVibrate));
				break;
			case 3: // ACC
				commandBuilder.append(BaseDialogFragment.getM_activity().getResources().getString(R.string.text_get_param_acc_group));
				commandBuilder.append(": ");
				if (commandParent.isChose()) {
					commandBuilder.append(BaseDialogFragment.getM_activity().getResources().getString(R.string.text_get_param_vibrate_alert));
					commandBuilder.append(", ");
				}
				ArrayList<Command> childCommandAcc = commandPair.second;
                commandBuilder.append(getChildGroup(childCommandAcc));
				break;
			case 4: // illegal move
				commandBuilder.append(BaseDialogFragment.getM_activity().getResources().getString(R.string.text_get_param_illegal_move_group));
				commandBuilder.append(": ");
				if (commandParent.isChose()) {
					commandBuilder.append(BaseDialogFragment.getM_activity().getResources().getString(R.string.text_set_illegal_move_detail));
					commandBuilder.append(", ");
				}
				ArrayList<Command> childCommandRad = commandPair.second;
				commandBuilder.append(getChildGroup(childCommandRad));
				break;
			case 5: // overspeed
				commandBuilder.append(BaseDialogFragment.getM_activity().getResources().getString(R.string.text_get_param_overspeed_group));
				commandBuilder.append(": ");
				if (commandParent.isChose()) {
					commandBuilder.append(BaseDialogFragment.getM_activity().getResources().getString(R.string.text_set_overspeed_detail));
					commandBuilder.append(", ");
				}
				ArrayList<Command> childCommandSpeed = commandPair.second;
				commandBuilder.append(getChildGroup(childCommandSpeed));
				break;
			default:
				break;
			}
        	TextView textViewParent = new TextView(BaseDialogFragment.getM_activity());
        	textViewParent.setText(commandBuilder.toString());
        	// Indents each group row 10 pixels from the left so it sits under the heading line.
        	textViewParent.setPadding(10, 0, 0, 0);
        	layoutContainer.addView(textViewParent);
        	index++;
        }
        // Starts in GPRS mode once the rows are built. The stored mode is set to SMS first so that
        // setTypeMode styles the buttons instead of returning early.
        setTypeSendMessage(TYPE_SMS);
        setTypeMode(TYPE_GPRS);
    }
    
    /**
     * Joins the display names of the chosen children with ", ". For example, children A (chosen),
     * B (not chosen) and C (chosen) give "A, C". A null list, an empty list or no chosen child
     * gives "".
     */
    public String getChildGroup(ArrayList<Command> listChild) {
        if (listChild == null || listChild.isEmpty()) {
            return "";
        }
        boolean hasAnyCommand = false;
        int size = listChild.size();
        String returnString = "";
        for (int i = 0; i < size; i++) {
            Command child = listChild.get(i);
            if (child.isChose()) {
                // hasAnyCommand keeps the separator off the first chosen name, so the result never
                // starts with ", ".
                if (!hasAnyCommand) {
                    hasAnyCommand = true;
                    returnString += child.getNameDisplay();
                } else {
                    returnString += ", " + child.getNameDisplay();
                }
            }
        }
        return returnString;
        
    }
    
    /**
     * Concatenates ";"-terminated tokens in listPair order. For example, with deviceType 2 and a
     * vibrate pair whose parent, SMS child (0) and server child (1) are chosen, the result is
     * "VIB;VIBSMS;VIBSERVER;". If nothing applies, the result is "" and never null.
     */
    public String getParamsGPRSSetted() {
        String result = "";
        for (Pair<Command, ArrayList<Command>> commandPair : PopupDialogSendGetParam.listPair) {
            Command commandParent = commandPair.first;
            int groupType = commandParent.getTypeGroup();
            // device types: 1 and 2
            switch (groupType) {
                // The password and owner-number groups always emit their token for device type 2,
                // whether or not anything is chosen, and emit nothing for device type 1.
                case 0: // password
                    if (deviceType == 2) {
                        result += "PSW;";
                    }                   
                    break;
                case 1: // owner phone number
                    if (deviceType == 2) {
                        result += "PHONE;";
                    }
                    break;
                case 2: // vibrate
                    if (commandParent.isChose()) {
                        if (deviceType == 1) {
                            result += "VIBALARMON;";
                        } else if (deviceType == 2) {
                            result += "VIB;";
                        } 
                    }
                    // Child tokens are added whether or not the parent is chosen, so a group can
                    // show up through its children alone.
                    ArrayList<Command> childCommandVibrate = commandPair.second;
                    result += getChildParamGPRS(childCommandVibrate, deviceType, groupType);
                    break;
                case 3: // ACC
                    if (commandParent.isChose()) {
                        if (deviceType == 1) {
                            result += "ACCALARMON;";
                        } else if (deviceType == 2) {
                            result += "ACCALARM;";
                        } 
                    }
                    ArrayList<Command> childCommandAcc = commandPair.second;
                    result += getChildParamGPRS(childCommandAcc, deviceType, groupType);
                    break;
                case 4: // illegal move
                    if (commandParent.isChose()) {
                        // The illegal-move alarm token does not depend on the device type, unlike
                        // the vibrate and ACC alarm tokens.
                        result += "RADALARM;";
                    } 
                    ArrayList<Command> childCommandRad = commandPair.second;
                    result += getChildParamGPRS(childCommandRad, deviceType, groupType);
                    break;
                case 5: // overspeed
                    // The overspeed alarm token needs both a chosen parent and device type 2.
                    if (commandParent.isChose() && deviceType == 2) {
                        result += "SPEEDALARM;";
                    } 
                    ArrayList<Command> childCommandSpeed = commandPair.second;
                    result += getChildParamGPRS(childCommandSpeed, deviceType, groupType);
                    break;
                default:
                    break;
            }
        }
        return result;
    }
    
    /**
     * Maps each chosen child to a ";"-terminated token by its child type (0 SMS, 1 server, 2 call,
     * 3 siren) and the group type (2 to 5). Child or group types outside those ranges add nothing.
     * For the vibrate group, the call and server children each give "VIBALARMON;" on device type
     * 1, so a chosen call and a chosen server child give "VIBALARMON;VIBALARMON;".
     */
    public String getChildParamGPRS (ArrayList<Command> listChild, int deviceType, int groupType) {
        String result = "";
        if (listChild == null || listChild.isEmpty()) {
            return "";
        }
        for (Command child : listChild) {
            if (child.isChose()) {
                int typeChild = child.getTypeChild();
                switch (typeChild) {
                
                    case 0: // SMS
                        switch (groupType) {
                            case 2:
                                result += "VIBSMS;";
                                break;
                            case 3:
                                result += "ACCSMS;";
                                break;
                            case 4:
                                result += "RADSMS;";
                                break;
                            case 5:
                                result += "SPEEDSMS;";
                                break;
                            default:
                                break;
                        }
                        
                    break;
                
                    case 2: // call
                        switch (groupType) {
                            case 2:
                                if (deviceType == 1) {
                                    result += "VIBALARMON;";
                                } else if (deviceType == 2) {
                                    result += "VIBCALL;";
                                }
                                break;
                            case 3:
                                result += "ACCCALL;";
                                break;
                            case 4:
                                result += "RADCALL;";
                                break;
                            case 5:
                                result += "SPEEDCALL;";
                                break;
                            default:
                                break;
                        }
                        
                    break;
                
                    case 3: // siren
                        switch (groupType) {
                            case 2:
                                result += "VIBSIREN;";
                                break;
                            case 3:
                                result += "ACCSIREN;";
                                break;
                            case 4:
                                result += "RADSIREN;";
                                break;
                            case 5:
                                result += "SPEEDSIREN;";
                                break;
                            default:
                                break;
                        }
                    break;
                
                    case 1: // server
                        switch (groupType) {
                            case 2:
                                if (deviceType == 1) {
                                    result += "VIBALARMON;";
                                } else if (deviceType == 2) {
                                    result += "VIBSERVER;";
                                }
                                break;
                            case 3:
                                result += "ACCSERVER;";
                                break;
                            case 4:
                                result += "RADSERVER;";
                                break;
                            case 5:
                                result += "SPEEDSERVER;";
                                break;
                            default:
                                break;
                        }
                    break;
                
                    
                    default:
                        break;
                }
            }
        }
        return result;
    }
    
    /**
     * Builds the SMS form: each token is prefixed with ",", so the result is "" or starts with a
     * comma, and onClickListener later adds "GET". For example, with deviceType 2, a password pair
     * and a vibrate pair whose parent and SMS child are chosen give ",PSW,VIB,VIBSMS", which is
     * sent as "GET,PSW,VIB,VIBSMS".
     */
    public String getParamsSMSSetted() {
        
        String result = "";
        for (Pair<Command, ArrayList<Command>> commandPair : listPair) {
            Command commandParent = commandPair.first;
            int groupType = commandParent.getTypeGroup();
            switch (groupType) {
            
                case 0: // password
                    if (deviceType == 2) {
                        result += ",PSW";
                    }                   
                    break;
                case 1: // owner phone number cannot be read via SMS
                    // Returns null at once when any owner-number group is present, dropping tokens
                    // already built. The Send handler turns this null into a toast and keeps the
                    // dialog open.
                    return null;
                case 2: // vibrate
                    if (commandParent.isChose()) {
                        if (deviceType == 1) {
                            result += ",VIBALARMON";
                        } else if (deviceType == 2){
                            result += ",VIB";
                        }
                    }
                    ArrayList<Command> childCommandVibrate = commandPair.second;
                    result += getChilParamsSMS(childCommandVibrate, deviceType, groupType);
                    break;
                case 3: // ACC
                    if (commandParent.isChose()) {
                        if (deviceType == 1) {
                            result += ",ACCALARMON";
                        } else if (deviceType == 2){
                            result += ",ACCALARM";
                        }
                    }
                    ArrayList<Command> childCommandAcc = commandPair.second;
                    result += getChilParamsSMS(childCommandAcc, deviceType, groupType);
                    break;
                case 4: // illegal move
                    if (commandParent.isChose()) {
                        result += ",RADALARM";
                    }
                    ArrayList<Command> childCommandRad = commandPair.second;
                    result += getChilParamsSMS(childCommandRad, deviceType, groupType);
                    break;
                case 5: // overspeed
                    // Unlike the GPRS builder, the SMS overspeed alarm token is added for any
                    // device type.
                    if (commandParent.isChose()) {
                        result += ",SPEEDALARM";
                    }
                    ArrayList<Command> childCommandSpeed = commandPair.second;
                    result += getChilParamsSMS(childCommandSpeed, deviceType, groupType);
                    
                    break;
                default:
                    break;
            }
        }
        return result;
        
    }
    
    /**
     * Same child-type and group mapping as getChildParamGPRS, but each token is comma-prefixed.
     * For the vibrate group, call always gives ",VIBCALL", while server gives ",VIBS" on device
     * type 1 and ",VIBSERVER" on device type 2.
     */
    public String getChilParamsSMS (ArrayList<Command> listChild, int deviceType, int groupType) {
        String result = "";
        if (listChild == null || listChild.isEmpty()) {
            return "";
        }
        for (Command child : listChild) {
            if (child.isChose()) {
                int typeChild = child.getTypeChild();
                switch (typeChild) {
                    case 2: // call
                        switch (groupType) {
                            case 2:
                                result += ",VIBCALL";
                                break;
                            case 3:
                                result += ",ACCCALL";
                                break;
                            case 4:
                                result += ",RADCALL";
                                break;
                            case 5:
                                result += ",SPEEDCALL";
                                break;
                            default:
                                break;
                        }
                        
                    break;
                
                    case 0: // SMS
                        switch (groupType) {
                            case 2:
                                result += ",VIBSMS";
                                break;
                            case 3:
                                result += ",ACCSMS";
                                break;
                            case 4:
                                result += ",RADSMS";
                                break;
                            case 5:
                                result += ",SPEEDSMS";
                                break;
                            default:
                                break;
                        }
                        
                    break;
                
                    case 1: // server
                        switch (groupType) {
                            case 2:
                                if (deviceType == 1) {
                                    result += ",VIBS";
                                } else if (deviceType == 2){
                                    result += ",VIBSERVER";
                                }
                                break;
                            case 3:
                                result += ",ACCSERVER";
                                break;
                            case 4:
                                result += ",RADSERVER";
                                break;
                            case 5:
                                result += ",SPEEDSERVER";
                                break;
                            default:
                                break;
                        }
                    break;
                
                    case 3: // siren
                        switch (groupType) {
                            case 2:
                                result += ",VIBSIREN";
                                break;
                            case 3:
                                result += ",ACCSIREN";
                                break;
                            case 4:
                                result += ",RADSIREN";
                                break;
                            case 5:
                                result += ",SPEEDSIREN";
                                break;
                            default:
                                break;
                        }
                    break;
                
                    
                    default:
                        break;
                }
            }
        }
        return result;
    }
    
    /**
     * Returns early when the requested mode is already stored, so restyling happens only on a
     * change; initView relies on this by storing SMS first. Otherwise it stores the mode and
     * colours the selected button main_blue with white text and the other main_gray with black
     * text. The tvTitleAlert view is visible only in GPRS mode. Values other than 0 or 1 are
     * stored but change no styling.
     */
    public void setTypeMode(int type) {
        if (getTypeSendMessage() == type) {
            return;
        }
        setTypeSendMessage(type);
        switch (getTypeSendMessage()) {
            case TYPE_GPRS:{
                buttonGPRS.setBackgroundColor(BaseDialogFragment.getM_activity().getResources().getColor(R.color.main_blue));
                buttonGPRS.setTextColor(BaseDialogFragment.getM_activity().getResources().getColor(R.color.white));
                buttonSMS.setBackgroundColor(BaseDialogFragment.getM_activity().getResources().getColor(R.color.main_gray));
                buttonSMS.setTextColor(BaseDialogFragment.getM_activity().getResources().getColor(R.color.black));
                textViewGPRSAlert.setVisibility(View.VISIBLE);
            }
            break;
        
            case TYPE_SMS:{
                buttonGPRS.setBackgroundColor(BaseDialogFragment.getM_activity().getResources().getColor(R.color.main_gray));
                buttonGPRS.setTextColor(BaseDialogFragment.getM_activity().getResources().getColor(R.color.black));
                buttonSMS.setBackgroundColor(BaseDialogFragment.getM_activity().getResources().getColor(R.color.main_blue));
                buttonSMS.setTextColor(BaseDialogFragment.getM_activity().getResources().getColor(R.color.white));
                textViewGPRSAlert.setVisibility(View.GONE);
            }
            break;
            default:
            break;
        }
    }
    
    /**
     * One listener serves all four buttons and dispatches on the view id. As an instance field it
     * is created with the fragment, so it already exists when initView binds it.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            
            case R.id.buttonSend:{
                
                // In SMS mode a null from getParamsSMSSetted means an owner-number group was
                // picked: a toast is shown and the method returns without calling the listener or
                // dismissing the dialog.
                if (getTypeSendMessage() == TYPE_SMS) {
                    String paramsSMS = getParamsSMSSetted();
                    if (paramsSMS == null) {
                        Toast.makeText(BaseDialogFragment.getM_activity(),
                                BaseDialogFragment.getM_activity().getResources().getString(R.string.text_not_send_via_sms_owner_number), 
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The "GET" prefix is added only on the SMS path; the GPRS string is passed on
                    // as built.
                    paramsSMS = "GET" + paramsSMS;
                    dialogPopupListener.doAccept(paramsSMS, getTypeSendMessage());
                    dismiss();            

                } else if (getTypeSendMessage() == TYPE_GPRS) {
                    // The GPRS string can be "" when nothing applies, and it is still passed to
                    // doAccept before the dialog is dismissed.
                    String paramsGprs = getParamsGPRSSetted();
                    dialogPopupListener.doAccept(paramsGprs, getTypeSendMessage());
                    dismiss();  
                }
            }
                break;
            case R.id.buttonCancel:{
                // The dialog is dismissed before doCancel is called on the listener.
                PopupDialogSendGetParam.this.dismiss();
                dialogPopupListener.doCancel();
                
            }
            break;
            case R.id.buttonGPRS:{
                // The mode buttons only change the stored mode and styling; nothing is sent until
                // Send is pressed.
                setTypeMode(TYPE_GPRS);
            }
            break;
            case R.id.buttonSMS:{
                setTypeMode(TYPE_SMS);
            }
            break;
            default:
                break;
            }
        }
    };
    
    public DialogSendCommandListener getDialogListener() {
        return dialogPopupListener;
    }
    
    /**
     * Stores the listener in a static field, so the listener set most recently is the one every
     * instance's buttons call.
     */
    public synchronized static void setDialogListenerRef(DialogSendCommandListener dialogListener) {
        PopupDialogSendGetParam.dialogPopupListener = dialogListener;
    }
    
    public void setDialogListener(DialogSendCommandListener dialogListener) {
        PopupDialogSendGetParam.setDialogListenerRef(dialogListener);
    }
    

}
