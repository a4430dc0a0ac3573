package com.zaldalor.survey.home.perfect.js;

/**
 * <pre>
 * desc  : 事故告知书回调
 * </pre>
 */
public interface SurveyReportCallback {

    /**
     * Receives the raw string posted by the report page, passed through unparsed.
     */
    void submit(String param);
}
