/*
 * Shows a vehicle's recorded journey points as a full-screen list, one row per point with date,
 * time, state and speed or state duration, under a total distance summed from consecutive points.
 * newInstances stores the activity, vehicle, point list and listener in static fields that every
 * instance reads, so the most recent call decides what any open dialog shows, and a recreated
 * dialog that finds them empty closes itself. Tapping a row sends that row's index in a local
 * broadcast and closes the dialog. loadReviewData fetches a new point list for a picked time range
 * and passes it to the listener. sendGPRS sends a device command and, for a read, fetches the
 * parameter value ten seconds later.
 */
package com.jalrolix.mtracking.v3.view.popup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;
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
import com.jalrolix.mtracking.v3.view.activity.NewJouneyHistoryActivity;
import com.jalrolix.mtracking.v3.view.activity.VehicleLocationMapActivity;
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

public class NewPopupDialogJourneyDetail extends DialogFragment implements View.OnClickListener {

    /**
     * Static, like the other fields set through the *Ref setters, so one value is shared by all
     * instances and survives the dialog's dismissal, and each newInstances call overwrites it.
     * onCreateView, the adapter and the network callbacks read it when they run, not the value
     * present when this instance was built.
     */
    private static FragmentActivity activity;
    private static TransportModel transportModel;

    DatePicker datePickerFrom;
    TimePicker timePickerFrom;
    DatePicker datePickerTo;
    TimePicker timePickerTo;

    /**
     * Action of the local broadcast sent when a row is tapped; receivers read the row index from
     * the CURRENT_POS_BIKE extra.
     */
    public static final String UPDATE_MARKER_SELECTED = "update_marker";
    public static final String CURRENT_POS_BIKE = "current_pos";

    /**
     * Vehicle id sent by loadReviewData; newInstances does not set it, so setTransportID must be
     * called first, while getDeviceParam uses the model's own id instead.
     */
    private static int transportID;
    private static String devicePhonenumber;

    private int position;

    private TextView textViewTotal;
    private ListView listTransportReview;

    /**
     * Source of both the adapter rows and the total distance; a successful loadReviewData replaces
     * it with the parsed server result.
     */
    private static ArrayList<TransportReviewModel> listReview;
    private ReviewAdapter reviewAdapter;
    private Context context;

    private ProgressDialog progressDialog;

    private boolean isReadyShowHistory;

    /**
     * Receives the reloaded list in loadReviewData; being static, the listener given to the latest
     * newInstances call gets results even when an older instance made the request.
     */
    private static DialogJourneyListener dialogJourneyListener;

    private static String title;

    /**
     * Row index selected and scrolled to when the list is bound; unlike the static fields it
     * belongs to this instance only.
     */
    private int positionY;

    /**
     * Everything except positionY goes into the static fields. transportModel must be non-null
     * because its phone number is read before anything else, and act must be a FragmentActivity or
     * the cast throws ClassCastException.
     */
    public static NewPopupDialogJourneyDetail newInstances(int positionY, LayoutInflater mInflater,
                                                           Activity act, DialogJourneyListener dialogListener, TransportModel transportModel, ArrayList<TransportReviewModel> listReview) {
        NewPopupDialogJourneyDetail f = new NewPopupDialogJourneyDetail();
        f.setDialogListener(dialogListener);
        f.setDevicePhonenumber(transportModel.getDevicePhoneNo());
        f.setTransportModel(transportModel);
        f.setListReview(listReview);
        f.setAct((FragmentActivity) act);
        f.setPositionY(positionY);
        return f;
    }

    public TransportModel getTransportModel() {
        return transportModel;
    }

    /**
     * Synchronized on the class, so concurrent writes to the shared field are serialized.
     */
    public static synchronized void setTransportModelRef(TransportModel transportModel) {
        NewPopupDialogJourneyDetail.transportModel = transportModel;
    }

    /**
     * Instance setters delegate to the static ones, so setting through any instance changes what
     * every instance sees.
     */
    public void setTransportModel(TransportModel transportModel) {
        NewPopupDialogJourneyDetail.setTransportModelRef(transportModel);
    }

    public String getDevicePhonenumber() {
        return devicePhonenumber;
    }

    public static synchronized void setDevicePhonenumberRef(String devicePhonenumber) {
        NewPopupDialogJourneyDetail.devicePhonenumber = devicePhonenumber;
    }

