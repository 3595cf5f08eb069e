/*
 * Wraps each remote call of the Rest interface in a fire-and-forget method that reports its
 * outcome to one shared ApiHitListener, tagged with an ApiIds constant. A caller builds a
 * RestClient with a Context, attaches a listener through callback(), then calls any request
 * method. Each request method gets the Rest instance through getApi(), which creates it lazily and
 * then reuses it. It then enqueues a Retrofit Call and returns at once. Later, onResponse hands
 * response.body() to onSuccessResponse, or onFailure hands the throwable's message to
 * onFailResponse. The listener can only tell results apart by the id passed with them.
 */
package com.fensavan.servicemen.restclient;

import android.content.Context;
import android.util.Log;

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
import com.fensavan.servicemen.model.ResponseMessageModel;
import com.fensavan.servicemen.model.StartJobResponModel;
import com.fensavan.servicemen.model.TermsOfUseResponse;
import com.fensavan.servicemen.model.TranjectionHistoryResponseModel;
import com.fensavan.servicemen.model.TranjectionResponseModel;
import com.fensavan.servicemen.model.Update_TokenResponse;
import com.fensavan.servicemen.model.WaitingBookingDetailResponseModel;
import com.fensavan.servicemen.rest.Rest;
import com.fensavan.servicemen.rest.RestService;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds one listener and one lazily created Rest instance per object, so every request made
 * through the same RestClient reports to whichever listener was set last. Because callbacks read
 * apiHitListener only when they fire, replacing the listener while requests are in flight sends
 * their results to the new one.
 */
public class RestClient extends BaseRestClient {
    /**
     * Receives every success and failure from every request method. It must be non-null by the
     * time any enqueued call completes, since each callback dereferences it without a check.
     */
    ApiHitListener apiHitListener;

    private Object object;
    /**
     * Sets the shared listener and returns this so setup and a request can be chained in one
     * expression, for example new RestClient(context).callback(listener).getCategories(). Calling
     * it again replaces the previous listener for all later and still-pending callbacks.
     */
    public RestClient callback(ApiHitListener callback) {
        apiHitListener = callback;
        return this;
    }

    /**
     * Passes the Context straight to BaseRestClient and does no other setup; the Rest instance is
     * not created here but on the first request, inside getApi().
     */
    public RestClient(Context context) {
        super(context);
    }

    /**
     * Every request method goes through this accessor instead of reading api directly, so the
     * service is obtained from RestService only once per RestClient and then reused for all later
     * calls.
     */
    private Rest getApi() {
        // The null check makes creation happen on first use only; a second request on the same
        // object finds api already set and skips RestService.getService().
        if (api == null)
            api = RestService.getService();

        return api;
    }
    /**
     * Null until the first request method runs; after that it keeps the same Rest reference for
     * the life of this RestClient.
     */
    private Rest api;
    private AvailebleJobDetailResponseModel jobDetailResponseModel;
    /**
     * Takes no arguments and enqueues Rest.getCategories(). The result arrives asynchronously, so
     * this method returns before the listener sees anything; callers must wait for
     * ID_GET_CATEGORIES in the listener rather than expecting data on return.
     */
    public void getCategories() {
        getApi().getCategories().enqueue(new Callback<CategoriesResponse>() {
            @Override
            public void onResponse(Call<CategoriesResponse> call, Response<CategoriesResponse> response) {
                // Retrofit calls onResponse for every HTTP reply, including error status codes,
                // and body() is null when the reply is not a success. So a listener can get a null
                // payload on its success path and must check for it before use.
                apiHitListener.onSuccessResponse(ApiIds.ID_GET_CATEGORIES, response.body());
            }

            @Override
            public void onFailure(Call<CategoriesResponse> call, Throwable t) {
                // onFailure covers cases where no HTTP reply was obtained or it could not be
                // converted. Throwable.getMessage() may return null, so the listener can receive a
                // null string here.
                apiHitListener.onFailResponse(ApiIds.ID_GET_CATEGORIES, t.getMessage());
            }
        });
    }

