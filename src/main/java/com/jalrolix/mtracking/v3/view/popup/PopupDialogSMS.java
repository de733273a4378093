/*
 * Shows a dialog listing alert options for one tracked vehicle and turns the user's choices into
 * SMS commands or server requests for that vehicle's device. A caller builds it with newInstances,
 * which writes the title, listener, phone number, vehicle and alert type into static fields that
 * every instance reads back; onCreateView picks the list rows and the numeric input from the alert
 * type. The send button validates the number, asks for a password and hands off to formatSms,
 * which builds and sends the SMS, while the read button sends a read SMS directly. Tapping a row
 * dismisses this dialog and opens a follow-up dialog whose result goes out by SMS or through
 * sendGPRS. sendGPRS checks the network and device state, posts the command and, for reads,
 * fetches the parameter ten seconds later through startGetDeviceParam and getDeviceParam;
 * loadReviewData separately validates a time range and passes the fetched review list to the
 * static listener.
 */
package com.jalrolix.mtracking.v3.view.popup;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.text.InputType;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.adaters.SmsAdapter;
import com.jalrolix.mtracking.v3.api.ApiControllerV3;
import com.jalrolix.mtracking.v3.api.OnAsyncTaskCompleteListener;
import com.jalrolix.mtracking.v3.constants.Constants;
import com.jalrolix.mtracking.v3.controller.MTrackingController;
import com.jalrolix.mtracking.v3.databinding.PopupDialogTranslucentBinding;
import com.jalrolix.mtracking.v3.listener.DialogChangePasswordListener;
import com.jalrolix.mtracking.v3.listener.DialogListener;
import com.jalrolix.mtracking.v3.listener.DialogRegisterListener;
import com.jalrolix.mtracking.v3.listener.DialogSendCommandListener;
import com.jalrolix.mtracking.v3.listener.ResponseListener;
import com.jalrolix.mtracking.v3.model.TransportModel;
import com.jalrolix.mtracking.v3.model.TransportReviewModel;
import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;
import com.jalrolix.mtracking.v3.utils.NetworkUtility;
import com.jalrolix.mtracking.v3.utils.ParserUtility;
import com.jalrolix.mtracking.v3.utils.SmartLog;
import com.jalrolix.mtracking.v3.utils.StringUtil;
import com.jalrolix.mtracking.v3.utils.StringUtility;
import com.jalrolix.mtracking.v3.utils.UtilsView;
import com.jalrolix.mtracking.v3.view.activity.LoginActivity;
import com.jalrolix.mtracking.v3.view.fragment.control.NewPopupDialogAlert;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogAlert;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogChangePassword;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogConfirm;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogRegistDevice;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogSendCommand;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogShowGetParamResult;
import com.jalrolix.mtracking.v3.view.fragment.main.MainHomeFragmentNew;
import com.jalrolix.mtracking.v3.widget.DatePicker;
import com.jalrolix.mtracking.v3.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for its own two action buttons; the header and the list rows use separate
 * listeners. Because most state is static, two instances alive at once share one vehicle, one
 * alert type and one listener, whichever newInstances call wrote last.
 */
public class PopupDialogSMS extends DialogFragment implements View.OnClickListener {

	/**
	 * Passed to sendGPRS as typeSetGet: TYPE_GET makes a successful send start the delayed
	 * parameter read, and any other value reports a set success or failure instead. TYPE_SET also
	 * marks a write in formatSms.
	 */
	final public static int TYPE_SET = 1;
	final public static int TYPE_GET = 2;

	/**
	 * Passed to the send-command dialog and to formatSms; formatSms treats any value other than
	 * TYPE_SET, including this 0, as a read.
	 */
	private static final int TYPE_GET_PARAM = 0;

	/**
	 * Mode passed to the send-command dialog opened from the fifth row.
	 */
	private static final int TYPE_SET_PARAM = 1;

	/**
	 * Alert types chosen by the caller in newInstances; each selects a row array in onCreateView
	 * and an SMS format in formatSms, and only MAX_RADIUS and MAX_SPEED show the numeric input
	 * row.
	 */
	public static final int SMS_ALERT_UNLOCK = 1;
	public static final int SMS_ALERT_SHAKE = 2;
	public static final int SMS_ALERT_MAX_RADIUS = 3;
	public static final int SMS_ALERT_MAX_SPEED = 4;

	/**
	 * Alert type shared by all instances; a value matching none of the SMS_ALERT constants leaves
	 * the list empty and makes formatSms send an empty message.
	 */
	private static int typeList;

	private ListView lsvSetting;

	private SmsAdapter smsAdapter;
	private PopupDialogTranslucentBinding binding;

	/**
	 * Row labels from the string array for the alert type; both the adapter and the select-all
	 * loop index into it.
	 */
	private ArrayList<String> arratList ;

	/**
	 * Application context set in onCreateView; toasts, SMS sends and network checks use it, and it
	 * outlives this dialog, which matters because many callbacks run after dismiss.
	 */
	private Context context;

	/**
	 * Captured in onCreate; follow-up dialogs are shown through its fragment manager and progress
	 * dialogs are attached to it.
	 */
	private FragmentActivity activity;

	/**
	 * Receives the review list from loadReviewData; being static, the last newInstances call
	 * decides which caller is notified.
	 */
	private static DialogSmsListener dialogSmsListener;

	private static String devicePhonenumber;

