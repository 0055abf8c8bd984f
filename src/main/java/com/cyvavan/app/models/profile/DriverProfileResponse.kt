package com.cyvavan.app.models.profile

/**
 * Reply of GET api/v1/drivers/{id}/profile and api/v1/business/drivers/{id}/profile
 * (BusinessService.driverProfile, businessDriverProfile). No caller reads a field of it yet.
 */
class DriverProfileResponse
