package com.net.httpworker.entity

/** The gifts the user can send (/v1/gifts/demandList). */
class GiftsData(val list: List<GiftsBean>?)
