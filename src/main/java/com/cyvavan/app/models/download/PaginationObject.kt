package com.cyvavan.app.models.download

/**
 * Paging of a list answer: the date range it covers and the start/limit of the next and previous
 * pages, null where there is none.
 */
class PaginationObject(
    val dateFrom: Long?,
    val dateTo: Long?,
    val next: PrevPage?,
    val prev: PrevPage?
)
