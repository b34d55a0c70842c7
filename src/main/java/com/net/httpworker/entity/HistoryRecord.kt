package com.net.httpworker.entity

class HistoryRecord
