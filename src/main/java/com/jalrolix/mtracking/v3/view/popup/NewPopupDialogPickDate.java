/*
 * Shows a full-screen dialog where the user picks a from/to date and time for one vehicle, checks
 * the range and requests that vehicle's review history from the server. newInstances puts the
 * listener, transport id and host activity in static fields, so every instance shares the last
 * values given. onCreateView binds the pickers and buttons, and the Load button runs
 * loadReviewData. A non-empty result reaches DialogPickDateListener.doAccept after the dialog
 * closes. onDismiss reports doCancel only when Load was never pressed.
 */
package com.jalrolix.mtracking.v3.view.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.api.ApiControllerV3;
import com.jalrolix.mtracking.v3.databinding.NewPopupDialogPickDateBinding;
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
import com.jalrolix.mtracking.v3.view.fragment.main.MainHomeFragmentNew;
import com.jalrolix.mtracking.v3.widget.DatePicker;
import com.jalrolix.mtracking.v3.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class NewPopupDialogPickDate extends DialogFragment implements View.OnClickListener {
	public static final int TYPE_SET = 1;
	public static final int TYPE_GET = 2;
	private Context context;
	private int position;
	private boolean isReadyShowHistory;

	private ArrayList<TransportReviewModel> listReview;

	/**
	 * Static, so the id set by the latest newInstances call is the one every instance sends in
	 * loadReviewData.
	 */
	private static int transportID;

	DatePicker datePickerFrom;

	DatePicker datePickerTo;

	TimePicker timePickerFrom;

	TimePicker timePickerTo;

	private static String title;

	/**
	 * Set when Load is pressed and never cleared; onDismiss reads it to decide whether to report
	 * doCancel.
	 */
	private boolean isLoadData;


	private static Activity activity;

	private static NewPopupDialogPickDate.DialogPickDateListener dialogPickDateListener;


	/**
	 * Static and replaced on every onCreateView, so the static showValidate and the response
	 * callback update the layout of the most recently inflated dialog.
	 */
	private static NewPopupDialogPickDateBinding binding;

	/**
	 * The setters write static fields rather than instance state, so creating a second dialog
	 * overwrites the listener, transport id and activity of the first.
	 */
	public static NewPopupDialogPickDate newInstances(LayoutInflater inflater,
			Activity act, int transportID, NewPopupDialogPickDate.DialogPickDateListener listener) {
		NewPopupDialogPickDate newPopupDialogPickDate_ = new NewPopupDialogPickDate();

		newPopupDialogPickDate_.setDialogListener(listener);
		newPopupDialogPickDate_.setTransportID(transportID);
		setAct(act);
		return newPopupDialogPickDate_;

	}
	public Activity getAct() {
        return activity;
    }

    public synchronized static void setActRef(Activity act) {
        activity = act;
    }

    public static void setAct(Activity act) {
        setActRef(act);

    }

    public int getTransportID() {
        return transportID;
    }

    public synchronized static void setTransportIDRef(int transportID) {
        NewPopupDialogPickDate.transportID = transportID;
    }

    public void setTransportID(int transportID) {
        setTransportIDRef(transportID);

    }

    public String getTitle() {
        return title;
    }

    public synchronized static void setTitleRef(String title) {
        NewPopupDialogPickDate.title = title;
    }

    public void setTitle(String title) {
        setTitleRef(title);

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Light);
        setCancelable(true);
        MainHomeFragmentNew.setIsClick(false);
        super.onCreate(savedInstanceState);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		binding = DataBindingUtil.inflate(inflater, R.layout.new_popup_dialog_pick_date, container, false);

		View rootView = binding.getRoot();


		getDialog().setCanceledOnTouchOutside(false);

		TextView tvTitle = (TextView) rootView.findViewById(R.id.title_popup_dialog);
		tvTitle.setText(getResources().getString(R.string.str_title_pick_date));

		binding.layoutValidate.layoutnotifi.setBackgroundColor(getResources().getColor(R.color.waring));
		binding.layoutValidate.txtNoti.setTextSize(16f);
		binding.layoutValidate.txtNoti.setTextColor(getResources().getColor(R.color.white));

		Button btnLoad = (Button) rootView.findViewById(R.id.buttonLoadData);
		btnLoad.setText(getResources().getString(R.string.str_title_pick_date2));
		Button btnQuit 	= (Button) rootView.findViewById(R.id.buttonQuit);
		btnQuit.setText(getResources().getString(R.string.cancel));
		btnLoad.setOnClickListener(this);
		btnQuit.setOnClickListener(this);

		// The application context is used for the toasts and the login Intent in the request
		// callbacks, which can run after the dialog is gone.
		context = getActivity().getApplicationContext();
		listReview = new ArrayList<TransportReviewModel>();
		datePickerFrom = (DatePicker) rootView.findViewById(R.id.from_date);
		datePickerTo = (DatePicker) rootView.findViewById(R.id.to_date);
		timePickerFrom = (TimePicker) rootView.findViewById(R.id.from_time);
		timePickerTo = (TimePicker) rootView.findViewById(R.id.to_time);
		// The defaults cover a whole day, 00:00 to 23:59; loadReviewData later adds 59 seconds to
		// the end.
		timePickerFrom.setTime(0,0);
		timePickerTo.setTime(23,59);


		binding.rltBackHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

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

	public DialogPickDateListener getDialogListener() {
        return dialogPickDateListener;
    }

    public synchronized static void setDialogListenerRef(DialogPickDateListener dialogListener) {
        NewPopupDialogPickDate.dialogPickDateListener = dialogListener;
    }

    public void setDialogListener(DialogPickDateListener dialogListener) {
        setDialogListenerRef(dialogListener);
    }

	public void loadReviewData() {
		UtilsView.showProgressDialog(getAct(), StringUtil.getString(R.string.TEXT_LOADING), "");
		SafeOneSharePreference sharePreference = SafeOneSharePreference.getInstance(getActivity());
		final String token = sharePreference.getRequestToken();

		// A missing user id (-1) or an empty token skips the request: the login flag is cleared,
		// LoginActivity is started and the host activity is finished.
		if (sharePreference.getUserId() == -1 || StringUtility.isEmpty(token)) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					SafeOneSharePreference.getInstance(context).putLoginStatus(false);
					final Intent intent = new Intent(context, LoginActivity.class);
					startActivity(intent);
					SmartLog.toast(context, getResources().getString(R.string.TEXT_RE_LOGIN_INVALID_TOKEN));
					UtilsView.closeProgressDialog();
					getActivity().finish();
				}
			});
			return;
		}

		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat sf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		// Both strings must match the pattern above, seconds included, or parse throws and the
		// time stays -1.
		String strStartTime = datePickerFrom.getDate() + " " + timePickerFrom.getTime();
		String strEndTime = datePickerTo.getDate()  + " " + timePickerTo.getTime();
		long startTime = -1;
		long endTime = -1;

		try {
			Date sDate = sf.parse(strStartTime);
			startTime = sDate.getTime();
			Date eDate = sf.parse(strEndTime);
			// The 59-second pad makes the end minute inclusive: an end parsed as 23:59:00 reaches
			// 23:59:59.
			endTime = eDate.getTime()+ TimeUnit.SECONDS.toMillis(59);
		} catch (ParseException e) {
			SmartLog.logExeption(e);
		}


		// This also catches a partial failure: if only the end string fails to parse, startTime is
		// set but endTime is still -1.
		if (startTime == -1 || endTime == -1) {
			UtilsView.closeProgressDialog();
			showValidate(getResources().getString(R.string.ALERT_INVALID_TIME_REGION));
			return;
		}
		// The selected range may span at most two days
		if ((startTime + 2 * 24 * 3600 * 1000) < endTime) {
			// The limit is 2*24*3600*1000 = 172,800,000 ms. A start of day 1 00:00:00 with an end
			// of day 2 23:59 gives 47h59m59s after the pad and passes. An end of day 3 00:00 gives
			// 48h00m59s and is rejected here.
			UtilsView.closeProgressDialog();
			showValidate(getResources().getString(R.string.ALERT_INVALID_TIME_REGION));
			return;
		}
		// An equal start and end lands here, and so does a reversed range, because the span check
		// above only bounds the end from above.
		if (startTime >= endTime) {
			UtilsView.closeProgressDialog();
			showValidate(getString(R.string.ALERT_INVALID_TIME_START_END));
			return;
		}
		final long fStartTime = startTime;
		final long fEndTime = endTime;
		isReadyShowHistory = false;
		position = 0;

		// The anonymous callback can capture only final locals, which is why the times are copied
		// into final variables first.
		ApiControllerV3.getAllTransportReview(getActivity(), sharePreference.getUserId(), token, transportID, fStartTime, fEndTime, new ResponseListener() {

			@Override
			public void processResponse(int resultCode) {
				UtilsView.closeProgressDialog();
				SmartLog.toast(activity.getApplicationContext(), getAct().getResources().getString(R.string.text_connect_server_error));
			}

			@Override
			public void processResponse(String response) {
				try {

					JSONObject mainObject = new JSONObject(response);
					int responseCode = ParserUtility.getIntValue(mainObject, "resultCode");
					switch (responseCode) {
						// resultCode 1 means success; the data field is parsed into the review
						// list.
						case 1:
							String data = ParserUtility.getStringValue(mainObject, "data");
							listReview = ParserUtility.getAllTransportReviewFromJSON(data);
							if (listReview.size() > 0) {
								// Dismiss runs first; because isLoadData is already true,
								// onDismiss skips doCancel and only doAccept reaches the listener.
								dismiss();
								dialogPickDateListener.doAccept(listReview, fStartTime, fEndTime);
							} else {
								// An empty list keeps the dialog open and shows the no-history
								// message in the validation banner.
								UtilsView.closeProgressDialog();
								binding.layoutValidate.layoutnotifi.setVisibility(View.VISIBLE);
								binding.layoutValidate.txtNoti.setText(getString(R.string.str_no_history_review));

							}
							break;
						// -2 logs the user out, opens LoginActivity, toasts the error with the raw
						// response appended, and finishes the host activity.
						case -2:
							SafeOneSharePreference sharePreference = SafeOneSharePreference.getInstance(getActivity());
							sharePreference.logoutUser();
							final Intent intent = new Intent(context, LoginActivity.class);
							startActivity(intent);
                            String errorMsg = getResources().getString(R.string.TEXT_RE_LOGIN_ERROR) + response;
                            SmartLog.toast(context, errorMsg);
							UtilsView.closeProgressDialog();
							getActivity().finish();
							break;
						default:
							// Any other result code only closes the progress dialog and shows no
							// message.
							UtilsView.closeProgressDialog();
							break;
					}
				} catch (JSONException e) {
					SmartLog.logExeption(e);
                    UtilsView.closeProgressDialog();
                    // Malformed JSON is reported as a toast, not in the banner.
                    onLoadError(getResources().getString(R.string.NO_DATA));
				}
			}
		});
	}

    public void onLoadError(String msg) {
        SmartLog.toast(context, msg);
    }

	public void stopRunHistory() {

    }

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.buttonLoadData) {
			// Set before loading so that the dismiss after a successful result does not also
			// report doCancel; it is not reset if the load fails.
			isLoadData = true;

			loadReviewData();
		} else if (v.getId() == R.id.buttonQuit) {
			dismiss();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// doCancel fires for any close (Cancel, back header or back key) only while Load has never
		// been pressed in this instance.
		if (!isLoadData) {
			dialogPickDateListener.doCancel();
		}

		VehicleLocationMapActivity.resetIsItemClicked();
		NewJouneyHistoryActivity.resetIsItemClicked();
		super.onDismiss(dialog);
	}

	/**
	 * Static, so it writes to whichever layout the static binding last held.
	 */
	public static void showValidate(String msg) {
		binding.layoutValidate.layoutnotifi.setVisibility(View.VISIBLE);
		binding.layoutValidate.txtNoti.setText(msg);
	}


	/**
	 * Implemented by the caller of newInstances; doAccept receives the non-empty review list and
	 * the checked range in epoch milliseconds.
	 */
	public interface DialogPickDateListener {
        public void doAccept(ArrayList<TransportReviewModel> listReview, long fDateFrom, long fDateTo);

		public void doCancel();
	}

}
