/*
 * Holds one MatchTypeState in LiveData and changes it only through processIntent. An Initial
 * intent fetches the call match type on the IO dispatcher, then switches to Main to copy the
 * result into the state. The state is seeded in init so later copies always have a current value
 * to build on. A failed fetch sets the match type back to null.
 */
package com.cb.match

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cb.base.framework.BaseNoUIPresenter
import com.cb.http.ApiResult
import com.cb.http.repository.MatchRepository
import intent.MatchIntent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.match.MatchTypeState

class MatchNewPresenter : BaseNoUIPresenter() {
    private val repository = MatchRepository()

    // --- 核心状态管理 ---
    private val _state = MutableLiveData<MatchTypeState>()
    val state: LiveData<MatchTypeState> = _state

    init {
        // 初始化一个默认状态
        _state.value = MatchTypeState(null)
    }

    override fun start() {
    }

    // --- 接收外部意图的唯一入口 ---
    fun processIntent(intent: MatchIntent) {

        when (intent) {
            MatchIntent.Initial -> {
                getMatchType()
            }
        }
    }

    private fun getMatchType() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.getCallMatchType()
            // LiveData.value may only be set on the main thread, so the result is written after
            // this switch.
            withContext(Dispatchers.Main) {
                when (result) {
                    is ApiResult.HttpSuccess -> {
                        // The non-null assertion relies on the seed set in init, and copy replaces
                        // only callMatchType.
                        _state.value = _state.value!!.copy(
                            callMatchType = result.data
                        )
                    }

                    is ApiResult.Failure -> {
                        _state.value = _state.value!!.copy(
                            callMatchType = null
                        )
                    }
                }
            }
        }
    }

    override fun onDetach() {

    }
}
