/*
 * Shows the user's vehicle list in a pull-to-refresh list, with a search keyword filter, and opens
 * a map screen for a tapped vehicle. onActivityCreated wires the views and a local broadcast
 * receiver, then calls loadAppInfo, whose success path calls loadData. loadData sends the request
 * through TransportController and hands the JSON to processData, which parses it on a background
 * thread and fills NewTransportAdapter on the UI thread. A Handler armed by startUpdate repeatedly
 * calls updateListTransport, which refetches as many rows as the adapter holds and merges them
 * through processUpdateData. The keyword, the selected index and the static isUpdating and
 * isItemClicked flags are shared by these paths and gate re-entry.
 */
package com.jalrolix.mtracking.v3.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.google.gson.Gson;
import com.jalrolix.mtracking.v3.HomeActivity;
import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.adaters.NewTransportAdapter;
import com.jalrolix.mtracking.v3.api.ApiControllerV3;
import com.jalrolix.mtracking.v3.constants.Constants;
import com.jalrolix.mtracking.v3.controller.TransportController;
import com.jalrolix.mtracking.v3.databinding.FragmentMotorManagerBinding;
import com.jalrolix.mtracking.v3.listener.ResponseListener;
import com.jalrolix.mtracking.v3.listener.ShowHideListener;
import com.jalrolix.mtracking.v3.model.AppInfoModel;
import com.jalrolix.mtracking.v3.model.QueueUser;
import com.jalrolix.mtracking.v3.model.TransportModel;
import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;
import com.jalrolix.mtracking.v3.utils.AnimationUtil;
import com.jalrolix.mtracking.v3.utils.CommonLogger;
import com.jalrolix.mtracking.v3.utils.NetworkUtility;
import com.jalrolix.mtracking.v3.utils.ParserUtility;
import com.jalrolix.mtracking.v3.utils.SmartLog;
import com.jalrolix.mtracking.v3.utils.StringUtility;
import com.jalrolix.mtracking.v3.utils.UtilsView;
import com.jalrolix.mtracking.v3.view.activity.LoginActivity;
import com.jalrolix.mtracking.v3.view.activity.MTrackingActivityNew;
import com.jalrolix.mtracking.v3.view.activity.NewJouneyHistoryActivity;
import com.jalrolix.mtracking.v3.view.activity.VehicleLocationMapActivity;
import com.jalrolix.mtracking.v3.view.base.BaseFragment;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogConfirm;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogLoadAppInfo;

