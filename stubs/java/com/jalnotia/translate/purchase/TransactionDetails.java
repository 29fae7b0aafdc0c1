// Plain stand-in for the in-app billing library's purchase details: the app reads none of them.
package com.jalnotia.translate.purchase;

/**
 * Details of a completed purchase.
 */
public class TransactionDetails {
}
