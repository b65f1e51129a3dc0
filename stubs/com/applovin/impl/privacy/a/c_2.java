package com.applovin.impl.privacy.a;

/** Stand-in for AppLovin's consent flow manager: records the result its flow completed with. */
public class c_2 {
    public com.applovin.impl.privacy.a.a_2 result;

    public static void d(c_2 flow, com.applovin.impl.privacy.a.a_2 result) {
        flow.result = result;
    }

    public interface a_2 {
        void onFlowCompleted(com.applovin.impl.privacy.a.a_2 result);
    }
}
