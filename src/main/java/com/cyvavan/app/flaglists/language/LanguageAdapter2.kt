/*
 * Lists the supported languages in a RecyclerView, showing each language's flag and name, with a
 * checkmark where its code equals selectedLanguageCode. The list is built once, when the adapter
 * is created, by wrapping each supported language in a Language model. A row tap passes its
 * position to the callback set through setOnItemClickListener.
 */
package com.cyvavan.app.flaglists.language

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tachocloud.app.R
import com.cyvavan.app.features.language.models.Language
import kotlinx.android.synthetic.main.holder_language.view.*
import app.util2.getSupportedLanguages

class LanguageAdapter2(private val selectedLanguageCode: String?) :
    RecyclerView.Adapter<LanguageAdapter2.ViewHolder>() {

    /**
     * Filled during construction and never reassigned, so every bound position keeps pointing at
     * the same language.
     */
    private val languages = loadLanguages()
    private var onItemClick: (Int) -> Unit = {}

    fun setOnItemClickListener(onItemClick: (Int) -> Unit) {
        this.onItemClick = onItemClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.holder_language, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.apply {
            icon.setImageResource(languages[position].iconId)
            // nameId is a string resource, so it is resolved through the row's context at bind
            // time.
            title.text = holder.itemView.context.getString(languages[position].nameId)
            check.visibility =
                if (languages[position].code == selectedLanguageCode) View.VISIBLE else View.GONE
            setOnClickListener { onItemClick(position) }
        }
    }

    override fun getItemCount() = languages.size

    /**
     * Load available languages.
     *
     * @return list of languages
     */
    private fun loadLanguages(): List<Language> {
        // mapTo wraps each supported language in a Language and appends it to the list in the same
        // order.
        val langs = ArrayList<Language>()
        getSupportedLanguages().mapTo(langs) { Language(it) }
        return langs
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
