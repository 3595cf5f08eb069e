/*
 * Declares the app's HTTP API as a Retrofit service: Retrofit turns each method into a POST to a
 * path resolved against the base URL it was built with, and converts the reply body into the
 * declared model type. Calling a method only builds a Call; nothing is sent until the caller
 * executes or enqueues it, and a Call runs once, so a retry needs a clone. Form-encoded methods
 * send their @Field arguments as key=value pairs, while multipart methods send one part per map
 * entry plus any file parts. Several paths are shared by more than one method, differing only in
 * the model the reply is parsed into.
 */
package com.fensavan.servicemen.rest;

import com.fensavan.servicemen.model.AppliedJobDetailResponseModel;
import com.fensavan.servicemen.model.AppliedJobsResponseModel;
import com.fensavan.servicemen.model.AvailebleJobDetailAcceptResponse;
import com.fensavan.servicemen.model.AvailebleJobDetailRejectResponse;
import com.fensavan.servicemen.model.AvailebleJobDetailResponseModel;
import com.fensavan.servicemen.model.AvailebleJobResponseModel;
import com.fensavan.servicemen.model.CategoriesResponse;
import com.fensavan.servicemen.model.ChangePasswordResponseModel;
import com.fensavan.servicemen.model.CompleteJobResponseModel;
import com.fensavan.servicemen.model.CompleteReportAndIssues_Response;
import com.fensavan.servicemen.model.EditProfileResponseModel;
import com.fensavan.servicemen.model.ForgetPasswordResponseModel;
import com.fensavan.servicemen.model.JobConFirmedCounterResponse;
import com.fensavan.servicemen.model.JobCounterAppliedResponse;
import com.fensavan.servicemen.model.JobCounterResponse;
import com.fensavan.servicemen.model.LoginResponseModel;
import com.fensavan.servicemen.model.MyConfirmJobBookingDetailResponseModel;
import com.fensavan.servicemen.model.MyConfirmJobResponseModel;
import com.fensavan.servicemen.model.NewsEventDetailResponse_Modal;
import com.fensavan.servicemen.model.NewsEventsListingResponseModel;
import com.fensavan.servicemen.model.NotificationCount_ResponseModel;
import com.fensavan.servicemen.model.NotificationListing_Response;
import com.fensavan.servicemen.model.NotificationRead_ResponseModel;
import com.fensavan.servicemen.model.NotificationResponseModel;
import com.fensavan.servicemen.model.PauseJobResponseModel;
import com.fensavan.servicemen.model.PrivecyPolicyResponse;
import com.fensavan.servicemen.model.ProfileResponseModel;
import com.fensavan.servicemen.model.ReportAndIssuesResponseModal;
import com.fensavan.servicemen.model.ResCheckActOrDeact;
import com.fensavan.servicemen.model.ResponseMessageModel;
import com.fensavan.servicemen.model.StartJobResponModel;
import com.fensavan.servicemen.model.TermsOfUseResponse;
import com.fensavan.servicemen.model.TranjectionHistoryResponseModel;
import com.fensavan.servicemen.model.TranjectionResponseModel;
import com.fensavan.servicemen.model.Update_TokenResponse;
import com.fensavan.servicemen.model.WaitingBookingDetailResponseModel;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface Rest {
    /**
     * Device token and type go along with the credentials, so the server can link this device to
     * the account at login.
     */
    @FormUrlEncoded
    @POST("users/login.json")
    Call<LoginResponseModel> handymanLogin(@Field("username") String userName, @Field("password") String password, @Field("access_level_id") String accessLevel,
                                           @Field("device_token") String deviceToken, @Field("device_type") String deviceType);

    /**
     * Has no parameters, so the POST carries no form fields.
     */
    @POST("bookings/categories.json")
    Call<CategoriesResponse> getCategories();

    /**
     * The map keys become the multipart part names, so they must match the server's signup field
     * names exactly; this overload attaches a single file part.
     */
    @Multipart
    @POST("users/signupHandyman.json")
    Call<ResponseMessageModel> handymanSignup(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part imageFile);

    /**
     * Same path as the one-file overload, with a second file part added after the first.
     */
    @Multipart
    @POST("users/signupHandyman.json")
    Call<ResponseMessageModel> handymanSignup(@PartMap Map<String, RequestBody> map,@Part MultipartBody.Part imageFile, @Part MultipartBody.Part idProofFile);

    @FormUrlEncoded
    @POST("users/forgotPassword.json")
    Call<ForgetPasswordResponseModel> handymanForgetPassword(@Field("email") String email, @Field("access_level_id") String accessLevel);

    /**
     * The wire key is user_id; the Java parameter name plays no part in the request.
     */
    @FormUrlEncoded
    @POST("bookings/availableJobs.json")
    Call<AvailebleJobResponseModel> handymenAvailebleJob(@Field("user_id") String accessLevel);

    @FormUrlEncoded
    @POST("appliedJobs/appliedjobs.json")
    Call<AppliedJobsResponseModel> handymanAppliedJob(@Field("user_id") String accessLevel);

    @FormUrlEncoded
    @POST("bookings/confirmedjobs.json")
    Call<MyConfirmJobResponseModel> handymanConfirmJob(@Field("user_id") String accessLevel);

    /**
     * Every map entry is sent as a form field under its own key, so the caller chooses all field
     * names here.
     */
    @FormUrlEncoded
    @POST("users/changePassword.json")
    Call<ChangePasswordResponseModel> handymanChangePassword(@FieldMap HashMap<String, String> changePassword);

    @FormUrlEncoded
    @POST("users/handymanProfile.json")
    Call<ProfileResponseModel> handyMenProfileView(@Field("user_id") String userId, @Field("access_level_id") String accessId);

    /**
     * The second argument travels under the key value, not access_level_id.
     */
    @FormUrlEncoded
    @POST("users/notificationStatus.json")
    Call<NotificationResponseModel> handymanNotification(@Field("user_id") String userId, @Field("value") String accessId);

    /**
     * This path backs three methods; job_type picks the count wanted, and the method chosen
     * decides which model the reply is parsed into.
     */
    @FormUrlEncoded
    @POST("bookings/job_count.json")
    Call<JobCounterResponse> callToCounterApi(@Field("user_id") String user_id, @Field("job_type") String job_type);

    /**
     * Same request as callToCounterApi, with the reply read as JobCounterAppliedResponse instead.
     */
    @FormUrlEncoded
    @POST("bookings/job_count.json")
    Call<JobCounterAppliedResponse> callToAppliedCounterApi(@Field("user_id") String user_id, @Field("job_type") String job_type);

    /**
     * Same request again, with the reply read as JobConFirmedCounterResponse.
     */
    @FormUrlEncoded
    @POST("bookings/job_count.json")
    Call<JobConFirmedCounterResponse> callToConfirmCounterApi(@Field("user_id") String user_id, @Field("job_type") String job_type);

    /**
     * Only booking_id is sent; this path also serves the applied and confirmed detail methods
     * below.
     */
    @FormUrlEncoded
    @POST("bookings/handymanServiceDetail.json")
    Call<AvailebleJobDetailResponseModel> handymanAvailebleJobDetail(@Field("booking_id") String bookingId);

    /**
     * Same path and same reply model as callToConfirmServiceDetail, so the two build identical
     * requests.
     */
    @FormUrlEncoded
    @POST("bookings/handymanServiceDetail.json")
    Call<AppliedJobDetailResponseModel> CallToAppliedJobDetail(@Field("booking_id") String bookingId);

    /**
     * Edit without a new image: only the map's text parts are sent.
     */
    @Multipart
    @POST("users/editHandyman.json")
    Call<EditProfileResponseModel> callToEditProfile(@PartMap HashMap<String, RequestBody> map);

    /**
     * Same path, with one extra file part for the image.
     */
    @Multipart
    @POST("users/editHandyman.json")
    Call<EditProfileResponseModel> callToEditProfile(@PartMap HashMap<String, RequestBody> map, @Part MultipartBody.Part image);


    @FormUrlEncoded
    @POST("users/userAccountChk.json")
    Call<ResCheckActOrDeact> AccountCheckApi(@Field("user_id") String user_id);


    /**
     * Identical request and reply type to CallToAppliedJobDetail.
     */
    @FormUrlEncoded
    @POST("bookings/handymanServiceDetail.json")
    Call<AppliedJobDetailResponseModel> callToConfirmServiceDetail(@Field("booking_id") String bookingId);

    /**
     * Unlike handymanServiceDetail, this path takes the user id as well as the booking id.
     */
    @FormUrlEncoded
    @POST("bookings/bookingDetail.json")
    Call<MyConfirmJobBookingDetailResponseModel> handymanMyConfirmBookingDetail(@Field("user_id") String userId, @Field("booking_id") String bookingId);

    /**
     * Date, time and alternate number go as plain strings; any format the server expects is set by
     * the caller, since nothing here checks it.
     */
    @FormUrlEncoded
    @POST("bookings/acceptJob.json")
    Call<AvailebleJobDetailAcceptResponse> CallTohandyManJobDetailAccept(@Field("user_id") String userId,
                                                                         @Field("booking_id") String bookingId,
                                                                         @Field("available_date") String availDate,
                                                                         @Field("available_time") String time,
                                                                         @Field("alternate_number") String alternativeNo);

    /**
     * Needs only the two ids, with no reason field.
     */
    @FormUrlEncoded
    @POST("bookings/rejectJob.json")
    Call<AvailebleJobDetailRejectResponse> handyManJobDetailReject(@Field("user_id") String userId,
                                                                   @Field("booking_id") String bookingId);

    /**
     * The key dateTime is camel-cased, unlike the snake_case keys elsewhere; keys are sent exactly
     * as written.
     */
    @FormUrlEncoded
    @POST("workTimings/PauseJob.json")
    Call<PauseJobResponseModel> handymanPasueJob(@Field("user_id") String userId,
                                                 @Field("booking_id") String bookingId,
                                                 @Field("remark") String remark,
                                                 @Field("dateTime") String dateTime);

    @FormUrlEncoded
    @POST("workTimings/startJob.json")
    Call<StartJobResponModel> handymanStartJob(@Field("user_id") String userId,
                                               @Field("booking_id") String bookingId);

    /**
     * The amount goes as a string under amount and is parsed into
     * WaitingBookingDetailResponseModel.
     */
    @FormUrlEncoded
    @POST("bookings/saveEstimate.json")
    Call<WaitingBookingDetailResponseModel> handymanWaitingApi(@Field("user_id") String userId,
                                                               @Field("booking_id") String bookingId,
                                                               @Field("amount") String amount);

    /**
     * The final amount uses the key final_amount, distinct from amount in saveEstimate.
     */
    @FormUrlEncoded
    @POST("workTimings/CompleteJob.json")
    Call<CompleteJobResponseModel> handymanCompleteJob(@Field("user_id") String userId,
                                                       @Field("booking_id") String bookingId,
                                                       @Field("final_amount") String finalamount);

    @FormUrlEncoded
    @POST("transactions/handyman.json")
    Call<TranjectionResponseModel> handymanTranjectionApi(@Field("user_id") String userId);

    /**
     * All three ids are sent together to fetch one transaction's detail.
     */
    @FormUrlEncoded
    @POST("transactions/detail.json")
    Call<TranjectionHistoryResponseModel> handymanTranjectionHistory(@Field("user_id") String userId,
                                                                     @Field("booking_id") String bookingId,
                                                                     @Field("transaction_id") String transactionId);

    @FormUrlEncoded
    @POST("users/notificationCount.json")
    Call<NotificationCount_ResponseModel> callToNotificationCount(@Field("user_id") String userId);

    /**
     * The page number is passed as a string, so the caller turns it into text.
     */
    @FormUrlEncoded
    @POST("NewsEvents/listing.json")
    Call<NewsEventsListingResponseModel> handymanNewsEvent(@Field("page") String page);

    /**
     * Sends only the user id; the request has no field naming which notifications to mark.
     */
    @FormUrlEncoded
    @POST("users/notificationRead.json")
    Call<NotificationRead_ResponseModel> callToNotificationRead(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("users/notifications.json")
    Call<NotificationListing_Response> callToNotificationListApi(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("NewsEvents/detail.json")
    Call<NewsEventDetailResponse_Modal> calltoNewsEventDetail(@Field("id") String NewsEvent_id);

    /**
     * cms.json serves more than one page; the slug value decides which content comes back.
     */
    @FormUrlEncoded
    @POST("pages/cms.json")
    Call<PrivecyPolicyResponse> callToPrivecyPolicy(@Field("slug") String privecyPolicy);

    /**
     * Same path and key as callToPrivecyPolicy; only the slug the caller passes and the reply
     * model differ.
     */
    @FormUrlEncoded
    @POST("pages/cms.json")
    Call<TermsOfUseResponse> callToTermOfUse(@Field("slug") String privecyPolicy);

    /**
     * Sends the same device_token and device_type keys as login.
     */
    @FormUrlEncoded
    @POST("users/updateToken.json")
    Call<Update_TokenResponse> CallToUpdateToken(@Field("user_id") String userId, @Field("device_token") String deviceToken, @Field("device_type") String deviceType);

    /**
     * Topics are requested by access_level_id, not by user id.
     */
    @FormUrlEncoded
    @POST("reports/topics.json")
    Call<ReportAndIssuesResponseModal> getReportTopic(@Field("access_level_id") String accessLee);


    /**
     * Links the report to both a booking and a topic id; the query text goes under the key query.
     */
    @FormUrlEncoded
    @POST("reports/add.json")
    Call<CompleteReportAndIssues_Response> callToSubmitReport(@Field("booking_id") String bookingId,
                                                              @Field("query") String query,
                                                              @Field("user_id") String userId,
                                                              @Field("report_topic_id") String reportTopicid);
}
