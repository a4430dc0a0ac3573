/*
 * Response envelope carrying a status code, message, server time and the address details result.
 */
package com.zaldalor.pinan.activitys.market.model;

import java.io.Serializable;

public class AddressModel implements Serializable {
    public int Status;
    public String Msg;
    public String ServerTime;
    public AddressDtailsEntity Result;
}
