/*
 * A memberless class: no properties, functions or constructor parameters.
 */
package com.net.httpworker.entity

class VipTaskData
