/*
 * Shows a confirmation dialog where the user chooses whether a parameter command goes by SMS or
 * GPRS, then accepts or cancels. newInstances writes the title, content, button texts, one-action
 * flag and listener into static fields, so all instances share the last values given. onCreateView
 * keeps the unformatted content and pre-selects GPRS. The radio listeners call resetCheckbox,
 * which fills the format placeholder with the chosen method and sets typeMsg. Accept passes
 * typeMsg to doAccept, cancel calls doCancel, and both then dismiss.
 */
package com.jalrolix.mtracking.v3.view.popup;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.databinding.PopupDialogSendParamBinding;
import com.jalrolix.mtracking.v3.view.activity.NewJouneyHistoryActivity;
import com.jalrolix.mtracking.v3.view.activity.VehicleLocationMapActivity;
import com.jalrolix.mtracking.v3.view.fragment.main.MainHomeFragmentNew;

public class NewPopupDialogSendParam extends DialogFragment {
	public static final int TYPE_SET = 1;
	public static final int TYPE_GET = 2;

	/**
	 * These are the values handed to doAccept, telling the listener which channel was chosen.
	 */
	public static final String SEND_PARAM_BY_GPRS = "send_param_by_gprs";
	public static final String SEND_PARAM_BY_SMS= "send_param_by_sms";

	/**
	 * Stays null until a radio button becomes checked through resetCheckbox.
	 */
	private  String typeMsg;
	public String getagreeText() {
		return agreeText;
	}

	public synchronized static void setagreeTextRef(String agreeText) {
		NewPopupDialogSendParam.agreeText = agreeText;
	}

	public static void setagreeText(String agreeText) {
		setagreeTextRef(agreeText);

	}

	public String getCancelText() {
		return cancelText;
	}

	public synchronized static void setCancelTextRef(String cancelText) {
		NewPopupDialogSendParam.cancelText = cancelText;
	}

	public static void setCancelText(String cancelText) {
		setCancelTextRef(cancelText);

	}

	/**
	 * This no-argument form only reads isOneAction; the static one-argument form below writes it.
	 */
	public boolean setOneAction() {
		return isOneAction;
	}

	public synchronized static void setOneActionRef(boolean isOneAction) {
		NewPopupDialogSendParam.isOneAction = isOneAction;
	}

	public static void setOneAction(boolean isOneAction) {
		setOneActionRef(isOneAction);

	}


	private static String agreeText,cancelText;
	private static boolean isOneAction;

	public String getTitle() {
		return title;
	}

	public synchronized static void setTitleRef(String title) {
		NewPopupDialogSendParam.title = title;
	}

	public static void setTitle(String title) {
		setTitleRef(title);

	}

	public int getResID() {
		return resID;
	}

	public synchronized static void setResIDRef(int acceptResId) {
		NewPopupDialogSendParam.resID = acceptResId;
	}

	public static void setResID(int acceptResId) {
		setResIDRef(acceptResId);

	}

	public   String getContent() {
		return content;
	}

	public synchronized static void setContentRef(String content) {
		NewPopupDialogSendParam.content = content;
	}

	/**
	 * resetCheckbox also calls this with formatted text, which is why the raw format is copied
	 * into contentFormat before any choice is made.
	 */
	public static void setContent(String content) {
		setContentRef(content);


	}

	private Context context;
	private FragmentActivity activity;

	private TextView tvContent;

	// Unformatted content, keeps the placeholder for the chosen send method
	private String contentFormat;

	private static int resID;
	private static String title;
	private static String content;

	private static DialogConfirmListener dialogConfirmListener;

	private PopupDialogSendParamBinding binding;

	public static NewPopupDialogSendParam newInstances(int resId, String title,
													   String content,
                                                       String cancelText,
                                                       String agreeText,
                                                       boolean isOneAction,
                                                       LayoutInflater inflater,
													   Activity activity,
                                                       DialogConfirmListener listener) {
		NewPopupDialogSendParam newPopupDialogSendParam_ = new NewPopupDialogSendParam();

        newPopupDialogSendParam_.setDialogListener(listener);
		setTitle(title);
        setResID(resId);
		setContent(content);
		setOneAction(isOneAction);
		setCancelText(cancelText);
		setagreeText(agreeText);
		return newPopupDialogSendParam_;
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Saved so that a recreated dialog formats from the raw text rather than from the static
		// content, which may already be formatted.
		savedInstanceState.putString("content_format", contentFormat);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setStyle(STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);
		// Captured here because onCreateView takes the application context from it.
		activity = getActivity();
		setCancelable(true);
		MainHomeFragmentNew.setIsClick(false);
		super.onCreate(savedInstanceState);
	}

