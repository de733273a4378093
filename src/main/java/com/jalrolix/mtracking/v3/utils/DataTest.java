/*
 * Builds fixed sample data in memory: 40 transports spread along a short diagonal, 1000 review
 * points on one track, and the numbered help entries read from app resources. Each method builds
 * and returns a new list on every call, and no state is shared between them.
 */
package com.jalrolix.mtracking.v3.utils;

import android.content.res.Resources;
import android.util.Pair;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.model.TransportModel;
import com.jalrolix.mtracking.v3.model.TransportReviewModel;

import java.util.ArrayList;
import java.util.Random;

public class DataTest {
	public static ArrayList<TransportModel> genTransportData() {
		ArrayList<TransportModel> listModels = new ArrayList<>();
		// Each field is derived from i. For i = 3 this gives id 3, lat 21.032501, lng 105.809013,
		// speed 43 and device type 103, since 3 is odd.
		for (int i = 0; i < 40; i++) {
			TransportModel transportModel = new TransportModel();
			transportModel.setId(i);
			transportModel.setRegisterNo("RegisterNo " + i);
			transportModel.setFactory("Factory " + i);
			transportModel.setLat(21.032471+0.00001*i);
			transportModel.setLng(105.808983+0.00001*i);
			transportModel.setGpsSpeed(40+i);
			// Even indices get device type 61 and odd ones get 103, so the types alternate through
			// the list.
			if(i%2==0) {
				transportModel.setDeviceType(61);
			}else{
				transportModel.setDeviceType(103);
			}
			// State is a random value in 0..5, and a fresh Random is made for each item, so
			// repeated calls give different states.
			transportModel.setState(new Random().nextInt(6));

			listModels.add(transportModel);
		}

		return listModels;
	}
	public static ArrayList<TransportReviewModel> genListReview(){
		ArrayList<TransportReviewModel> list = new ArrayList<>();
		// Only latitude changes, by 0.00002 per point, so the 1000 points run from 21.037107 up to
		// 21.057087 at i = 999. All other values are the same in every entry.
		for (int i = 0; i < 1000; i++) {
			list.add(new TransportReviewModel(1,21.037107+i*0.00002,105.776111,1,40,"13/5/2014T12h00","Chạy"));
		}
		return list;
	}
	/**
	 * Returns ten title and description pairs. Each title is prefixed with its position, from "1.
	 * " to "10. ", and all text is read from resources.
	 */
	public static ArrayList<Pair<String, String>> genHelpContent(Resources resources) {
		ArrayList<Pair<String, String>> listHelps = new ArrayList<Pair<String, String>>();

		listHelps.add(new Pair<String, String>("1. "+
				resources.getString(R.string.text_tittle_lock),
				resources.getString(R.string.TEXT_HELP_LOOK_DESCRIPTION)));

		listHelps.add(new Pair<String, String>("2. "+
				resources.getString(R.string.text_tittle_unlock),
				resources.getString(R.string.TEXT_HELP_AUTO_DESCRIPTION)));
		listHelps.add(new Pair<String, String>("3. "+
				resources.getString(R.string.text_tittle_monitor),
				resources.getString(R.string.TEXT_HELP_LOCK_MOTO_DESCRIPTION)));
		listHelps.add(new Pair<String, String>("4. "+
				resources.getString(R.string.str_find),
				resources.getString(R.string.TEXT_HELP_FIND_MOTO_DESCRIPTION)));
		listHelps.add(new Pair<String, String>("5. "+
						resources.getString(R.string.text_tittle_history_route),
				resources.getString(R.string.TEXT_HELP_MONITOR_DESCRIPTION)));
		listHelps.add(new Pair<String, String>("6. "+
				resources.getString(R.string.TEXT_HELP_PROTECTION_TITLE),
				resources.getString(R.string.TEXT_HELP_PROTECTION_DESCRIPTION)));
		listHelps.add(new Pair<String, String>("7. "+
				resources.getString(R.string.text_tittle_topup),
				resources.getString(R.string.TEXT_HELP_SAFE_TURN_ON_DESCRIPTION_1)));

		listHelps.add(new Pair<String, String>("8. "+
				resources.getString(R.string.TEXT_HELP_SIM_INFO),
				resources.getString(R.string.TEXT_HELP_SIM_INFO_DESCRIPTION)));

		listHelps.add(new Pair<String, String>("9. "+
				resources.getString(R.string.TEXT_HELP_COMMANDS),
				resources.getString(R.string.TEXT_HELP_COMMANDS_DESCRIPTION)));


		listHelps.add(new Pair<String, String>("10. "+
				resources.getString(R.string.TEXT_HELP_SERVICES),
				resources.getString(R.string.TEXT_HELP_SERVICES_DESCRIPTION)));

		return listHelps;
	}
}
