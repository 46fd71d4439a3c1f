/*
 * Bare list of business operation categories with no attached data, so only name() and ordinal()
 * identify a value.
 */
package com.branedor.xline.enums;

public enum BusinessType {
    StartTruckLoading, CheckTicket, TransferAccounts, ReceiveNotify, PayNotify, CargoInfo, Oss, Shops
}