	private Button btnYes;
	private Button btnNo;
	private RadioButton chk_sms;
	private RadioButton chk_gprs;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {


		binding = DataBindingUtil.inflate(inflater, R.layout.popup_dialog_send_param, container, false);

		View rootView = binding.getRoot();

		context = activity.getApplicationContext();
		getDialog().setCanceledOnTouchOutside(false);

		TextView tvTitle = (TextView) rootView.findViewById(R.id.title_popup_dialog);
		tvTitle.setText(getTitle());

		tvContent = (TextView) rootView.findViewById(R.id.tv_content_confirm);

		// btnYes is bound to the quit button and acts as cancel; btnNo is bound to the load button
		// and acts as accept.
		btnYes = (Button) rootView.findViewById(R.id.buttonQuit);
		btnYes.setText(getResources().getString(R.string.cancel));

		btnNo = (Button) rootView.findViewById(R.id.buttonLoadData);
		btnNo.setText(getResources().getString(R.string.yes));


		// resID picks the accept label: 0 gives lock and 1 gives unlock, while 2 or any other
		// value keeps the yes text. A non-empty agreeText set below overrides all of them.
		switch (resID) {
			case 0:
				btnNo.setText(getResources().getString(R.string.str_lock));
				break;
			case 1:
				btnNo.setText(getResources().getString(R.string.text_action_bot_unlock));
				break;
			case 2:
				break;
		}

		// One-action mode hides accept and leaves only cancel.
		if (isOneAction){
			btnNo.setVisibility(View.GONE);
		}
		chk_sms = (RadioButton) rootView.findViewById(R.id.chk_sms);
		chk_gprs = (RadioButton) rootView.findViewById(R.id.chk_gprs);

		chk_sms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				resetCheckbox(0);
			}
		});
		chk_gprs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				resetCheckbox(1);
			}
		});

		// Must be assigned before the GPRS pre-check below, because that check can run
		// resetCheckbox, which formats contentFormat.
		contentFormat = savedInstanceState != null ? savedInstanceState.getString("content_format") : getContent();
		// If this changes the check state, the GPRS listener formats the content with GPRS and
		// sets typeMsg to the GPRS value.
		chk_gprs.setChecked(true);
		btnNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogConfirmListener.doAccept(typeMsg);
                dismiss();
            }
		});

		// Shows getContent, which holds the formatted text by now if resetCheckbox ran.
		tvContent.setText(getContent());

		if (!TextUtils.isEmpty(getCancelText())){
			btnYes.setText(getCancelText());
		}
		if (!TextUtils.isEmpty(getagreeText())){
			btnNo.setText(getagreeText());
		}


		btnYes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                dialogConfirmListener.doCancel();
                dismiss();
            }
		});

		return rootView;
	}

	/**
	 * Each listener fires on both checking and unchecking, and the isChecked guards make the
	 * uncheck call do nothing. Choosing SMS calls resetCheckbox(0), which unchecks GPRS. That
	 * fires resetCheckbox(1), but GPRS is no longer checked, so nothing else changes.
	 */
	private void resetCheckbox(int type) {
		if (type == 0 && chk_sms.isChecked()) {
			chk_sms.setChecked(true);
			chk_gprs.setChecked(false);

			// With a format such as "Send by %s" this gives "Send by SMS".
			setContent(String.format(contentFormat, "SMS"));

            tvContent.setText(getContent());
			typeMsg = SEND_PARAM_BY_SMS;
        }
		if (type == 1 && chk_gprs.isChecked()) {
			chk_sms.setChecked(false);
			chk_gprs.setChecked(true);
			setContent(String.format(contentFormat, "GPRS"));

			tvContent.setText(getContent());
			typeMsg = SEND_PARAM_BY_GPRS;
		}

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
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// These resets run on every dismissal, whether by accept, cancel or the back key.
		NewPopupDialogSetting.resetIsItemClicked();
		NewJouneyHistoryActivity.resetIsItemClicked();
		VehicleLocationMapActivity.resetIsItemClicked();
	}

	public DialogConfirmListener getDialogListener() {
        return dialogConfirmListener;
    }

    public synchronized static void setDialogListenerRef(DialogConfirmListener dialogListener) {
		NewPopupDialogSendParam.dialogConfirmListener = dialogListener;
    }

    public void setDialogListener(DialogConfirmListener dialogListener) {
        setDialogListenerRef(dialogListener);
    }

	/**
	 * doAccept receives typeMsg, which holds one of the two SEND_PARAM constants once a method has
	 * been checked.
	 */
	public interface DialogConfirmListener {
        public void doAccept(String  typeMsg);
		public void doCancel();
	}

}
