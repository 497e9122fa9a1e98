// Stand-in for the PayPal SDK (a billing service): a type MybookingsFragment_New declares.
package com.paypal.android.sdk.payments;

public class PayPalItem {
}
