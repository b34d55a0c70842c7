package com.net.httpworker.entity

class PayOrderData
