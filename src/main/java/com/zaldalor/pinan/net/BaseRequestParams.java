/*
 * Subclasses turn their own fields into a list of name-value pairs for an HTTP request.
 */
package com.zaldalor.pinan.net;

import java.util.List;

import org.apache.http.NameValuePair;

public abstract class BaseRequestParams {
    public abstract List<NameValuePair> generateRequestParams();
}
