/*
 * Shows the account settings list and routes taps to feedback e-mail, password change or logout. A
 * static isItemClicked flag lets only one tap act until it is cleared by a dialog callback, by
 * onResume or by a failed PDF copy. Logout is confirmed in a dialog and then sent through
 * UserController. On any parsed reply the login status is cleared and LoginActivity replaces this
 * activity, while a network failure or an unparsable reply leaves the user signed in.
 * OpenfileFromAsset copies a bundled PDF into the cache directory and opens it through PDFView.
 */
package com.jalrolix.mtracking.v3.view.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.adaters.InforAccAdapter;
import com.jalrolix.mtracking.v3.controller.UserController;
import com.jalrolix.mtracking.v3.databinding.FragmentAccountBinding;
import com.jalrolix.mtracking.v3.listener.DialogChangePasswordListener;
import com.jalrolix.mtracking.v3.listener.ResponseListener;
import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;
import com.jalrolix.mtracking.v3.utils.CommonLogger;
import com.jalrolix.mtracking.v3.utils.ParserUtility;
import com.jalrolix.mtracking.v3.utils.SmartLog;
import com.jalrolix.mtracking.v3.utils.UtilsView;
import com.jalrolix.mtracking.v3.view.activity.LoginActivity;
import com.jalrolix.mtracking.v3.view.base.BaseFragment;
import com.jalrolix.mtracking.v3.view.custom.custom_pdf.PDFView;
import com.jalrolix.mtracking.v3.view.fragment.control.ChangePasswordApp;
import com.jalrolix.mtracking.v3.view.fragment.control.NewPopupDialogConfirm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountFragment extends BaseFragment implements ChangePasswordApp.ShowSlackbar {
    private FragmentAccountBinding binding;
    private InforAccAdapter inforAccAdapter;
    private View view;
    /**
     * The flag is static, so it is shared by every instance and outlives a recreated fragment;
     * anything that sets it must make sure some path clears it again.
     */
    private static boolean isItemClicked = false;
    private static final String ServiceRulesPolicies="quydinhvachinhsach.pdf";
    /**
     * The asset name is also used as the file name in the cache directory.
     */
    private static final String Manual="huongdansudung.pdf";

    public AccountFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_account, container, false);
        view = binding.getRoot();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapterListView();
    }

    /**
     * The order of entries in the informationAcc array must match the positions handled in
     * onItemClick: 0 is feedback, 1 is change password and 2 is logout.
     */
    private void adapterListView() {
        try {
            String[] infoacc_ = getResources().getStringArray(R.array.informationAcc);
            // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList to give
            // the adapter a list it can resize.
            inforAccAdapter = new InforAccAdapter(getContext(), new ArrayList<String>(Arrays.asList(infoacc_)));
            binding.lsvSetting.setAdapter(inforAccAdapter);
            inforAccAdapter.notifyDataSetChanged();

            binding.lsvSetting.setOnItemClickListener(onItemClickListener);
        } catch (Exception e) {
            // On failure the error is only logged, and the list may be left without an adapter or
            // click listener.
            CommonLogger.logError(e.getMessage());
        }
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // A second tap is ignored while the flag is set. A tap on a position above 2 sets
                // the flag and does nothing, so taps stay blocked until onResume clears it.
                if (!isItemClicked) {
                    isItemClicked = true;
                    switch (position) {
                        case 0:
                            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
                            emailIntent.setType("text/plain");
                            // The mailto: data with ACTION_SENDTO limits the chooser to e-mail
                            // apps.
                            emailIntent.setData(Uri.parse("mailto:"));
                            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                                    getResources().getStringArray(R.array.response_emails));
                            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                                    getResources().getString(R.string.subject_feedback));

                            // The flag stays set here; onResume clears it when the user comes back
                            // from the chosen app or cancels the chooser.
                            startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.feed_back)));
                            break;
                        case 1:
                            changeUserPassword();
                            break;
                        case 2:
                            onLogOut();
                            break;
                    }
                }
            } catch (Exception e) {
                CommonLogger.logError(e.getMessage());
            }
        }
    };

    private void changeUserPassword() {
        try {
            // Both callbacks are empty; ChangePasswordApp.onDismiss clears isItemClicked when the
            // dialog closes.
            ChangePasswordApp passwordApp = ChangePasswordApp.newInstances(getLayoutInflater(), getActivity(), getResources().getString(R.string.text_change_password_user), new DialogChangePasswordListener() {
                @Override
                public void doAccept(String oldPassword, String newPassword) {
                }

                @Override
                public void doCancel() {
                }
            });

            passwordApp.show(getChildFragmentManager(), null);
        } catch (Exception e) {
            CommonLogger.logError(e.getMessage());
        }
    }

    private void onLogOut() {
        try {

            // Both callbacks clear the flag, so the list accepts taps again whichever way the
            // dialog closes.
            NewPopupDialogConfirm.newInstances(4, getResources().getString(R.string.LOGOUT), getResources().getString(R.string.TEXT_CONFIRM_LOGOUT), "", "", false, getActivity().getLayoutInflater(), getActivity(),
                    new NewPopupDialogConfirm.DialogConfirmListener() {
                        @Override
                        public void doAccept() {
                            resetIsItemClicked();
                            clearAndLogout();
                        }

                        @Override
                        public void doCancel() {
                            resetIsItemClicked();
                        }
                    }).show(getActivity().getSupportFragmentManager(), "");
        } catch (Exception e) {
            CommonLogger.logError(e.getMessage());
        }
    }
    /**
     * The user id and request token are read before the request is sent. Every reply path that
     * reaches the UI first checks isAdded or dismisses the progress dialog.
     */
    public void clearAndLogout() {
        try {
            SafeOneSharePreference pre = SafeOneSharePreference.getInstance(getContext());

            int userId = pre.getUserId();
            String requestToken = pre.getRequestToken();

            // The progress dialog needs an attached activity; when detached, the request is still
            // sent but no dialog is shown.
            if (isAdded()) {
                UtilsView.showProgressDialog(getActivity(), getResources().getString(R.string.LOGGING_OUT), "");
            }

            UserController.getInstance().doLogout(getContext(), userId, requestToken, new ResponseListener() {
                @Override
                public void processResponse(int responseCode) {
                    // A failure response code means no reply body arrived, so the dialog is closed
                    // and the user stays logged in.
                    if (isAdded()) {
                        SmartLog.toast(getActivity(), getResources().getString(R.string.text_connect_server_error));
                        UtilsView.closeProgressDialog();
                    }
                }

                @Override
                public void processResponse(String response) {
                    try {
                        JSONObject resultObj = new JSONObject(response);
                        int resultCode = ParserUtility.getIntValue(resultObj, "resultCode");
                        // Only resultCode 1 also calls logoutUser to clear the stored session; any
                        // other code just clears the login status before going to login.
                        if (resultCode == 1) {
                            pre.logoutUser();
                            //remove all data
                            UtilsView.closeProgressDialog();
                            pre.putLoginStatus(false);
                            Intent intent = new Intent(getContext(), LoginActivity.class);
                            startActivity(intent);
                            // Finishing the host activity stops the back button from returning to
                            // the logged-in screens.
                            getActivity().finish();

                        }else{
                            UtilsView.closeProgressDialog();
                            SmartLog.toast(getActivity(),getResources().getString(R.string.TEXT_RE_LOGIN_INVALID_TOKEN));
                            pre.putLoginStatus(false);
                            final Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    } catch (JSONException e) {
                        SmartLog.logExeption(e);
                        UtilsView.closeProgressDialog();
                        SmartLog.toast(getActivity(), getResources().getString(R.string.ERROR));
                    }
                }
            });
        } catch (Exception e) {
            CommonLogger.logError(e.getMessage());
        }
    }

    @Override
    public void showSlackBar(String text) {
    }

    /**
     * This is public and static so that dialogs opened from this fragment can re-enable the list.
     */
    public static void resetIsItemClicked() {
        isItemClicked = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the fragment, for example from the e-mail chooser, always re-enables
        // taps.
        resetIsItemClicked();
    }

    /**
     * The manual is copied from assets into the cache only once. It is written to a .tmp file and
     * then renamed, so a half-written copy never sits under the final name where the exists check
     * would take it as complete.
     */
    private void OpenfileFromAsset() {
        File file = new File(getActivity().getCacheDir(), Manual);
        if (!file.exists()) {
            File tmp = new File(getActivity().getCacheDir(), Manual + ".tmp");
            boolean copied = false;
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                inputStream = getActivity().getAssets().open(Manual);
                outputStream = new FileOutputStream(tmp);

                int read;
                byte[] bytes = new byte[1024];

                // The copy reads in 1024-byte chunks until read returns -1 and writes only the
                // bytes actually read, so the last, shorter chunk is not padded.
                while ((read = inputStream.read(bytes)) != -1) {
                    outputStream.write(bytes, 0, read);
                }
                // The stream is closed before copied is set, so an error while flushing on close
                // counts as a failed copy.
                outputStream.close();
                copied = true;
            } catch (IOException e) {
                SmartLog.logExeption(e);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        SmartLog.logExeption(e);
                    }
                }

                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception e) {
                        SmartLog.logExeption(e);
                    }
                }
            }
            // If the copy or the rename fails, the temp file is removed, the flag is cleared so
            // the item can be tapped again, and no viewer opens.
            if (!copied || !tmp.renameTo(file)) {
                tmp.delete();
                isItemClicked = false;
                return;
            }
        }
        OpenPdfActivity(file.getAbsolutePath());
    }
    private void OpenPdfActivity(String path) {
        // The position passed is -1, and swipeHorizontal(false) stores vertical orientation 1.
        PDFView.with(getActivity(),-1).fromfilepath(path).swipeHorizontal(false).start();
    }

}
