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

import h.b_2;
import h.q.a_2;
import h.q.e_2;
import h.q.h_2;
import h.q.j;
import h.q.m;
import h.q.o;
import h.q.v;

import okhttp3.MultipartBody;

/**
 * Paths mix hyphens and underscores, as in verify-account and get_check_ins. Each path must match
 * the server exactly. Calls with a token parameter pass it under "Authorization"; calls without
 * one send no such value.
 */
public interface ApiService {

    @m("common/city_list")
    b_2<ListWrapper<City>> getCityList();

    /**
     * Ids is reused as the body for many calls. Which id it carries differs by endpoint, as the
     * parameter names show (userId, employeeId).
     */
    @m("checkin/disaster_list")
    b_2<ListWrapper<DisasterList>> getDisasterList(
            @h_2("Authorization") String token,
            @a_2 Ids request
    );

    /**
     * Login and the registration calls that follow take no token.
     */
    @m("auth/login")
    b_2<Wrapper<UserSession>> login(@a_2 Login request);

    @m("register/verify-account")
    b_2<Wrapper<Ids>> verifyAccount(@a_2 VerifyAccount request);

    @m("register/finalize")
    b_2<BaseAPI> finalizeRegistration(@a_2 Registration request);

    @m("employee/info")
    b_2<ListWrapper<EmployeeInfo>> getEmployeeInfo(
            @h_2("Authorization") String token,
            @a_2 Ids userId
    );

    @m("employee/get_check_ins")
    b_2<ListWrapper<CheckIns>> getCheckIns(
            @h_2("Authorization") String token,
            @a_2 Ids userId
    );

    @m("reportin/view")
    b_2<ListWrapper<SignInInfo>> getSignInInfo(
            @h_2("Authorization") String token,
            @a_2 Ids employeeId
    );

    @m("contact/list")
    b_2<ListWrapper<Contact>> getContacts(
            @h_2("Authorization") String token
    );

    @m("resources")
    b_2<ListWrapper<Faq>> getFaqs(
            @h_2("Authorization") String token
    );

    @m("employee/update_info")
    b_2<Wrapper<EmployeeInfo>> updateEmployeeInfo(
            @h_2("Authorization") String token,
            @a_2 UpdateEmployeeInfo info
    );

    /**
     * Results arrive one page at a time inside Pagination, as with getNotifications and
     * getReplies.
     */
    @m("newsfeed/employees")
    b_2<Wrapper<Pagination<NewsFeedEmployees>>> getEmployeeFeeds(
            @h_2("Authorization") String token,
            @a_2 Ids request
    );

    @m("incident/confirm")
    b_2<BaseAPI> confirmIncident(
            @h_2("Authorization") String token,
            @a_2 IncidentConfirm request
    );

    /**
     * This call and the next three all take no token.
     */
    @m("company/get_company")
    b_2<ListWrapper<Company>> getCompanies();

    @m("newsfeed/get_twitter_official_feeds")
    b_2<ListWrapper<FeedCompany>> getTwitterOfficialFeeds();

    @m("newsfeed/get_twitter_feeds")
    b_2<ListWrapper<Tweet>> getTwitterFeeds(@a_2 FilterFeed request);

    @m("devicekey/register")
    b_2<Wrapper<Boolean>> registerDeviceKey(@a_2 Gcm request);

    /**
     * The file goes as a single MultipartBody.Part, so the caller sets its form name, file name
     * and media type.
     */
    @m("image/upload")
    @j
    b_2<Wrapper<ReportIncidentImageResponse>> uploadImage(
            @h_2("Authorization") String token,
            @o MultipartBody.Part file
    );

    @m("incident/report")
    b_2<BaseAPI> reportIncident(
            @h_2("Authorization") String token,
            @a_2 ReportIncident request
    );

    /**
     * Both password-reset calls take no token.
     */
    @m("forgotpass")
    b_2<Wrapper<Ids>> forgotPassword(@a_2 ForgotPassword request);

