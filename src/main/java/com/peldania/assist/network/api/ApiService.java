/*
 * Declares the mobile backend's HTTP endpoints as a Retrofit interface; ApiClient turns it into a
 * live implementation once, and repositories reach it through BaseRepository's api field. Each
 * method returns an unexecuted Call, so nothing goes over the network until the caller runs
 * execute or enqueue, for example with a NetworkCallback. Every endpoint except the two place
 * lookups is a POST whose JSON body and reply are mapped by the Gson converter, and replies come
 * back in Wrapper, ListWrapper or BaseAPI envelopes. Protected endpoints take the Authorization
 * value as a plain string argument, since neither interceptor in ApiClient adds it.
 */
package com.peldania.assist.network.api;

import com.peldania.assist.http.models.base.BaseAPI;
import com.peldania.assist.http.models.base.ListWrapper;
import com.peldania.assist.http.models.base.Wrapper;
import com.peldania.assist.http.models.request.ChangePass;
import com.peldania.assist.http.models.request.EventParams;
import com.peldania.assist.http.models.request.FilterFeed;
import com.peldania.assist.http.models.request.ForgotPassword;
import com.peldania.assist.http.models.request.Gcm;
import com.peldania.assist.http.models.request.Ids;
import com.peldania.assist.http.models.request.IncidentConfirm;
import com.peldania.assist.http.models.request.IncidentReply;
import com.peldania.assist.http.models.request.Login;
import com.peldania.assist.http.models.request.NotifMarkRead;
import com.peldania.assist.http.models.request.Registration;
import com.peldania.assist.http.models.request.RepliesPagination;
import com.peldania.assist.http.models.request.ReportIncident;
import com.peldania.assist.http.models.request.SafeZoneRequest;
import com.peldania.assist.http.models.request.Saved;
import com.peldania.assist.http.models.request.SignIn;
import com.peldania.assist.http.models.request.UpdateEmployeeInfo;
import com.peldania.assist.http.models.request.VerifyAccount;
import com.peldania.assist.http.models.request.Volunteer;
import com.peldania.assist.http.models.response.CheckIns;
import com.peldania.assist.http.models.response.CmdCenter;
import com.peldania.assist.http.models.response.Company;
import com.peldania.assist.http.models.response.Contact;
import com.peldania.assist.http.models.response.DisasterList;
import com.peldania.assist.http.models.response.EmployeeInfo;
import com.peldania.assist.http.models.response.Event;
import com.peldania.assist.http.models.response.EventDetails;
import com.peldania.assist.http.models.response.Faq;
import com.peldania.assist.http.models.response.IncidentCount;
import com.peldania.assist.http.models.response.NewsFeedEmployees;
import com.peldania.assist.http.models.response.Notification;
import com.peldania.assist.http.models.response.Pagination;
import com.peldania.assist.http.models.response.Province;
import com.peldania.assist.http.models.response.Reply;
import com.peldania.assist.http.models.response.ReportIncidentImageResponse;
import com.peldania.assist.http.models.response.Rescue;
import com.peldania.assist.http.models.response.RescueCity;
import com.peldania.assist.http.models.response.SafeZoneCategorySupply;
import com.peldania.assist.http.models.response.SafeZoneResponse;
import com.peldania.assist.http.models.response.SignInInfo;
import com.peldania.assist.http.models.response.SupervisorUpdateList;
import com.peldania.assist.http.models.response.Tweet;
import com.peldania.assist.http.models.response.UserSession;
import com.peldania.assist.object.City;
import com.peldania.assist.object.FeedCompany;
import com.peldania.assist.object.places.AutocompleteResponse;
import com.peldania.assist.object.places.DetailsResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

import okhttp3.MultipartBody;

/**
 * Paths have no leading slash, so Retrofit resolves them against the base URL's path instead of
 * replacing it; the base URL must keep its trailing slash for this to hold.
 */
public interface ApiService {

    /**
     * This method takes no arguments, so the request goes out with no Authorization header and no
     * body object; the same holds for getCompanies, getTwitterOfficialFeeds and getAllLists.
     */
    @POST("common/city_list")
    Call<ListWrapper<City>> getCityList();

