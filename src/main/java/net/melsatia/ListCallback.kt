package net.melsatia

import com.net.httpworker.entity.Product

abstract class ListCallback {
    /**
     * The list may be null.
     */
    abstract fun onLoaded(danmuList: ArrayList<Product?>?)
}
