package com.ad3839.adunion.core.model;

import java.util.List;

/**
 * An ad position and its platforms, in the order they are tried.
 */
public class AdModel {

    public String auPosId;
    public List<AdClassInfo> classInfos;

    public AdModel(String auPosId, List<AdClassInfo> classInfos) {
        this.auPosId = auPosId;
        this.classInfos = classInfos;
    }
}
