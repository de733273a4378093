/*
 * Backs a paged list of vehicles: it holds TransportModel rows, loads further pages through
 * TransportController using the stored session values and the current search key, and draws each
 * row with colors and icons chosen by the vehicle's state code. setListData and reset replace or
 * clear the rows and restart paging. onNextPageRequested appends each fetched batch and decides
 * from its size whether more pages may follow. Selection lives on the models as a flag;
 * transportSelected is reapplied to every newly fetched batch. isUpdating is raised while a page
 * request is in flight and cleared in each response path.
 */
package com.jalrolix.mtracking.v3.adaters;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.controller.TransportController;
import com.jalrolix.mtracking.v3.listener.ResponseListener;
import com.jalrolix.mtracking.v3.model.TransportModel;
import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;
import com.jalrolix.mtracking.v3.utils.FontTypeface;
import com.jalrolix.mtracking.v3.utils.ParserUtility;
import com.jalrolix.mtracking.v3.utils.SmartLog;
import com.jalrolix.mtracking.v3.view.activity.MTrackingActivityNew;
import com.jalrolix.mtracking.v3.view.fragment.MotorManagerFragment;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogConfirm;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TransportAdapter extends AmazingAdapter {
	ArrayList<TransportModel> listTransports;
	
	FragmentActivity activity;
	
	/**
	 * A batch shorter than this size marks the last page.
	 */
	private int pageSize = 10;
	/**
	 * Sent as the filter with every page request; reset replaces it.
	 */
	String keySearch = "";
	
	TextView textViewTotal;
	
	private boolean isUpdating;

	public TextView getTextViewTotal() {
		return textViewTotal;
	}

	public void setTextViewTotal(TextView textViewTotal) {
		this.textViewTotal = textViewTotal;
	}

	/**
	 * Marks only the row at index as selected, e.g. index 2 of 5 rows selects row 2 and clears the
	 * rest; an out-of-range index clears all. transportSelected is left unchanged, so later pages
	 * are not marked by this call.
	 */
	public void refreshSelect(int index){
		if(listTransports == null){
			return;
		}
		int lenght = listTransports.size();
		for(int i=0;i<lenght;i++){
			TransportModel trans = listTransports.get(i);
			if(i == index){
				trans.setSelected(true);
			}else {
				trans.setSelected(false);
			}
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Remembered so rows from pages fetched later can be marked selected for the same vehicle id.
	 */
	private TransportModel transportSelected;
	
	/**
	 * Matches rows by id; select must be non-null whenever the list exists, since its id is read
	 * for each row.
	 */
	public void refreshSelect(TransportModel select){
		this.transportSelected = select;
		if(listTransports == null){
			return;
		}
		
		for(TransportModel trans : listTransports){
			if(trans.getId() == select.getId()){
				trans.setSelected(true);
			}else {
				trans.setSelected(false);
			}
		}
		notifyDataSetChanged();
	}
	
	public void setKeySearch(String str){
		this.keySearch = str;
	}
	
 	/**
 	 * Creates the list on first use, then replaces its contents with transList's elements and
 	 * restarts paging from the first page.
 	 */
 	public void setListData(ArrayList<TransportModel> transList){
 		if(listTransports == null){
 			listTransports = new ArrayList<TransportModel>();
 		}
 		listTransports.clear();
 		listTransports.addAll(transList);
 		resetPage();
 		notifyDataSetChanged();
 	}

 	/**
 	 * Empties the rows but, unlike reset, leaves the page counter and search key as they were.
 	 */
 	public void clear(){
 		if(listTransports == null){
 			return;
 		}
 		listTransports.clear();
 		notifyDataSetChanged();
 	}
	
	/**
	 * Clears the rows, restarts paging, reopens further pages and installs the new key; if the
	 * list was never created it returns early and the key stays unchanged.
	 */
	public void reset(String keyReset){ 
 		if(listTransports == null){
 			return;
 		}
 		listTransports.clear();
 		resetPage();
 		notifyMayHaveMorePages();
 		keySearch = keyReset;
 		notifyDataSetChanged();
 	}
 	
 	public boolean isUpdating() {
		return isUpdating;
	}

	public void setUpdating(boolean isUpdating) {
		this.isUpdating = isUpdating;
	}
	
	public TransportAdapter(FragmentActivity activity) {
		super();
		this.activity = activity;
	}
	
	/**
	 * The rows are copied into a new list, so later adds or removes on the caller's list do not
	 * change this adapter.
	 */
	public TransportAdapter(MTrackingActivityNew context, ArrayList<TransportModel> listTransports) {
		super();
		
		this.activity = context;
		this.listTransports = new ArrayList<TransportModel>();
		this.listTransports.addAll(listTransports);
	}

	@Override
	public int getCount() {
		return listTransports != null?listTransports.size() : 0;
	}

	@Override
	public TransportModel getItem(int arg0) {
		if(listTransports != null && arg0 < listTransports.size()){
			return listTransports.get(arg0);
		}
		
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		// Position doubles as the id, so ids are not stable across reloads.
		return arg0;
	}

	@Override
	protected void onNextPageRequested(int page) {
		SmartLog.log(TAG, "Got onNextPageRequested page="+page);
		// While the fragment reports an update, it returns before raising isUpdating or changing
		// paging state.
		if(MotorManagerFragment.isUpdating()){
			SmartLog.log(TAG, "Dang update list");
			return;
		}
		SafeOneSharePreference prf = SafeOneSharePreference.getInstance(activity);
		this.isUpdating = true;
		// Credentials come from the stored session; pageSize and the requested page number drive
		// the server-side paging.
		TransportController.getInstance().getAllFilterTransportByUserId(activity, prf.getUserId(), prf.getGroupRoot(), prf.getRoleId(), 
				prf.getRequestToken(), keySearch,"0123456", "",pageSize, page, new ResponseListener() {
					
					@Override
					public void processResponse(int error) {
						// Any error response ends paging for the current list.
						notifyNoMorePages();
						notifyDataSetChanged();
						isUpdating = false;
					}
					
					@Override
					public void processResponse(String response) {
						ArrayList<TransportModel> listTrans = null;
						try {
							JSONObject jObject = new JSONObject(response);
							int  re = ParserUtility.getIntValue(jObject, "resultCode");
							// resultCode 1 carries the batch in "data"; -2 ends paging; any other
							// code leaves listTrans null and falls into the empty branch below,
							// which also ends paging.
							if(re == 1){
								String list = ParserUtility.getStringValue(jObject, "data");
								listTrans = ParserUtility.getAllTransportFromJSON(list);
							}else if(re == -2){
								notifyNoMorePages();
								notifyDataSetChanged();
								isUpdating = false;
								return;
							}
						} catch (JSONException e) {
							SmartLog.logExeption(e);
						}catch (NullPointerException e) {
							SmartLog.logExeption(e);
						}
						if(listTrans != null && !listTrans.isEmpty()){
							// Reapplies the remembered selection so a selected vehicle loaded on a
							// later page is highlighted.
							if(transportSelected != null){
								for(int i=0;i<listTrans.size();i++){
									if(listTrans.get(i).getId() == transportSelected.getId()){
										listTrans.get(i).setSelected(true);
									}
								}
							}
							listTransports.addAll(listTrans);
							
							// With pageSize 10, a batch of 7 ends paging, while a batch of 10
							// advances the page and keeps more pages open.
							if(listTrans.size() < pageSize){
								notifyNoMorePages();
								notifyDataSetChanged();
							}else {
								nextPage();
								notifyDataSetChanged();
								notifyMayHaveMorePages();
							}
							isUpdating = false;
						}else {
							notifyNoMorePages();
							notifyDataSetChanged();
							isUpdating = false;
						}
						
					}
				});
	}

	@Override
	protected void bindSectionHeader(View arg0, int arg1, boolean arg2) {
		
	}

	@Override
	public void configurePinnedHeader(View arg0, int arg1, int arg2) {
		
	}

	@Override
	public int getPositionForSection(int arg0) {
		return 0;
	}

	@Override
	public int getSectionForPosition(int arg0) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * Reuses rows through a ViewHolder stored in the view tag: layout lookups run only when a row
	 * is first inflated.
	 */
	@Override
	public View getAmazingView(final int position, View arg1, ViewGroup arg2) {
		ViewHolder holder = null;
		
		SmartLog.log("test : ",""+position);
		if(arg1 == null){
			arg1 = activity.getLayoutInflater().inflate(R.layout.layout_row_transport, null);
			holder = new ViewHolder();
			holder.textViewRegister = (TextView) arg1
					.findViewById(R.id.textTittle);
			holder.textViewState = (TextView) arg1
					.findViewById(R.id.textSate);
			holder.tv_factory = (TextView) arg1
					.findViewById(R.id.tv_factory);
			holder.iconAlert = (ImageView) arg1.findViewById(R.id.iconAlert);
			// Hidden by default; the illegal-state check below decides visibility on each bind.
			holder.iconAlert.setVisibility(View.GONE);
			holder.iconSOS = (ImageView) arg1.findViewById(R.id.iconSOS);
			holder.layoutBackGround = (LinearLayout) arg1.findViewById(R.id.mainLayout);
			arg1.setTag(holder);
		} else {
			holder = (ViewHolder) arg1.getTag();
		}
		// A selected TextView is what lets marquee ellipsizing scroll, if the row layout enables
		// it.
		holder.textViewState.setSelected(true);
		holder.textViewRegister.setSelected(true);
		holder.tv_factory.setSelected(true);
		
		// getItem returns null past the end, so position must be within getCount.
		final TransportModel transport = getItem(position);
		holder.tv_factory.setText(transport.getType());
		
		// Background follows the model's selection flag, so refreshSelect changes show after
		// notifyDataSetChanged.
		if(transport.isSelected()){
			holder.layoutBackGround.setBackgroundResource(R.drawable.drawable_row_gray);
		}else{
			holder.layoutBackGround.setBackgroundResource(R.drawable.drawable_row_white);
		}
		// An unknown state hits the default branch and keeps whatever icon, colors and state text
		// the recycled row last had.
		int state = transport.getState();
		holder.textViewRegister.setTypeface(FontTypeface.getTypecace(activity, "HelveticaNeue-Regular"));
		holder.textViewRegister.setText(""+transport.getRegisterNo());
		// state codes: 0 no info, 1 running, 2 stop, 3 park, 4 lost GPS, 5 hibernate, 6 lost GPRS
		switch (state) {
		case 0:
			// State 0 shows the status text without a speed or time suffix.
			holder.textViewState.setText(transport.getVehicleStatus());
			holder.textViewRegister.setTextColor(activity.getResources().getColor(R.color.color_sm_no_info));
			holder.tv_factory.setTextColor(activity.getResources().getColor(R.color.color_sm_no_info));
			holder.iconSOS.setImageResource(R.drawable.ic_sm_no_info);
			break;
		case 1:
			holder.iconSOS.setImageResource(R.drawable.ic_sm_run);
			holder.tv_factory.setTextColor(activity.getResources().getColor(R.color.color_sm_run));
			holder.textViewRegister.setTextColor(activity.getResources().getColor(R.color.color_sm_run));
			long speed = transport.getGpsSpeed();

			// Speeds below 1 print as "< 1": speed 0 gives "<status> < 1 km/h", speed 42 gives
			// "<status> 42 km/h".
			String h = speed < 1 ? " < 1" : " "+speed;
			holder.textViewState.setText(transport.getVehicleStatus() + h + " km/h");
			break;
		case 2:
			holder.iconSOS.setImageResource(R.drawable.ic_sm_stop);

			holder.tv_factory.setTextColor(activity.getResources().getColor(R.color.color_sm_stop));
			holder.textViewRegister.setTextColor(activity.getResources().getColor(R.color.color_sm_stop));
			// States 2 to 6 append the time description after the status text.
			holder.textViewState.setText(transport.getVehicleStatus() + " " + transport.getTimeStateDes());
			break;
		case 3:
			holder.iconSOS.setImageResource(R.drawable.ic_sm_park);

			holder.tv_factory.setTextColor(activity.getResources().getColor(R.color.color_sm_park));
			holder.textViewRegister.setTextColor(activity.getResources().getColor(R.color.color_sm_park));
			holder.textViewState.setText(transport.getVehicleStatus() + " " + transport.getTimeStateDes());
			break;
			
		case 4:
			holder.iconSOS.setImageResource(R.drawable.ic_sm_lost_gps);

			holder.tv_factory.setTextColor(activity.getResources().getColor(R.color.color_sm_lost_gps));
			holder.textViewRegister.setTextColor(activity.getResources().getColor(R.color.color_sm_lost_gps));
			holder.textViewState.setText(transport.getVehicleStatus() + " " + transport.getTimeStateDes());
			break;
		case 5:
			holder.iconSOS.setImageResource(R.drawable.ic_sm_hibernate);

			holder.tv_factory.setTextColor(activity.getResources().getColor(R.color.color_sm_hibernate));
			holder.textViewRegister.setTextColor(activity.getResources().getColor(R.color.color_sm_hibernate));
			holder.textViewState.setText(transport.getVehicleStatus() + " " + transport.getTimeStateDes());
			break;
		case 6:
			holder.iconSOS.setImageResource(R.drawable.ic_sm_lost_gprs);

			holder.tv_factory.setTextColor(activity.getResources().getColor(R.color.color_sm_lost_gprs));
			holder.textViewRegister.setTextColor(activity.getResources().getColor(R.color.color_sm_lost_gprs));
			holder.textViewState.setText(transport.getVehicleStatus() + " " + transport.getTimeStateDes());
			break;
		default:
			break;
		}
		// Held in a final local so the click listener reads this row's alerts.
		final ArrayList<String> finalListState = transport.getListIllegalState();
		if(finalListState == null || finalListState.isEmpty()){
			holder.iconAlert.setVisibility(View.GONE);
		}else {
			holder.iconAlert.setVisibility(View.VISIBLE);
			// The listener is set again on every bind, so a recycled row never shows another
			// vehicle's alerts.
			holder.iconAlert.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Joins every entry with a trailing newline, e.g. ["A","B"] becomes "A\nB\n".
					String mess = "";
					for(String str : finalListState){
						mess +=str+"\n";
					}
					// Shows the alerts in a confirm dialog whose two callbacks do nothing.
					PopupDialogConfirm.newInstances(activity.getResources().getString(R.string.APP_NAME), 
							mess, activity.getResources().getString(R.string.quit), "",
							true,activity.getLayoutInflater(), activity, 
							new PopupDialogConfirm.DialogConfirmListener() {
						
						@Override
						public void doCancel() {
							
						}
						@Override
						public void doAccept() {
						}
					}).show(activity.getSupportFragmentManager(), "");
				}
			});
		}
		return arg1;
	}
	/**
	 * Caches the row's child views so scrolling does not repeat findViewById.
	 */
	class ViewHolder{
		public ImageView iconAlert;
		public ImageView iconSOS;
		public TextView tv_factory;
		public TextView textViewRegister;
		public TextView textViewState;
		public LinearLayout layoutBackGround;
	}

}
