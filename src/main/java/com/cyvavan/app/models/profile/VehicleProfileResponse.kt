package com.cyvavan.app.models.profile

/**
 * Reply of GET api/v1/business/vehicles/{id}/profile (BusinessService.vehicle). No caller reads a
 * field of it yet; the vehicle profile screen that shows it is not in the build.
 */
class VehicleProfileResponse
