/*
 * Background task that sends a SOAP 1.1 doCommand request to WebServiceConfig.WSDL_URL and turns
 * the reply into an Integer. AsyncTaskManager runs it with a SoapObject from ParameterFactory. The
 * static helpers build requests and PropertyInfo values in the configured namespace.
 */
package com.jalrolix.mtracking.v3.api;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Async task that sends a SOAP doCommand request
 */
public class CallSOAPWithSSL extends AbstractProgressableAsyncTask<SoapObject,Integer> {

	private static final String TAG = "GetCityForcastByZipCodeTask";
	static List<NameValuePair> array = new ArrayList<NameValuePair>();
	
	/**
	 * creating soap object request
	 */
	public static SoapObject createRequest(String ZipCode) {
		// Builds a doCommand request in the configured namespace with fixed values for arg0
		// through arg4.
		SoapObject request = new SoapObject(WebServiceConfig.WSDL_NAME_SPACE, "doCommand");
		@SuppressWarnings("unused")
		PropertyInfo zip_code = new PropertyInfo();
		zip_code.setNamespace(WebServiceConfig.WSDL_NAME_SPACE);
		request.addProperty("arg0","1");
		request.addProperty("arg1","1");
		request.addProperty("arg2","s");
		request.addProperty("arg3","345");
		request.addProperty("arg4","1");
		return request;
	}
	
	/**
	 * String overload: a property in the configured namespace with its type set to String.class.
	 */
	public static PropertyInfo getProperty(String key, String value)
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.setNamespace(WebServiceConfig.WSDL_NAME_SPACE);
		propertyInfo.setName(key);
		propertyInfo.setValue(value);
		propertyInfo.setType(String.class);
		return propertyInfo;
	}
	
	/**
	 * int overload: the same fields, with the type set to Integer.class.
	 */
	public static PropertyInfo getProperty(String key, int value)
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.setNamespace(WebServiceConfig.WSDL_NAME_SPACE);
		propertyInfo.setName(key);
		propertyInfo.setValue(value);
		propertyInfo.setType(Integer.class);
		return propertyInfo;
	}

	@Override
	protected Integer performTaskInBackground(SoapObject request) throws Exception {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(WebServiceConfig.WSDL_URL);
		// With debug set, ksoap2 keeps the raw request and response text on the transport.
		androidHttpTransport.debug = true;
		if (WebServiceConfig.WSDL_URL.contains("https")) {
			SSLConection.allowAllSSL();
		}
		// The SOAP action is the namespace string with "doCommand" appended directly; no separator
		// is added here.
		androidHttpTransport.call(WebServiceConfig.WSDL_NAME_SPACE + "doCommand", envelope);

		Object response = envelope.getResponse();

		// A null response yields -1. Otherwise the reply text must be an integer, e.g. "1" gives
		// 1, and anything else throws NumberFormatException out of this method.
		return response != null ? Integer.parseInt(response.toString()) : -1;
	}
}
