/*
 * Builds the fixed lists that fill the app's menus, pickers, intro slides and device-command
 * screens, and each call returns a new ArrayList. Titles come from string resources, read either
 * through a Context passed in or through the application context held by GlobalInfo. That
 * application context must therefore be available before genListCommand or genListMonths run. The
 * accessory generators fill their objects from loop counters and the current time. Only
 * genListCommand changes its output based on its arguments: the device type and length decide
 * which commands and sub-options appear.
 */
package com.jalrolix.mtracking.v3.utils;

import android.content.Context;
import android.util.Pair;

import com.jalrolix.maps.v3.services.GeoObjType;
import com.jalrolix.mtracking.v3.GlobalInfo;
import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.model.AccessoryMaintenance;
import com.jalrolix.mtracking.v3.model.Command;
import com.jalrolix.mtracking.v3.model.IntroModel;
import com.jalrolix.mtracking.v3.model.MenuItem;
import com.jalrolix.mtracking.v3.model.UnitChange;

import java.util.ArrayList;
import java.util.Date;

public class DataManager {
    public static final int CONVERT_UNIT = 30000;
    public static final String MONEY_UNIT = "VNĐ";

    /**
     * Returns three map point-of-interest entries (fuel, ATM and bank), each with its localized
     * title, position 0 to 2, geo object type, key string and marker drawable.
     */
    public static ArrayList<MenuItem> genMenuItems() {
        ArrayList<MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem(Language.getTitle_fuel(), 0, GeoObjType.GAS_STATION, "gas_station", R.drawable.marker_fuel));
        menuItems.add(new MenuItem(Language.getTitle_atm(), 1, GeoObjType.ATM, "atm", R.drawable.marker_atm));
        menuItems.add(new MenuItem(Language.getTitle_bank(), 2, GeoObjType.BANK, "bank", R.drawable.marker_bank));
        return menuItems;
    }

    /**
     * Produces ten entries valued 1 through 10; i + 1 shifts the zero-based loop counter so the
     * first entry is 1, not 0.
     */
    public static ArrayList<UnitChange> genUnitChangeList(Context context) {
        ArrayList<UnitChange> unitSpeedItems = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            unitSpeedItems.add(new UnitChange(i + 1));
        }
        return unitSpeedItems;
    }

    /**
     * Two map-type choices with ids 0 and 1.
     */
    public static ArrayList<UnitChange> genMapType() {
        ArrayList<UnitChange> unitMapTypes = new ArrayList<>();
        unitMapTypes.add(new UnitChange(0, "Viettel Map"));
        unitMapTypes.add(new UnitChange(1, "Google Map"));
        return unitMapTypes;
    }

    /**
     * Creates ten accessories with ids 0 to 9 and names "Accessory 0" to "Accessory 9", each
     * paired with its own name as the key. Every maintenance date is the current time converted
     * with the pattern HH:mm:ss dd/MM/yyyy.
     */
    public static ArrayList<Pair<String, AccessoryMaintenance>> genListAccessory() {
        ArrayList<Pair<String, AccessoryMaintenance>> listPair = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            AccessoryMaintenance ac = new AccessoryMaintenance();
            ac.setAccessoryMaintenanceId(i);
            ac.setAccessoryName("Accessory " + i);
            ac.setDescription("Description " + i);
            ac.setMaintenanceDate(StringUtility.convertDateByForm("HH:mm:ss dd/MM/yyyy", new Date()));
            listPair.add(new Pair<String, AccessoryMaintenance>(ac.getAccessoryName(), ac));
        }
        return listPair;
    }

    /**
     * Creates four groups labelled "thứ 1" to "thứ 4", each holding two accessories with ids 0 and
     * 1 and names "Linh kiện 1" and "Linh kiện 2". Ids therefore repeat across groups and are
     * unique only within one group.
     */
    public static ArrayList<Pair<String, ArrayList<AccessoryMaintenance>>> genListAccessories() {
        ArrayList<Pair<String, ArrayList<AccessoryMaintenance>>> listPair = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            ArrayList<AccessoryMaintenance> listAc = new ArrayList<>();
            for (int j = 0; j < 2; j++) {
                AccessoryMaintenance ac = new AccessoryMaintenance();
                ac.setAccessoryMaintenanceId(j);
                ac.setAccessoryName("Linh kiện " + (j + 1));
                ac.setMaintenanceDate(StringUtility.convertDateByForm("HH:mm:ss dd/MM/yyyy", new Date()));
                listAc.add(ac);
            }
            listPair.add(new Pair<String, ArrayList<AccessoryMaintenance>>("thứ " + (i + 1), listAc));
        }

        return listPair;
    }

    /**
     * Builds the parent commands, each paired with its sub-options, and passes status unchanged to
     * every command. Parents pass 4 as the third constructor argument, while children repeat their
     * parent's second argument and take 0 to 3 in the third. For type 2 the result has six
     * parents: password and owner with null child lists, and vibrate, acc, rad and speed with four
     * children each. For type 1 with length 3, only vibrate (VIBALARMON, with children VIBS and
     * VIBCALL), ACCALARMON, RAD and SPEED are returned, the last three with empty child lists.
     */
    public static ArrayList<Pair<Command, ArrayList<Command>>> genListCommand(int status, int type, int length) {
        ArrayList<Pair<Command, ArrayList<Command>>> listPair = new ArrayList<>();
        // Password and owner-number entries appear only for type 2, or for type 1 with length 1.
        // They carry null instead of a child list, so code reading the pairs has to allow a null
        // second element.
        if (type == 2 || (type == 1 && length == 1)) {
            Command psc = new Command(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.PASSWORD), 0, 4, "PSW", 2, status);
            listPair.add(new Pair<Command, ArrayList<Command>>(psc, null));
        }

        if (type == 2 || (type == 1 && length == 1)) {
            Command ownert = new Command(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.text_get_param_owner_number), 1, 4, "USER", 2, status);
            listPair.add(new Pair<Command, ArrayList<Command>>(ownert, null));
        }

        //vibrate
        Command vibrate = new Command(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.text_get_param_vibrate_alert), 2, 4, type == 2 ? "VIB" : "VIBALARMON", 2, status);
        // Vibrate is the one parent flagged as having children for every type; types other than 2
        // get only the host and call options, not SMS or siren.
        vibrate.setHasChild(true);
        ArrayList<Command> childVibrate = new ArrayList<>();
        if (type == 2) {
            childVibrate.add(new Command(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.text_set_send_sms_title), 2, 0, "VIBSMS", 2, status));
        }
        // The host option's code also depends on type: VIBSERVER for type 2, VIBS otherwise.
        Command cm = new Command(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.text_set_send_host_title), 2, 1, type == 2 ? "VIBSERVER" : "VIBS", 2, status);
        childVibrate.add(cm);
        cm = new Command(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.text_set_call_owner_title), 2, 2, "VIBCALL", 2, status);
        childVibrate.add(cm);
        if (type == 2) {
            cm = new Command(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.text_set_siren_title), 2, 3, "VIBSIREN", 2, status);
            childVibrate.add(cm);
        }
        listPair.add(new Pair<Command, ArrayList<Command>>(vibrate, childVibrate));

        //acc
        Command acc = new Command(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.text_set_acc_title), 3, 4, type == 2 ? "ACCALARM" : "ACCALARMON", 2, status);
        // For types other than 2 this child list stays empty rather than null and hasChild is not
        // set; the rad and speed blocks below follow the same pattern.
        ArrayList<Command> childAcc = new ArrayList<>();
        if (type == 2) {
            acc.setHasChild(true);
            cm = new Command(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.text_set_send_sms_title), 3, 0, "ACCSMS", 2, status);
            childAcc.add(cm);
            cm = new Command(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.text_set_send_host_title), 3, 1, "ACCSERVER", 2, status);
            childAcc.add(cm);
            cm = new Command(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.text_set_call_owner_title), 3, 2, "ACCCALL", 2, status);
            childAcc.add(cm);
            cm = new Command(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.text_set_siren_title), 3, 3, "ACCSIREN", 2, status);
            childAcc.add(cm);
        }
        listPair.add(new Pair<Command, ArrayList<Command>>(acc, childAcc));

        //rad
        Command rad = new Command(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.text_set_illegal_move_detail), 4, 4, type == 2 ? "RADIUS" : "RAD", 2, status);
        ArrayList<Command> childRad = new ArrayList<>();
        if (type == 2) {
            rad.setHasChild(true);
            cm = new Command(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.text_set_send_sms_title), 4, 0, "RADSMS", 2, status);
            childRad.add(cm);
            cm = new Command(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.text_set_send_host_title), 4, 1, "RADSERVER", 2, status);
            childRad.add(cm);
            cm = new Command(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.text_set_call_owner_title), 4, 2, "RADCALL", 2, status);
            childRad.add(cm);
            cm = new Command(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.text_set_siren_title), 4, 3, "RADSIREN", 2, status);
            childRad.add(cm);
        }
        listPair.add(new Pair<Command, ArrayList<Command>>(rad, childRad));

        //speed
        Command speed = new Command(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.text_set_overspeed_title), 5, 4, "SPEED", 2, status);
        ArrayList<Command> childSpeed = new ArrayList<>();
        if (type == 2) {
            speed.setHasChild(true);
            cm = new Command(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.text_set_send_sms_title), 5, 0, "SPEEDSMS", 2, status);
            childSpeed.add(cm);
            cm = new Command(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.text_set_send_host_title), 5, 1, "SPEEDSERVER", 2, status);
            childSpeed.add(cm);
            cm = new Command(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.text_set_call_owner_title), 5, 2, "SPEEDCALL", 2, status);
            childSpeed.add(cm);
            cm = new Command(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.text_set_siren_title), 5, 3, "SPEEDSIREN", 2, status);
            childSpeed.add(cm);
        }
        listPair.add(new Pair<Command, ArrayList<Command>>(speed, childSpeed));

        return listPair;
    }

    /**
     * Returns payment periods valued in months (1, 2, 3, 6 and 12); the 12 entry is labelled as
     * one year instead of 12 months.
     */
    public static ArrayList<UnitChange> genListMonths() {
        ArrayList<UnitChange> list = new ArrayList<>();
        list.add(new UnitChange(1, "1 " + GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.text_payment_month)));
        list.add(new UnitChange(2, "2 " + GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.text_payment_month)));
        list.add(new UnitChange(3, "3 " + GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.text_payment_month)));
        list.add(new UnitChange(6, "6 " + GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.text_payment_month)));
        list.add(new UnitChange(12, "1 " + GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.text_payment_year)));
        return list;
    }

    /**
     * Three intro slides, each pairing a splash drawable with its description read through the
     * given context.
     */
    public static ArrayList<IntroModel> genIntroModels(Context context) {
        ArrayList<IntroModel> introModels = new ArrayList<>();
        introModels.add(new IntroModel(R.drawable.splash1, context.getResources().getString(R.string.splash_descript1)));
        introModels.add(new IntroModel(R.drawable.splash2, context.getResources().getString(R.string.splash_descript2)));
        introModels.add(new IntroModel(R.drawable.splash3, context.getResources().getString(R.string.splash_descript3)));
        return introModels;
    }
}
