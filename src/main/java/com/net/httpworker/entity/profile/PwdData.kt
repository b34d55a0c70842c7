/*
 * A class with no members; its instances expose no data.
 */
package com.net.httpworker.entity.profile

class PwdData