	/**
	 * Double-tap guard for the two action buttons; onResume clears it, and so does a failed
	 * validation in onClick.
	 */
	private static boolean isItemClicked;

	/**
	 * Date and time pickers that loadReviewData joins as "date time" strings and parses with the
	 * pattern dd/MM/yyyy HH:mm:ss.
	 */
	DatePicker datePickerFrom;

	TimePicker timePickerFrom;

	DatePicker datePickerTo;

	TimePicker timePickerTo;

	/**
	 * Last review list parsed by loadReviewData before it is handed to the listener.
	 */
	private ArrayList<TransportReviewModel> listReview;

	/**
	 * Vehicle id sent with the review request; stays 0 until setTransportID is called.
	 */
	private static int transportID = 0;

	private static String title;

	/**
	 * Vehicle whose phone number, state, id and register number the SMS and server paths read.
	 */
	private static TransportModel transportModel;

	/**
	 * Writes title, listener, phone number, vehicle and alert type into the static fields and
	 * returns a new fragment. The model must be non-null because its phone number is read at once;
	 * that string is copied out here, so a later change to the model's number is not seen by
	 * getDevicePhonenumber, though formatSms reads the model directly.
	 */
	public static PopupDialogSMS newInstances(String title, LayoutInflater inflater,
			Activity activity, DialogSmsListener listener, TransportModel transportModel, int type) {

		PopupDialogSMS frag = new PopupDialogSMS();
		frag.setTitle(title);
		frag.setDialogListener(listener);
		frag.setDevicePhonenumber(transportModel.getDevicePhoneNo());
		frag.setTransportModel(transportModel);
		PopupDialogSMS.setTypeList(type);
        return frag;
    }
	
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Handler bound to the Looper of the thread that constructs the fragment; startGetDeviceParam
     * uses it to delay the parameter read and to cancel a pending one.
     */
    private final Handler getDeviceParamHandler = new Handler();

