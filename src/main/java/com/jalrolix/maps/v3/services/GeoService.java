/*
 * Wraps the geocoding requests declared in IGeoService. Each public request method stores its
 * settings in fields, checks that an access token is set, calls the listener's
 * onGeoServicePreProcess with this instance, then enqueues an asynchronous Retrofit call. Each
 * response callback turns the returned entries into GeoObjItem objects inside a fresh
 * GeoServiceResult and passes it to onGeoServiceCompleted. The setters return the same instance
 * for chaining. Radius, function and the point list live in fields, so values set by one call
 * carry over into later calls on the same instance.
 */
package com.jalrolix.maps.v3.services;

import com.mapbox.core.MapboxService;
import com.mapbox.core.constants.Constants;
import com.mapbox.core.exceptions.ServicesException;
import com.jalrolix.maps.v3.object.Address;
import com.jalrolix.maps.v3.object.Location;
import com.jalrolix.maps.v3.response.GetAddressResponse;
import com.jalrolix.maps.v3.response.GetAddressesResponse;
import com.jalrolix.maps.v3.response.GetLocationsResponse;
import com.jalrolix.maps.v3.util.MapUtils;
import com.jalrolix.vtmsdk.MapVT;
import com.jalrolix.vtmsdk.geometry.LatLng;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *
 * Hỗ trợ lấy thông tin location và address
 *
 */
public class GeoService extends MapboxService<GeoServiceResult, IGeoService> {

    /**
     * The endpoint root is chosen once, when the instance is created, from MapVT's debug flag;
     * changing the flag later does not affect an existing instance.
     */
    private String baseUrl = MapVT.getDebugMode() ? Constants.BASE_API_URL_TEST : Constants.BASE_API_URL;
    private String accessToken;
    /**
     * Holds the f query value of the latest request. It is written before onGeoServicePreProcess
     * runs, so the listener can read it through getFunction(). The text-only getLocations overload
     * leaves it unchanged.
     */
    private String function;
    private LatLng pt;
    private List<LatLng> listPoint;
    /**
     * Sent as the r query value. The search overloads overwrite it with their radius argument, so
     * a later getAddress or getAddresses on the same instance sends that value unless radius() is
     * called again.
     */
    private double radius;
    /**
     * Paging values used only by the getLocations overloads; the defaults ask for the first 10
     * results.
     */
    private int limit = 10;
    private int offset = 0;

    @Override
    protected String baseUrl() {
        return baseUrl;
    }

    private void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public GeoService() {
        super(IGeoService.class);
    }

    /**
     * Set access token
     */
    public GeoService accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    /**
     * Khởi tạo địa điểm cần lấy thông tin địa chỉ
     */
    public GeoService point(LatLng point) {
        this.pt = point;
        return this;
    }

    /**
     * Lấy LatLng của địa điểm cần lấy thông tin địa chỉ
     */
    public LatLng getPt() {
        return pt;
    }

    /**
     * Lấy "function" của địa điểm cần lấy thông tin địa chỉ
     */
    public String getFunction() {
        return function;
    }

    public GeoService function( String function ) {
        this.function = function;
        return this;
    }

    public GeoService radius(double radius) {
        this.radius = radius;
        return this;
    }

    public GeoService offset(int offset) {
        this.offset = offset;
        return this;
    }

    public GeoService limit(int limit) {
        this.limit = limit;
        return this;
    }

    /**
     * Reverse-geocodes several points in one request with f=getmultiaddr. A missing or empty token
     * throws ServicesException before the listener is told anything.
     */
    public void getAddresses ( List<LatLng> points, final GeoServiceListener listener ) {
        this.function = "getmultiaddr";
        this.listPoint = points;
        validateAccessToken();
        final GeoServiceResult res = new GeoServiceResult();
        listener.onGeoServicePreProcess(this);
        getService().getAddresses(function, getListLatLngString(), radius, accessToken, MapVT.getPackageName()).enqueue( new Callback<GetAddressesResponse>() {
            @Override
            public void onResponse(Call<GetAddressesResponse> call, Response<GetAddressesResponse> response) {
                // Retrofit returns a null body for non-2xx replies as well as for empty ones, so
                // both cases are reported as ZERO_RESULTS rather than ERROR.
                if (response.body() != null) {
                    List<Address> addresses = response.body().getAddresses();
                    res.setStatus(response.body().getStatus());
                    if(addresses != null) {
                        for (Address v : addresses) {
                            GeoObjItem gi = new GeoObjItem();
                            // The first decoded entry is cast to LatLng, so each location string
                            // must decode to at least one LatLng. The reply carries no place name,
                            // so the item is named with that point's text form.
                            List<?> listLatLng = MapUtils.decodePoints(v.getLocation(), 1);
                            LatLng pt = (LatLng) listLatLng.get(0);
                            gi.setName(pt.toString());
                            gi.setLocation(pt);
                            gi.setAddress(v.getAddress());
                            res.addItem(gi);
                        }
                    }
                    // Sets the total to the number of items actually added, which is 0 when the
                    // address list is null.
                    res.setTotal(res.getItemSize());
                } else {
                    res.setStatus(ServiceStatus.ZERO_RESULTS);
                }
                listener.onGeoServiceCompleted(res);
            }

            @Override
            public void onFailure(Call<GetAddressesResponse> call, Throwable throwable) {
                // Network or conversion failures report ERROR with no items. Retrofit calls either
                // onResponse or onFailure, so the listener gets one onGeoServiceCompleted per
                // request.
                res.setStatus(ServiceStatus.ERROR);
                listener.onGeoServiceCompleted(res);
            }

        });
    }