    @m("forgotpass/update")
    b_2<BaseAPI> updatePassword(@a_2 ChangePass request);

    /**
     * Returns the same type as getSafeZoneCategories but takes no token.
     */
    @m("common/all_lists")
    b_2<Wrapper<SafeZoneCategorySupply>> getAllLists();

    @m("rescue/get-rescues")
    b_2<ListWrapper<RescueCity>> getRescues(
            @h_2("Authorization") String token,
            @a_2 Ids request
    );

    @m("safezone/provinces")
    b_2<ListWrapper<Province>> getProvinces(
            @h_2("Authorization") String token
    );

    /**
     * Unlike the other safezone calls, this one takes no token.
     */
    @m("safezone/nominate")
    b_2<BaseAPI> nominateSafeZone(@a_2 SafeZoneRequest request);

    @m("checkin/save")
    b_2<BaseAPI> saveCheckIn(
            @h_2("Authorization") String token,
            @a_2 SignIn signIn
    );

    @m("notification/read")
    b_2<BaseAPI> markNotificationRead(
            @h_2("Authorization") String token,
            @a_2 NotifMarkRead id
    );

    @m("notification/get_notif")
    b_2<Wrapper<Pagination<CmdCenter>>> getNotifications(
            @h_2("Authorization") String token,
            @a_2 Ids request
    );

    @m("safezone/categories_and_items")
    b_2<Wrapper<SafeZoneCategorySupply>> getSafeZoneCategories(
            @h_2("Authorization") String token
    );

    @m("safezone/proximity")
    b_2<ListWrapper<SafeZoneResponse>> getSafeZoneProximity(
            @h_2("Authorization") String token
    );

    @m("rescue/saved")
    b_2<BaseAPI> saveRescue(
            @h_2("Authorization") String token,
            @a_2 Saved request
    );

    /**
     * The parameter named id is a whole EventParams body, not a bare id; the same holds for
     * Volunteer in volunteer.
     */
    @m("event/view")
    b_2<Wrapper<EventDetails>> getEventDetails(
            @h_2("Authorization") String token,
            @a_2 EventParams id
    );

    @m("event/volunteer")
    b_2<BaseAPI> volunteer(
            @h_2("Authorization") String token,
            @a_2 Volunteer id
    );

    @m("newsfeed/get-confirm-and-reply-count")
    b_2<Wrapper<IncidentCount>> getIncidentCount(
            @h_2("Authorization") String token,
            @a_2 Ids request
    );

    @m("newsfeed/get-replies")
    b_2<Wrapper<Pagination<Reply>>> getReplies(
            @h_2("Authorization") String token,
            @a_2 RepliesPagination reports
    );

    @m("incident/reply")
    b_2<BaseAPI> replyToIncident(
            @h_2("Authorization") String token,
            @a_2 IncidentReply request
    );

    /**
     * Has no path of its own; fullUrl gives the whole address. The reply is read as
     * DetailsResponse, so choose between this call and the next by return type, not by name.
     */
    @e_2
    b_2<DetailsResponse> fetchUrlText(@v String fullUrl);

    /**
     * The reply is read as AutocompleteResponse.
     */
    @e_2
    b_2<AutocompleteResponse> fetchUrlDetails(@v String fullUrl);

    /**
     * Returns a single Notification inside Wrapper, not a Pagination as getNotifications does.
     */
    @m("notification/get_count")
    b_2<Wrapper<Notification>> getNotificationCount(@h_2("Authorization") String token, @a_2 Ids request);

    @m("company/get-direct-reports")
    b_2<ListWrapper<SupervisorUpdateList>> getSupervisorUpdates(@h_2("Authorization") String token, @a_2 Ids request);

    @m("rescue/emp_per_location")
    b_2<ListWrapper<Rescue>> getRescueLocations(@h_2("Authorization") String token, @a_2 Ids request);

    @m("event/list")
    b_2<ListWrapper<Event>> getEvents(@h_2("Authorization") String token);

}