    /**
     * Sets a frameless style with the light theme and captures the activity before onCreateView
     * needs it; it also clears the home screen's click flag so that screen can open dialogs again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Light);
        activity = getActivity();
        this.setCancelable(true);
		MainHomeFragmentNew.setIsClick(false);
        super.onCreate(savedInstanceState);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		binding = DataBindingUtil.inflate(inflater, R.layout.popup_dialog_translucent, container, false);
		View rootView = binding.getRoot();

		// ADJUST_PAN shifts the window so the focused numeric input stays visible above the
		// keyboard instead of resizing the layout.
		getDialog().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		context = activity.getApplicationContext();
		LinearLayout linLayoutInputAllowRadius = (LinearLayout) rootView.findViewById(R.id.linear_bot_setting);
		TextView tvTitle = (TextView) rootView.findViewById(R.id.title_popup_dialog);
		tvTitle.setText(this.getTitle());

		TextView tvUnit = (TextView) rootView.findViewById(R.id.tv_unit);

		// Removing the transformation method shows the digits as typed; with the length filters
		// set below capping the text at five or three characters, a parsed value always fits in an
		// int.
		binding.layoutBotSetting.edtInput.setTransformationMethod(null);
		binding.layoutBotSetting.edtInput.setInputType(InputType.TYPE_CLASS_NUMBER);

		binding.rltBackHeader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// buttonLoadData leads to the set command and buttonQuit to the read command; both are
		// handled in onClick.
		rootView.findViewById(R.id.buttonLoadData).setOnClickListener(this);
		rootView.findViewById(R.id.buttonQuit).setOnClickListener(this);
		rootView.findViewById(R.id.linear_action_setting).setVisibility(View.VISIBLE);

		lsvSetting = (ListView) rootView.findViewById(R.id.lsvSetting);
		// Stays empty when typeList matches none of the alert types, which gives an empty list.
		String[] arrayItem = new String[]{};
		if ((this.getTypeList() == SMS_ALERT_UNLOCK)) {
			arrayItem = getResources().getStringArray(R.array.main_sms_unlock);

		}else if ((this.getTypeList() == SMS_ALERT_SHAKE)) {
			arrayItem = getResources().getStringArray(R.array.main_sms_shake);

		}else if ((this.getTypeList() == SMS_ALERT_MAX_RADIUS)) {
			// Radius shows the input row preset to 200 m with a five-character limit; onClick
			// accepts values from 100 to 10000.
			linLayoutInputAllowRadius.setVisibility(View.VISIBLE);
			arrayItem = getResources().getStringArray(R.array.main_sms_radius);
			binding.layoutBotSetting.textHeader.setText(getResources().getString(R.string.str_allow_radius));
			binding.layoutBotSetting.edtInput.setText("200");
			binding.layoutBotSetting.edtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
			tvUnit.setText("m");

		} else if ((this.getTypeList() == SMS_ALERT_MAX_SPEED)) {
			// Speed shows the input row preset to 60 km/h with a three-character limit; onClick
			// accepts values from 20 to 150.
			linLayoutInputAllowRadius.setVisibility(View.VISIBLE);
			arrayItem = getResources().getStringArray(R.array.main_sms_speed);
			binding.layoutBotSetting.textHeader.setText(getResources().getString(R.string.str_allow_speed));
			binding.layoutBotSetting.edtInput.setText("60");
			binding.layoutBotSetting.edtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
			tvUnit.setText("km/h");
		}

		// Copied into a mutable list because Arrays.asList returns a fixed-size view.
		arratList = new ArrayList<>(Arrays.asList(arrayItem));

		// Row 0 acts as select-all: when the adapter's isChecked reports true after the click,
		// every other laid-out row's checkbox is ticked, otherwise all are cleared. Clicks on any
		// other row leave the other checkboxes alone here.
		smsAdapter = new SmsAdapter(context, arratList, new SmsAdapter.ItemclickListener() {
			@Override
			public void onClickItem(View v, int pos) {

				if (smsAdapter.isChecked()) {
					if (pos == 0) {
						for (int i = 1; i < arratList.size(); i++) {
							// getChildAt indexes the visible child views, so the first visible
							// position is subtracted; rows not laid out are skipped.
							View child = lsvSetting.getChildAt(i - lsvSetting.getFirstVisiblePosition());
							if (child == null) continue;
							CheckBox chb = (CheckBox) child.findViewById(R.id.chk_sms);
							chb.setChecked(true);
						}
					}
				} else {
					if (pos == 0) {
						for (int i = 1; i < arratList.size(); i++) {
							View child = lsvSetting.getChildAt(i - lsvSetting.getFirstVisiblePosition());
							if (child == null) continue;
							CheckBox chb = (CheckBox) child.findViewById(R.id.chk_sms);
							chb.setChecked(false);
						}
					}
				}

			}
		});
		lsvSetting.setAdapter(smsAdapter);
		smsAdapter.notifyDataSetChanged();

		// Set color and divider height of each item
		ColorDrawable sage = new ColorDrawable(getResources().getColor(android.R.color.white));
		lsvSetting.setDivider(sage);
		lsvSetting.setDividerHeight(1);

		// Each row first dismisses this dialog and then opens a follow-up dialog on the activity's
		// fragment manager; the callbacks rely on the application context and the static phone
		// number and vehicle, which remain set after dismissal.
		lsvSetting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PopupDialogSMS.this.dismiss();
				if (position == 0) {
					final PopupDialogAlert popupDialogAlert = PopupDialogAlert.newInstances(activity.getLayoutInflater(), activity, new PopupDialogAlert.DialogAlertListener() {
						@Override
						public void doAccept(ArrayList<TransportReviewModel> list) {

						}

						@Override
						public void doCancel() {

						}
					}, transportModel);

					popupDialogAlert.show(activity.getSupportFragmentManager(), "");

				} else if (position == 1) {
					PopupDialogChangePassword.newInstances(activity.getLayoutInflater(), activity,
							getResources().getString(R.string.text_change_password), new DialogChangePasswordListener() {

								@Override
								public void doAccept(String oldTransportPassword, String newTransportPassword) {
									// The first value the change-password dialog returns becomes
									// the SMS body, sent to the stored device phone number.
									UtilsView.sendSMS(context, oldTransportPassword, getDevicePhonenumber());
								}

								@Override
								public void doCancel() {
								}
							}).show(activity.getSupportFragmentManager(), null);
				} else if (position == 2) {
					PopupDialogRegistDevice.newInstances(activity.getLayoutInflater(), activity,
							getResources().getString(R.string.text_initial_device),
							getDevicePhonenumber(), new DialogRegisterListener() {

								@Override
								public void doAccept(String content) {
									UtilsView.sendSMS(context, content, getDevicePhonenumber());
								}

								@Override
								public void doCancel() {
								}
							}).show(activity.getSupportFragmentManager(), null);
				}else if (position == 3) {
					// Read-parameter command dialog opened with TYPE_GET_PARAM for the vehicle's
					// register number.
					PopupDialogSendCommand.newInstances(activity.getLayoutInflater(), activity,
							4, TYPE_GET_PARAM,
							transportModel.getRegisterNo(),
							new DialogSendCommandListener() {

								@Override
								public void doAccept(String content, int branchSms) {
									// branchSms 1 sends the command as SMS; any other value sends
									// it through the server with 8 as typeSendGPRS and TYPE_SET,
									// so the outcome is reported as a set success or failure
									// rather than starting a read.
									if (branchSms == 1)
									{
										UtilsView.sendSMS(context, content, getDevicePhonenumber());
									}
									else {
										sendGPRS(content, 8, TYPE_SET);
									}
								}

								@Override
								public void doCancel() {

								}
							}
					).show(activity.getSupportFragmentManager(), null);
				}else if (position == 4){
					PopupDialogSendCommand.newInstances(activity.getLayoutInflater(), activity,
							5, TYPE_SET_PARAM,
							transportModel.getRegisterNo(),
							new DialogSendCommandListener() {

								@Override
								public void doAccept(String content, int branchSms) {
									// This row always sends by SMS, whatever branchSms holds,
									// using the activity and the model's own phone number.
									UtilsView.sendSMS(activity, content, transportModel.getDevicePhoneNo());
								}

								@Override
								public void doCancel() {
								}
							}
					).show(activity.getSupportFragmentManager(), null);
				}
			}
		});

        return rootView;
    }

    @Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Clears the click guard of NewPopupDialogAlert, not this class's own flag, so that dialog can
	 * be opened again; this dialog's flag is cleared in onResume.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		NewPopupDialogAlert.resetIsItemClicked();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-enables the action buttons each time the dialog comes back to the foreground.
		resetIsItemClicked();
	}

	public TransportModel getTransportModel() {
    	return transportModel;
	}
	/**
	 * Each instance setter forwards to a static synchronized setter, so writes lock on the class
	 * object, while the getters read the fields without locking.
	 */
	public static synchronized void setTransportModelRef(TransportModel transportModelRef) {
		transportModel = transportModelRef;
	}
	
