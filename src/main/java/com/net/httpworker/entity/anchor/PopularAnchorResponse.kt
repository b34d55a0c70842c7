/*
 * A memberless class; instances of it store no data at all.
 */
package com.net.httpworker.entity.anchor

class PopularAnchorResponse
