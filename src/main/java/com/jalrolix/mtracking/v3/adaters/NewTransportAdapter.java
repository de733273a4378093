/*
 * Backs a paged, searchable list of transports for a pinned-header list view, marking one
 * transport as selected and colouring each row by its state. The base adapter calls
 * onNextPageRequested with a page number; that method asks TransportController for one page
 * filtered by keySearch, appends the result to listTransports and tells the base whether more
 * pages may follow. refreshSelect marks the selected row, and transportSelected is remembered so
 * that pages loaded later mark the same id. reset and setListData restart paging from the first
 * page, and isUpdating is true while a page request is in flight.
 */
package com.jalrolix.mtracking.v3.adaters;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.controller.TransportController;
import com.jalrolix.mtracking.v3.listener.ResponseListener;
import com.jalrolix.mtracking.v3.model.TransportModel;
import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;
import com.jalrolix.mtracking.v3.utils.FontTypeface;
import com.jalrolix.mtracking.v3.utils.ParserUtility;
import com.jalrolix.mtracking.v3.utils.SmartLog;
import com.jalrolix.mtracking.v3.utils.UtilsView;
import com.jalrolix.mtracking.v3.view.activity.MTrackingActivityNew;
import com.jalrolix.mtracking.v3.view.fragment.MotorManagerFragment;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NewTransportAdapter extends AmazingAdapter {
	int number;
	/**
	 * Holds the formatted phone number of the row most recently bound by getAmazingView.
	 */
	String phoneNumber;
	/**
	 * Set true when a page request starts and back to false in every response branch.
	 */
	private boolean isUpdating;
	FragmentActivity activity;
	ArrayList<TransportModel> listTransports;
	/**
	 * Rows asked for per request; a reply with fewer rows than this is treated as the last page.
	 */
	private int pageSize = 10;

	TextView textViewTotal;

	private TransportModel transportSelected;
	/**
	 * Filter text sent with every page request; empty until setKeySearch or reset changes it.
	 */
	String keySearch = "";

	public NewTransportAdapter(FragmentActivity activity) {
		this.activity = activity;
	}

	/**
	 * Copies the given rows into a new list, so later clear or addAll calls leave the caller's
	 * list unchanged. With the other constructor listTransports stays null until setListData, and
	 * getCount reports 0 until then.
	 */
	public NewTransportAdapter(MTrackingActivityNew activity, ArrayList<TransportModel> listTransports) {
		this.activity = activity;
		this.listTransports = new ArrayList<>();
		this.listTransports.addAll(listTransports);
	}

	public TextView getTextViewTotal() {
		return textViewTotal;
	}

	public void setTextViewTotal(TextView textViewTotal) {
		this.textViewTotal = textViewTotal;
	}

	/**
	 * Marks exactly the row at positionSelect; e.g. with 5 rows and positionSelect 2, only row 2
	 * ends up selected, and a position outside 0..4 leaves every row unselected.
	 */
	public void refreshSelect(int positionSelect) {
		if (listTransports == null) {
			return;
		}
		TransportModel mTransSelect;
		int size = listTransports.size();
		for (int i = 0; i < size; i++) {
			mTransSelect = listTransports.get(i);
			if (i == positionSelect) {
				mTransSelect.setSelected(true);
			} else {
				mTransSelect.setSelected(false);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Stores the transport before the null check, so later pages still mark it even if no rows are
	 * loaded yet; matching compares ids with ==.
	 */
	public void refreshSelect(TransportModel transports) {
		this.transportSelected = transports;
		if (listTransports == null) {
			return;
		}
		for (TransportModel tran : listTransports) {
			if (tran.getId() == transports.getId()) {
				tran.setSelected(true);
			} else {
				tran.setSelected(false);
			}
		}
		notifyDataSetChanged();

	}

	class ViewHolder {
		public TextView textViewRegister;
		public TextView txtPhoneNumber;
		public TextView txtTypeMotor;
		public ImageView iconSOS;
		public TextView tv_factory;
	}

	public void setKeySearch(String textSearch) {
		keySearch = textSearch;
	}

	/**
	 * Replaces the rows and resets the page counter so the next page request starts from the first
	 * page again.
	 */
	public void setListData(ArrayList<TransportModel> listTransports) {
		if (this.listTransports == null) {
			this.listTransports = new ArrayList<TransportModel>();
		}
		this.listTransports.clear();
		this.listTransports.addAll(listTransports);
		resetPage();
		notifyDataSetChanged();
		if (textViewTotal != null) {

		}
	}

	public void clear() {
		if (listTransports == null) {
			return;
		}
		listTransports.clear();
		notifyDataSetChanged();
		if (textViewTotal != null) {

		}
	}

	/**
	 * Empties the list, restarts paging and allows more pages, so the base adapter will request
	 * pages again, filtered by the new keySearch.
	 */
	public void reset(String keySearch) {
		if (listTransports == null) {
			return;
		}
		listTransports.clear();
		resetPage();
		notifyMayHaveMorePages();
		this.keySearch = keySearch;
		notifyDataSetChanged();
		if (textViewTotal != null) {

		}
	}

	public boolean isUpdating() {
		return isUpdating;
	}

	public void setUpdating(boolean isUpdating) {
		this.isUpdating = isUpdating;
	}

	@Override
	public int getCount() {
		return listTransports != null ? listTransports.size() : 0;
	}

	@Override
	public TransportModel getItem(int position) {
		// Returns null past the end or before any list exists; a negative position is not guarded.
		if (listTransports == null || position >= listTransports.size()) {
			return null;
		}
		return listTransports.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id is only stable until the list changes.
		return position;
	}

	/**
	 * The list has no sections: no pinned header is drawn and every section lookup answers 0 or
	 * null.
	 */
	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {

	}

	@Override
	public int getPositionForSection(int section) {
		return 0;
	}

	@Override
	protected void bindSectionHeader(View view, int position,
			boolean displaySectionHeader) {
	}

	public int getSectionForPosition(int position) {
		return 0;
	}

	public Object[] getSections() {
		return null;
	}

	@Override
	protected void onNextPageRequested(final int page) {
		SmartLog.log(TAG, "Got onNextPageRequested page=" + page);
		// While the fragment reports an update in progress, no request is made and isUpdating is
		// left unchanged.
		if (MotorManagerFragment.isUpdating()) {
			SmartLog.log(TAG, "Dang update list");
			return;
		}
		SafeOneSharePreference sp = SafeOneSharePreference.getInstance(activity);
		isUpdating = true;

		// Sends the user, group, role and token stored in preferences, plus keySearch, two fixed
		// string arguments, pageSize and the requested page.
		TransportController.getInstance().getAllFilterTransportByUserId(
				activity, sp.getUserId(), sp.getGroupRoot(),
				sp.getRoleId(), sp.getRequestToken(), keySearch,
				"0123456", "", pageSize, page,
				new ResponseListener() {

					// A status-only reply ends paging for this list.
					@Override
					public void processResponse(int status) {
						notifyNoMorePages();
						notifyDataSetChanged();
						isUpdating = false;
					}

					@Override
					public void processResponse(String responseData) {

						ArrayList<TransportModel> mListTransport = null;
						try {
							JSONObject jsonObject = new JSONObject(responseData);
							int resultCode = ParserUtility.getIntValue(
									jsonObject, "resultCode");
							// Code 1 carries the page as a JSON string in "data"; code -2 ends
							// paging at once; any other code leaves mListTransport null and falls
							// into the empty branch below.
							if (resultCode == 1) {
								String data = ParserUtility.getStringValue(
										jsonObject, "data");

								mListTransport = ParserUtility
										.getAllTransportFromJSON(data);
							} else if (resultCode == -2) {
								notifyNoMorePages();
								notifyDataSetChanged();
								isUpdating = false;
								return;

							}
						} catch (JSONException e) {
							// A malformed reply is only logged, so it also reaches the empty
							// branch and ends paging.
							SmartLog.logExeption(e);
						} catch (NullPointerException e) {
							SmartLog.logExeption(e);
						}
						if (mListTransport == null || mListTransport.isEmpty()) {
							notifyNoMorePages();
							notifyDataSetChanged();
							isUpdating = false;
							return;
						} else {
							// Marks the remembered selected transport inside the new page, so the
							// selection survives paging.
							if (transportSelected != null) {
								for (int i = 0; i < mListTransport.size(); i++) {
									if (mListTransport.get(i).getId() == transportSelected
											.getId()) {
										mListTransport.get(i).setSelected(true);
									}

								}
							}
							listTransports.addAll(mListTransport);
							// With pageSize 10, a page of 7 rows ends paging, while a page of 10
							// advances the page counter and keeps paging open.
							if (mListTransport.size() < pageSize) {

								notifyNoMorePages();
								notifyDataSetChanged();
							} else {

								nextPage();
								notifyDataSetChanged();
								notifyMayHaveMorePages();
							}

							isUpdating = false;

						}
					}
				});

	}

	@Override
	public View getAmazingView(int position, View convertView, ViewGroup parent) {
		SmartLog.log("test : ","" + position);
		View v = convertView;
		ViewHolder holder;
		// A new row is inflated only when there is no view to recycle; its holder is kept in the
		// view tag for later reuse.
		if (v == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			v = inflater.inflate(R.layout.new_layout_row_transport, null);
			holder = new ViewHolder();
			holder.textViewRegister = (TextView) v.findViewById(R.id.textTittle);
			holder.txtPhoneNumber = (TextView) v.findViewById(R.id.txtPhoneNumber);
			holder.tv_factory = (TextView) v.findViewById(R.id.tv_factory);
			holder.txtTypeMotor = (TextView) v.findViewById(R.id.txtTypeMotor);
			holder.iconSOS = (ImageView) v.findViewById(R.id.iconSOS);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		holder.textViewRegister.setSelected(true);
		holder.tv_factory.setSelected(true);
		TransportModel mTransport = getItem(position);

		holder.tv_factory.setText(mTransport.getFactory());
		phoneNumber = mTransport.getDevicePhoneNo();
		// The number is passed through UtilsView.formatCurrency before it is displayed.
		phoneNumber = UtilsView.formatCurrency(phoneNumber);
		holder.txtPhoneNumber.setText(phoneNumber);
		holder.txtTypeMotor.setText(" - " + mTransport.getType());
		// A state outside 0..6 matches no case, so a recycled row keeps the icon and colour from
		// its previous item.
		int state = mTransport.getState();
		holder.textViewRegister.setTypeface(FontTypeface.getTypecace(activity, "HelveticaNeue-Regular"));
		holder.textViewRegister.setText(mTransport.getRegisterNo() + "");
		// state: 0 no info, 1 running, 2 stop, 3 park, 4 lost GPS, 5 hibernate, 6 lost GPRS
		switch (state) {
			case 0:
				holder.textViewRegister.setTextColor(activity.getResources().getColor(R.color.color_sm_no_info));
				holder.iconSOS.setImageResource(R.drawable.ic_sm_no_info);
				break;

			case 1:
				holder.iconSOS.setImageResource(R.drawable.ic_sm_run);
				holder.textViewRegister.setTextColor(activity.getResources().getColor(R.color.color_sm_run));
				break;

			case 2:
				holder.iconSOS.setImageResource(R.drawable.ic_sm_stop);
				holder.textViewRegister.setTextColor(activity.getResources().getColor(R.color.color_sm_stop));
				break;

			case 3:
				holder.iconSOS.setImageResource(R.drawable.ic_sm_park);
				holder.textViewRegister.setTextColor(activity.getResources().getColor(R.color.color_sm_park));
				break;

			case 4:
				holder.iconSOS.setImageResource(R.drawable.ic_sm_lost_gps);
				holder.textViewRegister.setTextColor(activity.getResources().getColor(R.color.color_sm_lost_gps));
				break;

			case 5:
				holder.iconSOS.setImageResource(R.drawable.ic_sm_hibernate);
				holder.textViewRegister.setTextColor(activity.getResources().getColor(R.color.color_sm_hibernate));
				break;
			case 6:
				holder.iconSOS.setImageResource(R.drawable.ic_sm_lost_gprs);
				holder.textViewRegister.setTextColor(activity.getResources().getColor(R.color.color_sm_lost_gprs));
				break;
		}
		return v;
	}


}
