/*
 * A full-screen dialog lists the settings for one vehicle, and tapping a row opens a sub-dialog
 * that sends the tracking device a command by SMS or through the API, shows an alert or confirm
 * popup, opens a help page or starts a feedback email. The vehicle, its device phone number, the
 * host activity, the title, the ID and the pick-date listener sit in static fields, so every
 * instance reads whatever newInstances or a setter stored last. sendGPRS checks the network and
 * the vehicle state before sending, and a get request is handed on to startGetDeviceParam, which
 * fetches the value 10 s later and shows it. loadReviewData validates a time range of at most two
 * days and passes the parsed review list to the pick-date listener.
 */
package com.jalrolix.mtracking.v3.view.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.adaters.SettingAdapter;
import com.jalrolix.mtracking.v3.api.ApiControllerV3;
import com.jalrolix.mtracking.v3.api.OnAsyncTaskCompleteListener;
import com.jalrolix.mtracking.v3.constants.Constants;
import com.jalrolix.mtracking.v3.controller.MTrackingController;
import com.jalrolix.mtracking.v3.listener.DialogChangePasswordListener;
import com.jalrolix.mtracking.v3.listener.DialogListener;
import com.jalrolix.mtracking.v3.listener.DialogRegisterListener;
import com.jalrolix.mtracking.v3.listener.ResponseListener;
import com.jalrolix.mtracking.v3.model.TransportModel;
import com.jalrolix.mtracking.v3.model.TransportReviewModel;
import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;
import com.jalrolix.mtracking.v3.utils.CommonLogger;
import com.jalrolix.mtracking.v3.utils.DialogUtility;
import com.jalrolix.mtracking.v3.utils.NetworkUtility;
import com.jalrolix.mtracking.v3.utils.ParserUtility;
import com.jalrolix.mtracking.v3.utils.SmartLog;
import com.jalrolix.mtracking.v3.utils.StringUtil;
import com.jalrolix.mtracking.v3.utils.StringUtility;
import com.jalrolix.mtracking.v3.utils.UtilsView;
import com.jalrolix.mtracking.v3.view.activity.LoginActivity;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogAlert;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogChangePassword;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogChangePermission;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogChangeUserPassword;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogConfirm;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogRegistDevice;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogShowGetParamResult;
import com.jalrolix.mtracking.v3.view.fragment.main.MainHomeFragmentNew;
import com.jalrolix.mtracking.v3.widget.DatePicker;
import com.jalrolix.mtracking.v3.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the load and quit buttons by view id through View.OnClickListener, while taps on list
 * rows go through the separate onItemClickListener field.
 */
public class PopupDialogSetting extends DialogFragment implements View.OnClickListener {
	private ListView lsvSetting;
	private SettingAdapter settingAdapter;
	/**
	 * Filled from the "data" field of a successful review response and then handed to
	 * dialogPickDateListener.doAccept.
	 */
	private ArrayList<TransportReviewModel> listReview;
	private SafeOneSharePreference safeOneSharePreference;
	private Context context;
	/**
	 * loadReviewData sets this to false just before each review request.
	 */
	private boolean isReadyShowHistory;
	private String notification;
	/**
	 * loadReviewData resets this to 0 before each review request.
	 */
	private int position;

	/**
	 * loadReviewData joins each picker's date and time with a space and parses the result as
	 * "dd/MM/yyyy HH:mm:ss", so getDate must yield the day part in that form and getTime the time
	 * part.
	 */
	DatePicker datePickerFrom;
	TimePicker timePickerFrom;
	DatePicker datePickerTo;
	TimePicker timePickerTo;

	/**
	 * Passed to sendGPRS as its type: TYPE_GET turns a success into a delayed parameter fetch, and
	 * any other value shows a set-success alert, each type with its own failure message.
	 */
	public static final int TYPE_SET = 1;
	public static final int TYPE_GET = 2;
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the fragment, and
	 * startGetDeviceParam clears it before posting so that at most one fetch is pending.
	 */
	private Handler getDeviceParamHandler = new Handler();
	/**
	 * These static fields are shared by every instance in the process, so a newer instance
	 * overwrites the values an older one reads.
	 */
	private static DialogPickDateListener dialogPickDateListener;
	private static String title;
	private static FragmentActivity activity;
	private static int transportID;
	private static String devicePhonenumber;