    public void setDevicePhonenumber(String devicePhonenumber) {
        NewPopupDialogJourneyDetail.setDevicePhonenumberRef(devicePhonenumber);
    }

    public int getTransportID() {
        return transportID;
    }

    public static synchronized void setTransportIDRef(int transportID) {
        NewPopupDialogJourneyDetail.transportID = transportID;
    }

    public void setTransportID(int transportID) {
        NewPopupDialogJourneyDetail.setTransportIDRef(transportID);
    }

    public ArrayList<TransportReviewModel> getListReview() {
        return listReview;
    }

    public static synchronized void setListReviewRef(ArrayList<TransportReviewModel> listReview) {
        NewPopupDialogJourneyDetail.listReview = listReview;
    }

    public void setListReview(ArrayList<TransportReviewModel> listReview) {
        NewPopupDialogJourneyDetail.setListReviewRef(listReview);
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
        NewPopupDialogJourneyDetail.title = title;
    }

    public void setTitle(String title) {
        NewPopupDialogJourneyDetail.setTitleRef(title);
    }

    public Activity getAct() {
        return activity;
    }

    public static void setActRef(FragmentActivity act) {
        NewPopupDialogJourneyDetail.activity = act;
    }

    public void setAct(FragmentActivity act) {
        NewPopupDialogJourneyDetail.setActRef(act);
    }

    /**
     * Created during construction, so it posts to the looper of the thread that built the
     * fragment; startGetDeviceParam uses it to delay the parameter read.
     */
    private Handler getDeviceParamHandler = new Handler();

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // STYLE_NO_FRAME with the full light theme shows the content without a dialog frame,
        // filling the window.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Light);
        setCancelable(true);

