package com.net.httpworker.entity.anchor

class AnchorResourceAlbum
