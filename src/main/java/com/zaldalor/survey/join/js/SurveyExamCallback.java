/*
 * Receives the answers string that SurveyExamInterface forwards from page script.
 */
package com.zaldalor.survey.join.js;

public interface SurveyExamCallback {
    void submitAnswers(String answers);
}