        // Clears MainHomeFragmentNew's click flag when the dialog is created; onDismiss clears the
        // matching flags of the two activities.
        MainHomeFragmentNew.setIsClick(false);

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstance) {
        // Recreated in a new process, the dialog has lost the screen, vehicle and points it was
        // given, so it closes.
        if (savedInstance != null && transportModel == null) {
            dismiss();
            return null;
        }
        View view = inflater.inflate(R.layout.popup_dialog_journey, container, false);

        // App context
        context = activity.getApplicationContext();

        view.findViewById(R.id.header_popup_new).setVisibility(View.VISIBLE);
        view.findViewById(R.id.rlt_ico_setting).setVisibility(View.GONE);
        View mRltBackHeader = view.findViewById(R.id.rlt_back_header);
        // Besides a row tap and the system back key (the dialog is cancelable), this header area
        // is the way to close the dialog.
        mRltBackHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        view.findViewById(R.id.top_div_popup).setVisibility(View.GONE);

        TextView mTextViewHeader = (TextView) view.findViewById(R.id.textviewHeader);
        mTextViewHeader.setText(getResources().getString(R.string.str_config_vehicle) + " " + transportModel.getRegisterNo());
        TextView txHeader = (TextView) view.findViewById(R.id.textviewHeader);
        txHeader.setText(getAct().getString(R.string.text_title_journey_dtl));

        textViewTotal = (TextView) view.findViewById(R.id.textViewTotal);
        listTransportReview = (ListView) view.findViewById(R.id.listTransportReview);
        reviewAdapter = new ReviewAdapter();

        // Must run after textViewTotal, the list view and the adapter are assigned, since getData
        // uses all three.
        getData();


        return view;
    }

    private void getData() {
        // The adapter copies the entries into its own list, so later replacement of the static
        // list leaves the rows unchanged until resetData runs again; a null list would make addAll
        // throw.
        this.reviewAdapter.resetData(listReview);
        setTotal(listReview);
        isReadyShowHistory = true;
        listTransportReview.setAdapter(reviewAdapter);
        listTransportReview.setSelection(positionY);
        listTransportReview.smoothScrollToPosition(positionY);
        listTransportReview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                    long l) {
                // Tell the map which point was selected
                Intent localIntent = new Intent(UPDATE_MARKER_SELECTED);
                // The adapter holds the entries in the same order as listReview, so the position
                // is also the receiver's index into that list; tapping the third row sends 2.
                localIntent.putExtra(CURRENT_POS_BIKE, position);
                LocalBroadcastManager.getInstance(getAct()).sendBroadcast(
                        localIntent);


                // Dismissing here triggers onDismiss, which resets the activities' click flags.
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

    public DialogJourneyListener getDialogListener() {
        return dialogJourneyListener;
    }

    public static synchronized void setDialogListenerRef(DialogJourneyListener dialogListener) {
        NewPopupDialogJourneyDetail.dialogJourneyListener = dialogListener;
    }

    public void setDialogListener(DialogJourneyListener dialogListener) {
        NewPopupDialogJourneyDetail.setDialogListenerRef(dialogListener);
    }

    public interface DialogJourneyListener {
        void doAccept(ArrayList<TransportReviewModel> listReview);

        void doCancel();
    }

    public void loadReviewData() {
        // This indicator is closed on each exit below, including the validation failures, the else
        // branch and both network callbacks, so any new branch must close it too.
        UtilsView.showProgressDialog(activity, StringUtil.getString(R.string.TEXT_LOADING), "");
        // The dialog closes as soon as loading starts; outcomes are reported through the listener,
        // toasts and popups on the activity, not in this list.
        dismiss();

        SafeOneSharePreference safeStoreService = SafeOneSharePreference.getInstance(activity);
        // A session needs a stored user id other than -1 and a non-empty token; otherwise the
        // final else branch signs the user out.
        if (safeStoreService.getUserId() != -1 && !StringUtility.isEmpty(safeStoreService.getRequestToken())) {
            // Picker text is combined as "<date> <time>" and must match this day-first pattern; a
            // string that fails to parse leaves its bound at -1 and ends in the invalid-range
            // popup of the else branch.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            String stringDateFrom = datePickerFrom.getDate() + " " + timePickerFrom.getTime();
            String stringDateTo = datePickerTo.getDate() + " " + timePickerTo.getTime();
            long from = -1;
            long to = -1;
            try {
                from = simpleDateFormat.parse(stringDateFrom).getTime();
                to = simpleDateFormat.parse(stringDateTo).getTime();
            } catch (ParseException e) {
                SmartLog.logExeption(e);
            }
            if (from != -1 && to != -1) {
                // the range may span at most two days
                long oneDay = 24 * 60 * 60 * 1000;
                long twoDays = 2 * oneDay;
                if (to > from + twoDays) {
                    UtilsView.closeProgressDialog();
                    String message = getResources().getString(R.string.ALERT_INVALID_TIME_REGION);
                    // The popup has only a quit button and empty callbacks; it just shows the
                    // message, and the method returns without a request.
                    PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME), message, getResources().getString(R.string.quit), "", true, getActivity().getLayoutInflater(), getActivity(), new PopupDialogConfirm.DialogConfirmListener() {
                        @Override
                        public void doAccept() {
                            //nothing
                        }

                        @Override
                        public void doCancel() {
                            //nothing
                        }
                    }).show(getActivity().getSupportFragmentManager(), "");
                    return;
                }

                // Equal bounds are rejected too, so a valid range spans at least one second.
                if (from >= to) {
                    UtilsView.closeProgressDialog();
                    String message = getResources().getString(R.string.ALERT_INVALID_TIME_START_END);
                    PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME), message, getResources().getString(R.string.quit), "", true, getActivity().getLayoutInflater(), getActivity(), new PopupDialogConfirm.DialogConfirmListener() {
                        @Override
                        public void doAccept() {
                            //nothing
                        }

                        @Override
                        public void doCancel() {
                            //nothing
                        }
                    }).show(getActivity().getSupportFragmentManager(), "");
                    return;
                }
                isReadyShowHistory = false;
                position = 0;
                // from and to are epoch milliseconds parsed in the device's default time zone;
                // they are sent with the static transportID and the stored session.
                ApiControllerV3.getAllTransportReview(activity, safeStoreService.getUserId(), safeStoreService.getRequestToken(), transportID, from, to, new ResponseListener() {
                    @Override
                    public void processResponse(int status) {
                        // This variant closes the indicator and toasts the no-network text
                        // whatever status it receives.
                        UtilsView.closeProgressDialog();
                        onLoadError(context.getResources().getString(R.string.text_no_network));
                    }

                    @Override
                    public void processResponse(String result) {
                        try {

                            JSONObject jsonObject = new JSONObject(result);
                            int resultCode = ParserUtility.getIntValue(jsonObject, "resultCode");
                            // -2 ends the session and returns to login. 0 changes nothing. 1
                            // replaces the shared list and hands it to the listener. Any other
                            // code changes nothing. The progress dialog is closed after the switch
                            // for every code, and on a JSON error before its toast.
                            switch (resultCode) {
                                // The raw response text is appended to the re-login toast before
                                // the activity finishes.
                                case -2:
                                    SafeOneSharePreference safeOneSharePreference = SafeOneSharePreference.getInstance(activity);
                                    safeOneSharePreference.logoutUser();
                                    Intent intent = new Intent(context, LoginActivity.class);
                                    activity.startActivity(intent);
                                    SmartLog.toast(context, context.getResources().getString(R.string.TEXT_RE_LOGIN_ERROR) + result);
                                    activity.finish();
                                    break;
                                case 0:
                                    break;
                                case 1:
                                    String userInfoStr = ParserUtility.getStringValue(
                                            jsonObject, "data");
                                    // Only the listener sees the new list; the adapter and total
                                    // of this already dismissed dialog are left as they were.
                                    setListReview(ParserUtility.getAllTransportReviewFromJSON(userInfoStr));
                                    // Requires a listener from newInstances, since the static
                                    // field is called without a null check.
                                    dialogJourneyListener.doAccept(NewPopupDialogJourneyDetail.listReview);
                                    break;
                            }

                            UtilsView.closeProgressDialog();

                        } catch (JSONException e) {
                            SmartLog.logExeption(e);
                            // Text that is not valid JSON never reaches the switch; the indicator
                            // closes and NO_DATA is toasted.
                            UtilsView.closeProgressDialog();
                            onLoadError(context.getResources().getString(R.string.NO_DATA));
                        }

                    }
                });
            } else {
                // Reached when either picker string failed to parse; it shows the same range
                // message as the two-day check.
                UtilsView.closeProgressDialog();
                String message = getResources().getString(R.string.ALERT_INVALID_TIME_REGION);
                PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME), message, getResources().getString(R.string.quit), "", true, getActivity().getLayoutInflater(), getActivity(), new PopupDialogConfirm.DialogConfirmListener() {
                    @Override
                    public void doAccept() {
                        //nothing
                    }

                    @Override
                    public void doCancel() {
                        //nothing
                    }
                }).show(getActivity().getSupportFragmentManager(), "");
            }
        } else {
            // Posted to the UI thread; this path only sets the stored login status to false,
            // whereas a -2 reply calls logoutUser, before starting the login screen and finishing
            // the activity.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SafeOneSharePreference safeOneSharePreference = SafeOneSharePreference.getInstance(context);
                    safeOneSharePreference.putLoginStatus(false);
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    SmartLog.toast(context, getResources().getString(R.string.TEXT_RE_LOGIN_INVALID_TOKEN));
                    UtilsView.closeProgressDialog();
                    activity.finish();
                }
            });
        }
    }

    /**
     * Toasts through the application context kept in onCreateView, not the fragment's own.
     */
    public void onLoadError(String message) {
        SmartLog.toast(context, message);
    }

    @Override
    public void onClick(View v) {
        // Only buttonQuit closes the dialog; any other id falls through with no effect.
        switch (v.getId()) {
            case R.id.buttonQuit:
                dismiss();
                break;

        }

    }

    /**
     * Holds its own copy of the points and formats each one into a recycled row view.
     */
    class ReviewAdapter extends BaseAdapter {
        private ArrayList<TransportReviewModel> listReview;

        public void resetData(ArrayList<TransportReviewModel> listReview) {
            if (this.listReview == null) {
                this.listReview = new ArrayList<>();
            }
            this.listReview.clear();
            this.listReview.addAll(listReview);
            notifyDataSetChanged();
        }

        /**
         * Keeps the list object and only empties it, so the count drops to zero and resetData can
         * refill the same list.
         */
        public void clearData() {
            if (listReview != null) {
                listReview.clear();
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return listReview != null ? listReview.size() : 0;
        }

        @Override
        public TransportReviewModel getItem(int i) {
            // Out-of-range positions or missing data give null rather than an exception, and
            // getView then skips the text binding.
            if (listReview != null && i >= 0 && i < listReview.size()) {
                return listReview.get(i);
            }
            return null;
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as its id.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            View v = convertView;
            TransportReviewModel review;
            // Inflation and the findViewById lookups happen only for a new row; a recycled row
            // reuses the holder stored in its tag, so every cell bound below has to be set for
            // each row or it keeps an earlier row's content.
            if (v == null) {
                v = getAct().getLayoutInflater().inflate(R.layout.new_layout_row_transport_review, null);

                viewHolder = new ViewHolder();
                viewHolder.textViewTime = (TextView) v.findViewById(R.id.textTime);
                viewHolder.textViewDate = (TextView) v.findViewById(R.id.textDate);
                viewHolder.textViewState = (TextView) v.findViewById(R.id.textSate);
                viewHolder.textViewSpeed = (TextView) v.findViewById(R.id.textSpeed);
                viewHolder.layoutBackGround = (LinearLayout) v.findViewById(R.id.mainLayout);
                v.setTag(viewHolder);
            } else {
                // get existing view

                viewHolder = (ViewHolder) v.getTag();
            }

            // set background for row item
            if (position % 2 == 1) {
                // Odd positions get the gray drawable and even ones the white, so rows 0, 1, 2
                // show white, gray, white.
                viewHolder.layoutBackGround.setBackgroundResource(R.drawable.drawable_row_gray);
            } else {
                viewHolder.layoutBackGround.setBackgroundResource(R.drawable.drawable_row_white);
            }

            review = getItem(position);

            String[] split;

            if (review != null) {
                // Text before the first '+' is split at 'T': the left part goes through
                // Utils.changeFomatDate into the date cell and the right part is shown as the
                // time, so a value shaped "<date>T<time>+<offset>" loses its offset. A
                // ParseException is logged and leaves the date cell as it was.
                split = review.getGpsDate().split("\\+")[0].split("T");

                if (split != null) {
                    if (split.length > 0) {
                        try {
                            viewHolder.textViewDate.setText("" + (Utils.changeFomatDate(split[0])));
                        } catch (ParseException e) {
                            SmartLog.logExeption(e);
                        }
                    }
                    if (split.length > 1) {
                        viewHolder.textViewTime.setText("" + split[1]);
                    }
                }

                // Each handled state shows getVehicleStatus in white on its own background colour;
                // state 1 shows the GPS speed followed by " km/h", states 2 to 6 show
                // getTimeStateDes, and state 0 hides the second cell.
                switch (review.getState()) {
                    case 2:
                        viewHolder.textViewState.setText(review.getVehicleStatus());
                        viewHolder.textViewState.setTextColor(getResources().getColor(R.color.white));
                        viewHolder.textViewState.setBackgroundColor(getResources().getColor(R.color.color_sm_stop_bg));
                        viewHolder.textViewSpeed.setVisibility(View.VISIBLE);
                        viewHolder.textViewSpeed.setText(review.getTimeStateDes());
                        break;
                    case 0:
                        viewHolder.textViewState.setText(review.getVehicleStatus());
                        viewHolder.textViewState.setTextColor(getResources().getColor(R.color.white));
                        viewHolder.textViewState.setBackgroundColor(getResources().getColor(R.color.color_sm_no_info));
                        viewHolder.textViewSpeed.setVisibility(View.GONE);
                        break;
                    case 1:
                        viewHolder.textViewState.setText(review.getVehicleStatus());
                        viewHolder.textViewState.setTextColor(getResources().getColor(R.color.white));
                        viewHolder.textViewState.setBackgroundColor(getResources().getColor(R.color.color_sm_run));
                        viewHolder.textViewSpeed.setVisibility(View.VISIBLE);

                        viewHolder.textViewSpeed.setText(review.getGpsSpeed() + " km/h");

                        break;
                    case 3:
                        viewHolder.textViewState.setText(review.getVehicleStatus());
                        viewHolder.textViewState.setTextColor(getResources().getColor(R.color.white));
                        viewHolder.textViewState.setBackgroundColor(getResources().getColor(R.color.color_sm_park));
                        viewHolder.textViewSpeed.setVisibility(View.VISIBLE);
                        viewHolder.textViewSpeed.setText(review.getTimeStateDes());
                        break;
                    case 4:
                        viewHolder.textViewState.setText(review.getVehicleStatus());
                        viewHolder.textViewState.setTextColor(getResources().getColor(R.color.white));
                        viewHolder.textViewState.setBackgroundColor(getResources().getColor(R.color.red));
                        viewHolder.textViewSpeed.setVisibility(View.VISIBLE);
                        viewHolder.textViewSpeed.setText(review.getTimeStateDes());
                        break;
                    case 5:
                        viewHolder.textViewState.setText(review.getVehicleStatus());
                        viewHolder.textViewState.setTextColor(getResources().getColor(R.color.white));
                        viewHolder.textViewState.setBackgroundColor(getResources().getColor(R.color.color_sm_hibernate));
                        viewHolder.textViewSpeed.setVisibility(View.VISIBLE);
                        viewHolder.textViewSpeed.setText(review.getTimeStateDes());
                        break;
                    // Any other state changes none of the cells; placing default before case 6
                    // does not matter in a Java switch, as 6 still takes its own branch.
                    default:

                        break;
                    // Same binding as state 4, including the red background.
                    case 6:
                        viewHolder.textViewState.setText(review.getVehicleStatus());
                        viewHolder.textViewState.setTextColor(getResources().getColor(R.color.white));
                        viewHolder.textViewState.setBackgroundColor(getResources().getColor(R.color.red));
                        viewHolder.textViewSpeed.setVisibility(View.VISIBLE);
                        viewHolder.textViewSpeed.setText(review.getTimeStateDes());
                        break;
                }


            }

            return v;
        }


    }

    /**
     * Caches the row's four text cells and root layout so the lookups run only when a row is
     * inflated.
     */
    class ViewHolder {
        TextView textViewTime;
        TextView textViewDate;
        TextView textViewState;
        TextView textViewSpeed;
        public LinearLayout layoutBackGround;
    }

    /**
     * Action codes for sendGPRS; only TYPE_GET is tested, so any other value is handled as a set.
     */
    public static final int TYPE_SET = 1;
    public static final int TYPE_GET = 2;

    /**
     * Rejects the command with an alert, before any progress indicator, when there is no network
     * or when the static transportModel's state is hibernate, GPRS lost or no info, checked in
     * that order.
     */
    public void sendGPRS(String command, int index, final int action) {
        if (!NetworkUtility.getInstance(context).isNetworkAvailable()) {
            String message = context.getResources().getString(R.string.text_connect_server_error);
            DialogUtility.showDialogAlert(activity, "", message, "", null);
            return;
        }
        int state = getTransportModel().getState();
        if (state == Constants.STATE_HIBERNATE) {
            String message = context.getResources().getString(R.string.text_message_hibernate_device);
            DialogUtility.showDialogAlert(activity, "", message, "", null);
            return;
        } else if (state == Constants.STATE_GPRS_LOST) {
            String message = context.getResources().getString(R.string.text_message_lost_gprs_device);
            DialogUtility.showDialogAlert(activity, "", message, "", null);
            return;
        } else if (state == Constants.STATE_NO_INFO) {
            String message = context.getResources().getString(R.string.text_message_not_connect_device);
            DialogUtility.showDialogAlert(activity, "", message, "", null);
            return;
        }
        UtilsView.showProgressDialog(activity, "", "");

        // Example: "ABC;1" splits into "ABC" and "1", and a read then asks for "ABC". String.split
        // never returns null and gives an empty array only for text made of separators alone, such
        // as ";;", so only that reaches the toast; an empty command splits into one empty part and
        // goes on.
        final String[] arrStrings = command.split(";");
        if (arrStrings == null || arrStrings.length == 0) {
            UtilsView.closeProgressDialog();
            SmartLog.toast(context, getResources().getString(R.string.text_message_not_param));
            return;
        }
        // The whole command is sent, not just its first part, together with index; a result of 1
        // counts as success, and any other result or an exception shows the get or set failure
        // alert.
        MTrackingController.getInstance().sendGPRS(activity, getTransportModel(), index, command, new OnAsyncTaskCompleteListener<Integer>() {
            @Override
            public void onTaskFailed(Exception e) {
                SmartLog.log("Exception ", e.getMessage());
                if (action == TYPE_GET) {
                    String message = getResources().getString(R.string.text_message_can_not_get_param_info);
                    DialogUtility.showDialogAlert(activity, "", message, "", null);
                } else {
                    String message = getResources().getString(R.string.text_message_set_param_fail);
                    DialogUtility.showDialogAlert(activity, "", message, "", null);
                }
                UtilsView.closeProgressDialog();
            }

            @Override
            public void onTaskCompleteSuccess(Integer result) {
                if (result == 1) {
                    SmartLog.log("Success", "");
                    if (action == TYPE_GET) {
                        // For a read the indicator stays open; the delayed fetch in
                        // startGetDeviceParam closes it when its reply arrives.
                        startGetDeviceParam(arrStrings[0], index);
                    } else {
                        String message = getResources().getString(R.string.text_message_set_param_success);
                        DialogUtility.showDialogAlert(activity, "", message, "", null);
                        UtilsView.closeProgressDialog();
                    }
                } else {
                    SmartLog.log("fail ", "" + result);
                    if (action == TYPE_GET) {
                        String message = getResources().getString(R.string.text_message_can_not_get_param_info);
                        DialogUtility.showDialogAlert(activity, "", message, "", null);
                    } else {
                        String message = getResources().getString(R.string.text_message_set_param_fail);
                        DialogUtility.showDialogAlert(activity, "", message, "", null);
                    }
                    UtilsView.closeProgressDialog();
                }
            }
        });

    }

    /**
     * Cancels any read still waiting on the handler, so only the latest one runs, then schedules
     * the fetch 10,000 ms after the call on the uptimeMillis clock, which does not advance during
     * deep sleep. A failed request, a resultCode other than 1 or invalid JSON shows the failure
     * popup; resultCode 1 with non-empty data shows the value, and empty data only toasts.
     */
    public void startGetDeviceParam(final String paramName, final int indexCommand) {
        getDeviceParamHandler.removeCallbacksAndMessages(null);
        getDeviceParamHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                getDeviceParam(paramName, new ResponseListener() {

                    @Override
                    public void processResponse(int status) {
                        String message = getResources().getString(R.string.text_message_can_not_get_param_info);
                        PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME),
                                message, getResources().getString(R.string.quit), "", true,
                                getActivity().getLayoutInflater(), getActivity(), new PopupDialogConfirm.DialogConfirmListener() {
                                    @Override
                                    public void doAccept() {
                                    }

                                    @Override
                                    public void doCancel() {

                                    }
                                }
                        ).show(getActivity().getSupportFragmentManager(), "");
                        UtilsView.closeProgressDialog();

                    }

                    @Override
                    public void processResponse(String result) {

                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int resultCode = ParserUtility.getIntValue(jsonObject, "resultCode");
                            if (resultCode == 1) {
                                // data holds a JSON object whose paramValue is shown together with
                                // the requested name and the command index.
                                String info = ParserUtility.getStringValue(jsonObject, "data");
                                if (info != null && !info.isEmpty()) {
                                    JSONObject json = new JSONObject(info);
                                    PopupDialogShowGetParamResult.newInstances(activity.getLayoutInflater(), activity, paramName, ParserUtility.getStringValue(json, "paramValue"), indexCommand, new DialogListener() {
                                        @Override
                                        public void after() {
                                        }
                                    }).show(activity.getSupportFragmentManager(), null);
                                } else {
                                    SmartLog.toast(context, getResources().getString(R.string.text_message_can_not_get_param_info));
                                }
                            } else {
                                String message = getResources().getString(R.string.text_message_can_not_get_param_info);
                                PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME),
                                        message, getResources().getString(R.string.quit), "", true,
                                        getActivity().getLayoutInflater(), getActivity(), new PopupDialogConfirm.DialogConfirmListener() {
                                            @Override
                                            public void doAccept() {
                                            }

                                            @Override
                                            public void doCancel() {

                                            }
                                        }
                                ).show(getActivity().getSupportFragmentManager(), "");
                                UtilsView.closeProgressDialog();
                            }

                        } catch (JSONException e) {
                            SmartLog.logExeption(e);
                            String message = getResources().getString(R.string.text_message_can_not_get_param_info);
                            PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME),
                                    message, getResources().getString(R.string.quit), "", true,
                                    getActivity().getLayoutInflater(), getActivity(), new PopupDialogConfirm.DialogConfirmListener() {
                                        @Override
                                        public void doAccept() {
                                        }

                                        @Override
                                        public void doCancel() {

                                        }
                                    }
                            ).show(getActivity().getSupportFragmentManager(), "");
                            UtilsView.closeProgressDialog();
                        }
                        // Runs after every string reply, closing the indicator also on the toast
                        // path, which does not close it itself.
                        UtilsView.closeProgressDialog();

                    }
                });
            }
        }, SystemClock.uptimeMillis() + 10000L);
    }

    /**
     * Uses the stored session and the id of the static transportModel, not transportID; the given
     * listener receives the reply unchanged.
     */
    public void getDeviceParam(String paramName, ResponseListener responseListener) {
        SafeOneSharePreference safeOneSharePreference = SafeOneSharePreference.getInstance(activity);
        ApiControllerV3.getDeviceParam(activity, safeOneSharePreference.getUserId(), safeOneSharePreference.getRequestToken(), transportModel.getId(), paramName, responseListener);
    }

    public void stopRunHistory() {
    }

    /**
     * Builds its own non-cancelable indeterminate spinner in the device-default light dialog
     * theme; below Lollipop, as reported by ConfigUtility.VER_SDK, its window gets a transparent
     * background and no dimming behind it.
     */
    private void showProgressDialog(String message, String title) {
        progressDialog = new ProgressDialog(getAct(), android.R.style.Theme_DeviceDefault_Light_Dialog);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        if (ConfigUtility.VER_SDK < Build.VERSION_CODES.LOLLIPOP) {
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /**
     * Returns display text, not a number: fewer than two points give "0", otherwise the distances
     * between neighbouring points are summed in km. Above 1 km the sum is formatted to at most two
     * decimals with " km", so 1.11194 gives "1.11 km"; otherwise it is multiplied by 1000 and
     * printed as a raw double, so 0.5 gives "500.0 m" and exactly 1 gives "1000.0 m".
     * DecimalFormat uses the default locale's separator.
     */
    private String calculateTotal(ArrayList<TransportReviewModel> listReview) {
        if (listReview == null || listReview.isEmpty()) {
            return "0";
        } else {
            if (listReview.size() == 1) {
                return "0";
            } else {
                double total = 0;
                int size = listReview.size();
                for (int i = 1; i < size; i++) {
                    // Latitudes go in as the first two arguments and longitudes as the last two,
                    // the order in which distance uses them.
                    total += distance(listReview.get(i - 1).getLat(), listReview.get(i).getLat(), listReview.get(i - 1).getLng(), listReview.get(i).getLng());
                }

                if (total > 1) {
                    DecimalFormat df = new DecimalFormat("#.##");
                    String tmpResult = df.format(total);
                    return tmpResult + " km";
                } else {
                    return (total * 1000) + " m";
                }

            }
        }
    }

    /**
     * Haversine great-circle distance in km on a sphere of radius 6371 km, with inputs in degrees.
     * Whatever their names, the first two arguments are used as latitudes, since their cosines are
     * taken, and the last two as longitudes. Two points 0.01° of latitude apart on one meridian
     * give 2 × 6371 × asin(sin 0.005°), about 1.112 km.
     */
    public static double distance(double endLon, double startLon, double endLat, double startLat) {
        double dEndLon = Math.toRadians(endLat);
        double dStartLon = Math.toRadians(startLat);
        double dEnd = Math.toRadians(endLon);
        double dStart = Math.toRadians(startLon);

        return (2 * 6371 * Math.asin(Math.sqrt(Math.pow(Math.sin((dStart - dEnd) / 2), 2) +
                Math.cos(dEnd) * Math.cos(dStart) *
                        Math.pow(Math.sin((dStartLon - dEndLon) / 2), 2))));

    }

    /**
     * Called only from getData, so the total reflects the list at binding time and is not updated
     * by a later reload.
     */
    private void setTotal(ArrayList<TransportReviewModel> listReview) {
        String total = calculateTotal(listReview);
        textViewTotal.setText(total);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, including a row tap, the back header, the quit button and the
        // early dismiss in loadReviewData; the flags reset here pair with the one cleared in
        // onCreate.
        super.onDismiss(dialog);
        VehicleLocationMapActivity.resetIsItemClicked();
        NewJouneyHistoryActivity.resetIsItemClicked();
    }
}
