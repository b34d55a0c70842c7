/*
 * An empty class: creating one yields an object without fields.
 */
package com.net.httpworker.entity

class SystemConfigData
