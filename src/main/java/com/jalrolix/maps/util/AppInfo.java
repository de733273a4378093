package com.jalrolix.maps.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

/**
 * Provides some information related to this application:
 * <ul>
 *       <li>Application's context.</li>
 *       <li>Application ID and Application Key</li>
 *       <li>Screen's size and density of this device</li>
 *       <li>Application's android version id</li>
 * </ul>
 * 
 * We provide frequently used methods for SDK modules. In addition, they can also be 
 * used in any other modules.
 * 
 */
public class AppInfo {

	/**
	 * Defaults to 1 so every scale calculation is a no-op until the real density is stored.
	 * screenWidth and screenHeight stay 0 until assigned.
	 */
	public static float screenDensity = 1;
	public static int screenWidth;
	public static int screenHeight;

	public static int VERSION_CURRENT = Build.VERSION.SDK_INT;
	public static int VERSION_4 = Build.VERSION_CODES.ICE_CREAM_SANDWICH; 
	
	/**
	 * Gets the screen's scale of map, which is used to re-calculate sizes or coordinates of objects in the screen
	 * @return the screen's scale, which is the specific density of display screen on this device if
	 * <code>MapConfig.SUPPORT_MULTIPLE_SCREEN = true</code>. Otherwise return value is 1.
	 */
	public static float getMapScreenScale() {
		// Map objects are scaled only when multi-screen support is on. Otherwise they keep their
		// raw sizes even on high-density screens.
		if (MapConfig.SUPPORT_MULTIPLE_SCREEN) {
			return screenDensity;
		}
		return 1;
		
	}
	
	/**
	 * Gets the screen's scale. 
	 * @return the scale, which is the specific density of display screen on this device
	 */
	public static float getScreenScale() {
		return screenDensity;
	}
	
	/**
	 * Gets the size after re-calculation due to the change of scale. 
	 * @param dp_px old calculated size 
	 * @return new size after considering about screen's scale
	 */
	public static int getSizeDependScreenScale(int dp_px) {
		 // The cast truncates toward zero. With density 1.5, 10 becomes 15 but 11 becomes 16 (16.5
		 // truncated).
		 return (int)(dp_px*getScreenScale());
	}
	
	/**
	 * Gets the id of a resource drawable 
	 * @param name Name of resource drawable in <code>res/drawable</code> folder (see "<code>R.drawable...</code>")
	 * @return Id of provided resource drawable
	 */
	public static int getDrawableResourceID(String name) {
		// Requires setAppContext first, or this dereferences a null context. getIdentifier returns
		// 0 when no drawable has that name.
		return appContext.getResources().getIdentifier(name, "drawable",
				appContext.getPackageName());
	}

	/**
	 * Gets the styleable resource id. 
	 * 
	 * @param name Name of the provided styleable resource (see "<code>R.styleable...</code>" below
	 * resource values folder (<code>&lt;resources&gt;</code> XML tag)
	 * @return Id of provided styleable resource
	 */
	public static int getStyleableResourceID(String name) {
		return appContext.getResources().getIdentifier(name, "styleable",
				appContext.getPackageName());
	}

	/**
	 * Gets message of a string resource id (see "<code>R.string...</code>" below <code>res/values</code>
	 * folder (XML tag <code>&lt;string&gt;</code>) 
	 * @param name Name of message string's id
	 * @param defaultResourceValue Default value if the name string's id not found
	 * @return String's message of provided string's ID or default value if it is not found
	 */
	public static String getStringFromResource(String name,
			String defaultResourceValue) {
		try {
			// An unknown name yields id 0, and getString(0) throws. A context that was never set
			// throws as well. Both cases fall through to the default value.
			int id = appContext.getResources().getIdentifier(name, "string",
					appContext.getPackageName());
			return appContext.getString(id);

		} catch (Exception e) {
			AppInfo.logW("Resource '" + name
					+ "' not found. Default value is used.");
			return defaultResourceValue;
		}
	}

	/**
	 * Displays error message to Android Log Console (Android LogCat). Useful when debugging the application
	 * @param element Any element (often is a string) to be displayed
	 */
	public static void logE(Object element) {
		String tag = "VTMap";
		// A null element is logged as the text "null" instead of throwing.
		String msg = (element == null) ? "null" : element.toString();
		Log.e(tag, msg);
	}

	/**
	 * Displays warning message to Android Log Console (Android LogCat). Useful when debugging the application
	 * @param element Any element (often is a string) to be displayed
	 */
	public static void logW(Object element) {
		String tag = "VTMap";
		String msg = (element == null) ? "null" : element.toString();
		Log.w(tag, msg);
	}

