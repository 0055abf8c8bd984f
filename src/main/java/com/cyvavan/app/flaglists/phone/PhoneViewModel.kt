/*
 * Keeps the phone search query as LiveData that starts empty. updateQuery turns null into an empty
 * string, so observers never receive null.
 */
package com.cyvavan.app.flaglists.phone

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PhoneViewModel : ViewModel() {
    private val _query = MutableLiveData<String>("")
    val query: LiveData<String> = _query

    fun updateQuery(query: String?) {
        _query.value = query ?: ""
    }
}
