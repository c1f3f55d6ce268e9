/*
 * Holds the switch server's reply as plain strings behind read-only getters. code and msg describe
 * the reply itself, source with appID and codeID name the network to load, and the spare trio
 * gives a second choice. No constructor or setter is declared, so each getter returns whatever was
 * assigned outside this class, or null.
 */
package com.bravonor.adsdk.bean;

/**
 * The switch server's answer: which network (source) and ids to load, and the spare ones.
 */
public class AdConfig {
    private String code;
    private String msg;
    private String uuid;
    private String source;
    private String appID;
    private String codeID;
    private String spareType;
    private String spareAppID;
    private String spareCodeID;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getUuid() {
        return uuid;
    }

    public String getSource() {
        return source;
    }

    public String getAppID() {
        return appID;
    }

    public String getCodeID() {
        return codeID;
    }

    public String getSpareType() {
        return spareType;
    }

    public String getSpareAppID() {
        return spareAppID;
    }

    public String getSpareCodeID() {
        return spareCodeID;
    }
}
