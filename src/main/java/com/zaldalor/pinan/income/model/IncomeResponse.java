package com.zaldalor.pinan.income.model;

/** Answers of the income checks; Result is whether payment is available (IncomeApi.checkPayAvailable). */
public class IncomeResponse {

    public static class Result {

        private final int code;

        public Result(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
