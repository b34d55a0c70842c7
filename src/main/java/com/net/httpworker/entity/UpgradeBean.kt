/*
 * Declares a memberless class; any instance is simply an empty object.
 */
package com.net.httpworker.entity

class UpgradeBean
