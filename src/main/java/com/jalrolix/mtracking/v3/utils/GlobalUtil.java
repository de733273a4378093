/*
 * Gathers app-wide helpers: Java serialization of objects to and from app-private files, a JSON
 * column descriptor builder, soft-keyboard show and hide, a network check, recursive release of
 * view listeners and drawables, HH:mm time arithmetic and a tablet check. The file and network
 * helpers reach the system through GlobalInfo's application context, so that context must already
 * be set. Most failures are logged through SmartLog and turned into null, false or empty results
 * instead of being thrown.
 */
package com.jalrolix.mtracking.v3.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalrolix.mtracking.v3.GlobalInfo;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalUtil {

	/**
	 * Created lazily by getInstance; it is needed only for the instance method checkNetworkAccess.
	 */
	protected volatile static GlobalUtil instance;

	public static GlobalUtil getInstance() {
		if (instance == null) {
			instance = new GlobalUtil();
		}
		return instance;
	}

	/**
	 * Writes the object with Java serialization into fileName, replacing any earlier content
	 * because MODE_PRIVATE does not append. The object graph must be Serializable; otherwise the
	 * failure is only logged. The two streams are closed in separate try blocks, so a failed close
	 * of one still lets the other close.
	 */
	public static void saveObject(Object object, String fileName) {
		FileOutputStream fout = null;
		ObjectOutputStream oos = null;
		try {
			fout = GlobalInfo.getInstance().getAppContext()
					.openFileOutput(fileName, Context.MODE_PRIVATE);
			oos = new ObjectOutputStream(fout);
			oos.writeObject(object);
		} catch (Exception e) {
			SmartLog.logExeption(e);
		}finally{
			try {
				if(oos != null){
					oos.close();
				}
			} catch (Exception e2) {
				SmartLog.logExeption(e2);
			}
			try {
				if(fout != null){
					fout.close();
				}
			} catch (Exception e2) {
				SmartLog.logExeption(e2);
			}
		}
	}

	/**
	 * Returns the deserialized object, or null when the name is null or empty, no such file
	 * exists, or reading fails. The caller must cast the result to the type that was saved.
	 */
	public static Object readObject(String fileName) {
		Object result = null;
		FileInputStream fis = null;
		ObjectInputStream is = null;
		try {
			if(isExistFile(fileName)){
				fis = GlobalInfo.getInstance().getAppContext().openFileInput(fileName);
				if(fis != null){
					is = new ObjectInputStream(fis);
					result = is.readObject();
				}
			}
		} catch (Exception e) {
			SmartLog.logExeption(e);
		}finally{
			try {
				if(is != null){
					is.close();
				}
				if(fis != null){
					fis.close();
				}
			} catch (Exception e2) {
				SmartLog.logExeption(e2);
			}
		}
		return result;
	}

	public static boolean isExistFile(String fileName){
		String[] strFiles;
		try {
			// Existence means an exact name match in the context's fileList, so fileName must be a
			// bare name in app-private storage, not a path.
			if(!StringUtil.isNullOrEmpty(fileName)){
				strFiles = GlobalInfo.getInstance().getAppContext().fileList();
				for(String str : strFiles){
					if(fileName.equals(str.toString())){
						return true;
					}
				}
			}
		} catch (Exception e) {
			SmartLog.logExeption(e);
		}

		return false;
	}

	/**
	 * With a null or empty type this builds e.g. {"column":"speed","value":40}. A "type" key is
	 * added only when type has text.
	 */
	public static JSONObject getJsonColumn(String column, Object value,
                                           String type) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("column", column);
			obj.put("value", value);
			if (!StringUtil.isNullOrEmpty(type)) {
				obj.put("type", type);
			}

		} catch (JSONException e) {
			SmartLog.logExeption(e);
		}
		return obj;
	}

	public static void forceHideKeyboard(Activity activity) {
		if (activity != null && activity.getCurrentFocus() != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) activity
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(activity
					.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * The keyboard is requested only when some view in the activity already has focus; otherwise
	 * nothing happens.
	 */
	public static void showKeyboard(Activity activity, View view) {
		if (activity != null && activity.getCurrentFocus() != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) activity
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	public static void showKeyboardDiaLog(Activity activity, EditText editText) {
		if (activity != null && activity.getCurrentFocus() != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) activity
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/**
	 * This is an instance method, reached through getInstance(). It checks network types 0 and 1
	 * and returns true when either one is connected or connecting.
	 */
	public boolean checkNetworkAccess() {
		// lấy trạng thái kết nối mạng (mobile hoặc wifi)
		ConnectivityManager connect = null;
		connect = (ConnectivityManager) GlobalInfo.getInstance().getAppContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connect.getNetworkInfo(0) != null
				&& connect.getNetworkInfo(0).isConnectedOrConnecting()
				|| connect.getNetworkInfo(1) != null
				&& connect.getNetworkInfo(1).isConnectedOrConnecting()) {
			SmartLog.logInfo("Test Network Access", "Network available!");
			return true;
		} else {
			SmartLog.logInfo("Test Network Access", "No network available!");
		}
		return false;
	}

	/**
	 * Walks the tree depth first, releasing each child before its parent. A view that is not a
	 * ViewGroup makes the cast throw; that exception is logged, and the view itself is still
	 * released.
	 */
	public static void nullViewDrawablesRecursive(View view) {
		if (view != null) {
			try {
				ViewGroup viewGroup = (ViewGroup) view;
				int childCount = viewGroup.getChildCount();
				for (int index = 0; index < childCount; index++) {
					View child = viewGroup.getChildAt(index);
					nullViewDrawablesRecursive(child);
				}
			} catch (Exception e) {
				SmartLog.logExeption(e);
			}
			unbindViewReferences(view);
		}
	}

	/**
	 * Clears the view's listeners and drawable callbacks. A WebView is destroyed here, so the view
	 * must not be used again afterwards.
	 */
	private static void unbindViewReferences(View view) {
		try {
			view.setOnClickListener(null);
		} catch (Exception e) {
			SmartLog.logExeption(e);
		}
		try {
			view.setOnCreateContextMenuListener(null);
		} catch (Exception e) {
			SmartLog.logExeption(e);
		}
		try {
			view.setOnFocusChangeListener(null);
		} catch (Exception e) {
			SmartLog.logExeption(e);
		}
		try {
			view.setOnKeyListener(null);
		} catch (Exception e) {
			SmartLog.logExeption(e);
		}
		try {
			view.setOnLongClickListener(null);
		} catch (Exception e) {
			SmartLog.logExeption(e);
		}
		try {
			view.setOnClickListener(null);
		} catch (Exception e) {
			SmartLog.logExeption(e);
		}
		Drawable backgroundDrawable = view.getBackground();
		if (backgroundDrawable != null) {
			backgroundDrawable.setCallback(null);
		}
		if (view instanceof ImageView) {
			ImageView imageView = (ImageView) view;
			Drawable imageDrawable = imageView.getDrawable();
			if (imageDrawable != null) {
				imageDrawable.setCallback(null);
			}
			imageView.setImageDrawable(null);
			imageView.setBackgroundDrawable(null);
		}
		if (view instanceof android.webkit.WebView) {
			android.webkit.WebView webView = (android.webkit.WebView) view;
			webView.destroyDrawingCache();
			webView.destroy();
		}
	}

	/**
	 * Returns the midpoint of the two HH:mm times: "10:00" and "12:30" parse to epoch milliseconds
	 * whose mean formats as "11:15". Unparsable input is logged and gives an empty string.
	 */
	public static String subDate(String date1, String date2) {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		try {
			Date d1 = format.parse(date1);
			Date d2 = format.parse(date2);

			// in milliseconds
			long diff = (d1.getTime() + d2.getTime()) / 2;

            return longToDate(diff);
		} catch (Exception e) {
			SmartLog.logExeption(e);
		}
		return "";
	}

	public static String longToDate(Long l){
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		return format.format(new Date(l)).toString();
	}

	/**
	 * True when the screen-size bits of screenLayout equal 4 or SCREENLAYOUT_SIZE_LARGE.
	 */
	public static boolean isTablet(Context context) {
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
		boolean large = ((context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		return (xlarge || large);
	}

}
