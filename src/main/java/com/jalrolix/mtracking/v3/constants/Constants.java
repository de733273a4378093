/*
 * Collects shared constants: string keys for response, vehicle, accessory, alert, command and
 * login fields, literal SMS message bodies, broadcast action names, and small integer codes for
 * states, requests, map types and tabs. Nothing here is computed, and every value is a
 * compile-time constant. Code that uses these values has them copied in when it is compiled, so
 * changing a value means recompiling every user of it.
 */
package com.jalrolix.mtracking.v3.constants;

/**
 * Every field of an interface is implicitly public, static and final, so none of them needs those
 * modifiers.
 */
public interface Constants {
	String MESSAGE = "message";
	String DATA = "data";
	String STR_BLANK = "";

	String REFERENCES_URL = "http://app.example/Instructions.html";

	String MOTO_STATE = "state";
	String MOTO_SPEED = "motoSpeed";
	String TIME_UPDATE_VEHICLE = "com.jalrolix.mtracking.TIMEUPDATEVEHICLE";
	// UPDATE INTERVAL = 3PHUT
	int UPDATE_INTERVALs = 60 * 1000 * 3; // MILLISECONDS
	
	/*********************************** APP THEME RELATE************************************************/
		
	String checkindate = "HH:mm dd/MM/yyyy";
	/**
	 * The two map types differ only by 0 and 1, so a third type would need a new distinct value.
	 */
	int VTMAP_TYPE = 0;
	int GMAP_TYPE = 1;
	
	
	/************************************* REF TO RESPONSE **********************************************/
	String RESPONSE = "Response";
	String RESULT_CODE = "resultCode";
	String GPS_DATE = "gpsDate";
	String GPS_SPEED = "gpsSpeed";
	String GPS_STATE = "gpsState";
	int NOT_CONNECT = 10;
	String TOTAL = "total";
	String FACTORY = "factory";
	String DEVICE_TYPE = "deviceType";
	String DEVICE_TYPE_ID_ORGINAL = "deviceTypeIdOrginal";
	/**
	 * These keys are lower case, while the TP_ keys further down are upper case. For example,
	 * "lat" here and "LAT" in TP_LAT are different keys. TRANSPORT_LAT and TRANSPORT_LNG further
	 * down hold the same "lat" and "lng" text as these two.
	 */
	String LAST_LATITUDE = "lat";
	String LAST_LONGITUDE = "lng";
	String GROUP_TYPE = "groupType";
	String GROUP_ROOT = "groupRoot";
	
	
	
	/************************** REF TO TABLE VEHICLE_MAINTENANCE ********************************************/
	
	String ACCESORY_NAME = "accessory_name";
	/**
	 * These keys are camelCase, while ACCESORY_NAME above is "accessory_name" with an underscore,
	 * so a new key has to follow whichever style its source uses.
	 */
	String ACCESORY_MAINTAIN_KM = "maintenanceKm";
	String ACCESORY_MAINTAIN_DATE = "maintenanceDate";
	String ACCESORY_PRICE = "price";
	String ACCESORY_DESCRIPT = "description";
	String ACCESORY_DAY_WARNING_BEFORE = "dayWarningBefore";
	String ACCESORY_KM_WARNING_BEFORE = "kmWarningBefore";
	String ACCESORY_MTN_ID = "accessoryMaintenanceId";
	String ACCESORY_MAINTAIN_MONTH = "maintenanceMonth";
	
	
	/***************************** ALERT - BUNDLE ******************************************************/
	String SOS_STATE = "sosState";
	String VIBRATION_STATE = "vibrationState";
	String ILLEGAL_MOVE_STATE = "illegalMoveState";
	String LOW_BATTERY_STATE = "lowBatteryState";
	String OFF_POWER_STATE = "offPowerState";
	String ACC_ILLEGAL_STATE = "accIllegalState";
	
	
	
