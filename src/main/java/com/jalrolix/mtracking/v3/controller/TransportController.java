/*
 * Passes vehicle-list requests from the UI layer to the API classes, page by page.
 * getAllTransportByUserId goes through ApiController with a text filter only, while
 * getAllFilterTransportByUserId goes through ApiControllerV3 with added state, date range and
 * ordering criteria. Results reach the caller only through the given ResponseListener.
 */
package com.jalrolix.mtracking.v3.controller;

import android.content.Context;

import com.jalrolix.mtracking.v3.api.ApiController;
import com.jalrolix.mtracking.v3.api.ApiControllerV3;
import com.jalrolix.mtracking.v3.listener.ResponseListener;

import java.io.UnsupportedEncodingException;

public class TransportController extends AbstractController {
    protected static volatile TransportController instanceTransportControl;

    public static TransportController getInstance() {
        if (instanceTransportControl == null) {
            instanceTransportControl = new TransportController();
        }
        return instanceTransportControl;
    }

    public void getAllTransportByUserId(final Context context, int userid,
                                        int pagingIndex, int pagingSize, String filterString,
                                        final ResponseListener responseListener) {
        // Arguments are forwarded unchanged; paging index and size are not checked here.
        ApiController.getAllTransportBuUserId(context, userid, pagingIndex,
                pagingSize, filterString, responseListener);
    }

    public void getAllFilterTransportByUserId(final Context context, int userid,
                                              int pagingIndex, int pagingSize, String filterString, String stateTypes, String startDate,
                                              String endDate, int orderType, int sortAll,
                                              final ResponseListener responseListener) {
        try {
            ApiControllerV3.getAllFilterTransport(context, userid,
                    pagingIndex, pagingSize, filterString, stateTypes,
                    startDate, endDate, orderType, sortAll,
                    responseListener);
        } catch (UnsupportedEncodingException e) {
            // An encoding failure while building the V3 request surfaces as an unchecked exception
            // on the caller's thread, and the listener gets no callback for it.
            throw new RuntimeException(e);
        }
    }
}
