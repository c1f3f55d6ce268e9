package com.mintegral.msdk.out;

/**
 * Stand-in for the Mintegral ad SDK's reward video listener: plain behaviour, see README.
 * a() shown, a(String) load failed, b(String) show failed, a(boolean, String, float) closed with
 * the reward; with (String, String): a loaded, c clicked, d completed; b and e the plain stand-in
 * never sends.
 */
public interface i {
    void a();

    void a(String error);

    void b(String error);

    void a(boolean rewarded, String rewardName, float rewardAmount);

    void a(String placementId, String unitId);

    void b(String placementId, String unitId);

    void c(String placementId, String unitId);

    void d(String placementId, String unitId);

    void e(String placementId, String unitId);
}