    /**
     * Ids serves as the request body in eleven methods of this interface and as the reply payload
     * of verifyAccount and forgotPassword; Gson serializes whichever of its fields the caller
     * sets.
     */
    @POST("checkin/disaster_list")
    Call<ListWrapper<DisasterList>> getDisasterList(
            @Header("Authorization") String token,
            @Body Ids request
    );

    /**
     * This is an unauthenticated call: the credentials travel in the Login body, and the single
     * UserSession arrives inside a Wrapper.
     */
    @POST("auth/login")
    Call<Wrapper<UserSession>> login(@Body Login request);

    @POST("register/verify-account")
    Call<Wrapper<Ids>> verifyAccount(@Body VerifyAccount request);

    /**
     * Only the BaseAPI envelope comes back, as with nine other calls here, so callers learn the
     * outcome from its fields rather than from a payload.
     */
    @POST("register/finalize")
    Call<BaseAPI> finalizeRegistration(@Body Registration request);

    /**
     * Returns a ListWrapper of EmployeeInfo, while updateEmployeeInfo below returns a single
     * Wrapper of the same type.
     */
    @POST("employee/info")
    Call<ListWrapper<EmployeeInfo>> getEmployeeInfo(
            @Header("Authorization") String token,
            @Body Ids userId
    );

    @POST("employee/get_check_ins")
    Call<ListWrapper<CheckIns>> getCheckIns(
            @Header("Authorization") String token,
            @Body Ids userId
    );

    @POST("reportin/view")
    Call<ListWrapper<SignInInfo>> getSignInInfo(
            @Header("Authorization") String token,
            @Body Ids employeeId
    );

    /**
     * The header is the only input, as with getFaqs, getProvinces, getSafeZoneCategories,
     * getSafeZoneProximity and getEvents.
     */
    @POST("contact/list")
    Call<ListWrapper<Contact>> getContacts(
            @Header("Authorization") String token
    );

    @POST("resources")
    Call<ListWrapper<Faq>> getFaqs(
            @Header("Authorization") String token
    );

    @POST("employee/update_info")
    Call<Wrapper<EmployeeInfo>> updateEmployeeInfo(
            @Header("Authorization") String token,
            @Body UpdateEmployeeInfo info
    );

    /**
     * The page object itself is the Wrapper payload; getNotifications and getReplies use the same
     * Wrapper of Pagination shape.
     */
    @POST("newsfeed/employees")
    Call<Wrapper<Pagination<NewsFeedEmployees>>> getEmployeeFeeds(
            @Header("Authorization") String token,
            @Body Ids request
    );

    @POST("incident/confirm")
    Call<BaseAPI> confirmIncident(
            @Header("Authorization") String token,
            @Body IncidentConfirm request
    );

    @POST("company/get_company")
    Call<ListWrapper<Company>> getCompanies();

    @POST("newsfeed/get_twitter_official_feeds")
    Call<ListWrapper<FeedCompany>> getTwitterOfficialFeeds();

    /**
     * Sends a FilterFeed body but no Authorization header, unlike getEmployeeFeeds,
     * getIncidentCount and getReplies.
     */
    @POST("newsfeed/get_twitter_feeds")
    Call<ListWrapper<Tweet>> getTwitterFeeds(@Body FilterFeed request);

    /**
     * This call is unauthenticated: the Gcm body is the only input, and the payload is a Boolean
     * inside Wrapper.
     */
    @POST("devicekey/register")
    Call<Wrapper<Boolean>> registerDeviceKey(@Body Gcm request);

    @POST("image/upload")
    @Multipart
    Call<Wrapper<ReportIncidentImageResponse>> uploadImage(
            @Header("Authorization") String token,
            @Part MultipartBody.Part file
    );

    @POST("incident/report")
    Call<BaseAPI> reportIncident(
            @Header("Authorization") String token,
            @Body ReportIncident request
    );

    /**
     * Like verifyAccount, this call needs no token and replies with a Wrapper of Ids.
     */
    @POST("forgotpass")
    Call<Wrapper<Ids>> forgotPassword(@Body ForgotPassword request);

    /**
     * The ChangePass body goes out without an Authorization header, and only the BaseAPI envelope
     * returns.
     */
    @POST("forgotpass/update")
    Call<BaseAPI> updatePassword(@Body ChangePass request);

