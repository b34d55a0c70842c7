/*
 * Declares a class with no members and no constructor parameters.
 */
package com.net.httpworker.entity

class RewardRankData
