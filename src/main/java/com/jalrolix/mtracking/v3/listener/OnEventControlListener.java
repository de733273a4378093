package com.jalrolix.mtracking.v3.listener;

import android.view.View;

/**
 * Event codes 1 to 12 are distinct ints. A new code needs an unused value.
 */
public interface OnEventControlListener {
    /**
     * đăng xuất quay về trang login
     */
    final int EVENT_EXIT = 1;
    /**
     * khong co connection network
     */
    final int NO_CONECTION = 2;
    final int RESET_SESSION = 3;
    final int EVENT_MAP_LAYER = 4;
    final int EVENT_GOTO_VEHICLE_DETAIL = 5;
    final int EVENT_GROUP_VEHICLE_CLICK = 6;
    final int EVENT_LOAD_ADDRESS = 7;
    /*click vao diem tren ban do*/
    final int EVENT_CIRCLE_CLICK = 8;
    /*click cancle dialog*/
    final int EVENT_CANCLE = 9;
    /*click agree dialog*/
    final int EVENT_AGREE = 10;
    /*chi tiet thong tin phuong tien tren bando*/
    final int EVENT_GOTO_VEHICLE_INFO = 11;
    /*chi tiet thong bao canh bao*/
    final int EVENT_GOTO_ALERT_INFO = 12;

    /**
     * The type of the object argument depends on eventTyped, so handlers check the code before
     * casting.
     */
    void onEvent(int eventTyped, View view, Object o);
}