    @POST("common/all_lists")
    Call<Wrapper<SafeZoneCategorySupply>> getAllLists();

    @POST("rescue/get-rescues")
    Call<ListWrapper<RescueCity>> getRescues(
            @Header("Authorization") String token,
            @Body Ids request
    );

    @POST("safezone/provinces")
    Call<ListWrapper<Province>> getProvinces(
            @Header("Authorization") String token
    );

    /**
     * Sent without an Authorization header, unlike getProvinces, getSafeZoneCategories and
     * getSafeZoneProximity.
     */
    @POST("safezone/nominate")
    Call<BaseAPI> nominateSafeZone(@Body SafeZoneRequest request);

    /**
     * The body type is SignIn even though the path is under checkin; the reply is only the BaseAPI
     * envelope.
     */
    @POST("checkin/save")
    Call<BaseAPI> saveCheckIn(
            @Header("Authorization") String token,
            @Body SignIn signIn
    );

    @POST("notification/read")
    Call<BaseAPI> markNotificationRead(
            @Header("Authorization") String token,
            @Body NotifMarkRead id
    );

    /**
     * Takes the same token and Ids body as getNotificationCount, but returns a page of CmdCenter
     * rather than a single Notification.
     */
    @POST("notification/get_notif")
    Call<Wrapper<Pagination<CmdCenter>>> getNotifications(
            @Header("Authorization") String token,
            @Body Ids request
    );

    /**
     * Returns the same SafeZoneCategorySupply payload type as getAllLists, but this path needs the
     * Authorization header.
     */
    @POST("safezone/categories_and_items")
    Call<Wrapper<SafeZoneCategorySupply>> getSafeZoneCategories(
            @Header("Authorization") String token
    );

    @POST("safezone/proximity")
    Call<ListWrapper<SafeZoneResponse>> getSafeZoneProximity(
            @Header("Authorization") String token
    );

    @POST("rescue/saved")
    Call<BaseAPI> saveRescue(
            @Header("Authorization") String token,
            @Body Saved request
    );

    @POST("event/view")
    Call<Wrapper<EventDetails>> getEventDetails(
            @Header("Authorization") String token,
            @Body EventParams id
    );

    @POST("event/volunteer")
    Call<BaseAPI> volunteer(
            @Header("Authorization") String token,
            @Body Volunteer id
    );

    @POST("newsfeed/get-confirm-and-reply-count")
    Call<Wrapper<IncidentCount>> getIncidentCount(
            @Header("Authorization") String token,
            @Body Ids request
    );

    /**
     * Paging state travels in the RepliesPagination body, and the reply comes back as a Pagination
     * page of Reply.
     */
    @POST("newsfeed/get-replies")
    Call<Wrapper<Pagination<Reply>>> getReplies(
            @Header("Authorization") String token,
            @Body RepliesPagination reports
    );

    @POST("incident/reply")
    Call<BaseAPI> replyToIncident(
            @Header("Authorization") String token,
            @Body IncidentReply request
    );

    /**
     * Has no path of its own; fullUrl gives the whole address. The reply is read as
     * DetailsResponse.
     */
    @GET
    Call<DetailsResponse> getPlaceDetails(@Url String fullUrl);

    @GET
    Call<AutocompleteResponse> getPlaceAutocomplete(@Url String fullUrl);

    @POST("notification/get_count")
    Call<Wrapper<Notification>> getNotificationCount(@Header("Authorization") String token, @Body Ids request);

    /**
     * Sends the token and an Ids body, and receives the direct reports as a ListWrapper of
     * SupervisorUpdateList.
     */
    @POST("company/get-direct-reports")
    Call<ListWrapper<SupervisorUpdateList>> getSupervisorUpdates(@Header("Authorization") String token, @Body Ids request);

    /**
     * Same token-and-Ids input as getRescues, but the reply is a ListWrapper of Rescue rather than
     * RescueCity.
     */
    @POST("rescue/emp_per_location")
    Call<ListWrapper<Rescue>> getRescueLocations(@Header("Authorization") String token, @Body Ids request);

    /**
     * The token is the only input, and the events come back as a ListWrapper of Event.
     */
    @POST("event/list")
    Call<ListWrapper<Event>> getEvents(@Header("Authorization") String token);

}
