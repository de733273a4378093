/*
 * Runs the login screen. onCreate first checks for the storage-write permission, then builds the
 * layout through getData and wires listeners through eventOnclick; when offline it also shows a
 * retry dialog. getData skips straight to HomeActivity when a saved login status exists.
 * onClickLogin validates the account, password and, once required, captcha fields and passes them
 * to doAuthen. On resultCode 1, doAuthen stores the token and user fields from the server JSON in
 * SafeOneSharePreference; on other codes it shows an error and, once
 * ApiControllerV3.getLoginAttemps() reaches 3, reveals and loads a captcha image. The field
 * flagCheckPermission tells the single permission callback (request code 1) whether it is
 * answering the storage request or the call-permission request.
 */
package com.jalrolix.mtracking.v3.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.jalrolix.mtracking.v3.HomeActivity;
import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.api.ApiControllerV3;
import com.jalrolix.mtracking.v3.api.WebServiceConfig;
import com.jalrolix.mtracking.v3.controller.UserController;
import com.jalrolix.mtracking.v3.databinding.LayoutActivityLoginNewBinding;
import com.jalrolix.mtracking.v3.listener.AsyncTaskListener;
import com.jalrolix.mtracking.v3.listener.ResponseListener;
import com.jalrolix.mtracking.v3.model.AppInfoModel;
import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;
import com.jalrolix.mtracking.v3.utils.CommonLogger;
import com.jalrolix.mtracking.v3.utils.ConfigUtility;
import com.jalrolix.mtracking.v3.utils.FontTypeface;
import com.jalrolix.mtracking.v3.utils.NetworkUtility;
import com.jalrolix.mtracking.v3.utils.ParserUtility;
import com.jalrolix.mtracking.v3.utils.PermissionUtils;
import com.jalrolix.mtracking.v3.utils.SmartLog;
import com.jalrolix.mtracking.v3.utils.StringUtility;
import com.jalrolix.mtracking.v3.utils.UtilsView;
import com.jalrolix.mtracking.v3.utils.bitmap.ImageCache;
import com.jalrolix.mtracking.v3.utils.bitmap.ImageFetcher;
import com.jalrolix.mtracking.v3.view.base.BaseActivity;
import com.jalrolix.mtracking.v3.view.custom.PicassoTrust;
import com.jalrolix.mtracking.v3.view.custom.ViewCustom;
import com.jalrolix.mtracking.v3.view.fragment.CheckInternet;
import com.jalrolix.mtracking.v3.view.fragment.PopupForgotPassDialogFragment;
import com.jalrolix.mtracking.v3.view.fragment.control.NewPopupDialogConfirm;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupCheckRequestPermission;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogConfirm;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity built on BaseActivity, whose showKeyBoard and hideKeyBoard helpers drive most keyboard
 * handling. The binding field is replaced whenever the layout is re-inflated, so every listener
 * reads widgets through the field rather than holding them.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Folder name passed to ImageCache.ImageCacheParams for the image cache. HTTP_CACHE_DIR names
     * the disk folder handed to ImageFetcher; both are used in initBitmapUtil.
     */
    public static final String IMAGE_CACHE_DIR = "CacheImageRelogin";
    public static final String HTTP_CACHE_DIR = "CacheHttpRelogin";
    /**
     * Static guard that stops repeated fab taps from opening the support-call flow twice.
     * checkRequesPremissionCall sets it to true, and onResume clears it through
     * resetIsItemClicked.
     */
    private static boolean isItemClicked = false;
    /**
     * Set to 600 in initBitmapUtil and passed to the ImageFetcher constructor as its image size.
     */
    public int mImageThumbSize;
    public int mImageThumbSpacing;
    /**
     * Stays null when the disk cache folder cannot be obtained, which is why goToMain checks it
     * before clearing caches.
     */
    public ImageFetcher mImageFetcher;
    public ImageCache.ImageCacheParams cacheParams;
    public File mHttpCacheDir;
    /**
     * Assigned in getData and read there to decide whether the login form is needed at all.
     */
    public SafeOneSharePreference vtinSharePreference;
    /**
     * Becomes true once the captcha section is revealed. From then on the password-field scroll
     * adjustments are skipped, and after each server response the keyboard is reopened on the
     * captcha field instead.
     */
    private boolean showKeyboardCaptcha;
    /**
     * Holds the latest retry dialog. Both onCreate and loadCaptch reassign it, and their retry
     * callbacks dismiss whichever instance is current.
     */
    private CheckInternet checkInternet;
    private PopupForgotPassDialogFragment dialogFragment;
    private View view;
    /**
     * Both permission requests use request code 1, so this value tells onRequestPermissionsResult
     * which one answered: 0 for storage (from onCreate), 1 for calling (from the fab).
     */
    private int flagCheckPermission;
    /**
     * Set to true when the captcha appears. After that, tapping the password field no longer
     * resets its IME action to DONE, so the NEXT action set in doAuthen keeps leading to the
     * captcha field.
     */
    private boolean checkEditorInfo;
    /**
     * Checked at startup; the layout is not built until every entry here is granted.
     */
    private String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Checked only when the fab starts the support-call flow.
     */
    private final String[] PERMISSIONSCALL = {Manifest.permission.CALL_PHONE};

    /**
     * Root of the current binding, refreshed by setView after every setContentView.
     */
    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * Replaced in getData and onConfigurationChanged; initView and eventOnclick must run again
     * after each replacement so the new widgets get their state and listeners.
     */
    private LayoutActivityLoginNewBinding binding;
    /**
     * Becomes true together with the captcha reveal; from then on onClickLogin refuses to send an
     * empty captcha.
     */
    private boolean isEnterCaptcha = false;
    /**
     * Tracks whether the password is shown in plain text; the eye-icon click flips it together
     * with the transformation and icon.
     */
    private boolean isShowPass = false;
    /**
     * Attached only to the account field. A hardware or IME Enter on that field hides the keyboard
     * and attempts a login.
     */
    private View.OnKeyListener onKeyListner = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            try {
                // Acting only on ACTION_UP makes a single Enter press trigger one login rather
                // than one on down and one on up.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {

                        if (v instanceof EditText) {
                            EditText editorInfo = (EditText) v;
                            hideKeyBoard(editorInfo);
                            onClickLogin();
                        }

                    }
                }
            } catch (Exception ex) {
                CommonLogger.logError(ex.getMessage());
            }
            // Returning false leaves the key event unconsumed, so the EditText still gets its
            // default handling.
            return false;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            SmartLog.log("LoginActicity", "LoginActicity");
            // checkPermissions returns the permissions not yet granted. If any are missing, the
            // layout is not built here; onRequestPermissionsResult builds it once the grant
            // arrives.
            ArrayList<String> requestPermission = PermissionUtils.checkPermissions(getApplicationContext(), PERMISSIONS);
            if(requestPermission.size() > 0)
            {
                // Marks the pending request as the storage one, so a grant leads to getData and a
                // denial leads to the notification4 popup.
                flagCheckPermission =0;
                PermissionUtils.requestPermissions(this, 1, requestPermission.toArray(new String[requestPermission.size()]));
            }else{
                // Offline, the form is still built and wired, then the retry dialog is shown on
                // top. A retry only dismisses the dialog when the network is available; otherwise
                // the dialog stays.
                if (!NetworkUtility.getInstance(this).isNetworkAvailable()) {
                    getData();
                    eventOnclick();
                    checkInternet = CheckInternet.newInstance(getLayoutInflater(), this, new CheckInternet.OnClickRetry() {
                        @Override
                        public void onClick() {
                            if (NetworkUtility.getInstance(LoginActivity.this).isNetworkAvailable()) {
                                eventOnclick();
                                checkInternet.dismiss();
                            }
                        }
                    });
                    checkInternet.show(getSupportFragmentManager(), null);
                } else {
                    getData();
                    eventOnclick();
                }
            }
        } catch (Exception ex) {

            CommonLogger.logError(ex.getMessage());
        }
    }

    /**
     * setContentView must come first because initView and findViewById both need the inflated
     * layout. The login container is hidden until the saved status is read, so the form is never
     * shown before a redirect for an already logged-in user.
     */
    private void getData() {
        try {
            this.binding = DataBindingUtil.setContentView(this, R.layout.layout_activity_login_new);
            this.setView(binding.getRoot());
            initView();
            initBitmapUtil(this);
            View containerLogin = findViewById(R.id.container_login);
            containerLogin.setVisibility(View.GONE);

            vtinSharePreference = SafeOneSharePreference.getInstance(this);
            // A stored true login status goes straight to HomeActivity and returns early, leaving
            // the container hidden.
            if (vtinSharePreference.getLoginStatus()) {
                goToMain();
                return;
            }
            containerLogin.setVisibility(View.VISIBLE);
        }catch (Exception ex)
        {
            CommonLogger.logError(ex.getMessage());
        }
    }

    /**
     * Single callback for both permission flows, since both request with code 1;
     * flagCheckPermission selects the branch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            if (requestCode == 1 && permissions.length > 0) {
                boolean hasPermission = true;

                // hasPermission is the AND of every grant result, and the decision is made only at
                // the last index. For example, results [GRANTED, DENIED] leave it false at i = 1,
                // so the denial popup is shown once.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        hasPermission = false;
                    }
                    if (i == permissions.length - 1) {
                        if (!hasPermission) {
                            // Storage denied: cancelling the popup finishes the activity, because
                            // getData was never called and no form exists. Accept does nothing
                            // here.
                            if(flagCheckPermission == 0) {
                                PopupCheckRequestPermission.newInstances(getString(R.string.request_permission), getString(R.string.notification4),
                                        flagCheckPermission, new PopupCheckRequestPermission.DialogAlertListener() {
                                    @Override
                                    public void doAccept() {

                                    }

                                    @Override
                                    public void doCancel() {
                                        finish();
                                    }
                                }).show(getSupportFragmentManager(), "");
                            }else if(flagCheckPermission == 1) {
                                PopupCheckRequestPermission.newInstances(getString(R.string.request_permission), getString(R.string.notification6),
                                        flagCheckPermission, new PopupCheckRequestPermission.DialogAlertListener() {
                                    @Override
                                    public void doAccept() {

                                    }

                                    @Override
                                    public void doCancel() {

                                    }
                                }).show(getSupportFragmentManager(), "");
                            }

                        }else {
                            // Storage granted: builds and wires the screen, the same work onCreate
                            // does when no request is needed.
                            if(flagCheckPermission == 0) {
                                getData();
                                eventOnclick();
                            }else if(flagCheckPermission == 1){
                                String message2 = getResources().getString(R.string.str_call_confirm);
                                PopupDialogConfirm.newInstances(getResources().getString(R.string.str_title_support), message2,
                                        "Hủy bỏ", "Gọi", false,getLayoutInflater(),  this , new PopupDialogConfirm.DialogConfirmListener() {
                                    @Override
                                    public void doAccept() {
                                        // The int literal is concatenated onto the "tel:" prefix
                                        // to form the dial string given to UtilsView.makeCall.
                                        UtilsView.makeCall(getApplicationContext(), "tel:" +  18000000);
                                    }

                                    @Override
                                    public void doCancel() {

                                    }
                                }).show(getSupportFragmentManager(), "");
                            }
                        }

                    }
                }

            }
        }catch (Exception ex)
        {
            CommonLogger.logError(ex.getMessage());
        }
    }

    /**
     * Prepares the bitmap loader. If ImageCache.getDiskCacheDir returns null, it shows a
     * memory-full alert whose buttons do nothing, and mImageFetcher stays null.
     */
    public void initBitmapUtil(FragmentActivity mActivity) {
        try {
            mImageThumbSize = 600;
            mImageThumbSpacing = 1;

            mHttpCacheDir = ImageCache.getDiskCacheDir(mActivity, HTTP_CACHE_DIR);
            if (mHttpCacheDir == null) {
                String message = getResources().getString(R.string.text_alert_full_memory);
                PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME), message,
                        getResources().getString(R.string.quit), "", true,getLayoutInflater(),  this, new PopupDialogConfirm.DialogConfirmListener() {
                    @Override
                    public void doAccept() {

                    }

                    @Override
                    public void doCancel() {
                    }
                }).show(getSupportFragmentManager(), "");
            } else {
                cacheParams = new ImageCache.ImageCacheParams(mActivity, IMAGE_CACHE_DIR);
                // Set memory cache to 25% of app memory
                cacheParams.setMemCacheSizePercent(mActivity, 0.25f);

                // The ImageFetcher takes care of loading images into our
                // ImageView children asynchronously
                mImageFetcher = new ImageFetcher(mActivity, mImageThumbSize, mHttpCacheDir);
                // A transparent placeholder is shown while an image is still loading.
                mImageFetcher.setLoadingImage(R.drawable.drawable_transparent);
                initImageFetcher(mActivity);
            }
        } catch (Exception ex) {
            CommonLogger.logError(ex.getMessage());
        }
    }

    /**
     * Attaches cacheParams to mImageFetcher through the fragment manager. It relies on
     * initBitmapUtil having created both, which it does only in its non-null branch; the progress
     * callbacks are empty.
     */
    public void initImageFetcher(FragmentActivity mActivity) {
        try {
            this.mImageFetcher.addImageCache(mActivity.getSupportFragmentManager(), cacheParams,
                    new AsyncTaskListener() {

                        @Override
                        public void doOnProgress(Integer progress) {
                        }

                        @Override
                        public void doFinishProgress() {
                        }

                        @Override
                        public void doBeforeProgress() {
                        }
                    });
        } catch (Exception ex) {
            CommonLogger.logError(ex.getMessage());
        }
    }

    /**
     * Resets the form to its defaults: password masked with the closed-eye icon, delete icons
     * hidden and the captcha section hidden. After a re-inflation this means the captcha is hidden
     * again.
     */
    @SuppressWarnings("deprecation")
    private void initView() {
        try {
            binding.imvShowPassword.setImageDrawable(getResources().getDrawable(R.drawable.ic_eye2));
            // TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_PASSWORD makes the field start masked,
            // matching the initial icon.
            binding.editTextPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            binding.icondelete.setVisibility(View.GONE);
            binding.icondeleteAcc.setVisibility(View.GONE);
            binding.icondelete.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete));
            binding.icondeleteAcc.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete));
            binding.editTextAccount.setTypeface(FontTypeface.getTypecace(this, "HelveticaNeue-Regular"));
            binding.editTextPass.setTypeface(FontTypeface.getTypecace(this, "HelveticaNeue-Regular"));
            binding.layoutCaptcha.setVisibility(View.GONE);
            binding.headerCapcha.setVisibility(View.GONE);

            // Installs the tap handlers that control when each field may take focus, before the
            // other listeners below.
            onClickEditext();

            // The keyboard's DONE action on the captcha field submits the login; returning true
            // consumes the action.
            binding.edtCapcha.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        onClickLogin();
                        return true;
                    }
                    return false;
                }
            });

            // ORs in the underline flag so the existing paint flags are kept.
            binding.btnForgotPass.setPaintFlags(binding.btnForgotPass.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            // Runs on every relayout of the scroll view, for example when the keyboard resizes the
            // window, and scrolls to the bottom while the password or captcha field has focus.
            // diff is the bottom of the last child plus bottom padding, minus the visible bottom
            // (scrollY + height). With bottom 1200, padding 20, scrollY 300 and height 800, diff
            // is 120, so the view scrolls down 120 px.
            binding.scrollview.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                    // Once the captcha is showing, only the captcha branch below adjusts the
                    // scroll, so the two branches do not both scroll for one relayout.
                    if (!showKeyboardCaptcha) {
                        if (binding.editTextPass.isFocused()) {
                            int diff = (binding.scrollview.getChildAt(binding.scrollview.getChildCount() - 1).getBottom() + binding.scrollview.getPaddingBottom()) - (binding.scrollview.getScrollY() + binding.scrollview.getHeight());
                            binding.scrollview.smoothScrollBy(0, diff);
                        }
                    }

                    if (binding.edtCapcha.isFocused()) {
                        int diff = (binding.scrollview.getChildAt(binding.scrollview.getChildCount() - 1).getBottom() + binding.scrollview.getPaddingBottom()) - (binding.scrollview.getScrollY() + binding.scrollview.getHeight());
                        binding.scrollview.smoothScrollBy(0, diff);
                    }

                }

            });
        } catch (Exception ex) {
            CommonLogger.logError(ex.getMessage());
        }

    }

    /**
     * Wires every click, key, text and focus listener onto the current binding. It is called after
     * getData, after a successful network retry and after a configuration change.
     */
    private void eventOnclick() {
        try {
            binding.loginButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickLogin();
                }
            });

            binding.svReferences.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToReferencesWeb();
                }
            });

            binding.editTextAccount.setOnKeyListener(onKeyListner);

            binding.imvShowPassword.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Swaps the transformation method and icon together and moves the cursor to
                    // the end of the text. requestFocus keeps the password field focused after the
                    // tap on the icon.
                    if (isShowPass) {
                        binding.imvShowPassword.setImageDrawable(getResources().getDrawable(R.drawable.ic_eye2));
                        binding.editTextPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        binding.editTextPass.setSelection(binding.editTextPass.getText().length());
                        binding.editTextPass.requestFocus();
                        isShowPass = false;
                    } else {
                        binding.imvShowPassword.setImageDrawable(getResources().getDrawable(R.drawable.ic_disshow));
                        binding.editTextPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        binding.editTextPass.setSelection(binding.editTextPass.getText().length());
                        binding.editTextPass.requestFocus();
                        isShowPass = true;
                    }
                }
            });

            // Fetches a new captcha image on demand; loadCaptch bypasses both caches, so each tap
            // makes a fresh request.
            binding.refreshCaptcha.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCaptch();
                }
            });

            binding.btnForgotPass.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickLostPassword();
                }
            });
            // Ignored while isItemClicked is true, which prevents stacked dialogs or permission
            // prompts from quick repeated taps.
            binding.fab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isItemClicked) {
                        checkRequesPremissionCall();
                    }
                }
            });
        } catch (Exception ex) {
            CommonLogger.logError(ex.getMessage());
        }

        // The account delete icon is shown only while the field has text; for example, clearing
        // the last character hides it.
        binding.editTextAccount.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    binding.icondeleteAcc.setVisibility(View.GONE);
                } else {
                    binding.icondeleteAcc.setVisibility(View.VISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        // Same show-when-non-empty rule for the password delete icon.
        binding.editTextPass.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    binding.icondelete.setVisibility(View.GONE);
                } else {
                    binding.icondelete.setVisibility(View.VISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        binding.editTextAccount.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    binding.icondeleteAcc.setVisibility(View.GONE);
                } else {
                    binding.icondeleteAcc.setVisibility(View.VISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Do nothing
            }
        });

        // On focus, opens the keyboard and, when the receiver reports result code 0, scrolls to
        // the bottom with the same diff formula as the layout listener. The scroll is skipped once
        // the captcha is showing.
        binding.editTextPass.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View arg0, boolean focus) {
                if (focus) {
                    showKeyBoard(binding.editTextPass, new ResultReceiver(null) {
                        protected void onReceiveResult(int resultCode, Bundle resultData) {
                            if (!showKeyboardCaptcha) {
                                if (resultCode == 0) {
                                    int diff = (binding.scrollview.getChildAt(binding.scrollview.getChildCount() - 1).getBottom() + binding.scrollview.getPaddingBottom()) - (binding.scrollview.getScrollY() + binding.scrollview.getHeight());
                                    binding.scrollview.smoothScrollBy(0, diff);
                                }
                            }
                        }
                    });
                    if (binding.editTextPass.getText().length() > 0) {
                        binding.icondelete.setVisibility(View.VISIBLE);
                    }

                } else {
                    binding.icondelete.setVisibility(View.GONE);
                }
            }
        });

        // Gaining captcha focus opens the keyboard and scrolls to the bottom on result code 0.
        // Unlike the password case, this is not gated by showKeyboardCaptcha.
        binding.edtCapcha.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View arg0, boolean focus) {
                if (focus) {
                    showKeyBoard(binding.edtCapcha, new ResultReceiver(null) {
                        protected void onReceiveResult(int resultCode, Bundle resultData) {
                            if (resultCode == 0) {
                                int diff = (binding.scrollview.getChildAt(binding.scrollview.getChildCount() - 1).getBottom() + binding.scrollview.getPaddingBottom()) - (binding.scrollview.getScrollY() + binding.scrollview.getHeight());
                                binding.scrollview.smoothScrollBy(0, diff);
                            }
                        }
                    });
                    if (binding.editTextPass.getText().length() > 0) {
                        binding.icondelete.setVisibility(View.VISIBLE);
                    }

                } else {
                    binding.icondelete.setVisibility(View.GONE);
                }
            }
        });

        // The account delete icon is shown only while the field is focused and non-empty.
        binding.editTextAccount.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View arg0, boolean focus) {
                if (focus) {
                    if (binding.editTextAccount.getText().length() > 0) {
                        binding.icondeleteAcc.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.icondeleteAcc.setVisibility(View.GONE);
                }
            }
        });

        // Clears the password and hides its icon at once, without waiting for the text watcher.
        binding.icondelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.editTextPass.setText("");
                binding.icondelete.setVisibility(View.GONE);
            }
        });
        // Clears the account field and hides its icon directly.
        binding.icondeleteAcc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.editTextAccount.setText("");
                binding.icondeleteAcc.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads the captcha image from WebServiceConfig.CAPCHA_URL with both the memory and network
     * caches disabled, so each call fetches a new image. Offline, the area is hidden and the load
     * waits for a successful retry. The progress bar stays visible until onSuccess swaps it for
     * the image; onError does nothing, so a failed load leaves the spinner showing.
     */
    public void loadCaptch() {
        try {
            if (!NetworkUtility.getInstance(this).isNetworkAvailable()) {
                binding.linearlayout.setVisibility(View.INVISIBLE);
                checkInternet = CheckInternet.newInstance(getLayoutInflater(), this, new CheckInternet.OnClickRetry() {
                    @Override
                    public void onClick() {
                        if (NetworkUtility.getInstance(LoginActivity.this).isNetworkAvailable()) {
                            binding.linearlayout.setVisibility(View.VISIBLE);
                            checkInternet.dismiss();
                            binding.progressbarLoaddingCaptcha.setVisibility(View.VISIBLE);
                            PicassoTrust.getInstance(getApplicationContext())
                                    .load(WebServiceConfig.CAPCHA_URL)
                                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                                    .networkPolicy(NetworkPolicy.NO_CACHE)
                                    .into(binding.imageCapcha, new com.squareup.picasso.Callback() {
                                        @Override
                                        public void onSuccess() {
                                            binding.progressbarLoaddingCaptcha.setVisibility(View.GONE);
                                            binding.imageCapcha.setVisibility(View.VISIBLE);
                                        }

                                        @Override
                                        public void onError() {
                                        }
                                    });
                        }
                    }
                });
                checkInternet.show(getSupportFragmentManager(), null);
            } else {
                binding.linearlayout.setVisibility(View.VISIBLE);
                binding.progressbarLoaddingCaptcha.setVisibility(View.VISIBLE);
                PicassoTrust.getInstance(getApplicationContext())
                        .load(WebServiceConfig.CAPCHA_URL)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .into(binding.imageCapcha, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                binding.progressbarLoaddingCaptcha.setVisibility(View.GONE);
                                binding.imageCapcha.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onError() {
                            }
                        });
            }
        } catch (Exception ex) {
            CommonLogger.logError(ex.getMessage());
        }
    }

    /**
     * Opens the instructions page in an external viewer. resolveActivity avoids calling
     * startActivity when no app can handle the intent, which would otherwise throw
     * ActivityNotFoundException.
     */
    private void goToReferencesWeb() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse
                    ("http://vendor.example/Instructions.html"));
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        } catch (Exception ex) {
            CommonLogger.logError(ex.getMessage());
        }
    }

    /**
     * Opens WebServiceConfig.FORGET_PASS in an external viewer.
     */
    public void onClickLostPassword() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(WebServiceConfig.FORGET_PASS)));
    }

    /**
     * Opens WebServiceConfig.DETAIL_MAP in an external viewer; it takes a View argument like a
     * click handler.
     */
    public void onClickRegister(View v) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(WebServiceConfig.DETAIL_MAP)));
    }

    /**
     * Applies the new configuration to the base resources, then re-inflates the layout so
     * resources are reloaded for it, and re-runs initView and eventOnclick on the new binding.
     * Text typed into the old widgets is not copied to the new ones.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            getBaseContext().getResources().updateConfiguration(newConfig, getBaseContext()
                    .getResources().getDisplayMetrics());

            this.binding = DataBindingUtil.setContentView(this, R.layout.layout_activity_login_new);
            this.setView(binding.getRoot());
            initView();
            eventOnclick();
        } catch (Exception ex) {
            CommonLogger.logError(ex.getMessage());
        }
    }

    /**
     * Validates the fields in order (account, then password, then captcha when required) and stops
     * at the first empty one, showing its message under the field and opening the keyboard there.
     */
    private void onClickLogin() {

        try {
            // The account name is trimmed, but the password is not, so leading or trailing spaces
            // count as part of the password.
            String userName = binding.editTextAccount.getEditableText().toString().trim();
            String password = binding.editTextPass.getEditableText().toString();

            if (userName.length() == 0) {
                // The password field starts non-focusable by touch (see onClickEditext), so it is
                // enabled here for the user's next step.
                binding.editTextPass.setFocusableInTouchMode(true);
                binding.editTextAccount.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                showKeyBoard(binding.editTextAccount);
                binding.valiAcc.setText(getString(R.string.text_empty_account));
                binding.valiAcc.setVisibility(View.VISIBLE);
                return;
            } else {
                binding.valiAcc.setVisibility(View.GONE);
            }

            if (password.length() == 0) {
                binding.editTextPass.setFocusableInTouchMode(true);
                showKeyBoard(binding.editTextPass);
                binding.valiPass.setText(getString(R.string.text_empty_password));
                binding.valiPass.setVisibility(View.VISIBLE);
                return;
            } else {
                binding.valiPass.setVisibility(View.GONE);
            }

            if (password.length() == 0) {
                showKeyBoard(binding.editTextPass);
                return;
            } else {
                binding.valiPass.setVisibility(View.GONE);
            }

            // The raw captcha input is kept for the required check below, while captcha holds the
            // value sent to the server. An empty input is sent as "1" whenever the captcha is not
            // required.
            String captchaInput = binding.edtCapcha.getEditableText().toString().trim();
            String captcha = captchaInput;
            if (captcha.isEmpty()) {
                captcha = "1";
            }
            // kiểm tra captcha
            if (isEnterCaptcha) {
                if (captchaInput.isEmpty()) {
                    String text = getString(R.string.text_empty_captcha);
                    binding.valiCapcha.setText(text);
                    binding.valiCapcha.setVisibility(View.VISIBLE);
                    return;
                } else {
                    binding.valiCapcha.setVisibility(View.GONE);
                }
            }

            // The keyboard is hidden before the request so the progress dialog is not covered.
            hideKeyBoard(binding.editTextAccount);
            doAuthen(userName, password, captcha);
        } catch (Exception ex) {
            CommonLogger.logError(ex.getMessage());
        }
    }

    /**
     * Shows the message as a toast through SmartLog.
     */
    public void onLoginError(String message) {
        SmartLog.toast(getApplicationContext(), message);
    }

    /**
     * Shows a progress dialog and calls UserController.doAuthen. The listener's int overload
     * handles a call that yields only a response code and treats it as a connection error; the
     * String overload parses the JSON body. Every path closes the progress dialog.
     */
    public void doAuthen(final String userName, String password, String captchToken) {
        try {
            UtilsView.showProgressDialog(this, getResources().getString(R.string.TEXT_LOADING), "");
            final SafeOneSharePreference sharePreference = SafeOneSharePreference.getInstance(this);
            UserController.getInstance().doAuthen(this, userName, password, captchToken, new ResponseListener() {

                @Override
                public void processResponse(int responseCode) {
                    ViewCustom.showSnackbar(findViewById(R.id.container_login), getString(R.string.text_connect_server_error), getResources().getColor(R.color.error));
                    // Even on a connection error, SO_FIRST_LOGIN is written as "1" and the login
                    // status is cleared.
                    sharePreference.putStringValue("SO_FIRST_LOGIN", "1");
                    sharePreference.putLoginStatus(false);
                    UtilsView.closeProgressDialog();
                }

                @Override
                public void processResponse(String responseContent) {
                    try {

                        JSONObject jsonObject = new JSONObject(responseContent);

                        int statusCode = ParserUtility.getIntValue(jsonObject, "resultCode");

                        // resultCode 1 is success: the token, user name, ids, role and group
                        // values, and last coordinates are stored before goToMain, so HomeActivity
                        // can read them.
                        if (statusCode == 1) {
                            sharePreference.putLoginStatus(true);
                            sharePreference.putStringValue("SO_FIRST_LOGIN", "1");
                            sharePreference.putRequestToken(ParserUtility.getStringValue(jsonObject, "token"));
                            sharePreference.putUserName(userName);
                            sharePreference.putUserId(ParserUtility.getIntValue(jsonObject, "userId"));
                            sharePreference.putGroupRoot(ParserUtility.getIntValue(jsonObject, "groupRoot"));
                            sharePreference.putRoleId(ParserUtility.getIntValue(jsonObject, "roleId"));
                            sharePreference.putGroupType(ParserUtility.getIntValue(jsonObject, "groupType"));
                            sharePreference.putLastLatitude(ParserUtility.getDoubleValue(jsonObject, "lat"));
                            sharePreference.putLastLongitude(ParserUtility.getDoubleValue(jsonObject, "lng"));

                            goToMain();
                        } else {
                            sharePreference.putLoginStatus(false);
                            switch (statusCode) {
                                case -1:
                                    showSlackBar(findViewById(R.id.container_login), getString(R.string.text_login_fail), getResources().getColor(R.color.waring));
                                    break;
                                case -10:
                                    binding.valiCapcha.setText(getString(R.string.error_failts_captcha));
                                    binding.valiCapcha.setVisibility(View.VISIBLE);
                                    binding.edtCapcha.requestFocus();
                                    showKeyBoard(binding.edtCapcha);
                                    break;
                                case -11:
                                    onLoginError(getResources().getString(R.string.text_login_fail_invalid_captch_system));
                                    break;
                                default:
                                    break;
                            }
                            // Once the attempt count reaches 3, the captcha section is revealed
                            // with its spinner and the image hidden until loaded. The IME actions
                            // become NEXT on the password and DONE on the captcha, so the keyboard
                            // moves the user through to submission.
                            if (ApiControllerV3.getLoginAttemps() >= 3) {
                                // loading captch
                                binding.headerCapcha.setVisibility(View.VISIBLE);
                                binding.layoutCaptcha.setVisibility(View.VISIBLE);
                                binding.progressbarLoaddingCaptcha.setVisibility(View.VISIBLE);
                                binding.imageCapcha.setVisibility(View.GONE);
                                isEnterCaptcha = true;

                                checkEditorInfo = true;
                                loadCaptch();
                                binding.edtCapcha.setText("");
                                binding.editTextPass.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                                binding.edtCapcha.setImeOptions(EditorInfo.IME_ACTION_DONE);
                                binding.edtCapcha.setFocusableInTouchMode(true);
                                binding.edtCapcha.requestFocus();
                                showKeyboardCaptcha = true;

                            }
                        }

                        // The keyboard request is posted to the main looper so it runs after the
                        // current response handling finishes, once the focus change to the captcha
                        // has been processed.
                        UtilsView.closeProgressDialog();
                        if (showKeyboardCaptcha) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showKeyBoard(binding.edtCapcha);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        SmartLog.logExeption(e);
                        onLoginError(getResources().getString(R.string.text_login_fail));
                        sharePreference.putLoginStatus(false);
                        UtilsView.closeProgressDialog();
                    }
                }
            });
        } catch (Exception ex) {
            CommonLogger.logError(ex.getMessage());
        }
    }

    /**
     * The isFinishing check returns early when the activity is already finishing, so HomeActivity
     * is not started a second time. Image caches are cleared before leaving, and the fade
     * animation replaces the default transition.
     */
    public void goToMain() {
        try {
            if (isFinishing()) {
                return;
            }

            if (mImageFetcher != null) {
                mImageFetcher.clearMemoryCache();
                mImageFetcher.clearCache(null);
            }

            finish();//finish Login
            startActivity(new Intent(this, HomeActivity.class));
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        } catch (Exception ex) {
            CommonLogger.logError(ex.getMessage());
        }
    }

    /**
     * Sets the JVM default locale and the base resources to languageCode, then starts
     * MTrackingActivityNew with CLEAR_TOP and NEW_TASK. The deprecated Configuration.locale field
     * is what the suppression covers.
     */
    @SuppressWarnings("deprecation")
    public void startMTrackingActivity(String languageCode) {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources()
                .getDisplayMetrics());
        Intent gotoMtracking = new Intent(getBaseContext(), MTrackingActivityNew.class);
        gotoMtracking.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        gotoMtracking.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(gotoMtracking);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Each return to the foreground clears isItemClicked, re-enabling the fab after a dialog, a
     * permission prompt or a call.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resetIsItemClicked();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The BaseActivity back hook simply closes this screen.
     */
    @Override
    public void onKeyBack() {
        finish();
    }

    /**
     * Returns true only when the server version code is strictly greater than the installed one. A
     * non-numeric string parses to 0 and so returns false; for example, "105" against installed
     * 104 gives true, and "abc" gives false.
     */
    private boolean checkAppVersion(String smartVersionCode) {

        int smartVersion = 0;

        try {
            smartVersion = Integer.parseInt(smartVersionCode);
        } catch (NumberFormatException e) {
        }

        if (smartVersion <= ConfigUtility.getAndroidVersionCode()) {
            return false;
        }

        return true;
    }

    /**
     * Returns false when there is no ads info. A newer server ads version forces a show even when
     * ads are disabled, but only when both versions are positive; for example, saved 2 and server
     * 3 gives true. Otherwise the result is the inverse of the saved disable flag.
     */
    private boolean checkAdsVersion(AppInfoModel appInfo, SafeOneSharePreference sosharePreference) {
        if (StringUtility.isEmpty(appInfo.getAdsInfo())) {
            return false;
        }

        boolean isDisable = sosharePreference.getIsDisableAds();
        int serverAdsVersion = appInfo.getAdsVersion();
        int savedAdsVersion = sosharePreference.getAdsVersion();

        // Show again when the server publishes a newer ads version than the saved one
        boolean needShowAdsAgain = savedAdsVersion > 0 && serverAdsVersion > 0 && serverAdsVersion > savedAdsVersion;

        if (needShowAdsAgain) {
            return true;
        }

        return !isDisable;
    }

    /**
     * Builds the combined warning text, stores it on appInfo with setWarningMessage, and returns
     * whether anything was added. The early exit tests the flags for non-zero, but text is
     * appended only for the value 1, so another non-zero flag passes the gate and adds nothing.
     */
    private boolean checkIsHasNotice(AppInfoModel appInfo, SafeOneSharePreference sosharePreference) {
        if (appInfo == null) {
            return false;
        }

        final boolean isHasNotice = appInfo.getIsHasNotice() != 0;
        final boolean isOverExpir = appInfo.getIsNotEnoughMoney() != 0;

        if (!isHasNotice && !isOverExpir) {
            return false;
        }

        if (StringUtility.isEmpty(appInfo.getNoticeMessage()) && StringUtility.isEmpty(appInfo.getNotEnoughMoneyMessage())) {
            return false;
        }

        boolean isDisableNoti = sosharePreference.getIsDisableNotice();
        StringBuilder messageNoti = new StringBuilder("");

        boolean isHasMessage = false;

        // The notice text is added only when notices are not disabled.
        if (appInfo.getIsHasNotice() == 1) {
            if (!isDisableNoti) {
                messageNoti.append(appInfo.getNoticeMessage());
                isHasMessage = true;
            }
        }

        // When notices are disabled, the not-enough-money text is still added if the saved year is
        // earlier than the current one, or else if the saved month is earlier than the current
        // month. Calendar.MONTH is zero-based, so the saved month must use the same scale. For
        // example, in the same year a saved month of 3 against a current 5 adds the text, while an
        // equal month does not.
        if (appInfo.getIsNotEnoughMoney() == 1) {
            if (!isDisableNoti) {
               // A blank-line separator goes in only when a message is already present, so the
               // text never starts with one.
               if (messageNoti.length() != 0) {
                   messageNoti.append("\n\n");
               }
                messageNoti.append(appInfo.getNotEnoughMoneyMessage());
                isHasMessage = true;
            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                int currentMonth = calendar.get(Calendar.MONTH);
                int savedMonthShowNotEnoughMoney = sosharePreference.getNoticeMonth();
                final int savedNoticeYear = sosharePreference.getNoticeYear();
               if (savedNoticeYear < calendar.get(Calendar.YEAR)) {
                   if (messageNoti.length() != 0) {
                       messageNoti.append("\n\n");
                   }
                   messageNoti.append(appInfo.getNotEnoughMoneyMessage());
                   isHasMessage = true;
               } else if (savedMonthShowNotEnoughMoney < currentMonth) {

                    if (messageNoti.length() != 0) {
                        messageNoti.append("\n\n");
                    }
                    messageNoti.append(appInfo.getNotEnoughMoneyMessage());
                    isHasMessage = true;
                }
            }
        }

        // Written even when empty, which overwrites any earlier warning text on appInfo.
        appInfo.setWarningMessage(messageNoti.toString());

        return isHasMessage;
    }

    /**
     * finish is called after the default back handling, which closes this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Static so it can re-enable the fab guard without an instance; onResume calls it.
     */
    public static void resetIsItemClicked() {
        isItemClicked = false;
    }

    /**
     * Thin wrapper over ViewCustom.showSnackbar, used for the -1 login failure.
     */
    public void showSlackBar(View view, String mess, int color) {
        ViewCustom.showSnackbar(view, mess, color);
    }

    /**
     * Sets flagCheckPermission to 1 before anything else, so a permission result is routed to the
     * call branch, and sets isItemClicked to block repeat taps. If the call permission is missing,
     * it is requested with code 1; otherwise a confirmation dialog is shown whose accept button
     * dials.
     */
    private void checkRequesPremissionCall()
    {
        try{
            flagCheckPermission = 1;
            isItemClicked = true;
            ArrayList<String> requestPermission = PermissionUtils.checkPermissions(getApplicationContext(), PERMISSIONSCALL);
            if(requestPermission != null && requestPermission.size() > 0)
            {
                PermissionUtils.requestPermissions(this, 1, requestPermission.toArray(new String[requestPermission.size()]));

            }else {
                String message = getResources().getString(R.string.str_call_confirm);
                NewPopupDialogConfirm.newInstances(3, getResources().getString(R.string.str_title_support), message,
                        "", "",  false,getLayoutInflater(), this, new NewPopupDialogConfirm.DialogConfirmListener() {
                    @Override
                    public void doCancel() {

                    }

                    @Override
                    public void doAccept() {
                        UtilsView.makeCall(getApplicationContext(), "tel:" + 18000000);
                    }
                }).show(getSupportFragmentManager(), "");
            }
        }catch (Exception ex)
        {
            CommonLogger.logError(ex.getMessage());
        }
    }

    /**
     * Both text fields start non-focusable by touch, so a tap reaches these click listeners. Each
     * listener turns on touch focus for the other field, sets IME actions and opens the keyboard,
     * which controls the order in which the fields become editable.
     */
    private void onClickEditext() {
        binding.editTextAccount.setFocusableInTouchMode(false);
        binding.editTextPass.setFocusableInTouchMode(false);
        binding.editTextAccount.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                binding.editTextPass.setFocusableInTouchMode(true);
                binding.editTextAccount.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                showKeyBoard(binding.editTextAccount);
            }
        });

        binding.editTextPass.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                binding.editTextAccount.setFocusableInTouchMode(true);
                binding.editTextAccount.setImeOptions(EditorInfo.IME_ACTION_NEXT);

                // After the captcha appears, checkEditorInfo keeps the NEXT action set in doAuthen
                // instead of resetting it to DONE here.
                if (!checkEditorInfo) {
                    binding.editTextPass.setImeOptions(EditorInfo.IME_ACTION_DONE);
                }

                showKeyBoard(binding.editTextPass, new ResultReceiver(null) {
                    protected void onReceiveResult(int resultCode, Bundle resultData) {

                        if (!showKeyboardCaptcha) {
                            if (resultCode == 0) {
                                int diff = (binding.scrollview.getChildAt(binding.scrollview.getChildCount() - 1).getBottom() + binding.scrollview.getPaddingBottom()) - (binding.scrollview.getScrollY() + binding.scrollview.getHeight());
                                binding.scrollview.smoothScrollBy(0, diff);
                            }
                        }
                    }
                });
            }
        });

       // Tapping the captcha field opens its keyboard and scrolls to the bottom on result code 0,
       // using the same diff formula as the other scroll handlers.
       binding.edtCapcha.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyBoard(binding.edtCapcha, new ResultReceiver(null) {
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        if (resultCode == 0) {
                            int diff = (binding.scrollview.getChildAt(binding.scrollview.getChildCount() - 1).getBottom() + binding.scrollview.getPaddingBottom()) - (binding.scrollview.getScrollY() + binding.scrollview.getHeight());
                            binding.scrollview.smoothScrollBy(0, diff);
                        }
                    }
                });
            }
        });

        // DONE on the password submits the login; this applies while its IME action is DONE,
        // before the captcha changes it to NEXT.
        binding.editTextPass.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onClickLogin();
                    return true;
                }
                return false;
            }
        });
    }
}