	private static PopupDialogChangeUserPassword popupDialogChangeUserPassword;

	private static TransportModel transportModel;
	/**
	 * Because it is static, a tap in any instance blocks row taps in all of them until
	 * resetIsItemClicked runs, which onResume does.
	 */
	private static boolean isItemClicked; /** biến dùng để kiểm tra có click item vào masni setp thiết lập không */

	/**
	 * myActivity is cast to FragmentActivity, so a plain Activity throws ClassCastException, and
	 * _transportModel must be non-null because its phone number is read right away. Every value is
	 * stored through a static setter.
	 */
	public static PopupDialogSetting newInstances(LayoutInflater inflater, Activity myActivity,
												  DialogPickDateListener listener, TransportModel _transportModel) {
		PopupDialogSetting v = new PopupDialogSetting();
		v.setDialogListener(listener);
		v.setDevicePhonenumber(_transportModel.getDevicePhoneNo());
		v.setTransportModel(_transportModel);
		v.setAct((FragmentActivity) myActivity);
		return v;
	}

	public TransportModel getTransportModel() {
		return transportModel;
	}

	/**
	 * Each instance setter below delegates to a static setter like this one, which is synchronized
	 * on the class object, so the stored value is shared across instances.
	 */
	public static synchronized void setTransportModelRef(TransportModel transportModel) {
		PopupDialogSetting.transportModel = transportModel;
	}

	public void setTransportModel(TransportModel transportModel) {
		setTransportModelRef(transportModel);
	}

	public String getDevicePhonenumber() {
		return devicePhonenumber;
	}

	public static synchronized void setDevicePhonenumberRef(String devicePhonenumber) {
		PopupDialogSetting.devicePhonenumber = devicePhonenumber;
	}

	public void setDevicePhonenumber(String devicePhonenumber) {
		setDevicePhonenumberRef(devicePhonenumber);
	}

	public int getTransportID() {
		return transportID;
	}

	public static synchronized void setTransportIDRef(int transportID) {
		PopupDialogSetting.transportID = transportID;
	}

	public void setTransportID(int transportID) {
		setTransportIDRef(transportID);
	}

	public String getTitle() {
		return title;
	}

	public static synchronized void setTitleRef(String title) {
		PopupDialogSetting.title = title;
	}

	public void setTitle(String title) {
		setTitleRef(title);
	}

	public Activity getAct() {
		return activity;
	}

	public static void setActRef(FragmentActivity act) {
		PopupDialogSetting.activity = act;
	}

	public void setAct(FragmentActivity act) {
		setActRef(act);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The style is set before super.onCreate so it is in effect when the dialog window is
		// built: no frame, with the light theme.
		setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Light);
		setCancelable(true);
		// Resets the home fragment's click flag each time this dialog is created.
		MainHomeFragmentNew.setIsClick(false);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Recreated in a new process, the dialog has lost the vehicle it was given, so it closes.
		if (savedInstanceState != null && transportModel == null) {
			dismiss();
			return null;
		}
		View view = inflater.inflate(R.layout.popup_dialog_setting, container, false);
		// Refreshes the static activity from the current host, so it follows recreation.
		setActRef(getActivity());
		// The application context kept here serves toasts, resource lookups and the
		// package-manager check in callbacks that run after the dialog may be gone.
		context = activity.getApplicationContext();

