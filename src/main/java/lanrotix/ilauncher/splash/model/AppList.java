/*
 * Plain data holder for one app entry, a URL, an image reference and a name, each read and written
 * through its own accessor with no checks.
 */
package lanrotix.ilauncher.splash.model;

public class AppList {
    /**
     * All three fields stay null until their setters run.
     */
    private String appUrl;
    private String appImage;
    private String appName;

    public String getAppImage() {
        return appImage;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppImage(String appImage) {
        this.appImage = appImage;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }
}
