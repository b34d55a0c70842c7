package net.melsatia

import com.net.httpworker.entity.Product

interface ProductListListener {
    /**
     * Two product lists delivered together; either may be null on its own.
     */
    fun onProductList(products1: List<Product>?, products2: List<Product>?)
}
