/*
 * An empty class: instances of it store no values whatsoever.
 */
package com.net.httpworker.entity

class UnionWalletBean
