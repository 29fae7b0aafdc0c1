// Replacement for Fast Android Networking's request priority (kept on the request only).
package com.androidnetworking.common;

/**
 * Request priority.
 */
public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
