/*
 * Holds the app-wide constants: endpoint URLs built by appending paths to one private base URL,
 * numeric service codes that tag each request, and string key names. VolleyHttpRequest reads its
 * target from the Const.URL entry of the parameter map and masks Params.PASSWORD in its logs.
 * PreferenceHelper opens its preference file by PREF_NAME. These shared values are what tie the
 * network code and the storage code to the same names.
 */
package com.dalvara.rent.utils;

/**
 * This constants helps to build both debug and
 * production apk builds by customising the needed
 * changes in just one place
 */
public class Const {

    /*
    * General Constants
    */
    public static final String PUSH_RECEIVED = "notification_status";
    /**
     * PUSH_RECEIVED and NOTIFICATION_STATUS are different strings, so a value stored under one
     * cannot be read back through the other.
     */
    public static final String NOTIFICATION_STATUS = "notification_status_extra";
    /**
     * Log tag used by VolleyHttpRequest when it logs response bodies.
     */
    public static final String TAG = "Condominium RENT";
    /**
     * Map key under which callers place the request URL; VolleyHttpRequest pulls it out and
     * removes it before the map is sent, so it never reaches the server as a parameter.
     */
    public static final String URL = "url";

    /*
     * Main website url.
     * */

    public static String MAINURL = "https://residence.example/";


    /**
     * Resolves to the same address as ServiceType.LOGIN, and gtedateurl to the same as
     * ServiceType.GETDATESTATUS; the outer class may read the nested class's private HOST_URL.
     */
    public static String loginURL = ServiceType.HOST_URL + "user";
    public static String gtedateurl = ServiceType.HOST_URL + "DateStatus";

    /**
     * Not final, so reassigning it changes which file later PreferenceHelper instances open, while
     * helpers already built keep the file they opened.
     */
    public static String PREF_NAME = "condominiumrent";
    public static final String CONST_PAYENVIRONMENT = "ENVIRONMENT_PRODUCTION";

    /**
     * This contains the service type i.e
     * url links for the microservices
     * */


    public class ServiceType {
        /*
         * Base url of the api
         */
        private static final String HOST_URL = "https://api.residence.example/api/";

        /**
         * Every endpoint below is HOST_URL plus a path; for example, BOOKING_CONFIRMATION is the
         * base followed by Booking/Summary, so changing the base moves all of them together.
         */
        public static final String BOOKING_CONFIRMATION = HOST_URL + "Booking/Summary";

        public static final String LOGIN = HOST_URL + "user";
        public static final String REGISTERGCM = HOST_URL + "GCM";
        public static final String CHECKFORMAX = HOST_URL + "user/CheckAcquiredMaxBookings";
        public static final String GETDATESTATUS = HOST_URL + "DateStatus";
        /**
         * Ends with a slash, unlike the others, so any text a caller appends lands after
         * Facility/.
         */
        public static final String GETALLFACILITY = HOST_URL + "Facility/";
        public static final String GETTIMESLOT = HOST_URL + "TimeSlot";
        public static final String FACLBYCATEGORY = HOST_URL + "Facility/GetByCategory";
        public static final String BOOKREQUEST = HOST_URL + "Booking/Save";
        /**
         * MYBOOKING and SAVE_BOOKING are the same string, so requests to them can only be told
         * apart by what the request itself carries, such as its method, parameters or service
         * code.
         */
        public static final String MYBOOKING = HOST_URL + "Booking";
        public static final String CANCELREQUEST = HOST_URL + "Booking/CancelBooking";
        public static final String GETALLNOTICES = HOST_URL + "Notice";
        public static final String GETALLGUIDES = HOST_URL + "UsefulGuide";
        public static final String GETALLCONTACTS = HOST_URL + "ContactUs";
        public static final String GETALLNOTIFICATION = HOST_URL + "Message";

        public static final String SAVE_BOOKING = HOST_URL + "Booking";
        public static final String TEMP_BOOKING_DETAILS = HOST_URL + "Booking/Details";

        public static final String GETTERMS = HOST_URL + "TermsCondition";
    }




    /*
    * This Contains the service code
    * */
    public class ServiceCode {
        /**
         * The twenty codes run from 1 to 20 with no repeats. VolleyHttpRequest returns the code it
         * was given through onTaskCompleted, so a listener serving several requests can branch on
         * it. A new code must not reuse an existing number.
         */
        public static final int REGISTER = 1;
        public static final int LOGIN = 2;
        public static final int ALLFACILITY = 3;
        public static final int DATESTATUS = 4;
        public static final int AVAILTIMESLOT = 5;
        public static final int GETMAXBOOKING = 6;
        public static final int BOOKINGFACILITY = 7;
        public static final int REGISTERGCMPUSH = 8;
        public static final int FACILITYLIST = 9;
        public static final int FACILITYLISTBYID = 10;
        public static final int BOOKINGLIST = 11;
        public static final int CANCELBOOKING = 12;
        public static final int NOTICESLIST = 13;
        public static final int USEFULGUIDELIST = 14;
        public static final int CONTACTLIST = 15;
        public static final int TERMSLIST = 16;
        public static final int PUSHLIST = 17;
        public static final int SAVE_TEMP_BOOKING = 18;
        public static final int SAVE_BOOKING = 19;
        public static final int BOOKING_SUMMARY = 20;
    }







