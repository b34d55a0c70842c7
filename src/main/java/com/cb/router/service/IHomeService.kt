package com.cb.router.service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/** Home module hooks, served at "/home/service". */
interface IHomeService : IProvider {
    fun showSuperLikeDialog(context: Context)
}
