/*
 * Backs a searchable country list for phone numbers, where each row shows a country's flag, name
 * and dialing code from CountryData. filterCountries replaces the shown list and redraws every
 * row. getCountries returns the list currently shown, which is the same list that tap positions
 * index into.
 */
package com.cyvavan.app.flaglists.phone

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tachocloud.app.R
import kotlinx.android.synthetic.main.holder_phone.view.*
import app.util2.CountryData

class PhoneAdapter : RecyclerView.Adapter<PhoneAdapter.ViewHolder>() {

    private var countries = CountryData.getCountries().toList()
    private var onItemClick: (Int) -> Unit = {}

    fun setOnItemClickListener(onItemClick: (Int) -> Unit) {
        this.onItemClick = onItemClick
    }

    fun getCountries(): List<Pair<String, String>> {
        return countries
    }

    fun filterCountries(query: String?) {
        // A null or empty query restores the full list. Otherwise an entry stays if its code, name
        // or dialing code contains the query in any case, so "an" keeps entries that contain "an"
        // or "AN".
        countries = if (query.isNullOrEmpty()) CountryData.getCountries().toList() else {
            CountryData.getCountries().filter {
                it.first.contains(query, ignoreCase = true) ||
                it.second.contains(query, ignoreCase = true) ||
                CountryData.dialingCode(it.first).contains(query, ignoreCase = true)
            }
        }
        // The filtered list can differ entirely from the old one, so every row is redrawn.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.holder_phone, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.apply {
            // Flag icon
            iv_icon.setImageResource(CountryData.flagResource(countries[position].first))

            // Country name
            tv_name.text = countries[position].second

            // Country dialing code
            tv_code.text = CountryData.dialingCode(countries[position].first)

            setOnClickListener { onItemClick(position) }
        }
    }

    override fun getItemCount() = countries.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
