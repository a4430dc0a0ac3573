/*
 * Gson target for the extra of a type 4 push message. Unlike the other extras, extra_key is passed
 * straight on to the web notification rather than parsed again. Silence keeps the int default 0
 * when the JSON lacks it.
 */
package com.zaldalor.pinan.service.bean;

public class NotifyExtra4 {

    private int extra_key_silence;
    private String extra_key;

    public int getExtraKeySilence() {
        return this.extra_key_silence;
    }

    public void setExtraKeySilence(int extra_key_silence) {
        this.extra_key_silence = extra_key_silence;
    }

    public String getExtraKey() {
        return this.extra_key;
    }

    public void setExtraKey(String extra_key) {
        this.extra_key = extra_key;
    }

    @Override
    public String toString() {
        return "NotifyExtra4{" +
                "extra_key_silence=" + extra_key_silence +
                ", extra_key='" + extra_key + '\'' +
                '}';
    }
}
