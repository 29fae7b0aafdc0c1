// Stand-in for the promotion module's app entry: one promoted app (package and name).
package com.jalnotia.translate.awabeapp;

import java.io.Serializable;

/**
 * A promoted app. Serializable, since it travels in an Intent extra.
 */
public class AppEntry implements Serializable {
    private static final long serialVersionUID = 1L;

    private String strpackage;
    private String name;

    public AppEntry(String strpackage, String name) {
        this.strpackage = strpackage;
        this.name = name;
    }

    public String getStrpackage() {
        return strpackage;
    }

    public String getName() {
        return name;
    }
}