    /**
     * Sends the form fields as RequestBody parts plus up to two file parts. profileImage is
     * forwarded in both branches, while icNumberImage decides which Rest overload is used. Both
     * outcomes report under ID_HANDYMAN_SIGNUP with a ResponseMessageModel body.
     */
    public void handymanSignup(Map<String, RequestBody> map, MultipartBody.Part icNumberImage, MultipartBody.Part profileImage) {
        Call<ResponseMessageModel> call = null;
        // When icNumberImage is null, the two-argument overload is chosen so no part is built for
        // the missing image. Otherwise both image parts are sent, icNumberImage first and
        // profileImage second, matching the parameter order of the three-argument overload.
        if (icNumberImage == null)
            call = getApi().handymanSignup(map, profileImage);
        else
            call = getApi().handymanSignup(map, icNumberImage, profileImage);

        // Only one of the two Calls built above reaches this point, so the callback pair below is
        // shared by both signup variants and they cannot be told apart in the listener.
        call.enqueue(new Callback<ResponseMessageModel>() {
            @Override
            public void onResponse(Call<ResponseMessageModel> call, Response<ResponseMessageModel> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_HANDYMAN_SIGNUP, response.body());
            }

            @Override
            public void onFailure(Call<ResponseMessageModel> call, Throwable t) {
                apiHitListener.onFailResponse(ApiIds.ID_HANDYMAN_SIGNUP, t.getMessage());
            }
        });
    }

    /**
     * Forwards mobile, password, uniqueId, device_type and deviceToken unchanged and in this order
     * to Rest.handymanLogin. No field is checked or trimmed here, so empty or null strings go to
     * the service as given, and the reply comes back under ID_HANDYMAN_LOGIN.
     */
    public void handymanLogin(String mobile, String password, String uniqueId, String device_type, String deviceToken) {

        getApi().handymanLogin(mobile, password, uniqueId, device_type, deviceToken).enqueue(new Callback<LoginResponseModel>() {
            @Override
            public void onResponse(Call<LoginResponseModel> call, Response<LoginResponseModel> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_HANDYMAN_LOGIN, response.body());
            }

            @Override
            public void onFailure(Call<LoginResponseModel> call, Throwable t) {
                apiHitListener.onFailResponse(ApiIds.ID_HANDYMAN_LOGIN, t.getMessage());
            }
        });
    }

    /**
     * Forwards userId and token, in that order, to Rest.handyMenProfileView and reports a
     * ProfileResponseModel, or a failure message, under ID_HANDYMAN_PROFILE.
     */
    public void handyMenProfileView(String userId, String token) {

        getApi().handyMenProfileView(userId, token).enqueue(new Callback<ProfileResponseModel>() {
            @Override
            public void onResponse(Call<ProfileResponseModel> call, Response<ProfileResponseModel> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_HANDYMAN_PROFILE, response.body());
            }

            @Override
            public void onFailure(Call<ProfileResponseModel> call, Throwable t) {
                apiHitListener.onFailResponse(ApiIds.ID_HANDYMAN_PROFILE, t.getMessage());
            }
        });
    }
    /**
     * Uses only userId, with no token, and reports the AvailebleJobResponseModel list result under
     * ID_HANDYMAN_AVAILEBLE_JOB.
     */
    public void handymenAvailebleJob(String userId) {

        getApi().handymenAvailebleJob(userId).enqueue(new Callback<AvailebleJobResponseModel>() {
            @Override
            public void onResponse(Call<AvailebleJobResponseModel> call, Response<AvailebleJobResponseModel> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_HANDYMAN_AVAILEBLE_JOB, response.body());
            }

            @Override
            public void onFailure(Call<AvailebleJobResponseModel> call, Throwable t) {
                apiHitListener.onFailResponse(ApiIds.ID_HANDYMAN_AVAILEBLE_JOB, t.getMessage());
            }
        });
    }

    /**
     * Looks up a single entry by jobid and reports under ID_HANDYMAN_AVAILEBLE_JOBDETAIL. This id
     * differs from the one used by the applied and confirmed detail calls further down, so
     * listeners can route this result separately.
     */
    public void handymanAvailebleJobDetail(String jobid){
        getApi().handymanAvailebleJobDetail(jobid).enqueue(new Callback<AvailebleJobDetailResponseModel>() {
            @Override
            public void onResponse(Call<AvailebleJobDetailResponseModel> call, Response<AvailebleJobDetailResponseModel> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_HANDYMAN_AVAILEBLE_JOBDETAIL, response.body());
            }

            @Override
            public void onFailure(Call<AvailebleJobDetailResponseModel> call, Throwable t) {
                apiHitListener.onFailResponse(ApiIds.ID_HANDYMAN_AVAILEBLE_JOBDETAIL, t.getMessage());
            }
        });
    }
    /**
     * Forwards jobId, userId, token, lat and lng in that order, with the coordinates passed as
     * strings exactly as received. This is the only request that logs before notifying, and it
     * reports under ID_HANDYMAN_AVAILEBLE_ACCEPT.
     */
    public void CallTohandyManJobDetailAccept(String jobId, String userId ,String token, String lat, String lng) {

        getApi().CallTohandyManJobDetailAccept(jobId, userId,token,lat,lng).enqueue(new Callback<AvailebleJobDetailAcceptResponse>() {
            @Override
            public void onResponse(Call<AvailebleJobDetailAcceptResponse> call, Response<AvailebleJobDetailAcceptResponse> response) {
                // The null check is needed because body() is null for non-success HTTP replies,
                // and calling getMessage() on it would throw inside the callback before the
                // listener is notified. Logging happens first, then the listener is called in
                // either case.
                if (response.body() != null)
                    Log.e("AVAILABLERESPONSE", response.body().getMessage());
                apiHitListener.onSuccessResponse(ApiIds.ID_HANDYMAN_AVAILEBLE_ACCEPT, response.body());
            }

            @Override
            public void onFailure(Call<AvailebleJobDetailAcceptResponse> call, Throwable t) {
                apiHitListener.onFailResponse(ApiIds.ID_HANDYMAN_AVAILEBLE_ACCEPT, t.getMessage());
            }
        });
    }


    /**
     * Sends the profile fields as a map of RequestBody parts and, when present, one file part. The
     * result is reported under ID_HANDYMAN_EDITPROFILE.
     */
    public void callToEditProfile(HashMap<String, RequestBody> params, MultipartBody.Part file) {
        Call<EditProfileResponseModel> call = null;
        // A null file selects the fields-only overload, so an edit without a new image sends no
        // file part. A non-null file adds it as a second argument.
        if (file == null)
            call = getApi().callToEditProfile(params);
        else
            call = getApi().callToEditProfile(params, file);

        call.enqueue(new Callback<EditProfileResponseModel>() {
            @Override
            public void onResponse(Call<EditProfileResponseModel> call, Response<EditProfileResponseModel> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_HANDYMAN_EDITPROFILE, response.body());
            }

            @Override
            public void onFailure(Call<EditProfileResponseModel> call, Throwable t) {
                apiHitListener.onFailResponse(ApiIds.ID_HANDYMAN_EDITPROFILE, t.getMessage());
            }
        });

    }

    /**
     * Forwards jobId and token only, with no userId, unlike the accept call above. The
     * AvailebleJobDetailRejectResponse is reported under ID_HANDYMAN_AVAILEBLE_REJECT.
     */
    public void handyManJobDetailReject(String jobId,String token){
        getApi().handyManJobDetailReject(jobId,token).enqueue(new Callback<AvailebleJobDetailRejectResponse>() {
            @Override
            public void onResponse(Call<AvailebleJobDetailRejectResponse> call, Response<AvailebleJobDetailRejectResponse> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_HANDYMAN_AVAILEBLE_REJECT, response.body());
            }

            @Override
            public void onFailure(Call<AvailebleJobDetailRejectResponse> call, Throwable t) {

                apiHitListener.onFailResponse(ApiIds.ID_HANDYMAN_AVAILEBLE_REJECT, t.getMessage());
            }
        });
    }

    /**
     * Takes the request fields as one ready-made String map and forwards it unchanged. The keys
     * and values are whatever the caller put in, since nothing is added or checked here. Reports
     * under ID_HANDYMAN_CHANGEPASSWORD.
     */
    public void handymanChangePassword(HashMap<String, String> ChangePassword){
        getApi().handymanChangePassword(ChangePassword).enqueue(new Callback<ChangePasswordResponseModel>() {
            @Override
            public void onResponse(Call<ChangePasswordResponseModel> call, Response<ChangePasswordResponseModel> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_HANDYMAN_CHANGEPASSWORD, response.body());
            }

            @Override
            public void onFailure(Call<ChangePasswordResponseModel> call, Throwable t) {

                apiHitListener.onFailResponse(ApiIds.ID_HANDYMAN_CHANGEPASSWORD, t.getMessage());
            }
        });
    }

    /**
     * Sends mobile and country_code as separate arguments, in that order, and reports a
     * ForgetPasswordResponseModel under ID_HANDYMAN_FORGETPASSWORD.
     */
    public void handymanForgetPassword(String mobile, String country_code){
        getApi().handymanForgetPassword(mobile,country_code).enqueue(new Callback<ForgetPasswordResponseModel>() {
            @Override
            public void onResponse(Call<ForgetPasswordResponseModel> call, Response<ForgetPasswordResponseModel> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_HANDYMAN_FORGETPASSWORD, response.body());
            }

            @Override
            public void onFailure(Call<ForgetPasswordResponseModel> call, Throwable t) {

                apiHitListener.onFailResponse(ApiIds.ID_HANDYMAN_FORGETPASSWORD, t.getMessage());
            }
        });
    }

    /**
     * Forwards userId and token and reports under ID_HANDYMAN_NOTIFICATIONSETTING. This id is
     * distinct from the notification list, count and read ids used near the end of the class.
     */
    public void handymanNotification(String userId, String token){
        getApi().handymanNotification(userId,token).enqueue(new Callback<NotificationResponseModel>() {
            @Override
            public void onResponse(Call<NotificationResponseModel> call, Response<NotificationResponseModel> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_HANDYMAN_NOTIFICATIONSETTING, response.body());
            }

            @Override
            public void onFailure(Call<NotificationResponseModel> call, Throwable t) {

                apiHitListener.onFailResponse(ApiIds.ID_HANDYMAN_NOTIFICATIONSETTING, t.getMessage());
            }
        });
    }

    /**
     * Uses only userId and reports a MyConfirmJobResponseModel under ID_HANDYMAN_MYCONFIRMJOB.
     */
    public void handymanConfirmJob(String userId){
        getApi().handymanConfirmJob(userId).enqueue(new Callback<MyConfirmJobResponseModel>() {
            @Override
            public void onResponse(Call<MyConfirmJobResponseModel> call, Response<MyConfirmJobResponseModel> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_HANDYMAN_MYCONFIRMJOB, response.body());
            }

            @Override
            public void onFailure(Call<MyConfirmJobResponseModel> call, Throwable t) {
                apiHitListener.onFailResponse(ApiIds.ID_HANDYMAN_MYCONFIRMJOB, t.getMessage());
            }
        });
    }



    /**
     * Uses only userId and reports an AppliedJobsResponseModel under ID_HANDYMAN_APPLIEDJOBS.
     */
    public void handymanAppliedJob(String userId) {
        getApi().handymanAppliedJob(userId).enqueue(new Callback<AppliedJobsResponseModel>() {
            @Override
            public void onResponse(Call<AppliedJobsResponseModel> call, Response<AppliedJobsResponseModel> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_HANDYMAN_APPLIEDJOBS, response.body());
            }

            @Override
            public void onFailure(Call<AppliedJobsResponseModel> call, Throwable t) {
                apiHitListener.onFailResponse(ApiIds.ID_HANDYMAN_APPLIEDJOBS, t.getMessage());
            }
        });
    }

    /**
     * Takes bookingId first and userId second, which is the reverse of the userId-first order used
     * by the profile and notification calls. Swapping the arguments at a call site would send them
     * to the wrong positions. Reports under ID_HANDYMAN_MYCONFIRMDETAIL.
     */
    public void handymanMyConfirmBookingDetail(String bookingId, String userId){
        getApi().handymanMyConfirmBookingDetail(bookingId,userId).enqueue(new Callback<MyConfirmJobBookingDetailResponseModel>() {
            @Override
            public void onResponse(Call<MyConfirmJobBookingDetailResponseModel> call, Response<MyConfirmJobBookingDetailResponseModel> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_HANDYMAN_MYCONFIRMDETAIL, response.body());
            }

            @Override
            public void onFailure(Call<MyConfirmJobBookingDetailResponseModel> call, Throwable t) {
                apiHitListener.onFailResponse(ApiIds.ID_HANDYMAN_MYCONFIRMDETAIL, t.getMessage());
            }
        });
    }

    /**
     * Forwards bookingId, userId and token in that order and reports a
     * WaitingBookingDetailResponseModel under ID_HANDYMAN_WAITINGBOOKINGDETAIL.
     */
    public void handymanWaitingApi(String bookingId, String userId,String token) {
        getApi().handymanWaitingApi(bookingId, userId,token).enqueue(new Callback<WaitingBookingDetailResponseModel>() {
            @Override
            public void onResponse(Call<WaitingBookingDetailResponseModel> call, Response<WaitingBookingDetailResponseModel> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_HANDYMAN_WAITINGBOOKINGDETAIL, response.body());
            }

            @Override
            public void onFailure(Call<WaitingBookingDetailResponseModel> call, Throwable t) {
                apiHitListener.onFailResponse(ApiIds.ID_HANDYMAN_WAITINGBOOKINGDETAIL, t.getMessage());
            }
        });
    }

    /**
     * Sends bookingId and userID with no token, unlike the pause and complete calls below, which
     * add one. Reports under ID_HANDYMAN_STARTJOB.
     */
    public void handymanStartJob(String bookingId, String userID) {
        getApi().handymanStartJob(bookingId, userID).enqueue(new Callback<StartJobResponModel>() {
            @Override
            public void onResponse(Call<StartJobResponModel> call, Response<StartJobResponModel> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_HANDYMAN_STARTJOB, response.body());
            }

            @Override
            public void onFailure(Call<StartJobResponModel> call, Throwable t) {
                apiHitListener.onFailResponse(ApiIds.ID_HANDYMAN_STARTJOB, t.getMessage());
            }
        });
    }

    /**
     * Adds a fourth argument, reason, after bookingId, userId and token, and passes it through as
     * given, so a null or empty reason reaches Rest unchanged. Reports under ID_HANDYMAN_PAUSEJOB.
     */
    public void handymanPasueJob(String bookingId, String userId,String token,String reason) {
        getApi().handymanPasueJob(bookingId, userId,token,reason).enqueue(new Callback<PauseJobResponseModel>() {
            @Override
            public void onResponse(Call<PauseJobResponseModel> call, Response<PauseJobResponseModel> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_HANDYMAN_PAUSEJOB, response.body());
            }

            @Override
            public void onFailure(Call<PauseJobResponseModel> call, Throwable t) {
                apiHitListener.onFailResponse(ApiIds.ID_HANDYMAN_PAUSEJOB, t.getMessage());
            }
        });
    }

    /**
     * Has the same three-argument shape as the waiting call, bookingId, userId and token, but uses
     * its own response type and reports under ID_HANDYMAN_COMPLETEJOB.
     */
    public void handymanCompleteJob(String bookingId, String userId,String token) {
        getApi().handymanCompleteJob(bookingId, userId,token).enqueue(new Callback<CompleteJobResponseModel>() {
            @Override
            public void onResponse(Call<CompleteJobResponseModel> call, Response<CompleteJobResponseModel> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_HANDYMAN_COMPLETEJOB, response.body());
            }

            @Override
            public void onFailure(Call<CompleteJobResponseModel> call, Throwable t) {
                apiHitListener.onFailResponse(ApiIds.ID_HANDYMAN_COMPLETEJOB, t.getMessage());
            }
        });
    }
    /**
     * Needs only a token and reports the NewsEventsListingResponseModel under
     * ID_HANDYMAN_NEWSEVENT. The per-item lookup is calltoNewsEventDetail further down.
     */
    public void handymanNewsEvent(String token){
        getApi().handymanNewsEvent(token).enqueue(new Callback<NewsEventsListingResponseModel>() {
            @Override
            public void onResponse(Call<NewsEventsListingResponseModel> call, Response<NewsEventsListingResponseModel> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_HANDYMAN_NEWSEVENT, response.body());
            }

            @Override
            public void onFailure(Call<NewsEventsListingResponseModel> call, Throwable t) {
                apiHitListener.onFailResponse(ApiIds.ID_HANDYMAN_NEWSEVENT, t.getMessage());
            }
        });
    }

    /**
     * Takes only a token and reports a TranjectionResponseModel under ID_HANDYMAN_TRANJECTION.
     * Paged history is fetched separately by the next method.
     */
    public void handymanTranjectionApi(String token) {
        getApi().handymanTranjectionApi(token).enqueue(new Callback<TranjectionResponseModel>() {
            @Override
            public void onResponse(Call<TranjectionResponseModel> call, Response<TranjectionResponseModel> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_HANDYMAN_TRANJECTION, response.body());
            }

            @Override
            public void onFailure(Call<TranjectionResponseModel> call, Throwable t) {
                apiHitListener.onFailResponse(ApiIds.ID_HANDYMAN_TRANJECTION, t.getMessage());
            }
        });
    }
    /**
     * Forwards token, userId and page in that order, with page as a string. Each call fetches one
     * page, so a caller wanting more results calls again with the next page value. Results arrive
     * under ID_HANDYMAN_TRANJECTIONHISTORY without the page number attached, so the caller must
     * track which page it asked for.
     */
    public void handymanTranjectionHistory(String token,String userId, String page){
        getApi().handymanTranjectionHistory(token,userId,page).enqueue(new Callback<TranjectionHistoryResponseModel>() {
            @Override
            public void onResponse(Call<TranjectionHistoryResponseModel> call, Response<TranjectionHistoryResponseModel> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_HANDYMAN_TRANJECTIONHISTORY, response.body());
            }

            @Override
            public void onFailure(Call<TranjectionHistoryResponseModel> call, Throwable t) {

                apiHitListener.onFailResponse(ApiIds.ID_HANDYMAN_TRANJECTIONHISTORY, t.getMessage());
            }
        });
    }



    /**
     * This is the first of three counter requests that share the same (job_type, userId) arguments
     * but call different Rest methods. This one reports a JobCounterResponse under
     * ID_HANDYMAN_COUNTER.
     */
    public void callToCounterApi(String job_type, String userId) {
        getApi().callToCounterApi(job_type, userId).enqueue(new Callback<JobCounterResponse>() {
            @Override
            public void onResponse(Call<JobCounterResponse> call, Response<JobCounterResponse> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_HANDYMAN_COUNTER, response.body());
            }

            @Override
            public void onFailure(Call<JobCounterResponse> call, Throwable t) {
                apiHitListener.onFailResponse(ApiIds.ID_HANDYMAN_COUNTER, t.getMessage());
            }
        });
    }

    /**
     * Uses the same arguments as callToCounterApi but calls Rest.callToConfirmCounterApi. It
     * reports a JobConFirmedCounterResponse under ID_HANDYMAN_CONFIRMCOUNTER, so a listener can
     * tell the two counts apart by id.
     */
    public void callToConfirmCounterApi(String job_type, String userId) {
        getApi().callToConfirmCounterApi(job_type, userId).enqueue(new Callback<JobConFirmedCounterResponse>() {
            @Override
            public void onResponse(Call<JobConFirmedCounterResponse> call, Response<JobConFirmedCounterResponse> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_HANDYMAN_CONFIRMCOUNTER, response.body());
            }

            @Override
            public void onFailure(Call<JobConFirmedCounterResponse> call, Throwable t) {
                apiHitListener.onFailResponse(ApiIds.ID_HANDYMAN_CONFIRMCOUNTER, t.getMessage());
            }
        });
    }

    /**
     * The third counter variant. It reports a JobCounterAppliedResponse under
     * ID_HANDYMAN_APPLIEDCOUNTER.
     */
    public void callToAppliedCounterApi(String job_type, String userId) {
        getApi().callToAppliedCounterApi(job_type, userId).enqueue(new Callback<JobCounterAppliedResponse>() {
            @Override
            public void onResponse(Call<JobCounterAppliedResponse> call, Response<JobCounterAppliedResponse> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_HANDYMAN_APPLIEDCOUNTER, response.body());
            }

            @Override
            public void onFailure(Call<JobCounterAppliedResponse> call, Throwable t) {
                apiHitListener.onFailResponse(ApiIds.ID_HANDYMAN_APPLIEDCOUNTER, t.getMessage());
            }
        });
    }

    /**
     * Fetches by job_id alone and reports an AppliedJobDetailResponseModel under
     * ID_HANDYMAN_APPLIEDJOBDETAIL, an id also used by callToConfirmServiceDetail below.
     */
    public void CallToAppliedJobDetail(String job_id) {
        getApi().CallToAppliedJobDetail(job_id).enqueue(new Callback<AppliedJobDetailResponseModel>() {
            @Override
            public void onResponse(Call<AppliedJobDetailResponseModel> call, Response<AppliedJobDetailResponseModel> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_HANDYMAN_APPLIEDJOBDETAIL, response.body());
            }

            @Override
            public void onFailure(Call<AppliedJobDetailResponseModel> call, Throwable t) {
                apiHitListener.onFailResponse(ApiIds.ID_HANDYMAN_APPLIEDJOBDETAIL, t.getMessage());
            }
        });
    }

    /**
     * Calls a different Rest method, callToConfirmServiceDetail, but parses into the same
     * AppliedJobDetailResponseModel type.
     */
    public void callToConfirmServiceDetail(String job_id) {
        getApi().callToConfirmServiceDetail(job_id).enqueue(new Callback<AppliedJobDetailResponseModel>() {
            @Override
            public void onResponse(Call<AppliedJobDetailResponseModel> call, Response<AppliedJobDetailResponseModel> response) {
                // This id is the same one CallToAppliedJobDetail uses. A listener handling
                // ID_HANDYMAN_APPLIEDJOBDETAIL therefore receives results from both methods and
                // cannot tell which request produced them from the id alone.
                apiHitListener.onSuccessResponse(ApiIds.ID_HANDYMAN_APPLIEDJOBDETAIL, response.body());
            }

            @Override
            public void onFailure(Call<AppliedJobDetailResponseModel> call, Throwable t) {
                apiHitListener.onFailResponse(ApiIds.ID_HANDYMAN_APPLIEDJOBDETAIL, t.getMessage());
            }
        });
    }

    /**
     * Fetches by jobId only and reports a ReportAndIssuesResponseModal under
     * ID_HANDYMAN_REPORTTOPIC. The separate submit step is callToSubmitReport.
     */
    public void getReportTopic(String jobId){

        getApi().getReportTopic(jobId).enqueue(new Callback<ReportAndIssuesResponseModal>() {
            @Override
            public void onResponse(Call<ReportAndIssuesResponseModal> call, Response<ReportAndIssuesResponseModal> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_HANDYMAN_REPORTTOPIC, response.body());
            }

            @Override
            public void onFailure(Call<ReportAndIssuesResponseModal> call, Throwable t) {

                apiHitListener.onFailResponse(ApiIds.ID_HANDYMAN_REPORTTOPIC, t.getMessage());
            }
        });
    }

    /**
     * Forwards jobId, userId, token and a fourth String in that order. That fourth parameter
     * shares its name with the AvailebleJobDetailResponseModel field, so inside this method the
     * name refers to the String argument, not the field. Reports under
     * ID_HANDYMAN_COMPLETE_REPORTTOPIC.
     */
    public void callToSubmitReport(String jobId ,String userId,String token, String jobDetailResponseModel){
        getApi().callToSubmitReport(jobId,userId,token,jobDetailResponseModel).enqueue(new Callback<CompleteReportAndIssues_Response>() {
            @Override
            public void onResponse(Call<CompleteReportAndIssues_Response> call, Response<CompleteReportAndIssues_Response> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_HANDYMAN_COMPLETE_REPORTTOPIC, response.body());
            }

            @Override
            public void onFailure(Call<CompleteReportAndIssues_Response> call, Throwable t) {

                apiHitListener.onFailResponse(ApiIds.ID_HANDYMAN_COMPLETE_REPORTTOPIC, t.getMessage());
            }
        });
    }

    /**
     * Passes one type string through to Rest.callToTermOfUse and reports a TermsOfUseResponse
     * under ID_HANDYMAN_TERMS_OF_USE.
     */
    public void callToTermOfUse(String type){
        getApi().callToTermOfUse(type).enqueue(new Callback<TermsOfUseResponse>() {
            @Override
            public void onResponse(Call<TermsOfUseResponse> call, Response<TermsOfUseResponse> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_HANDYMAN_TERMS_OF_USE, response.body());
            }

            @Override
            public void onFailure(Call<TermsOfUseResponse> call, Throwable t) {

                apiHitListener.onFailResponse(ApiIds.ID_HANDYMAN_TERMS_OF_USE, t.getMessage());
            }
        });
    }

    /**
     * Has the same one-string shape as callToTermOfUse but calls Rest.callToPrivecyPolicy. It
     * reports a PrivecyPolicyResponse under ID_HANDYMAN_PRIVECY_Policy, so the two results stay
     * separable in the listener.
     */
    public void callToPrivecyPolicy(String type){
        getApi().callToPrivecyPolicy(type).enqueue(new Callback<PrivecyPolicyResponse>() {
            @Override
            public void onResponse(Call<PrivecyPolicyResponse> call, Response<PrivecyPolicyResponse> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_HANDYMAN_PRIVECY_Policy, response.body());
            }

            @Override
            public void onFailure(Call<PrivecyPolicyResponse> call, Throwable t) {

                apiHitListener.onFailResponse(ApiIds.ID_HANDYMAN_PRIVECY_Policy, t.getMessage());
            }
        });
    }

    /**
     * Fetches one item by newswId with no token, unlike the listing call handymanNewsEvent, which
     * sends only a token. Reports under ID_HANDYMAN_NEWSEVENT_DETAIL.
     */
    public void calltoNewsEventDetail(String newswId){
        getApi().calltoNewsEventDetail(newswId).enqueue(new Callback<NewsEventDetailResponse_Modal>() {
            @Override
            public void onResponse(Call<NewsEventDetailResponse_Modal> call, Response<NewsEventDetailResponse_Modal> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_HANDYMAN_NEWSEVENT_DETAIL, response.body());
            }

            @Override
            public void onFailure(Call<NewsEventDetailResponse_Modal> call, Throwable t) {

                apiHitListener.onFailResponse(ApiIds.ID_HANDYMAN_NEWSEVENT_DETAIL, t.getMessage());
            }
        });
    }

    /**
     * Forwards userId, token and fcm_token in that order. The session token and the fcm_token are
     * separate arguments, so passing them in swapped positions would send each to the other's
     * slot. Reports under ID_HANDYMAN_UPDATETOKEN.
     */
    public void CallToUpdateToken(String userId, String token, String fcm_token) {

        getApi().CallToUpdateToken(userId, token, fcm_token).enqueue(new Callback<Update_TokenResponse>() {
            @Override
            public void onResponse(Call<Update_TokenResponse> call, Response<Update_TokenResponse> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_HANDYMAN_UPDATETOKEN, response.body());
            }

            @Override
            public void onFailure(Call<Update_TokenResponse> call, Throwable t) {
                apiHitListener.onFailResponse(ApiIds.ID_HANDYMAN_UPDATETOKEN, t.getMessage());
            }
        });
    }

    /**
     * Lists entries by userId alone and reports a NotificationListing_Response under
     * ID_HANDYMAN_NOTIFICATION_LIST.
     */
    public void callToNotificationListApi(String userId) {
        getApi().callToNotificationListApi(userId).enqueue(new Callback<NotificationListing_Response>() {
            @Override
            public void onResponse(Call<NotificationListing_Response> call, Response<NotificationListing_Response> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_HANDYMAN_NOTIFICATION_LIST, response.body());
            }

            @Override
            public void onFailure(Call<NotificationListing_Response> call, Throwable t) {
                apiHitListener.onFailResponse(ApiIds.ID_HANDYMAN_NOTIFICATION_LIST, t.getMessage());
            }
        });
    }

    /**
     * Needs only the token, not a userId, and reports a NotificationCount_ResponseModel under
     * ID_HANDYMAN_NOTIFICATION_COUNT.
     */
    public void callToNotificationCount( String token) {
        getApi().callToNotificationCount(token).enqueue(new Callback<NotificationCount_ResponseModel>() {
            @Override
            public void onResponse(Call<NotificationCount_ResponseModel> call, Response<NotificationCount_ResponseModel> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_HANDYMAN_NOTIFICATION_COUNT, response.body());
            }

            @Override
            public void onFailure(Call<NotificationCount_ResponseModel> call, Throwable t) {
                apiHitListener.onFailResponse(ApiIds.ID_HANDYMAN_NOTIFICATION_COUNT, t.getMessage());
            }
        });
    }

    /**
     * Sends a single notificationId and reports under ID_HANDYMAN_NOTIFICATION_READ. No count is
     * refreshed here, so a caller wanting an updated count must call callToNotificationCount
     * itself after this result arrives.
     */
    public void callToNotificationRead( String notificationId) {
        getApi().callToNotificationRead(notificationId).enqueue(new Callback<NotificationRead_ResponseModel>() {
            @Override
            public void onResponse(Call<NotificationRead_ResponseModel> call, Response<NotificationRead_ResponseModel> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_HANDYMAN_NOTIFICATION_READ, response.body());
            }

            @Override
            public void onFailure(Call<NotificationRead_ResponseModel> call, Throwable t) {
                apiHitListener.onFailResponse(ApiIds.ID_HANDYMAN_NOTIFICATION_READ, t.getMessage());
            }
        });
    }
}
