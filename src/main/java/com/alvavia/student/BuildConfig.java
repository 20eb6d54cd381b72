package com.alvavia.student;

/** The build's constants the code reads (what the Android Gradle plugin would generate). */
public final class BuildConfig {
    /** Whether the lesson video shows a Skip button (a testing aid; off in the release build). */
    public static final boolean SHOW_VIDEO_SKIP = false;
}
