package com.net.httpworker.entity

/**
 * 钻石充值记录实体
 */
data class DiamondsRecordEntity(
    var trade_type: Int,

    /**
     * 充值类型
     */
    var trade_type_text: String,

    /**
     *  true 增加 | false 减少
     */
    var trade_type_inc:Boolean,

    /**
     * 钻石
     */
    var diamonds: String,

    /**
     * 创建时间
     */
    var created_at: String,
)
