package com.bytedance.sdk.openadsdk;

/** Stand-in for the ByteDance ad SDK's main class, there for the presence check: see README. */
public final class TTAdSdk {
}