    /**
     * Keys are matched by exact string, and several constants share one value: FacilityId
     * (BOOKFACID, MAXBOOKFACID, DATEFACID), Id (ID, FACLID, FACLCATID), Name (NAME, FACLNAME,
     * FACLCATNAME), Status (STATUS, FACLCATSTATUS, FACSTATUS), CreatedDate (PUSHCREATE,
     * CREATEDATEVAl) and UserId (MAXUSERID, USERID). Constants within each group are
     * interchangeable at runtime.
     */
    public class Params {
        public static final String KEY_ERROR = "ErrorMessage";
        public static final String CLUBHOUSE_EMAIL = "ClubhouseEmail";
        public static final String CLUBHOUSE_TELEPHONE = "ClubhouseTelephone";
        public static final String SECURITYPOST_TELEPHONE = "SecurityTelephone";
        public static final String TOTAL_AMOUNT = "TotalAmount";
        /**
         * Same text as the key PreferenceHelper uses for its deposit status, although the two are
         * used in separate places.
         */
        public static final String SAFETY_DEPOSIT_STATUS = "IsSafetyDeposit";
        public static final String IS_DEPOSIT_OFFICE = "IsDepositOffice";
        public static final String IS_BOOKING_FEE_OFFICE = "IsBookingFeeOffice";
        public static final String SELECTEDTIMESLOT = "TimeSlotId";
        public static final String BOOKFACID = "FacilityId";
        public static final String SELECTDATE = "Date";
        public static final String ISFIRSTLOGIN = "IsFirstTimeLogin";
        public static final String HITS = "Hits";
        public static final String DEPOSITREFUND = "IsDepositRefund";
        public static final String DEPOSIT_FEE = "DepositFee";
        public static final String NAME = "Name";
        /**
         * This key and the PAYPAL_CURRENY_CODE and PAYPAL_PAID_AMOUNT keys are lower case, unlike
         * the rest, and must be matched exactly as written.
         */
        public static final String OFFICE_PAYMENT_AMOUNT = "office_payment_amount";
        public static final String PAYPAL_SERVICE_TASK = "PaypalServiceTax";
        public static final String PAYPAL_CURRENY_CODE = "currency_code";
        public static final String PAYPAL_PAID_AMOUNT = "amount";
        public static final String BOOKING_ID = "BookingId";



        public static final String ISOWNER = "IsOwner";
        public static final String ISTENANT = "IsTenant";
        public static final String ISBARFROMMEZZ = "IsBarFromBookingMezz";
        public static final String ISBARFROMBBQ = "IsBarFromBookingBBQ";
        public static final String ISBARFROMTC = "IsBarFromBookingTC";
        public static final String ISMAXBOOKED = "IsMaxBooked";

        public static final String IS_BOOKING_FEE_PAYPAL = "IsBookingFeePaypal";
        public static final String IS_DEPOSIT_PAYPAL = "IsDepositPaypal";
        public static final String ISCONTAIN_ERROR = "IsContainError";

        public static final String DEVICETYPE = "DeviceType";
        /**
         * Holds a value, Android, rather than a key name, unlike its neighbours.
         */
        public static final String DEVICETYPEVAL = "Android";
        public static final String GCMREGID = "RegistrationId";
        public static final String PUSHCREATE = "CreatedDate";
        public static final String CREATEDATEVAl = "CreatedDate";
        public static final String SELECTEDATEVAl = "SelectedDate";

        public static final String MAXSTARTDATE = "StartDateOfMonth";
        public static final String MAXENDDATE = "EndDateOfMonth";
        public static final String MAXBOOKFACID = "FacilityId";
        public static final String MAXBOOKCOUNT = "BookingCount";
        public static final String MAXUSERID = "UserId";

        public static final String STATUS = "Status";
        public static final String ID = "Id";
        public static final String USERNAME = "Username";
        /**
         * VolleyHttpRequest hides the value of any parameter whose key equals this string when
         * logging, so changing it changes which entry is masked.
         */
        public static final String PASSWORD = "Password";
        public static final String BLOCKNO = "BlkNo";
        public static final String UNITNO = "UnitNo";
        public static final String ADDRESS = "Address";
        public static final String EMAIL = "Email";
        public static final String TELEPHONE = "Telephone";
        public static final String MOBILE = "Mobile";
        public static final String PHONE = "Phone";
        public static final String FACSIMILE = "Facsimile";
        public static final String SOURCE = "Source";
        public static final String DATESTATUS = "IsFullyBooked";
        public static final String DATEFACID = "FacilityId";
        public static final String DATESLOT = "SlotTaken";
        public static final String DATEERROR = "Message";
        public static final String FACLID = "Id";
        public static final String FACLNAME = "Name";
        public static final String FACLAVAILABILITY = "Availability";
        public static final String FACLCATID = "Id";
        public static final String FACLCATNAME = "Name";
        public static final String FACLCATOBJ = "Category";
        public static final String FACLCATSTATUS = "Status";
        public static final String FACLTIMEOBJ = "TimeSlot";
        public static final String FACIMAGE = "CoverImage";
        public static final String FACSTATUS = "Status";

        public static final String FACLDEPOSITFEE = "Deposit";
        public static final String FACLBOOKINGFEE = "BookingFee";


        public static final String SEQUENCENO = "SequenceNo";
        public static final String TERSMDESC = "Description";
        public static final String URLVALUE = "URL";

        public static final String USERID = "UserId";
        public static final String TOPIC = "Topic";
    }
}
