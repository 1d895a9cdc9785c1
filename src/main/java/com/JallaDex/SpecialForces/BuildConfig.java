package com.JallaDex.SpecialForces;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
