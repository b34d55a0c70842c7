/*
 * An empty class: it declares no fields, methods or parameters.
 */
package com.net.httpworker.entity

class KisChatConfig
