/*
 * Forwards login and logout to ApiControllerV3 and turns any exception thrown while the request is
 * prepared into response code 7 on the listener. The listener is notified first and the exception
 * is then rethrown wrapped in a RuntimeException, so callers get both the code and the exception.
 * A shared instance is reached through getInstance.
 */
package com.jalrolix.mtracking.v3.controller;

import android.content.Context;

import com.jalrolix.mtracking.v3.api.ApiControllerV3;
import com.jalrolix.mtracking.v3.listener.ResponseListener;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class UserController extends AbstractController {
	protected static volatile UserController instanceLoginControl;

	public static UserController getInstance() {
		if (instanceLoginControl == null) {
			instanceLoginControl = new UserController();
		}
		return instanceLoginControl;
	}

	public void doAuthen(final Context context, final String userName,
			final String password, String token,
			final ResponseListener responseListener) {
		try {
			ApiControllerV3.doLogin(context, userName, password, token,
					responseListener);
		} catch (InvalidKeyException e) {
			// Every catch branch below acts alike, reporting 7 and rethrowing; the crypto and
			// encoding types come from doLogin's declared exceptions and the final branch takes
			// anything else.
			responseListener.processResponse(7);
			throw new RuntimeException(e);
		} catch (NoSuchAlgorithmException e) {
			responseListener.processResponse(7);
			throw new RuntimeException(e);
		} catch (NoSuchPaddingException e) {
			responseListener.processResponse(7);
			throw new RuntimeException(e);
		} catch (IllegalBlockSizeException e) {
			responseListener.processResponse(7);
			throw new RuntimeException(e);
		} catch (BadPaddingException e) {
			responseListener.processResponse(7);
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			responseListener.processResponse(7);
			throw new RuntimeException(e);
		} catch (Exception e) {
			responseListener.processResponse(7);
			throw new RuntimeException(e);
		}

	}

	public void doLogout(Context context,
			int userId, String requestToken,
			ResponseListener responseListener) {
		try {
			ApiControllerV3.doLogout(context,
					userId, requestToken, responseListener);
		} catch (Exception e) {
			// Logout failures report the same code 7 before rethrowing.
			responseListener.processResponse(7);
			throw new RuntimeException(e);
		}
	}
}
