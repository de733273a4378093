/*
 * Lets the user pick a from and to date and time, checks the range, and fetches transport review
 * records for one transport through ApiControllerV3. The records are handed to a listener along
 * with the range bounds in milliseconds. The listener, host activity, title and transport id are
 * static, set by newInstances and shared by all instances. The send button sets isLoadData and
 * calls loadReviewData. That method shows progress, dismisses the dialog, checks the stored user
 * id and token, parses the pickers and rejects bad ranges with a PopupDialogConfirm before sending
 * the request. The response then logs out on -2, delivers the list on 1, or only closes progress
 * otherwise.
 */
package com.jalrolix.mtracking.v3.view.popup;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.api.ApiControllerV3;
import com.jalrolix.mtracking.v3.listener.ResponseListener;
import com.jalrolix.mtracking.v3.model.TransportReviewModel;
import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;
import com.jalrolix.mtracking.v3.utils.ParserUtility;
import com.jalrolix.mtracking.v3.utils.SmartLog;
import com.jalrolix.mtracking.v3.utils.StringUtil;
import com.jalrolix.mtracking.v3.utils.StringUtility;
import com.jalrolix.mtracking.v3.utils.UtilsView;
import com.jalrolix.mtracking.v3.view.activity.LoginActivity;
import com.jalrolix.mtracking.v3.view.activity.NewJouneyHistoryActivity;
import com.jalrolix.mtracking.v3.view.activity.VehicleLocationMapActivity;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogConfirm;
import com.jalrolix.mtracking.v3.view.fragment.main.MainHomeFragmentNew;
import com.jalrolix.mtracking.v3.widget.DatePicker;
import com.jalrolix.mtracking.v3.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class PopupDialogPickDate extends DialogFragment implements View.OnClickListener {
    private static PopupDialogPickDate.DialogPickDateListener dialogPickDateListener;

    /**
     * The response callbacks run after dismiss, when the fragment may no longer be attached. They
     * therefore reach the host through this static field and the stored application context.
     */
    private static Activity activity;
    private static String title;
    private static int transportID;
    /**
     * Replaced by the parsed list when the request succeeds, and passed to the listener.
     */
    private ArrayList<TransportReviewModel> listReview;
    private int position;
    public static final int TYPE_SET = 1;
    public static final int TYPE_GET = 2;
    private boolean isReadyShowHistory;
    private Context context;
    /**
     * Set only by the send button. onDismiss calls doCancel only while this is false, so cancel
     * and the back key report a cancel but a send does not.
     */
    private boolean isLoadData;
    DatePicker datePickerFrom, datePickerTo;
    TimePicker timePickerFrom, timePickerTo;

    public static PopupDialogPickDate newInstances(LayoutInflater inflater, Activity activity, int transportID, DialogPickDateListener listener) {
        PopupDialogPickDate f = new PopupDialogPickDate();
        f.setDialogListener(listener);
        f.setTransportID(transportID);
        // Static, so it replaces the activity for every instance, including one already showing.
        setAct(activity);

        return f;
    }


    public Activity getAct() {
        return activity;
    }

    public static synchronized void setActRef(Activity activity) {
        PopupDialogPickDate.activity = activity;
    }

    public static void setAct(Activity activity) {
        PopupDialogPickDate.setActRef(activity);
    }

    public int getTransportID() {
        return PopupDialogPickDate.transportID;
    }

    public static synchronized void setTransportIDRef(int transportID) {
        PopupDialogPickDate.transportID = transportID;
    }

    public void setTransportID(int transportID) {
        PopupDialogPickDate.setTransportIDRef(transportID);
    }

    public String getTitle() {
        return title;
    }


    public static synchronized void setTitleRef(String title) {
        PopupDialogPickDate.title = title;
    }

    public void setTitle(String title) {
        PopupDialogPickDate.setTitleRef(title);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setStyle(STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);
        setCancelable(true);
        MainHomeFragmentNew.setIsClick(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.popup_dialog_pick_date, container, false);


        // Tapping outside the dialog does not close it, but the back key does because the dialog
        // is cancelable.
        getDialog().setCanceledOnTouchOutside(false);
        TextView title = (TextView) rootView.findViewById(R.id.title_popup_dialog);
        title.setText(getResources().getString(R.string.str_title_pick_date));

        Button btnAccept = (Button) rootView.findViewById(R.id.buttonLoadData);
        btnAccept.setText(getResources().getString(R.string.str_title_pick_date2));

        Button btnCancel = (Button) rootView.findViewById(R.id.buttonQuit);
        btnCancel.setText(getResources().getString(R.string.cancel));

        btnAccept.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // The application context outlives this dialog, so toasts and intents after dismiss can
        // still use it.
        context = getActivity().getApplicationContext();

        listReview = new ArrayList<TransportReviewModel>();
        datePickerFrom = (DatePicker) rootView.findViewById(R.id.from_date);
        datePickerTo = (DatePicker) rootView.findViewById(R.id.to_date);

        timePickerFrom = (TimePicker) rootView.findViewById(R.id.from_time);
        timePickerTo = (TimePicker) rootView.findViewById(R.id.to_time);

        // Default times of 00:00 and 23:59 make a same-day pick cover the whole day once the 59
        // seconds are added to the end below.
        timePickerFrom.setTime(0, 0);
        timePickerTo.setTime(23, 59);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public void stopRunHistory() {

    }

    public DialogPickDateListener getDialogListener() {
        return dialogPickDateListener;
    }

    public static synchronized void setDialogListenerRef(DialogPickDateListener dialogPickDateListener) {
        PopupDialogPickDate.dialogPickDateListener = dialogPickDateListener;
    }

    public void setDialogListener(DialogPickDateListener dialogPickDateListener) {
        PopupDialogPickDate.setDialogListenerRef(dialogPickDateListener);
    }

    public void loadReviewData() {
        // Progress is shown through the static activity before dismiss. Every early return below
        // closes it again.
        UtilsView.showProgressDialog(getAct(), StringUtil.getString(R.string.TEXT_LOADING), "");
        // Dismisses before validation, so a bad range is reported in a separate confirm dialog
        // rather than this one. Because isLoadData is already true, onDismiss does not call
        // doCancel.
        dismiss();
        SafeOneSharePreference pref = SafeOneSharePreference.getInstance(getActivity());
        final int userID = pref.getUserId();
        String token = pref.getRequestToken();
        // A user id of -1 or an empty token sends the user to login and finishes the host
        // activity.
        if (userID == -1 || StringUtility.isEmpty(token)) {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SafeOneSharePreference.getInstance(PopupDialogPickDate.this.context).putLoginStatus(false);
                    Intent i = new Intent(PopupDialogPickDate.this.context, LoginActivity.class);
                    PopupDialogPickDate.this.startActivity(i);
                    SmartLog.toast(PopupDialogPickDate.this.context, PopupDialogPickDate.this.getResources().getString(R.string.TEXT_RE_LOGIN_INVALID_TOKEN));
                    UtilsView.closeProgressDialog();
                    PopupDialogPickDate.this.getActivity().finish();
                }
            });
            return;
        }
        SimpleDateFormat ft = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        final long from, to;
        // The joined date and time text must match the pattern from its start. Otherwise the
        // ParseException branch reports an invalid range.
        String fromDate = datePickerFrom.getDate() + " " + timePickerFrom.getTime();
        String toDate = datePickerTo.getDate() + " " + timePickerTo.getTime();
        try {
            from = ft.parse(fromDate).getTime();
            // Adds 59 seconds to the end, so an end time of 23:59:00 becomes 23:59:59 and the last
            // minute is included.
            to = ft.parse(toDate).getTime() + TimeUnit.SECONDS.toMillis(59);
        } catch (ParseException e) {
            SmartLog.logExeption(e);
            UtilsView.closeProgressDialog();
            String string = getResources().getString(R.string.ALERT_INVALID_TIME_REGION);
            PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME), string, getResources().getString(R.string.quit), "", true, getActivity().getLayoutInflater(), getActivity(), new PopupDialogConfirm.DialogConfirmListener() {

                @Override
                public void doAccept() {
                }

                @Override
                public void doCancel() {
                }
            }).show(getActivity().getSupportFragmentManager(), "");
            return;

        }


        if (from == -1 || to == -1) {
            UtilsView.closeProgressDialog();
            String string = getResources().getString(R.string.ALERT_INVALID_TIME_REGION);
            PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME), string, getResources().getString(R.string.quit), "", true, getActivity().getLayoutInflater(), getActivity(), new PopupDialogConfirm.DialogConfirmListener() {

                @Override
                public void doAccept() {
                }

                @Override
                public void doCancel() {
                }
            }).show(getActivity().getSupportFragmentManager(), "");
            return;

        }
        // the selected range may span at most two days
        if (from + TimeUnit.DAYS.toMillis(2) < to) {
            // Worked case: a range from day one 00:00:00 to day two 23:59:59 is under 48 hours and
            // passes. An end of day three 00:00:59 lies past from plus 48 hours, so it is
            // rejected.
            UtilsView.closeProgressDialog();
            String string = getResources().getString(R.string.ALERT_INVALID_TIME_REGION);
            PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME), string, getResources().getString(R.string.quit), "", true, getActivity().getLayoutInflater(), getActivity(), new PopupDialogConfirm.DialogConfirmListener() {

                @Override
                public void doAccept() {
                }

                @Override
                public void doCancel() {
                }
            }).show(getActivity().getSupportFragmentManager(), "");
            return;
        }


        // Because 59 seconds were added to the end, picking the same date and time for both gives
        // a 59-second range that passes. This check only catches an end earlier than the start.
        if (from >= to) {
            UtilsView.closeProgressDialog();
            String string = getResources().getString(R.string.ALERT_INVALID_TIME_START_END);
            PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME), string, getResources().getString(R.string.quit), "", true, getActivity().getLayoutInflater(), getActivity(), new PopupDialogConfirm.DialogConfirmListener() {

                @Override
                public void doAccept() {
                }

                @Override
                public void doCancel() {
                }
            }).show(getActivity().getSupportFragmentManager(), "");
            return;

        }
        // Resets the instance state before the request. The bounds are epoch milliseconds parsed
        // in the device's default time zone.
        this.isReadyShowHistory = false;
        position = 0;
        ApiControllerV3.getAllTransportReview(getActivity(), userID, pref.getRequestToken(), transportID, from, to, new ResponseListener() {

            @Override
            public void processResponse(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    int resultCode = ParserUtility.getIntValue(object, "resultCode");
                    // Case -2 closes the progress dialog, logs out and finishes the activity. The
                    // default branch only closes it. Case 1 passes the parsed list with the exact bounds
                    // used in the request.
                    switch (resultCode) {
                        case -2:
                            SafeOneSharePreference.getInstance(getAct()).logoutUser();
                            Intent intent = new Intent(PopupDialogPickDate.this.context, LoginActivity.class);
                            getAct().startActivity(intent);
                            SmartLog.toast(PopupDialogPickDate.this.context, getAct().getResources().getString(R.string.TEXT_RE_LOGIN_ERROR) + data);
                            UtilsView.closeProgressDialog();
                            getAct().finish();
                            break;
                        case 1:
                            // The list arrives as a string inside the data field and is parsed
                            // again. The listener is read from the static field at response time,
                            // so a listener set later by another instance receives the result.
                            // This class does not close progress on this path.
                            String result1 = ParserUtility.getStringValue(object, "data");
                            listReview = ParserUtility.getAllTransportReviewFromJSON(result1);
                            PopupDialogPickDate.dialogPickDateListener.doAccept(listReview, from, to);
                            break;
                        default:
                            UtilsView.closeProgressDialog();
                            break;
                    }
                } catch (JSONException e) {
                    // Malformed JSON closes progress and shows a no-data toast through the
                    // application context.
                    SmartLog.logExeption(e);
                    UtilsView.closeProgressDialog();
                    onLoadError(context.getResources().getString(R.string.NO_DATA));
                }
            }

            @Override
            public void processResponse(int statusCode) {
                // Failure path with no body. The status code is not inspected; the method only
                // closes progress and toasts a server-connection error.
                UtilsView.closeProgressDialog();
                SmartLog.toast(activity.getApplicationContext(), getAct().getResources().getString(R.string.text_connect_server_error));
            }
        });
    }


    public void onLoadError(String error) {
        SmartLog.toast(context, error);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonLoadData) {
            // Set before loadReviewData, because that method dismisses the dialog and onDismiss
            // reads this flag.
            isLoadData = true;
            loadReviewData();
        } else if (v.getId() == R.id.buttonQuit) {
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener must be set, since the cancel button and the back key both reach this call.
        if (!isLoadData) {
            dialogPickDateListener.doCancel();
        }
        // Resets the click flags in both activities on every dismiss, whether the dialog was sent
        // or cancelled.
        VehicleLocationMapActivity.resetIsItemClicked();
        NewJouneyHistoryActivity.resetIsItemClicked();
        super.onDismiss(dialog);
    }

    /**
     * doAccept receives the parsed records and the from and to bounds exactly as they were sent in
     * the request.
     */
    public interface DialogPickDateListener {
        void doAccept(ArrayList<TransportReviewModel> listReview, long from, long to);

        void doCancel();
    }
}
