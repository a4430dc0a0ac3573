/*
 * Describes one fault code with its category, background text, and English and Chinese
 * definitions, all as Strings that toString prints.
 */
package com.zaldalor.pinan.bean;

public class FaultCodeDetail {
    public String category;//种类
    public String backKnowledge;//资料
    public String faultCode;//故障码
    public String enDefinition;//故障码定义预留英文
    public String applyTo;//其他
    public String chDefinition;//故障代码定义中文

    @Override
    public String toString() {
        // Every field is quoted, so a missing definition shows as 'null'.
        return "FaultCodeDetail{" +
                "category='" + category + '\'' +
                ", backKnowledge='" + backKnowledge + '\'' +
                ", faultCode='" + faultCode + '\'' +
                ", enDefinition='" + enDefinition + '\'' +
                ", applyTo='" + applyTo + '\'' +
                ", chDefinition='" + chDefinition + '\'' +
                '}';
    }
}