	/************************ UPDATE LOCATION BROADCAST BETWEEN SERVICE AND ACTIVITY **************************/ 
	 
	String ACTION_BROADCAST = "mtracking.action";
	 
	String HASHCODE_BROADCAST = "mtracking.hashCode";
	/**
	 * The SMS request codes in this interface use 0 to 7 with no repeats: 0 and 1 here, 2 to 5 for
	 * alert and auto, and 6 and 7 for the moto lock.
	 */
	int SMS_GET_LOCATION = 0;
	int SMS_GET_SIM_INFO = 1;
	/**
	 * These action names share the com.jalrolix.mtracking prefix, and each one is different, so an
	 * exact string match tells them apart.
	 */
	String mtracking_ACTION = "com.jalrolix.mtracking.BROADCAST";
	String mtracking_LOCATION = "com.jalrolix.mtracking.LOCATION";
	String mtracking_STOP_POINT = "com.jalrolix.mtracking.STOPPOINT";
	String mtracking_VIBRATE = "com.jalrolix.mtracking.VIBRATE";
	
	String APPNAME = "Smart Motor";
	/**
	 * These are literal message texts. Changing a single character changes the text produced, so
	 * they must be kept exactly as written.
	 */
	String SMS_BODY_PRI_SIM_INFO = "IT_GET_SIMACC";          
	String SMS_BODY_SILENT_HOOTER = "MK*Imlang#";
	String SMS_BODY_SMALL_HOOTER = "MK*Coinho#";
	String SMS_BODY_HEAVY_HOOTER = "MK*Coito#";
	String SMS_BODY_ON_PROTECTION = "KHOA";
	String SMS_BODY_OFF_PROTECTION = "MO KHOA";
	
	//LOCK
	String SMS_BODY_ON_LOCK = "MK*tukhoa#";
	String SMS_BODY_OFF_LOCK = "MK*tattukhoa#";		
	/**
	 * These two hold the same text as SMS_BODY_ON_PROTECTION and SMS_BODY_OFF_PROTECTION. A
	 * message built from either pair is identical and cannot show which constant produced it.
	 */
	String SMS_BODY_ON_LOCK_MOTO = "KHOA";
	String SMS_BODY_OFF_LOCK_MOTO = "MO KHOA";
	int SMS_TURN_ON_LOCK_MOTO = 6;
	int SMS_TURN_OFF_LOCK_MOTO = 7;
	
	String SMS_BODY_SAFE = "MK*Tathucoi#";
	String SMS_BODY_STATE = "MK*Trangthai#";
	String SMS_BODY_EX_SIM_INFO = "MK*Taikhoan*102#";	
	String SMS_BODY_LOCATION_INFO = "TIM XE";
	String SMS_BODY_ALERT = "MK*Hucoi#";
	String SMS_BODY_ON_ALERT = "BAT CANH BAO";
	String SMS_BODY_OFF_ALERT = "TAT CANH BAO";
	
	String SMS_BODY_ON_AUTO = "BAT TU DONG";
	String SMS_BODY_OFF_AUTO = "TAT TU DONG";
	
	/**
	 * These carry the same text as SMS_BODY_ON_AUTO and SMS_BODY_OFF_AUTO above.
	 */
	String SMS_BODY_ON_SAFE_MODE = "BAT TU DONG";
	String SMS_BODY_OFF_SAFE_MODE = "TAT TU DONG";
	
	
	int SMS_TURN_ON_ALERT = 2;
	int SMS_TURN_OFF_ALERT = 3;
	int SMS_TURN_ON_AUTO = 4;
	int SMS_TURN_OFF_AUTO = 5;
	
	
	
	/*********************************VEHICLE INFORMATION**********************************/
		
