/*
 * Plain holder for a driver's id, name, surname and birthdate, all as strings.
 */
package com.cyvavan.app.models.driver

class Driver (
    val id: String,
    val name: String,
    val surname: String,
    val birthdate: String,
)
