/*
 * Stand-in for the Alipay SDK's EnvUtils (part of the billing stand-in). Not the vendor's code:
 * it only remembers the chosen environment.
 */
package com.alipay.sdk.app;

public class EnvUtils {

    public enum EnvEnum {
        ONLINE,
        SANDBOX
    }

    private static volatile EnvEnum env = EnvEnum.ONLINE;

    public static void setEnv(EnvEnum envEnum) {
        env = envEnum;
    }

    public static boolean isSandBox() {
        return env == EnvEnum.SANDBOX;
    }
}
