/*
 * A class without fields or methods; instances hold no values.
 */
package com.net.httpworker.entity

class RewardRank