    /**
     * Reverse-geocodes one point with f=getaddr. The coordinates come from the pt argument, not
     * from the value set by point(). They are sent as "lat,lng", so latitude 21.03 and longitude
     * 105.85 give "21.03,105.85".
     */
    public void getAddress (LatLng pt, final GeoServiceListener listener ) {
        this.function = "getaddr";
        validateAccessToken();
        final GeoServiceResult res = new GeoServiceResult();
        listener.onGeoServicePreProcess(this);
        String pt_string = pt.getLatitude() + "," + pt.getLongitude();
        getService().getAddress ( function, pt_string, radius, accessToken, MapVT.getPackageName() ).enqueue( new Callback<GetAddressResponse>() {
            @Override
            public void onResponse(Call<GetAddressResponse> call, Response<GetAddressResponse> response) {
                // Builds a single item named with the point's text and addressed with the reply's
                // data. No location is set on the item, and the total is fixed at 1.
                if (response.body() != null) {
                    GeoObjItem gi = new GeoObjItem();
                    gi.setName(pt.toString());
                    gi.setAddress(response.body().getData());
                    res.setStatus(response.body().getStatus());
                    res.addItem(gi);
                    res.setTotal(1);
                }
                else {
                    res.setStatus(ServiceStatus.ZERO_RESULTS);
                }
                listener.onGeoServiceCompleted(res);
            }

            @Override
            public void onFailure(Call<GetAddressResponse> call, Throwable throwable) {
                res.setStatus(ServiceStatus.ERROR);
                listener.onGeoServiceCompleted(res);
            }

        });
    }

    /**
     * Free-text geocoding paged by the offset and limit fields. Neither function nor radius is
     * sent, and the function field keeps whatever an earlier call stored.
     */
    public void getLocations ( String text, final GeoServiceListener listener ) {
        validateAccessToken();
        listener.onGeoServicePreProcess(this);
        final GeoServiceResult res = new GeoServiceResult();
        getService().getLocations ( text, offset, limit, accessToken, MapVT.getPackageName() ).enqueue( new Callback<GetLocationsResponse>() {
            @Override
            public void onResponse(Call<GetLocationsResponse> call, Response<GetLocationsResponse> response) {
                if (response.body() != null) {
                    List<Location> items = response.body().getItems();
                    res.setStatus(response.body().getStatus());
                    if (items != null) {
                        for (Location location : items) {
                            GeoObjItem gi = new GeoObjItem();
                            List<?> listLatLng = MapUtils.decodePoints(location.getLocation(), 1);
                            LatLng pt = (LatLng) listLatLng.get(0);
                            gi.setName(location.getName());
                            gi.setAddress(location.getAddress());
                            gi.setLocation( pt );
                            res.addItem(gi);
                        }
                    }
                    res.setTotal(res.getItemSize());
                }
                else {
                    res.setStatus(ServiceStatus.ZERO_RESULTS);
                }
                listener.onGeoServiceCompleted(res);
            }

            @Override
            public void onFailure(Call<GetLocationsResponse> call, Throwable throwable) {
                res.setStatus(ServiceStatus.ERROR);
                listener.onGeoServiceCompleted(res);
            }

        });
    }

