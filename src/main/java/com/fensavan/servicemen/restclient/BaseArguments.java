/*
 * Endpoint paths and request parameter names for the REST client. The first group are relative
 * paths ending in .json, grouped by folder such as users/, bookings/ or workTimings/. The second
 * group, prefixed ARG_, holds the keys under which values are sent. Several ARG_ constants share
 * the same string, so choosing one over another does not change the key that is sent.
 */
package com.fensavan.servicemen.restclient;

public class BaseArguments {

    /**
     * Relative paths with no host or leading slash, so they only form a full address once joined
     * to a base.
     */
    public static final String HANDYMAN_LOGIN_URL = "users/login.json";
    public static final String HANDYMAN_SIGNUP_URL = "users/signupHandyman.json";
    public static final String HANDYMAN_PROFILE = "users/handymanProfile.json";
    public static final String HANDYMAN_EDITPROFILE = "users/editHandyman.json";
    public static final String HANDYMAN_AVAILLEBLEJOB = "bookings/availableJobs.json";
    public static final String HANDYMAN_AVAILLEBLEJOBDetail = "bookings/handymanServiceDetail.json";
    public static final String HANDYMAN_AVAILLEBLEJOB_ACCEPT = "bookings/acceptJob.json";
    public static final String HANDYMAN_AVAILLEBLEJOB_REJECT = "bookings/rejectJob.json";
    public static final String HANDYMAN_CHANGEPASSWORD = "users/changePassword.json";
    public static final String HANDYMAN_FORGETPASSWORD = "users/forgotPassword.json";
    public static final String HANDYMAN_NOTIFICATIONSETTINGS = "users/notificationStatus.json";
    public static final String HANDYMAN_MYCONFIRMJOB = "bookings/confirmedjobs.json";
    public static final String HANDYMAN_APPLIEDJOBS = "appliedJobs/appliedjobs.json";
    public static final String HANDYMAN_MYBOOKINGDETAIL = "bookings/bookingDetail.json";
    /**
     * The path is bookings/saveEstimate.json, even though the constant is named for a booking
     * detail.
     */
    public static final String HANDYMAN_WAITINGBOOKINGDETAIL = "bookings/saveEstimate.json";
    public static final String HANDYMAN_STARTJOB = "workTimings/startJob.json";
    /**
     * PauseJob and CompleteJob are capitalised, unlike startJob above, and NewsEvents below starts
     * with a capital; keep the exact casing if the server matches paths case-sensitively.
     */
    public static final String HANDYMAN_PAUSEJOB = "workTimings/PauseJob.json";
    public static final String HANDYMAN_COMPLETEJOB = "workTimings/CompleteJob.json";
    public static final String HANDYMAN_NEWSEVENT = "NewsEvents/listing.json";
    public static final String HANDYMAN_TRANJECTION = "transactions/handyman.json";
    public static final String HANDYMAN_TRANJECTIONHISTORY = "transactions/detail.json";
    /**
     * Not a path: it lacks the .json suffix and reads as a key name, though it sits among the
     * paths.
     */
    public static final String HANDYMAN_JOBTYPE = "job_type";
    public static final String HANDYMAN_COUNTER = "bookings/job_count.json";
    public static final String HANDYMAN_REPORTTOPIC = "reports/topics.json";
    public static final String HANDYMAN_COMPLETE_REPORTTOPIC = "reports/add.json";
    /**
     * ARG_HANDYMAN_TERMS_OF_USE and ARG_HANDYMAN_PRIVECY_POLICY both map to the key slug, and no
     * separate privacy path is declared here.
     */
    public static final String HANDYMAN_TERMS_OF_USE = "pages/cms.json";
    public static final String HANDYMAN_NEWSEVENT_DETAIL = "NewsEvents/detail.json";
    public static final String HANDYMAN_UPDATETOKEN = "users/updateToken.json";
    public static final String HANDYMAN_NOTIFICATION_LIST = "users/notifications.json";
    public static final String HANDYMAN_COUNT_NOTIFICATION = "users/notificationCount.json";
    public static final String HANDYMAN_READ_NOTIFICATION = "users/notificationRead.json";

