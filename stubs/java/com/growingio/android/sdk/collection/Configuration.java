// Stand-in for the GrowingIO analytics SDK's Configuration (not served from Maven Central): the
// settings handed to GrowingIO.startWithConfiguration.
package com.growingio.android.sdk.collection;

public class Configuration {

    private final String projectId;
    private String urlScheme;
    private boolean trackAllFragments;

    public Configuration(String projectId) {
        this.projectId = projectId;
    }

    public Configuration setURLScheme(String urlScheme) {
        this.urlScheme = urlScheme;
        return this;
    }

    public Configuration trackAllFragments() {
        this.trackAllFragments = true;
        return this;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getURLScheme() {
        return urlScheme;
    }

    public boolean isTrackAllFragments() {
        return trackAllFragments;
    }
}
