package com.net.httpworker.entity

class GiftsData
