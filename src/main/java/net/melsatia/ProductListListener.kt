/*
 * Callback that receives two product lists, either of which may be null.
 */
package net.melsatia

import com.net.httpworker.entity.Product

abstract class ProductListListener {
    abstract fun onProductList(list: List<Product>?, usdToInrRateList: List<Product>?)
}
