/*
 * Bottom-sheet dialog that translates typed text into the user's saved favourite language and
 * hands the result back. initData fetches the language list and resolves languageCode and the
 * target label from the stored fav_language, while initView wires the input watcher and the three
 * buttons. A translate tap submits a TranslateTask to a background executor with the current
 * languageCode, and TranslateCallback posts the result to tvTranslateResult on the UI thread. A
 * send tap dismisses the dialog and passes the shown result to onTranslateResult, so the caller
 * sets that callback before the user sends.
 */
package com.cb.chat.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cb.base.dialog.BaseBottomDialog
import com.cb.chat.R
import com.cb.chat.databinding.DialogTranslateBinding
import com.cb.http.BaseResponse
import com.cb.http.model.CommonModel
import com.library.common.handler.ThreadPool
import com.library.common.user.ConfigCenter
import com.net.httpworker.entity.Language
import com.net.httpworker.entity.LanguageEntity
import executor.TaskExecutors
import locale.LocaleHelper as AppLocale
import app.network.RequestParams
import app.network.ResponseObserver
import translate.TranslateTask
import translate.TranslationListener
import translate.TranslationService
import ui.listeners.ClickDispatcher
import app.clicklistener.MixedActionClickListener
import app.clicklistener.ConversationClickListener

class TranslateDialog : BaseBottomDialog() {

    /**
     * Lazy, so the CommonModel is built with the dialog's lifecycle on the first request rather
     * than at construction.
     */
    private val model: CommonModel by lazy { CommonModel(lifecycle) }

    private lateinit var dialogBinding: DialogTranslateBinding
    /**
     * Receives the translated text when the user sends; if left null, the result is dropped.
     */
    var onTranslateResult: ((String) -> Unit)? = null

    /**
     * Target code for every translation; it stays "en" until the language list response arrives,
     * so a translation started earlier uses English.
     */
    private var languageCode:String = "en"

    override fun parseBundle(bundle: Bundle?) = Unit

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View {
        // dialogBinding is lateinit and assigned only here, so initView, the watcher and the
        // response handler depend on this having run first.
        dialogBinding = DialogTranslateBinding.inflate(inflater)
        return dialogBinding.root
    }

    override fun initData() {
        requestLanguage()
    }

    private fun requestLanguage( ){
        model.request(model.api()?.getLanguageList(RequestParams().build()), model.lifecycle, object :ResponseObserver<LanguageEntity>(null){
            override fun handleResponse(response : BaseResponse<LanguageEntity>?) {
                // A null response or data gives a null list, which sends the code to the else
                // branch below.
                val list:List<Language>?= response?.data?.list
                val favLanguage = ConfigCenter.getInstance().store.getString("fav_language", "")
                var favLanguageName: String? = "English"
                // Example: saved "fr" and a list entry with code "fr" and name "French" give
                // languageCode "fr" and the label "French".
                val  currentLanguageList=list?.filter { it.code==favLanguage }
                val  favLanguageNameString: String?
                // a saved code missing from the list is used as both code and label
                if (!currentLanguageList.isNullOrEmpty()){
                    languageCode=currentLanguageList[0].code
                    favLanguageNameString=currentLanguageList[0].name
                } else {
                    languageCode=favLanguage ?: "en"
                    favLanguageNameString=favLanguage ?: "English"
                }
                // without a saved language fall back to English
                if(favLanguage.isNullOrEmpty()){
                    languageCode="en"
                } else {
                    favLanguageName=favLanguageNameString
                }
                dialogBinding.tvTranslateTo.text=favLanguageName
            }

            override fun handleError(e : Throwable?) {
            }

        })

    }

    override fun initView(rootView: View?) {

        dialogBinding.ivArrowDown.setOnClickListener(ClickDispatcher(this, 3))
        dialogBinding.ivTranslateBtn.isEnabled = false
        // The source label is the display name of the app locale's language, not a language
        // detected from the input.
        dialogBinding.tvOriginLanguage.text = AppLocale.localeLanguage.displayLanguage

        // The translate button starts disabled, and this watcher enables or disables it as text is
        // typed or cleared.
        val textWatcher = TranslateTextWatcher(dialogBinding)
        dialogBinding.etTranslateText.addTextChangedListener(textWatcher)

        dialogBinding.ivTranslateBtn.setOnClickListener(MixedActionClickListener(2, dialogBinding, this))

        dialogBinding.ivTranslateSend.setOnClickListener(ConversationClickListener(3, this, dialogBinding))

    }

    internal class TranslateTextWatcher(
        private val binding: DialogTranslateBinding
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        /**
         * Non-empty text enables the button with img_translate, and clearing the field disables it
         * and shows img_translate_sel.
         */
        override fun afterTextChanged(s: Editable?) {
            if (s?.length != 0) {
                binding.ivTranslateBtn.isEnabled = true
                binding.ivTranslateBtn.setImageResource(R.drawable.img_translate)
            } else {
                binding.ivTranslateBtn.isEnabled = false
                binding.ivTranslateBtn.setImageResource(R.drawable.img_translate_sel)
            }
        }
    }

    companion object {
        @JvmStatic
        fun onTranslateClick(binding: DialogTranslateBinding, dialog: TranslateDialog, v: View?) {
            // languageCode is read at click time, so a code resolved after the dialog opened is
            // still used.
            val data = binding.etTranslateText.text.toString()
            val service = TranslationService.getInstance()
            val callback = TranslateCallback(dialog, binding)
            val executor = TaskExecutors.getExecutor(1)
            // The translation runs off the UI thread, which is why the callback must post back
            // before touching views.
            executor.submit(TranslateTask(service, data, dialog.languageCode, callback))
        }

        @JvmStatic
        fun onSendClick(binding: DialogTranslateBinding, dialog: TranslateDialog, v: View?) {
            dialog.dismissDialog()
            // Sends whatever tvTranslateResult shows, which can be empty if no translation has
            // finished.
            dialog.onTranslateResult?.invoke(binding.tvTranslateResult.text.toString())
        }

        @JvmStatic
        fun onArrowClick(dialog: TranslateDialog, v: View?) {
            dialog.dismissDialog()
        }
    }

    /**
     * Keeps the dialog and binding so a finished translation can be written into the result view.
     */
    private class TranslateCallback(
        private val dialog: TranslateDialog,
        private val binding: DialogTranslateBinding,
    ) : TranslationListener {

        override fun onFailure() {}

        override fun onSuccess(result: String?) {
            // onSuccess can arrive on the executor thread, so the view update is posted to the UI
            // thread, and a null result shows as empty text.
            ThreadPool.runOnUiThread {
                binding.tvTranslateResult.text = result
            }
        }

    }
}
