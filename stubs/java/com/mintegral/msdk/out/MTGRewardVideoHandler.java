package com.mintegral.msdk.out;

/** Stand-in for the Mintegral ad SDK's reward video handler class, there for the presence check: see README. */
public class MTGRewardVideoHandler {
}
