/*
 * Gathers the accident service's request URLs as static string constants, plus one array of
 * accident-type labels. Every URL shares the same host and path prefix, so moving the service
 * means editing each constant. Most endpoints end in a _v3 file name; the record list and the
 * insurance company list do not.
 */
package com.zaldalor.accident.utils;

public class AccidConstent {

    //title:获取事故
    public static final String URL_ACCID_DETAIL = "https://api.accident-service.example/v1/accident/details_v3.json";

    //title:获取事故记录列表
    public static final String URL_ACCID_RECORD_LIST = "https://api.accident-service.example/v1/accident/records.json";

    //title:取消接单
    public static final String URL_ACCID_CANCEL = "https://api.accident-service.example/v1/accident/cancel_assistance_v3.json";

    //title:单车事故，完善信息
    public static final String URL_ACCID_PERFECT_INFO = "https://api.accident-service.example/v1/accident/finish_evidence_v3.json";

    /**
     * Endpoint whose path names a change of police status; unlike most of its neighbours, it has
     * no title comment.
     */
    public static final String URL_ACCID_CONVERT_STATE = "https://api.accident-service.example/v1/accident/convert_police_status_v3.json";

    //title:获取保险公司列表
    public static final String URL_SERVICE_INSURANCE_COMPANY = "https://api.accident-service.example/v1/accident/insurance_company.json";


    /**
     * Ten fixed Chinese labels for accident situations, from rear-end collision to equal liability
     * for both parties; the array is public and mutable, so any caller can change an entry.
     */
    public static final String[] ACCID_MORE_TYPE = {"追尾", "逆行", "倒车", "溜车", "开关车门", "违反交通信号", "未按规定让行", "并线", "全部责任的其他情形", "双方应付同等责任"};


    //title:报告取证状态
    public static final String URL_ACCID_TAKE_EVIDENCE = "https://api.accident-service.example/v1/accident/take_evidence_v3.json";

    //url:请求限行政策
    public static final String URL_ACCIDENT_LIMIT = "https://api.accident-service.example/v1/accident/limit_v3.json";

    /**
     * Endpoint whose path names a query for unfinished evidence.
     */
    public static final String URL_ACCIDENT_QUERY_UNFINISHED_EVIDENCE = "https://api.accident-service.example/v1/accident/query_unfinished_evidence_v3.json";

    //title:生成责任协议书
    public static final String URL_ACCID_GEN_ORDER = "https://api.accident-service.example/v1/accident/gen_liability_protocols_v3.json";

}
