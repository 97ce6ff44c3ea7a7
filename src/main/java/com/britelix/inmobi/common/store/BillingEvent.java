package com.britelix.inmobi.common.store;

// The steps of a purchase that BillingSdk.reportEvent logs.
public enum BillingEvent {
    START,
    ORDER_CREATED,
    LAUNCH_START,
    LAUNCH_SUCCESS,
    LAUNCH_FAILED,
    PURCHASE_SUCCESS,
    PURCHASE_FAILED,
    PURCHASED,
    DELIVERED,
    CONFIRMED
}
