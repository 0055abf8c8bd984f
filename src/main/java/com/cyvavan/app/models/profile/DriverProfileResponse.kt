package com.cyvavan.app.models.profile

/**
 * The driver profile that BusinessService.driverProfile and businessDriverProfile return; no
 * caller reads its fields yet.
 */
class DriverProfileResponse
