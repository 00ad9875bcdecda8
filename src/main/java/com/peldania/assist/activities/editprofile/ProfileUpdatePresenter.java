/*
 * Sends an employee's edited profile to the server and turns the reply into one of three calls on
 * the view. updateEmployeeInfo queues the request on the api inherited from BaseRepository. The
 * callback checks the HTTP status first and then the body's response code: 0 reports success, 1
 * gathers the per-field messages from the returned EmployeeInfo into one text through
 * buildErrorMessage, and 2 asks the view to retry. A missing body, a non-2xx status or a call to
 * onError each become an error message instead.
 */
package com.peldania.assist.activities.editprofile;

import android.text.TextUtils;

import com.peldania.assist.base.BaseRepository;
import com.peldania.assist.http.models.base.BaseAPI;
import com.peldania.assist.http.models.base.Wrapper;
import com.peldania.assist.http.models.request.UpdateEmployeeInfo;
import com.peldania.assist.http.models.response.EmployeeInfo;
import com.peldania.assist.network.NetworkCallback;

import retrofit2.Call;
import retrofit2.Response;

public class ProfileUpdatePresenter extends BaseRepository implements ProfileUpdateContract {
    private ProfileUpdateView view;

    ProfileUpdatePresenter(ProfileUpdateView view) {
        this.view = view;
    }

    /**
     * Returns before the reply arrives, and the view is called only from the callback, so the view
     * must still accept calls when the request completes.
     */
    public void updateEmployeeInfo(String employeeId, UpdateEmployeeInfo updateEmployeeInfo) {
        api.updateEmployeeInfo(employeeId, updateEmployeeInfo)
                .enqueue(new NetworkCallback<Wrapper<EmployeeInfo>>() {
                    @Override
                    public void onSuccess(Call<Wrapper<EmployeeInfo>> call, Response<Wrapper<EmployeeInfo>> response) {
                        // A 2xx status only shows that the exchange worked, so the outcome is then
                        // read from the body's response code.
                        if (response.isSuccessful()) {
                            BaseAPI baseAPI = response.body();

                            if (baseAPI != null) {
                                // Codes other than 0, 1 and 2 fall through with no view call, so
                                // the screen gets no feedback for them.
                                switch (baseAPI.getResponseCode()) {
                                    case 0:
                                        view.onUpdateSuccess();

                                        break;
                                    case 1:
                                        // On code 1 the data object carries validation messages in
                                        // its field getters in place of employee values.
                                        EmployeeInfo employeeInfo = response.body().getData();

                                        view.showError(buildErrorMessage(employeeInfo).toString());

                                        break;
                                    case 2:
                                        view.onRetryRequired();
                                        break;
                                }
                            } else {
                                view.showError("Error ID : ProfileUpdateActivity.java; response.body() null (AssistError004)");
                            }
                        } else {
                            // On a non-2xx status, the error text comes from the body's system
                            // message when a body is present.
                            BaseAPI baseAPI = response.body();
                            if(baseAPI != null) {
                                view.showError(baseAPI.getSystem().getMessage());
                            } else {
                                view.showError("Error ID : ProfileUpdateActivity.java; response.body() null (AssistError004)");
                            }
                        }
                    }

                    @Override
                    public void onError(Call<Wrapper<EmployeeInfo>> call, Throwable t) {
                        // Failures delivered to onError get a fixed message, and the Throwable's
                        // details are not shown.
                        view.showError("Error encountered. Please try again.");
                    }
                });
    }

    /**
     * Starts from a fixed heading and appends each non-empty field message after a "<br />" break,
     * in a fixed order from blood type to emergency contact number. TextUtils.isEmpty skips null
     * and empty strings alike. For example, if only blood type is "Required" and email is "Invalid
     * email", the result is "Unable to update record.<br />Required<br />Invalid email". With no
     * messages set, it is the heading alone.
     */
    private StringBuilder buildErrorMessage(EmployeeInfo employeeInfo) {
        StringBuilder sb = new StringBuilder("Unable to update record.");
        String bloodTypeError = employeeInfo.getBloodType();
        if (!TextUtils.isEmpty(bloodTypeError)) {
            sb.append("<br />").append(bloodTypeError);
        }
        String addressStreetError = employeeInfo.getAddressStreet();
        if (!TextUtils.isEmpty(addressStreetError)) {
            sb.append("<br />").append(addressStreetError);
        }
        String addressCityError = employeeInfo.getAddressCity();
        if (!TextUtils.isEmpty(addressCityError)) {
            sb.append("<br />").append(addressCityError);
        }
        String addressStateError = employeeInfo.getAddressState();
        if (!TextUtils.isEmpty(addressStateError)) {
            sb.append("<br />").append(addressStateError);
        }
        String emailError = employeeInfo.getEmail();
        if (!TextUtils.isEmpty(emailError)) {
            sb.append("<br />").append(emailError);
        }
        String mobileNoError = employeeInfo.getMobileNo();
        if (!TextUtils.isEmpty(mobileNoError)) {
            sb.append("<br />").append(mobileNoError);
        }
        String emergencyFirstNameError = employeeInfo.getEmergencyFirstName();
        if (!TextUtils.isEmpty(emergencyFirstNameError)) {
            sb.append("<br />").append(emergencyFirstNameError);
        }
        String emergencyLastNameError = employeeInfo.getEmergencyLastName();
        if (!TextUtils.isEmpty(emergencyLastNameError)) {
            sb.append("<br />").append(emergencyLastNameError);
        }
        String emergencyAddressError = employeeInfo.getEmergencyAddress();
        if (!TextUtils.isEmpty(emergencyAddressError)) {
            sb.append("<br />").append(emergencyAddressError);
        }
        String emergencyRelationshipError = employeeInfo.getEmergencyRelationship();
        if (!TextUtils.isEmpty(emergencyRelationshipError)) {
            sb.append("<br />").append(emergencyRelationshipError);
        }
        String emergencyContactError = employeeInfo.getEmergencyContactNo();
        if (!TextUtils.isEmpty(emergencyContactError)) {
            sb.append("<br />").append(emergencyContactError);
        }
        return sb;
    }
}