    public void setTransportModel(TransportModel transportModelRef) {
    	setTransportModelRef(transportModelRef);
	}
	public int getTypeList() {
    	return typeList;
	}
	public static synchronized void setTypeListRef(int typeListRef) {
		typeList = typeListRef;
	}
	
    /**
     * Static, unlike the other instance setters, so newInstances can set the type without an
     * instance.
     */
    public static void setTypeList(int typeListRef) {
    	setTypeListRef(typeListRef);
	}

	public String getDevicePhonenumber() {
		return devicePhonenumber;
	}

	public static synchronized void setDevicePhonenumberRef(String devicePhonenumberRef) {
		devicePhonenumber = devicePhonenumberRef;
	}

	public void setDevicePhonenumber(String devicePhonenumberRef) {
		setDevicePhonenumberRef(devicePhonenumberRef);
	}

	public int getTransportID() {return transportID;}
	public static synchronized void setTransportIDRef(int transportIDRef) {
		transportID = transportIDRef;
	}
	public void setTransportID(int transportIDRef) {
		setTransportIDRef(transportIDRef);
	}

	public String getTitle() {return title;}
	public static synchronized void setTitleRef(String titleRef) {
		title = titleRef;
	}
	public void setTitle(String titleRef) { setTitleRef(titleRef); }

	public DialogSmsListener getDialogListener() {return dialogSmsListener;}
	public static synchronized void setDialogListenerRef(DialogSmsListener dialogListenerRef) {
		dialogSmsListener = dialogListenerRef;
	}
	public void setDialogListener(DialogSmsListener dialogListenerRef) { setDialogListenerRef(dialogListenerRef); }

