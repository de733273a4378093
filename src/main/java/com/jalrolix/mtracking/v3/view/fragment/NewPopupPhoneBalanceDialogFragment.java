/*
 * A dialog lets the user pay a vehicle's fee for a chosen number of months from a phone balance,
 * after typing a captcha. onCreateView builds the form: the description text, a month spinner
 * whose choice times monthlyFee gives the shown total, and a captcha image that is fetched without
 * any cache. Confirm checks the captcha text, asks for confirmation in a second dialog, then
 * doCharging sends the request and turns the server's result code into a banner, an inline error,
 * an alert or a dismissal. Most failures call reloadCaptcha, which clears the fetcher caches and
 * then calls loadCaptch again. The listener lives in one static field shared by every instance,
 * and onDestroy clears it.
 */
package com.jalrolix.mtracking.v3.view.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.adaters.SourceSpineAdapter;
import com.jalrolix.mtracking.v3.api.ApiControllerV3;
import com.jalrolix.mtracking.v3.api.WebServiceConfig;
import com.jalrolix.mtracking.v3.databinding.NewPopupPhoneBalanceDialogBinding;
import com.jalrolix.mtracking.v3.listener.AsyncTaskListener;
import com.jalrolix.mtracking.v3.listener.DialogPopupListener;
import com.jalrolix.mtracking.v3.listener.ResponseListener;
import com.jalrolix.mtracking.v3.model.TransportModel;
import com.jalrolix.mtracking.v3.model.UnitChange;
import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;
import com.jalrolix.mtracking.v3.utils.ConfigUtility;
import com.jalrolix.mtracking.v3.utils.DataManager;
import com.jalrolix.mtracking.v3.utils.DialogUtility;
import com.jalrolix.mtracking.v3.utils.NetworkUtility;
import com.jalrolix.mtracking.v3.utils.ParserUtility;
import com.jalrolix.mtracking.v3.utils.SmartLog;
import com.jalrolix.mtracking.v3.utils.StringUtility;
import com.jalrolix.mtracking.v3.utils.UtilsView;
import com.jalrolix.mtracking.v3.utils.bitmap.ImageFetcher;
import com.jalrolix.mtracking.v3.view.activity.VehicleLocationMapActivity;
import com.jalrolix.mtracking.v3.view.base.BaseActivity;
import com.jalrolix.mtracking.v3.view.custom.PicassoTrust;
import com.jalrolix.mtracking.v3.view.fragment.control.NewPopupDialogConfirm;
import com.jalrolix.mtracking.v3.view.fragment.main.MainHomeFragmentNew;

import org.json.JSONException;
import org.json.JSONObject;

public class NewPopupPhoneBalanceDialogFragment extends DialogFragment {
	/**
	 * Static, so every instance reads and writes the same listener: the instance built last
	 * decides who gets doCancel, and destroying any instance sets it to null for all.
	 */
	private static DialogPopupListener dialogPopupListener;
	private NewPopupPhoneBalanceDialogBinding binding;
	private LayoutInflater layoutInflater;
	/**
	 * Set by newInstances; when the system recreates the fragment it is null until onCreate takes
	 * it from getActivity().
	 */
	private BaseActivity vehicleLocationMapActivity;
	/**
	 * Not stored in the arguments, so it is null after recreation; reloadCaptcha then clears no
	 * cache and does not start a new load itself.
	 */
	private ImageFetcher imageFetcher;
	TextView txtTotalMoney;
	private String ownerPhone, devicePhone;
	private String imei;
	private TransportModel transportModel;
	private int monthlyFee;
	/**
	 * Becomes true the first time the captcha input is made focusable, so the focus and IME setup
	 * runs once per view.
	 */
	private boolean checkEditorInfo;
	private boolean isLoadingCaptcha;
	private boolean isLoadCaptchaSuccess;
	private SourceSpineAdapter sourceAdapterMonths;
	private Spinner sourceSpinnerMonths;
	private CheckInternet checkInternet;
	LinearLayout content;
	int retry = 0;
	ImageView imageViewCapcha;