import java.io.InputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class MotorManagerFragment extends BaseFragment implements View.OnClickListener {
    private View main_choose_device;
    private TextView tv_select_motor;
    /**
     * Index of the chosen row in menuAdapter, -1 while none is chosen; onListItemClick stores the
     * tapped position and processData turns -1 into 0 before reading the adapter at this index.
     */
    private int itemSelected = -1;

    private HomeActivity homeActivity;
    /**
     * Device phone number of the vehicle last made current, written both when a row is tapped and
     * when processData picks the selected row.
     */
    private String currentPhonenumber = "";
    /**
     * Search text sent with every list request, both the full loads and the periodic updates;
     * Enter in the search box sets it and the clear button resets it to the empty string.
     */
    private String keyword = "";
    /**
     * Carries the periodic update runnable; startUpdate and stopUpdate both empty its whole queue
     * before acting, so it must not be used for other messages.
     */
    public Handler updateListTransportHandler = new Handler();
    private ViewGroup headerLeftMenu;
    public static final String QUEUE_USERS = "queue_user";
    public static final String LIST_VEHICLE_CHANGED = "list_verhicle_changed";
    public static final String CHARGE_SUCCESSFUL = "charge_successful";
    public static final String RELOAD_LIST_VEHICLE = "reload_list_vehicle";
    private boolean isScroll;
    private NewTransportAdapter menuAdapter;
    private int count;
    /**
     * Set true when a search is submitted with Enter and false on clear or pull-to-refresh;
     * processData reads it when the server reports a total of 0.
     */
    private boolean txtnotification;
    private boolean isClearBtnPress;
    private boolean isShowControl;
    /**
     * While true, loadData does not open its own progress dialog; loadData sets it back to false
     * as soon as the request has been issued, not when it completes.
     */
    private boolean pullToRefresh;
    private boolean isFirstTime;
    /**
     * The update runnable reposts itself only while this is true; startUpdate sets it and
     * stopUpdate clears it.
     */
    private boolean isUpdatePosition;//dung lam flag cho che do auto update thong tin xe
    /**
     * Static, so it is shared by every instance of this fragment; updateListTransport sets it
     * before a periodic request and both response callbacks clear it, so only one periodic request
     * is in flight.
     */
    private static boolean isUpdating; // danh dau dang trong qua trinh update thong tin xe
    Socket socket;
    private InputStream inStream = null;
    private CheckInternet checkInternet;
    private FragmentMotorManagerBinding binding;
    private Context context;
    /**
     * Snapshot of the queue kept by UtilsView, reread after each addition; onListItemClick scans
     * it to find when a forbidden vehicle was queued.
     */
    private ArrayList<QueueUser> lstQueue;
    /**
     * Static guard against handling a second tap while one is in progress; cleared for forbidden
     * vehicles right away, and otherwise only by resetIsItemClicked in onResume and onPause.
     */
    private static boolean isItemClicked;
    private SafeOneSharePreference safeOneSharePreference;
    private boolean isShowKb;
    private boolean isWaitingRequest;
    /**
     * Registered in onActivityCreated for the two list actions and unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equalsIgnoreCase(LIST_VEHICLE_CHANGED)) {

                    // For a forbidden current vehicle, its id is queued with the current time in
                    // milliseconds as a string; onListItemClick later parses that string back to
                    // measure how long the vehicle has waited.
                    if (homeActivity.currentTransportModel.isForbidden()) {
                        //them xe vao hang doi
                            QueueUser newQueueUserTemp = new QueueUser(String.valueOf(homeActivity.currentTransportModel.getId()), String.valueOf(System.currentTimeMillis()));
                            UtilsView.addToQueue(context, newQueueUserTemp);
                            // Rebuilt from the stored queue so the next tap sees the entry just
                            // added.
                            lstQueue = new ArrayList<QueueUser>(UtilsView.getQueue(context));
                    }
                    UtilsView.closeProgressDialog();
                } else if (intent.getAction().equalsIgnoreCase(RELOAD_LIST_VEHICLE))
                {
                    return;
                }
            } catch (Exception e) {
                // A null action or a null homeActivity throws inside the try and ends here, so the
                // broadcast is only logged.
                CommonLogger.logError(e.getMessage());
                return;
            }
        }
    };

    public MotorManagerFragment() {
        // Required empty public constructor
    }

    public static boolean isUpdating() {
        return isUpdating;
    }

    public static void setIsUpdating(boolean isGettingUpdate) {
        isUpdating = isGettingUpdate;
    }

    @Override
    public void onDestroy() {
        // Mirrors the registration done in onActivityCreated, so the receiver stops getting
        // broadcasts once the fragment is destroyed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept in a field because every later method reaches its views through it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_motor_manager, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // The host must be HomeActivity; any other host makes the cast throw, the error is
            // only logged and homeActivity stays null. context is the application context, so it
            // is not tied to the activity's lifetime.
            homeActivity = (HomeActivity) getActivity();
            safeOneSharePreference = SafeOneSharePreference.getInstance(homeActivity);
            context = getActivity().getApplicationContext();
        } catch (Exception e) {
            CommonLogger.logError(e.getMessage());
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            menuAdapter = new NewTransportAdapter(homeActivity);
            // Row taps go through onListItemClick, and the refresh button on the error panel
            // reloads with isRefresh true.
            binding.lsComposer.setAdapter(menuAdapter);
            binding.lsComposer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SmartLog.logInfo("test_visible_item_clicked","clicked..."+position);
                    onListItemClick(position);
                }
            });
            binding.refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData(true);
                }
            });
            // The adapter is given the total label so it can update the vehicle count itself.
            menuAdapter.setTextViewTotal(binding.txtTotalVehicle);
            IntentFilter filter = new IntentFilter();
            filter.addAction(LIST_VEHICLE_CHANGED);
            filter.addAction(RELOAD_LIST_VEHICLE);
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, filter);
            // The queue is loaded before any tap can be handled, so onListItemClick always has a
            // list to scan.
            lstQueue = new ArrayList<QueueUser>(UtilsView.getQueue(context));
            // The progress dialog opens here, and the vehicle list is requested only after
            // loadAppInfo gets a usable answer.
            UtilsView.showProgressDialog(getActivity(), getResources().getString(R.string.TEXT_LOADING), "");
            loadAppInfo();
            binding.lsComposer.setSelection(1);
            // One-element array so the anonymous scroll listener can write it while the local
            // stays effectively final; it holds the number of rows measured on the first scroll
            // callback and is null until then.
            final Integer[] totalVisibleItem = new Integer[1];
            binding.lsComposer.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    int firstVisibleRow = view.getFirstVisiblePosition();
                    int lastRow = view.getLastVisiblePosition();
                    int count = view.getChildCount();
                    // Acts when scrolling stops, or when the first visible row plus the child
                    // count runs past the adapter's item count.
                    if (scrollState == SCROLL_STATE_IDLE ||
                            firstVisibleRow + count > menuAdapter.getCount()) {
                        SmartLog.logInfo("test_visible", "first: " + firstVisibleRow + ", last: " + lastRow + ", count: " + count + "__" + String.valueOf(totalVisibleItem[0]));

                        // When only one row is left on screen and the visible count is known, the
                        // list jumps back. Example: lastRow 12 with a count of 4 gives index 7 and
                        // selects row 7; lastRow 3 gives -2, so row 4 is selected instead.
                        if (firstVisibleRow == lastRow && totalVisibleItem[0]!=null && totalVisibleItem[0] > 0) {
                            int index = lastRow - totalVisibleItem[0] - 1;
                            if(index >0){
                                binding.lsComposer.setSelection(index);
                            }else{
                                binding.lsComposer.setSelection(totalVisibleItem[0]);
                            }

                        }

                        // The keyboard is hidden whenever scrolling settles, so it does not cover
                        // the list.
                        UtilsView.hideKeyboard(context, binding.headerView.layoutSearch.editTextSearch);
                    }
                }

                @Override
                public void onScroll(AbsListView view, final int firstVisibleItem, final int visibleItemCount, int totalItemCount) {
                    final int firstVisibleRow = binding.lsComposer.getFirstVisiblePosition();
                    int lastRow = binding.lsComposer.getLastVisiblePosition();
                    // Measured once, on the first callback that shows more than two rows. Example:
                    // first 0, last 5 gives 4; first 1, last 2 gives 0, which is raised to 1 so
                    // the later check for a value above 0 passes.
                    if (totalVisibleItem[0] == null && lastRow > 1) {
                        totalVisibleItem[0] = (lastRow - firstVisibleRow) - 1;
                        if(totalVisibleItem[0] == 0){
                            totalVisibleItem[0] = 1;
                        }
                        SmartLog.log("test_visible_#", "last : " + lastRow + ", first : " + firstVisibleRow + ", rs : " + String.valueOf(totalVisibleItem[0]));
                    }

                    SmartLog.logInfo("test_visible_1", "firstVisibleRow: " + firstVisibleRow + ", " + lastRow + "++" + String.valueOf(totalVisibleItem[0]));

                }
            });
            binding.headerView.headerLeftMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SmartLog.logInfo("test_visible_clicked","clicked...");
                }
            });
            binding.headerView.layoutSearch.editTextSearch.setOnKeyListener(onKeyListner);
            // Restores the current keyword into the box, so a recreated view keeps the filter that
            // loadData will send.
            binding.headerView.layoutSearch.editTextSearch.setText("" + keyword);
            // gan clear khi click search
            binding.headerView.layoutSearch.buttonClear.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The same clear routine that empties the box also resets the adapter and
                    // reloads.
                    onClickButtonClear();
                }
            });
            binding.headerView.layoutSearch.editTextSearch.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An empty box shows the hint and hides the clear button; any text shows it.
                    // Both helpers check visibility first, so repeated keystrokes do not restart
                    // the fade.
                    if (s.length() == 0) {
                        binding.headerView.layoutSearch.editTextSearch.setHint(getResources().getString(R.string.text_hint_search));
                        hideClearButton();
                    } else {
                        showClearButton();
                    }
                }
            });
            binding.headerView.layoutSearch.rltSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping either the search area or the box widens the box, focuses it and
                    // opens the keyboard.
                    resizeSearchW(true, true);
                }
            });
            binding.headerView.layoutSearch.editTextSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resizeSearchW(true, true);
                }
            });
            binding.pullToRefresh.setColorSchemeColors(getResources().getColor(R.color.text_color_naptien));
            binding.pullToRefresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    // When offline, the spinner stops at once and a retry dialog opens; its retry
                    // does nothing until the network is available again, so the dialog stays until
                    // then.
                    if (!NetworkUtility.getInstance(getContext()).isNetworkAvailable()) {
                        binding.pullToRefresh.setRefreshing(false);
                        checkInternet = CheckInternet.newInstance(getLayoutInflater(), getActivity(), new CheckInternet.OnClickRetry() {
                            @Override
                            public void onClick() {
                                if (NetworkUtility.getInstance(getContext()).isNetworkAvailable()) {
                                    checkInternet.dismiss();
                                    txtnotification = false;
                                    // pullToRefresh stops loadData from opening a second dialog on
                                    // top of the one just shown.
                                    pullToRefresh = true;
                                    UtilsView.showProgressDialog(getActivity(), getResources().getString(R.string.TEXT_LOADING), "");
                                    loadData(false);
                                    // The current vehicle is highlighted again at once, before the
                                    // reload answers; processData later resets the selection from
                                    // its own result.
                                    menuAdapter.refreshSelect(homeActivity.currentTransportModel);
                                    binding.pullToRefresh.setRefreshing(false);
                                }
                            }
                        });
                        checkInternet.show(getFragmentManager(), null);

                    } else {
                        // Clearing txtnotification and setting pullToRefresh before loadData keeps
                        // loadData from opening a progress dialog for the swipe.
                        txtnotification = false;
                        pullToRefresh = true;
                        loadData(false);
                        menuAdapter.refreshSelect(homeActivity.currentTransportModel);
                        binding.pullToRefresh.setRefreshing(false);
                    }
                }
            });

        } catch (Exception e) {
            CommonLogger.logError(e.getMessage());
        }

    }

    /**
     * Stores the position, then ignores negative positions and taps made while another is still
     * handled. A forbidden vehicle only shows a notice when its id is queued; any other vehicle
     * opens the map. Example: a vehicle queued at time T and tapped at T plus six minutes triggers
     * loadData(false) and the notice, while one tapped at T plus two minutes only shows the
     * notice.
     */
    public void onListItemClick(int position) {

        try {

            UtilsView.hideKeyboard(context, binding.headerView.layoutSearch.editTextSearch);
            itemSelected = position;
            if (itemSelected < 0 || isItemClicked) {
                return;
            }
            // Set before any work so a quick second tap returns early; for a vehicle that opens
            // the map it stays set until onResume or onPause resets it.
            isItemClicked = true;
            TransportModel transportModel = menuAdapter.getItem(position);
            homeActivity.setCurrentTransportModel(transportModel);

            currentPhonenumber = transportModel.getDevicePhoneNo();
            // Forbidden vehicles never reach goToMap; a forbidden vehicle with no queue entry
            // shows nothing and just releases the tap guard.
            if (transportModel.isForbidden()) {
                boolean isCommingSoon = false;
                if (lstQueue != null && lstQueue.size() > 0) {
                    for (QueueUser q : lstQueue) {
                        if (q.getUid().equalsIgnoreCase(String.valueOf(transportModel.getId()))) {
                            // het thoi gian cho thi tai lai danh sach
                            if (System.currentTimeMillis() - Long.parseLong(q.getTimeWaiting()) >= TimeUnit.MINUTES.toMillis(5)) {
                                loadData(false);
                            }
                            isCommingSoon = true;
                            break;
                        }
                    }
                }
                if (isCommingSoon) {
                    String messageInfo = getResources().getString(R.string.str_topup_success_ful);
                    PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME), messageInfo, getResources().getString(R.string.quit), "", true, getActivity().getLayoutInflater(), getActivity(), new PopupDialogConfirm.DialogConfirmListener() {
                        @Override
                        public void doAccept() {

                        }

                        @Override
                        public void doCancel() {

                        }
                    }).show(getActivity().getSupportFragmentManager(), "");
                }
                // Released here because no other screen opens for a forbidden vehicle, so no
                // onResume would clear it.
                isItemClicked = false;
            } else {
                goToMap(position, transportModel);
            }

        } catch (Exception e) {
            CommonLogger.logError(e.getMessage());
        }
    }

    /**
     * isRefresh false is a full load that needs the fragment attached and shows a progress dialog
     * unless one is already showing or a pull-to-refresh is running; isRefresh true is used by
     * search, clear and the error panel's retry. Without a stored user id (-1) or with an empty
     * token, the user is sent to login and no request is made.
     */
    public void loadData(final boolean isRefresh) {
        try {
            if (!isRefresh) {
                if(!isAdded()){
                    return;
                }
                if (!pullToRefresh && !UtilsView.isShowingProgress()) {

                        UtilsView.showProgressDialog(getActivity(), getResources().getString(R.string.TEXT_LOADING), "");
                }
            }
            SafeOneSharePreference sf = SafeOneSharePreference.getInstance(homeActivity);

            if (sf.getUserId() == -1 || StringUtility.isEmpty(sf.getRequestToken())) {
                // Posted with runOnUiThread so the navigation runs on the UI thread whichever
                // thread called loadData.
                homeActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        homeActivity.goToLoginByInvalidToken(getResources().getString(R.string.TEXT_RE_LOGIN_INVALID_TOKEN));
                    }
                });
                return;
            }
            // The request carries the stored user, group, role and token plus the keyword; the
            // other arguments are passed through to TransportController unchanged.
            TransportController.getInstance().getAllFilterTransportByUserId(homeActivity,
                    sf.getUserId(),
                    sf.getGroupRoot(),
                    sf.getRoleId(),
                    sf.getRequestToken(),
                    keyword, "0123456", "", 10, 1, new ResponseListener() {
                        @Override
                        public void processResponse(int actionId) {
                            // On failure a full load asks the user to retry or quit, while a
                            // refresh shows the network retry dialog through onLoadError.
                            if (!isRefresh) {
                                if(isAdded()){
                                    String messageInfo = getResources().getString(R.string.error_check_internet);
                                    PopupDialogConfirm.newInstances(messageInfo, getResources().getString(R.string.text_connect_server_error), getResources().getString(R.string.quit),
                                            getResources().getString(R.string.retry),
                                            false, getActivity().getLayoutInflater(), getActivity(), new PopupDialogConfirm.DialogConfirmListener() {
                                        @Override
                                        public void doAccept() {
                                            loadData(false);
                                        }

                                        @Override
                                        public void doCancel() {
                                            // Quitting ends the host activity, not just this
                                            // screen.
                                            homeActivity.finish();
                                        }
                                    }).show(getActivity().getSupportFragmentManager(), "");
                                }

                            } else {
                                onLoadError(6, true);
                            }
                            // Whichever dialog was shown, the adapter is emptied and marked as
                            // having no more pages, so the list shows no stale rows after a failed
                            // load.
                            menuAdapter.clear();
                            menuAdapter.notifyNoMorePages();
                            menuAdapter.notifyDataSetChanged();
                            UtilsView.closeProgressDialog();
                        }

                        @Override
                        public void processResponse(String data) {
                            processData(data, isRefresh);
                            UtilsView.closeProgressDialog();
                        }
                    });
            // Reset right after the request is issued, so only the load that a pull-to-refresh
            // started skips its dialog.
            pullToRefresh = false;

        } catch (Exception e) {
            CommonLogger.logError(e.getMessage());
            return;
        }
    }

    /**
     * Type 7 swaps the loading view for the no-vehicle panel and hides its refresh button; type 6
     * opens the network retry dialog whose retry reloads with isRefresh true. Any other type does
     * nothing.
     */
    public void onLoadError(int errorType, boolean isRefresh) {

        switch (errorType) {
            // khong co xe
            case 7:
                try {
                    binding.layoutLoading.setVisibility(View.GONE);
                    binding.layoutError.setVisibility(View.VISIBLE);
                    binding.errorAlert.setText(homeActivity.getResources().getString(R.string.alert_no_vehicle));
                    binding.refreshButton.setVisibility(View.GONE);
                } catch (Exception e) {
                    CommonLogger.logError(e.getMessage());
                }
                break;
            // loi mang
            case 6:
                try {
                    checkInternet = CheckInternet.newInstance(getLayoutInflater(), getActivity(), new CheckInternet.OnClickRetry() {
                        @Override
                        public void onClick() {
                            // The retry button only acts once the network is back, so the dialog
                            // stays open while offline.
                            if (NetworkUtility.getInstance(getContext()).isNetworkAvailable()) {
                                UtilsView.showProgressDialog(getActivity(), getResources().getString(R.string.TEXT_LOADING), "");
                                loadData(true);
                                checkInternet.dismiss();
                            }
                        }
                    });
                    checkInternet.show(getFragmentManager(), null);
                } catch (Exception e) {
                    CommonLogger.logError(e.getMessage());
                }
                break;
        }

    }


    /**
     * Parses the list response off the UI thread, then fills the adapter in onPostExecute. Any
     * view change made during parsing is posted with runOnUiThread because doInBackground does not
     * run on the UI thread. A parse error or missing field is logged and yields null, which
     * onPostExecute ignores.
     */
    public void processData(String data, final boolean isRefresh) {
        try {
            new AsyncTask<String, String, ArrayList<TransportModel>>() {
                @Override
                protected ArrayList<TransportModel> doInBackground(String... strings) {
                    JSONObject json = null;
                    ArrayList<TransportModel> lst = null;
                    int total = 0;
                    try {
                        json = new JSONObject(data);
                        // resultCode 1 yields the vehicle list; -2 sends the user to login and
                        // leaves the list null, so nothing is shown in the adapter.
                        int resultCode = ParserUtility.getIntValue(json, "resultCode");
                        total = ParserUtility.getIntValue(json, "total");
                        if (resultCode == 1) {
                            lst = ParserUtility.getAllTransportFromJSON(ParserUtility.getStringValue(json, "data"));
                        } else if (resultCode == -2) {
                            homeActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    homeActivity.goToLoginByInvalidToken();
                                }
                            });
                        }
                        // The panel choice follows the server's total field, not the parsed list
                        // size; a total of 0 shows the no-vehicle panel in either state of
                        // txtnotification, and any other total hides the error panel.
                        if (total == 0) {
                            if(txtnotification == false){
                                homeActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        binding.layoutLoading.setVisibility(View.GONE);
                                        binding.errorAlert.setText(homeActivity.getResources().getString(R.string.alert_no_vehicle));
                                        binding.layoutError.setVisibility(View.VISIBLE);
                                        binding.refreshButton.setVisibility(View.GONE);
                                    }
                                });
                            }else {
                                homeActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        binding.layoutLoading.setVisibility(View.GONE);
                                        binding.errorAlert.setText(homeActivity.getResources().getString(R.string.alert_no_vehicle));
                                        binding.layoutError.setVisibility(View.VISIBLE);
                                        binding.refreshButton.setVisibility(View.GONE);
                                    }
                                });
                            }


                        } else {
                            homeActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    binding.layoutError.setVisibility(View.GONE);
                                }
                            });

                        }


                    } catch (JSONException | NullPointerException e) {
                        SmartLog.logExeption(e);
                    }

                    return lst;
                }

                @Override
                protected void onPostExecute(ArrayList<TransportModel> lst) {
                    super.onPostExecute(lst);

                    // Pages hold 10 rows. Example: 20 rows gives mod 0 and page 2, and the adapter
                    // may still load more; 23 rows gives mod 3, so the adapter is told no more
                    // pages exist and the list layout is made visible.
                    if (lst != null) {
                        int total = lst.size();
                        int mod = total % 10;
                        int nPage = total / 10;
                        //neu phan chan
                        if (mod == 0) {
                            menuAdapter.setListData(lst);
                            menuAdapter.setPage(nPage);
                            menuAdapter.notifyMayHaveMorePages();
                        } else {
                            menuAdapter.setListData(lst);
                            menuAdapter.notifyNoMorePages();
                            binding.layoutListMotor.setVisibility(View.VISIBLE);
                        }
                        UtilsView.closeProgressDialog();
                        // Each full load returns the list to the top.
                        binding.lsComposer.setSelection(0);
                        if (menuAdapter.getCount() > 0) {
                            // Without an earlier tap the first row becomes current; otherwise the
                            // earlier tapped index is read again from the new list.
                            if (itemSelected == -1) {
                                itemSelected = 0;
                            }
                            TransportModel tranport = menuAdapter.getItem(itemSelected);
                            if (tranport != null) {
                                homeActivity.setCurrentTransportModel(tranport);
                                currentPhonenumber = tranport.getDevicePhoneNo();
                            }
                        } else {
                            // An empty list on a full load opens a dialog whose doAccept logs out
                            // through clearAndLogout and whose doCancel reloads; on a refresh,
                            // such as a search with no match, the no-vehicle panel is shown
                            // instead.
                            if(!isRefresh){
                                UtilsView.closeProgressDialog();
                                PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME),
                                        getResources().getString(R.string.alert_no_vehicle),
                                        getResources().getString(R.string.retry),
                                        getResources().getString(R.string.other_account),
                                        false, getActivity().getLayoutInflater(), getActivity(), new PopupDialogConfirm.DialogConfirmListener() {
                                    @Override
                                    public void doAccept() {
                                        homeActivity.clearAndLogout();
                                    }

                                    @Override
                                    public void doCancel() {
                                        loadData(false);
                                    }
                                }).show(getActivity().getSupportFragmentManager(), "");
                            }else {
                                onLoadError(7, isRefresh);
                            }
                            // The adapter is emptied and marked as having no more pages in both
                            // cases, so no rows from an earlier load remain.
                            menuAdapter.clear();
                            menuAdapter.notifyNoMorePages();
                            menuAdapter.notifyDataSetChanged();
                        }

                    }
                }

            }.execute();
        } catch (Exception e) {
            CommonLogger.logError(e.getMessage());
        }

    }

    /**
     * Returns at once if the fragment is detached, since starting an activity needs it attached.
     * Highlights the row and passes the vehicle to HomeActivity, then starts one of two map
     * screens, chosen by the stored map type. The vehicle travels as Gson JSON under the
     * mapactivity extra, so the receiving screen must read that key and parse the same model.
     */
    private void goToMap(int position, TransportModel transport) {
        try{
            if(!isAdded()){
                return;
            }
            menuAdapter.refreshSelect(position);
            homeActivity.showContent(transport);
            if (SafeOneSharePreference.getInstance(homeActivity).getMapType() == Constants.VTMAP_TYPE) {
                Intent intent = new Intent(homeActivity, NewJouneyHistoryActivity.class);
                String postInfoString = new Gson().toJson(transport);
                intent.putExtra("mapactivity", postInfoString);
                startActivity(intent);
            } else {
                Intent intent = new Intent(homeActivity, VehicleLocationMapActivity.class);
                String postInfoString = new Gson().toJson(transport);
                intent.putExtra("mapactivity", postInfoString);
                startActivity(intent);
            }
        }catch (Exception e){
            CommonLogger.logError(e.getMessage());
        }

    }

    /**
     * Checks the app version info before the list loads; the list stays hidden and the dialog
     * stays open until the answer decides what happens. On success with resultCode 1 the list
     * loads unless an update is needed; -2 loads the list anyway, -1 clears the login status and
     * opens LoginActivity, and any other code ends the activity.
     */
    private void loadAppInfo() {
        try {
            if(!isAdded()){
                return;
            }
            binding.layoutListMotor.setVisibility(View.GONE);
            UtilsView.showProgressDialog(getActivity(), getResources().getString(R.string.TEXT_LOADING), "");
            SafeOneSharePreference sf = SafeOneSharePreference.getInstance(getActivity());
            ApiControllerV3.getAppInfo(getActivity(), sf.getRequestToken(), sf.getUserId(), sf.getGroupRoot(), sf.getRoleId(), new ResponseListener() {
                @Override
                public void processResponse(int actionId) {
                    //here action handler error's task
                    if(!isAdded()){
                        return;
                    }
                    // A failed request shows a notice whose cancel ends the activity, so the list
                    // never loads in that case.
                    String messageInfo = getResources().getString(R.string.text_no_network);
                    PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME), messageInfo, getResources().getString(R.string.quit), "", true, getActivity().getLayoutInflater(), getActivity(), new PopupDialogConfirm.DialogConfirmListener() {
                        @Override
                        public void doAccept() {
                        }

                        @Override
                        public void doCancel() {
                            getActivity().finish();

                        }
                    }).show(getActivity().getSupportFragmentManager(), "");
                    if(isAdded()){
                        UtilsView.closeProgressDialog();
                    }

                }

                @Override
                public void processResponse(String data) {
                    //here action handle success task
                    try {
                        JSONObject json = new JSONObject(data);
                        int resultCode = ParserUtility.getIntValue(json, "resultCode");
                        // Data is read as a string and parsed again as its own JSON object before
                        // AppInfoModel binds it.
                        if (resultCode == 1) {
                            String strData = ParserUtility.getStringValue(json, "data");
                            // With no app info, the list loads as when no update is needed.
                            if (strData == null || strData.isEmpty()) {
                                loadData(false);
                                binding.layoutListMotor.setVisibility(View.VISIBLE);
                                return;
                            }
                            JSONObject jsonData = new JSONObject(strData);
                            AppInfoModel appInfoModel = new AppInfoModel();
                            appInfoModel.bindData(jsonData);
                            final Integer forceUpdate = appInfoModel.getForceUpdate();
                            // forceUpdate 0 loads the list, 1 and 2 show the update dialog.
                            // Example: with 2, closing the dialog loads the list; with 1, closing
                            // it ends the activity.
                            if (forceUpdate == 0) { //0 là không cần update
                                loadData(false);
                                binding.layoutListMotor.setVisibility(View.VISIBLE);
                            } else {//1 là bắt buộc update, 2 là không bắt buộc update
                                // The loading dialog is closed first so the update dialog is not
                                // covered by it.
                                UtilsView.closeProgressDialog();
                                PopupDialogLoadAppInfo.newInstances(getResources().getString(R.string.text_app_info_title), appInfoModel.getAdsInfo(), getResources().getString(R.string.quit), getResources().getString(R.string.text_app_info_update_button), false, getActivity().getLayoutInflater(), getActivity(), new PopupDialogLoadAppInfo.DialogConfirmListener() {
                                    @Override
                                    public void doAccept() {
                                        //update tới link ch play
                                        getActivity().finish();
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("market://details?id=com.jalrolix.mtracking.v3")));
                                    }

                                    @Override
                                    public void doCancel() {
                                        //đóng
                                        if (forceUpdate == 1) { //bắt buộc thì đóng app
                                            getActivity().finish();
                                        } else if (forceUpdate == 2) { //không bắt buộc thì tải lại danh sách
                                            loadData(false);
                                            binding.layoutListMotor.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }).show(getActivity().getSupportFragmentManager(), "");
                            }
                        } else if (resultCode == -2) {
                            // The list load that follows runs its own token check, so an invalid
                            // token is still handled there.
                            loadData(false);
                        } else if (resultCode == -1) {
                            safeOneSharePreference.putLoginStatus(false);
                            Intent intent = new Intent(getActivity(),
                                    LoginActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                            UtilsView.closeProgressDialog();
                        } else {
                            getActivity().finish();
                            UtilsView.closeProgressDialog();
                        }
                    } catch (JSONException e) {
                        SmartLog.logExeption(e);
                        // A malformed body only closes the dialog, leaving the list hidden with no
                        // further prompt.
                        UtilsView.closeProgressDialog();
                    }
                }
            });
        } catch (Exception e) {
            CommonLogger.logError(e.getMessage());
        }
    }

    /**
     * Acts on key up of Enter in an EditText: marks the load as a search, stores the trimmed text
     * as keyword, resets the adapter with it and reloads with isRefresh true. Returns false, so
     * the key event still goes on to the view's own handling.
     */
    public View.OnKeyListener onKeyListner = new View.OnKeyListener() {

        @Override
        public boolean onKey(View arg0, int keyCode, KeyEvent event) {
            try {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        if (arg0 instanceof EditText) {
                            txtnotification = true;
                            UtilsView.showProgressDialog(getActivity(), getResources().getString(R.string.TEXT_LOADING), "");
                            keyword = ((EditText) arg0).getEditableText()
                                    .toString().trim();
                            menuAdapter.reset(keyword);
                            isClearBtnPress = true;
                            UtilsView.hideKeyboard(getActivity(), binding.headerView.layoutSearch.editTextSearch);
                            loadData(true);
                        }
                    }

                }
            } catch (Exception e) {
                CommonLogger.logError(e.getMessage());
            }

            return false;
        }
    };

    /**
     * setText("") also fires afterTextChanged, which hides the clear button, and the keyword read
     * back from the box is therefore the empty string. The error panel is hidden before the reload
     * so an earlier no-match message does not stay on screen.
     */
    public void onClickButtonClear() {
        try {
            txtnotification = false;
            isClearBtnPress = true;
            binding.headerView.layoutSearch.editTextSearch.setText("");
            keyword = binding.headerView.layoutSearch.editTextSearch.getText().toString().trim();
            menuAdapter.reset(keyword);
            binding.layoutError.setVisibility(View.GONE);
            UtilsView.showProgressDialog(getActivity(), getResources().getString(R.string.TEXT_LOADING), "");
            loadData(true);
        } catch (Exception e) {
            CommonLogger.logError(e.getMessage());
        }

    }



    /**
     * Fades the clear button in over 300 ms, only when it is not already visible.
     */
    public void showClearButton() {
        try {
            if (binding.headerView.layoutSearch.buttonClear.getVisibility() != View.VISIBLE) {
                AnimationUtil.setAlphaAnimation(binding.headerView.layoutSearch.buttonClear,
                        true, 300, null);
            }
        } catch (Exception e) {
            CommonLogger.logError(e.getMessage());
        }
    }

    /**
     * Fades the clear button out over 300 ms and sets it to GONE in the callback once the fade
     * ends, so the hidden button takes no layout space.
     */
    public void hideClearButton() {
        try {
            if (binding.headerView.layoutSearch.buttonClear.getVisibility() == View.VISIBLE) {
                AnimationUtil.setAlphaAnimation(binding.headerView.layoutSearch.buttonClear,
                        false, 300, new ShowHideListener() {
                            @Override
                            public void doAfter() {
                                binding.headerView.layoutSearch.buttonClear.setVisibility(View.GONE);
                            }
                        });
            }
        } catch (Exception e) {
            CommonLogger.logError(e.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the tap guard here lets a new row be tapped after returning from the map
        // screen; startUpdate then arms the periodic refresh.
        resetIsItemClicked();
        startUpdate();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Also releases the tap guard when the screen is covered, so a tap in progress never stays
        // blocked.
        resetIsItemClicked();
    }

    /**
     * resizeSearchW
     *
     * @param isShowKb : có hiển thị bàn phím ko
     * @param isFocus: có focus ko
     */
    private void resizeSearchW(boolean isShowKb, boolean isFocus) {
        // Both branches keep 20 dp of right padding. true stretches the box to full width and
        // makes it focusable, then focuses it and opens the keyboard when isFocus is true; false
        // empties the box, restores the hint, shrinks it to its content and hides the keyboard.
        // The chosen state is kept in isShowKb.
        try {
            int rightPd = (int) (UtilsView.dpToPx(context, 20));
            if (isShowKb) {
                RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                binding.headerView.layoutSearch.editTextSearch.setLayoutParams(lParams);
                binding.headerView.layoutSearch.editTextSearch.setFocusableInTouchMode(true);
                binding.headerView.layoutSearch.editTextSearch.setPadding(0, 0, rightPd, 0);
                if (isFocus) {
                    binding.headerView.layoutSearch.editTextSearch.requestFocus();
                    UtilsView.showKeyboard(context, binding.headerView.layoutSearch.editTextSearch);
                }
            } else {
                binding.headerView.layoutSearch.editTextSearch.setText("");
                binding.headerView.layoutSearch.editTextSearch.setHint(getResources().getString(R.string.text_hint_search));

                RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                binding.headerView.layoutSearch.editTextSearch.setLayoutParams(lParams);
                binding.headerView.layoutSearch.editTextSearch.setFocusableInTouchMode(false);
                binding.headerView.layoutSearch.editTextSearch.setPadding(0, 0, rightPd, 0);
                UtilsView.hideKeyboard(context, binding.headerView.layoutSearch.editTextSearch);
            }

            this.isShowKb = isShowKb;
        } catch (Exception e) {
            CommonLogger.logError(e.getMessage());
        }
    }


    /**
     * ham dung khi pause app de dung update, khong ton cpu
     */
    public void stopUpdate() {
        try {
            // Clearing the flag stops a runnable that is already running from posting itself
            // again, and removing callbacks drops any run still queued.
            isUpdatePosition = false;
            updateListTransportHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            CommonLogger.logError(e.getMessage());
        }
    }

    /**
     * ham dung khi resume app de bat dau update dinh ky
     */
    public void startUpdate() {
        // Pending runs are removed first, so repeated onResume calls never leave two update loops
        // running. The first run waits the update interval in seconds. Example: an interval of 30
        // posts the runnable at the current uptime plus 30000 ms.
        isUpdatePosition = true;
        updateListTransportHandler.removeCallbacksAndMessages(null);
        updateListTransportHandler.postAtTime(updateListTransport,
                SystemClock.uptimeMillis()
                        + MTrackingActivityNew.getTimeUpdateInfo() * 1000);
    }

    /**
     * thuc hien update vi tri
     */
    Runnable updateListTransport = new Runnable() {
        @Override
        public void run() {
            try {
                // Each run reposts itself with the interval read again, so a changed interval
                // applies from the next cycle; once isUpdatePosition is false the loop ends.
                if (isUpdatePosition) {
                    updateListTransport();
                    updateListTransportHandler.postDelayed(this,
                            MTrackingActivityNew.getTimeUpdateInfo() * 1000);
                }
            } catch (Exception e) {
                CommonLogger.logError(e.getMessage());
            }
        }
    };

    public void updateListTransport() {
        try {
            // Skips the cycle while an earlier periodic request is still pending or the adapter
            // reports its own update in progress, so the next cycle tries again.
            if(isUpdating()) {
                return;
            }
            if(menuAdapter.isUpdating()){
                return;
            }

            setIsUpdating(true);
            SafeOneSharePreference sf = SafeOneSharePreference.getInstance(homeActivity);
            // Asks for as many rows as the adapter currently holds, so the refreshed list covers
            // every row already loaded with the same keyword.
            TransportController.getInstance().getAllFilterTransportByUserId(homeActivity, sf.getUserId(), sf.getGroupRoot(), sf.getRoleId(), sf.getRequestToken(),
                    keyword, "0123456", "", menuAdapter.getCount(), 1, new ResponseListener() {
                @Override
                public void processResponse(int actionId) {
                    // The flag is cleared on failure as well as success, otherwise every later
                    // cycle would be skipped.
                    setIsUpdating(false);
                }

                @Override
                public void processResponse(String data) {
                    processUpdateData(data);
                    setIsUpdating(false);
                }
            });
        } catch (Exception e) {
            CommonLogger.logError(e.getMessage());
        }
    }

    /**
     * The stored vehicle id is read on the calling thread before the task starts, then the
     * response is parsed in the background. Only a non-empty list replaces the adapter's rows, so
     * a failed or empty answer leaves the list as it was, and the 10-row page rule matches
     * processData.
     */
    public void processUpdateData(String data) {
        try {
            final int defaultId = SafeOneSharePreference.getInstance(homeActivity).getVehicleId();
            new AsyncTask<String, String, ArrayList<TransportModel>>() {
                @Override
                protected ArrayList<TransportModel> doInBackground(String... strings) {
                    JSONObject json = null;
                    ArrayList<TransportModel> lst = null;
                    try {
                        json = new JSONObject(data);
                        int resultCode = ParserUtility.getIntValue(json, "resultCode");
                        if (resultCode == 1) {
                            lst = ParserUtility.getAllTransportFromJSON(ParserUtility.getStringValue(json, "data"));
                        }
                    } catch (JSONException e) {
                        SmartLog.logExeption(e);
                    } catch (NullPointerException e) {
                        SmartLog.logExeption(e);
                    }
                    return lst;
                }

                @Override
                protected void onPostExecute(ArrayList<TransportModel> lst) {
                    super.onPostExecute(lst);
                    if (lst != null && lst.size() > 0) {
                        // The list is made visible and the loading view hidden here too, so a
                        // successful update also ends the loading state.
                        binding.lsComposer.setVisibility(View.VISIBLE);
                        binding.layoutLoading.setVisibility(View.GONE);
                        int total = lst.size();
                        int mod = total % 10;
                        int nPage = total / 10;
                        //neu phan chan
                        if (mod == 0) {
                            menuAdapter.setListData(lst);
                            menuAdapter.setPage(nPage);
                            menuAdapter.notifyMayHaveMorePages();
                        } else {
                            menuAdapter.setListData(lst);
                            menuAdapter.notifyNoMorePages();
                        }
                        // The first vehicle whose id matches the stored one becomes current and
                        // highlighted; with no match the existing selection is kept.
                        for (TransportModel transportModel : lst) {
                            if (transportModel.getId() == defaultId) {
                                homeActivity.setCurrentTransportModel(transportModel);
                                menuAdapter.refreshSelect(transportModel);
                                break;
                            }
                        }
                    }
                }
            }.execute();

        } catch (Exception e) {
            CommonLogger.logError(e.getMessage());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    /**
     * Static, so it clears the tap guard shared by every instance of this fragment.
     */
    public static void resetIsItemClicked(){
        isItemClicked = false;
    }
}
