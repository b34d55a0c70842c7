package com.net.httpworker.entity

class PayResult
