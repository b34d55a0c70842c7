package app.status

/**状态存储*/
sealed class Status2 {
    // 未开始
    object Idle : Status2()
    // 数据都准备好
    object Ready : Status2()
}
