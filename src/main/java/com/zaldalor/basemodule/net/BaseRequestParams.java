/*
 * Subclasses supply the form fields for a POST; the returned list must accept added entries.
 */
package com.zaldalor.basemodule.net;

import java.util.List;

import org.apache.http.NameValuePair;

public abstract class BaseRequestParams {
    public abstract List<NameValuePair> generateRequestParams();
}
