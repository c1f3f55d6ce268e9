package com.ad.config;

public abstract class AbstractBase {
}