	private static Context appContext;
	private static String appId;
	private static String appKey;

	
	/**
	 * Gets the context of application. The context is needed in activities and services.
	 * @return Application's context
	 */
	public static Context getAppContext() {
		return appContext;
	}

	/**
	 * Provides the context of application from Android system. It must be set when running
	 * the application. The application ID is set to the context's package name.
	 * 
	 * @param appContext Application's context given by Android system
	 */
	public static void setAppContext(Context appContext) {
		// This always overwrites appId with the package name, or with "" for a null context. A
		// custom ID set through setAppIdAndKey must therefore be set after this call.
		AppInfo.appContext = appContext;
		if(AppInfo.appContext!=null){
			appId = AppInfo.appContext.getPackageName();
		}else{
			appId = "";
		}
	}

	/**
	 * Gets the application's ID.
	 * @return Application's ID
	 */
	public static String getAppId() {
		return appId;
	}

	/**
	 * Gets the application's key (or password/license key).
	 * 
	 * @return Application's key (or password/license key)
	 */
	public static String getAppKey() {
		return appKey;
	}

	/**
	 * Sets the application's key to application. A null key is stored as an empty string.
	 * 
	 * @param appKey Application's key.
	 */
	public static void setAppKey(String appKey) {
		if (appKey == null) {
			AppInfo.appKey = "";
		} else {
			AppInfo.appKey = appKey;
		}
	}
	
	/**
	 * Sets the ID and password/license key of this application.
	 * 
	 * @param appId Application's ID.
	 * @param appKey Application's key.
	 */
	public static void setAppIdAndKey(String appId, String appKey) {
		// Unlike setAppKey, nulls are stored as given here, so getAppId and getAppKey can return
		// null.
		AppInfo.appId = appId;
		AppInfo.appKey = appKey;
	}
	
	/**
	 * Sets the address of service server  
	 * 
	 * @param serviceServerAddress IP or address of service server
	 * @param path path
	 * @param port port 
	 */
	public static void setServerAddress(String serviceServerAddress,String path,int port){
		// A missing host or path is silently ignored and the current base URL stays. The port is
		// not checked.
		if(serviceServerAddress==null||serviceServerAddress.length()==0||path==null||path.length()==0){
			return;
		}
		MapConfig.resetServiceBaseURL(serviceServerAddress,path,port);
	}
	
	/**
	 * Sets number of thread when downloading tile 
	 * 
	 * @param t Number of thread, range: [0:100] 
	 */
	public static void setLoadTileThread(int t){
		// Values outside 0..100 are ignored and the previous thread limit stays in effect.
		if (t >= 0 && t<=100 ){
			MapConfig.MAPTILE_THREAD_MAX = t;
		}
	}
	
	/**
	 * Sets maximum number of tiles in buffer 
	 * @param t Number of tile, range: [0:1000]
	 */
	public static void setMemoryTileMax(int t){
		// Values outside 0..1000 are ignored and the previous cache size stays in effect.
		if (t >= 0 && t<=1000){
			MapConfig.Cache.MAX_CACHE_SIZE = t;
		}
	}
	
	/**
	 * Gets maximum number of tiles in buffer 
	 */
	public static int getMemoryTileMax(){
		return MapConfig.Cache.MAX_CACHE_SIZE;
	}
	
	
	/**
	 * Sets whether application use image to draw background of map (in case of there are no layer) or paint with a specific color code 
	 *  
	 * @param b Boolean value indicates whether map has image background (if it's true) or not.
	 */
	public static void enableUsingImageBackground(boolean b){
		MapConfig.USING_BACKGROUND_IMAGE = b;
	}
	
	/**
	 * Sets whether application size objects to correspond with specific screen of device   
	 * 
	 * @param b Boolean value indicates whether map resizes objects (according to current screen)
	 */
	public static void enableSupportMultiScreen(boolean b){
		MapConfig.SUPPORT_MULTIPLE_SCREEN = b;
	}
	
	/**
	 * Show debug information   
	 * 
	 * @param b Boolean value indicates show debug information
	 */
	public static void enableDebugMode(boolean b){
		MapConfig.DEBUG_MODE = b;
	}
	
	/**
	 * Change SRS
	 */
	public static void changeSRS(int srs){
		MapConfig.changeSRS(srs);
	}
	
	
	public static String getMapPackageName(){
		return "com.jalrolix.maps";
	}

}
