/*
 * A class with no members; each instance holds no state.
 */
package com.net.httpworker.entity

class UnionExtractsResponse
