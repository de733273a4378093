/*
 * Shows a vehicle's journey records as a scrollable list in a full-screen dialog, with the total
 * distance travelled between consecutive points in the header area, and lets the user tap a record
 * to tell the map screen which point to highlight. newInstances stores the listener, vehicle,
 * phone number, records and activity in static fields, so every instance reads whatever the most
 * recent newInstances or static setter wrote. onCreateView binds the stored records into
 * ReviewAdapter and computes the distance through setTotal and calculateTotal. loadReviewData
 * reloads records for a time range and hands them to the listener. sendGPRS sends a command to the
 * device and, for a read, schedules a delayed startGetDeviceParam query whose result opens a
 * further dialog.
 */
package com.jalrolix.mtracking.v3.view.popup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.maps.base.LatLng;
import com.jalrolix.maps.util.GeometryUtils;
import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.adaters.SettingAdapter;
import com.jalrolix.mtracking.v3.api.ApiControllerV3;
import com.jalrolix.mtracking.v3.api.OnAsyncTaskCompleteListener;
import com.jalrolix.mtracking.v3.constants.Constants;
import com.jalrolix.mtracking.v3.controller.MTrackingController;
import com.jalrolix.mtracking.v3.listener.DialogListener;
import com.jalrolix.mtracking.v3.listener.ResponseListener;
import com.jalrolix.mtracking.v3.model.TransportModel;
import com.jalrolix.mtracking.v3.model.TransportReviewModel;
import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;
import com.jalrolix.mtracking.v3.utils.ConfigUtility;
import com.jalrolix.mtracking.v3.utils.DialogUtility;
import com.jalrolix.mtracking.v3.utils.NetworkUtility;
import com.jalrolix.mtracking.v3.utils.ParserUtility;
import com.jalrolix.mtracking.v3.utils.SmartLog;
import com.jalrolix.mtracking.v3.utils.StringUtil;
import com.jalrolix.mtracking.v3.utils.StringUtility;
import com.jalrolix.mtracking.v3.utils.Utils;
import com.jalrolix.mtracking.v3.utils.UtilsView;
import com.jalrolix.mtracking.v3.view.activity.LoginActivity;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogConfirm;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogShowGetParamResult;
import com.jalrolix.mtracking.v3.view.fragment.main.MainHomeFragmentNew;
import com.jalrolix.mtracking.v3.widget.DatePicker;
import com.jalrolix.mtracking.v3.widget.TimePicker;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Full-screen dialog that lists journey records; its data lives in the static fields below, not in
 * fragment arguments, so it is shared by all instances.
 */
public class PopupDialogJourneyDetail extends DialogFragment implements OnClickListener {

    /**
     * Intent extra key holding the list position of the tapped record in the
     * UPDATE_MARKER_SELECTED broadcast.
     */
    public static final String CURRENT_POS_BIKE = "current_pos";
    /**
     * Action of the local broadcast sent when a record is tapped.
     */
    public static final String UPDATE_MARKER_SELECTED = "update_marker";
    /**
     * Static, so every instance shares this value; it is the id sent by loadReviewData, while
     * getDeviceParam uses transportModel.getId() instead.
     */
    private static int transportID;
    /**
     * Static activity used for the context, inflaters, dialogs and login redirection; it must be
     * set by newInstances or setActRef before onCreateView runs.
     */
    private static FragmentActivity activity;
    /**
     * Receives the reloaded list from loadReviewData on a successful response.
     */
    private static DialogJourneyListener dialogJourneyListener;
    /**
     * The records shown in the list; loadReviewData replaces this reference when new records
     * arrive.
     */
    private static ArrayList<TransportReviewModel> listReview;
    private static String devicePhonenumber;
    /**
     * Read for the header text and by sendGPRS and getDeviceParam; newInstances calls
     * getDevicePhoneNo on it, so it must not be null there.
     */
    private static TransportModel transportModel;
    private static String title;
    DatePicker datePickerFrom;
    DatePicker datePickerTo;
    TimePicker timePickerFrom;
    TimePicker timePickerTo;
    /**
     * Passed as typeSetGet to sendGPRS; TYPE_GET makes a successful send schedule a parameter
     * query, any other value is treated as a set and only reports success or failure.
     */
    public static final int TYPE_SET = 1;
    public static final int TYPE_GET = 2;
    /**
     * Created in the constructor and used only to delay the parameter query in
     * startGetDeviceParam; onDestroyView clears it.
     */
    private Handler getDeviceParamHandler;
    private ProgressDialog progressDialog;
    /**
     * List position scrolled to when the list is first shown; unlike the other inputs it is per
     * instance.
     */
    private int positionY;
    private ListView listTransportReview;
    private ReviewAdapter reviewAdapter;
    private boolean isReadyShowHistory;
    private Context context;
    private int position;
    private SettingAdapter settingAdapter;
    private TextView textViewTotal;

