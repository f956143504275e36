/*
 * Stand-in for the billing helper's checked purchase (see GoogleBillingUtil).
 */
package com.yifants.sdk.purchase;

public class GooglePurchase {
}
