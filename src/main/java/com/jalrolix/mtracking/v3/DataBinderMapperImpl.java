/*
 * Turns Android layout resource ids and root-view tags into the matching binding objects for 38
 * layouts of this app, and answers the reverse lookups the data binding library asks a mapper for.
 * A static SparseIntArray first turns a resource id into a small local number from 1 to 38. A
 * switch on that number then checks the view's tag against one exact string and constructs the
 * binding class for that layout. A separate tag-to-id HashMap and a one-entry BR name table serve
 * getLayoutId and convertBrIdToString. The constants, the lookup puts, the switch cases and the
 * HashMap entries describe the same 38 layouts and must stay in step for each layout.
 */
package com.jalrolix.mtracking.v3;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.jalrolix.mtracking.v3.databinding.ActivityCheckInternetBindingImpl;
import com.jalrolix.mtracking.v3.databinding.ActivityHomeBindingImpl;
import com.jalrolix.mtracking.v3.databinding.ActivityPdfViewBindingImpl;
import com.jalrolix.mtracking.v3.databinding.ActivityUserManualBindingImpl;
import com.jalrolix.mtracking.v3.databinding.BottomsheetLayoutBindingImpl;
import com.jalrolix.mtracking.v3.databinding.FragmentAccountBindingImpl;
import com.jalrolix.mtracking.v3.databinding.FragmentCheckindateBindingImpl;
import com.jalrolix.mtracking.v3.databinding.FragmentMotorManagerBindingImpl;
import com.jalrolix.mtracking.v3.databinding.HeaderViewBindingImpl;
import com.jalrolix.mtracking.v3.databinding.InputLayoutBottomBindingImpl;
import com.jalrolix.mtracking.v3.databinding.ItemRowSettingsBindingImpl;
import com.jalrolix.mtracking.v3.databinding.LayoutActivityLoginNewBindingImpl;
import com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBindingImpl;
import com.jalrolix.mtracking.v3.databinding.LayoutHeaderLocationBindingImpl;
import com.jalrolix.mtracking.v3.databinding.LayoutSearchBindingImpl;
import com.jalrolix.mtracking.v3.databinding.LayoutSpeedBindingImpl;
import com.jalrolix.mtracking.v3.databinding.LayoutValidateGlobalBindingImpl;
import com.jalrolix.mtracking.v3.databinding.NewItemRowManualBindingImpl;
import com.jalrolix.mtracking.v3.databinding.NewItemRowSettingsBindingImpl;
import com.jalrolix.mtracking.v3.databinding.NewItemRowSmsBindingImpl;
import com.jalrolix.mtracking.v3.databinding.NewLayoutJouneyHistoryBindingImpl;
import com.jalrolix.mtracking.v3.databinding.NewPopupCardCodeDialogBindingImpl;
import com.jalrolix.mtracking.v3.databinding.NewPopupDialogChangePasswordBindingImpl;
import com.jalrolix.mtracking.v3.databinding.NewPopupDialogChangePermissionBindingImpl;
import com.jalrolix.mtracking.v3.databinding.NewPopupDialogPickDateBindingImpl;
import com.jalrolix.mtracking.v3.databinding.NewPopupDialogRegistDeviceBindingImpl;
import com.jalrolix.mtracking.v3.databinding.NewPopupPhoneBalanceDialogBindingImpl;
import com.jalrolix.mtracking.v3.databinding.PopupCardCodeDialogBindingImpl;
import com.jalrolix.mtracking.v3.databinding.PopupDialogChangeUserPasswordBindingImpl;
import com.jalrolix.mtracking.v3.databinding.PopupDialogRequestPermisstionBindingImpl;
import com.jalrolix.mtracking.v3.databinding.PopupDialogSendParamBindingImpl;
import com.jalrolix.mtracking.v3.databinding.PopupDialogTranslucentBindingImpl;
import com.jalrolix.mtracking.v3.databinding.PopupDialogTranslucentConfirmBindingImpl;
import com.jalrolix.mtracking.v3.databinding.PopupForgotPassDialogBindingImpl;
import com.jalrolix.mtracking.v3.databinding.PopupPhoneBalanceDialogBindingImpl;
import com.jalrolix.mtracking.v3.databinding.ShareActionBotBindingImpl;
import com.jalrolix.mtracking.v3.databinding.ShareTitlePopupDialogBindingImpl;
import com.jalrolix.mtracking.v3.databinding.VehiclelLocationMapBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper for this module's layouts; for each resource id it knows, it pairs one expected root tag
 * string with one binding class, and collectDependencies adds a second mapper from the library's
 * base adapters package.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run densely from 1 to 38; none is 0 because SparseIntArray.get returns 0
   * for a missing key, so 0 is kept to mean "not a layout of this mapper".
   */
  private final static int LAYOUT_ACTIVITYCHECKINTERNET = 1;

  private final static int LAYOUT_ACTIVITYHOME = 2;

  private final static int LAYOUT_ACTIVITYPDFVIEW = 3;

  private final static int LAYOUT_ACTIVITYUSERMANUAL = 4;

  private final static int LAYOUT_BOTTOMSHEETLAYOUT = 5;

  private final static int LAYOUT_FRAGMENTACCOUNT = 6;

  private final static int LAYOUT_FRAGMENTCHECKINDATE = 7;

  private final static int LAYOUT_FRAGMENTMOTORMANAGER = 8;

  private final static int LAYOUT_HEADERVIEW = 9;

  private final static int LAYOUT_INPUTLAYOUTBOTTOM = 10;

  private final static int LAYOUT_ITEMROWSETTINGS = 11;

  private final static int LAYOUT_LAYOUTACTIVITYLOGINNEW = 12;

  private final static int LAYOUT_LAYOUTCHANGEPASSWORD = 13;

  private final static int LAYOUT_LAYOUTHEADERLOCATION = 14;

  private final static int LAYOUT_LAYOUTSEARCH = 15;

  private final static int LAYOUT_LAYOUTSPEED = 16;

  private final static int LAYOUT_LAYOUTVALIDATEGLOBAL = 17;

  private final static int LAYOUT_NEWITEMROWMANUAL = 18;

  private final static int LAYOUT_NEWITEMROWSETTINGS = 19;

  private final static int LAYOUT_NEWITEMROWSMS = 20;

  private final static int LAYOUT_NEWLAYOUTJOUNEYHISTORY = 21;

  private final static int LAYOUT_NEWPOPUPCARDCODEDIALOG = 22;

  private final static int LAYOUT_NEWPOPUPDIALOGCHANGEPASSWORD = 23;

  private final static int LAYOUT_NEWPOPUPDIALOGCHANGEPERMISSION = 24;

  private final static int LAYOUT_NEWPOPUPDIALOGPICKDATE = 25;

  private final static int LAYOUT_NEWPOPUPDIALOGREGISTDEVICE = 26;

  private final static int LAYOUT_NEWPOPUPPHONEBALANCEDIALOG = 27;

  private final static int LAYOUT_POPUPCARDCODEDIALOG = 28;

  private final static int LAYOUT_POPUPDIALOGCHANGEUSERPASSWORD = 29;

  private final static int LAYOUT_POPUPDIALOGREQUESTPERMISSTION = 30;

  private final static int LAYOUT_POPUPDIALOGSENDPARAM = 31;

  private final static int LAYOUT_POPUPDIALOGTRANSLUCENT = 32;

  private final static int LAYOUT_POPUPDIALOGTRANSLUCENTCONFIRM = 33;

  private final static int LAYOUT_POPUPFORGOTPASSDIALOG = 34;

  private final static int LAYOUT_POPUPPHONEBALANCEDIALOG = 35;

  private final static int LAYOUT_SHAREACTIONBOT = 36;

  private final static int LAYOUT_SHARETITLEPOPUPDIALOG = 37;

  private final static int LAYOUT_VEHICLELLOCATIONMAP = 38;

  /**
   * Keys are R.layout resource ids and values are the local numbers above; the initial capacity of
   * 38 equals the number of puts in the static block, so no growth is needed while it is filled.
   */
  private final static SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(38);

  static {
    // Runs once when the class is initialised, so the table is complete before either
    // getDataBinder can read it; for example R.layout.activity_home is stored under local number
    // 2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_check_internet, LAYOUT_ACTIVITYCHECKINTERNET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pdf_view, LAYOUT_ACTIVITYPDFVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_manual, LAYOUT_ACTIVITYUSERMANUAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottomsheet_layout, LAYOUT_BOTTOMSHEETLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account, LAYOUT_FRAGMENTACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_checkindate, LAYOUT_FRAGMENTCHECKINDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_motor_manager, LAYOUT_FRAGMENTMOTORMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_view, LAYOUT_HEADERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.input_layout_bottom, LAYOUT_INPUTLAYOUTBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_row_settings, LAYOUT_ITEMROWSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_activity_login_new, LAYOUT_LAYOUTACTIVITYLOGINNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_change_password, LAYOUT_LAYOUTCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_header_location, LAYOUT_LAYOUTHEADERLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_search, LAYOUT_LAYOUTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_speed, LAYOUT_LAYOUTSPEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_validate_global, LAYOUT_LAYOUTVALIDATEGLOBAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_item_row_manual, LAYOUT_NEWITEMROWMANUAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_item_row_settings, LAYOUT_NEWITEMROWSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_item_row_sms, LAYOUT_NEWITEMROWSMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_layout_jouney_history, LAYOUT_NEWLAYOUTJOUNEYHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_popup_card_code_dialog, LAYOUT_NEWPOPUPCARDCODEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_popup_dialog_change_password, LAYOUT_NEWPOPUPDIALOGCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_popup_dialog_change_permission, LAYOUT_NEWPOPUPDIALOGCHANGEPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_popup_dialog_pick_date, LAYOUT_NEWPOPUPDIALOGPICKDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_popup_dialog_regist_device, LAYOUT_NEWPOPUPDIALOGREGISTDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_popup_phone_balance_dialog, LAYOUT_NEWPOPUPPHONEBALANCEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_card_code_dialog, LAYOUT_POPUPCARDCODEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_dialog_change_user_password, LAYOUT_POPUPDIALOGCHANGEUSERPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_dialog_request_permisstion, LAYOUT_POPUPDIALOGREQUESTPERMISSTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_dialog_send_param, LAYOUT_POPUPDIALOGSENDPARAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_dialog_translucent, LAYOUT_POPUPDIALOGTRANSLUCENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_dialog_translucent_confirm, LAYOUT_POPUPDIALOGTRANSLUCENTCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_forgot_pass_dialog, LAYOUT_POPUPFORGOTPASSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_phone_balance_dialog, LAYOUT_POPUPPHONEBALANCEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.share_action_bot, LAYOUT_SHAREACTIONBOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.share_title_popup_dialog, LAYOUT_SHARETITLEPOPUPDIALOG);
    // A new layout needs its own constant, a put here, a case in the single-view switch and a tag
    // entry in InnerLayoutIdLookup; if any one is missing, that layout is either ignored or
    // rejected.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vehiclel_location_map, LAYOUT_VEHICLELLOCATIONMAP);
  }

  /**
   * Returns null for resource ids not in the table, throws for a known id whose root view has no
   * tag or the wrong tag, and otherwise returns a new binding built on the given view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Turns the platform resource id into the dense local number that the switch below uses; an id
    // missing from the table yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only ids found in the table pass this test; everything else skips the tag check and reaches
    // the null return at the end.
    if(localizedLayoutId > 0) {
      // The root view's tag is expected to hold the layout's path in the form "layout/<name>_0";
      // it is read once here and compared in the chosen case.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout with no tag on its root cannot be matched to a binding, so it fails here
        // before the switch, with a plain RuntimeException rather than the
        // IllegalArgumentException used for a wrong tag.
        throw new RuntimeException("view must have a tag");
      }
      // Each of the 38 cases ends in either a return or a throw, so no case falls through to the
      // next and, once a local number is found, the method never reaches the final null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHECKINTERNET: {
          // Example: layoutId R.layout.activity_check_internet gives local number 1, and only the
          // tag "layout/activity_check_internet_0" is accepted; equals is called on the literal,
          // so a tag that is not a String, or has another suffix, takes the throw below.
          if ("layout/activity_check_internet_0".equals(tag)) {
            return new ActivityCheckInternetBindingImpl(component, view);
          }
          // A known layout whose tag does not match is treated as an error, not as "unknown", and
          // the message includes the received tag to show which root view was passed in.
          throw new IllegalArgumentException("The tag for activity_check_internet is invalid. Received: " + tag);
        }
        // Same pattern as above: local number 2, exact tag "layout/activity_home_0", otherwise an
        // IllegalArgumentException naming activity_home.
        case  LAYOUT_ACTIVITYHOME: {
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPDFVIEW: {
          if ("layout/activity_pdf_view_0".equals(tag)) {
            return new ActivityPdfViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pdf_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERMANUAL: {
          if ("layout/activity_user_manual_0".equals(tag)) {
            return new ActivityUserManualBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_manual is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETLAYOUT: {
          if ("layout/bottomsheet_layout_0".equals(tag)) {
            return new BottomsheetLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottomsheet_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCOUNT: {
          if ("layout/fragment_account_0".equals(tag)) {
            return new FragmentAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHECKINDATE: {
          if ("layout/fragment_checkindate_0".equals(tag)) {
            return new FragmentCheckindateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_checkindate is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMOTORMANAGER: {
          if ("layout/fragment_motor_manager_0".equals(tag)) {
            return new FragmentMotorManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_motor_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERVIEW: {
          if ("layout/header_view_0".equals(tag)) {
            return new HeaderViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_view is invalid. Received: " + tag);
        }
        case  LAYOUT_INPUTLAYOUTBOTTOM: {
          if ("layout/input_layout_bottom_0".equals(tag)) {
            return new InputLayoutBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for input_layout_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMROWSETTINGS: {
          if ("layout/item_row_settings_0".equals(tag)) {
            return new ItemRowSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_row_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTACTIVITYLOGINNEW: {
          if ("layout/layout_activity_login_new_0".equals(tag)) {
            return new LayoutActivityLoginNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_activity_login_new is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCHANGEPASSWORD: {
          if ("layout/layout_change_password_0".equals(tag)) {
            return new LayoutChangePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_change_password is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHEADERLOCATION: {
          if ("layout/layout_header_location_0".equals(tag)) {
            return new LayoutHeaderLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_header_location is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSEARCH: {
          if ("layout/layout_search_0".equals(tag)) {
            return new LayoutSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_search is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSPEED: {
          if ("layout/layout_speed_0".equals(tag)) {
            return new LayoutSpeedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_speed is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTVALIDATEGLOBAL: {
          if ("layout/layout_validate_global_0".equals(tag)) {
            return new LayoutValidateGlobalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_validate_global is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWITEMROWMANUAL: {
          if ("layout/new_item_row_manual_0".equals(tag)) {
            return new NewItemRowManualBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_item_row_manual is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWITEMROWSETTINGS: {
          if ("layout/new_item_row_settings_0".equals(tag)) {
            return new NewItemRowSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_item_row_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWITEMROWSMS: {
          if ("layout/new_item_row_sms_0".equals(tag)) {
            return new NewItemRowSmsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_item_row_sms is invalid. Received: " + tag);
        }
        // The layout name, the tag and the binding class all use the spelling jouney as it stands;
        // the tag must match the HashMap key in InnerLayoutIdLookup character for character.
        case  LAYOUT_NEWLAYOUTJOUNEYHISTORY: {
          if ("layout/new_layout_jouney_history_0".equals(tag)) {
            return new NewLayoutJouneyHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_layout_jouney_history is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWPOPUPCARDCODEDIALOG: {
          if ("layout/new_popup_card_code_dialog_0".equals(tag)) {
            return new NewPopupCardCodeDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_popup_card_code_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWPOPUPDIALOGCHANGEPASSWORD: {
          if ("layout/new_popup_dialog_change_password_0".equals(tag)) {
            return new NewPopupDialogChangePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_popup_dialog_change_password is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWPOPUPDIALOGCHANGEPERMISSION: {
          if ("layout/new_popup_dialog_change_permission_0".equals(tag)) {
            return new NewPopupDialogChangePermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_popup_dialog_change_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWPOPUPDIALOGPICKDATE: {
          if ("layout/new_popup_dialog_pick_date_0".equals(tag)) {
            return new NewPopupDialogPickDateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_popup_dialog_pick_date is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWPOPUPDIALOGREGISTDEVICE: {
          if ("layout/new_popup_dialog_regist_device_0".equals(tag)) {
            return new NewPopupDialogRegistDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_popup_dialog_regist_device is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWPOPUPPHONEBALANCEDIALOG: {
          if ("layout/new_popup_phone_balance_dialog_0".equals(tag)) {
            return new NewPopupPhoneBalanceDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_popup_phone_balance_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPCARDCODEDIALOG: {
          if ("layout/popup_card_code_dialog_0".equals(tag)) {
            return new PopupCardCodeDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_card_code_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPDIALOGCHANGEUSERPASSWORD: {
          if ("layout/popup_dialog_change_user_password_0".equals(tag)) {
            return new PopupDialogChangeUserPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_dialog_change_user_password is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPDIALOGREQUESTPERMISSTION: {
          if ("layout/popup_dialog_request_permisstion_0".equals(tag)) {
            return new PopupDialogRequestPermisstionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_dialog_request_permisstion is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPDIALOGSENDPARAM: {
          if ("layout/popup_dialog_send_param_0".equals(tag)) {
            return new PopupDialogSendParamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_dialog_send_param is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPDIALOGTRANSLUCENT: {
          if ("layout/popup_dialog_translucent_0".equals(tag)) {
            return new PopupDialogTranslucentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_dialog_translucent is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPDIALOGTRANSLUCENTCONFIRM: {
          if ("layout/popup_dialog_translucent_confirm_0".equals(tag)) {
            return new PopupDialogTranslucentConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_dialog_translucent_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPFORGOTPASSDIALOG: {
          if ("layout/popup_forgot_pass_dialog_0".equals(tag)) {
            return new PopupForgotPassDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_forgot_pass_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPPHONEBALANCEDIALOG: {
          if ("layout/popup_phone_balance_dialog_0".equals(tag)) {
            return new PopupPhoneBalanceDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_phone_balance_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_SHAREACTIONBOT: {
          if ("layout/share_action_bot_0".equals(tag)) {
            return new ShareActionBotBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for share_action_bot is invalid. Received: " + tag);
        }
        case  LAYOUT_SHARETITLEPOPUPDIALOG: {
          if ("layout/share_title_popup_dialog_0".equals(tag)) {
            return new ShareTitlePopupDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for share_title_popup_dialog is invalid. Received: " + tag);
        }
        // Last case, local number 38; the tag "layout/vehiclel_location_map_0" is checked exactly
        // as spelled, including the name's own spelling.
        case  LAYOUT_VEHICLELLOCATIONMAP: {
          if ("layout/vehiclel_location_map_0".equals(tag)) {
            return new VehiclelLocationMapBindingImpl(component, view);
          }
          // As in every other case, a wrong tag for this known layout throws instead of returning
          // null.
          throw new IllegalArgumentException("The tag for vehiclel_location_map is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id was not in INTERNAL_LAYOUT_ID_LOOKUP, because every known
    // local number either returns a binding or throws inside the switch.
    return null;
  }

  /**
   * Variant for a layout whose root is made of several views; a null or empty array gives null
   * before any lookup is done.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The length check comes first so that views[0] below cannot throw
    // ArrayIndexOutOfBoundsException on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same resource-id-to-local-number lookup as the single-view method, with 0 for ids this
    // mapper does not know.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the tags of the remaining views in the array are not
      // inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // A known layout whose first view has no tag throws here, even though the switch below
        // would not return a binding for it.
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for every known layout that passes the tag check the method
      // falls through to the null return below.
      switch(localizedLayoutId) {
      }
    }
    // Returned for unknown layouts, for known layouts with a tagged first view, and (through the
    // early return) for a null or empty array.
    return null;
  }

  /**
   * Reverse of the tag check above: maps a root tag string back to its R.layout id, or to 0 when
   * the tag is null or not one of the 38 known tags.
   */
  @Override
  public int getLayoutId(String tag) {
    // The null check runs before the map lookup, so a null tag gives 0 here instead of reaching
    // the HashMap.
    if (tag == null) {
      return 0;
    }
    // Referring to InnerLayoutIdLookup here makes the JVM initialise that nested class, so its 38
    // entries are first built on the first call to this method. For example,
    // "layout/activity_home_0" gives R.layout.activity_home.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null for a missing key, and unboxing null would throw
    // NullPointerException, so a missing tag is turned into 0 instead.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a local BR id to its property name; the value comes straight from the SparseArray, so any
   * id other than 0 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Like the layout table, InnerBrLookup is initialised the first time this line runs.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new one-element list on each call, holding a new instance of the base adapters
   * package's mapper, so that its layouts and BR ids can also be found beside this mapper's own.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class for the BR id-to-name table; its static block runs only when sKeys is first read
   * in convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * The capacity is 2 but only one entry is stored, so the table holds just id 0.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 is named "_all"; it is the only BR name this mapper can return.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder for the tag-to-resource-id map that getLayoutId reads; each key is the same string a
   * case in the single-view getDataBinder compares against, so the two directions agree for every
   * layout.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With HashMap's default load factor of 0.75, an initial capacity of 38 gives a table of 64
     * slots and a resize threshold of 48, so all 38 entries fit without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(38);

    static {
      // Each value is the same R.layout id that INTERNAL_LAYOUT_ID_LOOKUP uses as a key. For
      // example, this tag maps to R.layout.activity_check_internet, whose local number is 1.
      sKeys.put("layout/activity_check_internet_0", com.jalrolix.mtracking.v3.R.layout.activity_check_internet);
      sKeys.put("layout/activity_home_0", com.jalrolix.mtracking.v3.R.layout.activity_home);
      sKeys.put("layout/activity_pdf_view_0", com.jalrolix.mtracking.v3.R.layout.activity_pdf_view);
      sKeys.put("layout/activity_user_manual_0", com.jalrolix.mtracking.v3.R.layout.activity_user_manual);
      sKeys.put("layout/bottomsheet_layout_0", com.jalrolix.mtracking.v3.R.layout.bottomsheet_layout);
      sKeys.put("layout/fragment_account_0", com.jalrolix.mtracking.v3.R.layout.fragment_account);
      sKeys.put("layout/fragment_checkindate_0", com.jalrolix.mtracking.v3.R.layout.fragment_checkindate);
      sKeys.put("layout/fragment_motor_manager_0", com.jalrolix.mtracking.v3.R.layout.fragment_motor_manager);
      sKeys.put("layout/header_view_0", com.jalrolix.mtracking.v3.R.layout.header_view);
      sKeys.put("layout/input_layout_bottom_0", com.jalrolix.mtracking.v3.R.layout.input_layout_bottom);
      sKeys.put("layout/item_row_settings_0", com.jalrolix.mtracking.v3.R.layout.item_row_settings);
      sKeys.put("layout/layout_activity_login_new_0", com.jalrolix.mtracking.v3.R.layout.layout_activity_login_new);
      sKeys.put("layout/layout_change_password_0", com.jalrolix.mtracking.v3.R.layout.layout_change_password);
      sKeys.put("layout/layout_header_location_0", com.jalrolix.mtracking.v3.R.layout.layout_header_location);
      sKeys.put("layout/layout_search_0", com.jalrolix.mtracking.v3.R.layout.layout_search);
      sKeys.put("layout/layout_speed_0", com.jalrolix.mtracking.v3.R.layout.layout_speed);
      sKeys.put("layout/layout_validate_global_0", com.jalrolix.mtracking.v3.R.layout.layout_validate_global);
      sKeys.put("layout/new_item_row_manual_0", com.jalrolix.mtracking.v3.R.layout.new_item_row_manual);
      sKeys.put("layout/new_item_row_settings_0", com.jalrolix.mtracking.v3.R.layout.new_item_row_settings);
      sKeys.put("layout/new_item_row_sms_0", com.jalrolix.mtracking.v3.R.layout.new_item_row_sms);
      sKeys.put("layout/new_layout_jouney_history_0", com.jalrolix.mtracking.v3.R.layout.new_layout_jouney_history);
      sKeys.put("layout/new_popup_card_code_dialog_0", com.jalrolix.mtracking.v3.R.layout.new_popup_card_code_dialog);
      sKeys.put("layout/new_popup_dialog_change_password_0", com.jalrolix.mtracking.v3.R.layout.new_popup_dialog_change_password);
      sKeys.put("layout/new_popup_dialog_change_permission_0", com.jalrolix.mtracking.v3.R.layout.new_popup_dialog_change_permission);
      sKeys.put("layout/new_popup_dialog_pick_date_0", com.jalrolix.mtracking.v3.R.layout.new_popup_dialog_pick_date);
      sKeys.put("layout/new_popup_dialog_regist_device_0", com.jalrolix.mtracking.v3.R.layout.new_popup_dialog_regist_device);
      sKeys.put("layout/new_popup_phone_balance_dialog_0", com.jalrolix.mtracking.v3.R.layout.new_popup_phone_balance_dialog);
      sKeys.put("layout/popup_card_code_dialog_0", com.jalrolix.mtracking.v3.R.layout.popup_card_code_dialog);
      sKeys.put("layout/popup_dialog_change_user_password_0", com.jalrolix.mtracking.v3.R.layout.popup_dialog_change_user_password);
      sKeys.put("layout/popup_dialog_request_permisstion_0", com.jalrolix.mtracking.v3.R.layout.popup_dialog_request_permisstion);
      sKeys.put("layout/popup_dialog_send_param_0", com.jalrolix.mtracking.v3.R.layout.popup_dialog_send_param);
      sKeys.put("layout/popup_dialog_translucent_0", com.jalrolix.mtracking.v3.R.layout.popup_dialog_translucent);
      sKeys.put("layout/popup_dialog_translucent_confirm_0", com.jalrolix.mtracking.v3.R.layout.popup_dialog_translucent_confirm);
      sKeys.put("layout/popup_forgot_pass_dialog_0", com.jalrolix.mtracking.v3.R.layout.popup_forgot_pass_dialog);
      sKeys.put("layout/popup_phone_balance_dialog_0", com.jalrolix.mtracking.v3.R.layout.popup_phone_balance_dialog);
      sKeys.put("layout/share_action_bot_0", com.jalrolix.mtracking.v3.R.layout.share_action_bot);
      sKeys.put("layout/share_title_popup_dialog_0", com.jalrolix.mtracking.v3.R.layout.share_title_popup_dialog);
      // The 38th entry; a tag added to the switch but left out of this map would still bind in
      // getDataBinder, yet getLayoutId would return 0 for it.
      sKeys.put("layout/vehiclel_location_map_0", com.jalrolix.mtracking.v3.R.layout.vehiclel_location_map);
    }
  }
}