    /**
     * Searches around center within radius for one numeric type, using f=search. The type is sent
     * as its decimal text, so 5 becomes "5".
     */
    public void getLocations ( String text, int type, LatLng center, double radius, final GeoServiceListener listener ) {
        this.function = "search";
        this.radius = radius;
        validateAccessToken();
        listener.onGeoServicePreProcess(this);
        final GeoServiceResult res = new GeoServiceResult();
        String pt = center.getLatitude() + "," + center.getLongitude();
        getService().getLocationsAround( function, text, String.valueOf(type), pt, offset, limit, radius, accessToken, MapVT.getPackageName() ).enqueue( new Callback<GetLocationsResponse>() {
            @Override
            public void onResponse(Call<GetLocationsResponse> call, Response<GetLocationsResponse> response) {
                if (response.body() != null) {
                    List<Location> items = response.body().getItems();
                    res.setStatus(response.body().getStatus());
                    if (items != null) {
                        for (Location location : items) {
                            GeoObjItem gi = new GeoObjItem();
                            List<?> listLatLng = MapUtils.decodePoints(location.getLocation(), 1);
                            LatLng pt = (LatLng) listLatLng.get(0);
                            gi.setName(location.getName());
                            gi.setAddress(location.getAddress());
                            gi.setLocation( pt );
                            res.addItem(gi);
                        }
                    }
                    res.setTotal(res.getItemSize());
                }
                else {
                    res.setStatus(ServiceStatus.ZERO_RESULTS);
                }
                listener.onGeoServiceCompleted(res);
            }

            @Override
            public void onFailure(Call<GetLocationsResponse> call, Throwable throwable) {
                res.setStatus(ServiceStatus.ERROR);
                listener.onGeoServiceCompleted(res);
            }

        });
    }

    /**
     * Runs the same search as the int overload, but sends the types as their toInt() values joined
     * by commas, so codes 3 and 7 give "3,7". A null or empty list sends an empty t value.
     */
    public void getLocations ( String text, List<GeoObjType> type, LatLng center, double radius, final GeoServiceListener listener ) {
        this.function = "search";
        this.radius = radius;
        validateAccessToken();
        listener.onGeoServicePreProcess(this);
        final GeoServiceResult res = new GeoServiceResult();
        String pt = center.getLatitude() + "," + center.getLongitude();
        String typeStrings = "";
        if (type != null && !type.isEmpty()) {
            for (int i = 0; i < type.size(); i++) {
                if (i > 0) {
                    typeStrings = typeStrings + ",";
                }
                typeStrings = typeStrings + type.get(i).toInt();
            }
        }
        getService().getLocationsAround ( function, text, typeStrings, pt, offset, limit, radius, accessToken, MapVT.getPackageName() ).enqueue( new Callback<GetLocationsResponse>() {
            @Override
            public void onResponse(Call<GetLocationsResponse> call, Response<GetLocationsResponse> response) {
                if (response.body() != null) {
                    List<Location> items = response.body().getItems();
                    res.setStatus(response.body().getStatus());
                    if (items != null) {
                        for (Location location : items) {
                            GeoObjItem gi = new GeoObjItem();
                            List<?> listLatLng = MapUtils.decodePoints(location.getLocation(), 1);
                            LatLng pt = (LatLng) listLatLng.get(0);
                            gi.setName(location.getName());
                            gi.setAddress(location.getAddress());
                            gi.setLocation( pt );
                            res.addItem(gi);
                        }
                    }
                    res.setTotal(res.getItemSize());
                }
                else {
                    res.setStatus(ServiceStatus.ZERO_RESULTS);
                }
                listener.onGeoServiceCompleted(res);
            }

            @Override
            public void onFailure(Call<GetLocationsResponse> call, Throwable throwable) {
                res.setStatus(ServiceStatus.ERROR);
                listener.onGeoServiceCompleted(res);
            }

        });
    }

    /**
     * Joins listPoint into "lat,lng" pairs separated by semicolons, so (21.0, 105.8) and (10.7,
     * 106.6) give "21.0,105.8;10.7,106.6". The separator is added only once a pair is present, so
     * there is no leading or trailing ";". A null or empty list yields an empty string.
     */
    private String getListLatLngString () {
        String pointString = "";
        if (listPoint != null && !listPoint.isEmpty()) {
            for (LatLng v : listPoint) {
                if (!pointString.isEmpty()) {
                    pointString = pointString + ";";
                }
                pointString = pointString + v.getLatitude() + "," + v.getLongitude();
            }
        }
        return pointString;
    }

    /**
     * Each request method builds its own call through getService(), so no single call is produced
     * for the base class.
     */
    @Override
    protected Call<GeoServiceResult> initializeCall() {
        return null;
    }

    /**
     * Runs first in every request method, before any listener callback, so an unset token ends the
     * request with an exception instead of a result.
     */
    private void validateAccessToken() {
        if (this.accessToken == null || this.accessToken.isEmpty()) {
            throw new ServicesException("Missing access token");
        }
    }

    /**
     * onGeoServicePreProcess runs directly in the request method before the call is enqueued.
     * onGeoServiceCompleted runs later from the Retrofit callback with the filled result.
     */
    public interface GeoServiceListener {
        void onGeoServicePreProcess( GeoService service );
        void onGeoServiceCompleted (GeoServiceResult res);
    }
}