		view.findViewById(R.id.header_popup_new).setVisibility(View.VISIBLE);
		view.findViewById(R.id.rlt_ico_setting).setVisibility(View.GONE);
		view.findViewById(R.id.rlt_back_header).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PopupDialogSetting.this.dismiss();

			}
		});
		view.findViewById(R.id.top_div_popup).setVisibility(View.GONE);

		((TextView) view.findViewById(R.id.textviewHeader)).setText(getResources().getString(R.string.str_config_vehicle)
				+ " " + transportModel.getRegisterNo());

		lsvSetting = (ListView) view.findViewById(R.id.lsvSetting);

		// Rows come from the main_setting string array, and the click position indexes into it, so
		// the switch cases in onItemClick must follow that array's order.
		String[] main_setting = this.getResources().getStringArray(R.array.main_setting);
		ArrayList<String> arraySetting = new ArrayList<String>(Arrays.asList(main_setting));
		settingAdapter = new SettingAdapter(context, arraySetting);
		lsvSetting.setAdapter(settingAdapter);
		settingAdapter.notifyDataSetChanged();

		safeOneSharePreference = SafeOneSharePreference.getInstance(getActivity());

		lsvSetting.setOnItemClickListener(onItemClickListener);

		return view;
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The first tap sets the flag and any further tap returns at once until
			// resetIsItemClicked, so a quick double tap opens only one sub-dialog.
			if(!isItemClicked) {
				isItemClicked = true;
			}else {
				return;
			}
			// Position 4 has no case and falls to default, like any position above 8.
			switch (position) {
				case 0:
					activateDevice();
					break;
				case 1:
					changeUserPassword();
					break;
				case 2:
					changePassDevice();
					break;
				case 3:
					changePermission();
					break;
				case 5:
					alert();
					break;
				case 6:
					confirm();
					break;
				case 7:
					// The browser is started only if some installed activity resolves the intent.
					// If none does, nothing opens, and the click flag stays set until the next
					// onResume.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://help.example/Instructions.html"));
					if (intent.resolveActivity(context.getPackageManager()) != null) {
						startActivity(intent);
					}
					break;
				case 8:
					// ACTION_SEND with text/plain, recipients from response_emails and a fixed
					// subject is wrapped in a chooser, so the user picks the app that sends it.
					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("text/plain");
					i.putExtra(Intent.EXTRA_EMAIL, getResources().getStringArray(R.array.response_emails));
					i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.subject_feedback));
					startActivity(Intent.createChooser(i, getResources().getString(R.string.feed_back)));
					break;
				default:
					break;
			}
		}
	};

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resetting on every resume enables row taps again after a sub-dialog or another activity
		// has covered this one.
		resetIsItemClicked();
	}

	public DialogPickDateListener getDialogListener() {
		return dialogPickDateListener;
	}

	public static synchronized void setDialogListenerRef(DialogPickDateListener dialogListener) {
		PopupDialogSetting.dialogPickDateListener = dialogListener;
	}

	public void setDialogListener(DialogPickDateListener dialogListener) {
		setDialogListenerRef(dialogListener);
	}

	public void stopRunHistory() {

	}

	/**
	 * Dismisses this dialog and shows a progress dialog, then checks the login and the picked
	 * range before requesting the review list. Every early return closes the progress dialog.
	 */
	public void loadReviewData() {
		UtilsView.showProgressDialog(activity, StringUtil.getString(R.string.TEXT_LOADING), "");
		dismiss();
		SafeOneSharePreference safeOneSharePreference = SafeOneSharePreference.getInstance(activity);
		// A user id of -1 or an empty request token means there is no valid session. The UI-thread
		// runnable marks the user logged out, opens LoginActivity, shows a toast, closes the
		// progress dialog and finishes the host activity.
		if (safeOneSharePreference.getUserId() == -1 || StringUtility.isEmpty(safeOneSharePreference.getRequestToken())) {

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
		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		String startTimeStr = datePickerFrom.getDate() + " " + timePickerFrom.getTime();
		String endTimeStr = datePickerTo.getDate() + " " + timePickerTo.getTime();
		// -1 stays in place if either parse throws, and even a parsed start with a failed end
		// leaves timeTo at -1, so both cases reach the invalid-range alert.
		long timeFrom = -1;
		long timeTo = -1;
		try {
			Date startTime = df.parse(startTimeStr);
			timeFrom = startTime.getTime();

			Date endTime = df.parse(endTimeStr);
			timeTo = endTime.getTime();
		} catch (ParseException e2) {
			SmartLog.logExeption(e2);
		}

		// the selected range may span at most two days
		if (timeFrom == -1 || timeTo == -1 || (timeFrom + 172800000L) < timeTo) {
			UtilsView.closeProgressDialog();
			String notification = getResources().getString(R.string.ALERT_INVALID_TIME_REGION);
			PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME), notification, getResources()
					.getString(R.string.quit), "", true, getActivity().getLayoutInflater(), getActivity(),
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

		// Reached only for spans of at most two days, this rejects equal or reversed bounds: a
		// start equal to the end fails here.
		if (timeFrom >= timeTo) {
			UtilsView.closeProgressDialog();
			String notification = getResources().getString(R.string.ALERT_INVALID_TIME_START_END);
			PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME), notification, getResources()
					.getString(R.string.quit), "", true, getActivity().getLayoutInflater(), getActivity(),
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
		isReadyShowHistory = false;
		position = 0;
		// The int overload of processResponse is the transport-failure path and shows the
		// no-network toast. The string overload parses the server reply.
		ApiControllerV3.getAllTransportReview(activity, safeOneSharePreference.getUserId(),
				safeOneSharePreference.getRequestToken(), transportID, timeFrom, timeTo, new ResponseListener() {

			@Override
			public void processResponse(int errorType) {
				UtilsView.closeProgressDialog();
				onLoadError(context.getResources().getString(R.string.text_no_network));

			}

			@Override
			public void processResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);

					// get Data from Json

					int resultCode = ParserUtility.getIntValue(jsonObject, "resultCode");
					// resultCode -2 logs the user out, opens login and finishes the host. 1 parses
					// "data" into the review list for the listener. Any other code only closes the
					// progress dialog.
					switch (resultCode) {
						// Dang nhap sai token
						case -2:
							SafeOneSharePreference.getInstance(activity).logoutUser();
							Intent i = new Intent(context, LoginActivity.class);
							activity.startActivity(i);
							SmartLog.toast(
									context,
									context.getResources().getString(R.string.TEXT_RE_LOGIN_ERROR) + response);
							activity.finish();
							break;
						// Thanh cong
						case 1:
							String listReviewStr = ParserUtility.getStringValue(jsonObject, "data");
							listReview = ParserUtility.getAllTransportReviewFromJSON(listReviewStr);

							dialogPickDateListener.doAccept(listReview);
							break;

						default:
							break;
					}
					// The progress dialog closes after every parsed resultCode, including the -2
					// logout case.
					UtilsView.closeProgressDialog();
				} catch (JSONException e) {
					SmartLog.logExeption(e);
					UtilsView.closeProgressDialog();
					onLoadError(context.getResources().getString(R.string.NO_DATA));
				}
			}

		});
	}

	/**
	 * Shows the message as a toast on the application context, so it works even after this dialog
	 * is dismissed.
	 */
	public void onLoadError(String error) {
		SmartLog.toast(context, error);
	}

	// implement OnClickListener
	@Override
	public void onClick(View v) {
		// Only the ids buttonLoadData and buttonQuit react. Any other view that routes clicks here
		// is ignored.
		if (v.getId() == R.id.buttonLoadData) {
			loadReviewData();
		} else if (v.getId() == R.id.buttonQuit) {
			dismiss();
		}
	}

	/**
	 * Receives the review list parsed by loadReviewData on success. doCancel is not called
	 * anywhere in this class.
	 */
	public interface DialogPickDateListener {
		public void doAccept(ArrayList<TransportReviewModel> listReview);

		public void doCancel();
	}

	public void sendGPRS(final String message, final int serialNumer, final int type) {
		// The checks run in order (network, hibernate, GPRS lost, no info), and each failure shows
		// its own alert and returns before the progress dialog opens.
		if (!NetworkUtility.getInstance(context).isNetworkAvailable()) {
			DialogUtility.showDialogAlert(activity, "",
					context.getResources().getString(R.string.text_connect_server_error), "", null);
			return;
		}

		int state = getTransportModel().getState();
		if (state == Constants.STATE_HIBERNATE) {
			DialogUtility.showDialogAlert(activity, "", context.getResources().getString(R.string.text_message_hibernate_device),
					"", null);
			return;
		}
		if (state == Constants.STATE_GPRS_LOST) {
			DialogUtility.showDialogAlert(activity, "", context.getResources()
					.getString(R.string.text_message_lost_gprs_device), "", null);
			return;
		}

		if (state == Constants.STATE_NO_INFO) {
			DialogUtility.showDialogAlert(activity, "", context.getResources()
					.getString(R.string.text_message_not_connect_device), "", null);
			return;
		}

		UtilsView.showProgressDialog(activity, "", "");

		// String.split never returns null and drops trailing empty strings, so the else branch is
		// taken only for messages made of separators alone, for example ";;" gives an empty array.
		// For "NAME;" the first token, "NAME", is the name fetched on a get.
		final String[] arrStrings = message.split(";");
		if (arrStrings != null && arrStrings.length != 0) {

			MTrackingController.getInstance().sendGPRS(activity, getTransportModel(), serialNumer, message,
					new OnAsyncTaskCompleteListener<Integer>() {
						@Override
						public void onTaskFailed(Exception exception) {
							SmartLog.log("Exception ", exception.getMessage());
							if (type == TYPE_GET) {
								DialogUtility.showDialogAlert(activity, "", getResources().getString(R.string.text_message_can_not_get_param_info), "",
										null);
							} else {
								DialogUtility.showDialogAlert(activity, "", getResources().getString(R.string.text_message_set_param_fail), "",
										null);
							}
							UtilsView.closeProgressDialog();

						}

						@Override
						public void onTaskCompleteSuccess(Integer result) {

							// 1 means the controller accepted the command. Any other value shows
							// the get-failure or set-failure alert, chosen by type.
							if (result == 1) {

								if (type == TYPE_GET) {
									// On a get, the progress dialog stays open, and the callbacks
									// in startGetDeviceParam close it.
									startGetDeviceParam(arrStrings[0], serialNumer);
								} else {
									DialogUtility.showDialogAlert(activity, "", getResources().getString(R.string.text_message_set_param_success), "",
											null);
									UtilsView.closeProgressDialog();
								}
							} else {

								if (type == TYPE_GET) {
									DialogUtility.showDialogAlert(activity, "", getResources().getString(R.string.text_message_can_not_get_param_info), "",
											null);
								} else {
									DialogUtility.showDialogAlert(activity, "", getResources().getString(R.string.text_message_set_param_fail), "",
											null);
								}
								UtilsView.closeProgressDialog();
							}

						}

					});
		} else {
			UtilsView.closeProgressDialog();
			SmartLog.toast(context, getResources().getString(R.string.text_message_not_param));
		}

	}

	/**
	 * removeCallbacksAndMessages(null) drops every pending runnable on this handler, and
	 * postAtTime with uptimeMillis + 10000 runs a single fetch 10 s from now, with no retry.
	 */
	public void startGetDeviceParam(final String paramName, final int serial) {

		getDeviceParamHandler.removeCallbacksAndMessages(null);
		getDeviceParamHandler.postAtTime(new Runnable() {
			public void run() {
				// getDeviceParam's int callback is the request-failure path and shows the
				// can-not-get alert. The string callback parses the reply.
				getDeviceParam(paramName, new ResponseListener() {

					@Override
					public void processResponse(int errorType) {
						String message = getResources().getString(R.string.text_message_can_not_get_param_info);
						PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME), message,
								getResources().getString(R.string.quit), "", true, getActivity().getLayoutInflater(),
								getActivity(), new PopupDialogConfirm.DialogConfirmListener() {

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
					public void processResponse(String responseResult) {

						try {

							JSONObject jsonObject = new JSONObject(responseResult);
							int resultCode = ParserUtility.getIntValue(jsonObject, "resultCode");

							switch (resultCode) {
								// Thanh cong
								case 1:
									String data = ParserUtility.getStringValue(jsonObject, "data");

									// A success with a null or empty "data" field only shows a
									// toast, and the closing call after the switch then dismisses
									// the progress dialog.
									if (data != null && !data.isEmpty()) {
										JSONObject dataObject = new JSONObject(data);

										// "data" is itself a JSON object string, and its
										// "paramValue", the parameter name and the serial number
										// are shown in the result dialog.
										PopupDialogShowGetParamResult.newInstances(activity.getLayoutInflater(),
												activity, paramName, ParserUtility.getStringValue(dataObject, "paramValue"),
												serial, new DialogListener() {
													@Override
													public void after() {

													}
												}).show(activity.getSupportFragmentManager(), null);

									} else {
										SmartLog.toast(
												context,
												getResources().getString(R.string.text_message_can_not_get_param_info));
									}
									break;
								default:

									String message = getResources().getString(R.string.text_message_can_not_get_param_info);
									PopupDialogConfirm
											.newInstances(getResources().getString(R.string.APP_NAME), message,
													getResources().getString(R.string.quit), "", true,
													getActivity().getLayoutInflater(), getActivity(),
													new PopupDialogConfirm.DialogConfirmListener() {

														@Override
														public void doAccept() {

														}

														@Override
														public void doCancel() {

														}
													})
											.show(getActivity().getSupportFragmentManager(), "");
									UtilsView.closeProgressDialog();
									break;
							}

						} catch (JSONException e) {
							SmartLog.logExeption(e);
							String message = getResources().getString(R.string.text_message_can_not_get_param_info);
							PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME), message,
									getResources().getString(R.string.quit), "", true, getActivity().getLayoutInflater(),
									getActivity(), new PopupDialogConfirm.DialogConfirmListener() {

										@Override
										public void doAccept() {

										}

										@Override
										public void doCancel() {

										}
									}).show(getActivity().getSupportFragmentManager(), "");
							UtilsView.closeProgressDialog();
						}
						// This runs after every parsed reply, so the success path is closed here
						// too, and the paths that already closed the dialog call it a second time.
						UtilsView.closeProgressDialog();
					}

				});
			}
		}, SystemClock.uptimeMillis() + 10000L);

	}

	/**
	 * The server is queried with the stored session's user id and token and with the model's own
	 * id, not the transportID field.
	 */
	public void getDeviceParam(String paramName, ResponseListener responseListener) {
		SafeOneSharePreference instance = SafeOneSharePreference.getInstance(activity);
		ApiControllerV3.getDeviceParam(activity, instance.getUserId(), instance.getRequestToken(), transportModel.getId(),
				paramName, responseListener);
	}

	/**
	 * The registration dialog builds the command text. On accept the keyboard is hidden and the
	 * text goes by SMS to the device phone number. The try covers only building and showing the
	 * dialog, not callbacks that run later.
	 */
	private void activateDevice() {
		try {
			PopupDialogRegistDevice.newInstances(activity.getLayoutInflater(), activity,
					getResources().getString(R.string.text_change_phone_number_vehicle), getDevicePhonenumber(),
					new DialogRegisterListener() {
						@Override
						public void doAccept(String content) {
							UtilsView.forceHideKeyboard(activity);
							UtilsView.sendSMS(context, content, getDevicePhonenumber());
						}

						@Override
						public void doCancel() {
						}
					}).show(activity.getSupportFragmentManager(), null);
		} catch (Exception e) {
			CommonLogger.logError(e.getMessage());
		}
	}

	/**
	 * Both listener callbacks are empty, so this method only opens the user-password dialog.
	 */
	private void changeUserPassword() {
		try {
			PopupDialogChangeUserPassword
					.newInstances(activity.getLayoutInflater(), activity,
							getResources().getString(R.string.text_change_password_user),
							new DialogChangePasswordListener() {

								@Override
								public void doCancel() {

								}

								@Override
								public void doAccept(String username, String password) {

								}
							}).show(activity.getSupportFragmentManager(), null);
		} catch (Exception e) {
			CommonLogger.logError(e.getMessage());
		}
	}

	private void changePassDevice() {
		try {
			PopupDialogChangePassword.newInstances(activity.getLayoutInflater(), activity,
					getResources().getString(R.string.text_change_pass_device_success),
					new DialogChangePasswordListener() {
						@Override
						public void doAccept(String content, String method) {
							UtilsView.forceHideKeyboard(activity);
							// "send_param_by_sms" sends the raw content by SMS. Any other method
							// wraps it as "PSW=<content>;" for the API, so content "1234" becomes
							// "PSW=1234;".
							if (method.equalsIgnoreCase("send_param_by_sms")) {
								UtilsView.sendSMS(context, content, getDevicePhonenumber());
							} else {
								ApiControllerV3.sendGPRS(activity, transportModel, "PSW=" + content + ";", 3, 2);
							}
						}

						@Override
						public void doCancel() {
						}
					}).show(activity.getSupportFragmentManager(), null);
		} catch (Exception e) {
			CommonLogger.logError(e.getMessage());
		}
	}

	private void changePermission() {
		try {
			PopupDialogChangePermission.newInstances(activity.getLayoutInflater(), activity, activity.getResources()
					.getString(R.string.text_change_permission_success), new DialogChangePasswordListener() {
				@Override
				public void doAccept(String content, String method) {

					UtilsView.forceHideKeyboard(activity);
					// content must split on commas into at least three parts, or temp[2] throws
					// inside this callback. For "A,B,send_param_by_sms" the SMS format gets A and
					// B, and for any other method only B is sent, as "USER=B;".
					String[] temp = content.split(",");

					if (temp[2].equalsIgnoreCase("send_param_by_sms")) {
						// temp[0] cho admin
						// temp[1] cho user
						String fomat = activity.getResources().getString(R.string.format_sms_change_permission);
						String sms = String.format(fomat, temp[0], temp[1]);

						UtilsView.sendSMS(activity, sms, getDevicePhonenumber());
					} else {
						ApiControllerV3.sendGPRS(activity, transportModel, "USER=" + temp[1] + ";", 3, 2);
					}

				}

				@Override
				public void doCancel() {
				}
			}).show(activity.getSupportFragmentManager(), "");
		} catch (Exception e) {
			CommonLogger.logError(e.getMessage());
		}
	}

	/**
	 * Opens the alert-settings dialog for the current vehicle. Both listener callbacks are empty.
	 */
	private void alert() {
		try {
			PopupDialogAlert.newInstances(activity.getLayoutInflater(), activity, new PopupDialogAlert.DialogAlertListener() {

				@Override
				public void doAccept(ArrayList<TransportReviewModel> listReview) {

				}

				@Override
				public void doCancel() {

				}
			}, transportModel).show(activity.getSupportFragmentManager(), "");
		} catch (Exception e) {
			CommonLogger.logError(e.getMessage());
		}
	}

	/**
	 * The confirm dialog has no button labels. On accept it texts "FORMAT" to the phone number
	 * read from transportModel, not from the static devicePhonenumber field.
	 */
	private void confirm() {
		try {
			PopupDialogConfirm.newInstances(getResources().getString(R.string.text_reset_config), getResources()
							.getString(R.string.str_confirm_backup), "", "", false, getActivity().getLayoutInflater(),
					getActivity(), new PopupDialogConfirm.DialogConfirmListener() {
						@Override
						public void doAccept() {
							UtilsView.sendSMS(activity, "FORMAT", transportModel.getDevicePhoneNo());
						}

						@Override
						public void doCancel() {
						}
					}).show(getActivity().getSupportFragmentManager(), "");
		} catch (Exception e) {
			CommonLogger.logError(e.getMessage());
		}
	}

	/**
	 * Public and static so the flag can be cleared without an instance. Each onResume calls it so
	 * row taps work again.
	 */
	public static void resetIsItemClicked() {
		isItemClicked = false;
	}
}
