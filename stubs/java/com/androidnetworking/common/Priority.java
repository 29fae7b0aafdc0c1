// Replacement for Fast Android Networking's request priority (accepted and not used).
package com.androidnetworking.common;

/**
 * Request priority.
 */
public enum Priority {
    MEDIUM
}
