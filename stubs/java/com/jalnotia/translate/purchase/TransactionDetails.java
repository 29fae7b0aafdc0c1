// Plain stand-in for the in-app billing library's purchase details: only the product id.
package com.jalnotia.translate.purchase;

/**
 * Details of a completed purchase.
 */
public class TransactionDetails {
    public final String productId;

    public TransactionDetails(String productId) {
        this.productId = productId;
    }
}