	/**
	 * Values are passed through setters, and also kept in the arguments Bundle so a recreated
	 * instance gets them back. The listener is stored in the shared static field.
	 */
	public static NewPopupPhoneBalanceDialogFragment newInstances(LayoutInflater inflater, BaseActivity vehicleLocationMapActivity, ImageFetcher imageFetcher, String ownerPhone, String devicePhone, String imei,
																	TransportModel transportModel, int monthlyFee, DialogPopupListener dialogPopupListener) {
		NewPopupPhoneBalanceDialogFragment newPopupPhoneBalanceDialogFragment = new NewPopupPhoneBalanceDialogFragment();
		newPopupPhoneBalanceDialogFragment.setDialogListener(dialogPopupListener);
		newPopupPhoneBalanceDialogFragment.setVehicleLocationMapActivity(vehicleLocationMapActivity);
		newPopupPhoneBalanceDialogFragment.imageFetcher = imageFetcher;
		newPopupPhoneBalanceDialogFragment.setDevicePhone(devicePhone);
		newPopupPhoneBalanceDialogFragment.setOwnerPhone(ownerPhone);
		newPopupPhoneBalanceDialogFragment.setImei(imei);
		newPopupPhoneBalanceDialogFragment.transportModel = transportModel;
		newPopupPhoneBalanceDialogFragment.setMonthlyFee(monthlyFee);
		// The activity, ImageFetcher and listener are not put into the Bundle; only these five
		// values survive recreation through the arguments.
		Bundle args = new Bundle();
		args.putString("ownerPhone", ownerPhone);
		args.putString("devicePhone", devicePhone);
		args.putString("imei", imei);
		args.putParcelable("transportModel", transportModel);
		args.putInt("monthlyFee", monthlyFee);
		newPopupPhoneBalanceDialogFragment.setArguments(args);

		return newPopupPhoneBalanceDialogFragment;
	}

	public int getMonthlyFee() {
		return monthlyFee;
	}

	public void setMonthlyFee(int monthlyFee) {
		this.monthlyFee = monthlyFee;
	}

	public String getDevicePhone() {
		return devicePhone;
	}

	public void setDevicePhone(String devicePhone) {
		this.devicePhone = devicePhone;
	}

	public void setOwnerPhone(String ownerPhone) {
		this.ownerPhone = ownerPhone;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	/**
	 * Writes the shared static field, so it changes the listener for every live instance, not just
	 * one.
	 */
	public static void setDialogListenerRef(DialogPopupListener dialogPopupListenerRef) {
		dialogPopupListener = dialogPopupListenerRef;
	}

	/**
	 * Instance-style entry point that only forwards to the static setter.
	 */
	public void setDialogListener(DialogPopupListener dialogPopupListenerRef) {
		setDialogListenerRef(dialogPopupListenerRef);
	}

	public BaseActivity getVehicleLocationMapActivity() {
		return vehicleLocationMapActivity;
	}

	public void setVehicleLocationMapActivity(BaseActivity vehicleLocationMapActivity) {
		this.vehicleLocationMapActivity = vehicleLocationMapActivity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The style is set before super.onCreate so the frameless light theme is in place before
		// the dialog window is built.
		setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Light);
		setCancelable(true);
		super.onCreate(savedInstanceState);
		// A null activity marks an instance the system rebuilt without newInstances, so the fields
		// are read back from the Bundle. The listener is not restored here.
		if (vehicleLocationMapActivity == null && getArguments() != null) {
			vehicleLocationMapActivity = (BaseActivity) getActivity();
			ownerPhone = getArguments().getString("ownerPhone");
			devicePhone = getArguments().getString("devicePhone");
			imei = getArguments().getString("imei");
			transportModel = getArguments().getParcelable("transportModel");
			monthlyFee = getArguments().getInt("monthlyFee");
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// After this, Cancel finds a null listener and only dismisses, until newInstances or
		// setDialogListenerRef sets a new one.
		dialogPopupListener = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates through the activity's inflater, not the one passed in, so the binding uses the
		// activity's context and theme.
		layoutInflater = vehicleLocationMapActivity.getLayoutInflater();
		binding = DataBindingUtil.inflate(layoutInflater, R.layout.new_popup_phone_balance_dialog, container, false);
		View rootView = binding.getRoot();

		// The keyboard stays hidden when the dialog opens. The input also ignores touch focus
		// until onClickEditext's tap handler turns it on.
		getDialog().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		ScrollView scrollSimBalance = (ScrollView) rootView.findViewById(R.id.scrollSimBalance);

		TextView title_popup_dialog = (TextView) rootView.findViewById(R.id.title_popup_dialog);
		title_popup_dialog.setText(getResources().getString(R.string.text_payment_via_balance_title2));
		binding.layoutValidate.txtNoti.setTextSize(16f);
		binding.rltBackHeader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		binding.layoutValidate.txtNoti.setTextColor(getResources().getColor(R.color.white));
		// The delete icon starts hidden. From here on the focus listener and the text watcher
		// below decide when it shows.
		binding.bgCapcha.icondelete.setVisibility(View.GONE);
		binding.bgCapcha.icon.setVisibility(View.GONE);
		binding.bgCapcha.edtInput.setInputType(InputType.TYPE_CLASS_TEXT);
		binding.bgCapcha.icondelete.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete2));
		TextView txtDescription = (TextView) rootView.findViewById(R.id.txtDescription);
		txtTotalMoney = (TextView) rootView.findViewById(R.id.totalMoney);

