// Stand-in for the promotion module's shared state: the list of apps to promote.
package com.jalnotia.translate.awabeapp;

import java.util.ArrayList;

/**
 * Shared list of promoted apps; null until a JalnotiaAppController answers.
 */
public class DefJalnotiaApp {
    public static ArrayList<AppEntry> appList;
}
