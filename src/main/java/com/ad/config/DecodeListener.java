package com.ad.config;

public interface DecodeListener {
}