		// These locals shadow the fields. Both phone numbers go through formatCurrency before they
		// reach the description.
		String ownerPhone = UtilsView.formatCurrency(this.ownerPhone);
		String devicePhone = UtilsView.formatCurrency(this.devicePhone);
		// The format string takes four values in this order: owner phone, device phone, IMEI and
		// the vehicle's registration number.
		String mess = String.format(vehicleLocationMapActivity.getResources().getString(R.string.text_payment_via_phone_balance_des), ownerPhone, devicePhone, imei, transportModel.getRegisterNo());
		txtDescription.setText(mess + "");

		imageViewCapcha = (ImageView) rootView.findViewById(R.id.imageCapcha);
		retry = 0;
		// The captcha is loaded once when the view is built. Tapping the image loads a fresh one
		// with the same call.
		loadCaptch();
		imageViewCapcha.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				retry = 0;
				loadCaptch();
			}
		});
		binding.bgCapcha.textHeader.setText(getText(R.string.text_hint_captcha_input2));

		// Must run before any typing: it leaves the input non-focusable in touch mode so the first
		// tap reaches its click handler.
		onClickEditext();
		binding.bgCapcha.edtInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				// On focus the delete icon shows only if text is already there; losing focus
				// always hides it.
				if (hasFocus) {
					if (binding.bgCapcha.edtInput.getText().length() > 0) {
						binding.bgCapcha.icondelete.setVisibility(View.VISIBLE);
					}
				} else {
					binding.bgCapcha.icondelete.setVisibility(View.GONE);
				}
			}
		});


		binding.bgCapcha.edtInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Toggles the icon on every edit by emptiness alone, whatever the focus. Clearing
				// the field therefore hides it too.
				if (editable.length() == 0) {
					binding.bgCapcha.icondelete.setVisibility(View.GONE);
				} else {
					binding.bgCapcha.icondelete.setVisibility(View.VISIBLE);
				}
			}
		});
		binding.bgCapcha.icondelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Setting empty text also fires afterTextChanged, which hides the icon as well;
				// the explicit hide matches that outcome.
				binding.bgCapcha.edtInput.setText("");
				binding.bgCapcha.icondelete.setVisibility(View.GONE);
			}
		});

		// keep the bottom of the form in view whenever the layout changes
		scrollSimBalance.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override

			public void onGlobalLayout() {
				// The scroll is posted so it runs after the current layout pass, when getBottom
				// reflects the new size.
				scrollSimBalance.post(new Runnable() {

					@Override
					public void run() {
						int offset = scrollSimBalance.getBottom();

						scrollSimBalance.scrollTo(0, offset);

					}

				});
			}
		});

		final Button btnAccept = (Button) rootView.findViewById(R.id.buttonLoadData);
		btnAccept.setText(getResources().getString(R.string.CONFIRM));

		Button btnCancel = (Button) rootView.findViewById(R.id.buttonQuit);
		btnCancel.setText(getResources().getString(R.string.cancel));


		btnAccept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickCharging();
			}
		});

		// Cancel tells the listener before dismissing. The back header above dismisses without
		// calling doCancel.
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialogPopupListener != null) {
					dialogPopupListener.doCancel();
				}
				dismiss();
			}
		});

		sourceSpinnerMonths = (Spinner) rootView.findViewById(R.id.SpinnerSelectDeviceType);
		sourceAdapterMonths = new SourceSpineAdapter(vehicleLocationMapActivity, R.layout.item_spinner);
		sourceAdapterMonths.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sourceSpinnerMonths.setAdapter(sourceAdapterMonths);
		// The spinner items come from DataManager.genListMonths; each item's getValue() is used as
		// a month count.
		sourceAdapterMonths.setListData(DataManager.genListMonths());
		sourceSpinnerMonths.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Example: an item with value 3 and monthlyFee 150000 gives 450000, shown through
				// convertIntToString with " VNĐ" appended.
				int totalMoney = sourceAdapterMonths.getUnitSelected(position).getValue() * monthlyFee;
				txtTotalMoney.setText(StringUtility.convertIntToString(totalMoney) + " VNĐ");
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		return rootView;
	}

	/**
	 * Reached from the Confirm button and from the IME Done action. An empty code shows the inline
	 * error, opens the keyboard and stops. Otherwise a confirmation dialog opens, and only its
	 * accept path sends the request.
	 */
	private void onClickCharging() {
		// Trimmed, so an input of only spaces counts as empty. The value is final and captured
		// here, so later edits during confirmation do not change what is sent.
		final String code = binding.bgCapcha.edtInput.getEditableText().toString().trim();

		if (code.length() == 0) {
			// The same one-time focus setup as the first tap in onClickEditext, for a user who
			// presses Confirm without ever tapping the input.
			if (!checkEditorInfo) {
				checkEditorInfo = true;
				binding.bgCapcha.edtInput.setFocusableInTouchMode(true);
				binding.bgCapcha.edtInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
			}
			((BaseActivity) getActivity()).showKeyBoard(binding.bgCapcha.edtInput);
			// The result banner is hidden so only the inline captcha message is visible.
			binding.layoutValidate.layoutnotifi.setVisibility(View.GONE);
			binding.bgCapcha.validation.setText(getString(R.string.text_captcha_empty));
			binding.bgCapcha.validation.setVisibility(View.VISIBLE);
			binding.bgCapcha.edtInput.requestFocus();
			return;
		}
		binding.bgCapcha.validation.setVisibility(View.GONE);

		// Despite the local name, the confirmation message shows the formatted device phone.
		String ownerPhone = UtilsView.formatCurrency(devicePhone);

		String mess = String.format(vehicleLocationMapActivity.getResources().getString(R.string.text_message_confirm_charging), ownerPhone);
		NewPopupDialogConfirm.newInstances(2, getResources().getString(R.string.str_nap_tien), mess, "", "", false, getActivity().getLayoutInflater(), getActivity(), new NewPopupDialogConfirm.DialogConfirmListener() {
			@Override
			public void doAccept() {
				doCharging(code);
			}

			@Override
			public void doCancel() {

				// Declining the confirmation only resets MainHomeFragmentNew's click flag. This
				// dialog stays open with its input intact.
				MainHomeFragmentNew.setIsClick(false);
			}
		}).show(getActivity().getSupportFragmentManager(), "");
	}

	/**
	 * The amount is recomputed from the spinner's current position, not read from the total text.
	 * It is sent as a string together with the month count, the captcha code and the device IP.
	 * The progress dialog opens before the call, and both callbacks close it.
	 */
	private void doCharging(final String code) {
		final UnitChange monthSelect = sourceAdapterMonths.getUnitSelected(sourceSpinnerMonths.getSelectedItemPosition());
		// Example: 6 months at a monthlyFee of 100000 sends "600000" as the amount and "6" as the
		// month count.
		int moneyNotVAT = monthSelect.getValue() * monthlyFee;
		String moneyNotVATStr = moneyNotVAT + "";
		UtilsView.showProgressDialog(getActivity(), getResources().getString(R.string.TEXT_LOADING), "");
		SafeOneSharePreference shareRef = SafeOneSharePreference.getInstance(vehicleLocationMapActivity);
		// The arguments go in this order: request token, user id, transport id, amount, month
		// count, captcha, device IP, then the listener.
		ApiControllerV3.charginOwnerPhone(vehicleLocationMapActivity, shareRef.getRequestToken(), shareRef.getUserId(), transportModel.getId(), moneyNotVATStr, monthSelect.getValue() + ""
				, code, ConfigUtility.getDeviceIp(), new ResponseListener() {
					@Override
					public void processResponse(int responseCode) {
						UtilsView.closeProgressDialog();
						String messageError = getResources().getString(R.string.text_message_charging_fail_error_connect);
						binding.bgCapcha.validation.setVisibility(View.GONE);
						binding.layoutValidate.layoutnotifi.setBackgroundColor(getResources().getColor(R.color.vivid_orange));
						binding.layoutValidate.layoutnotifi.setVisibility(View.VISIBLE);
						binding.layoutValidate.txtNoti.setText(messageError);
						reloadCaptcha();
					}

					@Override
					public void processResponse(String responseBody) {
						UtilsView.closeProgressDialog();
						try {
							JSONObject js = new JSONObject(responseBody);
							// The whole outcome rests on this one field. A body that is not valid
							// JSON lands in the JSONException handler below.
							int resultCode = ParserUtility.getIntValue(js, "resultCode");
							// The result code picks the outcome. 1 closes the dialog and reports
							// success. -8 shows an inline captcha error. -14 and -13 close the
							// dialog and show the message in an alert. -4 and -1 show the banner but keep
							// the current captcha and input. Every other listed code shows the
							// banner and loads a new captcha. Any unlisted code is treated as a
							// connection error.
							switch (resultCode) {
								case -14:
									String messCharingNotSuccessful = String.format(getResources().getString(R.string.str_charging_not_successful), String.valueOf(resultCode));
									binding.bgCapcha.validation.setVisibility(View.GONE);
									binding.layoutValidate.layoutnotifi.setBackgroundColor(getResources().getColor(R.color.vivid_orange));
									binding.layoutValidate.layoutnotifi.setVisibility(View.VISIBLE);
									binding.layoutValidate.txtNoti.setText(messCharingNotSuccessful);
									// The banner is filled before dismiss, but the message the
									// user sees is the alert on the activity, which outlives the
									// dialog.
									dismiss();
									DialogUtility.showDialogAlert(getActivity(), "", messCharingNotSuccessful, "", null);
									break;
								case -13:
									String messCannotCharging = String.format(getResources().getString(R.string.str_cannot_charging), String.valueOf(resultCode));
									binding.bgCapcha.validation.setVisibility(View.GONE);
									binding.layoutValidate.layoutnotifi.setBackgroundColor(getResources().getColor(R.color.vivid_orange));
									binding.layoutValidate.layoutnotifi.setVisibility(View.VISIBLE);
									binding.layoutValidate.txtNoti.setText(messCannotCharging);
									// Handled like -14 apart from the message resource: the dialog
									// closes and an alert carries the code.
									dismiss();
									DialogUtility.showDialogAlert(getActivity(), "", messCannotCharging, "", null);
									break;
								// From -12 down to -2, each code except -8, -4 and -3 gets the
								// same generic "not successful" text with the code filled in.
								case -12:
									String messError12 = String.format(getResources().getString(R.string.str_charging_not_successful), String.valueOf(resultCode));
									binding.bgCapcha.validation.setVisibility(View.GONE);
									binding.layoutValidate.layoutnotifi.setBackgroundColor(getResources().getColor(R.color.vivid_orange));
									binding.layoutValidate.layoutnotifi.setVisibility(View.VISIBLE);
									binding.layoutValidate.txtNoti.setText(messError12);
									reloadCaptcha();
									break;
								case -11:
									String messError11 = String.format(getResources().getString(R.string.str_charging_not_successful), String.valueOf(resultCode));
									binding.bgCapcha.validation.setVisibility(View.GONE);
									binding.layoutValidate.layoutnotifi.setBackgroundColor(getResources().getColor(R.color.vivid_orange));
									binding.layoutValidate.layoutnotifi.setVisibility(View.VISIBLE);
									binding.layoutValidate.txtNoti.setText(messError11);
									reloadCaptcha();
									break;
								case -10:
									// the detailed status code comes in the "value" field
									String messChargingFail;
									try {
										// A missing or non-numeric value throws here, and the
										// catch below falls back to the generic sub-message.
										int value = Integer.parseInt(ParserUtility.getStringValue(js, "value"));
										// Listed detail codes are shown by number in the generic
										// failure text; any other value shows the fixed
										// sub-message.
										switch (value) {
											case 201:
											case 401:
											case 402:
											case 403:
											case 404:
											case 409:
											case 501:
												messChargingFail = String.format(getResources().getString(R.string.str_charging_not_successful), String.valueOf(value));
												break;
											default:
												messChargingFail = vehicleLocationMapActivity.getResources().getString(R.string.text_message_charging_owner_unsuccess_sub);
												break;
										}
									} catch (Exception e) {
										SmartLog.logExeption(e);
										messChargingFail = vehicleLocationMapActivity.getResources().getString(R.string.text_message_charging_owner_unsuccess_sub);
									}
									binding.bgCapcha.validation.setVisibility(View.GONE);
									binding.layoutValidate.layoutnotifi.setBackgroundColor(getResources().getColor(R.color.vivid_orange));
									binding.layoutValidate.layoutnotifi.setVisibility(View.VISIBLE);
									binding.layoutValidate.txtNoti.setText(messChargingFail);
									// Unlike -4 and -1, this path clears the input and asks for a
									// new captcha.
									reloadCaptcha();
									break;
								case -9:
									String messError9 = String.format(getResources().getString(R.string.str_charging_not_successful), String.valueOf(resultCode));
									binding.bgCapcha.validation.setVisibility(View.GONE);
									binding.layoutValidate.layoutnotifi.setBackgroundColor(getResources().getColor(R.color.vivid_orange));
									binding.layoutValidate.layoutnotifi.setVisibility(View.VISIBLE);
									binding.layoutValidate.txtNoti.setText(messError9);
									reloadCaptcha();
									break;
								case -8:
									// A wrong captcha is reported under the input rather than in
									// the banner, which is hidden so the two never show together.
									String messInCorrect = String.format(getResources().getString(R.string.str_incorrect_captcha), String.valueOf(resultCode));
									binding.layoutValidate.layoutnotifi.setVisibility(View.GONE);
									binding.bgCapcha.validation.setText(messInCorrect);
									binding.bgCapcha.validation.setVisibility(View.VISIBLE);
									reloadCaptcha();
									break;
								case -7:
									String messError7 = String.format(getResources().getString(R.string.str_charging_not_successful), String.valueOf(resultCode));
									binding.bgCapcha.validation.setVisibility(View.GONE);
									binding.layoutValidate.layoutnotifi.setBackgroundColor(getResources().getColor(R.color.vivid_orange));
									binding.layoutValidate.layoutnotifi.setVisibility(View.VISIBLE);
									binding.layoutValidate.txtNoti.setText(messError7);
									reloadCaptcha();
									break;
								case -6:
									String messError6 = String.format(getResources().getString(R.string.str_charging_not_successful), String.valueOf(resultCode));
									binding.bgCapcha.validation.setVisibility(View.GONE);
									binding.layoutValidate.layoutnotifi.setBackgroundColor(getResources().getColor(R.color.vivid_orange));
									binding.layoutValidate.layoutnotifi.setVisibility(View.VISIBLE);
									binding.layoutValidate.txtNoti.setText(messError6);
									reloadCaptcha();
									break;
								case -5:
									String messError5 = String.format(getResources().getString(R.string.str_charging_not_successful), String.valueOf(resultCode));
									binding.bgCapcha.validation.setVisibility(View.GONE);
									binding.layoutValidate.layoutnotifi.setBackgroundColor(getResources().getColor(R.color.vivid_orange));
									binding.layoutValidate.layoutnotifi.setVisibility(View.VISIBLE);
									binding.layoutValidate.txtNoti.setText(messError5);
									reloadCaptcha();
									break;
								case -4:
									String messError4 = String.format(getResources().getString(R.string.str_charging_not_successful), String.valueOf(resultCode));
									binding.bgCapcha.validation.setVisibility(View.GONE);
									binding.layoutValidate.layoutnotifi.setBackgroundColor(getResources().getColor(R.color.vivid_orange));
									binding.layoutValidate.layoutnotifi.setVisibility(View.VISIBLE);
									binding.layoutValidate.txtNoti.setText(messError4);
									// No reloadCaptcha call: the image and the typed code stay as
									// they were.
									break;
								case -3:
									// Only -3 uses the "require condition" text, still with the
									// code filled in.
									String messRequire = String.format(getResources().getString(R.string.str_require_condition), String.valueOf(resultCode));
									binding.bgCapcha.validation.setVisibility(View.GONE);
									binding.layoutValidate.layoutnotifi.setBackgroundColor(getResources().getColor(R.color.vivid_orange));
									binding.layoutValidate.layoutnotifi.setVisibility(View.VISIBLE);
									binding.layoutValidate.txtNoti.setText(messRequire);
									reloadCaptcha();
									break;
								case -2:
									String messError2 = String.format(getResources().getString(R.string.str_charging_not_successful), String.valueOf(resultCode));
									binding.bgCapcha.validation.setVisibility(View.GONE);
									binding.layoutValidate.layoutnotifi.setBackgroundColor(getResources().getColor(R.color.vivid_orange));
									binding.layoutValidate.layoutnotifi.setVisibility(View.VISIBLE);
									binding.layoutValidate.txtNoti.setText(messError2);
									reloadCaptcha();
									break;
								case -1:
									String messError1 = String.format(getResources().getString(R.string.str_charging_not_successful), String.valueOf(resultCode));
									binding.bgCapcha.validation.setVisibility(View.GONE);
									binding.layoutValidate.layoutnotifi.setBackgroundColor(getResources().getColor(R.color.vivid_orange));
									binding.layoutValidate.layoutnotifi.setVisibility(View.VISIBLE);
									binding.layoutValidate.txtNoti.setText(messError1);
									break;
								case 1:
									String messChargingComplete = getResources().getString(R.string.text_message_charging_owner_success);
									// The success message goes to the map screen's snackbar, or to an
									// alert on the legacy home, which outlive this dialog.
									dismiss();
									// Which activity hosts the dialog decides how success is
									// shown: a snackbar on the map screen, an alert elsewhere.
									if (getActivity() instanceof VehicleLocationMapActivity) ((VehicleLocationMapActivity) getActivity()).showSlackBar(messChargingComplete);
									else DialogUtility.showDialogAlert(getActivity(), "", messChargingComplete, "", null);
									break;
								default:
									// An unlisted code reads like a connection error, without its
									// number, and triggers a captcha reload.
									String messError3 = getResources().getString(R.string.text_message_charging_fail_error_connect);
									binding.bgCapcha.validation.setVisibility(View.GONE);
									binding.layoutValidate.layoutnotifi.setBackgroundColor(getResources().getColor(R.color.vivid_orange));
									binding.layoutValidate.layoutnotifi.setVisibility(View.VISIBLE);
									binding.layoutValidate.txtNoti.setText(messError3);
									reloadCaptcha();
									break;
							}
						} catch (JSONException e) {
							// A body that cannot be parsed is handled the same way as the int
							// callback: connection-error banner, then a new captcha.
							SmartLog.logExeption(e);
							String messError = getResources().getString(R.string.text_message_charging_fail_error_connect);
							binding.bgCapcha.validation.setVisibility(View.GONE);
							binding.layoutValidate.layoutnotifi.setBackgroundColor(getResources().getColor(R.color.vivid_orange));
							binding.layoutValidate.layoutnotifi.setVisibility(View.VISIBLE);
							binding.layoutValidate.txtNoti.setText(messError);
							reloadCaptcha();
						}
						// The progress dialog is closed again after the switch. It was already
						// closed on entry to this callback.
						UtilsView.closeProgressDialog();
					}
				});
	}


	/**
	 * The two flags are set here only. The memory cache is cleared at once, and the disk cache is
	 * cleared asynchronously; loadCaptch runs only in doFinishProgress, so the new image comes
	 * after both caches are clear.
	 */
	private void reloadCaptcha() {
		isLoadingCaptcha = true;
		isLoadCaptchaSuccess = false;

		if (imageFetcher != null) {
			imageFetcher.clearMemoryCache();
			imageFetcher.clearCache(new AsyncTaskListener() {
				@Override
				public void doBeforeProgress() {

				}

				@Override
				public void doOnProgress(Integer progress) {

				}

				@Override
				public void doFinishProgress() {

					loadCaptch();
				}
			});
		}
		// The typed code is cleared right away, even before a new image arrives, because an old
		// code cannot match the next captcha.
		if (binding.bgCapcha.edtInput != null)
			binding.bgCapcha.edtInput.setText("");
	}

	/**
	 * With no network, the captcha area becomes INVISIBLE, so it keeps its space, and a
	 * CheckInternet dialog appears. With a network, the image is fetched directly.
	 */
	public void loadCaptch() {
		final NetworkUtility networkUtility = NetworkUtility.getInstance(getContext());
		if (!networkUtility.isNetworkAvailable()) {
			binding.relativeLayout.setVisibility(View.INVISIBLE);
			checkInternet = CheckInternet.newInstance(getLayoutInflater(), getActivity(), new CheckInternet.OnClickRetry() {
				@Override
				public void onClick() {
					// Retry closes the dialog and loads only if the network is back; otherwise the
					// prompt stays up for another try.
					if (NetworkUtility.getInstance(getContext()).isNetworkAvailable()) {
						checkInternet.dismiss();
						binding.relativeLayout.setVisibility(View.VISIBLE);
						// Same load as the online branch below, repeated here because the retry
						// callback runs later, outside this method.
						PicassoTrust.getInstance(getActivity().getApplicationContext()).
								load(WebServiceConfig.CAPCHA_URL).
								memoryPolicy(MemoryPolicy.NO_CACHE).
								networkPolicy(NetworkPolicy.NO_CACHE).
								into(imageViewCapcha);
					}
				}
			});
			checkInternet.show(getFragmentManager(), null);
		} else {
			binding.relativeLayout.setVisibility(View.VISIBLE);
			// NO_CACHE for both memory and network makes Picasso skip its memory and disk caches,
			// so each call asks the server for a new captcha instead of showing the last one.
			PicassoTrust.getInstance(getActivity().getApplicationContext()).
					load(WebServiceConfig.CAPCHA_URL).
					memoryPolicy(MemoryPolicy.NO_CACHE).
					networkPolicy(NetworkPolicy.NO_CACHE).
					into(imageViewCapcha);
		}
	}

	/**
	 * Same as newInstances but typed as a plain DialogFragment; every argument is passed through
	 * unchanged.
	 */
	public static DialogFragment newInstance(LayoutInflater layoutInflater, BaseActivity vehicleLocationMapActivity, ImageFetcher imageFetcher
			, String ownerPhone, String devicePhone, String imei, TransportModel transportModel, int monthlyFee
			, DialogPopupListener dialogPopupListener) {

		return newInstances(layoutInflater, vehicleLocationMapActivity, imageFetcher, ownerPhone, devicePhone, imei, transportModel, monthlyFee, dialogPopupListener);
	}


	private void onClickEditext() {
		// Without touch focus, the first tap fires the click listener below instead of just
		// focusing the field, so the setup can run before the keyboard opens.
		binding.bgCapcha.edtInput.setFocusableInTouchMode(false);
		binding.bgCapcha.edtInput.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Later taps skip this because the field is now focusable and the flag is set;
				// focus and the keyboard then behave normally.
				if (!checkEditorInfo) {
					checkEditorInfo = true;
					binding.bgCapcha.edtInput.setFocusableInTouchMode(true);
					binding.bgCapcha.edtInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
					((BaseActivity) getActivity()).showKeyBoard(binding.bgCapcha.edtInput);
				}
			}
		});

		binding.bgCapcha.edtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
				// Done on the keyboard submits the same way as the Confirm button. Returning true
				// consumes the action, and any other action falls through.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					onClickCharging();
					return true;
				}
				return false;
			}
		});
	}

	public interface GetHeightListener {
		public void onFinish(int height);
	}
}