	/**
	 * Loads the route review for transportID between the From and To pickers and delivers the list
	 * to the static listener. The progress dialog opened here is closed on every branch.
	 */
	public void loadReviewData() {
		// Opened first so every later branch, including the early alerts, closes it with
		// closeProgressDialog.
		UtilsView.showProgressDialog(activity, StringUtil.getString(R.string.TEXT_LOADING), "");

		// Dismissed before the request; the callbacks below use the activity and context fields
		// captured earlier, not this dialog's views.
		dismiss();

		final SafeOneSharePreference preference = SafeOneSharePreference.getInstance(activity);

		// Needs a stored user id other than -1 and a non-empty token; otherwise the final else
		// branch sends the user to login.
		if (preference.getUserId() != -1 && !StringUtility.isEmpty(preference.getRequestToken())) {

			SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

			// The pickers must produce text matching dd/MM/yyyy HH:mm:ss; any other text throws
			// ParseException and leaves a time at -1, which lands in the invalid-region alert.
			String sStartTimeReview = datePickerFrom.getDate() + " " + timePickerFrom.getTime();
			String sEndTimeReview = datePickerTo.getDate() + " " + timePickerTo.getTime();

			// -1 marks a time that did not parse; if the start fails, the end is never parsed and
			// also stays -1.
			long startTimeReview = -1;
			long endTimeReview = -1;

			try {
				startTimeReview = sdf2.parse(sStartTimeReview).getTime();
				endTimeReview = sdf2.parse(sEndTimeReview).getTime();

			} catch (ParseException e) {
				SmartLog.logExeption(e);
			}

			if (startTimeReview != -1 && endTimeReview != -1) {

				// The review range may span at most two days
				long hoursins = startTimeReview + 172800000L;

				// 172800000 ms is 48 hours: a start at 10:00 on day one and an end at 11:00 on day
				// three are 49 hours apart, so hoursins is smaller than the end and the region
				// alert is shown; exactly 48 hours passes.
				if (hoursins < endTimeReview) {
					UtilsView.closeProgressDialog();
					String message = getResources().getString(R.string.ALERT_INVALID_TIME_REGION);
					PopupDialogConfirm popupDialogConfirm = PopupDialogConfirm.newInstances(
							getResources().getString(R.string.APP_NAME),
							message,
							getResources().getString(R.string.quit), "", true, this.getActivity().getLayoutInflater(), this.getActivity(), new PopupDialogConfirm.DialogConfirmListener() {

								@Override
								public void doAccept() {
								}

								@Override
								public void doCancel() {
								}
							});
					popupDialogConfirm.show(this.getActivity().getSupportFragmentManager(), "");
				} else if (startTimeReview >= endTimeReview) {
					UtilsView.closeProgressDialog();
					String message = getResources().getString(R.string.ALERT_INVALID_TIME_START_END);
					PopupDialogConfirm popupDialogConfirm = PopupDialogConfirm.newInstances(
							getResources().getString(R.string.APP_NAME),
							message,
							getResources().getString(R.string.quit), "", true, this.getActivity().getLayoutInflater(), this.getActivity(), new PopupDialogConfirm.DialogConfirmListener() {

								@Override
								public void doAccept() {
								}

								@Override
								public void doCancel() {
								}
							});
					popupDialogConfirm.show(this.getActivity().getSupportFragmentManager(), "");
				} else {
					// The int callback is treated as a network failure with a toast; the string
					// callback parses the JSON reply.
					ApiControllerV3.getAllTransportReview(activity, preference.getUserId(), preference.getRequestToken(),
							transportID, startTimeReview, endTimeReview, new ResponseListener() {
								@Override
								public void processResponse(int result) {
									UtilsView.closeProgressDialog();
									onLoadError(context.getResources().getString(R.string.text_no_network));
								}

								@Override
								public void processResponse(String resultString) {

									try {
										JSONObject json = new JSONObject(resultString);

										int resultCode = ParserUtility.getIntValue(json, "resultCode");

										if (resultCode == -2) { // Token is invalid
											// Logs out, opens LoginActivity, shows the raw reply
											// in a toast and finishes the current activity.
											SafeOneSharePreference.getInstance(activity).logoutUser();
											Intent i = new Intent(context, LoginActivity.class);
											activity.startActivity(i);
											SmartLog.toast(context,
													context.getResources().getString(R.string.TEXT_RE_LOGIN_ERROR) + resultString);
											activity.finish();

										} else {// token is valid
											// Code 1 parses the data field into the review list
											// and hands it to the static listener, which must be
											// set by then; any other code closes the progress
											// dialog without a message.
											switch (resultCode) {

												case 1: // Success
													final String data = ParserUtility.getStringValue(json,
															"data");

													listReview = ParserUtility.getAllTransportReviewFromJSON(data);

													dialogSmsListener.doAccept(listReview);

													break;

												default:

													break;
											}
										}
										UtilsView.closeProgressDialog();
									} catch (JSONException e) {
										// Malformed JSON closes the progress dialog and shows the
										// no-data toast.
										SmartLog.logExeption(e);
										UtilsView.closeProgressDialog();
										onLoadError(context.getResources().getString(R.string.NO_DATA));
									}
								}
							});
				}
			} else {
				UtilsView.closeProgressDialog();
				String message = getResources().getString(R.string.ALERT_INVALID_TIME_REGION);
				PopupDialogConfirm popupDialogConfirm = PopupDialogConfirm.newInstances(
						getResources().getString(R.string.APP_NAME),
						message,
						getResources().getString(R.string.quit), "", true, this.getActivity().getLayoutInflater(), this.getActivity(), new PopupDialogConfirm.DialogConfirmListener() {

							@Override
							public void doAccept() {
							}

							@Override
							public void doCancel() {
							}
						});
				popupDialogConfirm.show(this.getActivity().getSupportFragmentManager(), "");
			}
		} else {
			// Posted to the UI thread: clears the login status, opens LoginActivity with a toast
			// about the invalid token and finishes the current activity.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					SafeOneSharePreference.getInstance(context).putLoginStatus(false);
					Intent i = new Intent(context, LoginActivity.class);
					startActivity(i);
					SmartLog.toast(context, getResources().getString(R.string.TEXT_RE_LOGIN_INVALID_TOKEN));
					activity.finish();
				}
			});
		}
	}

	/**
	 * Uses the application context, so it can be called after this dialog is dismissed.
	 */
	public void onLoadError(String message) {
		SmartLog.toast(context, message);
	}

	public void stopRunHistory() {
	}

	@Override
	public void onClick(View v) {
		// Further taps are dropped until the flag is reset; a failed validation resets it at once,
		// while a valid tap leaves it set until onResume or another resetIsItemClicked call.
		if (!isItemClicked) {
			isItemClicked = true;
			if (v.getId() == R.id.buttonLoadData) { // SEND PARAM
				if (getTypeList() == SMS_ALERT_MAX_RADIUS) {//Allow Radius

					if (binding.layoutBotSetting.edtInput.getVisibility() == View.VISIBLE) {
						// An empty field counts as 0 and so fails; for example 50 shows the radius
						// message, while 200 passes and goes on to the password dialog.
						int number = 0;
						if (binding.layoutBotSetting.edtInput.getText().toString().length() == 0) {
							number = 0;
						} else {
							number = Integer.parseInt(binding.layoutBotSetting.edtInput.getText().toString());
						}

						if (number < 100
								|| number > 10000) {
							resetIsItemClicked();
							binding.layoutBotSetting.validation.setText(getString(R.string.str_max_radius_content));
							binding.layoutBotSetting.validation.setVisibility(View.VISIBLE);
							return;
						} else {
							binding.layoutBotSetting.validation.setVisibility(View.GONE);
						}
					}

				} else if (getTypeList() == SMS_ALERT_MAX_SPEED) {//Allow speed
					if (binding.layoutBotSetting.edtInput.getVisibility() == View.VISIBLE) {
						// An empty field counts as 0 and fails like 15 does; 60 passes and goes on
						// to the password dialog.
						int speed = 0;
						if (binding.layoutBotSetting.edtInput.getText().toString().length() == 0) {
							speed = 0;
						} else {
							speed = Integer.parseInt(binding.layoutBotSetting.edtInput.getText().toString());
						}

						if (speed < 20
								|| speed > 150) {
							resetIsItemClicked();
							binding.layoutBotSetting.validation.setText(getString(R.string.str_max_speed_content));
							binding.layoutBotSetting.validation.setVisibility(View.VISIBLE);
							return;
						} else {
							binding.layoutBotSetting.validation.setVisibility(View.GONE);
						}
					}
				}

				// Accepting hides the keyboard and sends the set SMS with the typed password;
				// cancelling also closes this dialog.
				PopupDialogPassword.newInstances(new PopupDialogPassword.DialogPasswordistener() {
					@Override
					public void doAccept(String password) {
						UtilsView.forceHideKeyboard(activity);
						formatSms(password, TYPE_SET);
					}

					@Override
					public void doCancel() {
						PopupDialogSMS.this.dismiss();
					}
				}).show(this.getActivity().getSupportFragmentManager(), "");

			} else if (v.getId() == R.id.buttonQuit) { // GET PARAM

				// Reads need no password, so formatSms gets an empty one together with
				// TYPE_GET_PARAM, which it treats as a read.
				formatSms("", TYPE_GET_PARAM);
			}
		}
	}
	
	/**
	 * Static so code outside an instance can re-enable the action buttons.
	 */
	public static void resetIsItemClicked() {
    	isItemClicked = false;
	}

	public void sendGPRS(String value,int typeSendGPRS,int typeSetGet) {

		// Each early return shows a message before any progress dialog opens, so nothing is left
		// to close; the checks run in order: no network, then hibernating, GPRS lost and no
		// information.
		if (!NetworkUtility.getInstance(context).isNetworkAvailable()) {
			String message = activity.getResources().getString(R.string.text_connect_server_error);
			PopupDialogConfirm popupDialogConfirm = PopupDialogConfirm.newInstances(
					activity.getResources().getString(R.string.APP_NAME),
					message,
					activity.getResources().getString(R.string.quit), "", true, activity.getLayoutInflater(), activity, new PopupDialogConfirm.DialogConfirmListener() {

				@Override
				public void doAccept() {

				}

				@Override
				public void doCancel() {

				}
			});
			popupDialogConfirm.show(activity.getSupportFragmentManager(), "");
			return;
		}

		int deviceState = getTransportModel().getState();

		// Device hibernating
		if (deviceState == Constants.STATE_HIBERNATE) {
			String message = activity.getResources().getString(R.string.text_message_hibernate_device);
			PopupDialogConfirm popupDialogConfirm = PopupDialogConfirm.newInstances(
					activity.getResources().getString(R.string.APP_NAME),
					message,
					activity.getResources().getString(R.string.quit), "", true, activity.getLayoutInflater(), activity, new PopupDialogConfirm.DialogConfirmListener() {

				@Override
				public void doAccept() {

				}

				@Override
				public void doCancel() {

				}
			});
			popupDialogConfirm.show(activity.getSupportFragmentManager(), "");
			return;
		}
		// Device lost GPRS
		if (deviceState == Constants.STATE_GPRS_LOST) {
			String message = activity.getResources().getString(R.string.text_message_lost_gprs_device);
			PopupDialogConfirm popupDialogConfirm = PopupDialogConfirm.newInstances(
					activity.getResources().getString(R.string.APP_NAME),
					message,
					activity.getResources().getString(R.string.quit), "", true, activity.getLayoutInflater(), activity, new PopupDialogConfirm.DialogConfirmListener() {

				@Override
				public void doAccept() {

				}

				@Override
				public void doCancel() {

				}
			});
			popupDialogConfirm.show(activity.getSupportFragmentManager(), "");
			return;
		}
		// Device not connected
		if (deviceState == Constants.STATE_NO_INFO) {
			String message = activity.getResources().getString(R.string.text_message_not_connect_device);
			PopupDialogConfirm popupDialogConfirm = PopupDialogConfirm.newInstances(
					activity.getResources().getString(R.string.APP_NAME),
					message,
					activity.getResources().getString(R.string.quit), "", true, activity.getLayoutInflater(), activity, new PopupDialogConfirm.DialogConfirmListener() {

				@Override
				public void doAccept() {

				}

				@Override
				public void doCancel() {

				}
			});
			popupDialogConfirm.show(activity.getSupportFragmentManager(), "");
			return;
		}

		UtilsView.showProgressDialog(activity, "", "");

		// String.split drops trailing empty strings, so ";;" gives zero elements and stops here
		// with a toast, while "" gives one empty element and goes on. The first element becomes
		// the parameter name for a later read.
		final String[] arrStrings = value.split(";");

		if (arrStrings == null || arrStrings.length == 0) {

			UtilsView.closeProgressDialog();
			SmartLog.toast(context, activity.getResources().getString(R.string.text_message_not_param));
			return;
		}
		// The whole value, not its split parts, is sent to the controller.
		MTrackingController.getInstance().sendGPRS(activity, getTransportModel(), typeSendGPRS, value,
				new OnAsyncTaskCompleteListener<Integer>() {

					@Override
					public void onTaskFailed(Exception ex) {
						SmartLog.log("Exception ",ex.getMessage());
						if(typeSetGet == TYPE_GET)
						{
							String message = activity.getResources().getString(R.string.text_message_can_not_get_param_info);
							PopupDialogConfirm popupDialogConfirm = PopupDialogConfirm.newInstances(
									activity.getResources().getString(R.string.APP_NAME),
									message,
									activity.getResources().getString(R.string.quit), "", true, activity.getLayoutInflater(), activity, new PopupDialogConfirm.DialogConfirmListener() {

								@Override
								public void doAccept() {

								}

								@Override
								public void doCancel() {

								}
							});
							popupDialogConfirm.show(activity.getSupportFragmentManager(), "");
						}
						else {
							String message = activity.getResources().getString(R.string.text_message_set_param_fail);
							PopupDialogConfirm popupDialogConfirm = PopupDialogConfirm.newInstances(
									activity.getResources().getString(R.string.APP_NAME),
									message,
									activity.getResources().getString(R.string.quit), "", true, activity.getLayoutInflater(), activity, new PopupDialogConfirm.DialogConfirmListener() {

								@Override
								public void doAccept() {

								}

								@Override
								public void doCancel() {

								}
							});
							popupDialogConfirm.show(activity.getSupportFragmentManager(), "");
						}
						UtilsView.closeProgressDialog();
					}

					@Override
					public void onTaskCompleteSuccess(Integer result) {

						// For reads the progress dialog stays open on success because
						// startGetDeviceParam's reply handler closes it; for writes it is closed
						// here after the success message.
						if (result == 1) {
							if(typeSetGet == TYPE_GET)
								startGetDeviceParam(arrStrings[0], typeSendGPRS);
							else {
								String message = activity.getResources().getString(R.string.text_message_set_param_success);
								PopupDialogConfirm popupDialogConfirm = PopupDialogConfirm.newInstances(
										activity.getResources().getString(R.string.APP_NAME),
										message,
										activity.getResources().getString(R.string.quit), "", true, activity.getLayoutInflater(), activity, new PopupDialogConfirm.DialogConfirmListener() {

									@Override
									public void doAccept() {

									}

									@Override
									public void doCancel() {

									}
								});
								popupDialogConfirm.show(activity.getSupportFragmentManager(), "");
								UtilsView.closeProgressDialog();
							}

						} else {
							// A result other than 1 reports failure in the same way as
							// onTaskFailed, choosing the read or the set message by typeSetGet.
							if (typeSetGet == TYPE_GET)
							{
								String message = activity.getResources().getString(R.string.text_message_can_not_get_param_info);
								PopupDialogConfirm popupDialogConfirm = PopupDialogConfirm.newInstances(
										activity.getResources().getString(R.string.APP_NAME),
										message,
										activity.getResources().getString(R.string.quit), "", true, activity.getLayoutInflater(), activity, new PopupDialogConfirm.DialogConfirmListener() {

									@Override
									public void doAccept() {

									}

									@Override
									public void doCancel() {

									}
								});
								popupDialogConfirm.show(activity.getSupportFragmentManager(), "");
							}
							else {
								String message = activity.getResources().getString(R.string.text_message_set_param_fail);
								PopupDialogConfirm popupDialogConfirm = PopupDialogConfirm.newInstances(
										activity.getResources().getString(R.string.APP_NAME),
										message,
										activity.getResources().getString(R.string.quit), "", true, activity.getLayoutInflater(), activity, new PopupDialogConfirm.DialogConfirmListener() {

									@Override
									public void doAccept() {

									}

									@Override
									public void doCancel() {

									}
								});
								popupDialogConfirm.show(activity.getSupportFragmentManager(), "");
							}
							UtilsView.closeProgressDialog();
						}
					}
				});
	}

	public void startGetDeviceParam(final String paramName, final int typeGetParam) {
		// Any pending read is cancelled first, so repeated successes leave only the latest
		// request, which runs 10 seconds after now on the uptime clock.
		getDeviceParamHandler.removeCallbacksAndMessages(null);
		getDeviceParamHandler.postAtTime(new Runnable() {

			@Override
			public void run() {
				getDeviceParam(paramName, new ResponseListener() {

					@Override
					public void processResponse(int result) {
						// The int callback shows the read-failure dialog and closes the progress
						// dialog left open by sendGPRS.
						String message = getResources().getString(R.string.text_message_can_not_get_param_info);
						PopupDialogConfirm popupDialogConfirm = PopupDialogConfirm.newInstances(
								getResources().getString(R.string.APP_NAME),
								message,
								getResources().getString(R.string.quit), "", true, getActivity().getLayoutInflater(), getActivity(), new PopupDialogConfirm.DialogConfirmListener() {

							@Override
							public void doAccept() {

							}

							@Override
							public void doCancel() {

							}
						});
						popupDialogConfirm.show(getActivity().getSupportFragmentManager(), "");
						UtilsView.closeProgressDialog();
					}

					@Override
					public void processResponse(String value) {

						try {
							JSONObject json = new JSONObject(value);
							int resultCode = ParserUtility.getIntValue(json,
									"resultCode");

							// Code 1 with a non-empty data field parses it as JSON and shows its
							// paramValue under paramName; an empty data field gives a toast, and
							// any other code or malformed JSON gives a confirm dialog.
							switch (resultCode) {
								case 1:

									String result = ParserUtility.getStringValue(json, "data");
									if (result != null && !result.isEmpty()) {

										JSONObject jsonVoucherObject = new JSONObject(result);
										PopupDialogShowGetParamResult popupDialogShowGetParamResult =
												PopupDialogShowGetParamResult.newInstances(activity.getLayoutInflater(),
														activity, paramName, ParserUtility.getStringValue(jsonVoucherObject,
																"paramValue"),
														typeGetParam, new DialogListener() {

															@Override
															public void after() {
															}
														});
										popupDialogShowGetParamResult.show(activity.getSupportFragmentManager(), null);
									} else {
										SmartLog.toast(context, getResources().getString(R.string.text_message_can_not_get_param_info));
									}
									break;
								default:
									String message = getResources().getString(R.string.text_message_can_not_get_param_info);
									PopupDialogConfirm popupDialogConfirm = PopupDialogConfirm.newInstances(
											getResources().getString(R.string.APP_NAME),
											message,
											getResources().getString(R.string.quit), "", true, getActivity().getLayoutInflater(), getActivity(), new PopupDialogConfirm.DialogConfirmListener() {

										@Override
										public void doAccept() {

										}

										@Override
										public void doCancel() {

										}
									});
									popupDialogConfirm.show(getActivity().getSupportFragmentManager(), "");
									break;
							}
						} catch (JSONException e) {
							SmartLog.logExeption(e);
							String message = getResources().getString(R.string.text_message_can_not_get_param_info);
							PopupDialogConfirm popupDialogConfirm = PopupDialogConfirm.newInstances(
									getResources().getString(R.string.APP_NAME),
									message,
									getResources().getString(R.string.quit), "", true, getActivity().getLayoutInflater(), getActivity(), new PopupDialogConfirm.DialogConfirmListener() {

								@Override
								public void doAccept() {

								}

								@Override
								public void doCancel() {

								}
							});
							popupDialogConfirm.show(getActivity().getSupportFragmentManager(), "");
						}

						// Closes the progress dialog left open by sendGPRS on every path of the
						// string reply, including the JSON error path.
						UtilsView.closeProgressDialog();
					}
				});
			}
		}, SystemClock.uptimeMillis() + 10000L);
	}

	/**
	 * Sends the stored user id and token with the static vehicle's id; the reply goes to the
	 * listener that startGetDeviceParam passes in.
	 */
	public void getDeviceParam(String paramName, ResponseListener listener) {
		final SafeOneSharePreference preference = SafeOneSharePreference.getInstance(activity);
		ApiControllerV3.getDeviceParam(activity,
				preference.getUserId(), preference.getRequestToken(), transportModel.getId(),
				paramName, listener);
	}

	/**
	 * SparseArray keeps its keys in ascending order, so valueAt(0) to valueAt(3) are the values of
	 * the four lowest-keyed selected entries; the set formats need at least four entries in the
	 * adapter's selection.
	 */
	private void formatSms(String password, int typePost) {

    	String messageToSend = "";

    	SparseArray setData = smsAdapter.getAllItemSelected();

    	if (typePost == TYPE_SET) {
    		// SET PARAM
			if (getTypeList() == SMS_ALERT_UNLOCK) {
				messageToSend = String.format(getResources().getString(R.string.format_sms_unlock),
						password, setData.valueAt(0), setData.valueAt(1), setData.valueAt(2), setData.valueAt(3));

			} else if (getTypeList() == SMS_ALERT_SHAKE) {
				messageToSend = String.format(getResources().getString(R.string.format_sms_shake),
						password, setData.valueAt(0), setData.valueAt(1), setData.valueAt(2), setData.valueAt(3));

			}else if (getTypeList() == SMS_ALERT_MAX_RADIUS) {
				String allowRadius = binding.layoutBotSetting.edtInput.getText().toString();

				// Empty or "0" falls back to 200 m; "00" is not matched here and is sent as typed.
				if (allowRadius.trim().length() == 0) {
					allowRadius = "200";
				}else if ("0".equals(allowRadius)){
					allowRadius = "200";
				}
				messageToSend = String.format(getResources().getString(R.string.format_sms_radius),
						password, setData.valueAt(0), setData.valueAt(1), setData.valueAt(2), setData.valueAt(3), allowRadius);

			} else if (getTypeList() == SMS_ALERT_MAX_SPEED){
				String allowSpeed = binding.layoutBotSetting.edtInput.getText().toString();
				// Empty or "0" falls back to 40 km/h, not the 60 preset in onCreateView; "00" is
				// sent as typed.
				if (allowSpeed.trim().length() == 0) {
					allowSpeed = "40";
				}else if ("0".equals(allowSpeed)){
					allowSpeed = "40";
				}
				messageToSend = String.format(getResources().getString(R.string.format_sms_speed),
						password, setData.valueAt(0), setData.valueAt(1), setData.valueAt(2), setData.valueAt(3), allowSpeed);
			}

		} else {
    		// GET PARAM
			if (getTypeList() == SMS_ALERT_UNLOCK) {
				// sms get alert unlock
				messageToSend = getResources().getString(R.string.format_sms_get_unlock);

			} else if (getTypeList() == SMS_ALERT_SHAKE) {
				// sms get alert shake
				messageToSend = getResources().getString(R.string.format_sms_get_shake);

			} else if (getTypeList() == SMS_ALERT_MAX_RADIUS) {
				//sms get allow radius
				messageToSend = getResources().getString(R.string.format_sms_get_radius);

			}  else if (getTypeList() == SMS_ALERT_MAX_SPEED) {
				//sms get allow speed
				messageToSend = getResources().getString(R.string.format_sms_get_speed);

			}
		}

		// The keyboard is hidden before sending; the SMS goes to the phone number held by the
		// static vehicle model at this moment.
		UtilsView.hideKeyboard(context, binding.layoutBotSetting.edtInput);
		UtilsView.sendSMS(getActivity(), messageToSend, transportModel.getDevicePhoneNo());
	}

	/**
	 * Implemented by the caller of newInstances; loadReviewData calls doAccept with the parsed
	 * review list when the server returns code 1.
	 */
	public interface DialogSmsListener {
		void doAccept(ArrayList<TransportReviewModel> transportReviewModel);

		void doCancel();
	}
}
