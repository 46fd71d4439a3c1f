/*
 * Two client app products; AppVersion stores one of these to mark which app a release belongs to.
 */
package com.branedor.xline.enums;

public enum AppType {
    Logistics, CargoOwner;
}
