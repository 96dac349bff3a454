/*
 * A mutable bean pairing a package name with a display label; both stay null until their setters
 * are called.
 */
package app.model;

public class AppLabel {
    private String packageName;
    private String label;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
