/*
 * Integer codes for where a store flow was opened, numbered 1 to 22 with no gaps.
 * StoreServiceProvider.getSourceFromInt maps each code to a label. JvmName makes Java callers see
 * these constants on the class StoreServiceProviderKt.
 */
@file:JvmName("StoreServiceProviderKt")

package com.cb.router.provider

const val CHAT_STORE_SOURCE = 1

const val CALL_STORE_SOURCE = 2

const val LEVEL_STORE_SOURCE = 3

const val MINE_STORE_SOURCE = 4

const val FREE_PAY_STORE_SOURCE = 5

const val PROGRAM_STORE_SOURCE = 6

const val NEW_PKG_STORE_SOURCE = 7

const val ALBUM_PURCHASE_STORE_SOURCE = 8

const val CONSTELLATION_STORE_SOURCE = 9

const val LIKE_STORE_SOURCE = 10

const val GIFT_STORE_SOURCE = 11

const val CALL_BULR_VIDEO_STORE_SOURCE = 12

const val HOME_STORE_SOURCE = 13

const val MATCH_GENDER_STORE_SOURCE = 14

const val CHAT_OFFICIAL_STORE_SOURCE = 15

const val VIDEO_RECOMMEND_SOURCE = 16

const val PAY_INSUFFICIENT = 17

const val ACCEPT_CALL_SOURCE = 18

const val GAME_SOURCE = 19

const val IN_CALLING =  20

const val YX = 21

const val YX_LIST = 22
