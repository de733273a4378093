/*
 * Shows a change-password dialog with fields for the current, new and confirmed password, and
 * hands the old and new text to a ChangePasswordListener only after local checks pass. The factory
 * stores the inflater, activity, title and listener in fields. onCreateDialog inflates the layout,
 * binds the three inputs, and connects both buttons to one shared click listener. Tapping Send
 * runs checkInput, which stops at the first failed rule and shows a PopupDialogConfirm explaining
 * it. The strength rule depends on a group type read from SafeOneSharePreference, and the regex
 * helpers keep their Pattern and Matcher in static fields shared by every instance.
 */
package com.jalrolix.mtracking.v3.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.listener.ChangePasswordListener;
import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;
import com.jalrolix.mtracking.v3.utils.StringUtility;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogConfirm;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangePassDialogFragment extends DialogFragment {
    /**
     * Assigned in onCreateDialog and read by checkInput and the Send handler, so neither can run
     * before the dialog view has been built.
     */
    EditText editTextOldPass, editTextNewPass, editTextConfirmNewPass;
    @SuppressWarnings("FieldCanBeLocal")
    private LayoutInflater m_inflater = null;
    @SuppressWarnings("FieldCanBeLocal")
    private Activity m_activity = null;
    private String tittle;
    /**
     * Receives the old and new password after a successful Send; it may be null, and the Send
     * handler checks for that before calling it.
     */
    private ChangePasswordListener dialogListener;

    /**
     * Values are kept in plain fields rather than an arguments Bundle. An instance the framework
     * recreates through the no-argument constructor therefore starts with a null listener, and
     * Send then skips the callback.
     */
    public static ChangePassDialogFragment newInstances(LayoutInflater layoutInflater,
                                                        Activity activity,
                                                        String tittle, ChangePasswordListener changePasswordListener) {
        ChangePassDialogFragment changePassDialogFragment = new ChangePassDialogFragment();
        changePassDialogFragment.setM_inflater(layoutInflater);
        changePassDialogFragment.setM_activity(activity);
        changePassDialogFragment.setTittle(tittle);
        changePassDialogFragment.setDialogListener(changePasswordListener);
        return changePassDialogFragment;
    }

    public void setDialogListener(ChangePasswordListener changePasswordListener) {
        dialogListener = changePasswordListener;
    }

    public LayoutInflater getM_inflater() {
        return m_inflater;
    }

    public void setM_inflater(LayoutInflater m_inflater) {
        this.m_inflater = m_inflater;
    }

    public Activity getM_activity() {
        return m_activity;
    }

    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public void setM_activity(Activity m_activity) {
        this.m_activity = m_activity;
    }

    /**
     * Each lookahead demands one character class somewhere in the string: a digit, a lowercase
     * letter, an uppercase letter and one of @ # $ %. The trailing .{8,20} bounds the total
     * length. For example, "Abcdef1@" (8 characters) matches, while "abcdef1@" fails for lack of
     * an uppercase letter.
     */
    public static final String PASSWORD_PATTERN = "((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%]).{8,20})";
    /**
     * Shared by every instance and overwritten on each validatePassword call; they hold only the
     * most recent compile and match.
     */
    private static volatile Pattern pattern;
    private static volatile Matcher matcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Style and cancelability are set before the dialog is built in onCreateDialog, which is
        // when they take effect; setCancelable(true) lets the back key close the dialog.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);
        setCancelable(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The layout is inflated through BaseDialogFragment's static inflater, not through the
        // inflater passed to the factory.
        LayoutInflater inflater = BaseDialogFragment.getM_inflater();
        // No parent is given and nothing is attached; builder.setView below places the view inside
        // the AlertDialog.
        View view = inflater.inflate(R.layout.change_password, null, false);

        this.editTextOldPass = (EditText) view.findViewById(R.id.edtOlaPass);
        this.editTextNewPass = (EditText) view.findViewById(R.id.edtNewPass);
        this.editTextConfirmNewPass = (EditText) view.findViewById(R.id.edtConfirmPass);

        Button btnSend = (Button) view.findViewById(R.id.buttonSend);
        // Send and Cancel share one listener, which dispatches on the tapped view's id.
        btnSend.setOnClickListener(onClickListener);
        Button btnCancel = (Button) view.findViewById(R.id.buttonCancel);
        btnCancel.setOnClickListener(onClickListener);

        builder.setView(view);

        AlertDialog dialog = builder.create();
        return dialog;
    }

    /**
     * Compiles the pattern afresh on every call, and matches() requires the whole string to fit,
     * not just a part. For example, "Abcdef1@xyz" passes, while a 21-character string fails on
     * length even if every class is present.
     */
    public static boolean validatePassword(final String password) {
        pattern = Pattern.compile(PASSWORD_PATTERN);
        matcher = pattern.matcher(password);
        return matcher.matches();
    }

    /**
     * Length-only rule with inclusive bounds and no character classes: "abcdefgh" (8) passes,
     * "abcdefg" (7) and any 21-character string fail. password must be non-null, because length()
     * is called on it.
     */
    public static boolean validateCustompass(final String password) {
        return (password.length() >= 8 && password.length() <= 20);
    }


    /**
     * Flags any UTF-16 code unit at or above 128, such as an accented Vietnamese letter. An empty
     * string returns false.
     */
    public static Boolean isNonASCII(String text) {
        // Returns at the first code unit of 128 or more. Surrogate halves are 0xD800 and above, so
        // characters outside the Basic Multilingual Plane also count.
        char[] textArray = text.toCharArray();
        for (char mCharacter : textArray) {
            if (mCharacter >= 128) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the rules in a fixed order: each field is non-empty, the new password has no non-ASCII
     * and no space, it passes the group-specific strength rule, and it matches the confirmation.
     * The first failure shows one popup and returns false, so a single tap never stacks several
     * popups. It returns true only when every rule passes.
     */
    public boolean checkInput() {
        String message;
        // Emptiness is judged by StringUtility.isEmptyPass on the EditText itself.
        if (StringUtility.isEmptyPass(editTextOldPass)) {
            message = getResources().getString(R.string.text_set_current_pass_empty);
            // Both callbacks are empty: the popup only informs, and closing it leaves this dialog
            // open with its input intact.
            PopupDialogConfirm.DialogConfirmListener dialogConfirmListener = new PopupDialogConfirm.DialogConfirmListener() {
                @Override
                public void doAccept() {

                }

                @Override
                public void doCancel() {

                }
            };
            // The popup gets the app name as its title, the rule's message, and the quit string as
            // its button label.
            PopupDialogConfirm dialogFragment = PopupDialogConfirm.newInstances(
                    getResources().getString(R.string.APP_NAME),
                    message,
                    getResources().getString(R.string.quit),
                    "", true,
                    getActivity().getLayoutInflater(),
                    getActivity(), dialogConfirmListener);
            // Shown through the activity's support FragmentManager with an empty tag, on top of
            // the still-open change-password dialog.
            dialogFragment.show(getActivity().getSupportFragmentManager(), "");
            return false;
        } else if (StringUtility.isEmptyPass(editTextNewPass)) {
            message = getResources().getString(R.string.text_no_input_new_password);
            PopupDialogConfirm.DialogConfirmListener dialogConfirmListener = new PopupDialogConfirm.DialogConfirmListener() {
                @Override
                public void doAccept() {

                }

                @Override
                public void doCancel() {

                }
            };
            PopupDialogConfirm dialogFragment = PopupDialogConfirm.newInstances(
                    getResources().getString(R.string.APP_NAME),
                    message,
                    getResources().getString(R.string.quit),
                    "", true,
                    getActivity().getLayoutInflater(),
                    getActivity(), dialogConfirmListener);
            dialogFragment.show(getActivity().getSupportFragmentManager(), "");
            return false;
        } else if (StringUtility.isEmptyPass(editTextConfirmNewPass)) {
            message = getResources().getString(R.string.text_no_input_confirm_new_password);
            PopupDialogConfirm.DialogConfirmListener dialogConfirmListener = new PopupDialogConfirm.DialogConfirmListener() {
                @Override
                public void doAccept() {

                }

                @Override
                public void doCancel() {

                }
            };
            PopupDialogConfirm dialogFragment = PopupDialogConfirm.newInstances(
                    getResources().getString(R.string.APP_NAME),
                    message,
                    getResources().getString(R.string.quit),
                    "", true,
                    getActivity().getLayoutInflater(),
                    getActivity(), dialogConfirmListener);
            dialogFragment.show(getActivity().getSupportFragmentManager(), "");
            return false;
        }

        // From here on, only the new password's content is checked. The old password only has to
        // be non-empty, and the confirmation is used only in the final equality test.
        String sNewPass = editTextNewPass.getEditableText().toString();
        // For example, a new password containing 'é' (code 233) is stopped here, before any length
        // or pattern rule runs.
        if (isNonASCII(sNewPass)) {
            message = getResources().getString(R.string.text_password_no_vietnamese);
            PopupDialogConfirm.DialogConfirmListener dialogConfirmListener = new PopupDialogConfirm.DialogConfirmListener() {
                @Override
                public void doAccept() {

                }

                @Override
                public void doCancel() {

                }
            };
            PopupDialogConfirm dialogFragment = PopupDialogConfirm.newInstances(
                    getResources().getString(R.string.APP_NAME),
                    message,
                    getResources().getString(R.string.quit),
                    "", true,
                    getActivity().getLayoutInflater(),
                    getActivity(), dialogConfirmListener);
            dialogFragment.show(getActivity().getSupportFragmentManager(), "");
            return false;
        }

        // Only the plain space character is rejected here. Other whitespace, such as a tab (code
        // 9), passes the non-ASCII test and is left to the strength rules.
        if (sNewPass.contains(" ")) {
            message = getResources().getString(R.string.text_password_no_space);
            PopupDialogConfirm.DialogConfirmListener dialogConfirmListener = new PopupDialogConfirm.DialogConfirmListener() {
                @Override
                public void doAccept() {

                }

                @Override
                public void doCancel() {

                }
            };

            PopupDialogConfirm dialogFragment = PopupDialogConfirm.newInstances(
                    getResources().getString(R.string.APP_NAME),
                    message,
                    getResources().getString(R.string.quit),
                    "", true,
                    getActivity().getLayoutInflater(),
                    getActivity(), dialogConfirmListener);
            dialogFragment.show(getActivity().getSupportFragmentManager(), "");
            return false;
        }

        // The group type is read from SafeOneSharePreference on every check. Type 3 gets the
        // length-only rule with its own message; any other value gets the full pattern. For
        // example, "abcdefgh" passes for type 3 but fails otherwise, having no digit, uppercase
        // letter or special character.
        if (SafeOneSharePreference.getInstance(getActivity()).getGroupType() == 3) {
            if (!validateCustompass(sNewPass)) {
                message = getResources().getString(R.string.text_password_invalid_user_account);
                PopupDialogConfirm.DialogConfirmListener dialogConfirmListener;
                dialogConfirmListener = new PopupDialogConfirm.DialogConfirmListener() {
                    @Override
                    public void doAccept() {

                    }

                    @Override
                    public void doCancel() {

                    }
                };

                PopupDialogConfirm dialogFragment = PopupDialogConfirm.newInstances(
                        getResources().getString(R.string.APP_NAME),
                        message,
                        getResources().getString(R.string.quit),
                        "", true,
                        getActivity().getLayoutInflater(),
                        getActivity(), dialogConfirmListener);
                dialogFragment.show(getActivity().getSupportFragmentManager(), "");
                return false;
            }
        } else {
            if (!validatePassword(sNewPass)) {
                message = getResources().getString(R.string.text_password_invalid_admin_account);
                PopupDialogConfirm.DialogConfirmListener dialogConfirmListener;
                dialogConfirmListener = new PopupDialogConfirm.DialogConfirmListener() {
                    @Override
                    public void doAccept() {

                    }

                    @Override
                    public void doCancel() {

                    }
                };
                PopupDialogConfirm dialogFragment = PopupDialogConfirm.newInstances(
                        getResources().getString(R.string.APP_NAME),
                        message,
                        getResources().getString(R.string.quit),
                        "", true,
                        getActivity().getLayoutInflater(),
                        getActivity(), dialogConfirmListener);
                dialogFragment.show(getActivity().getSupportFragmentManager(), "");
                return false;
            }
        }

        // Tested last, so a weak new password is reported before a mismatch. The comparison is
        // exact and case-sensitive.
        if (!sNewPass.equals(editTextConfirmNewPass.getEditableText().toString())) {
            message = getResources().getString(R.string.text_password_and_confirm_pass_not_equal);
            PopupDialogConfirm.DialogConfirmListener dialogConfirmListener;
            dialogConfirmListener = new PopupDialogConfirm.DialogConfirmListener() {
                @Override
                public void doAccept() {

                }

                @Override
                public void doCancel() {

                }
            };

            PopupDialogConfirm dialogFragment = PopupDialogConfirm.newInstances(
                    getResources().getString(R.string.APP_NAME),
                    message,
                    getResources().getString(R.string.quit),
                    "",
                    true,
                    getActivity().getLayoutInflater(),
                    getActivity(), dialogConfirmListener);
            dialogFragment.show(getActivity().getSupportFragmentManager(), "");
            return false;
        }
        return true;
    }

    /**
     * Listener
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The field initializer runs at construction, so the listener exists before
            // onCreateDialog attaches it to both buttons.
            int id = v.getId();
            switch (id) {
                case R.id.buttonSend:
                    // The dialog is dismissed before the listener runs. The old and new texts are
                    // still read from the EditText references kept in the fields.
                    if (checkInput()) {
                        dismiss();
                        if (dialogListener != null) {
                            dialogListener.doAccept(editTextOldPass.getEditableText().toString(), editTextNewPass.getEditableText().toString());
                        }
                    }
                    break;
                // Cancel closes the dialog without telling the listener.
                case R.id.buttonCancel:
                    dismiss();
                default:
                    break;
            }
        }
    };

    /**
     * Same as newInstances, but typed as DialogFragment for callers that only need that type.
     */
    public static DialogFragment newInstance(LayoutInflater layoutInflater,
                                             Activity activity,
                                             String tittle, ChangePasswordListener changePasswordListener) {

        return newInstances(layoutInflater, activity, tittle, changePasswordListener);

    }
}
