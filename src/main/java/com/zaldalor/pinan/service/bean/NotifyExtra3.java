/*
 * Gson target for the extra of a type 3 push message. The field names must stay equal to the JSON
 * keys. extra_key holds nested JSON from which the receiver reads a business type and id, and
 * silence is 0 if absent.
 */
package com.zaldalor.pinan.service.bean;

public class NotifyExtra3 {

    private int extra_key_silence;
    private String extra_key;

    public int getExtraKeySilence() {
        return extra_key_silence;
    }

    public void setExtraKeySilence(int extraKeySilence) {
        this.extra_key_silence = extraKeySilence;
    }

    public String getExtraKey() {
        return extra_key;
    }

    public void setExtraKey(String extraKey) {
        this.extra_key = extraKey;
    }

    @Override
    public String toString() {
        return "NotifyExtra3{" +
                "extra_key_silence=" + extra_key_silence +
                ", extraKey=" + extra_key +
                '}';
    }
}
