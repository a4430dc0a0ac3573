/*
 * Holds the endpoint addresses that IAccidentServices places in its @GET annotations. Each field
 * is a compile-time String constant, and that is what lets it be used as an annotation value.
 * Making any of them non-final or computed would stop those annotations from compiling.
 */
package com.zaldalor.accident.api;

public class ApiAccidentConstant {
    public static final String URL_ACCIDENT_LIMIT = "https://api.autoservice.example/v1/accident/limit_v3.json";
    public static final String URL_ACCID_DETAIL = "https://api.autoservice.example/v1/accident/details_v3.json";
    public static final String URL_ACCID_TAKE_EVIDENCE = "https://api.autoservice.example/v1/accident/take_evidence_v3.json";
    public static final String URL_DEVICE_LOCATION = "https://api.autoservice.example/v1/device/device_location.json";
    public static final String URL_SERVICE_INSURANCE_COMPANY = "https://api.autoservice.example/v1/accident/insurance_company.json";
    /**
     * This entry has no scheme or host, so Retrofit resolves it against the base URL of the
     * Retrofit instance that creates the service. The absolute URLs around it are used as they
     * stand.
     */
    public static final String URL_ACCID_CONVERT_STATE = "v1/accident/convert_police_status_v3.json";
    public static final String URL_ACCID_RECORD_LIST = "https://api.autoservice.example/v1/accident/records.json";
    public static final String URL_ACCID_PERFECT_INFO = "https://api.autoservice.example/v1/accident/finish_evidence_v3.json";
    public static final String URL_ACCID_GEN_ORDER = "https://api.autoservice.example/v1/accident/gen_liability_protocols_v3.json";
    public static final String URL_ACCID_CANCEL = "https://api.autoservice.example/v1/accident/cancel_assistance_v3.json";
    public static final String URL_ACCIDENT_QUERY_UNFINISHED_EVIDENCE = "https://api.autoservice.example/v1/accident/query_unfinished_evidence_v3.json";
    public static final String URL_ACCOUNT_GET_VERIFY_CODE = "https://api.autoservice.example/v1/account/get_verify_code.json";
    public static final String URL_REPORT_STATUS = "https://api.autoservice.example/v1/accident/reportStatus.json";

    /**
     * 获得行驶证信息
     */
    public static final String URL_DRIVERING_LISENCE_INFO = "https://api.autoservice.example/ocr/ocr_driving_img.json";

    /**
     * 获得驾驶证信息
     */
    public static final String URL_DRIVER_LISENCE_INFO = "https://api.autoservice.example/ocr/ocr_driver_img.json";

}
