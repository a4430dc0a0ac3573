/*
 * Gson target for the extra of a type 1 or 2 push message. The field names must match the JSON
 * keys extra_key_silence and extra_key. extra_key carries a further JSON string that the receiver
 * parses again. Silence stays 0 when the key is absent.
 */
package com.zaldalor.pinan.service.bean;

public class NotifyExtra1 {

    private int extra_key_silence;
    private String extra_key;

    public int getExtraKeySilence() {
        return extra_key_silence;
    }

    public void setExtraKeySilence(int extra_key_silence) {
        this.extra_key_silence = extra_key_silence;
    }

    public String getExtraKey() {
        return extra_key;
    }

    public void setExtraKey(String extra_key) {
        this.extra_key = extra_key;
    }

    @Override
    public String toString() {
        return "NotifyExtra1{" +
                "extra_key_silence=" + extra_key_silence +
                ", extra_key=" + extra_key +
                '}';
    }
}
