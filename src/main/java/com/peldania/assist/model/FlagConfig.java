package com.peldania.assist.model;

public class FlagConfig {

    public FlagConfig(boolean isCrashlyticsEnabled) {
    }

}