    /**
     * Builds the dialog by writing the shared static fields and the instance scroll position. act
     * must be a FragmentActivity or the cast throws ClassCastException, and transportModel must
     * not be null because its phone number is read first.
     */
    public static PopupDialogJourneyDetail newInstances(int positionY, LayoutInflater inflater, Activity act,
                                                        DialogJourneyListener dialogsettingSpeed, TransportModel transportModel, ArrayList<TransportReviewModel> listReview) {
        PopupDialogJourneyDetail popupDialogDigitalPad = new PopupDialogJourneyDetail();

        popupDialogDigitalPad.setDialogListener(dialogsettingSpeed);
        popupDialogDigitalPad.setDevicePhonenumber(transportModel.getDevicePhoneNo());
        popupDialogDigitalPad.setTransportModel(transportModel);
        popupDialogDigitalPad.setListReview(listReview);
        popupDialogDigitalPad.setAct((FragmentActivity) act);
        popupDialogDigitalPad.setPositionY(positionY);
        return popupDialogDigitalPad;
    }

    /**
     * Handler() binds to the Looper of the constructing thread, so the dialog must be created on a
     * thread that has one, normally the UI thread.
     */
    public PopupDialogJourneyDetail() {
        getDeviceParamHandler = new Handler();
    }

    public TransportModel getTransportModel() {
        return transportModel;
    }

    /**
     * Static and synchronized on the class, so writers of these shared fields are serialised,
     * while the plain getters read without locking.
     */
    public static synchronized void setTransportModelRef(TransportModel model) {
        transportModel = model;
    }

    public void setTransportModel(TransportModel transportModel) {
        setTransportModelRef(transportModel);
    }

    public String getDevicePhonenumber() {
        return devicePhonenumber;
    }

    public static synchronized void setDevicePhonenumberRef(String devicePhonenumber) {
        PopupDialogJourneyDetail.devicePhonenumber = devicePhonenumber;
    }

    public void setDevicePhonenumber(String devicePhonenumber) {
        setDevicePhonenumberRef(devicePhonenumber);
    }

    public int getTransportID() {
        return transportID;
    }

    public static synchronized void setTransportIDRef(int newTransportId) {
        transportID = newTransportId;
    }

    public void setTransportID(int transportID) {
        this.setTransportIDRef(transportID);
    }

    public ArrayList<TransportReviewModel> getListReview() {
        return listReview;
    }

    public static synchronized void setListReviewRef(ArrayList<TransportReviewModel> listReview) {
        PopupDialogJourneyDetail.listReview = listReview;
    }

    public void setListReview(ArrayList<TransportReviewModel> listReview) {
        this.setListReviewRef(listReview);
    }

    public int getPositionY() {
        return positionY;
    }

    public void setPositionY(int positionY) {
        this.positionY = positionY;
    }

    public String getTitle() {
        return title;
    }

    public static synchronized void setTitleRef(String title) {
        PopupDialogJourneyDetail.title = title;
    }

    public void setTitle(String title) {
        setTitleRef(title);
    }

    public Activity getAct() {
        return activity;
    }

    public static void setActRef(FragmentActivity activity) {
        PopupDialogJourneyDetail.activity = activity;
    }

