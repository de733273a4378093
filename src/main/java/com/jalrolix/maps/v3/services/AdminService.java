/*
 * Sends administrative-area lookups over Retrofit and reports them to an AdminServiceListener.
 * Query settings live in fields written by the fluent setters and by each getFeature overload,
 * which also picks the function name "point", "code", "view" or "circle". Every request sends all
 * fields, so values left over from earlier calls or setters go along too. Each overload checks the
 * token, calls onAdminServicePreProcess, enqueues the call and later reports through
 * onAdminServiceCompleted. Point and code results that have items pass through AdminServiceTask,
 * which decodes their outlines in the background first.
 */
package com.jalrolix.maps.v3.services;

import android.os.AsyncTask;

import com.mapbox.core.MapboxService;
import com.mapbox.core.constants.Constants;
import com.mapbox.core.exceptions.ServicesException;
import com.jalrolix.vtmsdk.MapVT;
import com.jalrolix.vtmsdk.geometry.LatLng;
import com.jalrolix.vtmsdk.geometry.LatLngBounds;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * AdminService provides a Java wrapper for the Administrative Service. This Interface provide for developer get data about Administrative Area like as:
 * <ul>
 *     <li> {@link AdminService#getFeature(LatLng, AdminServiceListener) Show administrative area contains in a location}</li>
 *     <li> {@link AdminService#getFeature(String, AdminServiceListener) Show administrative area with a given code}</li>
 *     <li> {@link AdminService#getFeature(LatLngBounds, AdminServiceListener) Show list administrative area into the rectangle area }</li>
 *     <li> {@link AdminService#getFeature(LatLng, double, AdminServiceListener) Show list administrative area into the circle area }</li>
 * </ul>
 */
public class AdminService extends MapboxService<AdminServiceResult, IAdminService> {
    /**
     * Chosen once from MapVT's debug flag when the instance is created, so later changes to debug
     * mode do not affect an existing service.
     */
    private String baseUrl = MapVT.getDebugMode() ? Constants.BASE_API_URL_TEST : Constants.BASE_API_URL;
    private String accessToken;
    /**
     * Bit mask of AdminReturnType values. The default ALL (255) covers every listed bit.
     */
    private int returnType = AdminReturnType.ALL.toInt();
    private AdminLevelType levelType = AdminLevelType.PROVINCE;
    private double radius;
    private LatLng pt ;
    private String code ;
    private LatLngBounds boundary;
    /**
     * Selects which server query the request runs. Each getFeature overload sets it, and it is
     * sent along with the other fields.
     */
    private String function ;

    public AdminService() {
        super(IAdminService.class);
    }


    /**
     * @return url as a String
     */
    @Override
    protected String baseUrl() {
        return baseUrl;
    }

    /**
     * Replaces the default baseURL.
     *
     * @param baseUrl base URL to be used for this service request
     */
    private void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }



    /*
     * Get administrative area (Full area) with a location.
     */
    public void getFeature(LatLng pt, AdminServiceListener listener) {
        baseUrl() ;
        this.pt = pt ;
        this.function = "point";
        // Throws ServicesException before the listener hears anything, so a missing token produces
        // neither a pre-process nor a completion callback.
        validateAccessToken();

        // The listener gets this service so it can read back the settings the request is about to
        // use.
        listener.onAdminServicePreProcess(this);
        IAdminService iAdmin = getService() ;
        // Every parameter goes out whatever the function is. An unset point or boundary becomes an
        // empty string, an unset radius is 0, and an unset code is null.
        Call<AdminServiceResult> call = iAdmin.getFeature(this.function
                , this.getPointString()
                , this.levelType.toInt()
                , this.returnType
                , this.radius
                , this.code
                , this.getBoundaryString()
                , this.accessToken
                , MapVT.getPackageName());

        // Retrofit runs the call asynchronously, and on Android its callbacks arrive on the main
        // thread, which is why decoding is moved to AdminServiceTask.
        call.enqueue(new Callback<AdminServiceResult>() {
            @Override
            public void onResponse(Call<AdminServiceResult> call, Response<AdminServiceResult> response) {
                if (response.body() != null) {
                    // Results with no items need no decoding and are reported directly. Otherwise
                    // the task decodes every item's outlines before reporting.
                    if ((response.body().getItems() == null) || (response.body().getItems().isEmpty())) {
                        listener.onAdminServiceCompleted(response.body());
                    } else {
                        AdminServiceTask service = new AdminServiceTask(listener);
                        service.execute(response.body());
                    }
                }
                else {
                    // A response without a body, such as a non-success HTTP status, is reported as
                    // ZERO_RESULTS for this lookup.
                    listener.onAdminServiceCompleted(new AdminServiceResult(ServiceStatus.ZERO_RESULTS.toInt()));
                }
            }

            @Override
            public void onFailure(Call<AdminServiceResult> call, Throwable t) {
                // Network and parsing failures become an ERROR result with no items, and the
                // throwable is not passed on.
                listener.onAdminServiceCompleted(new AdminServiceResult(ServiceStatus.ERROR.toInt()));
            }
        });
    }


    /*
     * Get administrative area (Full area) with a code.
     */
    public void getFeature(String code, AdminServiceListener listener) {
        // The code lookup also sends the stored point and boundary if earlier calls set them.
        this.code = code;
        this.function = "code";
        validateAccessToken();

        listener.onAdminServicePreProcess(this);
        IAdminService iAdmin = getService() ;
        Call<AdminServiceResult> call = iAdmin.getFeature(this.function
                , this.getPointString()
                , this.levelType.toInt()
                , this.returnType
                , this.radius
                , this.code
                , this.getBoundaryString()
                , this.accessToken
                , MapVT.getPackageName());

        call.enqueue(new Callback<AdminServiceResult>() {
            @Override
            public void onResponse(Call<AdminServiceResult> call, Response<AdminServiceResult> response) {
                if (response.body() != null) {
                    if ((response.body().getItems() == null) || (response.body().getItems().isEmpty())) {
                        listener.onAdminServiceCompleted(response.body());
                    } else {
                        AdminServiceTask service = new AdminServiceTask(listener);
                        service.execute(response.body());
                    }
                }
                else {
                    listener.onAdminServiceCompleted(new AdminServiceResult(ServiceStatus.ZERO_RESULTS.toInt()));
                }
            }

            @Override
            public void onFailure(Call<AdminServiceResult> call, Throwable t) {
                listener.onAdminServiceCompleted(new AdminServiceResult(ServiceStatus.ERROR.toInt()));
            }
        });
    }

    /*
     * Get administrative area with an rectangle area.
     */
    public void getFeature(LatLngBounds boundary, AdminServiceListener listener) {

        // Unlike the point and code lookups, this one and the circle lookup report without
        // background decoding. Their outlines are decoded on the caller's thread the first time
        // getCoordinates is called.
        this.boundary = boundary ;
        this.function = "view";
        validateAccessToken();

        listener.onAdminServicePreProcess(this);
        IAdminService iAdmin = getService() ;
        Call<AdminServiceResult> call = iAdmin.getFeature(this.function
                , this.getPointString()
                , this.levelType.toInt()
                , this.returnType
                , this.radius
                , this.code
                , this.getBoundaryString()
                , this.accessToken
                , MapVT.getPackageName());

        call.enqueue(new Callback<AdminServiceResult>() {
            @Override
            public void onResponse(Call<AdminServiceResult> call, Response<AdminServiceResult> response) {
                if (response.body() != null) {
                    if ((response.body().getItems() == null) || (response.body().getItems().isEmpty())) {
                        listener.onAdminServiceCompleted(response.body());
                    } else {
                        listener.onAdminServiceCompleted(response.body());
                    }
                } else {
                    // Here a missing body is reported as ERROR, whereas the point and code lookups
                    // report ZERO_RESULTS.
                    listener.onAdminServiceCompleted(new AdminServiceResult(ServiceStatus.ERROR.toInt()));
                }
            }

            @Override
            public void onFailure(Call<AdminServiceResult> call, Throwable t) {
                listener.onAdminServiceCompleted(new AdminServiceResult(ServiceStatus.ERROR.toInt()));
            }
        });
    }

    /*
     * Get administrative area with a circle area around a point.
     */
    public void getFeature(LatLng pt, double radius, AdminServiceListener listener) {

        this.pt = pt;
        // The radius stays in the field, so it is also sent with any later lookup on this instance
        // until it is changed.
        this.radius = radius;
        this.function = "circle";
        validateAccessToken();

        listener.onAdminServicePreProcess(this);
        IAdminService iAdmin = getService() ;
        Call<AdminServiceResult> call = iAdmin.getFeature(this.function
                , this.getPointString()
                , this.levelType.toInt()
                , this.returnType
                , this.radius
                , this.code
                , this.getBoundaryString()
                , this.accessToken
                , MapVT.getPackageName());

        call.enqueue(new Callback<AdminServiceResult>() {
            @Override
            public void onResponse(Call<AdminServiceResult> call, Response<AdminServiceResult> response) {
                if (response.body() != null) {
                    if ((response.body().getItems() == null) || (response.body().getItems().isEmpty())) {
                        listener.onAdminServiceCompleted(response.body());
                    } else {
                        listener.onAdminServiceCompleted(response.body());
                    }
                } else {
                    listener.onAdminServiceCompleted(new AdminServiceResult(ServiceStatus.ERROR.toInt()));
                }
            }

            @Override
            public void onFailure(Call<AdminServiceResult> call, Throwable t) {
                listener.onAdminServiceCompleted(new AdminServiceResult(ServiceStatus.ERROR.toInt()));
            }
        });
    }
    @Override
    protected Call<AdminServiceResult> initializeCall() {
        return null;
    }

    public AdminService accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public AdminService returnType(AdminReturnType returnType) {
        this.returnType = returnType.toInt();
        return this;
    }

    /**
     * Accepts a combined mask: AdminReturnType.joinReturnType(CODE, NAME) gives 1|2 = 3, which
     * asks for code and name only.
     */
    public AdminService returnType(int returnType) {
        this.returnType = returnType;
        return this;
    }

    public AdminService levelType(AdminLevelType levelType) {
        this.levelType = levelType;
        return this;
    }


    public AdminService radius(double radius) {
        this.radius = radius;
        return this;
    }

    public AdminService point(LatLng pt) {
        this.pt = pt;
        return this;
    }


    public AdminService boundary(LatLngBounds boundary) {
        this.boundary = boundary;
        return this;
    }

    public AdminService code(String code) {
        this.code = code;
        return this;
    }


    public String getAccessToken() {
        return accessToken;
    }

    public int getReturnType() {
        return returnType;
    }

    public AdminLevelType getLevelType() {
        return levelType;
    }

    public String getCode() {
        return code;
    }

    public double getRadius() {
        return radius;
    }

    public LatLng getPt() {
        return pt;
    }

    public String getFunction() {
        return function;
    }

    public AdminService function(String function) {
        this.function = function;
        return this;
    }

    public LatLngBounds getBoundary() {
        return boundary;
    }

    /**
     * Built in longitude,latitude order with the south-west corner first. Bounds from (lat 10.0,
     * lng 105.0) to (lat 21.0, lng 106.5) give "105.0,10.0,106.5,21.0", and no boundary gives an
     * empty string.
     */
    public String getBoundaryString() {
        String sValue = "";
        // Format: minx,miny,maxx,maxy
        if (this.boundary == null)
            return sValue;


        LatLng pt1 = this.boundary.getSouthWest();
        LatLng pt2 = this.boundary.getNorthEast();

        return pt1.getLongitude() + "," + pt1.getLatitude() + "," + pt2.getLongitude() + "," + pt2.getLatitude();
    }
    /**
     * Unlike the boundary string, this is latitude first: latitude 21.0, longitude 105.8 gives
     * "21.0,105.8". No point gives an empty string.
     */
    private String getPointString() {
        String sValue = "";
        if (this.pt == null)
            return sValue;

        sValue = new StringBuilder()
                .append(this.pt.getLatitude())
                .append(",")
                .append(this.pt.getLongitude())
                .toString();

        return sValue;
    }
    /**
     * Null and empty tokens both fail here, and any other string passes.
     */
    private void validateAccessToken() {
        if (accessToken == null || accessToken.isEmpty()) {
            throw new ServicesException("Missing access token");
        }
    }
    // background task that decodes the coordinates of the result items
    protected class AdminServiceTask extends AsyncTask<AdminServiceResult, Void, AdminServiceResult> {
        private AdminServiceListener mListener ;

        public AdminServiceTask(AdminServiceListener listener) {
            this.mListener = listener ;
        }


        @Override
        protected AdminServiceResult doInBackground(AdminServiceResult... result) {
            AdminServiceResult response = result[0] ;
            AdminItem item = null ;

            for (int i = 0, n= response.getItems().size(); i < n; i++) {
                item = response.getItems().get(i);

                // Called only for its side effect of filling each item's cached coordinate lists,
                // so the listener receives them already decoded.
                item.getCoordinates() ;

            }
            return response;
        }

        @Override
        protected void onPostExecute(AdminServiceResult result) {
            mListener.onAdminServiceCompleted(result);
        }
    }
    /**
     * Pre-process fires synchronously inside getFeature before the request is queued. Completion
     * fires later from a callback.
     */
    public interface AdminServiceListener {
        public void onAdminServicePreProcess(AdminService service) ;

        /**
         * Called with the result of the request.
         * */
        public void onAdminServiceCompleted(AdminServiceResult response) ;
    }
}