    /**
     * The strings, not the constant names, are the keys; renaming a constant leaves what is sent
     * unchanged, while editing a string changes it.
     */
    public static final String ARG_HANDYMAN_L_USERNAME = "username";
    public static final String ARG_HANDYMAN_L_PASSWORD = "password";
    /**
     * device_type and device_token are declared again as ARG_HANDYMAN_DEVICE_TYPE and
     * ARG_HANDYMAN_DEVICE_TOKEN below, with identical strings.
     */
    public static final String ARG_HANDYMAN_L_device_TYPE = "device_type";
    public static final String ARG_HANDYMAN_L_device_token = "device_token";
    public static final String ARG_HANDYMAN_FULL_NAME = "full_name";
    public static final String ARG_HANDYMAN_EMAIL = "email";
    /**
     * Same string as ARG_HANDYMAN_L_PASSWORD above.
     */
    public static final String ARG_HANDYMAN_PASSWORD = "password";
    public static final String ARG_HANDYMAN_CONFIRM_PASSWORD = "confirm_password";
    public static final String ARG_HANDYMAN_DOB = "dob";
    public static final String ARG_HANDYMAN_ADDRESS = "address";
    public static final String ARG_HANDYMAN_PHONE_NUMBER = "phone_number";
    public static final String ARG_HANDYMAN_LAT = "lat";
    public static final String ARG_HANDYMAN_LNG = "lng";
    public static final String ARG_HANDYMAN_QUALIFICATIONS = "qualifications";
    /**
     * qualifications and qualification_arr are distinct keys; picking the wrong one of these two
     * constants sends a different name.
     */
    public static final String ARG_HANDYMAN_QUALIFICATION = "qualification_arr";
    public static final String ARG_HANDYMAN_DEVICE_TYPE = "device_type";
    public static final String ARG_HANDYMAN_DEVICE_TOKEN = "device_token";
    public static final String ARG_HANDYMAN_COMMON_ACCESS_LEVEL_ID = "access_level_id";
    /**
     * The user key is user_id, while the plain key id belongs to ARG_HANDYMAN_NEWSEVENT_ID.
     */
    public static final String ARG_HANDYMAN_COMMON_ID = "user_id";
    public static final String ARG_HANDYMAN_ACCEPT_ALTERNO = "alternate_number";
    public static final String ARG_HANDYMAN_ACCEPT_AVAILABLETIME = "available_time";
    public static final String ARG_HANDYMAN_ACCEPT_AVAILABLEDTAE = "available_date";
    public static final String ARG_HANDYMAN_EDITPROFILE_IMAGE = "image";
    public static final String ARG_HANDYMAN_CHANGE_OLDPASSWORD = "old_password";
    public static final String ARG_HANDYMAN_CHANGE_NEWPASSWORD = "new_password";
    /**
     * Same string as ARG_HANDYMAN_CONFIRM_PASSWORD, so both constants send confirm_password.
     */
    public static final String ARG_HANDYMAN_CHANGE_CNFIRMPASSWORD = "confirm_password";
    public static final String ARG_HANDYMAN_IDENTITYIMAGE_IMAGE = "identity_proof";
    public static final String ARG_HANDYMAN_CATEGORY_ID = "category_id";
    public static final String ARG_HANDYMAN_JOBDETAIL_BOOKING_ID = "booking_id";
    public static final String ARG_HANDYMAN_ESTIMATEAMOUNT = "amount";
    public static final String ARG_HANDYMAN_PAUSEREMARKS = "remark";
    /**
     * Camel-case dateTime, unlike the snake_case used by the other keys.
     */
    public static final String ARG_HANDYMAN_PAUSEDATETIME = "dateTime";
    public static final String ARG_HANDYMAN_COMPLETE_FINALAMOUNT = "final_amount";
    public static final String ARG_HANDYMAN_REPORT_QUERY = "query";
    public static final String ARG_HANDYMAN_REPORT_TOPICID = "report_topic_id";
    public static final String ARG_HANDYMAN_TERMS_OF_USE = "slug";
    public static final String ARG_HANDYMAN_PRIVECY_POLICY = "slug";
    public static final String ARG_HANDYMAN_NEWSEVENT_ID = "id";
    /**
     * The key is the generic word value, with nothing in it naming the setting.
     */
    public static final String ARG_HANDYMAN_NOTIFICATIONSETTINGS = "value";
    /**
     * Uses the key page, which is separate from the id key of ARG_HANDYMAN_NEWSEVENT_ID.
     */
    public static final String ARG_HANDYMAN_NEWSEVENT_PAGES = "page";

}
