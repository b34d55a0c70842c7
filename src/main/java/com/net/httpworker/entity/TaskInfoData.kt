/*
 * Declares a class that has no properties, methods or parameters.
 */
package com.net.httpworker.entity

class TaskInfoData