		//DEVICE 
		String DEVICE_PHONE_NO = "sim";
		String DEVICE_PIN = "devicePin";	
		
		
		//GPS STATE
		/** vehicle is no info data */
		int STATE_NO_INFO = 0;
		/** vehicle is running */
		int STATE_RUN = 1;
		/** vehicle is stopping */
		int STATE_STOP = 2;
		/** vehicle is parking */
		int STATE_PARK = 3;
		/** vehicle has gps signal error */
		int STATE_GPS_LOST = 4;
		/** vehicle is hibernate */
		int STATE_HIBERNATE = 5;
		/** vehicle has gprs signal error */
		int STATE_GPRS_LOST = 6;
		
		
		/**
		 * These two request kinds are 0 and 1, the same numbers that the map types, SMS codes and
		 * user requests use. A code is only meaningful together with its group.
		 */
		int TP_GET_ALL_TRANSPORT_BY_USER_ID = 0;
		int TP_GET_TRANSPORT_HISTORY = 1;
		
		String TP_ID = "TRANSPORT_ID";
		String TP_REG = "REGISTER_NO";
		String TP_LAT = "LAT";
		String TP_STATE = "STATE";
		String TP_LNG = "LNG";
		String TP_GPS_STATE = "GPS_STATE";
		String TP_GPS_SPEED = "GPS_SPEED";
		String TP_MOTO_SPEED = "MOTO_SPEED";
		String TP_TYPE = "TYPE";
		String TP_FACTORY = "FACTORY";
		String TP_DEVICE_PHONE_NO = "DEVICE_PHONE_NO";
		
		
		
		
		
		/************************ TRANSPORT_HISTORY TABLE ************************************/
		String TRANSPORT_TYPE = "type";
		String TRANSPORT_LAT = "lat";
		String TRANSPORT_LNG = "lng";
		String TRANSPORT_STATE = "state";
		String TRANSPORT_TIME_STATE = "timeState";
		/**
		 * TRANSPORT_ID and TRANSPORT_DATA_ID below both hold "id".
		 */
		String TRANSPORT_ID = "id";
		
		/******************REQUEST************************************/
		int USER_REQUEST_LOGIN = 0;
		int USER_REQUEST_LOGOUT = 1;
		
		
		/**************************COMMANDS****************************/
		String CMD_COMMANDID = "commandId";
		String CMD_DEVICETYPEID = "deviceTypeId";
		String CMD_COMMANDTYPE = "commandType";
		String CMD_COMMANDCONTENT = "commandContent";
		String CMD_LABLEOFCOLUMN = "labelOfColumn";
		String CMD_NUMBEROFCOLUMN = "numberOfColumn";
		String CMD_COMMANDNAME = "commandName";
		String CMD_ALLOW_CALL = "allowCall";
		String CMD_SEND_TO_DEVICE_NUMBER = "sendToDeviceNumber";
		String CMD_SEND_TO_HOST_NUMBER = "sendToHostNumber";
		String CMD_ABBREVIATION = "abbreviation";
		String CMD_SEND_VIA_DATA  = "sendViaData";
		
		/***************RECENT APPINFO ******************/
		String USERNAME ="username";
		String PASSWORD = "password";
		String TOKEN = "token";
		String USER_ID = "userId";
		String REGISTER_NO = "regNo";
		String ROLE_ID = "roleId";
		
		/*****************************PIN CODE*******************************************/
		
		String REPLACED_STRING = "xxx"; /*Replace before XXX to send pin code */  
		String HOST_NUMBER = "6000";
		String TRANSPORT_DATA_ID = "id";
		
		/***********************TABS************************/
		int NAP_TIEN = 2;
		/**
		 * The tab indexes run from 1 to 4 across these four fields, though they are not declared
		 * in order: findMotor is 1, NAP_TIEN 2, Call 3 and LOGOUT 4.
		 */
		int Call = 3;
		int LOGOUT = 4;
		int findMotor = 1;
		
	/**************************************** IS FORBIDDEN ******************************************/
		String IS_FORBIDDEN = "isForbidden";
}
