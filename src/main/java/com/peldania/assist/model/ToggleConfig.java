package com.peldania.assist.model;

public class ToggleConfig {

    public ToggleConfig(boolean isSharingLocation) {
    }

}
