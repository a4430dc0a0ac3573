// Stand-in for Tencent Bugly Beta (com.tencent.bugly.beta, the upgrade part of Bugly), a closed update
// service: the check finds no newer version, as the real SDK does when its server offers none.
package com.tencent.bugly.beta;

public class Beta {
    /** Number of update checks asked for; each one answers "no newer version". */
    public static int checks;

    public static void checkUpgrade() {
        checks++;
    }
}
