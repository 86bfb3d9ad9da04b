/*
 * Identifies a router by type and number; routerNum indexes a channel's 8-slot pan array.
 */
package com.drameto.AppPro;

public class RouterItem {

    public KSEnum.KSRoutType routerType = KSEnum.KSRoutType.RoutType_AesOut;
    public int routerNum;
}
