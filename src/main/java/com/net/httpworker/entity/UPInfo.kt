/*
 * A memberless class; its instances carry no data at all.
 */
package com.net.httpworker.entity

class UPInfo