    public void setAct(FragmentActivity fragmentActivity) {
        setActRef(fragmentActivity);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style must be set before super.onCreate so the dialog is created frameless with the
        // light theme.
        super.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Light);
        this.setCancelable(true);
        MainHomeFragmentNew.setIsClick(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate layout
        View view = inflater.inflate(R.layout.popup_dialog_journey, container, false);
        // Uses the application context so later toasts and resource lookups do not hold onto the
        // activity through this field.
        this.context = activity.getApplicationContext();
        View header = view.findViewById(R.id.header_popup_new);
        header.setVisibility(View.VISIBLE);
        View settingLayout = view.findViewById(R.id.rlt_ico_setting);
        settingLayout.setVisibility(View.GONE);

        View relativeLayoutBack = view.findViewById(R.id.rlt_back_header);
        relativeLayoutBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupDialogJourneyDetail.this.dismiss();
            }
        });

        View topView = view.findViewById(R.id.top_div_popup);
        topView.setVisibility(View.GONE);

        TextView textViewHeader = (TextView) view.findViewById(R.id.textviewHeader);
        // This header text is immediately replaced by the journey title below, so only the second
        // setText is what the user sees.
        textViewHeader.setText(getResources().getString(R.string.str_config_vehicle) + " " + transportModel.getRegisterNo());

        textViewHeader = (TextView) view.findViewById(R.id.textviewHeader);
        textViewHeader.setText(getAct().getString(R.string.text_title_journey_dtl));

        textViewTotal = (TextView) view.findViewById(R.id.textViewTotal);
        listTransportReview = (ListView) view.findViewById(R.id.listTransportReview);

        reviewAdapter = new ReviewAdapter();

        // getData needs textViewTotal, listTransportReview and reviewAdapter, so it must run after
        // they are assigned above.
        getData();
        return view;
    }

    /**
     * Fills the adapter with a copy of the stored records, shows the total distance and scrolls to
     * positionY. setSelection jumps straight to the row, and smoothScrollToPosition then settles
     * the list on it.
     */
    private void getData() {
        reviewAdapter.resetData(listReview);
        setTotal(listReview);
        isReadyShowHistory = true;
        listTransportReview.setAdapter(reviewAdapter);
        listTransportReview.setSelection(positionY);
        listTransportReview.smoothScrollToPosition(positionY);

        // A tap broadcasts the tapped position through LocalBroadcastManager, reaching only
        // receivers in this process, and closes the dialog; for example tapping the fourth row
        // sends position 3 under CURRENT_POS_BIKE.
        listTransportReview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Intent intent = new Intent(UPDATE_MARKER_SELECTED);
                intent.putExtra(CURRENT_POS_BIKE, position);
                LocalBroadcastManager.getInstance(getAct()).sendBroadcast(intent);
                dismiss();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        // Only the parameter query runnable is posted to this handler.
        if (getDeviceParamHandler.hasMessages(0)) {
            UtilsView.closeProgressDialog();
        }
        // Cancels the pending delayed parameter query so it cannot run and open dialogs after this
        // view is gone.
        getDeviceParamHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    public DialogJourneyListener getDialogListener() {
        return dialogJourneyListener;
    }

    /**
     * Static, so setting a listener replaces it for every instance of this dialog.
     */
    public static synchronized void setDialogListenerRef(DialogJourneyListener dialogListener) {
        PopupDialogJourneyDetail.dialogJourneyListener = dialogListener;
    }

    public void setDialogListener(DialogJourneyListener dialogListener) {
        this.setDialogListenerRef(dialogListener);
    }

    /**
     * Reloads records for the picked date and time range and passes them to dialogJourneyListener.
     * The progress dialog is shown and this dialog dismissed first; each exit path then closes the
     * progress dialog. Missing credentials, an unparseable time, a range over two days or a start
     * not before its end each stop before any request is made.
     */
    public void loadReviewData() {
        UtilsView.showProgressDialog(activity, StringUtil.getString(R.string.TEXT_LOADING), "");
        dismiss();
        SafeOneSharePreference setting = SafeOneSharePreference.getInstance(activity);
        // A user id of -1 or an empty token counts as logged out: the login flag is cleared, the
        // login screen opened and the current activity finished.
        if (setting.getUserId() == -1 || StringUtility.isEmpty(setting.getRequestToken())) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SafeOneSharePreference.getInstance(context).putLoginStatus(false);
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    SmartLog.toast(context, getResources().getString(R.string.TEXT_RE_LOGIN_INVALID_TOKEN));
                    UtilsView.closeProgressDialog();
                    activity.finish();
                }
            });
            return;
        }

        // Both picker values are joined as date then time, so the pickers must produce text
        // matching dd/MM/yyyy and HH:mm:ss for parsing to succeed.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        String dateStrStart = datePickerFrom.getDate() + " " + timePickerFrom.getTime();
        String dateStrEnd = datePickerTo.getDate() + " " + timePickerTo.getTime();
        // -1 marks a failed parse; if the first parse throws, the second is skipped and both stay
        // at -1.
        long dateStart = -1;
        long dateEnd = -1;

        try {
            dateStart = simpleDateFormat.parse(dateStrStart).getTime();
            dateEnd = simpleDateFormat.parse(dateStrEnd).getTime();
        } catch (ParseException e) {
            SmartLog.logExeption(e);
        }
        // Checks run in this order, so an unparseable time is reported before the range checks.
        if (dateStart == -1 || dateEnd == -1) {
            UtilsView.closeProgressDialog();
            String message = getResources().getString(R.string.ALERT_INVALID_TIME_REGION);
            PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME), message,
                    getResources().getString(R.string.quit),
                    "", true, getActivity().getLayoutInflater(), getActivity(),
                    new PopupDialogConfirm.DialogConfirmListener() {

                        @Override
                        public void doAccept() {
                        }

                        @Override
                        public void doCancel() {

                        }
                    }).show(getActivity().getSupportFragmentManager(), "");
            return;
        } else if (dateStart + 172800000L < dateEnd) { // range longer than two days
            UtilsView.closeProgressDialog();
            String message = getResources().getString(R.string.ALERT_INVALID_TIME_REGION);
            PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME), message,
                    getResources().getString(R.string.quit),
                    "", true, getActivity().getLayoutInflater(), getActivity(),
                    new PopupDialogConfirm.DialogConfirmListener() {

                        @Override
                        public void doAccept() {
                        }

                        @Override
                        public void doCancel() {

                        }
                    }).show(getActivity().getSupportFragmentManager(), "");
            return;
        } else if (dateStart >= dateEnd) {
            UtilsView.closeProgressDialog();
            String message = getResources().getString(R.string.ALERT_INVALID_TIME_START_END);
            PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME), message,
                    getResources().getString(R.string.quit),
                    "", true, getActivity().getLayoutInflater(), getActivity(),
                    new PopupDialogConfirm.DialogConfirmListener() {

                        @Override
                        public void doAccept() {
                        }

                        @Override
                        public void doCancel() {

                        }
                    }).show(getActivity().getSupportFragmentManager(), "");
            return;
        }

        // Marks the list as not ready and resets the position before the request, so both describe
        // a reload in progress.
        isReadyShowHistory = false;
        position = 0;

        ApiControllerV3.getAllTransportReview(activity, setting.getUserId(), setting.getRequestToken(), transportID, dateStart, dateEnd, new ResponseListener() {
            @Override
            public void processResponse(int requestResultCode) {
                UtilsView.closeProgressDialog();
                onLoadError(context.getResources().getString(R.string.text_no_network));
            }

            @Override
            public void processResponse(String result) {
                JSONObject jsonResult;
                try {
                    jsonResult = new JSONObject(result);
                    int resultCode = ParserUtility.getIntValue(jsonResult, "resultCode");
                    switch (resultCode) {
                        // resultCode 1 means success: data holds the record list, which replaces
                        // the shared list before the listener receives it.
                        case 1: {
                            String data = ParserUtility.getStringValue(jsonResult, "data");
                            setListReview(ParserUtility.getAllTransportReviewFromJSON(data));
                            dialogJourneyListener.doAccept(listReview);
                            break;
                        }

                        // resultCode -2 logs the user out and sends them to the login screen,
                        // appending the raw response to the toast.
                        case -2: { // invalid token
                            SafeOneSharePreference.getInstance(activity).logoutUser();
                            Intent intent = new Intent(context, LoginActivity.class);
                            activity.startActivity(intent);
                            SmartLog.toast(context, context.getResources().getString(R.string.TEXT_RE_LOGIN_ERROR) + result);
                            activity.finish();
                            break;
                        }
                        // Any other result code changes nothing and only closes the progress
                        // dialog below.
                        default:
                            break;
                    }
                    UtilsView.closeProgressDialog();
                } catch (JSONException e) {
                    SmartLog.logExeption(e);
                    UtilsView.closeProgressDialog();
                    onLoadError(context.getResources().getString(R.string.NO_DATA));
                }


            }
        });
    }

    public void onLoadError(String messageError) {
        SmartLog.toast(context, messageError);
    }

    /**
     * Only the quit button has an effect here; the dialog closes on it.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonLoadData) {

        } else if (v.getId() == R.id.buttonQuit) {
            dismiss();
        }
    }

    /**
     * Callback for loadReviewData: doAccept receives the freshly parsed record list.
     */
    public interface DialogJourneyListener {
        public void doAccept(ArrayList<TransportReviewModel> listReview);

        public void doCancel();
    }

    /**
     * Adapter holding its own list, filled by resetData, so list rows read that list rather than
     * the shared static one.
     */
    class ReviewAdapter extends BaseAdapter {
        private ArrayList<TransportReviewModel> listReview;

        /**
         * Copies the given records into the adapter's own list and refreshes the rows; the
         * argument must not be null because addAll would throw NullPointerException.
         */
        public void resetData(ArrayList<TransportReviewModel> listReview) {
            if (this.listReview == null) {
                this.listReview = new ArrayList<TransportReviewModel>();
            }
            this.listReview.clear();
            this.listReview.addAll(listReview);
            notifyDataSetChanged();
        }


        public void clearData() {
            if (listReview != null) {
                listReview.clear();
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the list stays empty before resetData is first
            // called.
            if (listReview != null) {
                return listReview.size();
            }
            return 0;
        }

        @Override
        public TransportReviewModel getItem(int pos) {
            // Out-of-range positions return null instead of throwing, and getView skips filling a
            // row for a null item.
            if (listReview != null && pos >= 0 && pos < listReview.size()) {
                return listReview.get(pos);
            }
            return null;
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        /**
         * Recycles a row when the list passes one in, otherwise inflates it and caches its
         * subviews in a ViewHolder set as its tag.
         */
        @Override
        public View getView(int pos, View v, ViewGroup parent) {
            ViewHolder holder;
            if (v == null) {

                LayoutInflater infront = getAct().getLayoutInflater();
                v = infront.inflate(R.layout.layout_row_transport_review, null);
                holder = new ViewHolder();
                holder.textViewTime = (TextView) v.findViewById(R.id.textTime);
                holder.textViewDate = (TextView) v.findViewById(R.id.textDate);
                holder.textViewState = (TextView) v.findViewById(R.id.textSate);
                holder.textViewSpeed = (TextView) v.findViewById(R.id.textSpeed);
                holder.layoutBackGround = (LinearLayout) v.findViewById(R.id.mainLayout);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            // Rows alternate backgrounds by position: row 0 white, row 1 gray, row 2 white, and so
            // on.
            if (pos % 2 == 1) {
                holder.layoutBackGround.setBackgroundResource(R.drawable.drawable_row_gray);
            } else {
                holder.layoutBackGround.setBackgroundResource(R.drawable.drawable_row_white);
            }

            TransportReviewModel item = getItem(pos);
            if (item != null) {
                // The GPS date is cut at the first '+' and split at 'T'; a value shaped like
                // <date>T<time>+<offset> gives <date> for the date column and <time> for the time
                // column, and a value without 'T' fills only the date.
                String date[] = item.getGpsDate().split("\\+")[0].split("T");
                if (date != null) {
                    int numberOfItem = date.length;
                    if (numberOfItem > 0) {
                        try {
                            // A date that Utils.changeFomatDate cannot parse is logged and the
                            // date column keeps its previous text.
                            holder.textViewDate.setText("" + Utils.changeFomatDate(date[0]));
                        } catch (ParseException e) {
                            SmartLog.logExeption(e);
                        }
                    }
                    if (numberOfItem > 1) {
                        holder.textViewTime.setText("" + date[1]);
                    }
                }

                // All four texts take the record's own color so a row reads in one color.
                holder.textViewTime.setTextColor(item.getColor());
                holder.textViewDate.setTextColor(item.getColor());
                holder.textViewState.setTextColor(item.getColor());
                holder.textViewSpeed.setTextColor(item.getColor());
                // State 0 hides the speed column, state 1 shows the speed in km/h, and states 2 to
                // 6 reuse the speed column for the state duration text.
                switch (item.getState()) {
                    case 0: { // Khong ket noi
                        holder.textViewState.setText(item.getVehicleStatus());
                        holder.textViewSpeed.setVisibility(View.GONE);
                        break;
                    }

                    case 1: { // Chay --> toc do
                        holder.textViewState.setText(item.getVehicleStatus());
                        holder.textViewSpeed.setVisibility(View.VISIBLE);
                        holder.textViewSpeed.setText(item.getGpsSpeed() + " km/h");
                        break;
                    }

                    case 2: { // Dung
                        holder.textViewState.setText(item.getVehicleStatus());
                        holder.textViewSpeed.setVisibility(View.VISIBLE);
                        holder.textViewSpeed.setText(item.getTimeStateDes());
                        break;
                    }

                    case 3:
                    case 4: // Do
                    case 5: // Ngat nguon
                    case 6: { // Mat GPRS
                        holder.textViewState.setText(item.getVehicleStatus());
                        holder.textViewSpeed.setVisibility(View.VISIBLE);
                        holder.textViewSpeed.setText(item.getTimeStateDes());
                        break;
                    }

                    default:
                        break;
                }
            }
            return v;
        }

    }

    /**
     * Caches the row's subviews so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        TextView textViewTime;
        TextView textViewDate;
        TextView textViewState;
        TextView textViewSpeed;
        public LinearLayout layoutBackGround;
    }

    /**
     * Sends a command to the device and reports the outcome. It stops early with an alert when
     * there is no network or the vehicle state is hibernating, lost GPRS or no information. code
     * is split on ';' and the first segment names the parameter later queried for a read.
     */
    public void sendGPRS(String code, int typeCommand, final int typeSetGet) {
        NetworkUtility network = NetworkUtility.getInstance(this.context);
        if (!network.isNetworkAvailable()) {
            DialogUtility.showDialogAlert(activity, "", this.context.getResources().getString(R.string.text_connect_server_error), "", null);
        } else {
            int state = getTransportModel().getState();
            if (state == Constants.STATE_HIBERNATE) {
                DialogUtility.showDialogAlert(activity, "", this.context.getResources().getString(R.string.text_message_hibernate_device), "", null);
                return;
            } else if (state == Constants.STATE_GPRS_LOST) {
                DialogUtility.showDialogAlert(activity, "", this.context.getResources().getString(R.string.text_message_lost_gprs_device), "", null);
                return;
            } else if (state == Constants.STATE_NO_INFO) {
                DialogUtility.showDialogAlert(activity, "", this.context.getResources().getString(R.string.text_message_not_connect_device), "", null);
                return;
            }

            UtilsView.showProgressDialog(activity, "", "");
            // split drops trailing empty strings, so a code of ";;" yields an empty array and is
            // rejected here, while an empty code yields one empty segment and continues.
            final String paramsSMS[] = code.split(";");
            if (paramsSMS == null || paramsSMS.length == 0) {
                UtilsView.closeProgressDialog();
                SmartLog.toast(context, getResources().getString(R.string.text_message_not_param));
                return;
            }
            // Captured in a final local so the anonymous listener can pass it on.
            final int commandIndex = typeCommand;
            MTrackingController controller = MTrackingController.getInstance();
            controller.sendGPRS(activity, getTransportModel(), typeCommand, code,
                    new OnAsyncTaskCompleteListener<Integer>() {
                        @Override
                        public void onTaskFailed(Exception ex) {
                            SmartLog.log("Exception ", ex.getMessage());
                            if (typeSetGet == TYPE_GET) {
                                DialogUtility.showDialogAlert(activity, "", getResources().getString(R.string.text_message_can_not_get_param_info), "", null);
                            } else {
                                DialogUtility.showDialogAlert(activity, "", getResources().getString(R.string.text_message_set_param_fail), "", null);
                            }

                            UtilsView.closeProgressDialog();
                        }

                        @Override
                        public void onTaskCompleteSuccess(Integer result) {
                            // Only a result of 1 counts as success; for a read the progress dialog
                            // stays open until startGetDeviceParam's response closes it.
                            if (result == 1) {
                                SmartLog.log("Success", "");
                                if (typeSetGet == TYPE_GET) {
                                    // For a code such as "X;Y" the query is made for "X".
                                    startGetDeviceParam(paramsSMS[0], commandIndex);
                                } else {
                                    DialogUtility.showDialogAlert(activity, "", getResources().getString(R.string.text_message_set_param_success), "", null);
                                    UtilsView.closeProgressDialog();
                                }
                            } else {
                                SmartLog.log("fail ", "" + result);
                                if (typeSetGet == TYPE_GET) {
                                    DialogUtility.showDialogAlert(activity, "", getResources().getString(R.string.text_message_can_not_get_param_info), "", null);
                                } else {
                                    DialogUtility.showDialogAlert(activity, "", getResources().getString(R.string.text_message_set_param_fail), "", null);
                                }
                                UtilsView.closeProgressDialog();
                            }
                        }
                    }
            );
        }
    }

    /**
     * Schedules a single parameter query about 10 s later on the uptime clock; any query already
     * scheduled is removed first, so only the latest request runs. Every response path shows an
     * alert, toast or result dialog and closes the progress dialog.
     */
    public void startGetDeviceParam(final String paramsSMS, final int typeCommand) {
        getDeviceParamHandler.removeCallbacksAndMessages(null);
        getDeviceParamHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                getDeviceParam(paramsSMS, new ResponseListener() {
                    @Override
                    public void processResponse(int requestResultCode) {
                        String message = getResources().getString(R.string.text_message_can_not_get_param_info);
                        PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME), message,
                                getResources().getString(R.string.quit),
                                "", true, getActivity().getLayoutInflater(), getActivity(),
                                new PopupDialogConfirm.DialogConfirmListener() {

                                    @Override
                                    public void doAccept() {
                                    }

                                    @Override
                                    public void doCancel() {

                                    }
                                }).show(getActivity().getSupportFragmentManager(), "");
                        UtilsView.closeProgressDialog();
                    }

                    @Override
                    public void processResponse(String result) {
                        try {
                            JSONObject jsonResult = new JSONObject(result);
                            int resultCode = ParserUtility.getIntValue(jsonResult, "resultCode");
                            switch (resultCode) {
                                // resultCode 1 with non-empty data expects a JSON object whose
                                // paramValue is shown in the result dialog together with the
                                // queried parameter and command type.
                                case 1: {
                                    String resultString = ParserUtility.getStringValue(jsonResult, "data");
                                    if (resultString != null && !resultString.isEmpty()) {
                                        JSONObject jsonData = new JSONObject(resultString);
                                        PopupDialogShowGetParamResult.newInstances(activity.getLayoutInflater(),
                                                activity,
                                                paramsSMS,
                                                ParserUtility.getStringValue(jsonData, "paramValue"), typeCommand, new DialogListener() {
                                                    @Override
                                                    public void after() {
                                                    }
                                                }).show(activity.getSupportFragmentManager(), null);
                                    } else {
                                        SmartLog.toast(context, getResources().getString(R.string.text_message_can_not_get_param_info));
                                    }
                                    break;
                                }
                                // Any other result code is shown as the same failure dialog.
                                default: {
                                    String message = getResources().getString(R.string.text_message_can_not_get_param_info);
                                    PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME), message,
                                            getResources().getString(R.string.quit),
                                            "", true, getActivity().getLayoutInflater(), getActivity(),
                                            new PopupDialogConfirm.DialogConfirmListener() {

                                                @Override
                                                public void doAccept() {
                                                }

                                                @Override
                                                public void doCancel() {

                                                }
                                            }).show(getActivity().getSupportFragmentManager(), "");
                                    UtilsView.closeProgressDialog();
                                    break;
                                }
                            }

                        } catch (JSONException e) {
                            SmartLog.logExeption(e);
                            String message = getResources().getString(R.string.text_message_can_not_get_param_info);
                            PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME), message,
                                    getResources().getString(R.string.quit),
                                    "", true, getActivity().getLayoutInflater(), getActivity(),
                                    new PopupDialogConfirm.DialogConfirmListener() {

                                        @Override
                                        public void doAccept() {
                                        }

                                        @Override
                                        public void doCancel() {

                                        }
                                    }).show(getActivity().getSupportFragmentManager(), "");
                            UtilsView.closeProgressDialog();
                        }
                        // Runs after every path through the response, so the progress dialog is
                        // closed even when the switch branch did not close it.
                        UtilsView.closeProgressDialog();
                    }
                });
            }
        }, SystemClock.uptimeMillis() + 10000);
    }

    /**
     * Requests the value of one device parameter using the stored user id and token and the
     * vehicle model's id; the listener receives the raw response.
     */
    public void getDeviceParam(String type, ResponseListener responseListener) {
        SafeOneSharePreference setting = SafeOneSharePreference.getInstance(activity);
        ApiControllerV3.getDeviceParam(this.activity, setting.getUserId(), setting.getRequestToken(),
                transportModel.getId(), type, responseListener);

    }

    /**
     * Builds a non-cancelable indeterminate progress dialog on the stored activity; below SDK 21
     * it also gets a transparent background and no dimming behind it.
     */
    private void showProgressDialog(final String message, final String title) {
        progressDialog = new ProgressDialog(getAct(), android.R.style.Theme_DeviceDefault_Light_Dialog);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        if (ConfigUtility.VER_SDK < 21) {
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /**
     * Sums the lengths between each pair of consecutive points and divides by 1000; with the km
     * and m labels in setTotal the summed lengths are treated as metres. Null, empty and
     * single-point lists give 0. For example, legs of 400 and 700 give 1100 / 1000 = 1.1.
     */
    private double calculateTotal(ArrayList<TransportReviewModel> listRev) {
        double total = 0;
        if (listRev != null && !listRev.isEmpty() && listRev.size() != 1) {
            int size = listRev.size();
            for (int i = 1; i < size; i++) {
                double distance = GeometryUtils.getLength(new LatLng(listRev.get(i - 1).getLat(),
                                listRev.get(i - 1).getLng()),
                        new LatLng(listRev.get(i).getLat(),
                                listRev.get(i).getLng()));
                total += distance;
            }
            total = total / 1000;
        }

        return total;
    }

    /**
     * Totals above 1 are shown in km with up to two decimals, so 2.3456 becomes "2.35 km". Totals
     * of 1 or less are shown in whole metres, truncated toward zero, so 0.8567 becomes "856 m" and
     * exactly 1.0 becomes "1000 m".
     */
    private void setTotal(ArrayList<TransportReviewModel> listRev) {
        double total = calculateTotal(listRev);
        if (total > 1) {
            DecimalFormat df = new DecimalFormat("#.##");
            String formatTotalKm = df.format(total);
            textViewTotal.setText(formatTotalKm + " km");
        } else {
            int distance = (int) (total * 1000);
            textViewTotal.setText(distance + " m");
        }
    }

    public void stopRunHistory() {
    }
}
