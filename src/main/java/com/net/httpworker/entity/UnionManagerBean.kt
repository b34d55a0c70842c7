/*
 * Declares a class without fields, methods or constructor parameters.
 */
package com.net.httpworker.entity

class UnionManagerBean
