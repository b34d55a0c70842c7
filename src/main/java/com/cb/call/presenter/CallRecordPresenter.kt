/*
 * Loads call records page by page and publishes each result as a CallRecordState through LiveData.
 * processIntent turns Ready into a reload of page 1 and Idle into a request for the next page.
 * getCallRecord fetches on the IO dispatcher, copies the current state with the result's fields
 * and sets it on the main thread. The page counter is shared by both paths: processIntent moves
 * it, and a failed later page moves it back.
 */
package com.cb.call.presenter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cb.base.framework.BaseNoUIPresenter
import com.cb.http.ApiResult
import com.cb.http.model.CallModel
import app.status.Status2
import call.state.CallRecordState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CallRecordPresenter : BaseNoUIPresenter() {

    /**
     * Last requested page; page 1 marks a fresh load, which sets isRefresh and lets empty or
     * netError be raised.
     */
    private var page = 1

    private val model by lazy {
        CallModel(lifecycle)
    }

    private val _state = MutableLiveData<CallRecordState>()
    val state: LiveData<CallRecordState> = _state

    /**
     * Seeded so _state.value is never null, which the !! copies in getCallRecord rely on.
     */
    init {
        _state.value = CallRecordState(
            success = false,
            empty = false,
            netError = false,
            isRefresh = false,
            data = null,
            requestPage = 1
        )
    }

    override fun start() {

    }

    override fun onDetach() {
    }

    fun processIntent(intent: Status2) {
        when (intent) {
            is Status2.Ready -> {
                page = 1
                getCallRecord(page)
            }

            is Status2.Idle -> {
                // The page advances before the request and is rolled back if the request
                // fails, so the next Idle retries the same page.
                getCallRecord(++page)
            }
        }
    }

    private fun getCallRecord(page: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = model.getCallRecord(page)
            // A result that is neither HttpSuccess nor Failure publishes no new state.
            if (result is ApiResult.HttpSuccess) {
                // empty is raised only for page 1; an empty later page, e.g. page 3, gives
                // empty=false with isRefresh=false.
                val response = result.data
                // netError keeps its previous value
                val newState = _state.value!!.copy(
                    success = true,
                    empty = (response?.list.isNullOrEmpty() && page == 1),
                    isRefresh = page == 1,
                    data = response?.list,
                    requestPage = page
                )
                // LiveData.value must be set on the main thread, hence the switch back from IO.
                withContext(Dispatchers.Main) {
                    _state.value = newState
                }
            } else if (result is ApiResult.Failure) {
                // empty keeps its previous value
                val newState = _state.value!!.copy(
                    success = false,
                    netError = page == 1,
                    isRefresh = page == 1,
                    data = null,
                    requestPage = page
                )
                withContext(Dispatchers.Main) {
                    // Rolls back only if no newer Idle or Ready changed the counter meanwhile:
                    // Idle requests 3 and fails, so page goes from 3 to 2; if Ready had already
                    // reset it to 1, it stays 1.
                    if (page > 1 && this@CallRecordPresenter.page == page) this@CallRecordPresenter.page = page - 1
                    _state.value = newState
                }
            }
        }
    }
}
