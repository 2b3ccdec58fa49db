/*
 * Plain mutable record of a name, a package string and an activation flag. toString formats all
 * three fields on one line.
 */
package net.talriren.editor.models;

public class RemoteData {
    /**
     * A boxed Boolean, so isActivated() returns null until it is set. Unboxing that result into a
     * boolean would throw NullPointerException.
     */
    private Boolean activated;
    private String name;
    private String pkg;

    public String getName() {
        return name;
    }

    public String getPkg() {
        return pkg;
    }

    public Boolean isActivated() {
        return activated;
    }

    public void setActivated(Boolean activated) {
        this.activated = activated;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    /**
     * Produces, for example, RemoteData{activated=true, name='a', pkg='b'}. Null fields print as
     * the text null.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("RemoteData{activated=");
        sb.append(this.activated);
        sb.append(", name='");
        sb.append(this.name);
        sb.append('\'');
        sb.append(", pkg='");
        sb.append(this.pkg);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
