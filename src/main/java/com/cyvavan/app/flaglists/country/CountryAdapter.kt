/*
 * Binds the country list from CountryData into RecyclerView rows. Each row shows a flag and the
 * country name, with a checkmark on the row whose code equals selectedCountryCode. A tap passes
 * the row position to the callback set through setOnItemClickListener.
 */
package com.cyvavan.app.flaglists.country

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tachocloud.app.R
import kotlinx.android.synthetic.main.holder_language.view.*
import app.util2.CountryData

class CountryAdapter(private val selectedCountryCode: String?) :
    RecyclerView.Adapter<CountryAdapter.ViewHolder>() {

    /**
     * Each entry pairs a country code (first) with its display name (second), and the list is read
     * once when the adapter is built.
     */
    private val countries = CountryData.getCountries()
    /**
     * Starts as a no-op, so taps made before a listener is set do nothing.
     */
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
            // Flag icon
            icon.setImageResource(CountryData.flagResource(countries[position].first))

            // Country name
            title.text = countries[position].second

            // Checkmark for the selected country
            check.visibility = if (countries[position].first == selectedCountryCode) {
                View.VISIBLE
            } else {
                View.GONE
            }

            setOnClickListener { onItemClick(position) }
        }
    }

    override fun getItemCount() = countries.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
