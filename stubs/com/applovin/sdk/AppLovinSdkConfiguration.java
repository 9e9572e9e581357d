package com.applovin.sdk;

/** Stand-in for the configuration that the AppLovin SDK reports once initialised. */
public class AppLovinSdkConfiguration {
}
