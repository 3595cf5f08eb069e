/*
 * Integer constants that give each REST request a numeric tag, the kind of int that ApiHitListener
 * receives as Id alongside a success result or failure message. All are compile-time constants, so
 * they can serve directly as case labels in a switch over that Id. Values run from 1 to 34.
 */
package com.fensavan.servicemen.restclient;

public class ApiIds {

    /**
     * Numbering of the handyman ids starts at 2, because value 1 is taken by ID_GET_CATEGORIES at
     * the bottom.
     */
    public static final int ID_HANDYMAN_SIGNUP = 2;
    public static final int ID_HANDYMAN_LOGIN = 3;
    public static final int ID_HANDYMAN_PROFILE = 4;
    public static final int ID_HANDYMAN_AVAILEBLE_JOB = 5;
    public static final int ID_HANDYMAN_AVAILEBLE_JOBDETAIL = 6;
    public static final int ID_HANDYMAN_AVAILEBLE_ACCEPT = 7;
    public static final int ID_HANDYMAN_EDITPROFILE = 8;
    public static final int ID_HANDYMAN_AVAILEBLE_REJECT = 9;
    public static final int ID_HANDYMAN_CHANGEPASSWORD = 10;
    public static final int ID_HANDYMAN_FORGETPASSWORD = 11;
    public static final int ID_HANDYMAN_NOTIFICATIONSETTING = 12;
    public static final int ID_HANDYMAN_MYCONFIRMJOB = 13;
    public static final int ID_HANDYMAN_APPLIEDJOBS = 14;
    public static final int ID_HANDYMAN_MYCONFIRMDETAIL = 15;
    public static final int ID_HANDYMAN_WAITINGBOOKINGDETAIL = 16;
    public static final int ID_HANDYMAN_STARTJOB = 17;
    public static final int ID_HANDYMAN_PAUSEJOB = 18;
    public static final int ID_HANDYMAN_COMPLETEJOB = 19;
    public static final int ID_HANDYMAN_NEWSEVENT = 20;
    public static final int ID_HANDYMAN_TRANJECTION = 21;
    public static final int ID_HANDYMAN_TRANJECTIONHISTORY = 22;
    public static final int ID_HANDYMAN_COUNTER = 23;
    public static final int ID_HANDYMAN_CONFIRMCOUNTER = 24;
    public static final int ID_HANDYMAN_APPLIEDCOUNTER = 25;
    public static final int ID_HANDYMAN_APPLIEDJOBDETAIL = 25;
    public static final int ID_HANDYMAN_REPORTTOPIC = 26;
    public static final int ID_HANDYMAN_COMPLETE_REPORTTOPIC = 27;
    public static final int ID_HANDYMAN_TERMS_OF_USE = 28;
    public static final int ID_HANDYMAN_PRIVECY_Policy = 29;
    public static final int ID_HANDYMAN_NEWSEVENT_DETAIL = 30;
    public static final int ID_HANDYMAN_UPDATETOKEN = 31;
    public static final int ID_HANDYMAN_NOTIFICATION_LIST = 32;
    public static final int ID_HANDYMAN_NOTIFICATION_COUNT = 33;
    public static final int ID_HANDYMAN_NOTIFICATION_READ = 34;

    /**
     * Declared last but holds the lowest value; a newly added id needs a value not already used in
     * the list above.
     */
    public static final int ID_GET_CATEGORIES = 1;

}
