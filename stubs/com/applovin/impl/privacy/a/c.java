package com.applovin.impl.privacy.a;

/** Stand-in for AppLovin's consent flow manager: records the result its flow completed with. */
public class c {
    public com.applovin.impl.privacy.a.a result;

    public static void d(c flow, com.applovin.impl.privacy.a.a result) {
        flow.result = result;
    }

    public interface a {
        void onFlowCompleted(com.applovin.impl.privacy.a.a result);
    }
}
