/*
 * Three card values, INSERT, REMOVE and NONE, in that ordinal order.
 */
package com.cyvavan.app.models.activities

enum class Card {
    INSERT, REMOVE, NONE
}
