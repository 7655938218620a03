package com.mirivo.consumersdk.domain;

/** A tokenized card: the token that stands for it. */
public class CCConsumerAccount {
    private final String token;

    public CCConsumerAccount(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
