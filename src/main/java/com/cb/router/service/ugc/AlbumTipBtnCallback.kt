package com.cb.router.service.ugc

/** Handed to the album tip dialog by its callers. */
interface AlbumTipBtnCallback
